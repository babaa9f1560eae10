/*
 * Collects the account number for the first registration step. The account number already held by
 * the Register activity is restored into the field, and the Next button swaps with a disabled twin
 * as the field empties or fills. Next parses the text as a long and asks apiCalls whether that
 * account exists. When a response completes, onResponseComplete saves the typed text on the
 * activity and calls its navigateVerificationMethod.
 */
package com.prilano.cfec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.prilano.cfec.HelpCenter;
import com.prilano.cfec.R;
import com.prilano.cfec.Register;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;

public class RegisterAccountNumberFragment extends BaseFragment {

    /**
     * btnNext and btnNextDisable are shown one at a time: after loadData and after each text
     * change, exactly one of them is VISIBLE and the other is GONE.
     */
    private Button btnNext, btnNextDisable, helpCenter;
    private EditText edtAccountNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // recreateInstances is true only while super.onCreate runs, so the base class sees it set,
        // with activityInstance and currentFragmentInstance already assigned.
        recreateInstances = true;
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
        recreateInstances = false;
        return;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.register_account_number, container, false);
        // The views must be looked up first, because loadData, arrangeUI and setListeners all use
        // these fields.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {

        btnNext = (Button) findViewById(R.id.btn_next);
        btnNextDisable = (Button) findViewById(R.id.btn_next_disable);
        edtAccountNumber = (EditText) findViewById(R.id.edtAccountNumber);
        helpCenter = (Button) findViewById(R.id.helpCenter);
    }

    private void loadData() {

        // activityInstance is cast to Register, so hosting this fragment in any other BaseActivity
        // throws ClassCastException here.
        String tmpAccountNumber = ((Register) activityInstance).getTmpAccountNumber();
        // If the activity already holds "12345", it is restored and the enabled Next is shown;
        // null or "" shows the disabled button instead.
        if (tmpAccountNumber != null && !tmpAccountNumber.isEmpty()) {
            edtAccountNumber.setText(tmpAccountNumber);
            btnNext.setVisibility(View.VISIBLE);
            btnNextDisable.setVisibility(View.GONE);
        } else {
            btnNext.setVisibility(View.GONE);
            btnNextDisable.setVisibility(View.VISIBLE);
        }
        edtAccountNumber.requestFocus();
    }

    private void arrangeUI() {
        edtAccountNumber.requestFocus();
    }

    private void setListeners() {

        btnNext.setOnClickListener(nextListener);
        helpCenter.setOnClickListener(helpCenterListener);
        // The watcher is added after loadData has set the text, so the restore does not fire it;
        // that is why loadData sets the button visibility itself.
        edtAccountNumber.addTextChangedListener(accNumTextWatcher);
    }

    private View.OnClickListener helpCenterListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            activityInstance.setBackClick(0);
            Intent intent = new Intent(activityInstance, HelpCenter.class);
            activityInstance.startActivity(intent);
        }
    };

    private View.OnClickListener nextListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            String strAccountNumber = edtAccountNumber.getText().toString();
            // The length check uses the raw text, so spaces alone count as input and then fail in
            // parseLong. "007" passes and is sent as 7, and "-5" also parses.
            if (strAccountNumber.length() > 0) {
                // Text that is not a plain integer, or that is beyond Long range, is reported
                // here before any loading starts.
                long accountNumberValue;
                try {
                    accountNumberValue = Long.parseLong(strAccountNumber);
                } catch (NumberFormatException e) {
                    alertMessageValidations("Account Number: Please enter a valid account number.");
                    edtAccountNumber.requestFocus();
                    return;
                }
                startProgressLoading(null, getString(R.string.please_wait));
                apiCalls.isAccountNumberExist(accountNumberValue);
            } else {
                alertMessageValidations(getString(R.string.reg_accountnumber_empty_alert));
                edtAccountNumber.requestFocus();
            }
        }
    };

    private TextWatcher accNumTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

            // onTextChanged receives the whole new text, so deleting the last character hides Next
            // again.
            if (s.toString().isEmpty()) {
                btnNext.setVisibility(View.GONE);
                btnNextDisable.setVisibility(View.VISIBLE);
            } else {
                btnNext.setVisibility(View.VISIBLE);
                btnNextDisable.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onResponseComplete() {
        super.onResponseComplete();
        Register activity = (Register) activityInstance;
        // The field text is stored, not the parsed long, so "007" is kept as typed.
        // RegisterCreateUserFragment later turns this string back into a long with Long.parseLong.
        activity.setTmpAccountNumber(edtAccountNumber.getText().toString());
        activity.navigateVerificationMethod();
        apiResponses.getAccRegInfo();
    }
}
