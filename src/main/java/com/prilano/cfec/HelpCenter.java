/*
 * Runs the help center screen: it shows HelpCenterFragment in R.id.fragment_lay under a custom
 * title bar, and fragments switch the content through navigateToFragment, navigateFeedback and
 * setTitle. The fragment last passed to navigateToFragment is kept in currentFragment. No fragment
 * is put on the back stack, so the title-bar back button decides where to go from currentFragment
 * and the shared navigationConfig value read by getFromWhecEnable.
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
import com.prilano.cfec.fragment.ContactUsFragment;
import com.prilano.cfec.fragment.FeedbackFragment;
import com.prilano.cfec.fragment.HelpCenterFragment;
import com.prilano.cfec.fragment.ServicesProductsFragment;
import com.prilano.cfec.fragment.ViewWebPageFragment;

public class HelpCenter extends BaseActivity {

    private TextView tvTitle;
    private LinearLayout layout_back, imgLogout;
    private View bgLinear;
    private Fragment currentFragment;
    private AccountMemberActivity.ActionBarListener actionBarListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the inherited currentInstance already refers to this
        // activity while the base class's onCreate runs.
        currentInstance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity);

        getSupportActionBar().hide();
        navigateToFragment(new HelpCenterFragment());

        initReferences();
        loadData();
        setListener();
        setOrientation();
    }

    /**
     * Portrait is requested only when AppInfo.device_type equals "phone" ignoring case; any other
     * value leaves the orientation as it is.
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
        imgLogout.setVisibility(View.INVISIBLE);

        tvTitle.setText(R.string.help_center);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    private void setListener() {
        layout_back.setOnClickListener(backListener);
    }

    /*
    * Action bar back button handle and navigate as per feedback and services and products
    * */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Example: leaving ContactUsFragment resets the title to help center, shows
            // HelpCenterFragment and sets the flag to 0, so a web page opened afterwards without
            // setting it to 1 returns to ServicesProductsFragment.
            if (currentFragment instanceof FeedbackFragment || currentFragment instanceof ContactUsFragment || currentFragment instanceof ServicesProductsFragment) {
                setTitle(getString(R.string.help_center));
                navigateToFragment(new HelpCenterFragment());
                navigationConfig.setFromWhecEnable(0);
            } else if (currentFragment instanceof ViewWebPageFragment) {
                // A value of 1 returns to ContactUsFragment; any other value returns to
                // ServicesProductsFragment, each with its matching title.
                if (navigationConfig.getFromWhecEnable() == 1) {
                    setTitle(getString(R.string.contact_us));
                    navigateToFragment(new ContactUsFragment());
                } else {
                    setTitle(getString(R.string.services_products));
                    navigateToFragment(new ServicesProductsFragment());
                }

            } else {
                // The help center home screen and any fragment not named above end here, handing
                // over to the inherited back handling.
                HelpCenter.super.onBackPressed();
            }
        }
    };

    /*
    * Replace the shown fragment
    * */
    public void navigateToFragment(Fragment currentFragment) {
        // Recorded before the transaction so the back button sees the new fragment at once, even
        // while the commit is still pending.
        this.currentFragment = currentFragment;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_lay, this.currentFragment);
        ft.commit();
    }

    /*
    * Navigate to feedback method
    * */
    public void navigateFeedback() {
        // Leaves the title and the flag unchanged; back from the feedback screen then leads to
        // HelpCenterFragment.
        navigateToFragment(new FeedbackFragment());
    }
}
