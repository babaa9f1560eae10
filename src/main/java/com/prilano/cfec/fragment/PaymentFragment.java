/*
 * Runs the single-account payment screen, from filling in a default amount through sending the
 * payment or scheduling it. Once loadData requests the payment settings, populatePayAmountUI fills
 * the amount, date, selected method and account notices, and loadConvFee works out the convenience
 * fee and the pay button label. Tapping pay starts a chain of requests: an optional gateway fee
 * lookup, a duplicate-payment check, a payment token, and then either a scheduled payment for a
 * future date or an initiate-plus-gateway sale for today. The request flags record which request
 * is pending, so onResponseComplete knows which step each response belongs to. The PaymentData
 * singleton carries the amount, fee, date mode and chosen profile between this screen and the
 * method-selection screens.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.app_data.PaymentData;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountInfo;
import com.prilano.cfec.pojo.AuthDetl;
import com.prilano.cfec.pojo.ConfigParam;
import com.prilano.cfec.pojo.CreateSchedulePaymentResponse;
import com.prilano.cfec.pojo.CreditCardProfile;
import com.prilano.cfec.pojo.CustomerAccountRes;
import com.prilano.cfec.pojo.ECheckProfile;
import com.prilano.cfec.pojo.InitPayAccNumber;
import com.prilano.cfec.pojo.InitPayment;
import com.prilano.cfec.pojo.InitPaymentResponse;
import com.prilano.cfec.pojo.LastPaymentRes;
import com.prilano.cfec.pojo.PayAccountNumber;
import com.prilano.cfec.pojo.PayProfileModel;
import com.prilano.cfec.pojo.PaymentReqCCProfile;
import com.prilano.cfec.pojo.PaymentReqECProfile;
import com.prilano.cfec.pojo.PaymentRequestCC;
import com.prilano.cfec.pojo.PaymentRequestEC;
import com.prilano.cfec.pojo.PaymentSettingRes;
import com.prilano.cfec.pojo.PaymentType;
import com.prilano.cfec.pojo.SchedulePayment;
import com.prilano.cfec.ui.CustomEditTextWithBackPressEvent;
import com.prilano.cfec.util.AppClientConfig;
import com.prilano.cfec.util.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Screen for a single payment. It reads results from apiResponses, sends requests through
 * apiCalls, and learns each outcome through onFailure and onResponseComplete; navigationConfig
 * carries flags to and from the screens it navigates to.
 */
public class PaymentFragment extends BaseFragment {
    /**
     * The profile chosen on the method-selection screen, read back from navigationConfig when the
     * amount UI is populated.
     */
    private PayProfileModel payProfileModel;
    /**
     * The amount entry field. Its text is parsed after removing commas wherever the amount is
     * needed, and a back press from its keyboard triggers a fee recalculation.
     */
    private CustomEditTextWithBackPressEvent payAmount;
    private LinearLayout selectAccs;
    private TextView totalAccCount, totalAmt, convFee, tv_accountno, tv_balancedue,
            tv_payment_date, tv_schedule_info, tv_schedule_detail, tv_cutoff, tv_convfeemsg,
            tv_futurepaymsg, tv_cutoffmsg, tv_balance, tv_paymethod_title, tv_paymethod_subtitle;
    private Button makePayment;
    private PaymentData paymentData;
    private CardView cv_futurepaymsg, cv_cutoffmsg;
    private LinearLayout layout_paydate, layout_schedule_payment, layout_cutoff,
            layout_convfee, layout_paymentmethod;
    /**
     * fromAccInfo picks where the back action goes (screen 1 when set, screen 22 otherwise).
     * isConvFeePgRequest marks a pending fee lookup at the gateway.
     */
    private boolean fromAccInfo = false, isConvFeePgRequest = false;
    /**
     * Each of these flags marks one pending request, so that the next onResponseComplete runs the
     * matching step; resetPaymentFlags clears them all.
     */
    private boolean isPaymentTokenRequest = false;
    private boolean isSchedulePaymentRequest = false;
    private boolean isSchedulePaymentDoneRequest = false;
    /**
     * isCheckLastPaymentRequest is raised when pay is tapped and drives the duplicate-payment
     * check. isInMakePaymentProcess keeps the pay button disabled until the flow ends or fails.
     */
    private boolean isCheckLastPaymentRequest = false, isInMakePaymentProcess = false;
    private boolean isInitiatePaymentRequest;
    private boolean isPgPaymentRequest;
    /**
     * Minimum payment required by a cutoff, taken from Util.getCutOffStatus. It stays 0.0 when no
     * cutoff message applies, and setMakePaymentText then skips the cutoff checks.
     */
    private Double cutOffBalance = 0.0;
    private DatePickerDialog picker = null;
    /**
     * The chosen payment date. Any date after the current moment counts as a future payment, which
     * is scheduled instead of charged. The initial value is the creation time, so a later
     * after(new Date()) check on it is false.
     */
    private Date mSelectedDate = new Date();

    /**
     * Chooses between card and bank profiles in countSavedProfile.
     */
    public enum PROFILE {
        CC, EC
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host activity is cast to BaseActivity, so hosting this fragment in an activity of
        // another type throws ClassCastException here.
        activityInstance = (BaseActivity) this.getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated before the other steps run, because every one of them looks up
        // views from it.
        this.view = inflater.inflate(R.layout.payments, container, false);
        // Keeps the keyboard hidden at first and stops the window from resizing when the keyboard
        // opens.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Order matters here: the views must be looked up before loadData and arrangeUI touch
        // them, and the listeners are attached last. The amount itself is filled in only when the
        // settings response arrives.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    /**
     * Looks up every view and hides the schedule, convenience fee and cutoff sections until data
     * shows they apply. It also puts the shared payment state back into single-payment mode.
     */
    public void initReferences() {
        selectAccs = (LinearLayout) this.findViewById(R.id.selectAccs);
        totalAccCount = (TextView) this.findViewById(R.id.totalAccCount);
        payAmount = (CustomEditTextWithBackPressEvent) this.findViewById(R.id.payAmtVal);
        totalAmt = (TextView) this.findViewById(R.id.totalAmt);
        convFee = (TextView) this.findViewById(R.id.convFee);
        makePayment = (Button) this.findViewById(R.id.pay_continue);
        tv_accountno = (TextView) this.findViewById(R.id.tv_accountno);
        tv_balancedue = (TextView) this.findViewById(R.id.tv_balancedue);
        tv_payment_date = (TextView) this.findViewById(R.id.tv_payment_date);
        layout_schedule_payment = (LinearLayout) this.findViewById(R.id.layout_schedule_payment);
        layout_schedule_payment.setVisibility(View.GONE);
        tv_schedule_info = (TextView) this.findViewById(R.id.tv_schedule_info);
        tv_schedule_detail = (TextView) this.findViewById(R.id.tv_schedule_detail);
        tv_cutoff = (TextView) this.findViewById(R.id.tv_cutoff);
        layout_paydate = (LinearLayout) this.findViewById(R.id.layout_pay_date);
        layout_convfee = (LinearLayout) this.findViewById(R.id.layout_convfee);
        layout_convfee.setVisibility(View.GONE);
        layout_cutoff = (LinearLayout) this.findViewById(R.id.layout_cutoff);
        layout_cutoff.setVisibility(View.GONE);
        layout_paymentmethod = (LinearLayout) this.findViewById(R.id.layout_paymentmethod);
        tv_convfeemsg = (TextView) this.findViewById(R.id.tv_convfeemsg);
        cv_futurepaymsg = (CardView) this.findViewById(R.id.cv_futurepaymsg);
        cv_cutoffmsg = (CardView) this.findViewById(R.id.cv_cutoffmsg);
        tv_futurepaymsg = (TextView) this.findViewById(R.id.tv_futurepaymsg);
        tv_cutoffmsg = (TextView) this.findViewById(R.id.tv_cutoffmsg);
        tv_balance = (TextView) this.findViewById(R.id.tv_balance);

        tv_paymethod_title = (TextView) this.findViewById(R.id.tv_paymethod_title);
        tv_paymethod_subtitle = (TextView) this.findViewById(R.id.tv_paymethod_subtitle);

        // PaymentData is a process-wide instance shared with other screens. Setting SINGLE here
        // means each visit starts in immediate single-payment mode, and paymenthodListener may
        // switch it to FUTURESINGLE later.
        paymentData = PaymentData.getInstance();
        paymentData.setPayment(PaymentData.Payment.SINGLE);

        currentFragmentInstance = this;

        // Drops any convenience fee kept from an earlier gateway lookup, so a stale fee is not
        // shown before a new one is requested.
        apiResponses.setConvenienceFee(null);
    }

    /**
     * Reads the from-account-info flag and resets it in navigationConfig right away, so it affects
     * only this visit.
     */
    public void loadData() {
        tv_schedule_info.setVisibility(View.GONE);
        fromAccInfo = navigationConfig.isFromAccInfo();
        navigationConfig.setFromAccInfo(false);

        // Only starts the request. The amount and fee UI is built in onResponseComplete, once the
        // settings have arrived.
        requestPaymentSetting();
    }

    /**
     * Focuses the amount field, shows any cutoff notice, and registers this screen's action bar
     * handling. The host must be an AccountMemberActivity, or the cast throws.
     */
    public void arrangeUI() {
        payAmount.requestFocus();
        loadCutOffStatus();

        AccountMemberActivity activityInstance = (AccountMemberActivity) this.activityInstance;
        activityInstance.setActionBarListener(actionBarListener);
        activityInstance.setBackVisible();
    }

    /**
     * Fills the screen from the account data and the payment settings, so it is called only after
     * the settings response. When no amount is stored yet, it chooses a default. Prepaid accounts
     * take the reconnect amount, else the prepaid minimum. Other accounts take the cutoff total,
     * else the past-due amount, else the configured default. For example, with cutoff 50,
     * reconnect 25, deposit 100 and disconnect fee 10, the field shows 185.00.
     */
    private void populatePayAmountUI() {
        AccountInfo accountInfo = apiResponses.getAccountInfo();
        CustomerAccountRes ccAccountRes = apiResponses.getCustomerAccountRes();
        // Finds the customer account record by the current account number as a string; the fee and
        // cutoff amounts below come from this record.
        CustomerAccountRes.CustomerAccount ccAcc = Util.getCustomerAccount(ccAccountRes, accountInfo.getAccountNumber() + "");
        PaymentSettingRes paymentSettingRes = apiResponses.getPaymentSettingRes();

        // The global setting may be missing. Only the values "Account Balance" and "Zero" (in any
        // letter case) change the default; any other value keeps the stored amount.
        String DEFAULT_PAYMENT_AMOUNT = Util.globalSettingHashMap(apiResponses.getGlobalConfigParams())
                .get("DEFAULT_PAYMENT_AMOUNT");

        Double pastDueAmount = Util.getDoubleFromString(ccAcc.getPastDueAmount());
        Double accountBalance = Util.getAccountBalance(accountInfo);
        Double cutoff_amt = Util.getDoubleFromString(ccAcc.getCutoffAmount());
        Double reconnect_amt = Util.getDoubleFromString(ccAcc.getReconnectFee());
        Double additional_deposit = Util.getDoubleFromString(ccAcc.getAdditionalDeposit());
        Double disconnect_amt = Util.getDoubleFromString(ccAcc.getDisconnectFee());
        Double prepaid_reconnect_amt = ccAcc.getPrepaidReconnectAmount();
        Double prepaid_minimum_amt = paymentSettingRes.getPrepaidMinimumPaymentAmount();

        // A nonzero stored amount comes from an earlier visit, for example one saved before going
        // to the method screen, and it is kept as it is.
        Double amount = paymentData.getPayAmount();
        if (amount == 0) {
            if (accountInfo.isPrepaidAccount()) {
                if (prepaid_reconnect_amt > 0) {
                    amount = prepaid_reconnect_amt;
                } else if (prepaid_minimum_amt > 0) {
                    amount = prepaid_minimum_amt;
                } else {
                    amount = paymentData.getPayAmount();
                }
            } else {
                // With a cutoff, the default is the full amount needed to restore service, meaning
                // the cutoff plus the reconnect fee, deposit and disconnect fee.
                if (cutoff_amt > 0) {
                    amount = cutoff_amt + reconnect_amt + additional_deposit + disconnect_amt;
                } else if (cutoff_amt <= 0 && pastDueAmount > 0) {
                    amount = pastDueAmount;
                } else {
                    if (DEFAULT_PAYMENT_AMOUNT != null && DEFAULT_PAYMENT_AMOUNT.equalsIgnoreCase("Account Balance")) {
                        amount = accountBalance;
                    } else if (DEFAULT_PAYMENT_AMOUNT != null && DEFAULT_PAYMENT_AMOUNT.equalsIgnoreCase("Zero")) {
                        amount = 0.0;
                    } else {
                        amount = paymentData.getPayAmount();
                    }
                }
            }

        } else {
            amount = paymentData.getPayAmount();
        }

        // Zero or negative amounts show as 0.00. In both branches the cursor is moved to the end
        // of the text so typing continues after it.
        if (amount <= 0) {
            payAmount.setText("0.00");
            payAmount.setSelection(payAmount.getText().toString().trim().length());
        } else {
            payAmount.setText(String.format("%.2f", amount));
            payAmount.setSelection(payAmount.getText().toString().trim().length());
        }

        // A future date stored by paymenthodListener is restored into mSelectedDate, so the later
        // future-date checks still see it after returning from the method screen.
        if (paymentData.getFutureDate() != null) {
            Date date = paymentData.getFutureDate();
            this.mSelectedDate = date;
            tv_payment_date.setText(Util.getStringFromDate(date));
        } else {
            tv_payment_date.setText(Util.getStringFromDate(new Date()));
        }

        // When a profile was selected on another screen, its title and subtitle are shown, and
        // PaymentData is cleared and set to that profile's type and details. A type other than
        // TypeCC or TypeEC leaves only the cleared state.
        payProfileModel = navigationConfig.getSelectedProfile();

        if (payProfileModel != null) {
            tv_paymethod_subtitle.setVisibility(View.VISIBLE);
            Pair<String, String> titlePayProfile = Util.getTitlePayProfile(payProfileModel);
            tv_paymethod_title.setText(titlePayProfile.first);
            tv_paymethod_subtitle.setText(titlePayProfile.second);

            paymentData.clearData();
            if (payProfileModel.getType() == PaymentType.TypeCC) {
                paymentData.setPaymentType(PaymentData.PAY_CC);
                paymentData.setCcProfile(payProfileModel.getCreditCardProfile());
            } else if (payProfileModel.getType() == PaymentType.TypeEC) {
                paymentData.setPaymentType(PaymentData.PAY_EC);
                paymentData.seteCheckProfile(payProfileModel.geteCheckProfile());
            }
        }

        // The fee is worked out only for a positive amount. Otherwise the fee label stays at the
        // value set below, and the button is disabled further down.
        if (amount > 0D) loadConvFee();

        String totalBalanceText = Util.getTotalBalanceText(accountInfo.getBillingType(),
                accountInfo.getAccountBalance(), accountInfo.isPrepaidAccount());
        tv_balance.setText(totalBalanceText);

        if (paymentData.isSinglePay()) {
            payAmount.setEnabled(true);
            tv_accountno.setText(apiResponses.getAccountInfo().getAccountNumber() + "");
            // A prepaid account with a negative balance shows its balance in parentheses, for
            // example (12.50); otherwise the formatted balance is shown as it is.
            if (accountInfo.isPrepaidAccount() &&
                    (accountInfo.getAccountBalance() < 0)) {
                tv_balancedue.setText("(" + util.formateTrailingDoubleZero(accountBalance) + ")");
            } else {
                tv_balancedue.setText(util.formateTrailingDoubleZero(accountBalance));
            }
            Boolean bAutoPayExists = apiResponses.getAccountInfo().getAutoPayExists();
            String draftDate = apiResponses.getAccountInfo().getDraftDate();
            Boolean bHasSchedulePayment = apiResponses.getAccountInfo().getHasSchedulePayment();

            Boolean isEcEnabled = Util.getCcEcEligiblePerAccount(apiResponses, apiResponses.getAccountInfo().getAccountNumber() + "", false, false, true);

            // The notice card appears when the account has autopay, a draft date or a scheduled
            // payment. The text chosen below follows that same priority, so only one of these
            // messages is shown.
            if (bAutoPayExists || (draftDate != null && draftDate.length() > 0) || (bHasSchedulePayment != null && bHasSchedulePayment == true)) {
                cv_futurepaymsg.setVisibility(View.VISIBLE);
            } else {
                cv_futurepaymsg.setVisibility(View.GONE);
            }

            if (bAutoPayExists) {
                tv_futurepaymsg.setText("The Account is on AutoPay.");
            } else if (draftDate != null && draftDate.length() > 0) {
                // The wording for a draft depends on Util.isWhecEnable: either the ezpay string
                // resource or the word Draft.
                if (Util.isWhecEnable(apiResponses)) {
                    tv_futurepaymsg.setText("The Account is on " + getString(R.string.ezpay) + ".");
                } else {
                    tv_futurepaymsg.setText("The Account is on Draft.");
                }
            } else if (bHasSchedulePayment != null && bHasSchedulePayment == true) {
                tv_futurepaymsg.setText("A future payment is scheduled on the account.");
            }

            // The e-check restriction is added after a blank line below any future-payment text.
            // For example, autopay plus a restriction gives "The Account is on AutoPay." then an
            // empty line, then "ECheck Payment Restricted."
            String msgECPayment = "";
            if (!isEcEnabled) {
                msgECPayment = "ECheck Payment Restricted.";
            }

            String futurePayment = tv_futurepaymsg.getText().toString();
            if (futurePayment.length() > 0) {
                futurePayment += "\n\n";
            }

            // The card is forced visible when there is a restriction message, and hidden when
            // there is neither a restriction nor a future-payment message.
            if (msgECPayment.length() > 0) {
                futurePayment = futurePayment + msgECPayment;
                cv_futurepaymsg.setVisibility(View.VISIBLE);
                tv_futurepaymsg.setText(futurePayment);
            } else if (futurePayment.length() == 0) {
                cv_futurepaymsg.setVisibility(View.GONE);
            }

            if (amount <= 0) {
                enableMakePaymentButton(false);
            }

            // This account number comes from the account list at the current position, not from
            // accountInfo. It decides whether the method screen may offer card and e-check
            // payments.
            String accountNumber = "" + apiResponses.getAccountNumberList().getAccounts().get(apiResponses.getCurrentPosition()).getAccountNumber();
            navigationConfig.setAllowCcPayment(
                    Util.getCcEcEligiblePerAccount(apiResponses, accountNumber, true, false, true));
            navigationConfig.setAllowEcPayment(Util.getCcEcEligiblePerAccount(apiResponses, accountNumber, false, false, true));


        } else {
            payAmount.setEnabled(false);
        }

        // This runs after the loadConvFee call above, so the fee label reads 0.00 here until
        // onResponseComplete sets it again.
        convFee.setText("0.00");

        // In multi-account mode the amount is read-only and the account picker row with its count
        // is shown. In single mode the amount is editable and the picker is hidden.
        if (!paymentData.isSinglePay()) {
            totalAccCount.setText(getString(R.string.total_accs) + " " + apiResponses.getAccountNumberList().getAccounts().size());
            payAmount.setEnabled(false);
            selectAccs.setVisibility(View.VISIBLE);
        } else {
            payAmount.setEnabled(true);
            selectAccs.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the cutoff notice and records the cutoff minimum, but only when Util returns a
     * message. Without one, cutOffBalance keeps its previous value.
     */
    private void loadCutOffStatus() {
        Pair<Double, String> cutOffStatus = Util.getCutOffStatus(apiResponses);
        if (cutOffStatus != null && cutOffStatus.second != null) {
            cutOffBalance = cutOffStatus.first;
            cv_cutoffmsg.setVisibility(View.VISIBLE);
            tv_cutoffmsg.setText(cutOffStatus.second);
        }
    }

    /**
     * Wires the amount field, pay button, account picker and method row. The date can be picked
     * only when ALLOW_FUTURE_DATED_PAYMENTS is exactly "Y" (letter case matters); otherwise the
     * date is grey and has no click handler.
     */
    public void setListeners() {
        payAmount.setOnEditorActionListener(editorActionListener);
        makePayment.setOnClickListener(payListener);
        selectAccs.setOnClickListener(selectAccsListener);
        layout_paymentmethod.setOnClickListener(paymenthodListener);
        String value = Util.globalSettingHashMap(apiResponses.getGlobalConfigParams())
                .get("ALLOW_FUTURE_DATED_PAYMENTS");

        if ("Y".equals(value)) {
            tv_payment_date.setOnClickListener(paydateListener);
            tv_payment_date.setTextColor(getContext().getColor(R.color.blue));
        } else {
            tv_payment_date.setTextColor(Color.GRAY);
        }

        // Closing the keyboard with back skips the editor action, so the fee and button label are
        // recalculated here instead.
        payAmount.setOnBackPressListener(new CustomEditTextWithBackPressEvent.MyEditTextListener() {
            @Override
            public void callback() {
                loadConvFee();
            }
        });

    }


    /**
     * On Done, or on a key-down event, it recalculates the fee and then rewrites the amount in
     * standard form. For example, "1,234.5" is stripped to "1234.5" before parsing. Empty text
     * returns early. Parse errors are printed and ignored. It returns false, so the keyboard's
     * default handling still runs.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            try {
                if ((actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String str = payAmount.getText().toString().trim().replace(",", "");
                    if (!str.isEmpty()) {
                        // loadConvFee reads the field before it is reformatted, which works
                        // because it strips commas itself.
                        loadConvFee();
                        String amount = util.formateTrailingDoubleZero(Double.parseDouble(str));
                        payAmount.setText(amount);
                        payAmount.setSelection(payAmount.getText().toString().trim().length());
                    } else {
                        return false;
                    }
                } else {
                    // Any other editor action only reformats the text. Non-numeric text throws,
                    // and the catch below handles it.
                    String amount = payAmount.getText().toString().trim().replace(",", "");
                    amount = util.formateTrailingDoubleZero(Double.parseDouble(amount));
                    payAmount.setText(amount);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;

        }
    };
    /**
     * Opens a date picker that starts on the current selection and is limited to the range from
     * today to 60 days ahead. A valid pick updates the date label, may clear a method that cannot
     * be used for a future date, and recalculates the fee.
     */
    private View.OnClickListener paydateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // open the picker on the currently selected date
            final Calendar c = Calendar.getInstance();
            c.setTime(mSelectedDate);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            int mMonth = c.get(Calendar.MONTH);
            int mYear = c.get(Calendar.YEAR);
            picker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    try {
                        // Rejects any pick when a non-prepaid account's due date is more than 30
                        // days before the picked date. If the due date cannot be parsed, the
                        // exception is swallowed and the pick is accepted.
                        String dueDate = apiResponses.getAccountInfo().getDueDate();
                        if (dueDate != null && dueDate.length() > 0) {
                            // The due date is parsed as an ISO-style date-time. dateFormat is used
                            // only to show it in the rejection message.
                            Date dueDateDate = util.getDateFromStr(dueDate, "yyyy-MM-dd'T'HH:mm:ss");
                            DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");
                            String strDueDate = dateFormat.format(dueDateDate);

                            Calendar rightNow = Calendar.getInstance();
                            // Worked example: with a due date of March 1 and a pick of April 5,
                            // subtracting 30 days gives March 6. March 1 is before that, so the
                            // pick is rejected. A pick of March 20 gives February 18 and is
                            // accepted.
                            rightNow.set(year, monthOfYear, dayOfMonth);
                            rightNow.add(Calendar.DATE, -30);

                            Date daybeforePastduedate = rightNow.getTime();

                            Boolean isPrepaid = apiResponses.getAccountInfo().isPrepaidAccount();
                            if (!isPrepaid && dueDateDate.before(daybeforePastduedate)) {
                                alertMessageValidations("Payment Date cannot be 30 days past your due date of " + strDueDate);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The new calendar keeps the current time of day. So picking today gives a
                    // moment that is not after a later new Date(), and today is treated as an
                    // immediate payment.
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, monthOfYear);
                    c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    mSelectedDate = c.getTime();
                    tv_payment_date.setText(Util.getStringFromDate(mSelectedDate));

                    // A future date needs a saved method. When the check clears the method, it
                    // returns before the fee reload, leaving the button disabled with the label
                    // "Pay Later".
                    if (mSelectedDate.after(new Date())) {
                        if (checkFutureDateWithNotSavedPaymentSelected()) return;
                    }

                    loadConvFee();

                }
            }, mYear, mMonth, mDay);
            // The lower limit is the current moment, and adding 60 days to the same calendar gives
            // the upper limit.
            Calendar minC = Calendar.getInstance();
            picker.getDatePicker().setMinDate(minC.getTimeInMillis());
            minC.add(Calendar.DATE, 60);
            picker.getDatePicker().setMaxDate(minC.getTimeInMillis());
            picker.show();
        }
    };
    /**
     * Checks the input in order: an empty amount, then an amount of zero or less, then no payment
     * type, then no profile chosen and none saved, then none chosen while some are saved. Only
     * when all pass does it start the payment flow.
     */
    private View.OnClickListener payListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (payAmount.getText().toString().isEmpty()) {
                alertMessageValidations("Payment Amount: The payment amount can not be zero.");
                payAmount.requestFocus();
                return;
            }

            String str = payAmount.getText().toString().trim().replace(",", "");
            Double payAmtVal = Double.parseDouble(str);
            // The amount is stored before the checks run, so every later step reads it from
            // PaymentData instead of the text field.
            paymentData.setPayAmount(payAmtVal);


            if (payAmtVal <= 0) {
                alertMessageValidations("Payment Amount: The payment amount can not be zero.");
                payAmount.requestFocus();

            } else if (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_NONE)) {
                alertMessageValidations("Please select a payment method to continue with payment.");
            } else if (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_CC) &&
                    (paymentData.getCcProfile() == null && countSavedProfile(PROFILE.CC) == 0) ||
                    (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_EC) &&
                            paymentData.geteCheckProfile() == null && countSavedProfile(PROFILE.EC) == 0)) {
                // This covers a card or e-check type with no chosen profile and no saved profile
                // of that kind. The next branch covers a missing choice when a saved profile
                // exists.
                alertMessageValidations("Please set up a payment method.");
            } else if ((paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_CC)
                    && paymentData.getCcProfile() == null) ||
                    (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_EC)
                            && paymentData.geteCheckProfile() == null)) {
                alertMessageValidations("Please select a payment method.");
            } else {
                // Locks the button, which enableMakePaymentButton keeps disabled until
                // resetPaymentFlags runs, and marks the duplicate check as pending. loadConvFee
                // then either asks the gateway for the fee or goes straight to the last-payment
                // request.
                isInMakePaymentProcess = true;
                enableMakePaymentButton(false);
                isCheckLastPaymentRequest = true;
                startProgressLoading(null, "Please wait...");
                loadConvFee();
            }
        }
    };

    private View.OnClickListener selectAccsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(2);
        }
    };
    /**
     * Before going to the method screen, it records whether the chosen date is in the future and
     * saves the current amount. populatePayAmountUI restores both on return.
     */
    private View.OnClickListener paymenthodListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mSelectedDate.after(new Date())) {
                paymentData.setFutureDate(mSelectedDate);
                paymentData.setPayment(PaymentData.Payment.FUTURESINGLE);
            } else {
                paymentData.setPayment(PaymentData.Payment.SINGLE);
                paymentData.setFutureDate(null);
            }

            navigationConfig.setFromMakePayment(true);
            paymentData.setPayAmount(payAmount.getCleanDoubleValue());
            ((AccountMemberActivity) activityInstance).navigateToScreen(55);
        }
    };

    /**
     * Only the back action does anything, and it returns to the screen this one was opened from.
     */
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            redirectToPreviousScreen();
        }

        @Override
        public void onClearClick() {

        }

        @Override
        public void onHomeButtonClick() {

        }
    };

    /**
     * Clears the temporary profile and the add-profile flag, then goes to screen 1 when the screen
     * was opened from account info, or otherwise to screen 22 after turning off the pay-details
     * reload.
     */
    private void redirectToPreviousScreen() {
        navigationConfig.setFromAddCcEcProfile(false);
        navigationConfig.clearTmpProfile();
        if (fromAccInfo) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(1);
        } else {
            navigationConfig.setLoadPayDetails(false);
            ((AccountMemberActivity) activityInstance).navigateToScreen(22);
        }
    }

    // A future date needs a saved payment method; otherwise the selection is cleared
    private boolean checkFutureDateWithNotSavedPaymentSelected() {
        // Remote profiles are treated as saved ones. A PAY_NONE type matches neither branch and
        // returns false, so the caller goes on to reload the fee.
        if ((paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_CC)
                && !Util.isRemoteCcProfile(paymentData.getCcProfile())) ||
                (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_EC)
                        && !Util.isRemoteEcProfile(paymentData.geteCheckProfile()))) {
            tv_paymethod_subtitle.setVisibility(View.GONE);
            tv_paymethod_title.setText("Select a Payment Method");
            tv_paymethod_subtitle.setText("");
            makePayment.setText("Pay Later");
            makePayment.setEnabled(false);
            tv_convfeemsg.setText("");
            paymentData.clearDataIfFutureDate();
            navigationConfig.setSelectedProfile(null);
            alertMessageValidations("Future date selected, please update payment method.");
            return true;
        }
        return false;
    }

    // Pay Method Selection
    private PayMethodFragment.PayMethodSelectListener payMethodSelectListener =
            new PayMethodFragment.PayMethodSelectListener() {

                @Override
                public void onCCprofileSelectListener(CreditCardProfile cc) {
                    paymentData.setPaymentType(PaymentData.PAY_CC);
                    paymentData.setCcProfile(cc);
                    loadConvFee();
                }

                @Override
                public void onECprofileSelectListener(ECheckProfile ec) {
                    paymentData.setPaymentType(PaymentData.PAY_EC);
                    paymentData.seteCheckProfile(ec);
                    loadConvFee();
                }

                @Override
                public void onDeSelectListener() {
                    loadConvFee();
                }

                @Override
                public void onTabSelectListener(String tabSelected) {
                    // A tab named "E-Check" in any letter case selects e-check and drops the card
                    // profile; every other tab name selects card and drops the e-check profile.
                    if (tabSelected.equalsIgnoreCase("E-Check")) {
                        paymentData.setPaymentType(PaymentData.PAY_EC);
                        paymentData.setCcProfile(null);
                    } else {
                        paymentData.setPaymentType(PaymentData.PAY_CC);
                        paymentData.seteCheckProfile(null);
                    }
                    loadConvFee();
                }

                @Override
                public void onAddCcProfile() {
                    paymentData.setPayAmount(payAmount.getCleanDoubleValue());
                    navigationConfig.setFromAddCcEcProfile(true);
                }

                @Override
                public void onAddEcProfile() {
                    paymentData.setPayAmount(payAmount.getCleanDoubleValue());
                    navigationConfig.setFromAddCcEcProfile(true);
                }
            };

    @Override
    public void onFragmentBackPress() {
        loadConvFee();
    }

    /**
     * Stores the amount, enables or disables the pay button, and sets its label. When a cutoff
     * applies, the amount alone decides: with a cutoff of 120, an amount of 100 shows the cutoff
     * card and disables the button, while 150 hides the card and enables it. Without a cutoff, a
     * positive amount enables the button only if isEnableMakePaymentPerConfig finds a profile.
     */
    private void setMakePaymentText(Double payAmtVal, final Double dblConvFee) {

        paymentData.setPayAmount(payAmtVal);

        // check cutoff balance amount valid or not
        if (cutOffBalance > 0 && payAmtVal < cutOffBalance) {
            cv_cutoffmsg.setVisibility(View.VISIBLE);
            enableMakePaymentButton(false);
        } else if (cutOffBalance > 0 && payAmtVal >= cutOffBalance) {
            cv_cutoffmsg.setVisibility(View.GONE);
            enableMakePaymentButton(true);
        } else if (payAmtVal > 0) {
            enableMakePaymentButton(isEnableMakePaymentPerConfig());
        } else {
            enableMakePaymentButton(false);
        }

        if (dblConvFee > 0) {
            tv_convfeemsg.setVisibility(View.VISIBLE);
        } else {
            tv_convfeemsg.setVisibility(View.GONE);
        }

        // The fee is added to the label total only when a payment type is chosen. For example, 100
        // plus a fee of 2.95 shows "Pay $102.95".
        if (payAmtVal > 0 && !paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_NONE)) {
            payAmtVal += dblConvFee;
        }
        // A future date changes the label to "Pay Later" and clears the fee text, since a
        // scheduled payment is not charged now.
        if (mSelectedDate.after(new Date())) {
            makePayment.setText("Pay Later");
            tv_convfeemsg.setText("");
        } else {
            makePayment.setText("Pay " + "$" + util.formateTrailingDoubleZero(payAmtVal));
        }
    }

    /**
     * While a payment is in progress the button stays disabled whatever isEnable says, so a repeat
     * tap cannot start a second flow.
     */
    private void enableMakePaymentButton(boolean isEnable) {
        if (isInMakePaymentProcess) {
            makePayment.setEnabled(false);
        } else {
            makePayment.setEnabled(isEnable);
        }
    }

    /**
     * True only when the type is "CC" with a card profile or "EC" with a bank profile, compared in
     * any letter case. Any exception, such as a null type, gives false.
     */
    private boolean isEnableMakePaymentPerConfig() {
        try {
            return (paymentData.getPaymentType().equalsIgnoreCase("CC") && paymentData.getCcProfile() != null) ||
                    (paymentData.getPaymentType().equalsIgnoreCase("EC") && paymentData.geteCheckProfile() != null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Recalculates the fee and the button state from the amount field. If the fee applies and the
     * utility charges it, the locally computed fee is shown. Otherwise the fee is requested from
     * the gateway and the label is corrected when the response arrives. If the text cannot be
     * parsed, the fee and amount are treated as zero, which disables the button.
     */
    private void loadConvFee() {
        // the last payment is checked here unless a gateway fee request is pending
        boolean isRequestLastPayment = true;
        try {

            Boolean isChargeCreditConvenienceFeeByUtility = apiResponses.getPaymentSettingRes().isChargeCreditConvenienceFeeByUtility();
            Boolean isChargeEcheckConvenienceFeeByUtility = apiResponses.getPaymentSettingRes().isChargeEcheckConvenienceFeeByUtility();
            String str = payAmount.getText().toString().trim().replace(",", "");
            // The amount is formatted and then parsed back, and any commas the formatter adds are
            // removed before the second parse.
            Double payAmtVal = Double.parseDouble(util.formateTrailingDoubleZero(Double.parseDouble(str))
                    .replace(",", ""));
            Double dblConvFee = 0d;
            dblConvFee = Util.getConvFeeIfApplicable(apiResponses,
                    paymentData.getPayAccountNumbers().size(), paymentData.getPaymentType());

            if (Util.isConvFeeAvailable(apiResponses.getPaymentSettingRes(), paymentData)) {
                if (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_CC)) {
                    if (isChargeCreditConvenienceFeeByUtility) {
                        paymentData.setConvFeeAmt(dblConvFee);
                        convFee.setText(util.formateTrailingDoubleZero(dblConvFee));
                        setConvFeeMsg(dblConvFee);
                    } else {
                        // The gateway lookup is now pending, so the last-payment check waits for
                        // that response; the isConvFeePgRequest branch of onResponseComplete
                        // starts it.
                        isRequestLastPayment = false;
                        requestConvFeePG(paymentData.getPaymentType(), payAmtVal);
                    }
                    // The label uses the local fee for now, and the gateway response replaces it
                    // through setMakePaymentText.
                    setMakePaymentText(payAmtVal, dblConvFee);
                } else if (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_EC)) {
                    if (isChargeEcheckConvenienceFeeByUtility) {
                        paymentData.setConvFeeAmt(dblConvFee);
                        convFee.setText(util.formateTrailingDoubleZero(dblConvFee));
                        setConvFeeMsg(dblConvFee);
                    } else {
                        isRequestLastPayment = false;
                        requestConvFeePG(paymentData.getPaymentType(), payAmtVal);
                    }
                    setMakePaymentText(payAmtVal, dblConvFee);
                } else {
                    paymentData.setConvFeeAmt(0d);
                    convFee.setText(util.formateTrailingDoubleZero(0d));
                    setMakePaymentText(payAmtVal, 0d);
                }
            } else {
                tv_convfeemsg.setVisibility(View.GONE);
                paymentData.setConvFeeAmt(0d);
                setMakePaymentText(payAmtVal, 0d);
            }
        } catch (Exception e) {
            e.printStackTrace();
            paymentData.setConvFeeAmt(0d);
            convFee.setText(util.formateTrailingDoubleZero(0d));
            setMakePaymentText(0d, 0d);
        }

        // The duplicate-payment check starts here only during the pay flow and only if no gateway
        // fee request is pending.
        if (isRequestLastPayment && isCheckLastPaymentRequest) {
            requestLastPayment();
        }
    }

    /**
     * Marks the fee lookup as pending and shows progress. The amount is sent as a string made by
     * Java, for example 100.0 becomes "100.0".
     */
    private void requestConvFeePG(String paymentType, double payAmount) {
        isConvFeePgRequest = true;
        startProgressLoading(null, "Please wait...");
        String accountNumber = apiResponses.getAccountInfo().getAccountNumber() + "";
        apiCalls.getConvenienceFee(paymentType, AppClientConfig.APPLICATION_ID, accountNumber, payAmount + "");
    }

    private boolean isPaymentSettingRequest = false;

    /**
     * Shows progress and marks the settings request. Its response runs the populate branch of
     * onResponseComplete.
     */
    private void requestPaymentSetting() {
        startProgressLoading(null, "Please wait...");
        isPaymentSettingRequest = true;
        String strMemNo = apiResponses.getAuthDetl().getMemberNumber() + "";
        apiCalls.getPaymentSettings(strMemNo, AppClientConfig.APPLICATION_ID);
    }

    /**
     * Sends the same settings request without setting isPaymentSettingRequest. The response
     * therefore reaches the last-payment branch, which reads the last payment from the refreshed
     * settings. No progress is started here, because the pay flow already started it.
     */
    private void requestLastPayment() {
        String strMemNo = apiResponses.getAuthDetl().getMemberNumber() + "";
        apiCalls.getPaymentSettings(strMemNo, AppClientConfig.APPLICATION_ID);
    }

    /**
     * Finds a payment config value by key, with both sides trimmed and compared in any letter
     * case. The first match wins. It returns null when the list is null or no key matches.
     */
    private String getParamValue(String key) {
        List<ConfigParam> paymentConfigParams = apiResponses.getPaymentConfigParams();
        if (paymentConfigParams != null) {
            for (ConfigParam config : paymentConfigParams) {
                if (config.getKey().trim().equalsIgnoreCase(key.trim())) {
                    return config.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Marks the token request. Its response checks the maximum charge and then schedules or
     * initiates the payment.
     */
    private void requestPaymentToken() {
        isPaymentTokenRequest = true;
        String strMemNo = apiResponses.getAuthDetl().getMemberNumber() + "";
        apiCalls.getPaymentToken(strMemNo);
    }

    /**
     * Builds the request that opens an immediate payment. Each checked account is added with the
     * full entered amount, and their reconnect fees and deposits are added up; for example, fees
     * of 25 and 10 give a reconnect total of 35. The payment date is null, and the mode flags are
     * fixed to false.
     */
    private void initiatePayment() {
        isInitiatePaymentRequest = true;
        InitPayment initPayment = new InitPayment();

        // Set params
        double dblPayAmt = PaymentData.getInstance().getPayAmount();
        ArrayList<InitPayAccNumber> initPayAccNumbers = new ArrayList<>();
        double reconnect_fee = 0;
        double additional_deposit = 0;

        for (PayAccountNumber payAccountNumber : paymentData.getPayAccountNumbers()) {
            if (payAccountNumber.isChecked()) {
                InitPayAccNumber initPayAccNumber = new InitPayAccNumber();
                initPayAccNumber.setAccountNumber(payAccountNumber.getAccountNumber() + "");

                payAccountNumber.getAccountBalance().doubleValue();
                initPayAccNumber.setPaymentAmount(dblPayAmt);
                initPayAccNumber.setReconnectFee(payAccountNumber.getReconnectFee());
                initPayAccNumber.setAdditionalDeposit(payAccountNumber.getAdditionalDeposit());
                initPayAccNumber.setShowLiabilityConfirmation(payAccountNumber.getShowLiabilityConfirmation());
                initPayAccNumber.setLiabilityConfirmationAmount(payAccountNumber.getLiabilityConfirmationAmount());
                initPayAccNumber.setCutoffAmount(payAccountNumber.getCutoffAmount());

                reconnect_fee = reconnect_fee + payAccountNumber.getReconnectFee();
                additional_deposit = additional_deposit + payAccountNumber.getAdditionalDeposit();

                initPayAccNumbers.add(initPayAccNumber);
            }
        }

        initPayment.setAccountsToPay(initPayAccNumbers);
        initPayment.setAmount(dblPayAmt);
        // The fee comes from Util.getConvFeeIfApplicable, not from the amount stored in
        // paymentData.
        Double dblConvFee = Util.getConvFeeIfApplicable(apiResponses,
                paymentData.getPayAccountNumbers().size(), paymentData.getPaymentType());
        initPayment.setConvenienceFeeAmount(dblConvFee);
        initPayment.setReconnectFee(reconnect_fee);
        initPayment.setAdditionalDeposit(additional_deposit);
        initPayment.setArrangementPaymentAmount(0);

        initPayment.setPaymentType("CHARGE");
        initPayment.setPaymentDate(null);
        initPayment.setIsAdmin(false);
        initPayment.setIsMobile(false);
        initPayment.setRemoveDraft(false);
        initPayment.setStoreToken(false);
        initPayment.setReconnectMeter(false);
        initPayment.setDraftMethod(null);
        initPayment.setDraftDay(null);
        initPayment.setDraftStartDate(null);
        initPayment.setDraftOption(null);

        String strAccNo = apiResponses.getAccountInfo().getAccountNumber() + "";
        String strMemNo = apiResponses.getAuthDetl().getMemberNumber() + "";
        apiCalls.initiatePayment(strAccNo, strMemNo, initPayment);
    }

    /**
     * Builds and posts a scheduled payment for mSelectedDate. Each checked account carries the
     * full amount plus due date, status and balance from the current account info, with fees set
     * to zero. Any exception is printed, and then no request is sent.
     */
    private void schedulePayment() {
        try {
            SchedulePayment schedulePayment = new SchedulePayment();
            AuthDetl authDetl = apiResponses.getAuthDetl();
            AccountInfo accountInfo = apiResponses.getAccountInfo();

            // Set params
            Double dblPayAmt = PaymentData.getInstance().getPayAmount();
            ArrayList<SchedulePayment.SchedulePayAccNumber> schedulePayAccNumbers = new ArrayList<>();
            for (PayAccountNumber payAccountNumber : paymentData.getPayAccountNumbers()) {
                if (payAccountNumber.isChecked()) {
                    SchedulePayment.SchedulePayAccNumber schedulePayAccNumber = new SchedulePayment.SchedulePayAccNumber();
                    schedulePayAccNumber.setAccountNumber(payAccountNumber.getAccountNumber() + "");
                    schedulePayAccNumber.setAccountBalance(payAccountNumber.getAccountBalance());
                    schedulePayAccNumber.setPaymentAmount(dblPayAmt);
                    schedulePayAccNumber.setDueDate(accountInfo.getDueDate());
                    schedulePayAccNumber.setReconnectFee(0.0);
                    schedulePayAccNumber.setAdditionalDeposit(0.0);
                    schedulePayAccNumber.setArrangementAmount(0.0);
                    schedulePayAccNumber.setShowLiabilityConfirmation(false);
                    schedulePayAccNumber.setDerivedStatus(accountInfo.getDerivedStatus());
                    schedulePayAccNumber.setPrepaidAccount(accountInfo.getPrepaidAccount());
                    schedulePayAccNumber.setCutoffAmount(0.0);
                    schedulePayAccNumber.setOverPayAmount(accountInfo.getAccountBalance());
                    schedulePayAccNumber.setDisconnectFee(0.0);
                    schedulePayAccNumber.setPrepaidReconnectAmount(0.0);
                    schedulePayAccNumbers.add(schedulePayAccNumber);
                }
            }

            schedulePayment.setAccountsToPay(schedulePayAccNumbers);
            schedulePayment.setMemberNumber(authDetl.getMemberNumber() + "");
            schedulePayment.setAmount(dblPayAmt);
            schedulePayment.setReconnectFee(0.0);
            schedulePayment.setAdditionalDeposit(0.0);
            schedulePayment.setArrangementAmount(0.0);
            schedulePayment.setReconnectMeter(true);
            String transactionType = "Credit";

            if (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_CC)) {
                schedulePayment.setToken(paymentData.getCcProfile().getToken());
                schedulePayment.setCreditcardNumber("************" +
                        paymentData.getCcProfile().getToken() + "");
                schedulePayment.setCardHolderName(paymentData.getCcProfile().getNameOnCard());
                // The card type sent is one less than the stored type, for example 3 becomes "2".
                schedulePayment.setCreditCardTypeId((paymentData.getCcProfile().getCardType() - 1) + "");
                schedulePayment.setExpiryMonth(paymentData.getCcProfile().getExpMonth() + "");
                schedulePayment.setExpiryYear(paymentData.getCcProfile().getExpYear() + "");
                schedulePayment.setZip(paymentData.getCcProfile().getBillingAddrZip());
            } else if (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_EC)) {
                transactionType = "Check";
                schedulePayment.setToken(paymentData.geteCheckProfile().getProfileId() + "");
                schedulePayment.setBankAccountHolderName(paymentData.geteCheckProfile().getNameOnBankAccount());
                schedulePayment.setRoutingNumber(paymentData.geteCheckProfile().getBankTransitNumber());
                // Asterisks are removed from the stored number and six are put in front, for
                // example "**6789" becomes "******6789".
                schedulePayment.setBankAccountNumber("******" + paymentData.geteCheckProfile().getBankAccountNumber().replaceAll("[*]", ""));
                schedulePayment.setAccountType(paymentData.geteCheckProfile().getAccountType());
                schedulePayment.setZip("");
                // This overwrites the account type set above: "checking" in any letter case maps
                // to "27", and any other type maps to "37".
                if (paymentData.geteCheckProfile().getAccountType().equalsIgnoreCase("checking")) {
                    schedulePayment.setAccountType("27");
                } else {
                    schedulePayment.setAccountType("37");
                }
            }

            schedulePayment.setTransactionType(transactionType);
            schedulePayment.setStreetAddress("");
            schedulePayment.setCity("");
            schedulePayment.setState("");

            // The date is sent as year-month-day, for example 2024-05-09.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String strDate = format.format(mSelectedDate);
            schedulePayment.setPaymentDate(strDate);

            // The flag is set just before posting, so a failure while building the request leaves
            // it unset.
            isSchedulePaymentRequest = true;
            apiCalls.postSchedulePayment(schedulePayment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the sale to the gateway once the payment has been initiated, using the transaction
     * number as the client reference. It has four forms: a saved card profile, raw card details, a
     * saved bank profile, or raw bank details. The fee is recomputed through Util in each form.
     */
    private void processPgPayment() {
        isPgPaymentRequest = true;
        InitPaymentResponse initPaymentResponse = apiResponses.getInitPaymentResponse();

        if (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_CC)) {
            if (Util.isRemoteCcProfile(paymentData.getCcProfile())) {
                PaymentReqCCProfile paymentRequestOneTap = new PaymentReqCCProfile();
                paymentRequestOneTap.setClientReferenceId(initPaymentResponse.getTransNo() + "");
                paymentRequestOneTap.setClientId(initPaymentResponse.getClientId());
                paymentRequestOneTap.setCustomerAccountNumber(apiResponses.getAuthDetl().getMemberNumber() + "");
                // A saved card profile always sends createProfile as true, while raw details send
                // the user's save choice from isRawIsSave.
                paymentRequestOneTap.setCreateProfile(true);
                paymentRequestOneTap.setBillAmount(PaymentData.getInstance().getPayAmount() + "");
                Double dblConvFee = Util.getConvFeeIfApplicable(apiResponses,
                        paymentData.getPayAccountNumbers().size(), paymentData.getPaymentType());
                paymentRequestOneTap.setConvenienceFee(dblConvFee + "");
                paymentRequestOneTap.setCustomData("Credit Card Payment");
                paymentRequestOneTap.setApplicationId(AppClientConfig.APPLICATION_ID);
                paymentRequestOneTap.setCCMerchantId(initPaymentResponse.getMerchantId());
                paymentRequestOneTap.setBankNumber("");
                paymentRequestOneTap.setIsPostbackRequired(true);
                paymentRequestOneTap.setTaxIncludedInBillAmount(0.0);
                apiCalls.makeCCPaymentSale(paymentRequestOneTap);

            } else {
                PaymentRequestCC paymentRequestCC = new PaymentRequestCC();
                paymentRequestCC.setClientReferenceId(initPaymentResponse.getTransNo() + "");
                paymentRequestCC.setClientId(initPaymentResponse.getClientId());
                paymentRequestCC.setApplicationId(AppClientConfig.APPLICATION_ID);
                paymentRequestCC.setCustomerAccountNumber(apiResponses.getAuthDetl().getMemberNumber() + "");
                paymentRequestCC.setCreateProfile(paymentData.getCcProfile().isRawIsSave());
                paymentRequestCC.setCardAccountNumber(paymentData.getCcProfile().getRawCardNumber());
                paymentRequestCC.setExpiryMonth(paymentData.getCcProfile().getExpMonth() + "");
                paymentRequestCC.setExpiryYear(paymentData.getCcProfile().getExpYear() + "");
                paymentRequestCC.setCvv(paymentData.getCcProfile().getRawCVV());
                paymentRequestCC.setZip(paymentData.getCcProfile().getBillingAddrZip());
                paymentRequestCC.setIsPostbackRequired(true);

                paymentRequestCC.setNameOnCard(paymentData.getCcProfile().getNameOnCard());
                paymentRequestCC.setBillAmount(PaymentData.getInstance().getPayAmount() + "");
                Double dblConvFee = Util.getConvFeeIfApplicable(apiResponses,
                        paymentData.getPayAccountNumbers().size(), paymentData.getPaymentType());
                paymentRequestCC.setConvenienceFee(dblConvFee + "");
                paymentRequestCC.setTaxIncludedInBillAmount(0.0);
                paymentRequestCC.setCustomData("Credit Card Payment");
                apiCalls.makeCCPaymentSale(paymentRequestCC);
            }

        } else if (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_EC)) {
            if (Util.isRemoteEcProfile(paymentData.geteCheckProfile())) {
                PaymentReqECProfile paymentReqECProfile = new PaymentReqECProfile();
                // The e-check requests send the bill amount as a number, while the card requests
                // send it as a string.
                paymentReqECProfile.setBillAmount(paymentData.getPayAmount());
                paymentReqECProfile.setCustomerAccountNumber(apiResponses.getAuthDetl().getMemberNumber() + "");
                paymentReqECProfile.setCustomData("ECheck Payment");
                paymentReqECProfile.setPostbackRequired(true);
                paymentReqECProfile.setClientReferenceId(initPaymentResponse.getTransNo() + "");
                paymentReqECProfile.setApplicationId(AppClientConfig.APPLICATION_ID);
                Double dblConvFee = Util.getConvFeeIfApplicable(apiResponses,
                        paymentData.getPayAccountNumbers().size(), paymentData.getPaymentType());
                paymentReqECProfile.setConvenienceFee(dblConvFee + "");
                apiCalls.makeECPaymentSale(paymentData.geteCheckProfile().getProfileId() + "",
                        paymentReqECProfile);
            } else {
                PaymentRequestEC paymentRequestEC = new PaymentRequestEC();
                paymentRequestEC.setClientReferenceId(initPaymentResponse.getTransNo() + "");
                paymentRequestEC.setBankTransitNumber(paymentData.geteCheckProfile().getBankTransitNumber());
                paymentRequestEC.setBankAccountNumber(paymentData.geteCheckProfile().getBankAccountNumber());
                paymentRequestEC.setNameOnBankAccount(paymentData.geteCheckProfile().getNameOnBankAccount());
                paymentRequestEC.setAccountType(paymentData.geteCheckProfile().getAccountType());
                paymentRequestEC.setCreateProfile(paymentData.geteCheckProfile().isRawIsSave());
                paymentRequestEC.setProfileBasedPayment(false);
                paymentRequestEC.setBillAmount(paymentData.getPayAmount());
                Double dblConvFee = Util.getConvFeeIfApplicable(apiResponses,
                        paymentData.getPayAccountNumbers().size(), paymentData.getPaymentType());
                paymentRequestEC.setConvenienceFee(dblConvFee);
                paymentRequestEC.setPaymentAmount(PaymentData.getInstance().getPayAmount() + "");
                paymentRequestEC.setPostbackRequired(true);
                paymentRequestEC.setCustomerAccountNumber(apiResponses.getAuthDetl().getMemberNumber() + "");
                paymentRequestEC.setCustomData("ECheck Payment");
                paymentRequestEC.setApplicationId(AppClientConfig.APPLICATION_ID);
                apiCalls.makeECPaymentSale(paymentRequestEC);
            }

        }
    }

    /**
     * Only a non-empty status shows the failure dialog. In every case the flags are reset, which
     * unlocks the pay button.
     */
    @Override
    public void onFailure(String failureStatus) {
        if (failureStatus != null && failureStatus.length() > 0) {
            super.onFailure(null);
            paymentFailureMessage(failureStatus);
        }

        resetPaymentFlags();
    }

    /**
     * Clears every request flag except isPaymentSettingRequest. isInMakePaymentProcess must be
     * cleared before the enable call, or the button would stay disabled.
     */
    private void resetPaymentFlags() {
        isInitiatePaymentRequest = false;
        isPgPaymentRequest = false;
        isConvFeePgRequest = false;
        isPaymentTokenRequest = false;
        isSchedulePaymentRequest = false;
        isSchedulePaymentDoneRequest = false;
        isCheckLastPaymentRequest = false;
        isInMakePaymentProcess = false;
        enableMakePaymentButton(true);

    }

    /**
     * The dialog cannot be dismissed without pressing OK, and OK leaves this screen through
     * redirectToPreviousScreen, so a failure ends the visit.
     */
    private void paymentFailureMessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                navigationConfig.clearTmpProfile();
                redirectToPreviousScreen();
            }
        });
        builder.show();

    }

    /**
     * Handles each response by checking the flags in a fixed order; only one branch runs, and it
     * clears its own flag first. The pay flow goes from the fee lookup to the last-payment check,
     * then the token, then either schedule and confirm or initiate and sale, and finally to screen
     * 8. The fee flag is checked before the last-payment flag, so a fee response that arrives
     * during the pay flow is applied first and then starts the duplicate check.
     */
    @Override
    public void onResponseComplete() {
        if (isPaymentSettingRequest) {
            isPaymentSettingRequest = false;
            populatePayAmountUI();
            // Shows the fee worked out by Util when the amount is positive, then runs loadConvFee,
            // which may replace it with a gateway lookup.
            if (Util.isConvFeeAvailable(apiResponses.getPaymentSettingRes(), paymentData)) {
                tv_convfeemsg.setVisibility(View.VISIBLE);
                String str = payAmount.getText().toString().trim().replace(",", "");
                Double payAmtVal = Double.parseDouble(util.formateTrailingDoubleZero(Double.parseDouble(str))
                        .replace(",", ""));

                if (payAmtVal > 0) {
                    Double dblConvFee = Util.getConvFeeIfApplicable(apiResponses,
                            paymentData.getPayAccountNumbers().size(), paymentData.getPaymentType());
                    convFee.setText(util.formateTrailingDoubleZero(dblConvFee));
                    setConvFeeMsg(dblConvFee);
                } else {
                    convFee.setText(util.formateTrailingDoubleZero(0D));
                }


                loadConvFee();
            } else {
                tv_convfeemsg.setVisibility(View.GONE);
            }

            Long accNumber = apiResponses.getAccountInfo().getAccountNumber();

            // This runs after loadConvFee, so for a prepaid account the fee and label were
            // computed from the amount that was in the field before this overwrite with the
            // prepaid minimum.
            CustomerAccountRes.CustomerAccount ccAcc = Util.getCustomerAccount(apiResponses, accNumber + "");
            if (ccAcc.isPrepaidAccount()) {
                PaymentSettingRes paymentSettingRes = apiResponses.getPaymentSettingRes();
                payAmount.setText(Util.formateTrailingDoubleZeroStatic(paymentSettingRes.getPrepaidMinimumPaymentAmount()));
            }
            super.onResponseComplete();

        } else if (isConvFeePgRequest) {
            isConvFeePgRequest = false;
            try {
                // The fee returned by the gateway replaces the local estimate in PaymentData and
                // in the label.
                Double dblConvFee = apiResponses.getConvenienceFee().getConvenienceFee();
                String str = payAmount.getText().toString().trim().replace(",", "");
                Double payAmtVal = Double.parseDouble(util.formateTrailingDoubleZero(Double.parseDouble(str))
                        .replace(",", ""));

                paymentData.setConvFeeAmt(dblConvFee);
                convFee.setText(util.formateTrailingDoubleZero(dblConvFee));
                setConvFeeMsg(dblConvFee);
                setMakePaymentText(payAmtVal, dblConvFee);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // During the pay flow the progress stays on, and the chain goes on to the last-payment
            // check instead of ending.
            if (isCheckLastPaymentRequest) {
                requestLastPayment();
            } else {
                super.onResponseComplete();
            }

        } else if (isCheckLastPaymentRequest) {
            isCheckLastPaymentRequest = false;
            try {
                LastPaymentRes lastPaymentRes = apiResponses.getPaymentSettingRes().getLastPaymentRes();

                if (lastPaymentRes != null) {
                    // Treats a payment as a likely duplicate when the amount plus stored fee
                    // exactly equals the last paid amount and that payment falls within the past
                    // 24 hours. For example, paying 100 with a fee of 2.95 after a payment of
                    // 102.95 ten hours ago asks the user to confirm.
                    double totalPaymentAmount = PaymentData.getInstance().getPayAmount() +
                            PaymentData.getInstance().getConvFeeAmt();

                    double paidAmount = lastPaymentRes.getPaymentAmount();
                    String paymentDateWithTime = lastPaymentRes.getPaymentDate();

                    // The last payment date is parsed as day/month/year with a 12-hour time and
                    // AM/PM marker. A parse failure reaches the catch below.
                    Date paymentDate = util.getDateFromStr(paymentDateWithTime, "d/M/yyyy hh:mm:ss a");
                    Calendar rightNow = Calendar.getInstance();
                    rightNow.add(Calendar.HOUR, -24);
                    Date daybeforePaymentDate = rightNow.getTime();

                    if (totalPaymentAmount == paidAmount &&
                            daybeforePaymentDate.before(paymentDate)) {
                        String message = "You have made a recent payment of $"
                                + util.formateTrailingDoubleZero(paidAmount)
                                + " on " + paymentDateWithTime + ". Would you like to proceed with another payment?";
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setCancelable(false);
                        builder.setMessage(message);
                        // Continue goes on to the token request; Cancel stops the progress and
                        // unlocks the button.
                        builder.setNegativeButton("Continue", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                requestPaymentToken();
                            }
                        });

                        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                stopProgressLoading();
                                resetPaymentFlags();
                            }
                        });

                        builder.show();
                    } else {
                        requestPaymentToken();
                    }

                } else {
                    requestPaymentToken();
                }
            } catch (Exception e) {
                // Any error in the check ends the flow and unlocks the button.
                e.printStackTrace();
                resetPaymentFlags();
                super.onResponseComplete();
            }

        } else if (isPaymentTokenRequest) {
            isPaymentTokenRequest = false;
            Double totalPaymentAmount = paymentData.getConvFeeAmt() + paymentData.getPayAmount();
            // Util returns a map whose "result" entry is "false" when the total is over the
            // maximum charge, and whose "msg" entry holds the text to show.
            Map<String, String> result = Util.isLessThanMaxChargeAmount(paymentData.getPaymentType(),
                    totalPaymentAmount, apiResponses.getPaymentSettingRes().getMaxChargeAmount());

            if (result.get("result").equalsIgnoreCase("false")) {
                resetPaymentFlags();
                alertMessageValidations(result.get("msg"));
                super.onResponseComplete();
            } else {
                // The same date test as elsewhere: a future moment schedules the payment, and
                // anything else charges now.
                if (mSelectedDate.after(new Date())) {
                    schedulePayment();
                } else {
                    initiatePayment();
                }
            }
        } else if (isInitiatePaymentRequest) {
            isInitiatePaymentRequest = false;
            processPgPayment();
        } else if (isPgPaymentRequest) {
            // The sale has completed, so the temporary profile is dropped and screen 8 is shown.
            isPgPaymentRequest = false;
            navigationConfig.clearTmpProfile();

            super.onResponseComplete();
            ((AccountMemberActivity) activityInstance).navigateToScreen(8);
            navigationConfig.setFromAddCcEcProfile(false);
        } else if (isSchedulePaymentDoneRequest) {
            isSchedulePaymentDoneRequest = false;
            navigationConfig.clearTmpProfile();
            paymentData.clearData();

            super.onResponseComplete();

            Long accountNumber = apiResponses.getAccountInfo().getAccountNumber();
            int position = apiResponses.getCurrentPosition();

            for (int i = 0; i < apiResponses.getAccountNumberList().getAccounts().size(); i++) {
                long accNum = apiResponses.getAccountNumberList().getAccounts().get(i).getAccountNumber();
                // Long compared with long unboxes, so this compares the numbers themselves rather
                // than object identity.
                if (accountNumber == accNum) {
                    position = i;
                    break;
                }
            }

            apiResponses.setCurrentPosition(position);
            AccountMemberActivity actInstance = (AccountMemberActivity) activityInstance;
            if (navigationConfig.getMakePaymentFrom() == 0) {
                actInstance.navigateToScreen(1);
            } else {
                actInstance.navigateToScreen(22);
            }
        } else if (isSchedulePaymentRequest) {
            isSchedulePaymentRequest = false;
            super.onResponseComplete();

            // The confirmation dialog appears only when the response has a message. Its Done
            // button starts the account refresh that the branch above handles.
            CreateSchedulePaymentResponse createSchedulePaymentResponse = apiResponses.getCreateSchedulePaymentResponse();

            if (createSchedulePaymentResponse != null && createSchedulePaymentResponse.getMessage() != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
                builder.setCancelable(false);
                builder.setMessage(createSchedulePaymentResponse.getMessage());
                builder.setNeutralButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        isSchedulePaymentDoneRequest = true;
                        startProgressLoading(null, getString(R.string.please_wait));
                        String strAccNum = apiResponses.getAccountInfo().getAccountNumber() + "";
                        apiCalls.getAccountInfo(strAccNum);
                    }
                });

                builder.show();
            }
        }

    }

    /**
     * Sets the fee notice text, for example "A convenience fee of $2.95 will be applied to the
     * payment."
     */
    private void setConvFeeMsg(double cf) {
        tv_convfeemsg.setText("A convenience fee of $" + util.formateTrailingDoubleZero(cf) +
                " will be applied to the payment. ");
    }

    /**
     * Counts saved profiles for the pay checks. A card counts as at most 1, because a single card
     * profile object is held, while e-checks count as the list size. A null or empty source gives
     * 0.
     */
    public int countSavedProfile(PROFILE payProfile) {
        int count = 0;
        if (payProfile == PROFILE.CC) {
            if (apiResponses.getCreditCardProfile() != null) count = 1;
        } else {
            if (apiResponses.geteCheckProfiles() != null &&
                    apiResponses.geteCheckProfiles().size() > 0) {
                count = apiResponses.geteCheckProfiles().size();
            }
        }

        return count;
    }

}
