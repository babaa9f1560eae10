/*
 * Lists notification types from the cached apiResponses.getNotificationRes() through AlertAdapter,
 * without sending a request. Tapping a type stores it in navigationConfig. A group id other than 1
 * also stores a NotificationGroup built from the item's group id and name, then opens screen 485.
 * Group id 1 opens screen 481. Back returns to screen 487.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.AlertAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AuthDetl;
import com.prilano.cfec.pojo.NotificationRes;

public class AlertManageFragment extends BaseFragment {
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onHomeButtonClick() {
        }

        @Override
        public void onClearClick() {
        }

        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(487);
        }
    };
    private ListView listView;
    private AlertAdapter alertAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.activityInstance = (BaseActivity) getActivity();
        this.currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.alert, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        listView = (ListView) findViewById(R.id.listView);
        // Removes the divider lines between rows.
        listView.setDivider(null);

    }

    private void populateUI() {
        // The adapter is set only when both the response and its subscriber notifications exist.
        // Otherwise the list stays empty and alertAdapter stays null.
        if (apiResponses.getNotificationRes() != null && apiResponses.getNotificationRes().getSubscriberNotifications() != null) {
            alertAdapter = new AlertAdapter(getActivity(), apiResponses.getNotificationRes(), null);
            listView.setAdapter(alertAdapter);
        }
    }

    private void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                NotificationRes.NotificationType item = alertAdapter.getItem(position);
                navigationConfig.setNotificationTypes(item);
                if (item.getNotifyGroupTypeId() != 1) {  // grouped alert type opens its sub group
                    // A fresh group object is built from the tapped item's own group fields, so
                    // the next screen receives only the id and name.
                    NotificationRes.NotificationGroup group = new NotificationRes.NotificationGroup();
                    group.setId(item.getNotifyGroupTypeId());
                    group.setName(item.getNotifyGroupTypeName());
                    navigationConfig.setNotificationGroups(group);
                    startNewFragment(485);
                } else {
                    startNewFragment(481);
                }
            }
        });

        AccountMemberActivity accountMemberActivity = ((AccountMemberActivity) activityInstance);
        accountMemberActivity.setActionBarListener(actionBarListener);
        accountMemberActivity.setBackVisible();
    }

    private void arrangeUI() {
    }

    private void loadData() {
        populateUI();
    }

    private void fetchNotification() {
        AuthDetl authDetl = apiResponses.getAuthDetl();
        String accountNumber = "" + apiResponses.getAccountInfo().getAccountNumber();
        String memberNumber = "" + authDetl.getMemberNumber();
        apiCalls.getNotifications(accountNumber, memberNumber);
    }

    private void startNewFragment(int screenNo) {
        ((AccountMemberActivity) activityInstance).navigateToScreen(screenNo);
    }
}
