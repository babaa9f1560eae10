/*
 * Lists the notification rows and sends each tap to its screen. arrangeUI shows ON or OFF for the
 * payment alert from the cached profile's payment email flag, which NotificationDetailFragment
 * updates; this code does not set the payment request status text. Both alert rows open screen 13
 * after setting AppInfo.ALERT_ID, the data row opens screen 15, and back leads to screen 10.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.AppInfo;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;

public class NotificationsFragment extends BaseFragment {

    private LinearLayout payReqAlert, payAlert, payData;
    private TextView payReqAlertStatus, payAlertStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so both hold this fragment and its host when the base class's
        // onCreate runs.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.notifications, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {

        payReqAlert = (LinearLayout) findViewById(R.id.payReqAlert);
        payAlert = (LinearLayout) findViewById(R.id.payAlert);
        payData = (LinearLayout) findViewById(R.id.payData);

        payReqAlertStatus = (TextView) findViewById(R.id.payReqAlertStatus);
        payAlertStatus = (TextView) findViewById(R.id.payAlertStatus);

    }

    private void loadData() {
    }

    private void arrangeUI() {

        // Read only when the view is created, so the label shows the cached profile value as it
        // was at that moment.
        if (apiResponses.getMyProfileDetails().getPaymentEmailReceived()) {
            payAlertStatus.setText("ON");
        } else {
            payAlertStatus.setText("OFF");
        }

    }

    private void setListeners() {
        payReqAlert.setOnClickListener(payReqAlertListener);
        payAlert.setOnClickListener(payAlertListener);
        payData.setOnClickListener(payDataListener);

        ((AccountMemberActivity) activityInstance).setActionBarListener(actionBarListener);
    }

    /**
     * Back leads to screen 10; clear and home do nothing on this screen.
     */
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(10);
        }

        @Override
        public void onClearClick() {

        }

        @Override
        public void onHomeButtonClick() {

        }
    };

    private View.OnClickListener payDataListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(15);
        }
    };

    private View.OnClickListener payReqAlertListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both alert rows open the same screen and differ only in ALERT_ID: ALERT_PAY_REQ
            // here, ALERT_PAY for the payment alert row. It is a static field, so it is set before
            // navigating.
            AppInfo.ALERT_ID = AppInfo.ALERT_PAY_REQ;
            ((AccountMemberActivity) activityInstance).navigateToScreen(13);
        }
    };

    private View.OnClickListener payAlertListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set before navigating, as for the other alert row.
            AppInfo.ALERT_ID = AppInfo.ALERT_PAY;
            ((AccountMemberActivity) activityInstance).navigateToScreen(13);
        }
    };


}
