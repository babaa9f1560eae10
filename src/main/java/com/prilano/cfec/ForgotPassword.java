/*
 * Runs the forgot-password flow in one fragment container. It starts with ForgotPasswordFragment,
 * and the fragments call the public navigate methods to move to the security-question screen, the
 * success screen or registration. currentFragment records what is shown, so that the back button
 * can return from the question screen to the first screen instead of leaving.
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
import com.prilano.cfec.fragment.ForgotPasswordFragment;
import com.prilano.cfec.fragment.ForgotPasswordQuestionFragment;
import com.prilano.cfec.fragment.ForgotPasswordSuccessFragment;

public class ForgotPassword extends BaseActivity {
    private TextView tvTitle;
    private View bgLinear;
    private LinearLayout layout_back, imgLogout;

    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.currentInstance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity);
        getSupportActionBar().hide();
        // The first fragment can be placed before the views are looked up, because
        // navigateToFragment touches no views.
        navigateToFragment(new ForgotPasswordFragment());
        initReferences();
        loadData();
        setListener();
        setOrientation();
    }

    /**
     * Locks the screen to portrait only when AppInfo.device_type equals "phone", ignoring case.
     * Other device types keep the default orientation.
     */
    public void setOrientation() {
        if (AppInfo.device_type
                .equalsIgnoreCase("phone")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void initReferences() {
        tvTitle = (TextView) findViewById(R.id.actionBarTitle);
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        imgLogout = (LinearLayout) findViewById(R.id.logout);
        bgLinear = findViewById(R.id.actionBarLine);
    }

    private void loadData() {
        layout_back.setVisibility(View.VISIBLE);
        // INVISIBLE hides the logout button but still keeps its space in the layout.
        imgLogout.setVisibility(View.INVISIBLE);
        tvTitle.setText("Forgot Password");

    }

    private void setListener() {
        layout_back.setOnClickListener(backListener);
    }

    /**
     * From the question screen, back shows a new first screen. From any other screen it falls
     * through to the superclass back handling.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentFragment instanceof ForgotPasswordQuestionFragment) {
                navigateToFragment(new ForgotPasswordFragment());
            } else {
                ForgotPassword.super.onBackPressed();
            }
        }
    };

    /**
     * Records the fragment, then replaces the contents of fragment_lay with it in a new
     * transaction.
     */
    private void navigateToFragment(Fragment fgmnt) {
        currentFragment = fgmnt;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.fragment_lay, currentFragment);
        fragmentTransaction.commit();
    }

    public void navigateForgotPasswordQuestion(String SecurityQ, String userEmail) {
        layout_back.setVisibility(View.VISIBLE);
        navigateToFragment(new ForgotPasswordQuestionFragment(SecurityQ, userEmail));
    }

    public void navigateForgotPasswordSuccess() {
        // The success screen hides the back button and sets the title to the reset_email string.
        // The question screen shows the back button again.
        layout_back.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.reset_email));
        navigateToFragment(new ForgotPasswordSuccessFragment());
    }

    /**
     * Runs the back handling before starting the Register activity.
     */
    public void navigateRegister() {
        onBackPressed();
        Intent intent = new Intent(this, Register.class);
        startActivity(intent);
    }
}
