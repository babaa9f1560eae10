/*
 * Runs the final step of paying several accounts at once. The constructor copies the selected
 * accounts with a positive amount into a local list and into the shared PaymentData singleton. The
 * screen then lets the user pick a payment profile and a date up to 60 days ahead, and shows any
 * convenience fee. Continue either schedules a future-dated payment or runs an immediate
 * two-request chain: first initiatePayment, then processPayment. Every network reply comes back
 * through onResponseComplete, which uses the flags initPay, continuePay, isSchedulePayment,
 * isSchedulePaymentDone and loadConvFeePG to tell which request finished. Payment type, chosen
 * profile, fee and future date live in PaymentData and navigationConfig, so they survive the trip
 * to the profile-selection screen and back.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.PayNowSelectAccsAdapter;
import com.prilano.cfec.app_data.PaymentData;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountInfo;
import com.prilano.cfec.pojo.AccountNumberMultiplePay;
import com.prilano.cfec.pojo.AuthDetl;
import com.prilano.cfec.pojo.CreateSchedulePaymentResponse;
import com.prilano.cfec.pojo.CreditCardProfile;
import com.prilano.cfec.pojo.ECheckProfile;
import com.prilano.cfec.pojo.InitPayAccNumber;
import com.prilano.cfec.pojo.InitPayment;
import com.prilano.cfec.pojo.InitPaymentResponse;
import com.prilano.cfec.pojo.PayProfileModel;
import com.prilano.cfec.pojo.PaymentReqCCProfile;
import com.prilano.cfec.pojo.PaymentReqECProfile;
import com.prilano.cfec.pojo.PaymentRequestCC;
import com.prilano.cfec.pojo.PaymentRequestEC;
import com.prilano.cfec.pojo.PaymentType;
import com.prilano.cfec.pojo.SchedulePayment;
import com.prilano.cfec.util.AppClientConfig;
import com.prilano.cfec.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Built with the caller's account list. onCreateView must run before any listener fires, because
 * the listeners use views looked up in initReferences and state set in loadData.
 */
public class PayNowMultiplePayPaymentMethodFragment extends BaseFragment {
    /**
     * Holds only the entries that were selected with a pay amount above zero when the fragment was
     * built. getTotalAmount, countSelected and schedulePayment read it, while initiatePayment
     * reads navigationConfig's list instead.
     */
    private List<AccountNumberMultiplePay> selectedAccountList = new ArrayList<>();
    private double total_balance = 0;
    /**
     * Flags that record which request is in flight. onResponseComplete checks them in a fixed
     * order and clears the one it handles. isSchedulePaymentDone marks the account-list reload
     * that follows a confirmed schedule.
     */
    private boolean initPay = false, continuePay = false, loadConvFeePG = false, isSchedulePayment = false, isSchedulePaymentDone = false;

    private Button btn_continue;
    private TextView txt_convfeeLabel;
    private TextView txt_convfeeVal;
    private TextView tv_payment_date, tv_paymethod_title, tv_paymethod_subtitle;
    private LinearLayout layout_convfee, layout_paymentmethod;
    private DatePickerDialog picker = null;
    /**
     * Starts as the moment of construction, so a fresh screen pays now. The picker, or a future
     * date restored in loadData, replaces it. Any value after the current instant means a
     * scheduled payment.
     */
    private Date mSelectedDate = new Date();
    private PayNowSelectAccsAdapter selectAccsAdapter;
    private PaymentData paymentData;

    /**
     * Clears the singleton's multiple-pay list before refilling it, so entries from an earlier run
     * are not carried over. Example: items selected with 50, selected with 0, and unselected with
     * 30 yield one entry, the 50. The payment mode is reset to MULTIPLE here; the payment-method
     * click handler may switch it to FUTUREMUTLIPLE.
     */
    public PayNowMultiplePayPaymentMethodFragment(List<AccountNumberMultiplePay> selectedList) {

        paymentData = PaymentData.getInstance();
        paymentData.getPayAccountNumbersMultiplePay().clear();
        paymentData.setPayment(PaymentData.Payment.MULTIPLE);
        for (AccountNumberMultiplePay item : selectedList) {
            if (item.isSelected() && item.getPayAmount() > 0.0) {
                this.selectedAccountList.add(item);
                paymentData.getPayAccountNumbersMultiplePay().add(item);
            }
        }
    }

    /**
     * Callbacks from the payment-method picker. Choosing a card or e-check profile stores it with
     * its type in PaymentData and refreshes the fee. The deselect and add callbacks do nothing
     * here.
     */
    private PayMethodFragment.PayMethodSelectListener payMethodSelectListener = new PayMethodFragment.PayMethodSelectListener() {
        @Override
        public void onCCprofileSelectListener(CreditCardProfile selectedCC) {
            paymentData.setPaymentType(PaymentData.PAY_CC);
            paymentData.setCcProfile(selectedCC);
            loadConvFee();
        }

        @Override
        public void onECprofileSelectListener(ECheckProfile selectedEC) {
            paymentData.setPaymentType(PaymentData.PAY_EC);
            paymentData.seteCheckProfile(selectedEC);
            loadConvFee();
        }

        @Override
        public void onDeSelectListener() {

        }

        @Override
        public void onAddCcProfile() {

        }

        @Override
        public void onAddEcProfile() {

        }

        @Override
        public void onTabSelectListener(String title) {
            // Any tab title other than E-Check, compared ignoring case, counts as card. Switching
            // tabs clears the profile of the other type, so later requests read only the profile
            // matching the type.
            if (title.equalsIgnoreCase("E-Check")) {
                paymentData.setPaymentType(PaymentData.PAY_EC);
                paymentData.setCcProfile(null);
            } else {
                paymentData.setPaymentType(PaymentData.PAY_CC);
                paymentData.seteCheckProfile(null);
            }
            loadConvFee();
        }
    };

    private View.OnClickListener paydateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // show date picker dialog, starting at the currently selected date
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mSelectedDate);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            picker = new DatePickerDialog(PayNowMultiplePayPaymentMethodFragment.this.getActivity(), new
                    DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                            try {
                                // A selected, non-prepaid account whose due date is more than 30
                                // days before the picked date rejects the pick, and the previous
                                // date stays. A parse exception is only logged, and the pick is
                                // then accepted.
                                for (AccountNumberMultiplePay acc : selectedAccountList) {
                                    if (acc.isSelected()) {
                                        if (acc.getDueDate() != null && acc.getDueDate().length() > 0) {
                                            if (!validateAccountDueDate(acc, selectedYear, selectedMonth, selectedDay))
                                                return;
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // Calendar.getInstance() carries the current time of day. Picking
                            // today therefore yields an instant at or just before now and counts
                            // as an immediate payment, while any later day compares as after now
                            // and becomes a future payment.
                            Calendar c = Calendar.getInstance();
                            c.set(Calendar.YEAR, selectedYear);
                            c.set(Calendar.MONTH, selectedMonth);
                            c.set(Calendar.DAY_OF_MONTH, selectedDay);
                            mSelectedDate = c.getTime();
                            tv_payment_date.setText(Util.getStringFromDate(mSelectedDate));
                            if (mSelectedDate.after(new Date())) { // future payment
                                // If a future date meets a profile that is not a saved remote one,
                                // the selection is cleared and the fee refresh is skipped, because
                                // no method remains to price.
                                if (checkFutureDateWithNotSavedPaymentSelected())
                                    return;
                            }

                            loadConvFee();
                        }
                    }, year, month, day);
            // The picker allows dates from now up to 60 days ahead. minCal is reused, so the
            // maximum is computed only after the minimum has been read from it.
            Calendar minCal = Calendar.getInstance();
            picker.getDatePicker().setMinDate(minCal.getTimeInMillis());
            minCal.add(Calendar.DATE, 60);
            picker.getDatePicker().setMaxDate(minCal.getTimeInMillis());
            picker.show();

        }
    };
    private View.OnClickListener btnContinueListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Map<String, String> checkPayLimit;
            // The fee stored in PaymentData is added to the summed account amounts before the
            // limit check. For example, 70 in accounts with a 2.50 fee is checked as 72.50 against
            // the configured maximum. The limit map is built even when no method is chosen.
            double transactionAmount = paymentData.getConvFeeAmt() + getTotalAmount();
            checkPayLimit = Util.isLessThanMaxChargeAmount(paymentData.getPaymentType(), transactionAmount, apiResponses.getPaymentSettingRes().getMaxChargeAmount());
            // Checks run in order and only the first failure is shown. They are: no method type;
            // amount over the limit; no profile chosen and none saved (asks to set one up); no
            // profile chosen though saved ones exist (asks to select one).
            if (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_NONE)) {
                // No payment method selected
                alertMessageValidations("Sorry. No payment method selected. Please try again.");
            } else if (checkPayLimit.get("result").equalsIgnoreCase("false")) {
                // amount above the allowed maximum
                alertMessageValidations(checkPayLimit.get("msg"));
            } else if ((paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_CC) && paymentData.getCcProfile() == null && countSavedProfile(PaymentFragment.PROFILE.CC) == 0) ||
                    (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_EC) && paymentData.geteCheckProfile() == null && countSavedProfile(PaymentFragment.PROFILE.EC) == 0)) {
                // Please set up a payment method.
                alertMessageValidations("Please set up a payment method.");
            } else if ((paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_CC) && paymentData.getCcProfile() == null) ||
                    (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_EC) && paymentData.geteCheckProfile() == null)) {
                // Please select a payment method.
                alertMessageValidations("Please select a payment method.");
            } else {
                startProgressLoading(null, "Please wait...");
                // This is the same after-now test used by the picker and setMakePaymentText. A
                // future date posts one schedule request; otherwise initPay starts the two-step
                // immediate chain that onResponseComplete continues.
                if (mSelectedDate.after(new Date())) { // future payment
                    isSchedulePayment = true;
                    schedulePayment();
                } else {
                    initPay = true;
                    initiatePayment();
                }
            }

        }

    };

    /**
     * Before leaving for the method screen, the chosen date and the matching payment mode are
     * written to PaymentData. loadData restores mSelectedDate from that future date when this
     * screen is rebuilt, and choosing today clears it so the screen comes back on today.
     */
    private View.OnClickListener paymenthodListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mSelectedDate.after(new Date())) {
                paymentData.setFutureDate(mSelectedDate);
                paymentData.setPayment(PaymentData.Payment.FUTUREMUTLIPLE);
            } else {
                paymentData.setPayment(PaymentData.Payment.MULTIPLE);
                paymentData.setFutureDate(null);
            }
            navigationConfig.setFromMakeMultiplePayment(true);
            ((AccountMemberActivity) activityInstance).navigateToScreen(55);
        }
    };

    /**
     * View initializations
     */
    private void initReferences() {
        btn_continue = (Button) findViewById(R.id.btn_continue);
        txt_convfeeLabel = (TextView) findViewById(R.id.txt_convfeeLabel);
        txt_convfeeVal = (TextView) findViewById(R.id.txt_convfeeVal);
        tv_payment_date = (TextView) findViewById(R.id.tv_payment_date);
        layout_convfee = (LinearLayout) findViewById(R.id.layout_convfee);
        layout_paymentmethod = (LinearLayout) findViewById(R.id.layout_paymentmethod);
        tv_paymethod_title = (TextView) findViewById(R.id.tv_paymethod_title);
        tv_paymethod_subtitle = (TextView) findViewById(R.id.tv_paymethod_subtitle);

        // Resets the type each time the view is created. loadData sets it again only when
        // navigationConfig holds a card or e-check profile, so with none chosen Continue reports
        // that no payment method is selected.
        paymentData.setPaymentType(PaymentData.PAY_NONE);
        navigationConfig.setFromMultiplePay(true);
    }

    /**
     * Recomputes the fee line and the button text from the current type, amounts and date. When
     * the utility charges the fee, Util's local figure is stored at once. Otherwise a gateway
     * request is sent; the button first shows the local figure and onResponseComplete later
     * redraws it with the gateway fee. Any exception falls back to a zero fee and a zero total.
     */
    private void loadConvFee() {
        try {

            Boolean isCcConvFeeByUtility = apiResponses.getPaymentSettingRes().isChargeCreditConvenienceFeeByUtility();
            Boolean isEcConvFeeByUtility = apiResponses.getPaymentSettingRes().isChargeEcheckConvenienceFeeByUtility();
            // setMakePaymentText adds its two arguments: 50 and 20 selected with a 2.50 fee
            // gives 72.50.
            double totalAmount = getTotalAmount();
            double convFee = getConvFee();

            // When Util reports that no fee applies, the fee label is hidden and the button shows
            // the total without a fee.
            if (!Util.isConvFeeAvailable(apiResponses.getPaymentSettingRes(), paymentData)) {
                txt_convfeeLabel.setVisibility(View.GONE);
                txt_convfeeVal.setText("");
                setMakePaymentText(totalAmount, 0.0d);
            } else if (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_CC)) {
                // card convenience fee
                if (isCcConvFeeByUtility) {
                    paymentData.setConvFeeAmt(convFee);
                    txt_convfeeVal.setText("A convenience fee of $" + Util.formateTrailingDoubleZero(convFee) + "  will be applied to the payment.");
                } else {
                    requestConvFeePG(paymentData.getPaymentType(), totalAmount);
                }
                setMakePaymentText(totalAmount, convFee);
            } else if (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_EC)) {
                // ec convenience fee
                if (isEcConvFeeByUtility) {
                    paymentData.setConvFeeAmt(convFee);
                    txt_convfeeVal.setText("A convenience fee of $" + Util.formateTrailingDoubleZero(convFee) + "  will be applied to the payment.");
                } else {
                    requestConvFeePG(paymentData.getPaymentType(), totalAmount);
                }
                setMakePaymentText(totalAmount, convFee);
            } else {

                // Reached only when the type is neither card nor e-check, such as the PAY_NONE set
                // in initReferences.
                paymentData.setConvFeeAmt(0.0d);
                txt_convfeeVal.setText("");
                setMakePaymentText(totalAmount, 0.0d);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            paymentData.setConvFeeAmt(0.0d);
            txt_convfeeVal.setText("");
            setMakePaymentText(0.0d, 0.0d);
        }
    }

    /**
     * Sets loadConvFeePG before the call so the reply is routed to the fee branch of
     * onResponseComplete. The fee is requested for the current account's number, with the total
     * sent as a decimal string, e.g. 70.0 for two accounts of 50 and 20.
     */
    private void requestConvFeePG(String paymentType, double totalAmount) {
        loadConvFeePG = true;
        startProgressLoading(null, "Please wait...");
        String accountNumber = apiResponses.getAccountInfo().getAccountNumber() + "";
        apiCalls.getConvenienceFee(paymentType, AppClientConfig.APPLICATION_ID, accountNumber, totalAmount + "");
    }

    /**
     * load all the data
     */
    private void loadData() {
        // A profile chosen on the method screen arrives through navigationConfig. Its type sets
        // the payment type and profile in PaymentData; a profile of any other type leaves Continue
        // disabled.
        PayProfileModel selectedProfile = navigationConfig.getSelectedProfile();
        if (selectedProfile != null) {
            tv_paymethod_subtitle.setVisibility(View.VISIBLE);
            Pair<String, String> title = Util.getTitlePayProfile(selectedProfile);
            tv_paymethod_title.setText(title.first);
            tv_paymethod_subtitle.setText(title.second);
            btn_continue.setEnabled(true);

            if (selectedProfile.getType() == PaymentType.TypeCC) {
                paymentData.setPaymentType(PaymentData.PAY_CC);
                paymentData.setCcProfile(selectedProfile.getCreditCardProfile());
            } else if (selectedProfile.getType() == PaymentType.TypeEC) {
                paymentData.setPaymentType(PaymentData.PAY_EC);
                paymentData.seteCheckProfile(selectedProfile.geteCheckProfile());
            } else {
                btn_continue.setEnabled(false);
            }
        }

        // A future date saved in PaymentData before navigating away is restored here, so the date
        // and the Pay Later state survive the round trip.
        if (paymentData.getFutureDate() != null) {
            mSelectedDate = paymentData.getFutureDate();
            tv_payment_date.setText(Util.getStringFromDate(mSelectedDate));
        } else {
            tv_payment_date.setText(Util.getStringFromDate(new Date()));
        }
        // The date label becomes clickable only when the global setting
        // ALLOW_FUTURE_DATED_PAYMENTS is exactly Y. Any other value, or a missing key, leaves it
        // grey with no listener, so payments stay immediate.
        String allowFutureDatedPayments = Util.globalSettingHashMap(apiResponses.getGlobalConfigParams()).get("ALLOW_FUTURE_DATED_PAYMENTS");
        if ("Y".equals(allowFutureDatedPayments)) {
            tv_payment_date.setOnClickListener(paydateListener);
            tv_payment_date.setTextColor(Color.BLACK);
        } else {
            tv_payment_date.setTextColor(Color.GRAY);
        }
        // Called last so the fee and button text use the type, profile and date set above.
        loadConvFee();
    }

    private void arrangeUI() {
        AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
        // Registers this fragment's actionBarListener with the activity, so the activity's back
        // action reaches onBackClick here.
        activity.setActionBarListener(actionBarListener);
        activity.setBackVisible();
    }

    private void setListeners() {
        btn_continue.setOnClickListener(btnContinueListener);
        layout_paymentmethod.setOnClickListener(paymenthodListener);
    }

    /**
     * Returns true and resets the method section when the current type is card or e-check and Util
     * judges its profile not to be a saved remote one. With no type chosen it returns false. It
     * also clears PaymentData's future-date data and navigationConfig's selected profile, so the
     * user must pick a method again.
     */
    private boolean checkFutureDateWithNotSavedPaymentSelected() {
        if ((paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_CC) && !Util.isRemoteCcProfile(paymentData.getCcProfile())) ||
                (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_EC) && !Util.isRemoteEcProfile(paymentData.geteCheckProfile()))) {
            tv_paymethod_subtitle.setVisibility(View.GONE);
            tv_paymethod_title.setText("Select a Payment Method");
            tv_paymethod_subtitle.setText("");
            btn_continue.setText("Pay Later");
            btn_continue.setEnabled(false);
            txt_convfeeVal.setText("");
            paymentData.clearDataIfFutureDate();
            navigationConfig.setSelectedProfile(null);
            alertMessageValidations("Future date selected, please update payment method.");
            return true;
        }
        return false;
    }

    /**
     * Returns false and shows an alert when a non-prepaid account's due date falls before the
     * picked date minus 30 days. Example: a due date 35 days before the picked day is rejected,
     * while one 10 days before passes. An empty due date always passes.
     */
    private boolean validateAccountDueDate(AccountNumberMultiplePay acc, int year, int month, int day) {
        String dueDateStr = acc.getDueDate();

        if (dueDateStr != null && dueDateStr.length() > 0) {
            // The stored due date is parsed with a date-time pattern and reformatted as MM/dd/yyyy
            // only for the alert text. Any exception here propagates to the catch in the picker
            // callback.
            Date dueDate = util.getDateFromStr(dueDateStr, "yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            dueDateStr = sdf.format(dueDate);

            Calendar calendar = Calendar.getInstance();
            // set keeps the current time of day, so the 30-day cutoff is an instant, not a
            // midnight.
            calendar.set(year, month, day);
            calendar.add(Calendar.DATE, -30);
            Date overdueDate = calendar.getTime();
            // The check is against the picked date minus 30 days. Prepaid accounts skip it.
            if (acc.getIsPrepaidAccount() != true) {
                if (dueDate.before(overdueDate)) {
                    alertMessageValidations("Date cannot be 30 days past your due date of " + dueDateStr);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sums the pay amounts of entries still marked selected; 50 and 20 give 70, and an empty list
     * gives 0.
     */
    private double getTotalAmount() {
        double totalBalance = 0;

        for (AccountNumberMultiplePay acc : selectedAccountList) {
            if (acc.isSelected()) {
                totalBalance += acc.getPayAmount();
            }
        }
        return totalBalance;
    }

    /**
     * Delegates to Util with the number of selected accounts and the current type, so the fee may
     * vary with how many accounts are paid. initiatePayment and processPayment make the same call.
     */
    private double getConvFee() {
        return Util.getConvFeeIfApplicable(apiResponses, countSelected(), paymentData.getPaymentType());
    }

    /**
     * A future date always shows Pay Later and clears the fee text, whatever the fee. Otherwise
     * the button shows the formatted sum of amount and fee.
     */
    private void setMakePaymentText(double totalAmount, double convFee) {
        String totalAmt = Util.formateTrailingDoubleZero(totalAmount + convFee);
        if (mSelectedDate.after(new Date())) {
            btn_continue.setText("Pay Later");
            txt_convfeeVal.setText("");
        } else {
            btn_continue.setText("Pay $" + totalAmt);
        }
    }

    /**
     * Counts the same entries that getTotalAmount sums; this count feeds the fee calculation.
     */
    private int countSelected() {
        int selectedCount = 0;
        for (AccountNumberMultiplePay acc : selectedAccountList) {
            if (acc.isSelected()) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    /**
     * Make Payment - step 1
     */
    private void initiatePayment() {
        // First request of an immediate payment. The accounts come from navigationConfig's
        // multiple-pay list, and every entry marked selected is included whatever its amount.
        // Per-account reconnect fees and deposits are also summed into the request totals.
        InitPayment initPayInfo = new InitPayment();
        ArrayList<InitPayAccNumber> listAccNo = new ArrayList<>();
        Double payAmount = 0.0;
        double reconnectFee = 0;
        double additionalDeposit = 0;
        for (AccountNumberMultiplePay acc : navigationConfig.getMultiplePayList()) {
            if (acc.isSelected()) {
                InitPayAccNumber accNum = new InitPayAccNumber();

                accNum.setAccountNumber(acc.getAccountNumber() + "");
                payAmount += acc.getPayAmount();
                accNum.setPaymentAmount(acc.getPayAmount());


                accNum.setReconnectFee(acc.getReconnectFee());

                accNum.setAdditionalDeposit(acc.getAdditionalDeposit());
                accNum.setShowLiabilityConfirmation(acc.getShowLiabilityConfirmation());
                accNum.setLiabilityConfirmationAmount(acc.getLiabilityConfirmationAmount());
                accNum.setCutoffAmount(acc.getCutoffAmount());

                reconnectFee += acc.getReconnectFee();
                additionalDeposit += acc.getAdditionalDeposit();

                listAccNo.add(accNum);
            }
        }
        // Stored because processPayment bills from this value once this request returns; with 50
        // and 20 it holds 70.0.
        paymentData.setPayAmount(payAmount);

        initPayInfo.setAccountsToPay(listAccNo);
        initPayInfo.setAmount(payAmount);
        // The fee sent is Util's figure for the selected count and type, not the amount stored in
        // PaymentData.
        double convFee = Util.getConvFeeIfApplicable(apiResponses, countSelected(), paymentData.getPaymentType());
        initPayInfo.setConvenienceFeeAmount(convFee);
        initPayInfo.setReconnectFee(reconnectFee);
        initPayInfo.setAdditionalDeposit(additionalDeposit);
        initPayInfo.setArrangementPaymentAmount(0);
        initPayInfo.setPaymentType("CHARGE");
        initPayInfo.setPaymentDate(null);
        initPayInfo.setIsAdmin(false);
        initPayInfo.setIsMobile(false);
        initPayInfo.setRemoveDraft(false);
        initPayInfo.setStoreToken(false);
        initPayInfo.setReconnectMeter(false);
        initPayInfo.setDraftMethod(null);
        initPayInfo.setDraftDay(null);
        initPayInfo.setDraftStartDate(null);
        initPayInfo.setDraftOption(null);

        apiCalls.initiatePayment(apiResponses.getAccountInfo().getAccountNumber() + "", apiResponses.getAuthDetl().getMemberNumber() + "", initPayInfo);
    }

    /**
     * Make Payment - step 3
     */
    private void processPayment() {
        // Second request of an immediate payment, sent when initiatePayment's reply arrives. It
        // uses the transaction number from that reply as the client reference. It branches on type
        // and on whether the profile is a saved remote one: saved card, raw card details, saved
        // e-check by profile id, or raw bank details. Any other type sends nothing.
        InitPaymentResponse initPayResp = apiResponses.getInitPaymentResponse();
        if (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_CC)) {
            if (Util.isRemoteCcProfile(paymentData.getCcProfile())) {
                // make payment using CC saved profile
                PaymentReqCCProfile ccProfPayInfo = new PaymentReqCCProfile();
                ccProfPayInfo.setClientReferenceId(initPayResp.getTransNo() + "");
                ccProfPayInfo.setClientId(initPayResp.getClientId());
                ccProfPayInfo.setCustomerAccountNumber(apiResponses.getAuthDetl().getMemberNumber() + "");
                ccProfPayInfo.setCreateProfile(true);
                ccProfPayInfo.setBillAmount("" + paymentData.getPayAmount());
                double convFee = Util.getConvFeeIfApplicable(apiResponses, countSelected(), paymentData.getPaymentType());
                ccProfPayInfo.setConvenienceFee("" + convFee);
                ccProfPayInfo.setApplyClientServiceFee("0");
                ccProfPayInfo.setCustomData("Credit Card Payment");
                ccProfPayInfo.setApplicationId(AppClientConfig.APPLICATION_ID);
                ccProfPayInfo.setCCMerchantId(initPayResp.getMerchantId());
                ccProfPayInfo.setBankNumber("");
                ccProfPayInfo.setIsPostbackRequired(true);
                ccProfPayInfo.setTaxIncludedInBillAmount(0.0d);
                apiCalls.makeCCPaymentSale(ccProfPayInfo);
            } else {
                // make payment with raw CC
                PaymentRequestCC ccPaymentInfo = new PaymentRequestCC();
                ccPaymentInfo.setClientReferenceId(initPayResp.getTransNo() + "");
                ccPaymentInfo.setClientId(initPayResp.getClientId());
                ccPaymentInfo.setApplicationId(AppClientConfig.APPLICATION_ID);
                ccPaymentInfo.setCustomerAccountNumber(apiResponses.getAuthDetl().getMemberNumber() + "");
                // A raw card is stored as a profile only when its save flag is set, whereas the
                // saved-profile branch above always asks to create one.
                ccPaymentInfo.setCreateProfile(paymentData.getCcProfile().isRawIsSave());
                ccPaymentInfo.setCardAccountNumber(paymentData.getCcProfile().getRawCardNumber());
                ccPaymentInfo.setExpiryMonth(paymentData.getCcProfile().getExpMonth() + "");
                ccPaymentInfo.setExpiryYear(paymentData.getCcProfile().getExpYear() + "");
                ccPaymentInfo.setCvv(paymentData.getCcProfile().getRawCVV());
                ccPaymentInfo.setZip(paymentData.getCcProfile().getBillingAddrZip());
                ccPaymentInfo.setIsPostbackRequired(true);
                ccPaymentInfo.setNameOnCard(paymentData.getCcProfile().getNameOnCard());

                ccPaymentInfo.setBillAmount("" + PaymentData.getInstance().getPayAmount());
                double convFee = Util.getConvFeeIfApplicable(apiResponses, countSelected(), paymentData.getPaymentType());
                ccPaymentInfo.setConvenienceFee("" + convFee);
                ccPaymentInfo.setTaxIncludedInBillAmount(0.0d);
                ccPaymentInfo.setCustomData("Credit Card Payment");

                apiCalls.makeCCPaymentSale(ccPaymentInfo);
            }
        } else if (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_EC)) {
            if (Util.isRemoteEcProfile(paymentData.geteCheckProfile())) {
                // make payment using EC saved profile
                PaymentReqECProfile ecProfPayInfo = new PaymentReqECProfile();
                ecProfPayInfo.setBillAmount(paymentData.getPayAmount());
                ecProfPayInfo.setCustomerAccountNumber(apiResponses.getAuthDetl().getMemberNumber() + "");
                ecProfPayInfo.setCustomData("ECheck Payment");
                ecProfPayInfo.setPostbackRequired(true);
                ecProfPayInfo.setClientReferenceId(initPayResp.getTransNo() + "");
                ecProfPayInfo.setApplicationId(AppClientConfig.APPLICATION_ID);
                double convFee = Util.getConvFeeIfApplicable(apiResponses, countSelected(), paymentData.getPaymentType());
                ecProfPayInfo.setConvenienceFee("" + convFee);
                apiCalls.makeECPaymentSale(paymentData.geteCheckProfile().getProfileId() + "", ecProfPayInfo);
            } else {
                // make payment with raw EC
                PaymentRequestEC ecPaymentInfo = new PaymentRequestEC();
                ecPaymentInfo.setClientReferenceId(initPayResp.getTransNo() + "");
                ecPaymentInfo.setBankTransitNumber(paymentData.geteCheckProfile().getBankTransitNumber());
                ecPaymentInfo.setBankAccountNumber(paymentData.geteCheckProfile().getBankAccountNumber());
                ecPaymentInfo.setNameOnBankAccount(paymentData.geteCheckProfile().getNameOnBankAccount());
                ecPaymentInfo.setAccountType(paymentData.geteCheckProfile().getAccountType());
                ecPaymentInfo.setCreateProfile(paymentData.geteCheckProfile().isRawIsSave());
                ecPaymentInfo.setProfileBasedPayment(false);

                ecPaymentInfo.setBillAmount(paymentData.getPayAmount());
                double convFee = Util.getConvFeeIfApplicable(apiResponses, countSelected(), paymentData.getPaymentType());
                ecPaymentInfo.setConvenienceFee(convFee);

                ecPaymentInfo.setPaymentAmount(PaymentData.getInstance().getPayAmount() + "");

                ecPaymentInfo.setPostbackRequired(true);
                ecPaymentInfo.setCustomerAccountNumber(apiResponses.getAuthDetl().getMemberNumber() + "");
                ecPaymentInfo.setCustomData("ECheck Payment");
                ecPaymentInfo.setApplicationId(AppClientConfig.APPLICATION_ID);

                apiCalls.makeECPaymentSale(ecPaymentInfo);
            }
        }
    }

    /**
     * Make Payment - schedule payment
     */
    private void schedulePayment() {
        // Builds one schedule request from selectedAccountList and sums the selected pay amounts
        // into its total. Reconnect fees, deposits, arrangements and cutoffs are sent as zero. Due
        // date, status and prepaid flag come from the current account info.
        double totalAmount = 0.0d;
        SchedulePayment schedPay = new SchedulePayment();
        AuthDetl authDetl = apiResponses.getAuthDetl();
        AccountInfo accoutInfo = apiResponses.getAccountInfo();
        PaymentData.getInstance().getPayAmount();
        ArrayList<SchedulePayment.SchedulePayAccNumber> accNumList = new ArrayList<>();
        for (AccountNumberMultiplePay item : selectedAccountList) {
            if (item.isSelected()) {
                SchedulePayment.SchedulePayAccNumber schedPayAcc = new SchedulePayment.SchedulePayAccNumber();
                schedPayAcc.setAccountNumber(item.getAccountNumber() + "");
                totalAmount += item.getPayAmount();
                schedPayAcc.setAccountBalance(item.getAccountBalance());
                schedPayAcc.setPaymentAmount(item.getPayAmount());
                schedPayAcc.setDueDate(accoutInfo.getDueDate());

                schedPayAcc.setReconnectFee(0.0d);
                schedPayAcc.setAdditionalDeposit(0.0d);
                schedPayAcc.setArrangementAmount(0.0d);
                schedPayAcc.setShowLiabilityConfirmation(false);
                schedPayAcc.setDerivedStatus(accoutInfo.getDerivedStatus());
                schedPayAcc.setPrepaidAccount(accoutInfo.getPrepaidAccount());
                schedPayAcc.setCutoffAmount(0.0d);
                schedPayAcc.setOverPayAmount(item.getAccountBalance());
                schedPayAcc.setDisconnectFee(0.0d);
                schedPayAcc.setPrepaidReconnectAmount(0.0d);
                accNumList.add(schedPayAcc);
            }
        }
        schedPay.setAccountsToPay(accNumList);
        schedPay.setMemberNumber(authDetl.getMemberNumber() + "");
        schedPay.setAmount(totalAmount);

        schedPay.setReconnectFee(0.0d);
        schedPay.setAdditionalDeposit(0.0d);
        schedPay.setArrangementAmount(0.0d);
        schedPay.setReconnectMeter(accoutInfo.getCollectMeterReading());

        // Starts as Credit and becomes Check only for an e-check. After the checks in
        // btnContinueListener, one of the two branches below runs.
        String transactionType = "Credit";
        if (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_CC)) {
            schedPay.setToken(paymentData.getCcProfile().getToken());
            schedPay.setCreditcardNumber("************" + paymentData.getCcProfile().getToken());
            schedPay.setCardHolderName(paymentData.getCcProfile().getNameOnCard());
            schedPay.setCreditCardTypeId((paymentData.getCcProfile().getCardType() - 1) + "");
            schedPay.setExpiryMonth(paymentData.getCcProfile().getExpMonth() + "");
            schedPay.setExpiryYear(paymentData.getCcProfile().getExpYear() + "");
            schedPay.setZip(paymentData.getCcProfile().getBillingAddrZip());
            transactionType = "Credit";
        } else if (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_EC)) {
            // For an e-check, the token is the saved profile id.
            schedPay.setToken(paymentData.geteCheckProfile().getProfileId() + "");
            schedPay.setBankAccountHolderName(paymentData.geteCheckProfile().getNameOnBankAccount());
            schedPay.setRoutingNumber(paymentData.geteCheckProfile().getBankTransitNumber());
            // Strips the asterisks from the stored account number and prefixes six new ones. A
            // stored value of four asterisks and four digits therefore ends as six asterisks
            // followed by the four digits.
            schedPay.setBankAccountNumber("******" + paymentData.geteCheckProfile().getBankAccountNumber().replaceAll("[*]", ""));
            schedPay.setAccountType(paymentData.geteCheckProfile().getAccountType());
            // Any account type other than checking, compared ignoring case, is sent as the second
            // code.
            if (paymentData.geteCheckProfile().getAccountType().equalsIgnoreCase("checking")) {
                schedPay.setAccountType("27");
            } else {
                schedPay.setAccountType("37");
            }
            transactionType = "Check";
        }
        schedPay.setTransactionType(transactionType);
        schedPay.setStreetAddress("");
        schedPay.setCity("");
        schedPay.setState("");

        // The date is sent as yyyy-MM-dd in the default time zone, which drops the time of day.
        String convDate = new SimpleDateFormat("yyyy-MM-dd").format(mSelectedDate);
        schedPay.setPaymentDate(convDate);

        apiCalls.postSchedulePayment(schedPay);
    }


    @Override
    public void onCreate(Bundle bundle) {
        // activityInstance and currentFragmentInstance are set before super.onCreate runs; the
        // listeners and dialogs here read both.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: views must exist before loadData writes to them, initReferences resets
        // the type that loadData may then override, and listeners are attached last.
        view = inflater.inflate(R.layout.select_payment_method_paynow, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {

        @Override
        public void onHomeButtonClick() {

        }

        @Override
        public void onClearClick() {

        }

        @Override
        public void onBackClick() {
            // Clears the multiple-payment flag that the payment-method click handler set before
            // leaving the screen.
            navigationConfig.setFromMakeMultiplePayment(false);
            ((AccountMemberActivity) activityInstance).navigateToScreen(100);
        }
    };

    /**
     * A null or empty message shows nothing. Only the immediate-payment flags are reset, so a
     * later reply is not taken for step one or two; the schedule and fee flags keep their values.
     */
    @Override
    public void onFailure(String msg) {
        if (msg != null && msg.length() > 0) {
            super.onFailure(null);
            paymentFailureMessage(msg);
        }
        initPay = false;
        continuePay = false;
    }

    /**
     * The dialog cannot be cancelled. Its single OK button clears the temporary profile and
     * navigates away from this screen.
     */
    private void paymentFailureMessage(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                navigationConfig.clearTmpProfile();
                ((AccountMemberActivity) activityInstance).navigateToScreen(22);
            }
        });

        alertDialogBuilder.show();

    }

    @Override
    public void onResponseComplete() {
        // Branches are checked in order and only one runs per reply: the account-list reload after
        // a schedule, the schedule reply, step one, step two, then the gateway fee. initPay is
        // checked before continuePay, so step one's reply starts step two instead of finishing the
        // flow.
        if (isSchedulePaymentDone) {
            isSchedulePaymentDone = false;
            navigationConfig.clearTmpProfile();
            paymentData.clearData();
            super.onResponseComplete();

            // Finds the paid account in the refreshed list by its number and makes it current. If
            // the account is absent, the previous position stays.
            Long accNo = apiResponses.getAccountInfo().getAccountNumber();
            int pos = apiResponses.getCurrentPosition();

            for (int i = 0; i < apiResponses.getAccountNumberList().getAccounts().size(); i++) {
                if (Objects.equals(accNo, apiResponses.getAccountNumberList().getAccounts().get(i).getAccountNumber())) {
                    pos = i;
                    break;
                }
            }
            apiResponses.setCurrentPosition(pos);
            AccountMemberActivity activity = (AccountMemberActivity) activityInstance;

            // The destination depends on navigationConfig's make-payment origin: zero goes one
            // way, any other value the other.
            if (navigationConfig.getMakePaymentFrom() == 0) {
                activity.navigateToScreen(1);
            } else {
                activity.navigateToScreen(22);
            }
        } else if (isSchedulePayment) {
            isSchedulePayment = false;
            super.onResponseComplete();
            CreateSchedulePaymentResponse respSchedule = apiResponses.getCreateSchedulePaymentResponse();
            // A reply without a message shows no dialog, and the flow stays on this screen.
            if (respSchedule != null && respSchedule.getMessage() != null) {
                // payment schedule completed successfully
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setMessage(respSchedule.getMessage());
                // Done sets isSchedulePaymentDone before reloading the account list, so the
                // reload's reply takes the first branch.
                alertDialogBuilder.setNeutralButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // for updating account list
                        isSchedulePaymentDone = true;
                        startProgressLoading(null, getString(R.string.please_wait));
                        // reload the account list; navigation follows once it completes
                        apiCalls.getAccountList(apiResponses.getAuthDetl().getMemberNumber().toString());
                    }
                });
                alertDialogBuilder.show();
            }
        } else if (initPay) {
            // init payment completed successfully
            initPay = false;
            // super.onResponseComplete is not called here. processPayment sends step two straight
            // away, and continuePay routes its reply.
            continuePay = true;
            processPayment();
        } else if (continuePay) {
            // payment completed successfully
            super.onResponseComplete();
            continuePay = false;
            // Clears the from-multiple-pay flag that initReferences set, then leaves the screen.
            navigationConfig.setFromMultiplePay(false);
            navigationConfig.clearTmpProfile();
            AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
            activity.navigateToScreen(8);
        } else if (loadConvFeePG) {
            loadConvFeePG = false;
            double convFeeValue = apiResponses.getConvenienceFee().getConvenienceFee();
            paymentData.setConvFeeAmt(convFeeValue);

            // A fee of zero or less blanks the fee line. Either way the button is refreshed with
            // the returned fee, and it still shows Pay Later for a future date.
            if (convFeeValue <= 0) {
                txt_convfeeVal.setText("");
            } else {
                txt_convfeeVal.setText("A convenience fee of $" + Util.formateTrailingDoubleZero(convFeeValue) + " will be applied to the payment.");
            }

            setMakePaymentText(getTotalAmount(), convFeeValue);

            super.onResponseComplete();
        }

    }

    /**
     * A card profile counts as at most one, since only a non-null check is made; e-check profiles
     * count as the list size. Continue uses a zero count to ask the user to set up a method rather
     * than select one.
     */
    public int countSavedProfile(PaymentFragment.PROFILE profileType) {
        int countProfiles = 0;
        if (profileType == PaymentFragment.PROFILE.CC) {
            if (apiResponses.getCreditCardProfile() != null) {
                countProfiles++;
            }
        } else {
            if (apiResponses.geteCheckProfiles() != null && apiResponses.geteCheckProfiles().size() > 0) {
                countProfiles = apiResponses.geteCheckProfiles().size();
            }
        }
        return countProfiles;
    }

}
