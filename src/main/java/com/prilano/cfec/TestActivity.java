/*
 * Hosts a single test screen in a fragment container under a shared action bar whose back and
 * logout controls are wired to inherited handlers. The initial fragment is placed without
 * back-stack history. Later switches made through navigateToScreen go through showScreen, which
 * records each replacement on the back stack. Screen id 63 is the only id that sets a title or
 * changes the fragment.
 */
package com.prilano.cfec;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.fragment.TestFragment;

/**
 * This activity is used to show test screen and it's functionality.
 */
public class TestActivity extends BaseActivity {

    private TextView screenTitle;
    private LinearLayout layout_back, imgLogout;

    private Fragment currentFragment;
    private FragmentManager fragmentManager;

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TestActivity.super.onBackPressed();
        }
    };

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

    /**
     * Method to get reference of view and fragment manager
     */
    private void initReferences() {
        screenTitle = findViewById(R.id.actionBarTitle);
        layout_back = findViewById(R.id.layout_back);
        imgLogout = findViewById(R.id.logout);
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Initialize fragment.
     */
    private void loadData() {

        layout_back.setVisibility(View.VISIBLE);

        // Test screen id
        currentScreenId = 63;
        // This first transaction is not added to the back stack, so popping the stack cannot leave
        // the container empty.
        currentFragment = new TestFragment();

        // Display the test screen first
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment, currentFragment);
        ft.commit();
    }

    private void setListener(){
        layout_back.setOnClickListener(backListener);
        imgLogout.setOnClickListener(logoutClickListener);
    }

    private void setScreenTitle(String title) {
        screenTitle.setText(title);
    }

    /**
     * Sets Action Bar name as per Screen Id
     * @param screenId
     */
    protected void setScreenTitle(int screenId) {
        // Ids other than 63 leave the current title unchanged.
        if (screenId == 63) {
            setScreenTitle(getString(R.string.test_screen_title));
        }
    }

    private void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
        showScreen();
    }

    public void showScreen() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment, currentFragment);
        // Each replacement is recorded on the fragment back stack, so a pop restores the fragment
        // it replaced.
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * On click of menu item navigate to appropriate screen
     * @param screenId
     */
    public void navigateToScreen(int screenId) {
        currentScreenId = screenId;
        setScreenTitle(currentScreenId);

        if (currentScreenId == 63) {
            // Skips the transaction when a TestFragment is already current, so repeated requests
            // do not stack duplicate entries on the back stack.
            if (!(currentFragment instanceof TestFragment)) {
                setCurrentFragment(new TestFragment());
            }
        }
    }

    private void arrangeUI(){

    }
}
