/*
 * Shows one account's summary, lets the user pick a card or bank payment source and an amount, and
 * submits a two-stage payment. Eligibility found in loadData decides which methods arrangeUI
 * offers. arrangeUI then picks a default amount from account and settings data. Each change of
 * amount or method runs loadConvFee, which applies a configured fee or asks the gateway for one,
 * then refreshes the total and the Pay button. Shared input lives in the QuickPayInputData
 * instance. Boolean flags tell onResponseComplete which request has returned: quick pay, then the
 * card or e-check sale, then navigation.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.prilano.cfec.QuickPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.app_data.PaymentData;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.InputCC_Profile;
import com.prilano.cfec.pojo.InputEC_Profile;
import com.prilano.cfec.pojo.PaymentRequestCC;
import com.prilano.cfec.pojo.PaymentRequestEC;
import com.prilano.cfec.pojo.QuickPayAccount;
import com.prilano.cfec.pojo.QuickPayAccountsToPay;
import com.prilano.cfec.pojo.QuickPayInput;
import com.prilano.cfec.pojo.QuickPayInputData;
import com.prilano.cfec.pojo.QuickPayResponse;
import com.prilano.cfec.pojo.QuickPaySettings;
import com.prilano.cfec.ui.CustomEditTextWithBackPressEvent;
import com.prilano.cfec.util.AppClientConfig;
import com.prilano.cfec.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class QuickPayFragment extends BaseFragment {

    private TextView tv_convfeemsg, paySrc, convFee, totalAmt, accountNumber, accountBalance,
            txt_convfeeLabel, tv_accountnumber, tv_accountStatus, tv_outstandingbalance, tv_duedate;
    private LinearLayout addPaySrc, layout_convfee, layout_paymethod;
    private TableRow row_duedate;
    private Button makePayment;
    private RadioButton selectCC, selectEC;
    /**
     * The instance from QuickPayInputData.getInstance() holds the payment type, amount, fee, CVV
     * and card or bank profiles that this fragment reads and writes.
     */
    private QuickPayInputData quickPayInputData;
    // Flags telling onResponseComplete which request has just finished
    private boolean setConvFee = false, quickPay = false, continuePay = false,
            enableCC = true, enableEC = true, loadConvFeePG = false;
    private CardView card_error;
    private TextView tv_error;

    private CustomEditTextWithBackPressEvent payAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.quick_pay, container, false);
        // Order matters: the views must be found before loadData fills them, loadData sets
        // enableCC and enableEC for arrangeUI, and listeners are attached last so the setChecked
        // calls made while arranging do not fire them.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        payAmount = (CustomEditTextWithBackPressEvent) findViewById(R.id.payAmtVal);
        payAmount.setCurrency("$ ");
        convFee = (TextView) findViewById(R.id.convFee);
        totalAmt = (TextView) findViewById(R.id.totalAmt);
        makePayment = (Button) findViewById(R.id.quickPay);
        selectCC = (RadioButton) findViewById(R.id.selectCC);
        selectEC = (RadioButton) findViewById(R.id.selectEC);
        addPaySrc = (LinearLayout) findViewById(R.id.addPaySrc);
        paySrc = (TextView) findViewById(R.id.paySrc);
        accountNumber = (TextView) findViewById(R.id.accountNumber);
        accountBalance = (TextView) findViewById(R.id.accountBalance);
        txt_convfeeLabel = (TextView) findViewById(R.id.txt_convfeeLabel);
        layout_convfee = (LinearLayout) findViewById(R.id.layout_convfee);
        layout_convfee.setVisibility(View.GONE);
        layout_paymethod = (LinearLayout) findViewById(R.id.layout_paymethod);

        tv_convfeemsg = (TextView) findViewById(R.id.tv_convfeemsg);

        tv_accountnumber = (TextView) findViewById(R.id.tv_account_number);
        tv_accountStatus = (TextView) findViewById(R.id.tv_account_status);
        tv_outstandingbalance = (TextView) findViewById(R.id.tv_outstandingbalance);
        tv_duedate = (TextView) findViewById(R.id.tv_duedate);
        row_duedate = (TableRow) findViewById(R.id.row_duedate);

        quickPayInputData = QuickPayInputData.getInstance();

        /************* Payment Restricted ****************/
        card_error = (CardView) findViewById(R.id.card_error);
        tv_error = (TextView) findViewById(R.id.tv_error);
    }

    /**
     * Reads the account from apiResponses and decides card and e-check eligibility. It shows the
     * restriction card when Util returns a non-empty message, then fills the account number,
     * status, balance and due date.
     */
    private void loadData() {

        QuickPayAccount quickPayAcc = apiResponses.getQuickPayAccInfo().getAccount();

        /**************** CC & EC Payment Restricted ****************/
        enableCC = Util.getCcEcEligiblePerAccount(apiResponses, "" + quickPayAcc.getAccountNumber(), true, true, true);
        // The boolean after the account number selects card (true) or e-check (false) eligibility
        // for the same account.
        enableEC = Util.getCcEcEligiblePerAccount(apiResponses, "" + quickPayAcc.getAccountNumber(), false, true, true);
        String paymentRestrictedErrorMsg = Util.getPaymentRestrictedMessage(enableCC, enableEC);
        if (paymentRestrictedErrorMsg.length() > 0) {
            card_error.setVisibility(View.VISIBLE);
            tv_error.setText(paymentRestrictedErrorMsg);
        } else {
            card_error.setVisibility(View.GONE);
        }
        /****************************************************************/

        String accNumber = quickPayAcc.getAccountNumber() + "";
        Double acc_balnce = quickPayAcc.getAccountBalance();
        accountNumber.setText(accNumber);

        tv_accountnumber.setText(accNumber);
        tv_accountStatus.setText(quickPayAcc.getAccountStatus() + " " + quickPayAcc.getAccountType());
        tv_outstandingbalance.setText("$ " + Util.formateTrailingDoubleZero(acc_balnce));

        // changeDateFormat only decides whether a due date exists; the displayed text comes from
        // parsing the raw value below.
        String due_date = Util.changeDateFormat(quickPayAcc.getDueDate());
        if (due_date == null || due_date.length() <= 0) {
            row_duedate.setVisibility(View.GONE);
        } else {
            try {
                // The raw value must match yyyy-MM-dd'T'HH:mm:ss and is shown as dd/MM/yyyy; a
                // parse failure is only logged, leaving the row visible with the layout's text.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date dueDate = formatter.parse(quickPayAcc.getDueDate());
                formatter = new SimpleDateFormat("dd/MM/yyyy");
                String formatedDate = formatter.format(dueDate);
                tv_duedate.setText(formatedDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides payment methods the account may not use and chooses a default amount. It fills the
     * amount, fee and total fields, then hands off to setPaySource for the first fee calculation.
     */
    private void arrangeUI() {
        // Without card eligibility, e-check becomes the preselected method.
        if (!enableCC) {
            selectCC.setVisibility(View.GONE);
            selectEC.setChecked(true);
            quickPayInputData.setPaymentType(QuickPayInputData.PAY_EC);
        }

        if (!enableEC) {
            selectEC.setVisibility(View.GONE);
        }

        // With neither method allowed, the type becomes PAY_NONE and the source picker is hidden.
        if (enableCC == false && enableEC == false) {
            quickPayInputData.setPaymentType(QuickPayInputData.PAY_NONE);
            addPaySrc.setVisibility(View.GONE);
        }

        // The method chooser is shown only when both methods are allowed.
        if (enableCC && !enableEC || enableEC && !enableCC) {
            layout_paymethod.setVisibility(View.GONE);
        }

        QuickPayAccount quickPayAcc = apiResponses.getQuickPayAccInfo().getAccount();
        QuickPaySettings quickPaySettings = apiResponses.getQuickPaySettings();
        String payDueAmt = quickPaySettings.getDefaultPaymentAmt();
        // payAmt starts from the stored amount, which is kept when none of the rules below
        // applies.
        Double payAmt = quickPayInputData.getPayAmount(), pastDue = quickPayAcc.getPastDueAmount(),
                prepaid_acc_balnce = Util.getAccountBalancePrepaid(quickPayAcc),
                cutoff = quickPayAcc.getCutoffAmount(), reconnectFee = quickPayAcc.getReconnectFee(),
                additionDeposit = quickPayAcc.getAdditionalDeposit(), disconnectFee = quickPayAcc.getDisconnectFee(),
                prepaidReconnectFee = quickPayAcc.getPrepaidReconnectAmount();

        Double prepaidMinimumPaymentAmount = quickPaySettings.getPaymentSettings().getPrepaidMinimumPaymentAmount();
        // First match wins. Prepaid accounts take the prepaid reconnect amount, else the prepaid
        // minimum. Other accounts take the cutoff total, then any past-due amount, then the
        // "Account Balance" or "Zero" setting. Example: cutoff 50, reconnect 10, deposit 20 and
        // disconnect 5 give 85.
        if (quickPayAcc.isPrepaidAccount()) {
            if (prepaidReconnectFee > 0) {
                payAmt = prepaidReconnectFee;
            } else if (prepaidMinimumPaymentAmount > 0) {
                payAmt = prepaidMinimumPaymentAmount;
            }
        } else if (cutoff > 0) {
            payAmt = (cutoff + reconnectFee + additionDeposit + disconnectFee);
        } else if (cutoff <= 0 && pastDue > 0) {
            payAmt = pastDue;
        } else if (payDueAmt != null && payDueAmt.equalsIgnoreCase("Account Balance")) {
            payAmt = prepaid_acc_balnce;
        } else if (payDueAmt != null && payDueAmt.equalsIgnoreCase("Zero")) {
            payAmt = 0D;
        }

        // A non-positive default shows zeros everywhere, then puts the cursor at the end of the
        // amount text.
        if (payAmt <= 0) {
            payAmount.setText("0.00");
            totalAmt.setText("0.00");
            convFee.setText("0.00");
            payAmount.setSelection(payAmount.getCleanText().toString().trim().length());
        } else {
            // This uses the stored fee; setPaySource below recomputes it through loadConvFee.
            // Example: amount 85 and stored fee 2.50 show a total of 87.50.
            setConvfeeMsg(quickPayInputData.getConvFeeAmt());

            String convFeeStr = Util.formateTrailingDoubleZero(quickPayInputData.getConvFeeAmt());
            convFee.setText(convFeeStr);

            Util.formateTrailingDoubleZero(payAmt);
            payAmount.setText(String.format("%.2f", payAmt));

            Double payTotalVal = payAmt + quickPayInputData.getConvFeeAmt();
            totalAmt.setText(String.format("%.2f", payTotalVal));
            payAmount.setSelection(payAmount.getCleanText().toString().trim().length());
        }
        // Syncs the radio buttons and the source label with the chosen type, and runs the first
        // fee calculation.
        setPaySource();
    }

    private void setListeners() {

        payAmount.setOnEditorActionListener(editorActionListener);

        selectCC.setOnCheckedChangeListener(selectCC_Listener);
        selectEC.setOnCheckedChangeListener(selectEC_Listener);

        makePayment.setOnClickListener(payListener);
        addPaySrc.setOnClickListener(addPaySrcListener);

        // Leaving the field with Back also refreshes the fee and total, not only the editor
        // action.
        payAmount.setOnBackPressListener(new CustomEditTextWithBackPressEvent.MyEditTextListener() {
            @Override
            public void callback() {
                loadConvFee();
            }
        });
    }

    /**
     * Before leaving to add a source, the amount and fee on screen are saved into
     * quickPayInputData, where arrangeUI reads the amount back. An empty amount is saved as 0.
     */
    private View.OnClickListener addPaySrcListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            QuickPayActivity act = (QuickPayActivity) activityInstance;

            String payAmtVal = "", convFeeVal = "";

            payAmtVal = payAmount.getCleanText().toString().trim().replace(",", "");
            // Commas are stripped so Double.parseDouble accepts grouped values, e.g. "1,250.00"
            // becomes 1250.0.
            convFeeVal = convFee.getText().toString().trim().replace(",", "");

            quickPayInputData.setPayAmount(payAmtVal.isEmpty() ? 0D : Double.parseDouble(payAmtVal));
            quickPayInputData.setConvFeeAmt(Double.parseDouble(convFeeVal));

            if (selectCC.isChecked()) {
                act.navigateToScreen(73);
            } else {
                act.navigateToScreen(74);
            }
        }
    };

    /**
     * Reformats the typed amount. On Done or a key-down it first refreshes the fee and total.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            try {
                // Either Done or any key-down counts as finishing the entry.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {

                    String payAmtVal = "";

                    payAmtVal = payAmount.getCleanText().toString().trim().replace(",", "");
                    // An empty field is left untouched and no fee refresh happens.
                    if (payAmtVal.isEmpty())
                        return false;
                    // The fee and total are refreshed before the text is rewritten with Util
                    // formatting and the cursor is moved to the end.
                    loadConvFee();

                    payAmtVal = Util.formateTrailingDoubleZero(Double.parseDouble(payAmtVal));
                    payAmount.setText(payAmtVal);
                    payAmount.setSelection(payAmount.getCleanText().toString().trim().length());
                } else {

                    // Other actions only reformat. An empty or non-numeric field throws here, and
                    // the catch below logs it.
                    String payAmtVal = "";

                    payAmtVal = payAmount.getCleanText().toString().trim().replace(",", "");

                    payAmtVal = Util.formateTrailingDoubleZero(Double.parseDouble(payAmtVal));
                    payAmount.setText(payAmtVal);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false leaves the action unconsumed, so the platform's default handling
            // still runs.
            return false;
        }
    };

    /**
     * Only the checking event is handled. The uncheck event that setPaySource causes on the other
     * button is ignored, so the work runs once per switch.
     */
    private CompoundButton.OnCheckedChangeListener selectCC_Listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                quickPayInputData.setPaymentType(QuickPayInputData.PAY_CC);
                setPaySource();
            }
        }
    };

    /**
     * Mirrors the card listener for e-check.
     */
    private CompoundButton.OnCheckedChangeListener selectEC_Listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                quickPayInputData.setPaymentType(QuickPayInputData.PAY_EC);
                setPaySource();
            }
        }
    };

    /**
     * Recomputes the fee first, then makes both radio buttons and the source label match the
     * stored type. Any type other than PAY_CC, including PAY_NONE, takes the e-check branch.
     */
    private void setPaySource() {

        loadConvFee();

        if (quickPayInputData.getPaymentType() == QuickPayInputData.PAY_CC) {
            selectCC.setChecked(true);
            selectEC.setChecked(false);
            String cardEndNo = "";
            if (quickPayInputData.getInputCC_profile() != null) {
                cardEndNo = quickPayInputData.getInputCC_profile().getCardAccountNumber();
                // Only the last four characters are shown, e.g. a stored number ending in 5678
                // reads "Card Ending in 5678".
                cardEndNo = cardEndNo.substring(cardEndNo.length() - 4, cardEndNo.length());
                paySrc.setText("Card Ending in " + cardEndNo);
            } else {
                // validateProfile compares against this same placeholder to detect a missing card.
                cardEndNo = getString(R.string.add_credit_card);
                paySrc.setText(cardEndNo);
            }
        } else {
            selectCC.setChecked(false);
            selectEC.setChecked(true);
            String bankEndNo = "";
            if (quickPayInputData.getInputEC_profile() != null) {
                bankEndNo = quickPayInputData.getInputEC_profile().getBankAccountNumber();
                // Same last-four display for the bank account number.
                bankEndNo = bankEndNo.substring(bankEndNo.length() - 4, bankEndNo.length());
                paySrc.setText("Account Ending in " + bankEndNo);
            } else {
                bankEndNo = getString(R.string.add_bank_acc);
                paySrc.setText(bankEndNo);
            }
        }
    }

    /**
     * Derives the fee for the current amount and method, then updates the fee label, message,
     * total and Pay button. Any exception, including an empty or non-numeric amount field, resets
     * the fee and total to zero, which disables the button.
     */
    private void loadConvFee() {
        try {
            // When the settings report no quick-pay fee, the total is just the amount and the
            // stored fee is left unchanged.
            if (!Util.isQuickPayConvFeeAvailable(apiResponses.getQuickPaySettings())) {
                tv_convfeemsg.setVisibility(View.GONE);
                double convFeeVal = 0;
                // The text is parsed, formatted by Util.formateTrailingDoubleZero, stripped of
                // commas and parsed again, so the value matches the formatted form.
                double payAmtVal = Double.parseDouble(Util.formateTrailingDoubleZero(Double.parseDouble(payAmount.getCleanText().toString().trim().replace(",", ""))).replace(",", ""));
                setMakePaymentText(payAmtVal, convFeeVal);
                return;
            }
            // These settings decide whether the configured fee applies; when one is false, that
            // method's fee comes from a gateway request instead.
            Boolean chargeCCFee = apiResponses.getQuickPaySettings().getPaymentSettings().isChargeCreditConvenienceFeeByUtility();
            Boolean chargeECFee = apiResponses.getQuickPaySettings().getPaymentSettings().isChargeEcheckConvenienceFeeByUtility();

            double payAmtVal = Double.parseDouble(Util.formateTrailingDoubleZero(Double.parseDouble(payAmount.getCleanText().toString().trim().replace(",", ""))).replace(",", ""));

            // The configured fee for the current method, used whenever the matching setting above
            // is true.
            double convFeeVal = Util.getQuickPayConvFeeIfApplicable(apiResponses, 1, quickPayInputData.getPaymentType());

            // A non-positive amount carries no fee and leaves a disabled "Pay $0.00" button.
            if (payAmtVal <= 0) {
                quickPayInputData.setConvFeeAmt(0D);
                convFee.setText(Util.formateTrailingDoubleZero(0D));
                setMakePaymentText(0D, 0D);
                return;
            }

            if (quickPayInputData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_CC)) {
                if (chargeCCFee) {
                    quickPayInputData.setConvFeeAmt(convFeeVal);
                    setConvfeeMsg(convFeeVal);
                    convFee.setText(Util.formateTrailingDoubleZero(convFeeVal));
                } else {
                    // The gateway call is asynchronous, and its fee is applied later in
                    // onResponseComplete under loadConvFeePG. Until then the total and button use
                    // the configured fee.
                    requestConvFeePG(quickPayInputData.getPaymentType(), payAmtVal);
                }
                setMakePaymentText(payAmtVal, convFeeVal);
            } else if (quickPayInputData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_EC)) {
                if (chargeECFee) {
                    quickPayInputData.setConvFeeAmt(convFeeVal);

                    setConvfeeMsg(convFeeVal);
                    convFee.setText(Util.formateTrailingDoubleZero(convFeeVal));
                } else {
                    requestConvFeePG(quickPayInputData.getPaymentType(), payAmtVal);
                }
                setMakePaymentText(payAmtVal, convFeeVal);
            } else {
                quickPayInputData.setConvFeeAmt(0D);
                convFee.setText(Util.formateTrailingDoubleZero(0D));
                setMakePaymentText(payAmtVal, 0D);
            }
        } catch (Exception e) {
            e.printStackTrace();
            quickPayInputData.setConvFeeAmt(0D);
            convFee.setText(Util.formateTrailingDoubleZero(0D));
            setMakePaymentText(0D, 0D);
        }
    }

    /**
     * The text is always set, but the message is visible only for a positive fee; a fee of 0 hides
     * it.
     */
    private void setConvfeeMsg(double convFeeAmt) {
        tv_convfeemsg.setVisibility(convFeeAmt > 0 ? View.VISIBLE : View.GONE);
        tv_convfeemsg.setText("A convenience fee of $" + Util.formateTrailingDoubleZero(convFeeAmt) + "  will be applied to the payment.");
    }

    /**
     * Shows the amount plus fee as the total and on the button, e.g. 100 and 2.95 give a total of
     * 102.95. The button is enabled only for a non-zero amount with a saved card or bank profile.
     * Either profile counts, whichever method is selected.
     */
    private void setMakePaymentText(Double payAmtVal, Double convFeeVal) {

        Double payTotalVal = payAmtVal + convFeeVal;

        String strTotalAmt = Util.formateTrailingDoubleZero(payTotalVal);
        totalAmt.setText(strTotalAmt);
        boolean paySrcExist = quickPayInputData.getInputCC_profile() == null && quickPayInputData.getInputEC_profile() == null ? false : true;
        if (payAmtVal == 0) {
            makePayment.setText("Pay $0.00");
            makePayment.setEnabled(false);
        } else {
            makePayment.setText("Pay $" + strTotalAmt);
            if (paySrcExist) {
                makePayment.setEnabled(true);
            } else {
                makePayment.setEnabled(false);
            }
        }
    }

    /**
     * Validates and starts the payment. Only the first failing check is shown as an alert.
     */
    private View.OnClickListener payListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // An empty field is rejected before parsing, because parseDouble would throw on it.
            if (payAmount.getCleanText().toString().isEmpty()) {
                alertMessageValidations("Payment Amount: The payment amount can not be zero.");
                payAmount.requestFocus();
                return;
            }
            double amount = Double.parseDouble(payAmount.getCleanText().toString().trim().replace(",", ""));
            // The profile check runs now, but its result is reported only after the zero-amount
            // check.
            String errorMsg = validateProfile();

            // The amount is stored even when a check below fails.
            quickPayInputData.setPayAmount(amount);

            QuickPayAccount quickPayAcc = apiResponses.getQuickPayAccInfo().getAccount();
            QuickPaySettings quickPaySettings = apiResponses.getQuickPaySettings();

            // The limit check uses amount plus stored fee. Util returns a map whose "result" entry
            // is "false" when the limit is exceeded, with the alert text under "msg".
            double payTotalVal = quickPayInputData.getConvFeeAmt() + quickPayInputData.getPayAmount();

            Map<String, String> chargesVal = Util.isLessThanMaxChargeAmount(quickPayInputData.getPaymentType(), payTotalVal,
                    apiResponses.getQuickPaySettings().getPaymentSettings().getMaxChargeAmount());

            if (amount <= 0) {
                alertMessageValidations("Payment Amount: The payment amount can not be zero.");
                payAmount.requestFocus();
            } else if (errorMsg != null) {
                alertMessageValidations(errorMsg);
            } else if (quickPayAcc.isPrepaidAccount() && amount < quickPaySettings.getPaymentSettings().getPrepaidMinimumPaymentAmount()
                    && quickPaySettings.getPaymentSettings().getPrepaidMinimumPaymentAmount() > quickPayAcc.getPrepaidReconnectAmount()) {
                alertMessageValidations("You must pay the minimum amount of $" + quickPaySettings.getPaymentSettings().getPrepaidMinimumPaymentAmount() + ".");
            } else if (chargesVal.get("result").equalsIgnoreCase("false")) {
                alertMessageValidations(chargesVal.get("msg"));
            } else {
                // The flag is set before the request so that onResponseComplete starts the sale
                // stage when it returns.
                quickPay = true;
                startProgressLoading(null, "Please wait...");
                quickPayment();
            }
        }
    };

    /**
     * Detects a missing source by comparing the label with the add-card or add-bank placeholder,
     * and returns null when a source is present. Because the e-check test runs second, its message
     * wins if both match.
     */
    private String validateProfile() {
        String errorMsg = null;
        if (selectCC.isChecked() && paySrc.getText().toString().equalsIgnoreCase(getString(R.string.add_credit_card))) {
            errorMsg = "Please enter Credit Card information to continue.";
        }
        if (selectEC.isChecked() && paySrc.getText().toString().equalsIgnoreCase(getString(R.string.add_bank_acc))) {
            errorMsg = "Please enter E-Check information to continue.";
        }
        return errorMsg;
    }

    /**
     * First stage: registers a payment for the single account, and its response supplies the
     * transaction number that processPayment sends.
     */
    private void quickPayment() {
        QuickPayInput quickPayInput = new QuickPayInput();
        ArrayList<QuickPayAccountsToPay> accountsToPayList = new ArrayList<>();
        QuickPayAccount quickPayAcc = apiResponses.getQuickPayAccInfo().getAccount();
        QuickPayAccountsToPay quickPayAccountsToPay = new QuickPayAccountsToPay();

        quickPayAccountsToPay.setAccountNumber(quickPayAcc.getAccountNumber() + "");
        quickPayAccountsToPay.setPaymentAmount(quickPayInputData.getPayAmount());
        quickPayAccountsToPay.setReconnectFee(quickPayAcc.getReconnectFee());
        quickPayAccountsToPay.setAdditionalDeposit(quickPayAcc.getAdditionalDeposit());
        quickPayAccountsToPay.setShowLiabilityConfirmation(quickPayAcc.getShowLiabilityConfirmation());
        quickPayAccountsToPay.setLiabilityConfirmationAmount(quickPayAcc.getLiabilityConfirmationAmount());
        quickPayAccountsToPay.setCutoffAmount(quickPayAcc.getCutoffAmount());

        // The reconnect fee and deposit are sent both per account and as request totals; with one
        // account, the totals equal that account's values.
        double reconnectFee = 0D, additionDeposit = 0D;
        reconnectFee += quickPayAcc.getReconnectFee();
        additionDeposit += quickPayAcc.getAdditionalDeposit();

        accountsToPayList.add(quickPayAccountsToPay);
        quickPayInput.setAccountsToPay(accountsToPayList);
        quickPayInput.setAmount(quickPayInputData.getPayAmount());
        // The fee sent is the configured one from Util, not a gateway fee held in
        // quickPayInputData.
        quickPayInput.setConvenienceFeeAmount(Util.getQuickPayConvFeeIfApplicable(apiResponses, 1, quickPayInputData.getPaymentType()));
        quickPayInput.setReconnectFee(reconnectFee);
        quickPayInput.setAdditionalDeposit(additionDeposit);
        quickPayInput.setArrangementPaymentAmount(0);
        quickPayInput.setPaymentType("CHARGE");
        quickPayInput.setPaymentDate(null);
        quickPayInput.setReconnectMeter(false);

        apiCalls.callQuickPay(apiResponses.getQuickPayAccInfo().getMemberNumber(), quickPayInput);
    }

    /**
     * Second stage: sends the sale with the selected profile, using the quick-pay transaction
     * number as client reference. Card amounts and fee go as strings and e-check ones as numbers.
     * A type that is neither card nor e-check sends nothing.
     */
    private void processPayment() {
        resetApiCall();

        QuickPayResponse quickPayResp = apiResponses.getQuickPayResponse();
        if (quickPayInputData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_CC)) {
            InputCC_Profile cc = quickPayInputData.getInputCC_profile();
            PaymentRequestCC paymentRequest = new PaymentRequestCC();
            paymentRequest.setClientReferenceId(quickPayResp.getPaySettings().getTransNo() + "");
            paymentRequest.setCardAccountNumber(cc.getCardAccountNumber());
            paymentRequest.setExpiryMonth(cc.getExpiryMonth() + "");
            paymentRequest.setCreateProfile(false);
            paymentRequest.setExpiryYear(cc.getExpiryYear() + "");
            // The CVV comes from quickPayInputData, not from the card profile.
            paymentRequest.setCvv(quickPayInputData.getCvv());
            paymentRequest.setPaymentAmount(quickPayInputData.getPayAmount() + "");
            paymentRequest.setCustomerAccountNumber(apiResponses.getQuickPayAccInfo().getMemberNumber());
            paymentRequest.setBillAmount(quickPayInputData.getPayAmount() + "");
            // Again the configured fee from Util, as in the quick-pay request.
            paymentRequest.setConvenienceFee(Util.getQuickPayConvFeeIfApplicable(apiResponses, 1, quickPayInputData.getPaymentType()) + "");
            paymentRequest.setApplicationId(AppClientConfig.APPLICATION_ID);
            paymentRequest.setNameOnCard(cc.getNameOnCard());
            paymentRequest.setZip(cc.getZip());
            paymentRequest.setCustomData("Credit Card Payment");
            paymentRequest.setIsPostbackRequired(true);
            paymentRequest.setTaxIncludedInBillAmount(1D);
            apiCalls.makeCCPaymentSale(paymentRequest);

        } else if (quickPayInputData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_EC)) {
            InputEC_Profile ec = quickPayInputData.getInputEC_profile();
            PaymentRequestEC paymentRequest = new PaymentRequestEC();
            paymentRequest.setClientReferenceId(quickPayResp.getPaySettings().getTransNo() + "");
            paymentRequest.setBankTransitNumber(ec.getBankTransitNumber());
            paymentRequest.setBankAccountNumber(ec.getBankAccountNumber());
            paymentRequest.setCreateProfile(false);
            paymentRequest.setProfileBasedPayment(false);
            paymentRequest.setApplicationId(AppClientConfig.APPLICATION_ID);
            paymentRequest.setNameOnBankAccount(ec.getNameOnBankAccount());
            paymentRequest.setAccountType(ec.getAccountType());
            paymentRequest.setConvenienceFee(Util.getQuickPayConvFeeIfApplicable(apiResponses, 1, quickPayInputData.getPaymentType()));
            paymentRequest.setBillAmount(quickPayInputData.getPayAmount());
            paymentRequest.setCustomerAccountNumber(apiResponses.getQuickPayAccInfo().getMemberNumber());
            paymentRequest.setCustomData("ECheck Payment");
            paymentRequest.setPostbackRequired(true);
            apiCalls.makeECPaymentSale(paymentRequest);
        }
    }

    /**
     * Checks the flags in a fixed order, so at most one branch handles each response. Quick pay
     * leads to the sale, the sale's completion navigates on, and the two fee branches refresh the
     * display. Each branch clears its own flag so a later response is not handled twice.
     */
    @Override
    public void onResponseComplete() {
        if (quickPay) {
            quickPay = false;
            // continuePay is set before the sale is sent, so the sale's response reaches the
            // navigation branch.
            continuePay = true;
            processPayment();

        } else if (continuePay) {
            super.onResponseComplete();
            continuePay = false;
            ((QuickPayActivity) activityInstance).navigateToScreen(75);
        } else if (setConvFee) {
            setConvFee = false;
            if (Util.isQuickPayConvFeeAvailable(apiResponses.getQuickPaySettings())) {
                tv_convfeemsg.setVisibility(View.VISIBLE);
                double payAmtVal = Double.parseDouble(Util.formateTrailingDoubleZero(Double.parseDouble(payAmount.getCleanText().toString().trim().replace(",", ""))).replace(",", ""));
                if (payAmtVal > 0) {
                    double convFeeVal = Util.getQuickPayConvFeeIfApplicable(apiResponses, 1, quickPayInputData.getPaymentType());
                    convFee.setText(Util.formateTrailingDoubleZero(convFeeVal));
                    setConvfeeMsg(convFeeVal);
                } else {
                    convFee.setText(Util.formateTrailingDoubleZero(0D));
                }
            } else {
                tv_convfeemsg.setVisibility(View.GONE);
            }
            // Prepaid accounts get the prepaid minimum as their amount, followed by a fresh fee
            // calculation.
            if (apiResponses.getQuickPayAccInfo().getAccount().isPrepaidAccount()) {
                QuickPaySettings quickPaySettings = apiResponses.getQuickPaySettings();
                payAmount.setText(Util.formateTrailingDoubleZeroStatic(quickPaySettings.getPaymentSettings().getPrepaidMinimumPaymentAmount()));
                loadConvFee();
            }
            super.onResponseComplete();
        } else if (loadConvFeePG) {
            loadConvFeePG = false;
            // The gateway fee replaces the configured one in the stored data, label, message,
            // total and button.
            double convFeeVal = apiResponses.getConvenienceFee().getConvenienceFee();
            quickPayInputData.setConvFeeAmt(convFeeVal);
            convFee.setText(Util.formateTrailingDoubleZero(convFeeVal));
            setConvfeeMsg(convFeeVal);
            String payAmtText = "";
            payAmtText = payAmount.getCleanText().toString().trim().replace(",", "");
            double payAmtVal = Double.parseDouble(Util.formateTrailingDoubleZero(Double.parseDouble(payAmtText)).replace(",", ""));
            setMakePaymentText(payAmtVal, convFeeVal);
            super.onResponseComplete();
        }
    }

    /**
     * Sets loadConvFeePG before calling, so the response goes to the gateway-fee branch. The
     * amount is sent as Java's default double text, e.g. 100 becomes "100.0".
     */
    private void requestConvFeePG(String strPaymentType, double payAmtVal) {
        loadConvFeePG = true;
        startProgressLoading(null, "Please wait...");
        String accountNo = "" + apiResponses.getQuickPayAccInfo().getAccount().getAccountNumber();
        apiCalls.getConvenienceFee(strPaymentType, AppClientConfig.APPLICATION_ID, accountNo, payAmtVal + "");
    }


    /**
     * Empty or null messages are not passed to the base class. The payment flags are cleared so a
     * later response is not treated as a continuation of the failed request.
     */
    @Override
    public void onFailure(String errorMsg) {
        if (errorMsg != null && errorMsg.length() > 0) {
            super.onFailure(errorMsg);
        }
        setConvFee = false;
        quickPay = false;
        continuePay = false;
    }
}
