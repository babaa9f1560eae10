/*
 * Lists the active alert destinations for the notification type chosen on the previous screen and
 * lets the user open one for editing or add a new one. arrangeUI reads that type from
 * navigationConfig and sets the list title. For most types it then filters the stored
 * NotificationRes destinations at once. For push it requests the account's devices and waits for
 * onResponseComplete to build the list in populateUI. For push, the add button first needs
 * notification permission on Android 13 and later and a notification channel on Android 8 and
 * later.
 */
package com.prilano.cfec.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.AlertContactAdapter;
import com.prilano.cfec.core.AppInfo;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.GetDeviceByAccountNumberRes;
import com.prilano.cfec.pojo.NotificationRes;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlertContactFragment extends BaseFragment {

    private LinearLayout layout_add;
    private TextView tv_title;
    private ListView contact_listview;
    private NotificationRes.NotificationType types;
    private List<NotificationRes.Destination> destinations;
    private AlertContactAdapter contactAlertListAdapter;
    /**
     * True until this fragment instance first asks for the permission, so the first click always
     * asks the system; after that, a refusal with no rationale leads to the settings dialog
     * instead.
     */
    boolean firstTimeDeniedNotification = true;



    /**
     * Editing a row stores the chosen destination in navigationConfig before screen 484 is opened.
     */
    private AlertContactAdapter.DestinationItemListener destinationItemListener = new AlertContactAdapter.DestinationItemListener() {
        @Override
        public void onEdit(NotificationRes.Destination destinationItem) {
            navigationConfig.setDestination(destinationItem);
            ((AccountMemberActivity) activityInstance).navigateToScreen(484);
        }
    };

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(490);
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
        // Both fields are assigned before super.onCreate runs, so they are already set for
        // anything the base onCreate does.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.alert_contact, container, false);
        // Order matters: initReferences must come before arrangeUI, which writes tv_title and
        // fills contact_listview. arrangeUI also sets types, which the add-button listener and
        // populateUI read later.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        layout_add = findViewById(R.id.layout_add);
        tv_title = findViewById(R.id.tv_title);
        contact_listview = findViewById(R.id.contact_listview);
    }

    private void loadData() {

    }


    private void populateUI(){
        // Runs after the device request from loadDestinations completes, rebuilding destinations
        // from scratch so only devices with an active destination of this type are shown.
        List<GetDeviceByAccountNumberRes> getDeviceByAccountNumberRes = apiResponses.getGetDeviceByAccountNumberRes();
        NotificationRes notification = apiResponses.getNotificationRes();
        destinations = new ArrayList<>();
        // Active destinations of this transport type, keyed by address (the device hardware id for push)
        Map<String,Long> destinationIds = new HashMap<>();
        // Status id 2 and a transport type equal to the selected type's id form the same filter
        // loadDestinations uses for other types; if two such destinations share an address, the
        // later one's id is kept.
        for (NotificationRes.Destination destination : notification.getSubscriberNotifications().
                getSubscriber().getDestinations()) {
            if (destination.getStatusId() == 2L && destination.getTransportTypeId() == types.getId()) {
                destinationIds.put(destination.getAddress(),destination.getId());
            }
        }
        for (GetDeviceByAccountNumberRes res:getDeviceByAccountNumberRes){
            NotificationRes.Destination destination =new NotificationRes.Destination();
            // The row shows the device's profile name, while the id lookup uses its hardware id: a
            // device with hardware id "h1" and profile "Tablet", with map entry "h1" to 7, becomes
            // a row titled "Tablet" with id 7.
            destination.setAddress(res.getProfileName());
            destination.setTransportTypeName(types.getName());
            Long id = destinationIds.get(res.getHardwareId());
            // Devices without a matching active destination are left out of the list.
            if (id != null){
                destination.setId(id);
                destinations.add(destination);
                // This device's own hardware id comes from Util.getDeviceReq for the account
                // number and is compared with the listed device ignoring case.
                String accountNumber =apiResponses.getAccountInfo().getAccountNumber()+"";
                String deviceId = Util.getDeviceReq(getContext(),accountNumber).getHardwareId();
                // This device is already registered, so it cannot be added again
                if (res.getHardwareId().equalsIgnoreCase(deviceId)){
                    layout_add.setVisibility(View.GONE);
                }
            }
        }

        contactAlertListAdapter = new AlertContactAdapter(getContext(), destinationItemListener, destinations);
        contact_listview.setAdapter(contactAlertListAdapter);
    }

    private void arrangeUI() {
        types = navigationConfig.getNotificationTypes();
        // The title comes from the first case-insensitive substring hit, checked in the order
        // push, voice, text, email, so "Push Notification" gives "Device"; a name matching none
        // keeps the layout's title.
        if (types.getName().toLowerCase().contains("push")) {
            tv_title.setText("Device");
        } else if (types.getName().toLowerCase().contains("voice")) {
            tv_title.setText("Phone Number");
        } else if (types.getName().toLowerCase().contains("text")) {
            tv_title.setText("Mobile Number");
        } else if (types.getName().toLowerCase().contains("email")) {
            tv_title.setText("Email Address");
        }
    loadDestinations();
    }

    private void loadDestinations() {
        // Push destinations depend on the account's registered devices, so they are fetched
        // asynchronously behind a progress indicator and filled in later by populateUI; other
        // types are filled synchronously below.
        if (types.getName().toLowerCase().contains("push")) {
            tv_title.setText("Device");
            String accountNumber =apiResponses.getAccountInfo().getAccountNumber()+"";
            startProgressLoading("","Loading");
            apiCalls.getDeviceByAccountNumber(accountNumber);
        } else {
            NotificationRes notification = apiResponses.getNotificationRes();
            destinations = new ArrayList<>();
            for (NotificationRes.Destination destination : notification.getSubscriberNotifications().
                    getSubscriber().getDestinations()) {
                // The destinations matching this filter are shown as they are, with no device
                // lookup.
                if (destination.getStatusId() == 2L && destination.getTransportTypeId() == types.getId()) {
                    destinations.add(destination);
                }
            }
            contactAlertListAdapter = new AlertContactAdapter(getContext(), destinationItemListener, destinations);
            contact_listview.setAdapter(contactAlertListAdapter);
        }
    }

    private void setListeners() {
        ((AccountMemberActivity) activityInstance).setActionBarListener(actionBarListener);
        ((AccountMemberActivity) activityInstance).setBackVisible();
        layout_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For push, navigation happens here only if the permission is already granted.
                // Otherwise the system has been asked or the settings dialog shown, and navigation
                // is left to passPermissionResult.
                if (Util.isNotiTypePush(types)) {
                    if (isNotificationPermissionGranted()) {
                        navigateToAddConactScreen();
                    }
                } else {
                    // Non-push types skip the permission and channel steps and pass the selected
                    // type on to screen 482.
                    navigationConfig.setNotificationTypes(types);
                    ((AccountMemberActivity) activityInstance).navigateToScreen(482);
                }
            }
        });
    }

    private void navigateToAddConactScreen() {
        // Notification channels exist only from Android 8 (API 26). The channel id is the app name
        // plus "_CHANNEL_ID", and creating it again with the same id on later clicks does not add
        // a second channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager)
                    getContext().getSystemService(Context.NOTIFICATION_SERVICE);


            NotificationChannel mChannel = new NotificationChannel(
                    getApplicationName(getContext())+"_CHANNEL_ID", getApplicationName(getContext())
                    , NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(getApplicationName(getContext()) + " Notifications");

            mNotificationManager.createNotificationChannel(mChannel);
        }
        navigationConfig.setNotificationTypes(types);
        ((AccountMemberActivity) activityInstance).navigateToScreen(482);
    }


    private boolean isNotificationPermissionGranted() {

        // Below Android 13 (API 33) there is no runtime notification permission, so this returns
        // true at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // The flag ensures one system request per fragment instance even though the
                // rationale check is false before the first ask; after that, a false rationale
                // check is treated as a lasting denial.
                if (firstTimeDeniedNotification || shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    firstTimeDeniedNotification = false;
                    // The answer goes to the activity, not to this method, which returns false;
                    // passPermissionResult continues the navigation when it receives true.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.POST_NOTIFICATIONS}, AppInfo.PERMISSION_REQUEST_NOTIFICATION);

                } else {
                    // Permission permanently denied: point the user to the app settings
                    AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());


                    builder.setCancelable(true);

                    builder.setNegativeButton("Cancel", null);
                    builder.setTitle(getApplicationName(currentFragmentInstance.getActivity()));
                    builder.setMessage("Please enable notification permission in AppInfo to continue.");
                    builder.setPositiveButton("Ok", new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens this app's system details page, addressed by a "package" URI
                            // holding the app's package name, where the permission can be granted
                            // by hand.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });

                    builder.show();

                }
            }
        } else {
            return true;
        }
        // Reached on every path that did not confirm the permission, so the click handler does not
        // navigate.
        return false;
    }

    @Override
    public void onResponseComplete() {
        populateUI();
        super.onResponseComplete();
    }

    /**
     * Goes on to the add screen only when passed true; false leaves the user on this list.
     */
    public void passPermissionResult(boolean hasPermission){
        if (hasPermission){
            navigateToAddConactScreen();
        }
    }
}
