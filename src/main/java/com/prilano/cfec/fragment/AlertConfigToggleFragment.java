/*
 * Shows the destinations of one transport type as a list of toggles, so the member can choose
 * which ones are subscribed for a notification type. configToggle, read from navigationConfig,
 * selects the transport type id to filter by and the column title. For 4 the list is built only
 * after the account's device list is fetched, and only destinations whose address matches a
 * fetched hardware id appear, labelled with that device's profile name. Toggle changes are copied
 * into navigationConfig's temporary destination list, and the back button stores the update
 * request in navigationConfig before navigating.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.AlertConfigToggleAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.GetDeviceByAccountNumberRes;
import com.prilano.cfec.pojo.NotificationRes;
import com.prilano.cfec.pojo.UpdateDestination;
import com.prilano.cfec.pojo.UpdateNotificationReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlertConfigToggleFragment extends BaseFragment {

    private TextView tv_head, tv_title;
    private ListView toggle_listview;
    private NotificationRes.NotificationType types;
    /**
     * Transport type id being shown. Values 1 to 4 pick the title in arrangeUI, and 4 also
     * switches loading to the device lookup.
     */
    private int configToggle = 0;
    private int selectedPos = 0;
    private AlertConfigToggleAdapter alertConfigToggleAdapter;
    private UpdateNotificationReq updateNotificationReq;
    /**
     * Destinations of the selected type handed to the adapter; populateUI replaces this list with
     * a new one.
     */
    private List<UpdateDestination> destinations = new ArrayList<>();

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            // Stores the request read in loadData back in navigationConfig before leaving for
            // screen 485.
            navigationConfig.setUpdateNotificationReq(updateNotificationReq);
            ((AccountMemberActivity) activityInstance).navigateToScreen(485);
        }

        @Override
        public void onClearClick() { }

        @Override
        public void onHomeButtonClick() { }
    };

    private AlertConfigToggleAdapter.ToggleItemListener toggleItemListener = new AlertConfigToggleAdapter.ToggleItemListener() {
        @Override
        public void onToggle(UpdateDestination item, List<UpdateDestination> ds, CheckBox switch_config) {
            // Finds each temporary destination with the toggled item's id, copies the item's
            // subscribed flag into it, and stores the list back, so the change is kept in
            // navigationConfig and not only in the adapter.
            List<UpdateDestination> destinations = navigationConfig.getTmpDestinations();
            for (UpdateDestination destination: destinations) {
                if (destination.getDestinationId() == item.getDestinationId()) {
                    destination.setSubscribed(item.isSubscribed());
                }
            }
            navigationConfig.setTmpDestinations(destinations);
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
        view = inflater.inflate(R.layout.alert_config_toggle, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        tv_head = (TextView) findViewById(R.id.tv_head);
        tv_title = (TextView) findViewById(R.id.tv_title);
        toggle_listview = (ListView) findViewById(R.id.toggle_listview);
    }

    private void loadData() {
        configToggle = navigationConfig.getConfigToggle();
        types = navigationConfig.getNotificationTypes();
        updateNotificationReq = navigationConfig.getUpdateNotificationReq();
        loadDestinations();
    }

    private void loadDestinations() {
        // Type 4 waits for the device list, which arrives through onResponseComplete and
        // populateUI; other types are filtered at once. The Long transport type id is unboxed for
        // this comparison, so every destination needs one.
        if (configToggle == 4) {
            tv_title.setText("Device");
            String strAccountNum = "" + apiResponses.getAccountInfo().getAccountNumber();
            startProgressLoading("", "Loading");
            apiCalls.getDeviceByAccountNumber(strAccountNum);
        } else {
            List<UpdateDestination> destinations = navigationConfig.getTmpDestinations();
            for (UpdateDestination destination: destinations) {
                Long transporTypeId = destination.getTransportTypeId();
                if (transporTypeId == configToggle) {
                    this.destinations.add(destination);
                }
            }
            alertConfigToggleAdapter = new AlertConfigToggleAdapter(getContext(), toggleItemListener, this.destinations);
            alertConfigToggleAdapter.setTypes(types);
            toggle_listview.setAdapter(alertConfigToggleAdapter);
        }
    }

    private void populateUI() {
        List<GetDeviceByAccountNumberRes> getDeviceByAccountNumberResList = apiResponses.getGetDeviceByAccountNumberRes();
        destinations = new ArrayList<>();
        Map<String, String> deviceList = new HashMap<>();
        for (GetDeviceByAccountNumberRes getDeviceByAccountNumberRes : getDeviceByAccountNumberResList) {
            // Maps hardware id to profile name; if a hardware id appears twice, the last name
            // wins.
            deviceList.put(getDeviceByAccountNumberRes.getHardwareId(), getDeviceByAccountNumberRes.getProfileName());
        }
        List<UpdateDestination> dest = navigationConfig.getTmpDestinations();
        for (UpdateDestination destination : dest) {
            Long transportTypeId = destination.getTransportTypeId();
            if (transportTypeId == configToggle) {
                String strHardwareId = destination.getDestinationAddress();
                // A destination is listed only when its address matches a fetched hardware id; an
                // address with no device in the response is left out.
                String strName = deviceList.get(strHardwareId);
                if (strName != null) {
                    destination.setDeviceName(strName);
                    destinations.add(destination);
                }
            }
        }
        alertConfigToggleAdapter = new AlertConfigToggleAdapter(getContext(), toggleItemListener, destinations);
        alertConfigToggleAdapter.setTypes(types);
        toggle_listview.setAdapter(alertConfigToggleAdapter);
    }

    private void arrangeUI() {
        if (types != null && !types.getName().isEmpty()) {
            tv_head.setText(types.getName());
        }

        if (configToggle == 4) {
            tv_title.setText("Device");
        } else if (configToggle == 3) {
            tv_title.setText("Phone Number");
        } else if (configToggle == 2) {
            tv_title.setText("Mobile Number");
        } else if (configToggle == 1) {
            tv_title.setText("Email Address");
        }
    }

    private void setListeners() {
        AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
        activity.setActionBarListener(actionBarListener);
        activity.setBackVisible();
    }

    @Override
    public void onResponseComplete() {
        // The device lookup is the only request this screen sends, so each completed response
        // rebuilds the list from it.
        populateUI();
        super.onResponseComplete();
    }
}
