/*
 * Edits the settings of a single notification type and saves them for the account's delivery
 * destinations. The settings are a delivery time window (start and end spinners), an optional
 * numeric reminder value for four named types, and which destinations are subscribed. onCreateView
 * runs initReferences, loadData, populateUI, arrangeUI and setListeners in that order. The working
 * state (tmpUpdateType, the temporary destination list and updateNotificationReq) lives in
 * navigationConfig, so it survives a trip to the toggle screen and back. populateUI starts a
 * device fetch and saving posts an update; onResponseComplete uses the isRequestDevices and
 * isUpdateRequest flags to tell which reply arrived.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.AlertDeliveryAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AuthDetl;
import com.prilano.cfec.pojo.GetDeviceByAccountNumberRes;
import com.prilano.cfec.pojo.NotificationRes;
import com.prilano.cfec.pojo.TimeEntity;
import com.prilano.cfec.pojo.UpdateDestination;
import com.prilano.cfec.pojo.UpdateNotificationReq;
import com.prilano.cfec.pojo.UpdateNotificationRes;
import com.prilano.cfec.util.CustomListView;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every screen change and the action bar setup cast activityInstance to AccountMemberActivity, so
 * this fragment works only when hosted by that activity.
 */
public class AlertConfigMainFragment extends BaseFragment {
    private TextView tv_title, tv_reminder;
    private LinearLayout layout_reminders, layout_add_contact;
    private ScrollView scrollview_main;
    private EditText edt_reminderdays;
    private Spinner spinner_starttime, spinner_endtime;
    private Button btn_save, btn_cancel;
    private CustomListView listView;
    private ImageView img_alert;
    /**
     * Set just before the update is posted, so the next onResponseComplete handles the update
     * result; it is checked only after isRequestDevices.
     */
    private boolean isUpdateRequest = false;
    /**
     * The notification type being edited, taken from navigationConfig. Its name decides whether a
     * reminder field is shown, which reminder field it writes and its length filter.
     */
    private NotificationRes.NotificationType types;
    /**
     * The working copy of the type's settings, shared through navigationConfig. The spinners and
     * the reminder field write into it, and populateRequestData clones it once per destination.
     */
    private UpdateNotificationReq.NotificationType tmpUpdateType;
    /**
     * Position 0 is a blank entry with id 0; the server options follow with ids 1..n, so a spinner
     * position equals a TimeEntity id.
     */
    private List<TimeEntity> startTimeList = new ArrayList<>();
    /**
     * Rebuilt by setupEndTime to hold only the times after the chosen start, renumbered from 1.
     * Its ids therefore do not match the ids in startTimeList.
     */
    private List<TimeEntity> endTimeList = new ArrayList<>();
    private AlertDeliveryAdapter alertDeliveryAdapter;
    /**
     * Reused from navigationConfig when a previous visit left one there; otherwise a fresh request
     * is created in loadData.
     */
    private UpdateNotificationReq updateNotificationReq;
    /**
     * Set before the device fetch, so the first completed response is routed to
     * populateDeliveryOptions.
     */
    private boolean isRequestDevices = false;

    /**
     * setSelection and setAdapter called from code also fire onItemSelected. The "init" tag marks
     * one such callback to be skipped, so it doesn't overwrite tmpUpdateType or rebuild the end
     * list.
     */
    private AdapterView.OnItemSelectedListener spinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                // The tag is consumed by clearing it to "", so only the next user choice goes
                // through.
                if (parent.getTag() != null && parent.getTag().equals("init")) {
                    parent.setTag("");
                    return;
                }
                // A new start time rebuilds the end options from the times after it. Position 0
                // (id 0) is the blank entry and disables the end spinner instead.
                if (parent == spinner_starttime) {
                    int startTimeId = startTimeList.get(position).getId();
                    if (startTimeId > 0) {
                        // A start of "24:00" builds the end list as if id 1 were chosen, which
                        // offers every option after the first one.
                        startTimeId = startTimeList.get(position).getValue().equalsIgnoreCase("24:00") ? 1 : startTimeId;
                        tmpUpdateType.setStartTime(startTimeList.get(position).getValue());
                        // Resets the end spinner to its blank entry and clears the stored end
                        // time. The reset is tagged so it is not handled as a user choice.
                        setSpinner(spinner_endtime, false, 0, "", true);
                        spinner_endtime.setEnabled(true);
                        setupEndTime(startTimeId);
                    } else {
                        setSpinner(spinner_endtime, false, 0, "", true);
                        spinner_endtime.setEnabled(false);
                    }
                } else if (parent == spinner_endtime) {
                    // position indexes the current endTimeList, which setupEndTime rebuilds
                    // whenever the start changes.
                    tmpUpdateType.setEndTime(endTimeList.get(position).getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Of the three action-bar callbacks, only back does anything; it clears the shared state and
     * leaves the screen.
     */
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            goBackAction();
        }

        @Override
        public void onClearClick() {

        }

        @Override
        public void onHomeButtonClick() {

        }
    };
    /**
     * Stores the request and working type in navigationConfig before navigating. The next screen
     * and loadData on return then work on the same objects. It is called only from the delivery
     * list's item click.
     */
    private View.OnClickListener optionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            navigationConfig.setUpdateNotificationReq(updateNotificationReq);
            navigationConfig.setTmpUpdateType(tmpUpdateType);
            ((AccountMemberActivity) activityInstance).navigateToScreen(486);
        }
    };
    /**
     * validationUI runs first because it rewrites the stored times to the values in the list. The
     * && short-circuit means a request is built and posted only when the input is valid and
     * populateRequestData succeeds.
     */
    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (validationUI() && populateRequestData()) {
                isUpdateRequest = true;
                startProgressLoading("", "Please wait...");
                apiCalls.postUpdateNotifications(updateNotificationReq);
            }

        }
    };
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            goBackAction();
        }
    };
    /**
     * Copies the toggled destination's subscribed flag onto every entry in navigationConfig's
     * temporary list with the same destination id. populateRequestData reads that list to set each
     * destination's enabled flag.
     */
    private AlertDeliveryAdapter.DestinationItemListener destinationItemListener = new AlertDeliveryAdapter.DestinationItemListener() {
        @Override
        public void onChecked(UpdateDestination destination, List<UpdateDestination> destinations, CheckBox switch_config) {
            List<UpdateDestination> tmpDestinations = navigationConfig.getTmpDestinations();
            for (UpdateDestination tmpDestination : tmpDestinations) {
                if (tmpDestination.getDestinationId() == destination.getDestinationId())
                    tmpDestination.setSubscribed(destination.isSubscribed());
            }
            navigationConfig.setTmpDestinations(tmpDestinations);
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters: loadData needs the spinners found by initReferences, populateUI
        // starts the asynchronous device fetch, and setListeners attaches the spinner listeners
        // after loadData has made its initial selections.
        view = inflater.inflate(R.layout.alert_config_main, container, false);
        initReferences();
        loadData();
        populateUI();
        arrangeUI();
        setListeners();
        return view;
    } // End of onCreateView()

    private void initReferences() {
        tv_title = findViewById(R.id.tv_title);
        tv_reminder = findViewById(R.id.tv_reminder);
        layout_reminders = findViewById(R.id.layout_reminders);
        edt_reminderdays = findViewById(R.id.edt_reminder);
        spinner_starttime = findViewById(R.id.spinner_starttime);
        spinner_endtime = findViewById(R.id.spinner_endtime);
        btn_save = findViewById(R.id.btn_save);
        btn_cancel = findViewById(R.id.btn_cancel);
        listView = findViewById(R.id.listview);
        img_alert = findViewById(R.id.img_alert);
        scrollview_main = findViewById(R.id.scrollview_main);
        layout_add_contact = findViewById(R.id.layout_add_contact);
    }

    /**
     * The flag is raised before the call, so the completion is recognised as the device list; the
     * delivery rows are built in populateDeliveryOptions.
     */
    private void populateUI() {
        isRequestDevices = true;
        String accountNumber = "" + apiResponses.getAccountInfo().getAccountNumber();
        startProgressLoading("", "Loading");
        apiCalls.getDeviceByAccountNumber(accountNumber);
    }

    /**
     * Has two paths. With no tmpUpdateType in navigationConfig (first entry or after a reset), it
     * derives times and reminder values from the notification response. Otherwise it restores them
     * from the working copy left by an earlier visit.
     */
    private void loadData() {
        types = navigationConfig.getNotificationTypes();
        tmpUpdateType = navigationConfig.getTmpUpdateType();
        UpdateNotificationReq newUpdateNotificationReq = navigationConfig.getUpdateNotificationReq();
        if (newUpdateNotificationReq != null) {
            updateNotificationReq = newUpdateNotificationReq;
        } else
            updateNotificationReq = new UpdateNotificationReq();


        // startTitles has one more slot than there are options, for the blank at index 0. With 3
        // options it has 4 titles and the entities have ids 0..3.
        util = new Util();
        List<NotificationRes.StartEndTimeOption> startTimeOptions =
                apiResponses.getNotificationRes().getSubscriberNotifications().getStartEndTime().getStartEndTimeOptions();
        String[] startTitles = new String[startTimeOptions.size() + 1];
        startTitles[0] = "";
        startTimeList.add(new TimeEntity(0, "", ""));
        for (int i = 1; i <= startTimeOptions.size(); i++) {
            // Display text is reformatted, for example "10am" becomes "10 AM"; the same text is
            // kept as the entity's display.
            startTitles[i] = startTimeOptions.get(i - 1).getDisplay().replace("am", " AM").replace("pm", " PM");
            startTimeList.add(new TimeEntity(i, startTimeOptions.get(i - 1).getValue(), startTimeOptions.get(i - 1).getDisplay().replace("am", " AM").replace("pm", " PM")));
        }

        ArrayAdapter<String> starttimeAdapter = util.createSpinAdapter(startTitles, activityInstance, R.color.blue);
        spinner_starttime.setAdapter(starttimeAdapter);

        NotificationRes notificationRes = apiResponses.getNotificationRes();
        List<UpdateDestination> saveDestionations = new ArrayList<>();
        List<UpdateDestination> tmpDestinations = navigationConfig.getTmpDestinations();
        HashMap<String, UpdateDestination> destionationHash = new HashMap<>();
        boolean isDestionationChanged = false;
        // The destination list is built only when navigationConfig holds none, so toggles made
        // before visiting another screen are kept.
        if (tmpDestinations == null) {
            // First pass: each destination with status id 2 becomes an UpdateDestination keyed by
            // "address-transportTypeName". The same address on two transports gives two entries,
            // while a repeated key keeps the later destination.
            for (NotificationRes.Destination destionation : notificationRes.getSubscriberNotifications().getSubscriber().getDestinations()) {
                if (destionation.getStatusId() == 2) {
                    UpdateDestination updateDestination = new UpdateDestination();
                    updateDestination.setDestinationId(destionation.getId());
                    updateDestination.setDestinationAddress(destionation.getAddress());
                    updateDestination.setDestinationStatusId(destionation.getStatusId());
                    updateDestination.setTransportTypeId(destionation.getTransportTypeId());
                    updateDestination.setTransportTypeName(destionation.getTransportTypeName());
                    updateDestination.setNotificationTypeSubscriberId(types.getId());
                    destionationHash.put(destionation.getAddress() + "-" + destionation.getTransportTypeName(), updateDestination);
                }
            }
            // Second pass: copies the subscribed flag from each subscriber entry whose notify type
            // id equals the edited type's id. A destination with another status id but the same
            // key also updates the stored entry.
            for (NotificationRes.Destination destionation : notificationRes.getSubscriberNotifications().getSubscriber().getDestinations()) {

                for (NotificationRes.NotificationTypeSubscriber notificationTypeSubscriber : destionation.getNotificationTypeSubscribers()) {
                    UpdateDestination updateDestination = destionationHash.get(destionation.getAddress() + "-" + destionation.getTransportTypeName());
                    if (updateDestination != null && updateDestination.getNotificationTypeSubscriberId().longValue() == notificationTypeSubscriber.getNotifyTypeId()) {
                        updateDestination.setSubscribed(notificationTypeSubscriber.isSubscribed());
                        destionationHash.put(updateDestination.getDestinationAddress() + "-" + destionation.getTransportTypeName(), updateDestination);
                    }
                }
            }
            // isDestionationChanged becomes true when any destination is already subscribed to
            // this type; that decides below between the saved times and the 10:00–18:00 defaults.
            // HashMap order is unspecified, so the rows are sorted later in orderDestionations.
            for (UpdateDestination updateDestination : destionationHash.values()) {
                if (updateDestination.isSubscribed()) {
                    isDestionationChanged = true;
                }
                saveDestionations.add(updateDestination);

            }
            navigationConfig.setTmpDestinations(saveDestionations);
        }

        // The three numeric fields start at 0, and the new object is stored in navigationConfig
        // before the subscription scan fills it in.
        if (tmpUpdateType == null) {
            tmpUpdateType = new UpdateNotificationReq.NotificationType();
            tmpUpdateType.setExcessiveUsage(Long.parseLong("0"));
            tmpUpdateType.setDueDateLeadDays(Long.parseLong("0"));
            tmpUpdateType.setLowBalanceThreshold(Long.parseLong("0"));
            navigationConfig.setTmpUpdateType(tmpUpdateType);
            List<NotificationRes.NotificationGroup> notificationGroups =
                    notificationRes.getSubscriberNotifications().getNotificationGroups();
            for (NotificationRes.NotificationGroup group : notificationGroups) {
                List<NotificationRes.NotificationType> subscriptions = group.getNotificationTypes();
                for (NotificationRes.NotificationType subscription : subscriptions) {
                    // break ends only the loop over this group's types; the loop over the
                    // remaining groups keeps running.
                    if (types.getId() == subscription.getId()) {
                        int startTime = 0, endTime = 0;
                        String startTimeValue = subscription.getStartTime();
                        String endTimeValue = subscription.getEndTime();
                        if (isDestionationChanged) {
                            if (startTimeValue != null)
                                startTime = getTimeId(startTimeList, subscription.getStartTime());
                            else
                                startTimeValue = "";
                            // setupEndTime must run before the end time is looked up, because
                            // endTimeList is filled only there.
                            if (startTime != 0) {
                                setupEndTime(startTime);
                            }
                            if (endTimeValue != null)
                                endTime = getTimeId(endTimeList, subscription.getEndTime());
                            else
                                endTimeValue = "";

                        } else {
                            // No destination is subscribed yet, so the window defaults to
                            // 10:00–18:00 when those values exist among the options.
                            startTimeValue = "10:00";
                            endTimeValue = "18:00";
                            startTime = getTimeId(startTimeList, "10:00");
                            if (startTime != 0) {
                                setupEndTime(startTime);
                            }
                            endTime = getTimeId(endTimeList, "18:00");

                        }
                        // Only a matched time is tagged, so only that programmatic selection is
                        // skipped. An unmatched end time leaves the end spinner disabled.
                        if (startTime > 0)
                            spinner_starttime.setTag("init");
                        if (endTime > 0)
                            spinner_endtime.setTag("init");
                        else {
                            spinner_endtime.setEnabled(false);
                        }

                        // The values are stored directly because the tagged selection callbacks
                        // will not store them.
                        tmpUpdateType.setStartTime(startTimeValue);
                        spinner_starttime.setSelection(startTime);
                        tmpUpdateType.setEndTime(endTimeValue);
                        spinner_endtime.setSelection(endTime);
                        // Only the reminder types have a reminder title (arrangeUI, which shows
                        // layout_reminders for them, runs after loadData).
                        if (!getReminderTitle().isEmpty()) {
                            // Only Excessive Usage gets a 12-character input limit. In each branch
                            // a null saved value leaves the field empty and keeps the 0 default
                            // set above.
                            if (types.getName().equalsIgnoreCase("Excessive Usage - (kWh)")) {
                                InputFilter[] filters = new InputFilter[1];
                                filters[0] = new InputFilter.LengthFilter(12);
                                edt_reminderdays.setFilters(filters);
                                Long excessiveUsage = subscription.getExcessiveUsage();
                                if (excessiveUsage != null) {
                                    edt_reminderdays.setText("" + excessiveUsage);
                                    tmpUpdateType.setExcessiveUsage(excessiveUsage);
                                }
                            } else if (types.getName().equalsIgnoreCase("Arrangement Due Date Reminder")) {
                                Long arrangementDueDateLeadDays = subscription.getArrangementDueDateLeadDays();
                                if (arrangementDueDateLeadDays != null) {
                                    edt_reminderdays.setText("" + arrangementDueDateLeadDays);
                                    tmpUpdateType.setArrangementDueDateLeadDays(arrangementDueDateLeadDays.longValue());
                                }
                            } else if (types.getName().equalsIgnoreCase("Custom Bill Due Date Reminder")) {
                                Long CustomBillDueDateLeadDays = subscription.getCustomBillDueDateLeadDays();
                                if (CustomBillDueDateLeadDays != null) {
                                    edt_reminderdays.setText("" + CustomBillDueDateLeadDays);
                                    tmpUpdateType.setDueDateLeadDays(CustomBillDueDateLeadDays.longValue());
                                }
                            } else if (types.getName().equalsIgnoreCase("Low Balance")) {
                                Long lowBalanceThreshold = subscription.getLowBalanceThreshold();
                                if (lowBalanceThreshold != null) {
                                    edt_reminderdays.setText("" + lowBalanceThreshold);
                                    tmpUpdateType.setLowBalanceThreshold(lowBalanceThreshold.longValue());
                                }
                            }
                            tv_reminder.setText(getReminderTitle());
                        }
                        navigationConfig.setTmpUpdateType(tmpUpdateType);
                        break;
                    }
                }
            }
        } else {
            // Returning path: refills the reminder field from the working copy instead of the
            // server response.
            if (!getReminderTitle().isEmpty()) {
                if (types.getName().equalsIgnoreCase("Excessive Usage - (kWh)")) {
                    InputFilter[] filters = new InputFilter[1];
                    filters[0] = new InputFilter.LengthFilter(12);
                    edt_reminderdays.setFilters(filters);
                    Long excessiveUsage = tmpUpdateType.getExcessiveUsage();
                    if (excessiveUsage != null)
                        edt_reminderdays.setText("" + excessiveUsage);
                } else if (types.getName().equalsIgnoreCase("Arrangement Due Date Reminder")) {
                    Long arrangementDueDateLeadDays = tmpUpdateType.getArrangementDueDateLeadDays();
                    if (arrangementDueDateLeadDays != null)
                        edt_reminderdays.setText("" + arrangementDueDateLeadDays);
                } else if (types.getName().equalsIgnoreCase("Custom Bill Due Date Reminder")) {
                    Long dueDateLeadDays = tmpUpdateType.getDueDateLeadDays();
                    if (dueDateLeadDays != null)
                        edt_reminderdays.setText("" + dueDateLeadDays);
                } else if (types.getName().equalsIgnoreCase("Low Balance")) {
                    Long lowBalanceThreshold = tmpUpdateType.getLowBalanceThreshold();
                    if (lowBalanceThreshold != null)
                        edt_reminderdays.setText("" + lowBalanceThreshold);
                }
                tv_reminder.setText(getReminderTitle());
            }
            // An exception, for example from a null start time, is only printed and leaves the
            // start spinner unselected.
            try {
                if (!tmpUpdateType.getStartTime().isEmpty()) {
                    int startTime = getTimeId(startTimeList, tmpUpdateType.getStartTime());
                    if (startTime != 0) {
                        spinner_starttime.setTag("init");
                        spinner_starttime.setSelection(startTime);
                        // Called after setSelection; setupEndTime tags and re-adapts the end
                        // spinner, so the end lookup below searches the rebuilt endTimeList.
                        setupEndTime(startTime);
                        spinner_endtime.setEnabled(true);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!tmpUpdateType.getEndTime().isEmpty()) {
                    int endTime = getTimeId(endTimeList, tmpUpdateType.getEndTime());
                    if (endTime != 0) {
                        spinner_endtime.setTag("init");
                        spinner_endtime.setSelection(endTime);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A transport is offered when an allowed transport name from Util.getAllowedTypes contains its
     * keyword and the type reports that channel as available. Temporary destinations with status
     * id 2 on an offered transport become the list rows.
     */
    private void populateDeliveryOptions() {
        NotificationRes notificationRes = apiResponses.getNotificationRes();
        NotificationRes.SubscriberNotification subscriberNotification = null;
        if (notificationRes != null)
            subscriberNotification = notificationRes.getSubscriberNotifications();

        int isExistPush = 0;
        int isExistSMS = 0;
        int isExistVoice = 0;
        int isExistEmail = 0;
        // A missing notification response passes an empty list, so no transport is offered and the
        // add-contact prompt is shown.
        List<NotificationRes.NotificationType> allowedTypes = Util.getAllowedTypes(subscriberNotification != null
                ? subscriberNotification.getTransportTypes() : new ArrayList<>());
        for (NotificationRes.NotificationType filter : allowedTypes) {
            // The else-if chain means each allowed name sets at most one flag, checked in the
            // order email, text, voice, push.
            if (filter.getName().toLowerCase().contains("email") && types.getEmailAvailable())
                isExistEmail = 1;
            else if (filter.getName().toLowerCase().contains("text") && types.getSmsAvailable())
                isExistSMS = 1;
            else if (filter.getName().toLowerCase().contains("voice") && types.getVoiceAvailable())
                isExistVoice = 1;
            else if (filter.getName().toLowerCase().contains("push") && types.getPushAvailable())
                isExistPush = 1;
        }

        // Maps hardware id to profile name; a push destination's address is looked up here to
        // label it with its device name.
        List<GetDeviceByAccountNumberRes> getDeviceByAccountNumberResList = apiResponses.getGetDeviceByAccountNumberRes();
        HashMap<String, String> deviceNames = new HashMap<>();
        for (GetDeviceByAccountNumberRes getDeviceByAccountNumberRes : getDeviceByAccountNumberResList) {
            deviceNames.put(getDeviceByAccountNumberRes.getHardwareId(), getDeviceByAccountNumberRes.getProfileName());
        }
        List<UpdateDestination> tmpDestinations = navigationConfig.getTmpDestinations();
        List<UpdateDestination> saveDestinations = new ArrayList<>();
        // The rows are the same objects as in the temporary list, so device names set here also
        // appear on the navigationConfig entries.
        for (UpdateDestination updateDestination : tmpDestinations) {
            if (updateDestination.getDestinationStatusId() == 2 && updateDestination.getTransportTypeName().equalsIgnoreCase("push") && isExistPush == 1) {
                String deviceName = deviceNames.get(updateDestination.getDestinationAddress());
                if (deviceName != null)
                    updateDestination.setDeviceName(deviceName);
                saveDestinations.add(updateDestination);
            } else if (updateDestination.getDestinationStatusId() == 2) {
                if (updateDestination.getTransportTypeName().equalsIgnoreCase("sms") && isExistSMS == 1)
                    saveDestinations.add(updateDestination);
                else if (updateDestination.getTransportTypeName().equalsIgnoreCase("voice") && isExistVoice == 1)
                    saveDestinations.add(updateDestination);
                else if (updateDestination.getTransportTypeName().equalsIgnoreCase("email") && isExistEmail == 1)
                    saveDestinations.add(updateDestination);
            }
        }

        // No offered destination shows the add-contact layout in place of an empty list.
        List<UpdateDestination> orderDestionations = orderDestionations(saveDestinations);
        //For empty space
        if (orderDestionations.size() == 0) {
            layout_add_contact.setVisibility(View.VISIBLE);
        }
        alertDeliveryAdapter =
                new AlertDeliveryAdapter(getContext(), destinationItemListener, orderDestionations);
        listView.setAdapter(alertDeliveryAdapter);


    }

    /**
     * Groups destinations by transport name (ignoring case) into four buckets, sorts each bucket
     * by label and joins them in the order push, email, sms, voice. A destination with any other
     * transport name is dropped.
     */
    private List<UpdateDestination> orderDestionations(List<UpdateDestination> temDestinations) {
        HashMap<String, List<UpdateDestination>> tmpHash = new HashMap<>();
        tmpHash.put("push", new ArrayList<>());
        tmpHash.put("email", new ArrayList<>());
        tmpHash.put("sms", new ArrayList<>());
        tmpHash.put("voice", new ArrayList<>());
        List<UpdateDestination> tmpList = new ArrayList<>();
        for (UpdateDestination updateDestination : temDestinations) {
            updateHashMapDestionation(tmpHash, updateDestination, "push");
            updateHashMapDestionation(tmpHash, updateDestination, "email");
            updateHashMapDestionation(tmpHash, updateDestination, "sms");
            updateHashMapDestionation(tmpHash, updateDestination, "voice");
        }
        updateHashToList(tmpHash, tmpList, "push");
        updateHashToList(tmpHash, tmpList, "email");
        updateHashToList(tmpHash, tmpList, "sms");
        updateHashToList(tmpHash, tmpList, "voice");
        return tmpList;
    }

    /**
     * Bubble-sorts one bucket in place by its label (the device name if set, otherwise the
     * address), ignoring case, then appends the bucket to tmpList. Rows swap only when the first
     * label is greater, so equal labels keep their order; ["b","A","c"] becomes A, b, c.
     */
    private void updateHashToList(HashMap<String, List<UpdateDestination>> tmpHash, List<UpdateDestination> tmpList, String type) {
        List<UpdateDestination> destinations = tmpHash.get(type);
        String desti1, desti2;
        UpdateDestination temp;
        if (destinations.size() > 0) {
            int size = destinations.size();
            for (int i = 0; i < size; i++) {
                for (int j = 1; j < (size - i); j++) {
                    UpdateDestination updateDestination = destinations.get(j - 1);
                    UpdateDestination updateDestination2 = destinations.get(j);
                    if (updateDestination.getDeviceName() == null)
                        desti1 = updateDestination.getTransportTypeName().contains("Push") ? updateDestination.getDestinationAddress() : updateDestination.getDestinationAddress();
                    else
                        desti1 = updateDestination.getDeviceName();

                    if (updateDestination2.getDeviceName() == null)
                        desti2 = updateDestination2.getTransportTypeName().contains("Push") ? updateDestination2.getDestinationAddress() : updateDestination2.getDestinationAddress();
                    else
                        desti2 = updateDestination2.getDeviceName();

                    if (desti1.compareToIgnoreCase(desti2) > 0) {
                        temp = destinations.get(j - 1);
                        destinations.set((j - 1), destinations.get(j));
                        destinations.set(j, temp);
                    }
                }
            }
        }
        for (UpdateDestination updateDestination : tmpHash.get(type)) {
            tmpList.add(updateDestination);
        }
    }

    /**
     * Appends the destination to the bucket when its transport name matches typeName, ignoring
     * case. typeName must be one of the keys seeded in orderDestionations, or get returns null.
     */
    private void updateHashMapDestionation(HashMap<String, List<UpdateDestination>> tmpHash, UpdateDestination updateDestination, String typeName) {
        if (updateDestination.getTransportTypeName().equalsIgnoreCase(typeName)) {
            List<UpdateDestination> destinations = tmpHash.get(typeName);
            destinations.add(updateDestination);
            tmpHash.put(typeName, destinations);
        }
    }

    /**
     * Returns the id of the first entry whose value matches, ignoring case, or -1 when none does.
     * The blank entry makes "" resolve to id 0.
     */
    private int getTimeId(List<TimeEntity> timeEntities, String timeValue) {
        int id = -1;
        for (TimeEntity timeEntity : timeEntities) {
            if (timeValue.equalsIgnoreCase(timeEntity.getValue())) {
                id = timeEntity.getId();
                break;
            }
        }
        return id;
    }

    /**
     * Returns the value of the first entry with the given id, or "" when no entry has it.
     */
    private String getTimeValue(List<TimeEntity> timeEntities, int timeId) {
        String value = "";
        for (TimeEntity timeEntity : timeEntities) {
            if (timeId == timeEntity.getId()) {
                value = timeEntity.getValue();
                break;
            }
        }
        return value;
    }

    /**
     * The reminder layout is shown for exactly the four names that give getReminderTitle a
     * non-empty title; validationUI checks this visibility.
     */
    private void arrangeUI() {
        tv_title.setText(types.getName().toUpperCase());
        img_alert.setImageDrawable(getContext().getDrawable(Util.getAlertGroupDrawerId(types.getNotifyGroupTypeName())));
        if (types.getName().equalsIgnoreCase("Excessive Usage - (kWh)") ||
                types.getName().equalsIgnoreCase("Arrangement Due Date Reminder") ||
                types.getName().equalsIgnoreCase("Custom Bill Due Date Reminder") ||
                types.getName().equalsIgnoreCase("Low Balance"))
            layout_reminders.setVisibility(View.VISIBLE);
        else
            layout_reminders.setVisibility(View.GONE);
    }

    private void setListeners() {
        AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
        activity.setActionBarListener(actionBarListener);
        activity.setBackVisible();
        btn_save.setOnClickListener(saveListener);
        btn_cancel.setOnClickListener(cancelListener);
        // A delivery row, outside its checkbox, opens the toggle screen of its transport.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                navigationConfig.setConfigToggle(((UpdateDestination) alertDeliveryAdapter.getItem(position)).getTransportTypeId().intValue());
                optionListener.onClick(v);
            }
        });
        spinner_endtime.setOnItemSelectedListener(spinnerItemSelectedListener);
        spinner_starttime.setOnItemSelectedListener(spinnerItemSelectedListener);
        // Debounces the reminder field: each edit cancels the pending task and schedules a new one
        // 1000 ms later, so only the text from the last edit in a quiet second reaches
        // tmpUpdateType. Save also calls updateDateAfterUIChanged directly, so a pending edit is
        // not lost.
        edt_reminderdays.addTextChangedListener(new TextWatcher() {
            private Timer timer = new Timer();
            private final long DELAY = 1000; // milliseconds

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // A cancelled java.util.Timer cannot schedule again, which is why a new Timer is
                // created after each cancel; the task runs on the timer's own thread.
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                updateDateAfterUIChanged();
                            }
                        },
                        DELAY
                );
            }
        });
        // Clears the temporary destinations before leaving, so loadData rebuilds them from the
        // response on return.
        layout_add_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationConfig.setTmpDestinations(null);
                ((AccountMemberActivity) activityInstance).navigateToScreen(490);
            }
        });
    }

    /**
     * With isSelected the spinner is tagged so its selection callback is skipped. The time is
     * stored directly in tmpUpdateType as start or end, depending on isStart.
     */
    private void setSpinner(Spinner spinner, boolean isStart, int index, String time, boolean isSelected) {
        if (isSelected) {
            spinner.setTag("init");
        }
        if (isStart) {
            tmpUpdateType.setStartTime(time);
            spinner.setSelection(index);
        } else {
            tmpUpdateType.setEndTime(time);
            spinner.setSelection(index);
        }
    }

    /**
     * Builds the end options from the start entries whose id is greater than startTime and
     * renumbers them from 1 after a blank id 0. With start ids 0..5 and startTime 2, entries 3, 4
     * and 5 become end ids 1, 2 and 3. The spinner is tagged because setAdapter fires a selection
     * callback.
     */
    private void setupEndTime(int startTime) {
        try {
            endTimeList = new ArrayList<>();
            endTimeList.add(new TimeEntity(0, "", ""));
            int endId = 1;
            for (TimeEntity entity : startTimeList) {

                if (entity.getId() > startTime) {
                    endTimeList.add(new TimeEntity(endId, entity.getValue(), entity.getDisplay().replace("am", " AM").replace("pm", " PM")));
                    endId++;
                }
            }
            String[] titles = new String[endTimeList.size()];
            for (int i = 0; i < endTimeList.size(); i++) {
                titles[i] = endTimeList.get(i).getDisplay().replace("am", " AM").replace("pm", " PM");
            }
            ArrayAdapter<String> endtimeAdapter = util.createSpinAdapter(titles, activityInstance, R.color.blue);
            spinner_endtime.setTag("init");
            spinner_endtime.setAdapter(endtimeAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the field into whichever field belongs to the type; an empty field leaves the stored
     * value unchanged. Non-digit text makes Long.parseLong throw, and inside populateRequestData
     * that makes save return false.
     */
    private void updateDateAfterUIChanged() {
        if (!edt_reminderdays.getText().toString().isEmpty()) {
            if (types.getName().equalsIgnoreCase("Excessive Usage - (kWh)")) {
                tmpUpdateType.setExcessiveUsage(Long.parseLong(edt_reminderdays.getText().toString()));
            } else if (types.getName().equalsIgnoreCase("Arrangement Due Date Reminder")) {
                tmpUpdateType.setArrangementDueDateLeadDays(Long.parseLong(edt_reminderdays.getText().toString()));
            } else if (types.getName().equalsIgnoreCase("Custom Bill Due Date Reminder")) {
                tmpUpdateType.setDueDateLeadDays(Long.parseLong(edt_reminderdays.getText().toString()));
            } else if (types.getName().equalsIgnoreCase("Low Balance")) {
                tmpUpdateType.setLowBalanceThreshold(Long.parseLong(edt_reminderdays.getText().toString()));
            }
        }
    }

    /**
     * An empty title means the type has no reminder field; loadData uses this as its test.
     */
    private String getReminderTitle() {
        String reminderTitle = "";
        if (types.getName().equalsIgnoreCase("Excessive Usage - (kWh)")) {
            reminderTitle = "Excessive Usage";
        } else if (types.getName().equalsIgnoreCase("Arrangement Due Date Reminder")) {
            reminderTitle = "Arrangement Due Days";
        } else if (types.getName().equalsIgnoreCase("Custom Bill Due Date Reminder")) {
            reminderTitle = "Reminder Days";
        } else if (types.getName().equalsIgnoreCase("Low Balance")) {
            reminderTitle = "Low Balance Due Days";
        }
        return reminderTitle;
    }

    /**
     * The flags are cleared before handling, so each reply is routed once. After a successful
     * update (code 2016) the notifications are requested again and super.onResponseComplete is not
     * called here. When the next completion arrives, both flags are false, so it takes the final
     * branch: reset the shared state and show the confirmation.
     */
    @Override
    public void onResponseComplete() {
        if (isRequestDevices) {
            isRequestDevices = false;
            populateDeliveryOptions();
            super.onResponseComplete();
        } else if (isUpdateRequest) {
            isUpdateRequest = false;
            UpdateNotificationRes updateNotificationRes = apiResponses.getUpdateNotificationRes();
            if (updateNotificationRes != null && updateNotificationRes.getCode() == 2016) {
                getNotifications();
            } else if (updateNotificationRes != null && updateNotificationRes.getMessage() != null &&
                    !updateNotificationRes.getMessage().isEmpty()) {
                alertMessageValidations(updateNotificationRes.getMessage());
                super.onResponseComplete();
            } else {
                alertMessageValidations("Unable to update notification. Please try again.");
                super.onResponseComplete();
            }
        } else {
            // The shared state is cleared before the dialog, so the next entry into this screen
            // starts from the server response.
            resetNavigationValue();
            AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(currentFragmentInstance.getActivity());
            alertDialogBuilder2.setCancelable(false);
            alertDialogBuilder2.setTitle(getApplicationName(currentFragmentInstance.getActivity()));
            alertDialogBuilder2.setMessage(types.getName() + " notification updated");
            alertDialogBuilder2.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    ((AccountMemberActivity) activityInstance).navigateToScreen(48);

                }
            });
            alertDialogBuilder2.show();
            super.onResponseComplete();
        }
    }


    /**
     * Clears every value this screen keeps in navigationConfig; the config toggle is set to -1
     * rather than null.
     */
    private void resetNavigationValue() {
        navigationConfig.setTmpUpdateType(null);
        navigationConfig.setConfigToggle(-1);
        navigationConfig.setNotificationTypes(null);
        navigationConfig.setNotificationGroups(null);
        navigationConfig.setTmpDestinations(null);
    }

    /**
     * Refetches the notifications after a successful update; its completion reaches the last
     * branch of onResponseComplete.
     */
    private void getNotifications() {
        AuthDetl authDetl = apiResponses.getAuthDetl();
        String accountNumber = "" + apiResponses.getAccountInfo().getAccountNumber();
        String memberId = "" + authDetl.getMemberNumber();
        apiCalls.getNotifications(accountNumber, memberId);
    }

    /**
     * Leaving by back or cancel drops all unsaved edits, because the shared state is reset first.
     */
    private void goBackAction() {
        resetNavigationValue();
        ((AccountMemberActivity) activityInstance).navigateToScreen(48);
    }

    /**
     * Both times are resolved against startTimeList, so their ids compare on one scale even though
     * the end spinner renumbers its options. With "10:00" at id 3 and "18:00" at id 7, the check
     * passes; an end id below the start id fails, and equal ids are allowed.
     */
    private boolean validationUI() {
        String startTime = tmpUpdateType.getStartTime();
        String endTime = tmpUpdateType.getEndTime();
        int startId = 0;
        int endId = 0;
        if (startTime != null && startTime.length() > 0) {
            startId = getTimeId(startTimeList, tmpUpdateType.getStartTime());
        }
        if (endTime != null && endTime.length() > 0) {
            endId = getTimeId(startTimeList, tmpUpdateType.getEndTime());
        }
        if (startId == 0) {
            alertMessageValidations("Start Time: The required field is empty.");
            return false;
        } else if (endId == 0) {
            alertMessageValidations("End Time: The required field is empty.");
            return false;
        } else if (endId < startId) {
            alertMessageValidations("Start Time: Must be before end time.");
            return false;
        } else if (layout_reminders.getVisibility() == View.VISIBLE && edt_reminderdays.getText().toString().isEmpty()) {
            alertMessageValidations(getReminderTitle() + ": The required field is empty.");
            return false;
        } else if (layout_reminders.getVisibility() == View.VISIBLE && !edt_reminderdays.getText().toString().isEmpty() && Long.parseLong(edt_reminderdays.getText().toString()) <= 0) {
            alertMessageValidations(getReminderTitle() + ": The field should have a value greater than 0.");
            return false;
        }

        // Rewrites the stored times to the list's own values, which replaces any case difference
        // accepted by the case-insensitive lookup.
        startTime = startTimeList.get(startId).getValue();
        endTime = startTimeList.get(endId).getValue();
        tmpUpdateType.setStartTime(startTime);
        tmpUpdateType.setEndTime(endTime);

        return true;
    }

    /**
     * Copies pending reminder text into tmpUpdateType, fills in the account and member numbers,
     * then builds one request destination for each temporary destination with status id 2. Any
     * exception makes it return false, and nothing is posted.
     */
    private boolean populateRequestData() {
        try {
            updateDateAfterUIChanged();
            AuthDetl authDetl = apiResponses.getAuthDetl();
            String accountNumber = "" + apiResponses.getAccountInfo().getAccountNumber();
            String memberId = "" + authDetl.getMemberNumber();
            updateNotificationReq.setAccountNumber(Long.parseLong(accountNumber));
            updateNotificationReq.setMemberNumber(Long.parseLong(memberId));
            List<UpdateDestination> tmpDestinations = navigationConfig.getTmpDestinations();
            List<UpdateNotificationReq.Destination> postDestinations = new ArrayList<>();
            for (UpdateDestination updateDestination : tmpDestinations) {
                if (updateDestination.getDestinationStatusId() == 2) {
                    UpdateNotificationReq.Destination destination = new UpdateNotificationReq.Destination();
                    destination.setDestinationId(updateDestination.getDestinationId());
                    destination.setDestinationAddress(updateDestination.getDestinationAddress());
                    destination.setDestinationStatusId(updateDestination.getDestinationStatusId());
                    destination.setTransportTypeId(updateDestination.getTransportTypeId());
                    // Each destination gets its own clone, so its enabled flag follows that
                    // destination's subscribed state without changing tmpUpdateType.
                    UpdateNotificationReq.NotificationType notificationType = (UpdateNotificationReq.NotificationType) tmpUpdateType.clone();
                    notificationType.setStartTime(tmpUpdateType.getStartTime());
                    notificationType.setEndTime(tmpUpdateType.getEndTime());
                    notificationType.setEnabled(updateDestination.isSubscribed());
                    notificationType.setNotifyTypeId(types.getId());
                    destination.setNotificationTypes(Arrays.asList(notificationType));
                    postDestinations.add(destination);
                }
            }

            updateNotificationReq.setDestinations(postDestinations);

        } catch (Exception e) {
            return false;
        }
        return true;
    }

} // End of class
