/*
 * Runs the registration flow inside one activity by swapping step fragments into a single
 * container and keeping the action-bar title and back button in step with them. Each public
 * navigate method sets the title and back button, then replaces the current fragment. The back
 * button moves one step backwards according to the fragment recorded as current. By that back
 * mapping, the steps run from account number through verification method, verification code,
 * create user and paperless options, ending at success. Values needed across steps are kept on the
 * activity so they outlive the fragments.
 */
package com.prilano.cfec;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prilano.cfec.core.AppInfo;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.fragment.RegisterAccountNumberFragment;
import com.prilano.cfec.fragment.RegisterCreateUserFragment;
import com.prilano.cfec.fragment.RegisterSuccessFragment;
import com.prilano.cfec.fragment.RegisterVerificationCodeFragment;
import com.prilano.cfec.fragment.RegisterVerificationMethodFragment;
import com.prilano.cfec.fragment.RegistrationSubscriptionFragment;
import com.prilano.cfec.pojo.ValidateRegReq;
import com.prilano.cfec.pojo.VerificationReqDetl;

/**
 * Manages Registration and it's flow
 */
public class Register extends BaseActivity {
    private TextView tvTitle;
    private LinearLayout layout_back, imgLogout;
    private View bgLinear;
    private Fragment currentFragment;
    /**
     * Held between steps; this class only stores and returns them through the accessors below.
     */
    private String tmpAccountNumber;
    private String tmpMarkedValidator;

    /**
     * Saved by navigateVerificationCode so that going back from the create-user step can rebuild
     * the verification code screen with the same requests; both are null until that method runs.
     */
    private ValidateRegReq validateRegReq;
    private VerificationReqDetl verificationReqDetl;

    public String getTmpAccountNumber() {
        return tmpAccountNumber;
    }

    public void setTmpAccountNumber(String tmpAccountNumber) {
        this.tmpAccountNumber = tmpAccountNumber;
    }

    public String getTmpMarkedValidator() {
        return tmpMarkedValidator;
    }

    public void setTmpMarkedValidator(String tmpMarkedValidator) {
        this.tmpMarkedValidator = tmpMarkedValidator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // currentInstance is inherited; assigning it before super.onCreate means it already refers
        // to this activity while the base class initialises.
        currentInstance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity);
        getSupportActionBar().hide();

        initReferences();
        loadData();
        setListener();
        setOrientation();

        navigateToFragment(new RegisterAccountNumberFragment());

    }

    public void setOrientation() {

        // AppInfo.device_type is set by Splash.setDevice; only phones are locked to portrait, and
        // anything else keeps the default orientation.
        if (AppInfo.device_type.equalsIgnoreCase("phone")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void initReferences() {
        tvTitle = findViewById(R.id.actionBarTitle);
        layout_back = findViewById(R.id.layout_back);
        imgLogout = findViewById(R.id.logout);
        bgLinear = findViewById(R.id.actionBarLine);
    }

    private void loadData() {
        // The logout control is made invisible rather than gone, so it still takes its space in
        // the action bar.
        imgLogout.setVisibility(View.INVISIBLE);

        tvTitle.setText("Register");
    }

    /**
     * All listerners for all registration fragments
     */
    private void setListener() {
        layout_back.setOnClickListener(backListener);
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each branch steps back once: create user returns to verification code with the saved
            // requests, verification code returns to method choice, and method choice returns to
            // account number. The subscription screen gets its backClick before returning to
            // create user. Other fragments, such as account number or success, fall through to the
            // inherited back handling.
            if (currentFragment instanceof RegisterCreateUserFragment) {
                navigateVerificationCode(validateRegReq, verificationReqDetl);
            } else if (currentFragment instanceof RegisterVerificationCodeFragment) {
                navigateVerificationMethod();
            } else if (currentFragment instanceof RegisterVerificationMethodFragment) {
                tvTitle.setText("Register");
                navigateToFragment(new RegisterAccountNumberFragment());
            } else if (currentFragment instanceof RegistrationSubscriptionFragment) {
                ((RegistrationSubscriptionFragment) currentFragment).backClick();
                navigateFinishRegistration();
            } else {
                Register.super.onBackPressed();
            }
        }
    };


    /**
     * Fragments are replaced without addToBackStack, so going back between steps relies on
     * backListener, not on fragment history. Only navigateSuccessRegistration hides the back
     * button; showing the account number step makes it visible again.
     */
    private void navigateToFragment(Fragment fragment) {
        if (fragment.getClass() == RegisterAccountNumberFragment.class) {
            layout_back.setVisibility(View.VISIBLE);
        }
        currentFragment = fragment;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_lay, currentFragment);
        ft.commit();
    }

    public void navigateVerificationMethod() {
        tvTitle.setText("Authentication");
        layout_back.setVisibility(View.VISIBLE);
        navigateToFragment(new RegisterVerificationMethodFragment());
    }

    public void navigateVerificationCode(ValidateRegReq validateRegReq, VerificationReqDetl verificationReqDetl) {
        tvTitle.setText("Verification");
        this.validateRegReq = validateRegReq;
        this.verificationReqDetl = verificationReqDetl;
        layout_back.setVisibility(View.VISIBLE);
        navigateToFragment(new RegisterVerificationCodeFragment(validateRegReq, verificationReqDetl));
    }

    public void navigateFinishRegistration() {
        tvTitle.setText("Complete");
        layout_back.setVisibility(View.VISIBLE);
        navigateToFragment(new RegisterCreateUserFragment());
    }

    public void navigateSubscriptions() {
        tvTitle.setText("Paperless Options");
        layout_back.setVisibility(View.VISIBLE);
        navigateToFragment(new RegistrationSubscriptionFragment());
    }

    /**
     * The back button is GONE on the final step, so the action bar offers no way back into the
     * completed flow.
     */
    public void navigateSuccessRegistration(String strMessage, String validator) {
        tvTitle.setText(getString(R.string.reg_complete));
        layout_back.setVisibility(View.GONE);
        navigateToFragment(new RegisterSuccessFragment(strMessage, validator));
    }

    public void navigateLogin() {
        Intent login = new Intent(Register.this, Login.class);
        startActivity(login);
    }
}
