/*
 * Shows one alert history entry taken from navigationConfig: its message, sent date, status and
 * message type, with back navigation to screen 488. The message has its HTML tags removed, and the
 * sent date is reformatted for display.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.NotificationHistory;

public class AlertHistoryDetailFragment extends BaseFragment {

    private TextView tv_message, tv_date, tv_status, tv_type;

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(488);
        }

        @Override
        public void onHomeButtonClick() {

        }

        @Override
        public void onClearClick() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_alerthistorydetail, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void setListeners() {
        ((AccountMemberActivity) activityInstance).setActionBarListener(actionBarListener);
        ((AccountMemberActivity) activityInstance).setBackVisible();

    }

    private void initReferences() {
        tv_message = findViewById(R.id.tv_message);
        tv_date = findViewById(R.id.tv_date);
        tv_status = findViewById(R.id.tv_status);
        tv_type = findViewById(R.id.tv_type);
    }
    private void loadData() {
        // The entry and its message must be non-null here; the tag stripping turns "<b>Paid</b>
        // today" into "Paid today".
        NotificationHistory notificationHistory = navigationConfig.getNotificationHistory();

        // Strip HTML tags from the message
        tv_message.setText(notificationHistory.getMessage().replaceAll("\\<[^>]+>", ""));

        String d = notificationHistory.getSentDate();
        String date = "";
        try {
            // The date is split on single spaces and needs at least three parts: "A B C" becomes
            // "A at B C", and any further parts are dropped.
            String[] splits = d.split(" ");
            date = splits[0] + " at " + splits[1] + " " + splits[2];
        }catch (Exception e){
            e.printStackTrace();
            date = d;
        }

        tv_date.setText(date);
        tv_status.setText(notificationHistory.getStatus());
        tv_type.setText(notificationHistory.getMessageType());
    }

    private void arrangeUI() {

    }
}
