/*
 * Collects and checks the bank details for an e-check payment profile, then creates, updates or
 * temporarily holds that profile depending on the navigation flags in navigationConfig.
 * onCreateView wires the form in a fixed order: field lookup, spinner setup, layout and prefill,
 * then listeners. As the user types, the routing number is matched against the cached routing-bank
 * list to fill in the bank name. Saving runs a chain of validations and then either calls the
 * profile API, stores the profile for quick pay, or keeps an unsaved profile for a payment flow.
 * onResponseComplete turns a finished create or update into a profile reload and then a
 * confirmation dialog.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.AutoPayActivity;
import com.prilano.cfec.QuickPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.app_data.PaymentData;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.dialog.InfoDialog;
import com.prilano.cfec.pojo.ECheckProfile;
import com.prilano.cfec.pojo.InputEC_Profile;
import com.prilano.cfec.pojo.PayProfileModel;
import com.prilano.cfec.pojo.PaymentType;
import com.prilano.cfec.pojo.QuickPayInputData;
import com.prilano.cfec.pojo.RoutingBankNames;
import com.prilano.cfec.pojo.UpdateEC_Profile;
import com.prilano.cfec.ui.NonATMEditTextWithBackPressEvent;
import com.prilano.cfec.util.KeyboardUtils;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.List;

public class AddECheck extends BaseFragment {

    private ImageView bankRoutingInfo;
    private ImageView bankAccInfo;
    private TextView tv_bank_name;
    private LinearLayout layout_switch;
    private LinearLayout layout_cancel;
    private Switch switch_save;
    /**
     * Filled only by spinnerItemSelectedListener from accountTypeList. It stays empty until the
     * spinner reports a selection, and the save check rejects an empty value.
     */
    private String accTypeStr = "";
    private HashMap<Integer, String> hashMapAccountType = new HashMap<>();
    /**
     * Index order matches the spinner positions: 0 is checking and 1 is savings. setData and
     * setQuickPayProfile rely on that order when they call setSelection.
     */
    private String[] accountTypeList = new String[2];
    private PaymentData paymentData;
    /**
     * Index into apiResponses.geteCheckProfiles() of the profile being edited, or -1 when creating
     * a new one. It is static, so the value outlives this fragment. loadData replaces it only when
     * arguments are present, and only backClicked's profile branch sets it back to -1.
     */
    public static int editProfilePosition = -1;
    private Spinner spinnerAccountType;
    private TextInputEditText bankAccNum, nameOnBankAcc, re_enterBankAccNum;
    private NonATMEditTextWithBackPressEvent bankTransitNumber;
    private String nameOnBankAccStr, transitNumberStr, bankAccNumberStr;
    private Button btn_save, btn_cancel;
    private TextView quickPayEC_alert;
    /**
     * Set when a create or update starts. It makes the next onResponseComplete reload the profile
     * list instead of confirming, and onFailure clears it.
     */
    private boolean loadEC_Again = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class fields are assigned before delegating to BaseFragment.onCreate.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.add_ec, container, false);
        // The resize mode keeps the form scrollable above the keyboard, and STATE_VISIBLE opens
        // the keyboard as the screen appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // The order matters. loadData needs the spinner found here, and arrangeUI needs both
        // editProfilePosition and the spinner adapter from loadData. setListeners runs last, so
        // the prefill text set in arrangeUI does not reach the text watchers.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    public void initReferences() {
        nameOnBankAcc = findViewById(R.id.nameOnBankAcc);
        bankTransitNumber = findViewById(R.id.transitNumber);
        bankAccNum = findViewById(R.id.bankAccNum);
        re_enterBankAccNum = findViewById(R.id.re_bankAccNum);

        btn_save = findViewById(R.id.btn_save);
        btn_cancel = findViewById(R.id.btn_cancel);

        bankRoutingInfo = findViewById(R.id.bankRoutingInfo);
        bankAccInfo = findViewById(R.id.bankAccInfo);
        quickPayEC_alert = findViewById(R.id.quickPayEC_alert);
        spinnerAccountType = findViewById(R.id.spinnerAccountType);
        tv_bank_name = findViewById(R.id.bankName);

        layout_switch = findViewById(R.id.layout_switch);
        layout_cancel = findViewById(R.id.layout_cancel);
        switch_save = findViewById(R.id.switch_save);

        paymentData = PaymentData.getInstance();
    }

    public void loadData() {
        // Without arguments the earlier static value is kept, so a position left over from a
        // previous edit still applies.
        if (getArguments() != null)
            editProfilePosition = getArguments().getInt("editProfilePosition", -1);

        accountTypeList[0] = "Checking";
        accountTypeList[1] = "Savings";

        hashMapAccountType.put(0, "Checking");
        hashMapAccountType.put(1, "Savings");
        // The adapter shows accountTypeList in order, so the spinner position doubles as the array
        // index.
        ArrayAdapter<String> spinnerAdapter = util.createSpinAdapter(accountTypeList, activityInstance, R.color.blue);
        spinnerAccountType.setAdapter(spinnerAdapter);

    }

    public void arrangeUI() {
        // Edit mode prefills the fields from the stored profile before the quick-pay prefill
        // below, so in quick-pay mode the quick-pay data overwrites the stored values.
        if (editProfilePosition != -1)
            setData();
        // There are three layouts. Quick pay shows a continue label and an alert. A non-future
        // single or multiple payment shows the save switch, hides cancel and starts with Proceed
        // disabled. Every other case shows a plain save button.
        if (navigationConfig.isFromQuickPay()) {
            btn_save.setText(getString(R.string.continue_txt));
            quickPayEC_alert.setVisibility(View.VISIBLE);
            setQuickPayProfile();
        } else if ((navigationConfig.isFromMakePaymentProfile() && paymentData.getPayment() != PaymentData.Payment.FUTURESINGLE
                && paymentData.getPayment() != PaymentData.Payment.FUTUREMUTLIPLE) ||
                ((navigationConfig.isFromMakeMultiplePaymentNewProfile() &&
                        paymentData.getPayment() != PaymentData.Payment.FUTURESINGLE
                        && paymentData.getPayment() != PaymentData.Payment.FUTUREMUTLIPLE))) {
            layout_switch.setVisibility(View.VISIBLE);
            layout_cancel.setVisibility(View.GONE);
            btn_save.setText("Proceed");
            // Proceed starts disabled, and toggleProceedButton re-enables it once every field is
            // non-empty.
            btn_save.setEnabled(false);
        } else {
            btn_save.setText(getString(R.string.save));
            quickPayEC_alert.setVisibility(View.GONE);
        }

        // Only AccountMemberActivity is cast here. Auto pay and quick pay run in other activities,
        // so their action bar is not hooked.
        if (!navigationConfig.isFromAutoPay() && !navigationConfig.isFromQuickPay()) {
            AccountMemberActivity accountMemberActivity = ((AccountMemberActivity) activityInstance);
            accountMemberActivity.setActionBarListener(actionBarListener);
            accountMemberActivity.setBackVisible();
        }
    }

    public void setListeners() {
        btn_save.setOnClickListener(saveListener);
        btn_cancel.setOnClickListener(cancelListener);
        bankRoutingInfo.setOnClickListener(bankRoutingInfoListener);
        bankAccInfo.setOnClickListener(bankAccInfoListener);
        spinnerAccountType.setOnItemSelectedListener(spinnerItemSelectedListener);
        bankTransitNumber.setOnEditorActionListener(editorActionListener);

        // The shared watcher re-checks the Proceed button after any of the four fields changes.
        bankTransitNumber.addTextChangedListener(textWatcher);
        bankAccNum.addTextChangedListener(textWatcher);
        re_enterBankAccNum.addTextChangedListener(textWatcher);
        nameOnBankAcc.addTextChangedListener(textWatcher);

        // When focus leaves a non-empty routing field, populateBankName runs, which raises an
        // alert if the number matches no known bank.
        bankTransitNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String transitNumberStr = bankTransitNumber.getText().toString().trim();
                if (!hasFocus)
                    if (transitNumberStr != null && !transitNumberStr.isEmpty())
                        populateBankName();
            }
        });

        // This second watcher on the routing field updates the bank label on every edit without
        // alerting. It only runs while the field is non-empty, so clearing the field keeps the
        // last name shown. The save checks test for an empty routing number before they look at
        // the label.
        bankTransitNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String transitNumberStr = bankTransitNumber.getText().toString().trim();
                if (transitNumberStr != null && !transitNumberStr.isEmpty()) {
                    String bankName = getBankName(transitNumberStr);
                    if (bankName.isEmpty())
                        tv_bank_name.setText("");
                    else
                        tv_bank_name.setText(bankName);
                }
            }
        });

        KeyboardUtils.addKeyboardToggleListener(activityInstance, keyboardToggleListener);
    }

    /**
     * A third trigger for the routing-number check: hiding the keyboard runs populateBankName the
     * same way losing focus does.
     */
    private KeyboardUtils.SoftKeyboardToggleListener keyboardToggleListener = new KeyboardUtils.SoftKeyboardToggleListener() {
        @Override
        public void onToggleSoftKeyboard(boolean isVisible) {
            String transitNumberStr = bankTransitNumber.getText().toString().trim();
            if (!isVisible)
                if (transitNumberStr != null && !transitNumberStr.isEmpty())
                    populateBankName();
        }
    };

    @Override
    public void onDestroyView() {
        // The listener is removed here because it is registered on the activity and refers to this
        // fragment's views.
        KeyboardUtils.removeKeyboardToggleListener(keyboardToggleListener);
        super.onDestroyView();
    }

    /**
     * Prefills the form from the quick-pay profile stored in QuickPayInputData, so going back to
     * this screen shows what was entered before. An account type other than the checking string
     * selects savings.
     */
    private void setQuickPayProfile() {
        InputEC_Profile inputEC_profile = QuickPayInputData.getInstance().getInputEC_profile();
        if (inputEC_profile != null) {
            nameOnBankAcc.setText(inputEC_profile.getNameOnBankAccount());
            bankTransitNumber.setText(inputEC_profile.getBankTransitNumber());
            tv_bank_name.setText(getBankName(bankTransitNumber.getText().toString().trim()));
            bankAccNum.setText(inputEC_profile.getBankAccountNumber());
            re_enterBankAccNum.setText(inputEC_profile.getBankAccountNumber());
            if (inputEC_profile.getAccountType().equals(getString(R.string.checking)))
                spinnerAccountType.setSelection(0);
            else
                spinnerAccountType.setSelection(1);
        }
    }

    /**
     * Scans the cached routing list in order and returns the name of the first entry whose routing
     * number equals the argument exactly. It returns "" when the list is null, empty or has no
     * match, and never returns null. For example, "123456789" matches only an entry stored as
     * "123456789", not "123 456 789".
     */
    private String getBankName(String transitNumber) {
        List<RoutingBankNames> routingBankNames = apiResponses.getRoutingBankNames();
        if (routingBankNames != null && routingBankNames.size() > 0) {
            for (RoutingBankNames data : routingBankNames) {
                if (data.getRoutingNumber().equals(transitNumber)) {
                    return data.getName();
                }
            }
        }
        return "";
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            try {
                // Reacts to the Done action or to any key-down event from the routing field.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    populateBankName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false leaves the event unconsumed, so the default editor action still
            // runs.
            return false;
        }
    };

    /**
     * Removes commas and looks the number up. It alerts when a non-empty number has no bank. It
     * returns true only when the field is empty, and false otherwise, whether or not a match was
     * found.
     */
    private boolean populateBankName() {
        String number = bankTransitNumber.getText().toString().trim();
        number = number.replace(",", "");
        String name = "";
        if (!number.isEmpty()) {
            name = getBankName(number);
            if (name.isEmpty())
                alertMessageValidations("Please enter valid routing number.");
        } else {
            return true;
        }
        return false;
    }

    private AdapterView.OnItemSelectedListener spinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                // The position is used directly as the array index, and the catch covers a
                // position outside 0 or 1.
                accTypeStr = accountTypeList[position];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private View.OnClickListener bankRoutingInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showInfoDialog(getString(R.string.bank_routing_info));
        }
    };

    private View.OnClickListener bankAccInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showInfoDialog(getString(R.string.bank_acc_number_info));
        }
    };

    /**
     * The dialog is shown through a transaction added to the back stack, so the back button closes
     * it by popping that entry. The message is passed under the "infoMsg" argument key.
     */
    private void showInfoDialog(String msg) {
        InfoDialog infoDialog = new InfoDialog();
        FragmentManager fm = activityInstance.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("infoMsg", msg);
        infoDialog.setArguments(bundle);
        fragmentTransaction.addToBackStack(null);
        infoDialog.show(fragmentTransaction, "Info");
    }

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            backClicked();
        }

        @Override
        public void onHomeButtonClick() {

        }

        @Override
        public void onClearClick() {

        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            backClicked();
        }
    };

    /**
     * The navigation flags are checked in a fixed order and the first one set decides the target
     * screen. The make-payment flags, and for multiple payments the selected profile, are cleared
     * before leaving, so a later visit does not take the same route.
     */
    private void backClicked() {
        if (navigationConfig.isFromAutoPay()) {
            ((AutoPayActivity) activityInstance).navigateToScreen(60);
        } else if (navigationConfig.isFromProfile()) {
            editProfilePosition = -1;
            ((AccountMemberActivity) activityInstance).navigateToScreen(50);
        } else if (navigationConfig.isFromMakePaymentProfile()) {
            navigationConfig.setFromMakePaymentProfile(false);
            ((AccountMemberActivity) activityInstance).navigateToScreen(55);
        } else if (navigationConfig.isFromMakeMultiplePaymentNewProfile()) {
            navigationConfig.setSelectedProfile(null);
            navigationConfig.setFromMakeMultiplePaymentNewProfile(false);
            ((AccountMemberActivity) activityInstance).navigateToScreen(300);
        } else {
            navigationConfig.setLoadPayDetails(false);
            ((AccountMemberActivity) activityInstance).navigateToScreen(3);
        }
    }

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // These are copied into fields, not locals, because saveTmpEcProfile reads them after
            // validation passes.
            nameOnBankAccStr = nameOnBankAcc.getText().toString().trim();
            transitNumberStr = bankTransitNumber.getText().toString().trim();
            bankAccNumberStr = bankAccNum.getText().toString().trim();
            String reEnteredBankNumberStr = re_enterBankAccNum.getText().toString().trim();

            // Validations run in this order, and the first failure shows its message, moves focus
            // and stops the save. An empty bank label means the routing number matched nothing in
            // getBankName.
            if (accTypeStr.isEmpty()) {
                alertMessageValidations("Account Type: Please select account type.");
            } else if (transitNumberStr.isEmpty()) {
                alertMessageValidations("Bank Routing Number: The required field is empty.");
                bankTransitNumber.requestFocus();
            } else if (tv_bank_name.getText().toString().trim().isEmpty()) {
                alertMessageValidations("Bank Routing Number: Please enter valid routing number.");
                bankTransitNumber.requestFocus();
            } else if (bankAccNumberStr.isEmpty()) {
                alertMessageValidations("Account Number: The required field is empty.");
                bankAccNum.requestFocus();
            } else if (bankAccNumberStr.length() < 4) {
                alertMessageValidations("The bank account number must be at least 4 digits.");
                bankAccNum.requestFocus();
            } else if (bankAccNumberStr.contains("*")) {
                alertMessageValidations("For security reasons, please enter the full account number.");
                bankAccNum.requestFocus();
            } else if (reEnteredBankNumberStr.isEmpty()) {
                alertMessageValidations("Re-enter Account Number: The required field is empty.");
                re_enterBankAccNum.requestFocus();
            } else if (reEnteredBankNumberStr.contains("*")) {
                alertMessageValidations("For security reasons, please enter the full account number.");
                re_enterBankAccNum.requestFocus();
            } else if (!reEnteredBankNumberStr.equals(bankAccNumberStr)) {
                alertMessageValidations("The bank account numbers do not match.");
                bankAccNum.requestFocus();
            } else if (nameOnBankAccStr.isEmpty()) {
                alertMessageValidations("Name on Bank Account: The required field is empty.");
                nameOnBankAcc.requestFocus();
            } else {
                // The flag is set before the branches below, including those that only navigate
                // without an API call.
                loadEC_Again = true;
                // A new profile takes the member number from the quick-pay account info in quick
                // pay, and from the logged-in auth details otherwise.
                if (editProfilePosition == -1) {
                    String memberAccNumber = "";
                    if (navigationConfig.isFromQuickPay())
                        memberAccNumber = apiResponses.getQuickPayAccInfo().getMemberNumber() + "";
                    else
                        memberAccNumber = apiResponses.getAuthDetl().getMemberNumber() + "";
                    InputEC_Profile inputEC_profile = new InputEC_Profile();
                    inputEC_profile.setCustomerAccountNumber(memberAccNumber);
                    inputEC_profile.setAccountType(accTypeStr);
                    inputEC_profile.setNameOnBankAccount(nameOnBankAccStr);
                    inputEC_profile.setBankTransitNumber(transitNumberStr);
                    inputEC_profile.setBankAccountNumber(bankAccNumberStr);
                    inputEC_profile.setCustomData("ECheck profile creation");
                    inputEC_profile.setIsPostbackRequired("False");
                    // Quick pay only stores the input and moves on without an API call. Payment
                    // flows create a server profile only for future single or multiple payments,
                    // and keep a local unsaved profile otherwise. All other flows create the
                    // profile through the API.
                    if (navigationConfig.isFromQuickPay()) {
                        QuickPayInputData.getInstance().setInputEC_profile(inputEC_profile);
                        ((QuickPayActivity) activityInstance).navigateToScreen(72);
                    } else if (navigationConfig.isFromMakePaymentProfile() || navigationConfig.isFromMakeMultiplePaymentNewProfile()) {
                        if (paymentData.getPayment() == PaymentData.Payment.FUTURESINGLE ||
                                paymentData.getPayment() == PaymentData.Payment.FUTUREMUTLIPLE) {
                            startProgressLoading(null, "Please wait...");
                            apiCalls.createECheckProfile(inputEC_profile);
                        } else {
                            saveTmpEcProfile();
                        }
                    } else {
                        startProgressLoading(null, "Please wait...");
                        apiCalls.createECheckProfile(inputEC_profile);
                    }
                } else {
                    // When editing inside a payment flow, the changes are held locally through
                    // saveTmpEcProfile and the stored profile is not updated. Elsewhere, the
                    // update keeps the stored customer number and profile id and replaces the bank
                    // fields.
                    if (navigationConfig.isFromMakePaymentProfile() || navigationConfig.isFromMakeMultiplePaymentNewProfile()) {
                        saveTmpEcProfile();
                    } else {
                        ECheckProfile selectedECProfile = apiResponses.geteCheckProfiles().get(editProfilePosition);
                        UpdateEC_Profile update_ec_profile = new UpdateEC_Profile();
                        update_ec_profile.setCustomerAccountNumber(selectedECProfile.getCustomerAccountNumber());
                        update_ec_profile.setProfileId(selectedECProfile.getProfileId());
                        update_ec_profile.setAccountType(accTypeStr);
                        update_ec_profile.setNameOnBankAccount(nameOnBankAccStr);
                        update_ec_profile.setBankTransitNumber(transitNumberStr);
                        update_ec_profile.setBankAccountNumber(bankAccNumberStr);
                        update_ec_profile.setIsPostbackRequired("False");
                        startProgressLoading(null, "Please wait...");
                        apiCalls.updateECheckProfile(update_ec_profile);
                    }
                }
            }
        }
    };

    private void setData() {

        // Requires editProfilePosition to be a valid index into the cached profile list. get would
        // throw if the list is shorter.
        ECheckProfile selectedECProfile = apiResponses.geteCheckProfiles().get(editProfilePosition);

        nameOnBankAcc.setText(selectedECProfile.getNameOnBankAccount());
        bankTransitNumber.setText(selectedECProfile.getBankTransitNumber());
        bankAccNum.setText(selectedECProfile.getBankAccountNumber());
        // The re-entry field is left blank on purpose, so the account number has to be confirmed
        // again before saving.
        re_enterBankAccNum.setText("");

        if (selectedECProfile.getAccountType().equals(getString(R.string.checking)))
            spinnerAccountType.setSelection(0);
        else
            spinnerAccountType.setSelection(1);

        // Select-all on focus lets the user replace a prefilled account number in a single step.
        bankAccNum.setSelectAllOnFocus(true);
        re_enterBankAccNum.setSelectAllOnFocus(true);

        try {
            String bankName = getBankName(selectedECProfile.getBankTransitNumber());
            // The label is filled only when a bank matches, so an unknown stored routing number
            // leaves it empty and blocks saving until the number is corrected.
            if (bankName != null && bankName.length() > 0)
                tv_bank_name.setText(bankName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a profile that is never sent to the server, carrying the save-switch state as its raw
     * save flag. It stores that profile both as the unsaved e-check profile and, wrapped in a
     * PayProfileModel of type TypeEC, as the selected profile. The single-payment flag is cleared
     * before navigating, while the multiple-payment flag is kept.
     */
    private void saveTmpEcProfile() {
        ECheckProfile eCheckProfile = new ECheckProfile();
        eCheckProfile.setAccountType(accTypeStr);
        eCheckProfile.setNameOnBankAccount(nameOnBankAccStr);
        eCheckProfile.setBankTransitNumber(transitNumberStr);
        eCheckProfile.setBankAccountNumber(bankAccNumberStr);
        eCheckProfile.setRawIsSave(switch_save.isChecked());

        navigationConfig.setUnsavedEcProfile(eCheckProfile);

        PayProfileModel newECProfile = new PayProfileModel(PaymentType.TypeEC, null, eCheckProfile, true);
        navigationConfig.setSelectedProfile(newECProfile);

        if (navigationConfig.isFromMakePaymentProfile()) {
            navigationConfig.setFromMakePaymentProfile(false);
            ((AccountMemberActivity) activityInstance).navigateToScreen(55);
        } else if (navigationConfig.isFromMakeMultiplePaymentNewProfile()) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(300);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            toggleProceedButton();
        }
    };

    /**
     * Checks only that all five values are non-empty. Routing, length and match rules are left to
     * the save listener. It also refreshes the shared string fields as a side effect.
     */
    private boolean validInputs() {
        nameOnBankAccStr = nameOnBankAcc.getText().toString().trim();
        transitNumberStr = bankTransitNumber.getText().toString().trim();
        bankAccNumberStr = bankAccNum.getText().toString().trim();
        String reEnteredBankNumberStr = re_enterBankAccNum.getText().toString().trim();
        if (accTypeStr.isEmpty()
                || transitNumberStr.isEmpty()
                || bankAccNumberStr.isEmpty()
                || reEnteredBankNumberStr.isEmpty()
                || nameOnBankAccStr.isEmpty()
        ) {
            return false;
        }
        return true;
    }

    private void toggleProceedButton() {
        // Only the payment flows start with a disabled button, so other flows are left alone.
        if ((navigationConfig.isFromMakePaymentProfile() || navigationConfig.isFromMakeMultiplePaymentNewProfile())) {
            btn_save.setEnabled(validInputs());
        }
    }

    @Override
    public void onFailure(String failureMessage) {
        super.onFailure(failureMessage);
        // Clearing the flag makes the next onResponseComplete show the confirmation instead of
        // reloading.
        loadEC_Again = false;
    }

    /**
     * A save completes in two rounds. The first completion, from create or update, sees
     * loadEC_Again set, clears it and requests the profile list again, skipping super. The second
     * completion, from that reload, calls super and shows the confirmation. With the flag already
     * false, as after quick-pay navigation or a failure, the dialog is shown at once.
     */
    @Override
    public void onResponseComplete() {
        if (loadEC_Again) {
            loadEC_Again = false;
            // The reload always uses the member number from the auth details.
            apiCalls.getECheckProfile(apiResponses.getAuthDetl().getMemberNumber() + "");
        } else {
            super.onResponseComplete();
            String msg = "";
            // The message depends on editProfilePosition, so it must still hold the edited index
            // at this point.
            if (editProfilePosition == -1)
                msg = "E-Check profile created successfully.";
            else
                msg = "E-Check profile edited successfully.";
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            // The dialog cannot be cancelled, so leaving it always goes through the Ok handler and
            // its navigation.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage(msg);
            alertDialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Profile and payment flows go through backClicked so they use the same flag
                    // clearing. Every other flow returns with pay details set to reload.
                    if (navigationConfig.isFromAutoPay())
                        ((AutoPayActivity) activityInstance).navigateToScreen(60);
                    else if (navigationConfig.isFromProfile() || navigationConfig.isFromMakePaymentProfile()
                            || navigationConfig.isFromMakeMultiplePaymentNewProfile())
                        backClicked();
                    else {
                        navigationConfig.setLoadPayDetails(true);
                        ((AccountMemberActivity) activityInstance).navigateToScreen(3);
                    }
                }
            });
            alertDialogBuilder.show();
        }
    }
}
