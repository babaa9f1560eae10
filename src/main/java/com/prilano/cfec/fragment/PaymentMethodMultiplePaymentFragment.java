/*
 * Lets a user pick a saved or newly entered card or bank profile to pay several accounts at once,
 * shows the convenience fee and the payment date, and then either schedules a future payment or
 * runs an immediate one. onCreateView calls initReferences, loadData, arrangeUI and setListeners
 * in that order. Tapping a profile row in the adapter sets selectedProfile and calls
 * toggleProceedButton, which in multiple-pay mode copies the profile into the PaymentData
 * singleton, sets the date and loads the fee. The proceed button checks the input and then posts a
 * schedule or initiate request. onResponseComplete reads a set of boolean flags to decide which
 * request to send next, with shared state held in PaymentData, navigationConfig and apiResponses.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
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
import com.prilano.cfec.util.CustomListView;
import com.prilano.cfec.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PaymentMethodMultiplePaymentFragment extends BaseFragment {

    /**
     * Rows for adding a new card or bank profile; they are hidden when the payment type is not
     * allowed, for future-dated payments, or after returning from the new-profile flow.
     */
    private LinearLayout layout_new_cc_profile, layout_new_ec_profile;
    private LinearLayout linearLayoutPaymentdate ;
    private TextView tv_payment_date;
    private TextView txt_convfeeVal, txt_convfeeLabel;
    private CustomListView profileListview;
    private PayProfileAdapter payProfileAdapter;
    private Button btn_proceed;


    /**
     * The list shown by the adapter; the adapter holds this same list object, so selection toggles
     * in the adapter change these models directly.
     */
    private ArrayList<PayProfileModel> payProfileModelList;
    private PaymentData paymentData;
    private PayProfileModel selectedProfile = null;
    /**
     * Starts as the current moment, so a payment made without opening the date picker counts as
     * immediate.
     */
    private Date mSelectedDate=new Date();
    private DatePickerDialog picker=null;
    /**
     * Holds only the accounts from multiplePayList that are selected and have a positive amount;
     * totals, fee counts and scheduled entries are all computed from it.
     */
    private List<AccountNumberMultiplePay> selectedAccountList = new ArrayList<>();
    private List<AccountNumberMultiplePay> multiplePayList = new ArrayList<>();

    /**
     * With this constructor multiplePayList stays an empty list, so loadData adds no accounts.
     */
    public PaymentMethodMultiplePaymentFragment() {
    }

    /**
     * Keeps the caller's list reference; loadData filters it into selectedAccountList.
     */
    public PaymentMethodMultiplePaymentFragment(List<AccountNumberMultiplePay> selectedAccountList) {
        this.multiplePayList = selectedAccountList;
    }

    /**
     * Set just before the server fee request so onResponseComplete treats the next response as a
     * fee result.
     */
    private boolean loadConvFeePG = false;
    /**
     * These flags tell onResponseComplete which request just returned: schedule post, initiate
     * call, sale call, or the account-list refresh after a scheduled payment.
     */
    private boolean isSchedulePayment = false,initPay = false,continuePay = false, isSchedulePaymentDone = false;


    /**
     * Only the back action does anything; home and clear are ignored on this screen.
     */
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener()
    {
        @Override
        public void onBackClick()
        {
            backClicked();
        }

        @Override
        public void onHomeButtonClick()
        {
        }

        @Override
        public void onClearClick()
        {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Both base-class fields are assigned before super.onCreate, so they are already set when
        // the base class's onCreate runs.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated view is stored in the base-class field that findViewById in initReferences
        // reads, so it must be assigned first.
        view = inflater.inflate(R.layout.make_multiple_payment_method_fragment, container, false);

        // Keeps the keyboard hidden on entry and stops the window from resizing when it opens.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // The order matters: views must be bound before arrangeUI touches them, and loadData must
        // fill selectedAccountList before arrangeUI, whose toggleProceedButton may compute totals
        // and fees from that list.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }

    void initReferences()
    {
        layout_new_cc_profile = (LinearLayout) findViewById(R.id.layout_new_cc_profile);
        layout_new_ec_profile = (LinearLayout) findViewById(R.id.layout_new_ec_profile);
        linearLayoutPaymentdate = (LinearLayout) findViewById(R.id.paymentdatelayout);
        tv_payment_date =  (TextView) findViewById(R.id.tv_payment_date);
        txt_convfeeVal = (TextView) findViewById(R.id.txt_convfeeVal);
        txt_convfeeLabel = (TextView) findViewById(R.id.txt_convfeeLabel);

        profileListview = (CustomListView) findViewById(R.id.listview);
        btn_proceed = (Button) findViewById(R.id.btn_proceed);
    }


    void loadData()
    {
        paymentData = PaymentData.getInstance();
        // Runs only in multiple-pay mode. The shared list is cleared first so that coming back to
        // this screen does not add the same accounts again.
        if(navigationConfig.isFromMakeMultiplePayment()){
            paymentData.getPayAccountNumbersMultiplePay().clear();
            paymentData.setPayment(PaymentData.Payment.MULTIPLE);
            for (AccountNumberMultiplePay acc:multiplePayList
                 ) {
                // For example, three selected accounts with amounts 50, 0 and 20 give two kept
                // accounts and a total of 70; unselected accounts are dropped whatever their
                // amount.
                if(acc.isSelected() && acc.getPayAmount() > 0) {
                    selectedAccountList.add(acc);
                    paymentData.getPayAccountNumbersMultiplePay().add(acc);
                }
            }
        }
    }

    void arrangeUI()
    {
        // The cast assumes the host activity is AccountMemberActivity; setting the listener sends
        // the action bar's back button to backClicked.
        AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
        activity.setActionBarListener(actionBarListener);
        activity.setBackVisible();

        boolean isAllowCcPayment = false, isAllowEcPayment = false;

        // When coming from the single make-payment flow, eligibility is worked out for the account
        // at the current position; otherwise the caller's stored flags decide it.
        if (navigationConfig.isFromMakePayment()) {
            String accNo = "" + apiResponses.getAccountNumberList().getAccounts()
                    .get(apiResponses.getCurrentPosition()).getAccountNumber();

            // The two calls differ only in the second argument, true for card eligibility and
            // false for bank eligibility.
            isAllowCcPayment = Util.getCcEcEligiblePerAccount(apiResponses,accNo,true,false,true);

            isAllowEcPayment = Util.getCcEcEligiblePerAccount(apiResponses,accNo,false,false,true);
        } else {

            isAllowCcPayment = navigationConfig.isAllowCcPayment();
            isAllowEcPayment = navigationConfig.isAllowEcPayment();
        }

        payProfileModelList = new ArrayList<>();

        /*add saved credit card profiles*/
        if (isAllowCcPayment) {
            // After returning from the add-profile flow, saved profiles are not listed, so only
            // the newly entered unsaved profile can be picked.
            if (!navigationConfig.isFromMakeMultiplePaymentNewProfile()) {
                /*if Credit card profile added then add to list*/
                if (apiResponses.getCreditCardProfile() != null) {
                    // At most one saved card profile exists, so at most one saved card row is
                    // added.
                    CreditCardProfile cCardProfile = apiResponses.getCreditCardProfile();
                    boolean isSelected = isMatchSelectedProfile(cCardProfile, null);
                    // The saved card is listed only when Util.validateCcType returns null for its
                    // card type name.
                    if (Util.validateCcType(apiResponses, cCardProfile.getCardTypeName(), false) == null)
                        payProfileModelList.add(new PayProfileModel(PaymentType.TypeCC, cCardProfile, null, isSelected));
                    /*Disabling Add New CC at future date*/
                    if (paymentData.getPayment() == PaymentData.Payment.FUTURESINGLE || paymentData.getPayment() == PaymentData.Payment.FUTUREMUTLIPLE)
                        layout_new_cc_profile.setVisibility(View.GONE);
                }
            }

            /*add previous CC profile which is made but not saved(posted)*/
            if (navigationConfig.getUnsavedCcProfile() != null
                    && paymentData.getPayment() != PaymentData.Payment.FUTURESINGLE
                    && paymentData.getPayment() != PaymentData.Payment.FUTUREMUTLIPLE) {
                // An entered but not yet posted card profile is offered only for non-future
                // payments.
                boolean isSelected = isMatchSelectedProfile(navigationConfig.getUnsavedCcProfile(), null);
                payProfileModelList.add(new PayProfileModel(PaymentType.TypeCC, navigationConfig.getUnsavedCcProfile(), null, isSelected));
            }
        } else
            layout_new_cc_profile.setVisibility(View.GONE);


        /*add saved bank account profiles*/
        if (isAllowEcPayment) {
            if (!navigationConfig.isFromMakeMultiplePaymentNewProfile()) {
                /*if bank account profiles added then add to list*/
                if (apiResponses.geteCheckProfiles() != null && apiResponses.geteCheckProfiles().size() > 0) {
                    // Every saved bank profile becomes its own row, each checked for a match with
                    // the earlier selection.
                    for (ECheckProfile eCheckProfile : apiResponses.geteCheckProfiles()) {
                        boolean isSelected = isMatchSelectedProfile(null, eCheckProfile);
                        payProfileModelList.add(new PayProfileModel(PaymentType.TypeEC, null, eCheckProfile, isSelected));
                    }

                    /*Disabling Add New EC at future date*/
                    if (paymentData.getPayment() == PaymentData.Payment.FUTURESINGLE || paymentData.getPayment() == PaymentData.Payment.FUTUREMUTLIPLE)
                        layout_new_ec_profile.setVisibility(View.GONE);
                }
            }

            /*add previous EC profile which is made but not saved(posted)*/
            if (navigationConfig.getUnsavedEcProfile() != null
                    && paymentData.getPayment() != PaymentData.Payment.FUTURESINGLE
                    && paymentData.getPayment() != PaymentData.Payment.FUTUREMUTLIPLE) {
                // As with cards, an unsaved bank profile is shown only when the payment is not
                // future-dated.
                boolean isSelected = isMatchSelectedProfile(null, navigationConfig.getUnsavedEcProfile());
                payProfileModelList.add(new PayProfileModel(PaymentType.TypeEC, null, navigationConfig.getUnsavedEcProfile(), isSelected));
            }
        } else
            layout_new_ec_profile.setVisibility(View.GONE);

        // The adapter gets the same list, so later setSelected calls on its models also change
        // payProfileModelList.
        payProfileAdapter = new PayProfileAdapter(payProfileModelList, getContext());
        profileListview.setAdapter(payProfileAdapter);
        profileListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                PayProfileModel profile = payProfileModelList.get(position);
            }
        });

        // The first row marked as already selected becomes the current selection. In multiple-pay
        // mode toggleProceedButton then restores the date and fee display, so returning to the
        // screen shows the earlier choice again.
        for (PayProfileModel profile : payProfileModelList) {
            if (profile.isSelected()) {
                selectedProfile = profile;
                toggleProceedButton();
                break;
            }
        }

        // This runs after the profile checks and hides both add rows on return from the
        // new-profile flow, even when the payment types allow them.
        if (navigationConfig.isFromMakeMultiplePaymentNewProfile()) {
            layout_new_cc_profile.setVisibility(View.GONE);
            layout_new_ec_profile.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when navigationConfig holds a selected profile of the same type. Two cards
     * match when both are remote or both are not, without comparing further. Two bank profiles
     * match when both are local, or both are remote with equal profile ids. For example, with a
     * selected remote bank profile of id 5 and saved remote ids 5 and 7, only the row with id 5 is
     * marked.
     */
    private boolean isMatchSelectedProfile(CreditCardProfile cCardProfile, ECheckProfile eCheckProfile)
    {
        boolean isSelected = false;

        if (navigationConfig.getSelectedProfile() != null) {
            if (cCardProfile != null && navigationConfig.getSelectedProfile().getType() == PaymentType.TypeCC) {
                if (Util.isRemoteCcProfile(navigationConfig.getSelectedProfile().getCreditCardProfile())
                        && Util.isRemoteCcProfile(cCardProfile)) {
                    isSelected = true;
                } else if (!Util.isRemoteCcProfile(navigationConfig.getSelectedProfile().getCreditCardProfile())
                        && !Util.isRemoteCcProfile(cCardProfile)) {
                    isSelected = true;
                }
            } else if (eCheckProfile != null && navigationConfig.getSelectedProfile().getType() == PaymentType.TypeEC) {
                if (Util.isRemoteEcProfile(navigationConfig.getSelectedProfile().geteCheckProfile())
                        && Util.isRemoteEcProfile(eCheckProfile)) {
                    // Objects.equals also returns true when both ids are null, and does not throw
                    // on a null id.
                    if (java.util.Objects.equals(navigationConfig.getSelectedProfile().geteCheckProfile().getProfileId(), eCheckProfile.getProfileId()))
                        isSelected = true;
                } else if (!Util.isRemoteEcProfile(navigationConfig.getSelectedProfile().geteCheckProfile())
                        && !Util.isRemoteEcProfile(eCheckProfile)) {
                    isSelected = true;
                }
            }
        }

        return isSelected;
    }

    void setListeners()
    {
        layout_new_cc_profile.setOnClickListener(newCcProfileListener);
        layout_new_ec_profile.setOnClickListener(newEcProfileListener);
        btn_proceed.setOnClickListener(btnProceedListener);
    }

    /**
     * Always drops the selected profile. Leaving for the single make-payment flow only resets that
     * flag; otherwise the unsaved card and bank profiles and the multiple-pay flag are cleared
     * too.
     */
    private void backClicked()
    {
        navigationConfig.setSelectedProfile(null);
        AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
        if (navigationConfig.isFromMakePayment()) {
            navigationConfig.setFromMakePayment(false);
            activity.navigateToScreen(3);
        } else {
            navigationConfig.setUnsavedCcProfile(null);
            navigationConfig.setUnsavedEcProfile(null);
            navigationConfig.setFromMakeMultiplePayment(false);
            activity.navigateToScreen(100);
        }
    }

    private View.OnClickListener newCcProfileListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            navigateAddCcScreen();
        }
    };

    /**
     * The new-profile flag set here makes arrangeUI, on return, list only the unsaved profile and
     * hide the add rows.
     */
    private void navigateAddCcScreen()
    {
        navigationConfig.setFromMakeMultiplePaymentNewProfile(true);
        final AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
        activity.navigateToScreen(37);
    }

    private View.OnClickListener newEcProfileListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Same flag as for a new card, so the bank add flow returns to the same reduced list.
            navigationConfig.setFromMakeMultiplePaymentNewProfile(true);
            final AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
            activity.navigateToScreen(38);
        }
    };

    /**
     * Attached only when the global setting allows future-dated payments. The picker opens on the
     * current mSelectedDate and limits choices to a window from now to 60 days ahead.
     */
    private View.OnClickListener paydateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Calendar cal = Calendar.getInstance();
            cal.setTime(mSelectedDate);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int month = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);
            picker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    try {
                        // Any selected non-prepaid account more than 30 days past due on the
                        // picked date aborts the pick, after the alert, before the date is stored.
                        // An exception is only logged and the pick goes on.
                        for(AccountNumberMultiplePay acc:selectedAccountList){
                            // Accounts without a due date string are skipped;
                            // validateAccountDueDate shows the alert itself before returning
                            // false.
                            if(acc.isSelected() && (acc.getDueDate() != null && (acc.getDueDate().length() > 0))) {
                                if (!validateAccountDueDate(acc, year, month, dayOfMonth))
                                    return;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Calendar.getInstance keeps the current time of day. Picking today therefore
                    // gives a moment just before the check below runs, so after(new Date()) is
                    // false and the payment stays immediate. Picking tomorrow makes it true.
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, month);
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    mSelectedDate = cal.getTime();
                    // The label is updated before the unsaved-profile check, so the picked date is
                    // shown even when that check stops the fee load.
                    tv_payment_date.setText(Util.getStringFromDate(mSelectedDate));

                    // A future date with a profile that is not stored remotely clears the payment
                    // data and asks for another method, and the fee is not reloaded.
                    if(mSelectedDate.after(new Date()) && checkFutureDateWithNotSavedPaymentSelected())
                        return;

                    // Recomputing the fee also updates the proceed button text, which depends on
                    // whether the new date is in the future.
                    loadConvFee();
                }
            }, year, month, day);

            /*allow dates from today up to 60 days ahead*/
            Calendar minCalendar = Calendar.getInstance();
            // The minimum is the current moment, so earlier days cannot be chosen.
            picker.getDatePicker().setMinDate(minCalendar.getTimeInMillis());

            // The same calendar is moved forward, so the maximum is exactly 60 days after the
            // minimum.
            minCalendar.add(Calendar.DATE,60);
            picker.getDatePicker().setMaxDate(minCalendar.getTimeInMillis());

            picker.show();
        }
    };

    private View.OnClickListener btnProceedListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Checks run in this order and the first failure shows its alert: no payment type,
            // total over the maximum charge, no profile of the type exists at all, no profile of
            // the type is chosen. The total includes the fee; for example, 70 in accounts plus a
            // 2.5 fee is checked as 72.5.
            if (navigationConfig.isFromMakeMultiplePayment()){
                double totalAmount = paymentData.getConvFeeAmt() + getTotalAmount();
                // The returned map is read for the keys "result" and "msg".
                Map<String,String> checkPayLimit = Util.isLessThanMaxChargeAmount(paymentData.getPaymentType(),totalAmount,apiResponses.getPaymentSettingRes().getMaxChargeAmount());
                if (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_NONE))
                    alertMessageValidations("Sorry. No payment method selected. Please try again.");
                else if(checkPayLimit.get("result").equalsIgnoreCase("false"))
                    alertMessageValidations(checkPayLimit.get("msg"));
                else if ((paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_CC)
                        && paymentData.getCcProfile() == null && countSavedProfile(PaymentFragment.PROFILE.CC) == 0) ||
                        (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_EC)
                                && paymentData.geteCheckProfile() == null && countSavedProfile(PaymentFragment.PROFILE.EC) == 0))
                    alertMessageValidations("Please set up a payment method.");
                else if ((paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_CC)
                        && paymentData.getCcProfile() == null)
                        || (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_EC) && paymentData.geteCheckProfile() == null))
                    alertMessageValidations("Please select a payment method.");
                else {
                    // The progress indicator stays up until onResponseComplete handles the reply.
                    // A strictly future date schedules the payment; anything else starts an
                    // immediate payment.
                    startProgressLoading(null,"Please wait...");
                    if(mSelectedDate.after(new Date())) {
                        isSchedulePayment = true;
                        schedulePayment();
                    }else{
                        initPay = true;
                        initiatePayment();
                    }
                }

            }
            else{
                // Outside multiple-pay mode the screen acts only as a picker: it hands the choice
                // back through navigationConfig and returns to the calling flow.
                navigationConfig.setSelectedProfile(selectedProfile);
                final AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
                if (navigationConfig.isFromMakePayment()) {
                    navigationConfig.setFromMakePayment(false);
                    activity.navigateToScreen(3);
                }
                else{
                    navigationConfig.setFromMakeMultiplePayment(false);
                    activity.navigateToScreen(101);
                }
            }
        }
    };

    /**
     * The button is enabled only with a selection. In multiple-pay mode each new selection also
     * pushes the profile into PaymentData and reloads the date and fee.
     */
    private void toggleProceedButton()
    {
        if (selectedProfile != null){
            btn_proceed.setEnabled(true);
            if(navigationConfig.isFromMakeMultiplePayment()){
                loadDataForMultiplePay();
            }
        }
        else
            btn_proceed.setEnabled(false);
    }

    /*validating account due date*/
    private boolean validateAccountDueDate(AccountNumberMultiplePay acc, int year, int month, int dayOfMonth)
    {

        // Returns false only after showing the alert, so callers just stop. Accounts with an empty
        // due date always pass.
        String dueDate =acc.getDueDate();

        if (dueDate != null && dueDate.length() > 0)
        {

            // The due date string is expected in a date-time form with a literal T; it is shown to
            // the user as month/day/year.
            Date due_date = util.getDateFromStr(dueDate, "yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
            String str_due_date = df.format(due_date);

            Calendar cal = Calendar.getInstance();
            // Only year, month and day are replaced, so the limit keeps the current time of day.
            cal.set(year, month, dayOfMonth);
            // The limit is the picked date minus 30 days: a due date 31 days before it fails, 29
            // days before it passes. Prepaid accounts never fail.
            cal.add(Calendar.DAY_OF_MONTH, -30);
            Date min_date = cal.getTime();

            if (!acc.getIsPrepaidAccount() && due_date.before(min_date))
            {
                alertMessageValidations("Date cannot be 30 days past your due date of " + str_due_date);

                return false;
            }
        }

        return true;
    }
    /**
     * Returns true when the chosen card or bank profile is not stored remotely. In that case it
     * also wipes the chosen method from PaymentData and navigationConfig, and shows an alert
     * asking for another method.
     */
    private boolean checkFutureDateWithNotSavedPaymentSelected()
    {
        if((paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_CC) && !Util.isRemoteCcProfile(paymentData.getCcProfile()))
                || (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_EC) && !Util.isRemoteEcProfile(paymentData.geteCheckProfile()))) {

            paymentData.clearDataIfFutureDate();
            navigationConfig.setSelectedProfile(null);
            alertMessageValidations("Future date selected, please update payment method.");

            return true;
        }

        return false;
    }

    /**
     * Picks the fee source. When no fee applies, the label is hidden and the button shows the
     * plain total. When the utility charges the fee for the chosen type, a locally computed fee is
     * stored and shown. Otherwise a server fee request is sent, and the button shows the local
     * figure until onResponseComplete replaces it.
     */
    private void loadConvFee()
    {
        try {
            // These are Boolean objects; a null from the settings makes the if checks below throw,
            // which takes the catch path and resets the fee to zero.
            Boolean isChargeCreditConvenienceFeeByUtility = apiResponses.getPaymentSettingRes().isChargeCreditConvenienceFeeByUtility();
            Boolean isChargeECheckConvenienceFeeByUtility = apiResponses.getPaymentSettingRes().isChargeEcheckConvenienceFeeByUtility();

            // The fee below is computed from the count of selected accounts, not from this amount.
            double amount = getTotalAmount();

            double convFeeAmt = getConvFee();

            if(!Util.isConvFeeAvailable(apiResponses.getPaymentSettingRes(),paymentData)) {
                txt_convfeeLabel.setVisibility(View.GONE);
                txt_convfeeVal.setText("");
                setMakePaymentText(amount, 0);
            } else if (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_CC)) {

                if(isChargeCreditConvenienceFeeByUtility){
                    paymentData.setConvFeeAmt(convFeeAmt);
                    txt_convfeeVal.setText("A convenience fee of $" + util.formateTrailingDoubleZero(convFeeAmt) +"  will be applied to the payment.");
                }
                else{
                    // The fee value is not stored here; it is stored in onResponseComplete when
                    // the server replies.
                    requestConvFeePG(paymentData.getPaymentType(), amount);
                }

                setMakePaymentText(amount, convFeeAmt);

            }
            else if (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_EC)) {
                if(isChargeECheckConvenienceFeeByUtility){
                    paymentData.setConvFeeAmt(convFeeAmt);
                    txt_convfeeVal.setText("A convenience fee of $" + util.formateTrailingDoubleZero(convFeeAmt) +"  will be applied to the payment.");
                }
                else{
                    requestConvFeePG(paymentData.getPaymentType(), amount);
                }

                setMakePaymentText(amount, convFeeAmt);
            }
            else {
                // Any payment type other than card or bank check gets a zero fee.
                paymentData.setConvFeeAmt(0.0);
                txt_convfeeVal.setText("");
                setMakePaymentText(amount, 0);
            }
        }catch (Exception e){
            // On any failure the fee is zeroed and the button is given zero for both amount and
            // fee.
            e.printStackTrace();
            paymentData.setConvFeeAmt(0.0);
            txt_convfeeVal.setText("");
            setMakePaymentText(0, 0);
        }
    }


    /**
     * Adds pay amounts of the selected accounts; for example, 50 and 20 give 70. An empty list
     * gives 0.
     */
    private double getTotalAmount() {
        double totalAmount = 0;
        for(AccountNumberMultiplePay acc:selectedAccountList){
            if(acc.isSelected())
                totalAmount += acc.getPayAmount();
        }
        return totalAmount;
    }

    /**
     * The fee depends on how many accounts are paid and the payment type, not on the amounts.
     */
    private double getConvFee() {
        return Util.getConvFeeIfApplicable(apiResponses,countSelected(),paymentData.getPaymentType());
    }

    private int countSelected() {
        int selectedCount = 0;
        for(AccountNumberMultiplePay acc:selectedAccountList){
            if(acc.isSelected())
                selectedCount ++;
        }
        return selectedCount;
    }

    /**
     * For future dates the button reads "Pay Later" and the fee text is cleared. Otherwise it
     * shows the sum of amount and fee, formatted by Util; for example, 70 and 2.5 are passed as
     * 72.5.
     */
    private void setMakePaymentText(double amount,double convFeeAmt)
    {
        String amtStr = Util.formateTrailingDoubleZero(amount + convFeeAmt);

        if(mSelectedDate.after(new Date())){
            btn_proceed.setText("Pay Later");
            txt_convfeeVal.setText("");
        }else
            btn_proceed.setText("Pay $" + amtStr);
    }




    /**
     * The flag must be set before the call so that the matching onResponseComplete runs the fee
     * branch. The request uses the current account's number and the total amount as a string, not
     * per-account amounts.
     */
    private void requestConvFeePG(String paymentType, double amount)
    {
        loadConvFeePG = true;
        startProgressLoading(null,"Please wait...");
        String acNumber = "" + apiResponses.getAccountInfo().getAccountNumber();
        apiCalls.getConvenienceFee(paymentType, AppClientConfig.APPLICATION_ID, acNumber,"" + amount);
    }

    /**
     * Makes the chosen profile the active payment method: it stores it in navigationConfig and
     * PaymentData, shows the date row, and restores a stored future date or falls back to now. The
     * date is clickable only when the global setting is "Y". It ends by reloading the fee.
     */
    private void loadDataForMultiplePay()
    {
        navigationConfig.setSelectedProfile(selectedProfile);
        linearLayoutPaymentdate.setVisibility(View.VISIBLE);
        // The cached fee response is cleared before a new fee may be requested for the new
        // profile.
        apiResponses.setConvenienceFee(null);

        PayProfileModel profileModel = navigationConfig.getSelectedProfile();

        if(profileModel != null)
        {
            Util.getTitlePayProfile(profileModel);

            btn_proceed.setEnabled(true);

            // Setting the payment type here is what the proceed checks, the fee logic and
            // processPayment later branch on.
            if(profileModel.getType() == PaymentType.TypeCC)
            {
                paymentData.setPaymentType(PaymentData.PAY_CC);
                paymentData.setCcProfile(profileModel.getCreditCardProfile());
            }
            else if(profileModel.getType() == PaymentType.TypeEC)
            {
                paymentData.setPaymentType(PaymentData.PAY_EC);
                paymentData.seteCheckProfile(profileModel.geteCheckProfile());

            }

        }

        // A future date saved in PaymentData from an earlier pass is reused; otherwise the date
        // becomes the current moment, which counts as immediate.
        if(paymentData.getFutureDate() != null) {
            mSelectedDate = paymentData.getFutureDate();
            tv_payment_date.setText(Util.getStringFromDate(mSelectedDate));
        }else {
            mSelectedDate = new Date();
            tv_payment_date.setText(Util.getStringFromDate(mSelectedDate));
        }

        // Only the exact string "Y" enables the picker; any other value or a missing key leaves
        // the date greyed out and not clickable.
        String futurePayAllowSetting = Util.globalSettingHashMap(apiResponses.getGlobalConfigParams()).get("ALLOW_FUTURE_DATED_PAYMENTS");
        if("Y".equals(futurePayAllowSetting)) {
            tv_payment_date.setOnClickListener(paydateListener);
            tv_payment_date.setTextColor(Color.BLACK);
        }
        else
            tv_payment_date.setTextColor(Color.GRAY);

        loadConvFee();
    }


    /**
     * One callback serves every request from this screen. The flags are tested in a fixed order
     * and only the first one set is handled, so each request must set its own flag before it is
     * sent.
     */
    @Override
    public void onResponseComplete()
    {
        if(loadConvFeePG){

            loadConvFeePG = false;

            // A fee of zero or less clears the fee text but is still stored and added to the
            // button total.
            double convFeeAmt = apiResponses.getConvenienceFee().getConvenienceFee();

            paymentData.setConvFeeAmt(convFeeAmt);
            if(convFeeAmt <= 0){
                txt_convfeeVal.setText("");
            }
            else{
                txt_convfeeVal.setText("A convenience fee of $" +util.formateTrailingDoubleZero(convFeeAmt) +" will be applied to the payment.");
            }

            double amount = getTotalAmount();
            setMakePaymentText(amount,convFeeAmt);
            super.onResponseComplete();
        }
        else if(isSchedulePayment){
            // super.onResponseComplete runs before the dialog. If the response or its message is
            // null, no dialog is shown and nothing further happens.
            isSchedulePayment = false;
            super.onResponseComplete();
            CreateSchedulePaymentResponse schedulePaymentResponse = apiResponses.getCreateSchedulePaymentResponse();
            if(schedulePaymentResponse != null && schedulePaymentResponse.getMessage() != null){
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(currentFragmentInstance.getActivity());
                // The dialog cannot be dismissed except through Done, which starts the
                // account-list refresh and sets the flag for its response.
                builderSingle.setCancelable(false);
                builderSingle.setMessage(schedulePaymentResponse.getMessage());
                builderSingle.setNeutralButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        isSchedulePaymentDone = true;
                        startProgressLoading(null, getString(R.string.please_wait));
                        apiCalls.getAccountList(apiResponses.getAuthDetl().getMemberNumber().toString());

                    }
                });
                builderSingle.show();
            }
        }
        else if(initPay){
            // super.onResponseComplete is not called here; the flow moves straight to the sale
            // request, and continuePay routes that reply to the next branch.
            initPay = false;
            continuePay = true;
            processPayment();
        }else if(continuePay){
            super.onResponseComplete();
            continuePay = false;
            // After the sale reply the multiple-pay state and temporary profiles are cleared
            // before leaving the screen.
            navigationConfig.setFromMultiplePay(false);
            navigationConfig.clearTmpProfile();
            AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
            activity.navigateToScreen(8);
        }
        else if(isSchedulePaymentDone){
            // Handles the refreshed account list after a scheduled payment: clears all payment
            // state, then finds the current account's new index, keeping the old index when no
            // match is found.
            isSchedulePaymentDone = false;
            navigationConfig.clearTmpProfile();
            paymentData.clearData();
            super.onResponseComplete();
            Long currentAcNo = apiResponses.getAccountInfo().getAccountNumber();
            int posToSet = apiResponses.getCurrentPosition();
            for (int i = 0; i < apiResponses.getAccountNumberList().getAccounts().size(); i++) {
                if (currentAcNo == apiResponses.getAccountNumberList().getAccounts().get(i).getAccountNumber()) {
                    posToSet = i;
                    break;
                }
            }
            apiResponses.setCurrentPosition(posToSet);
            AccountMemberActivity activity = (AccountMemberActivity) activityInstance;

            // Which screen comes next depends on whether getMakePaymentFrom returns 0.
            if(navigationConfig.getMakePaymentFrom() == 0 ) {
                activity.navigateToScreen(1);
            }else
                activity.navigateToScreen(22);
        }
    }

    /**
     * Shows one row per profile with a checkbox. At most one row is selected at a time, and the
     * fragment's selectedProfile and proceed button are updated on each tap.
     */
    public class PayProfileAdapter extends ArrayAdapter<PayProfileModel>  implements View.OnClickListener
    {
        private ArrayList<PayProfileModel> profileList;
        Context mContext;
        private int lastPosition = -1;

        public PayProfileAdapter(ArrayList<PayProfileModel> payProfileList, Context context)
        {
            super(context, R.layout.item_pay_profile, payProfileList);
            this.profileList = payProfileList;
            this.mContext = context;
        }

        @Override
        public void onClick(View v)
        {
            int position=(Integer) v.getTag();
            Object object = getItem(position);
            PayProfileModel dataModel = (PayProfileModel) object;
        }

        private class ViewHolderPayProfile
        {
            LinearLayout main;
            TextView tv_title;
            TextView tv_subtitle;
            CheckBox chb_profile;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            PayProfileModel actPayProfileModel = getItem(position);
            ViewHolderPayProfile viewHolder; // view lookup cache stored in tag

            final View result;

            // Rows are recycled: a new view gets its holder stored in its tag, and a reused view
            // takes the holder from that tag.
            if (convertView == null)
            {
                viewHolder = new ViewHolderPayProfile();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.item_pay_profile, parent, false);

                viewHolder.main = (LinearLayout) convertView.findViewById(R.id.main);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
                viewHolder.chb_profile = (CheckBox) convertView.findViewById(R.id.ckb_profile);

                result=convertView;
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolderPayProfile) convertView.getTag();
                result=convertView;
            }

            lastPosition = position;

            // The title and subtitle come from the pair returned by Util, first and second in that
            // order.
            Pair typePair = Util.getTitlePayProfile(actPayProfileModel);
            String title = (String) typePair.first;
            String sub_title = (String) typePair.second;

            // The checkbox only reflects the model; taps are handled on the row layout below.
            viewHolder.chb_profile.setChecked(actPayProfileModel.isSelected());
            viewHolder.tv_title.setText(title);
            viewHolder.tv_subtitle.setText(sub_title);

            // The row stores its own position in its tag, and the click handler reads it back. A
            // recycled row is given its new position here each time it is bound.
            viewHolder.main.setTag(position);
            viewHolder.main.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    /*toggle the tapped profile and deselect all others*/
                    int selectedPos = -1;
                    // The tapped row flips its state and every other row is cleared, so at most
                    // one stays selected. Tapping the selected row again clears all rows, which
                    // makes selectedProfile null and disables the proceed button.
                    for(int i=0; i<profileList.size(); i++)
                    {
                        if (Integer.parseInt("" + v.getTag()) == i)
                            profileList.get(i).setSelected(!profileList.get(i).isSelected());
                        else
                            profileList.get(i).setSelected(false);

                        if(profileList.get(i).isSelected())
                            selectedPos = i;
                    }

                    if(selectedPos == -1)
                        selectedProfile = null;
                    else
                        selectedProfile = profileList.get(selectedPos);

                    // Redraws the checkboxes before toggleProceedButton, which may load fees and
                    // the date for the new choice.
                    PayProfileAdapter.this.notifyDataSetChanged();
                    toggleProceedButton();
                }
            });

            return result;
        }
    }

    /**
     * A card count is 0 or 1, since at most one saved card profile exists; for bank checks it is
     * the number of saved profiles. Only saved profiles are counted, not unsaved entries.
     */
    public int countSavedProfile(PaymentFragment.PROFILE _payProfile)
    {
        int profileCount = 0;

        if (_payProfile == PaymentFragment.PROFILE.CC)
        {
            if (apiResponses.getCreditCardProfile() != null)
                profileCount = 1;
        }
        else
        {
            if (apiResponses.geteCheckProfiles() != null && apiResponses.geteCheckProfiles().size() > 0)
                profileCount = apiResponses.geteCheckProfiles().size();
        }

        return profileCount;
    }

    /**
     * Builds a scheduled-payment request with one entry per selected account and the summed
     * amount. The due date, derived status and prepaid flag in each entry come from the current
     * account info, not from that entry's account. The reply is handled in the isSchedulePayment
     * branch.
     */
    private void schedulePayment() {

        SchedulePayment schedulePayment = new SchedulePayment();
        AuthDetl authDetl = apiResponses.getAuthDetl();
        AccountInfo accountInfo = apiResponses.getAccountInfo();
        PaymentData.getInstance().getPayAmount();

        ArrayList<SchedulePayment.SchedulePayAccNumber> accountsToPay = new ArrayList<>();
        SchedulePayment.SchedulePayAccNumber accountNumber;
        double totalAmount = 0;
        for(AccountNumberMultiplePay acc:selectedAccountList){
            if(acc.isSelected()) {
                accountNumber = new SchedulePayment.SchedulePayAccNumber();
                accountNumber.setAccountNumber("" + acc.getAccountNumber());
                totalAmount += acc.getPayAmount();
                accountNumber.setAccountBalance(acc.getAccountBalance());
                accountNumber.setPaymentAmount(acc.getPayAmount());
                accountNumber.setDueDate(accountInfo.getDueDate());
                accountNumber.setReconnectFee(0.0);
                accountNumber.setAdditionalDeposit(0.0);
                accountNumber.setArrangementAmount(0.0);
                accountNumber.setShowLiabilityConfirmation(false);
                accountNumber.setDerivedStatus(accountInfo.getDerivedStatus());
                accountNumber.setPrepaidAccount(accountInfo.getPrepaidAccount());
                accountNumber.setCutoffAmount(0.0);
                // The overpay amount is set to the account balance and the pay amount to the
                // user's amount, so both are sent.
                accountNumber.setOverPayAmount(acc.getAccountBalance());
                accountNumber.setDisconnectFee(0.0);
                accountNumber.setPrepaidReconnectAmount(0.0);
                accountsToPay.add(accountNumber);
            }
        }
        schedulePayment.setAccountsToPay(accountsToPay);

        schedulePayment.setMemberNumber("" + authDetl.getMemberNumber());
        schedulePayment.setAmount(totalAmount);
        schedulePayment.setReconnectFee(0.0);
        schedulePayment.setAdditionalDeposit(0.0);
        schedulePayment.setArrangementAmount(0.0);
        schedulePayment.setReconnectMeter(accountInfo.getCollectMeterReading());

        String tranType = "Credit";
        if(paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_CC)) {
            schedulePayment.setToken(paymentData.getCcProfile().getToken());
            // The card number is sent as twelve asterisks followed by the token.
            schedulePayment.setCreditcardNumber("************" + paymentData.getCcProfile().getToken());
            schedulePayment.setCardHolderName(paymentData.getCcProfile().getNameOnCard());
            // The type id sent is one less than the profile's card type; for example, type 3 is
            // sent as "2".
            schedulePayment.setCreditCardTypeId("" + (paymentData.getCcProfile().getCardType() - 1));
            schedulePayment.setExpiryMonth("" + paymentData.getCcProfile().getExpMonth());
            schedulePayment.setExpiryYear("" + paymentData.getCcProfile().getExpYear());
            schedulePayment.setZip(paymentData.getCcProfile().getBillingAddrZip());
            tranType = "Credit";
        }else if(paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_EC)) {
            schedulePayment.setToken("" + paymentData.geteCheckProfile().getProfileId());
            schedulePayment.setBankAccountHolderName(paymentData.geteCheckProfile().getNameOnBankAccount());
            schedulePayment.setRoutingNumber(paymentData.geteCheckProfile().getBankTransitNumber());
            String bankAccNo = paymentData.geteCheckProfile().getBankAccountNumber();
            // Asterisks already in the stored number are removed before six are added; for
            // example, "****1234" becomes "******1234".
            bankAccNo = bankAccNo.replaceAll("[*]","");
            schedulePayment.setBankAccountNumber("******"+bankAccNo);
            schedulePayment.setAccountType(paymentData.geteCheckProfile().getAccountType());
            // A "checking" account, in any letter case, is sent as 27 and any other type as 37,
            // replacing the value set just before.
            if(paymentData.geteCheckProfile().getAccountType().equalsIgnoreCase("checking"))
                schedulePayment.setAccountType( "" + 27);
            else
                schedulePayment.setAccountType("" + 37);
            tranType = "Check";
        }

        schedulePayment.setTransactionType(tranType);
        schedulePayment.setStreetAddress("");
        schedulePayment.setCity("");
        schedulePayment.setState("");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Only the calendar date is sent, in year-month-day form, so the time of day in
        // mSelectedDate is dropped.
        schedulePayment.setPaymentDate(""+sdf.format(mSelectedDate));
        apiCalls.postSchedulePayment(schedulePayment);
    }

    /**
     * Sums amounts, reconnect fees and deposits over the selected accounts in navigationConfig's
     * multiple-pay list. For example, two accounts of 50 and 20 with reconnect fees 10 and 0 give
     * an amount of 70 and a reconnect fee of 10. The total is stored in PaymentData because
     * processPayment reads it as the bill amount.
     */
    private void initiatePayment(){

        InitPayment initPayment = new InitPayment();
        ArrayList<InitPayAccNumber> listInitPayAccNumbers = new ArrayList<>();
        InitPayAccNumber initPayAccNumber;
        double reconnectFee = 0;
        double additionalDeposit = 0;
        double paymentAmount = 0.0;
        double convFeeAmount = 0.0;

        for(AccountNumberMultiplePay acc:navigationConfig.getMultiplePayList()) {
            if (acc.isSelected()) {
                initPayAccNumber = new InitPayAccNumber();
                initPayAccNumber.setAccountNumber("" + acc.getAccountNumber());
                paymentAmount += acc.getPayAmount();
                initPayAccNumber.setPaymentAmount(acc.getPayAmount());
                initPayAccNumber.setReconnectFee(acc.getReconnectFee());
                initPayAccNumber.setAdditionalDeposit(acc.getAdditionalDeposit());
                initPayAccNumber.setShowLiabilityConfirmation(acc.getShowLiabilityConfirmation());
                initPayAccNumber.setLiabilityConfirmationAmount(acc.getLiabilityConfirmationAmount());
                initPayAccNumber.setCutoffAmount(acc.getCutoffAmount());
                reconnectFee += acc.getReconnectFee();
                additionalDeposit += acc.getAdditionalDeposit();
                listInitPayAccNumbers.add(initPayAccNumber);
            }
        }
        paymentData.setPayAmount(paymentAmount);
        initPayment.setAccountsToPay(listInitPayAccNumbers);
        initPayment.setAmount(paymentAmount);
        // The fee is computed again from the count of selected accounts in selectedAccountList,
        // not read from the value stored in PaymentData.
        convFeeAmount = Util.getConvFeeIfApplicable(apiResponses,countSelected(),paymentData.getPaymentType());
        initPayment.setConvenienceFeeAmount(convFeeAmount);
        initPayment.setReconnectFee(reconnectFee);
        initPayment.setAdditionalDeposit(additionalDeposit);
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

        // The call is made under the current account and member number. Its reply reaches the
        // initPay branch, which goes on to processPayment.
        apiCalls.initiatePayment(""+apiResponses.getAccountInfo().getAccountNumber(),""+apiResponses.getAuthDetl().getMemberNumber(),initPayment);

    }

    /**
     * Sends the sale using the transaction number from the initiate response as the client
     * reference. There are four request shapes: a remote card profile, an entered card, a remote
     * bank profile, or entered bank details. The fee is recomputed in each, and the reply is
     * handled by the continuePay branch.
     */
    private void processPayment() {

        InitPaymentResponse initPaymentResponse = apiResponses.getInitPaymentResponse();

        if (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_CC)) {
            if (Util.isRemoteCcProfile(paymentData.getCcProfile())) {

                PaymentReqCCProfile paymentReqCCProfile = new PaymentReqCCProfile();

                paymentReqCCProfile.setClientReferenceId("" + initPaymentResponse.getTransNo());

                paymentReqCCProfile.setClientId(initPaymentResponse.getClientId());

                paymentReqCCProfile.setCustomerAccountNumber("" + apiResponses.getAuthDetl().getMemberNumber());

                // The remote-profile card request always asks for a profile to be created; the
                // entered-card request uses the user's save choice instead.
                paymentReqCCProfile.setCreateProfile(true);

                paymentReqCCProfile.setBillAmount(""+paymentData.getPayAmount());

                double convFeeAmt = Util.getConvFeeIfApplicable(apiResponses,countSelected(),paymentData.getPaymentType());

                paymentReqCCProfile.setConvenienceFee(""+convFeeAmt);

                paymentReqCCProfile.setApplyClientServiceFee("0");

                paymentReqCCProfile.setCustomData("Credit Card Payment");

                paymentReqCCProfile.setApplicationId(AppClientConfig.APPLICATION_ID);

                paymentReqCCProfile.setCCMerchantId(initPaymentResponse.getMerchantId());

                paymentReqCCProfile.setBankNumber("");

                paymentReqCCProfile.setIsPostbackRequired(true);

                paymentReqCCProfile.setTaxIncludedInBillAmount(0.0);

                apiCalls.makeCCPaymentSale(paymentReqCCProfile);
            }
            else {
                PaymentRequestCC paymentRequestCC = new PaymentRequestCC();

                paymentRequestCC.setClientReferenceId("" + initPaymentResponse.getTransNo());

                paymentRequestCC.setClientId(initPaymentResponse.getClientId());
                paymentRequestCC.setApplicationId(AppClientConfig.APPLICATION_ID);

                paymentRequestCC.setCustomerAccountNumber("" + apiResponses.getAuthDetl().getMemberNumber());

                // Raw card number, CVV and expiry are taken from the unsaved profile entered
                // earlier.
                paymentRequestCC.setCreateProfile(paymentData.getCcProfile().isRawIsSave());

                paymentRequestCC.setCardAccountNumber(paymentData.getCcProfile().getRawCardNumber());

                paymentRequestCC.setExpiryMonth("" + paymentData.getCcProfile().getExpMonth());
                paymentRequestCC.setExpiryYear("" + paymentData.getCcProfile().getExpYear());

                paymentRequestCC.setCvv(paymentData.getCcProfile().getRawCVV());

                paymentRequestCC.setZip(paymentData.getCcProfile().getBillingAddrZip());

                paymentRequestCC.setIsPostbackRequired(true);
                paymentRequestCC.setNameOnCard(paymentData.getCcProfile().getNameOnCard());

                paymentRequestCC.setBillAmount(""+PaymentData.getInstance().getPayAmount());
                double convFeeAmt = Util.getConvFeeIfApplicable(apiResponses,countSelected(),paymentData.getPaymentType());
                paymentRequestCC.setConvenienceFee(""+convFeeAmt);

                paymentRequestCC.setTaxIncludedInBillAmount(0.0);

                paymentRequestCC.setCustomData("Credit Card Payment");

                apiCalls.makeCCPaymentSale(paymentRequestCC);
            }
        }
        else if(paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_EC))
        {
            if(Util.isRemoteEcProfile(paymentData.geteCheckProfile()))
            {
                PaymentReqECProfile paymentReqEC = new PaymentReqECProfile();

                double convFeeAmt = Util.getConvFeeIfApplicable(apiResponses,countSelected(),paymentData.getPaymentType());

                paymentReqEC.setBillAmount(paymentData.getPayAmount());

                paymentReqEC.setCustomerAccountNumber( "" + apiResponses.getAuthDetl().getMemberNumber());
                paymentReqEC.setCustomData("ECheck Payment");
                paymentReqEC.setPostbackRequired(true);
                paymentReqEC.setClientReferenceId("" + initPaymentResponse.getTransNo());
                paymentReqEC.setApplicationId(AppClientConfig.APPLICATION_ID);

                paymentReqEC.setConvenienceFee(""+convFeeAmt);

                // The remote bank sale passes the profile id as a separate argument instead of
                // bank details.
                apiCalls.makeECPaymentSale(""+paymentData.geteCheckProfile().getProfileId(),paymentReqEC);
            }else {

                PaymentRequestEC paymentRequestEC = new PaymentRequestEC();

                paymentRequestEC.setClientReferenceId("" + initPaymentResponse.getTransNo());

                paymentRequestEC.setBankTransitNumber(paymentData.geteCheckProfile().getBankTransitNumber());

                paymentRequestEC.setBankAccountNumber(paymentData.geteCheckProfile().getBankAccountNumber());

                paymentRequestEC.setNameOnBankAccount(paymentData.geteCheckProfile().getNameOnBankAccount());

                paymentRequestEC.setAccountType(paymentData.geteCheckProfile().getAccountType());

                // Entered bank details create a profile only when the user chose to save them.
                paymentRequestEC.setCreateProfile(paymentData.geteCheckProfile().isRawIsSave());

                paymentRequestEC.setProfileBasedPayment(false);

                paymentRequestEC.setBillAmount(paymentData.getPayAmount());
                double convFeeAmt = Util.getConvFeeIfApplicable(apiResponses,countSelected(),paymentData.getPaymentType());
                paymentRequestEC.setConvenienceFee(convFeeAmt);

                // The bill amount is set as a number and the payment amount as a string, both from
                // PaymentData's total.
                paymentRequestEC.setPaymentAmount("" + PaymentData.getInstance().getPayAmount());

                paymentRequestEC.setPostbackRequired(true);

                paymentRequestEC.setCustomerAccountNumber("" + apiResponses.getAuthDetl().getMemberNumber());

                paymentRequestEC.setCustomData("ECheck Payment");

                paymentRequestEC.setApplicationId(AppClientConfig.APPLICATION_ID);

                apiCalls.makeECPaymentSale(paymentRequestEC);
            }
        }

    }
}
