/*
 * Collects a user ID for password recovery and keeps the real submit button hidden until the typed
 * text passes Util's user ID check. On submit it sends the trimmed value through
 * apiCalls.forgetPassword. The host activity must be a ForgotPassword, because the success and
 * failure callbacks both cast activityInstance to it and move to the success screen. Views are
 * looked up in onCreateView before the watcher and listeners that read them are attached, and a
 * help button opens HelpCenter.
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

import com.prilano.cfec.ForgotPassword;
import com.prilano.cfec.HelpCenter;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.util.Util;

public class ForgotPasswordFragment extends BaseFragment {

    private Button btnSubmit,btnNextDisable,helpCenter;
    private EditText edtEmail;

    /**
     * Swaps two buttons instead of only toggling enabled. The disabled-looking btnNextDisable
     * shows while the text is empty or fails isValidUserID, and btnSubmit is shown and enabled
     * only on a pass. The check runs on the untrimmed text.
     */
    private TextWatcher edtEmailTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!s.toString().isEmpty() && new Util().isValidUserID(s.toString())) {
                btnNextDisable.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.VISIBLE);
                btnSubmit.setEnabled(true);
            } else {
                btnNextDisable.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.GONE);
                btnSubmit.setEnabled(false);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // recreateInstances is true only while super.onCreate runs and is reset right after. The
        // activity and fragment references are stored before that call, so they are already set
        // while the base class's onCreate runs.
        recreateInstances = true;
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
        recreateInstances = false;
    }

    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The value is trimmed, so text made only of spaces reaches the empty alert instead of
            // the request. The progress started below stays up until a response callback runs, and
            // onFailure stops it explicitly.
            final String email = edtEmail.getText().toString().trim();
            if (email.length() == 0) {
                alertMessageValidations(getString(R.string.forgot_password_email_empty_alert));
                edtEmail.requestFocus();
            } else {
                startProgressLoading(null,getString(R.string.please_wait));
                apiCalls.forgetPassword(email);
            }
        }
    };

    @Override
    public void onResponseComplete() {
        super.onResponseComplete();
        ((ForgotPassword) activityInstance).navigateForgotPasswordSuccess();
    }

    @Override
    public void onFailure(String message) {
        // Stops the progress started on submit, then ends in the same navigation as
        // onResponseComplete.
        stopProgressLoading();
        ((ForgotPassword) activityInstance).navigateForgotPasswordSuccess();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. The layout is assigned to view first and references are looked up
        // next, then arrangeUI and setListeners use those fields, which would still be null if
        // either ran earlier.
        view = inflater.inflate(R.layout.forgot_password, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnNextDisable = (Button) findViewById(R.id.btn_next_disable);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        helpCenter = (Button) findViewById(R.id.helpCenter);
    }

    private void loadData() {

    }

    private void arrangeUI() {
        // Only disables the button. Which of the two buttons is visible stays as the layout
        // declares until the watcher first runs.
        btnSubmit.setEnabled(false);
        edtEmail.requestFocus();
    }

    private void setListeners() {
        btnSubmit.setOnClickListener(submitListener);
        helpCenter.setOnClickListener(helpCenterListener);
        edtEmail.addTextChangedListener(edtEmailTextWatcher);
    }

    private View.OnClickListener helpCenterListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Calls setBackClick(0) on the host, then launches HelpCenter as a new activity on top
            // of it.
            activityInstance.setBackClick(0);
            activityInstance.startActivity(new Intent(activityInstance, HelpCenter.class));
        }
    };
}
