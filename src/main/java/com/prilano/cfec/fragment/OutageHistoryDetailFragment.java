/*
 * Lists the details of one outage-history entry, taken from navigationConfig, as label and value
 * rows. loadData reads the entry's declared fields by reflection and keeps those named in keysStr
 * whose string form is non-empty. It stores their values in hashItemPopup and the surviving keys,
 * in keysStr order, in arrItemPopup. The inner adapter binds row n to the n-th key, turns the key
 * into a label with formatLabel and formats times and durations with formatValue. The back action
 * returns to screen 24.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.OutageHistoryItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class OutageHistoryDetailFragment extends BaseFragment {

    private RecyclerView listview;

    /**
     * Row keys in display order; every key here has a value in hashItemPopup.
     */
    private List<String> arrItemPopup;
    /**
     * Maps a field name to the toString value of that field, for the fields that passed the filter
     * in loadData.
     */
    private HashMap<String, String> hashItemPopup;

    private OutageHistoryDetailAdapter outageHistoryPopupAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.outage_history_detail, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        listview = (RecyclerView) findViewById(R.id.listview);
        // The adapter reads the fragment's arrItemPopup and hashItemPopup directly rather than
        // holding its own copy, so it shows whatever loadData put there.
        outageHistoryPopupAdapter = new OutageHistoryDetailAdapter();
        listview.setAdapter(outageHistoryPopupAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activityInstance);
        listview.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activityInstance, LinearLayoutManager.VERTICAL);
        listview.addItemDecoration(dividerItemDecoration);

    }

    private void arrangeUI() {
        // Installs this screen's back handler on the activity's action bar and shows its back
        // button.
        AccountMemberActivity accountMemberActivity = ((AccountMemberActivity) activityInstance);
        accountMemberActivity.setActionBarListener(actionBarListener);
        accountMemberActivity.setBackVisible();
    }

    private void loadData() {
        arrItemPopup = new ArrayList<>();
        hashItemPopup = new HashMap<>();
        String[] keysStr = {"outageId", "meterNumber", "serviceLocation", "accountNumber",
        "actualFault", "timeOfInterruption", "timeOfRestored", "interruptionDuration", "outageStatus"};
        String value = null;
        OutageHistoryItem historyItem = navigationConfig.getOutageHistoryItem();
        // getDeclaredFields covers only the fields declared on the item's own class, not inherited
        // ones.
        Field[] fieldsArray = historyItem.getClass().getDeclaredFields();
        // Collect the non-empty fields of the item whose names are listed in keysStr
        for (Field field : fieldsArray) {
            String name;
            try {
                name = field.getName();
                // A field that can't be read throws one of the caught exceptions and is logged and
                // skipped, so it simply has no row.
                Object fieldValue = field.get(historyItem);
                if (fieldValue != null) {
                    value = fieldValue.toString();
                    // A value counts only if its string form is non-empty and the field name is
                    // one of the nine keys; for example, a field set to an empty string is
                    // dropped.
                    if (value != null && !value.isEmpty() && Arrays.asList(keysStr).contains(name)) {
                        hashItemPopup.put(name, value);
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Rows follow keysStr order, not field declaration order; for example, with only
        // outageStatus and outageId present, Outage ID comes before Status.
        for (int i=0; i<keysStr.length; i++){
            String key= keysStr[i];
            if (hashItemPopup.containsKey(key))
                arrItemPopup.add(key);
        }
    }

    private void setListeners() {
    }

    /**
     * Back returns to screen 24, the target of OutageFragment's history link; clear and home do
     * nothing on this screen.
     */
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(24);
        }

        @Override
        public void onClearClick() {}

        @Override
        public void onHomeButtonClick() {}
    };

    private class OutageHistoryDetailAdapter extends RecyclerView.Adapter<OutageHistoryDetailAdapter.ViewHolder> {

        public OutageHistoryDetailAdapter() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.outage_history_detail_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // The value is never null here, because loadData adds a key to arrItemPopup only when
            // hashItemPopup contains it.
            String key = arrItemPopup.get(position);
            String value = hashItemPopup.get(key);
            viewHolder.tv_label.setText(formatLabel(key));
            viewHolder.tv_value.setText(formatValue(key, value));
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows.
            return arrItemPopup != null? arrItemPopup.size() : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView tv_label, tv_value;

            public ViewHolder(View view) {
                super(view);
                tv_label = (TextView) view.findViewById(R.id.tv_label);
                tv_value = (TextView) view.findViewById(R.id.tv_value);
            }
        }
    }

    /**
     * Known field names map to display labels; any other name is shown unchanged.
     */
    private String formatLabel(String textData){
        switch (textData){
            case "outageStatus":
                return "Status";
            case "outageId":
                return "Outage ID";
            case "meterNumber":
                return "Meter Number";
            case "serviceLocation":
                return "Location Number";
            case "accountNumber":
                return "Account Number";
            case "actualFault":
                return "Actual Fault";
            case "timeOfInterruption":
            case "startTime":
                return "Start Time";
            case "interruptionDuration":
                return "Duration";
            case "timeOfRestored":
                return "End Time";
            case "outageName":
                return "Outage Name";
            case "outagePhase":
                return "Outage Phase";
            case "numberOfCustomersAffected":
                return "Number Of Customers Affected";
            case "numberOfCustomersRestored":
                return "Number Of Customers Restored";
            case "feeder":
                return "Feeder";
            case "subStationCode":
                return "Sub Station Code";
            case "gridLocation":
                return "Grid Location";
            case "problemLocation":
                return "Problem Location";
            case "deviceType":
                return "Device Type";
            case "deviceId":
                return "Device Id";
            case "description":
                return "Description";
            case "latitude":
                return "Latitude";
            case "longitude":
                return "Longitude";
        }
        return textData;
    }

    /**
     * Time fields are reformatted and split onto two lines, durations are shortened, and every
     * other value passes through unchanged.
     */
    private String formatValue(String key, String value){
        switch (key){
            case "timeOfInterruption":
            case "startTime":
            case "timeOfRestored":
                value = formatDate(value);
                // Breaks the line after AM/PM, so "hh:mm a MM/dd/yyyy" shows the time on one line
                // and the date below it.
                if (value != null && !value.isEmpty())
                    value = value.replace("M ", "M \n");
                break;
            case "interruptionDuration":
                value = formatDuration(value);
        }
        return value;
    }

    private String formatDate(String dateTime){
        // Parses the value with the pattern yyyy-MM-dd'T'HH:mm:ss and rewrites it as 12-hour time
        // followed by month/day/year.
        return util.getFormatedDate(dateTime, "yyyy-MM-dd'T'HH:mm:ss", "hh:mm a MM/dd/yyyy");
    }

    /**
     * Drops "0d:" and "0h:" units (not the tail of "10d:" or "10h:") wherever they occur, so
     * "0d:0h:45m" becomes "45m". A null value throws
     * inside the try, and null is returned.
     */
    private String formatDuration(String value){
        try {
            // The contains test also matches "10d:", so the lookbehind in the pattern decides what
            // is removed: "10d:0h:5m" keeps "10d:" (its 0 follows the digit 1) and loses "0h:"
            // (its 0 follows a colon), giving "10d:5m".
            if (value.contains("0d:")) {
                value = value.replaceAll("(?<!\\d)0d:", "");
            }
            if (value.contains("0h:")) {
                value = value.replaceAll("(?<!\\d)0h:", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
