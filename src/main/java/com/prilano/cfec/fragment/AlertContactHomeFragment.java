/*
 * Shows the notification transport types the subscriber may set up as a bordered list and passes
 * the tapped type on to the contact screen. loadData builds the list with Util.getAllowedTypes
 * from the NotificationRes already held in apiResponses and gives each row a border position for
 * the adapter. A row tap stores its type in navigationConfig, where AlertContactFragment reads it.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.HelpCenter;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.AlertContactHomeAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.NotificationRes;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class AlertContactHomeFragment extends BaseFragment {

    private ListView listView;

    private AlertContactHomeAdapter alertContactHomeAdapter;


    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
             ((AccountMemberActivity) activityInstance).navigateToScreen(487);
        }

        @Override
        public void onHomeButtonClick() {

        }

        @Override
        public void onClearClick() {

        }
    };


    /**
     * Opens the contact web page in a ViewWebPageFragment, treating the host activity as
     * HelpCenter and titling it with the contact_wh string.
     */
    View.OnClickListener contactwh = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewWebPageFragment fragment = new ViewWebPageFragment("http://www.cooperative.example/contact.html");
            HelpCenter helpCenter = ((HelpCenter) activityInstance);
            helpCenter.setTitle(AlertContactHomeFragment.this.getString(R.string.contact_wh));
            helpCenter.navigateToFragment(fragment);
        }
    };


    /**
     * This adapter row callback goes to screen 484 without storing the type; the ListView item
     * listener in setListeners is the one that records it.
     */
    private AlertContactHomeAdapter.ContactHomeItemListener contactHomeItemListener = new AlertContactHomeAdapter.ContactHomeItemListener() {
        @Override
        public void onRowClicked(NotificationRes.NotificationType notificationType) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(484);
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
        view = inflater.inflate(R.layout.alertcontacthome, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }


    private void initReferences() {
        listView = findViewById(R.id.listView);
    }

    private void loadData() {
        // Starts empty, so a missing response, missing subscriber notifications or missing groups
        // each end with an empty list and an empty adapter.
        List<NotificationRes.NotificationType> types = new ArrayList<>();
        if (apiResponses.getNotificationRes() != null&&
                apiResponses.getNotificationRes().getSubscriberNotifications() != null ){
            if (apiResponses.getNotificationRes() != null &&
                    apiResponses.getNotificationRes().getSubscriberNotifications() != null &&
                    apiResponses.getNotificationRes().getSubscriberNotifications().getNotificationGroups() != null){
                NotificationRes.SubscriberNotification ntfRes = apiResponses.getNotificationRes().getSubscriberNotifications();
                List<NotificationRes.NotificationGroup> groups = new ArrayList<>();
                if (ntfRes!=null){
                    groups = ntfRes.getNotificationGroups();
                }else {
                    groups = new ArrayList<>();
                }
                List<NotificationRes.TransportTypes> transportTypes = new ArrayList<>();
                if (ntfRes!=null){
                    transportTypes = ntfRes.getTransportTypes();
                }else {
                    transportTypes = new ArrayList<>();
                }
                // Types are built only when transport types exist and the group list is empty or
                // does not start with a group named "Contact Information", compared ignoring case;
                // otherwise the list stays empty.
                if (transportTypes.size()>0 && (groups.isEmpty() || !groups.get(0).getName().equalsIgnoreCase("Contact Information"))){
                    NotificationRes.NotificationGroup tmpGroup = new NotificationRes.NotificationGroup();
                    tmpGroup.setName("Contact Information");
                    // The list returned here replaces the empty one and is the one given border
                    // positions and handed to the adapter.
                    types = Util.getAllowedTypes(transportTypes);
                    if (types.size()>0) {
                        tmpGroup.setNotificationTypes(types);
                    }
                }

            }
        }
        // Border style per row: 0 single, 1 first, 2 last, 3 middle
        if (types.size() > 0) {
            // size holds the last index: with three types it is 2, so the rows get 1, 3 and 2;
            // with one type it is 0, and that single row gets 0.
            int size = types.size() -1 ;
            int counter=0;

                for (NotificationRes.NotificationType type:types){
                if (counter==0){
                    if (counter==size){
                        type.setBorderPosition(0);
                    }else {
                        type.setBorderPosition(1);
                    }
                }else  if (counter==size){
                    type.setBorderPosition(2);
                }else if (size == 0) {
                    type.setBorderPosition(4);
                }else {
                    type.setBorderPosition(3);
                }
                counter++;
            }
        }
        // The adapter is set even when the list is empty, leaving the screen with no rows.
        alertContactHomeAdapter = new AlertContactHomeAdapter(getContext(), contactHomeItemListener, types);
        listView.setAdapter(alertContactHomeAdapter);

    }

    private void arrangeUI() {
        ((AccountMemberActivity)activityInstance).setActionBarListener(actionBarListener);
        ((AccountMemberActivity) activityInstance).setBackVisible();
    }


    private void setListeners() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped type is saved in navigationConfig before navigating to 481, so the
                // next screen can read the selection.
                NotificationRes.NotificationType type = alertContactHomeAdapter.getItem(i);
                navigationConfig.setNotificationTypes(type);
                ((AccountMemberActivity) activityInstance).navigateToScreen(481);

            }
        });
    }
}
