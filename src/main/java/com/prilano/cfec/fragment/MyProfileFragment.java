/*
 * Acts as the profile menu: on creation it shows a progress indicator and requests the member's
 * profile details. Each of its three rows passes a fixed screen number to the host activity: 11,
 * 12 or 42. The reply to the request arrives in onResponseComplete, which hands it to the base
 * class.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;

public class MyProfileFragment extends BaseFragment {
    private LinearLayout loginInfo, notifications, paperBilling;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_profile, container, false);

        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }

    private void initReferences() {
        loginInfo = (LinearLayout) findViewById(R.id.loginInfo);
        notifications = (LinearLayout) findViewById(R.id.notifications);
        paperBilling = (LinearLayout) findViewById(R.id.paperBilling);
    }

    private void loadData() {
        // Progress is shown before the request is sent; its completion comes back through
        // onResponseComplete below.
        startProgressLoading(null, "Please Wait...");
        apiCalls.getMyProfileDetails();
    }

    private void arrangeUI() {
    }

    private void setListeners() {
        loginInfo.setOnClickListener(loginInfoListener);
        notifications.setOnClickListener(notificationsListener);
        paperBilling.setOnClickListener(paperBillingListener);
    }

    /**
     * Each row listener casts the host to AccountMemberActivity, so this fragment must be hosted
     * by one.
     */
    private View.OnClickListener loginInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AccountMemberActivity)activityInstance).navigateToScreen(11);
        }
    };

    private View.OnClickListener notificationsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AccountMemberActivity)activityInstance).navigateToScreen(12);
        }
    };

    private View.OnClickListener paperBillingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AccountMemberActivity)activityInstance).navigateToScreen(42);
        }
    };

    @Override
    public void onResponseComplete() {
        super.onResponseComplete();
    }
}
