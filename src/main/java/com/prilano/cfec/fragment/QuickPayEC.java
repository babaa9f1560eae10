/*
 * Collects the bank details for an electronic check payment, checks them and stores them as an
 * InputEC_Profile in the shared QuickPayInputData instance before moving to screen 72. When the
 * view is built, the form is refilled from any profile already stored there, so coming back to
 * this screen shows the last saved entries. The save listener runs a fixed chain of checks and
 * stops at the first one that fails, showing its message and focusing the field involved. The two
 * info icons share showInfoDialog, which passes the message text to an InfoDialog.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.prilano.cfec.QuickPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.dialog.InfoDialog;
import com.prilano.cfec.pojo.InputEC_Profile;
import com.prilano.cfec.pojo.QuickPayInputData;
import com.google.android.material.textfield.TextInputEditText;

public class QuickPayEC extends BaseFragment {
    public static int editProfilePosition = -1;
    private TextInputEditText bankTransitNumber, bankAccNum, re_enterBankAccNum, nameOnBankAcc;
    private RadioButton checking, savings;
    private Button save;
    private String nameOnBankAccStr, transitNumberStr, bankAccNumberStr, accTypeStr;
    private ImageView bankRoutingInfo, bankAccInfo;
    /**
     * Becomes true once a profile passes every check and is stored.
     */
    private boolean loadEC_Again = false;
    private TextView quickPayEC_alert;
    /**
     * The two info listeners differ only in the string resource they pass to showInfoDialog.
     */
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
    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Values are trimmed, so a field holding only spaces counts as empty in the checks
            // below.
            nameOnBankAccStr = nameOnBankAcc.getText().toString().trim();
            transitNumberStr = bankTransitNumber.getText().toString().trim();
            bankAccNumberStr = bankAccNum.getText().toString().trim();
            String reEnteredAccNumberStr = re_enterBankAccNum.getText().toString().trim();

            // The account type is chosen before validation: checking when that button is checked,
            // otherwise the savings string.
            if(checking.isChecked()) accTypeStr = getString(R.string.checking);
            else accTypeStr = getString(R.string.savings);

            // Only the first failing check is reported. For example, account number "12*" fails
            // the length check (3 < 4) before it reaches the asterisk check.
            if (!savings.isChecked() && !checking.isChecked()) {
                alertMessageValidations("Account Type: Please select account type.");
            } else if (transitNumberStr.isEmpty()) {
                alertMessageValidations("Bank Routing Number: The required field is empty.");
                bankTransitNumber.requestFocus();
            } else if (bankAccNumberStr.isEmpty()) {
                alertMessageValidations("Account Number: The required field is empty.");
                bankAccNum.requestFocus();
            } else if (bankAccNumberStr.length() < 4) {
                alertMessageValidations("Account Number length should be atleast 4.");
                bankAccNum.requestFocus();
            } else if (bankAccNumberStr.contains("*")) {
                alertMessageValidations("For security reasons, please enter the full account number.");
                bankAccNum.requestFocus();
            } else if (reEnteredAccNumberStr.isEmpty()) {
                alertMessageValidations("Re-enter Account Number: The required field is empty.");
                re_enterBankAccNum.requestFocus();
            } else if (reEnteredAccNumberStr.contains("*")) {
                alertMessageValidations("For security reasons, please enter the full account number.");
                re_enterBankAccNum.requestFocus();
            } else if (!reEnteredAccNumberStr.equals(bankAccNumberStr)) {
                alertMessageValidations("Account Number and Confirm Account Number doesn't match.");
                bankAccNum.requestFocus();
            } else if (nameOnBankAccStr.isEmpty()) {
                alertMessageValidations("Name on Bank Account: The required field is empty.");
                nameOnBankAcc.requestFocus();
            } else {
                loadEC_Again = true;
                // Appending to an empty string turns the member number getter's value into text.
                // The quick pay flag on navigationConfig chooses whether it comes from the quick
                // pay account info or from the auth details.
                String customerAccountNumberStr = "";
                if (navigationConfig.isFromQuickPay()) {
                    customerAccountNumberStr = customerAccountNumberStr + apiResponses.getQuickPayAccInfo().getMemberNumber();
                } else {
                    customerAccountNumberStr = customerAccountNumberStr + apiResponses.getAuthDetl().getMemberNumber();
                }

                InputEC_Profile inputEC_profile = new InputEC_Profile();
                inputEC_profile.setCustomerAccountNumber(customerAccountNumberStr);
                inputEC_profile.setAccountType(accTypeStr);
                inputEC_profile.setNameOnBankAccount(nameOnBankAccStr);
                inputEC_profile.setBankTransitNumber(transitNumberStr);
                inputEC_profile.setBankAccountNumber(bankAccNumberStr);
                // The postback flag and the custom data are the same fixed strings for every
                // profile built here.
                inputEC_profile.setIsPostbackRequired("True");
                inputEC_profile.setCustomData("ECheck profile creation");

                // Storing the profile in the singleton is what lets setQuickPayProfile refill this
                // form the next time the view is created.
                QuickPayInputData.getInstance().setInputEC_profile(inputEC_profile);
                ((QuickPayActivity) activityInstance).navigateToScreen(72);
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both fields are assigned before the base onCreate runs, so they are already set while it
        // executes.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.quick_pay_ec, container, false);
        // Keeps the soft keyboard shown and resizes the window around it, so the form fields are
        // not covered.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // References must be looked up first, because arrangeUI writes into the fields and
        // setListeners attaches handlers to them.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }

    public void initReferences() {
        nameOnBankAcc = (TextInputEditText) findViewById(R.id.nameOnBankAcc);
        bankTransitNumber = (TextInputEditText) findViewById(R.id.transitNumber);
        bankAccNum = (TextInputEditText) findViewById(R.id.bankAccNum);
        re_enterBankAccNum = (TextInputEditText) findViewById(R.id.re_bankAccNum);
        checking = (RadioButton) findViewById(R.id.checking);
        savings = (RadioButton) findViewById(R.id.saving);
        save = (Button) findViewById(R.id.save);
        bankRoutingInfo = (ImageView) findViewById(R.id.bankRoutingInfo);
        bankAccInfo = (ImageView) findViewById(R.id.bankAccInfo);
        quickPayEC_alert = (TextView) findViewById(R.id.quickPayEC_alert);
    }

    public void loadData() {

    }

    public void arrangeUI() {
        setQuickPayProfile();
    }

    public void setListeners() {
        save.setOnClickListener(saveListener);
        bankRoutingInfo.setOnClickListener(bankRoutingInfoListener);
        bankAccInfo.setOnClickListener(bankAccInfoListener);
    }

    /**
     * Both account number fields receive the same stored number, so an unedited form passes the
     * match check again. Any stored type other than the checking string selects savings.
     */
    private void setQuickPayProfile() {
        InputEC_Profile inputEC_profile = QuickPayInputData.getInstance().getInputEC_profile();
        if (inputEC_profile != null) {
            nameOnBankAcc.setText(inputEC_profile.getNameOnBankAccount());
            bankTransitNumber.setText(inputEC_profile.getBankTransitNumber());
            bankAccNum.setText(inputEC_profile.getBankAccountNumber());
            re_enterBankAccNum.setText(inputEC_profile.getBankAccountNumber());

            if(inputEC_profile.getAccountType().equals(getString(R.string.checking))){
                checking.setChecked(true);
            } else {
                savings.setChecked(true);
            }
        }
    }

    /**
     * The message travels in the arguments under the key "infoMsg". show commits the transaction
     * with the tag "Info", and because the transaction is on the back stack, pressing back pops
     * it.
     */
    private void showInfoDialog(String infoMsg) {
        InfoDialog infoDialog = new InfoDialog();
        FragmentTransaction ft = activityInstance.getSupportFragmentManager().beginTransaction();
        Bundle fargmentData = new Bundle();
        fargmentData.putString("infoMsg", infoMsg);
        infoDialog.setArguments(fargmentData);
        ft.addToBackStack(null);
        infoDialog.show(ft, "Info");
    }
}
