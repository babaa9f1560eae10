/*
 * Starts quick pay by taking an account number and the last four digits of a phone number. It
 * shows the Continue button only while both fields look complete. On Continue the input is checked
 * and the account number is parsed to a long. Then two requests run in order: account info, and
 * then settings for the returned member number. The requestQuickPayAccount flag tells
 * onResponseComplete which reply has arrived. After the second reply, navigateNextScreen checks
 * payment eligibility, copies the entries onto QuickPayActivity so loadData can restore them
 * later, and goes to screen 71.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.prilano.cfec.QuickPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.dialog.QuickPayInfoDialog;
import com.prilano.cfec.pojo.QuickPayAccount;
import com.prilano.cfec.util.Util;

public class QuickPayInputFragment extends BaseFragment {
    private static final String TAG = "TAG Quickpay";
    /**
     * requestQuickPayAccount is true only while the account info request is pending.
     * onResponseComplete reads it to decide whether to chain the settings request.
     */
    private boolean requestQuickPaySetting = false, requestQuickPayAccount = false;
    private ImageView accNumberInfo, phoneNumberInfo;
    private EditText accountNumber, phoneNumberlastDigits;
    /**
     * Either field changing re-runs the button rule, so the visible button always follows the
     * current text.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            enableButtonIfValidatedInput();
        }
    };
    /**
     * The two buttons stand in for one: enableButtonIfValidatedInput keeps exactly one of them
     * visible, and only quickPayContinue gets a click listener.
     */
    private Button quickPayContinue, quickPayContinueDisable;
    private TextView goHome;
    private View.OnClickListener quickPayContinueListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String accountNumberStr = accountNumber.getText().toString().trim();
            String phoneNumberLastDigitsStr = phoneNumberlastDigits.getText().toString().trim();

            if (accountNumberStr.isEmpty()) {
                alertMessageValidations("Account Number: Please enter a valid account number.");
                accountNumber.requestFocus();
            } else if (phoneNumberLastDigitsStr.isEmpty() || phoneNumberLastDigitsStr.length() != 4) {
                alertMessageValidations("Please enter last 4 digits of Phone Number");
                phoneNumberlastDigits.requestFocus();
            } else {
                // Text that is not a plain integer, or that is beyond Long range, is reported
                // here before any loading starts.
                long accountNumberValue;
                try {
                    // Leading zeros are dropped, so "00123" is sent as 123. Text such as "12a" or
                    // a 20-digit number goes to the catch block.
                    accountNumberValue = Long.parseLong(accountNumberStr);
                } catch (NumberFormatException e) {
                    alertMessageValidations("Account Number: Please enter a valid account number.");
                    accountNumber.requestFocus();
                    // Returning here leaves the request flag false and starts no progress
                    // indicator or call.
                    return;
                }
                // The flag is set before the call so that onResponseComplete treats the coming
                // reply as the account info step.
                requestQuickPayAccount = true;
                startProgressLoading(null, getString(R.string.please_wait));
                apiCalls.getQuickPayAccInfo(accountNumberValue, phoneNumberLastDigitsStr);
            }
        }
    };
    /**
     * The account info icon opens a QuickPayInfoDialog through a back-stack transaction. The phone
     * info icon below only shows an alert message instead.
     */
    private View.OnClickListener accNumberInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            QuickPayInfoDialog quickPayInfoDialog = new QuickPayInfoDialog();
            FragmentTransaction ft = activityInstance.getSupportFragmentManager().beginTransaction();
            ft.addToBackStack(null);
            quickPayInfoDialog.show(ft, "Info");
        }
    };
    private View.OnClickListener phoneNumberInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            alertMessageValidations(getString(R.string.quick_pay_phone_num_info));
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.quick_pay_input, container, false);
        // The keyboard stays shown and the window resizes, so both input fields remain visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }

    private void initReferences() {
        accNumberInfo = (ImageView) findViewById(R.id.accNumberInfo);
        phoneNumberInfo = (ImageView) findViewById(R.id.phoneNumberInfo);
        accountNumber = (EditText) findViewById(R.id.accountNumber);
        phoneNumberlastDigits = (EditText) findViewById(R.id.phoneNumberlastDigits);
        quickPayContinue = (Button) findViewById(R.id.quickPayContinue);
        quickPayContinueDisable = (Button) findViewById(R.id.quickPayContinueDisable);
        goHome = (TextView) findViewById(R.id.goHome);
    }

    /**
     * Restores entries saved on the activity by an earlier successful continue. The button state
     * is refreshed by hand because setText runs here, before arrangeUI attaches the watcher.
     */
    private void loadData() {
        QuickPayActivity quickPayActivity = (QuickPayActivity) activityInstance;
        if (quickPayActivity.accnum != null) {
            accountNumber.setText(quickPayActivity.accnum);
        }
        if (quickPayActivity.phNum != null) {
            phoneNumberlastDigits.setText(quickPayActivity.phNum);
        }
        enableButtonIfValidatedInput();
    }

    private void arrangeUI() {
        accountNumber.requestFocus();
        accountNumber.addTextChangedListener(textWatcher);
        phoneNumberlastDigits.addTextChangedListener(textWatcher);
    }

    /**
     * Uses the untrimmed text. For example, "12" with "1234" shows Continue, while "12" with "123"
     * shows the disabled button.
     */
    private void enableButtonIfValidatedInput() {
        String accountNumberStr = accountNumber.getText().toString();
        String phoneNumberlastDigitsStr = phoneNumberlastDigits.getText().toString();
        if (accountNumberStr.length() > 0 && phoneNumberlastDigitsStr.length() == 4) {
            quickPayContinue.setVisibility(View.VISIBLE);
            quickPayContinueDisable.setVisibility(View.GONE);
        } else {
            quickPayContinue.setVisibility(View.GONE);
            quickPayContinueDisable.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {
        accNumberInfo.setOnClickListener(accNumberInfoListener);
        phoneNumberInfo.setOnClickListener(phoneNumberInfoListener);
        quickPayContinue.setOnClickListener(quickPayContinueListener);
        goHome.setOnClickListener(goHomeListener);
    }

    private View.OnClickListener goHomeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((QuickPayActivity) activityInstance).navigateToScreen(0);
        }
    };

    /**
     * After the first reply, the flags switch and settings are requested using the member number
     * as text. The base handler and navigation run only in the other branch, which any reply
     * arriving with the account flag false reaches.
     */
    @Override
    public void onResponseComplete() {
        if (requestQuickPayAccount) {
            requestQuickPayAccount = false;
            requestQuickPaySetting = true;

            String paramMemberNumberStr = "" + apiResponses.getQuickPayAccInfo().getMemberNumber();
            apiCalls.getQuickPaySettings(paramMemberNumberStr);
        } else {
            requestQuickPaySetting = false;
            super.onResponseComplete();
            navigateNextScreen();
        }
    }

    /**
     * The two eligibility calls differ only in their third argument. If both return false, a
     * message is shown and the screen stays. The entries are copied to the activity only when at
     * least one check passes. Any exception, such as a missing account in the response, is caught
     * and printed, leaving the screen unchanged.
     */
    private void navigateNextScreen() { // called from onResponseComplete
        try {
            QuickPayActivity quickPayActivity = (QuickPayActivity) activityInstance;

            QuickPayAccount account = apiResponses.getQuickPayAccInfo().getAccount();
            boolean ccEligible = Util.getCcEcEligiblePerAccount(apiResponses, ""+account.getAccountNumber(), true, true, true);
            boolean ecEligible = Util.getCcEcEligiblePerAccount(apiResponses, ""+account.getAccountNumber(), false, true, true);
            if(!ccEligible && !ecEligible){
                alertMessageValidations("No Payment options allowed for this account.");
                return;
            }
            quickPayActivity.accnum = accountNumber.getText().toString().trim();
            quickPayActivity.phNum = phoneNumberlastDigits.getText().toString().trim();
            quickPayActivity.navigateToScreen(71);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

}
