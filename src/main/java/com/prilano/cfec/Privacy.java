/*
 * Shows PrivacyFragment in R.id.fragment_lay under a custom title bar with the fixed title "Terms
 * Of Use", a visible back button and a hidden logout button. Back always goes straight to the
 * inherited back handling, since navigateToFragment is private and only called once.
 */
package com.prilano.cfec;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilano.cfec.core.AppInfo;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.fragment.PrivacyFragment;

public class Privacy extends BaseActivity {

    private TextView tvTitle;
    private LinearLayout layout_back, imgLogout;
    private View bgLinear;
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so currentInstance refers to this activity while the base
        // class's onCreate runs.
        currentInstance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity);

        getSupportActionBar().hide();

        // Committed before the title-bar views are looked up; the transaction itself runs after
        // onCreate returns.
        navigateToFragment(new PrivacyFragment());

        initReferences();
        loadData();
        setListener();
        setOrientation();
    }

    /**
     * Portrait is requested only when AppInfo.device_type equals "phone" ignoring case.
     */
    public void setOrientation() {
        if (AppInfo.device_type.equalsIgnoreCase("phone")) {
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
        // INVISIBLE still takes up the button's space in the bar, unlike GONE.
        imgLogout.setVisibility(View.INVISIBLE);

        tvTitle.setText("Terms Of Use");
    }

    private void setListener() {
        layout_back.setOnClickListener(backListener);
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Privacy.super.onBackPressed();
        }
    };

    private void navigateToFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_lay, this.currentFragment);
        ft.commit();
    }
}
