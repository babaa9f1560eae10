/*
 * Payment profile host: onCreate shows the payment profile screen, and callers move between
 * screens by id through navigateToScreen. The id is stored in the inherited currentScreenId and
 * the shown fragment in currentFragment, and showScreen commits the replacement. The title-bar
 * back button goes to the inherited back handling.
 */
package com.prilano.cfec;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.fragment.CCProfileListFragment;
import com.prilano.cfec.fragment.ECProfileListFragment;
import com.prilano.cfec.fragment.PaymentProfileFragment;

/**
 * Hosts the payment profile screens in R.id.fragment. Every switch after the first is added to the back stack.
 */
public class PaymentProfile extends BaseActivity {

    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private LinearLayout layout_back, imgLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        currentInstance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_item_functionality);

        getSupportActionBar().hide();
        initReferences();
        loadData();
        arrangeUI();
        setListener();
    }


    private void initReferences() {
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        imgLogout = (LinearLayout) findViewById(R.id.logout);
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Only passes the key to the superclass, so key handling, back included, is unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void loadData() {
        layout_back.setVisibility(View.VISIBLE);
        // 50: payment profile screen
        navigateToScreen(50);
    }

    private void setListener() {
        layout_back.setOnClickListener(backListener);
        imgLogout.setOnClickListener(logoutClickListener);
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Calls the superclass handling directly; since this class does not override
            // onBackPressed, the title-bar button and the system back key reach the same code.
            PaymentProfile.super.onBackPressed();
        }
    };

    private void setCurrentFragment(Fragment currentFragment) {
        // Set before showScreen, which reads the field rather than taking a parameter.
        this.currentFragment = currentFragment;
        showScreen();
    }

    public void showScreen() {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment, currentFragment);
        // Each screen after the first gets a back stack entry, so back reverses the order of navigation.
        if (fragmentManager.findFragmentById(R.id.fragment) != null) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    private void arrangeUI() {
    }

    // 50: payment profile, 51: card profiles, 52: bank account profiles
    public void navigateToScreen(int screenId) {
        // Stored even for an unknown id, which then changes nothing else.
        currentScreenId = screenId;
        switch (screenId) {
            case 50:
                // Asking for the screen already shown does nothing, so repeated requests add no
                // duplicate fragment or back stack entry.
                if (currentFragment instanceof PaymentProfileFragment) {
                    break;
                }
                setCurrentFragment(new PaymentProfileFragment());
                break;

            case 51:
                if (currentFragment instanceof CCProfileListFragment) {
                    break;
                }
                setCurrentFragment(new CCProfileListFragment());
                break;

            case 52:
                if (currentFragment instanceof ECProfileListFragment) {
                    break;
                }
                setCurrentFragment(new ECProfileListFragment());
                break;

            default:
                break;
        }
    }
}
