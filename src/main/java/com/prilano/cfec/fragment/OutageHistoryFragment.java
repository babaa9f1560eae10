/*
 * Fetches the outage history for the account's location and shows it as a list grouped under year
 * headers. onCreateView finds the views and starts the request through apiCalls. The reply arrives
 * later in onResponseComplete, which sorts the items, builds a flat list of headers and rows in
 * loadAdapter and hands it to OutageHistoryAdapter. When nothing comes back, it shows the
 * no-records panel instead, as onFailure also does. Tapping a row stores that item in
 * navigationConfig before the activity switches screens.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.OutageHistoryAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.ChildGroupModel;
import com.prilano.cfec.pojo.HeaderGroupModel;
import com.prilano.cfec.pojo.ListGroupItem;
import com.prilano.cfec.pojo.OutageHistoryItem;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class OutageHistoryFragment extends BaseFragment {

    private List<OutageHistoryItem> outageHistoryItems;
    private OutageHistoryAdapter outageHistoryAdapter;
    private LinearLayout layoutNoRecords;
    private ListView listview;
    /**
     * Invoked by the adapter with the tapped row; the item goes into navigationConfig first, so it
     * is already there when navigateToScreen(25) switches screens.
     */
    private OutageHistoryAdapter.OnHistorySelectListener listListener = new OutageHistoryAdapter.OnHistorySelectListener() {
        @Override
        public void onAccSelected(int pos, OutageHistoryItem history) {
            navigationConfig.setOutageHistoryItem(history);
            ((AccountMemberActivity) activityInstance).navigateToScreen(25);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both references are assigned before super.onCreate, so they are already set when the
        // base class's onCreate runs.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.outage_history, container, false);

        // References are looked up before loadData starts the request, because onResponseComplete
        // and onFailure write to listview and layoutNoRecords when the reply arrives.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }

    private void initReferences() {
        layoutNoRecords = (LinearLayout) findViewById(R.id.layoutNoRecord);
        listview = (ListView) findViewById(R.id.listview);
    }

    private void arrangeUI() {

        ((AccountMemberActivity) activityInstance).setActionBarListener(actionBarListener);
        ((AccountMemberActivity) activityInstance).setBackVisible();
    }

    private void loadData() {
        // The request is sent only when account info exists and has a non-empty location id;
        // otherwise the user gets an alert and no progress indicator is started.
        if (apiResponses.getAccountInfo() != null && apiResponses.getAccountInfo().getLocationId() != null
                && apiResponses.getAccountInfo().getLocationId().length() > 0) {
            String strLocationID = apiResponses.getAccountInfo().getLocationId();
            startProgressLoading(null, "Please Wait...");
            apiCalls.getOutageHistory(strLocationID);
        } else {
            alertMessageValidations("No locationId.");
        }
    }

    private void setListeners() {

    }

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onHomeButtonClick() {

        }

        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(23);
        }

        @Override
        public void onClearClick() {

        }
    };

    /**
     * Builds the rows as one HeaderGroupModel per year, followed by a ChildGroupModel for each
     * outage in that year. The LinkedHashMap keeps insertion order, so years appear in the order
     * of their first item and items keep their order within a year.
     */
    private void loadAdapter() {

        List<ListGroupItem> mylist = new ArrayList<ListGroupItem>();

        if (apiResponses.getOutageHistoryItems() != null) {
            // Group the outages by year of interruption, keeping their order
            LinkedHashMap<String, List<OutageHistoryItem>> hashMap = new LinkedHashMap<>();
            for (OutageHistoryItem item : apiResponses.getOutageHistoryItems()) {
                // Reduces the interruption timestamp to its year, which is the grouping key; for
                // example, 2021-07-03T14:05:00 becomes 2021.
                String strYear = new Util().getFormatedDate(item.getTimeOfInterruption(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy");
                List<OutageHistoryItem> arrayList = new ArrayList<>();
                if (hashMap.get(strYear) != null) {
                    arrayList = hashMap.get(strYear);
                }
                arrayList.add(item);
                hashMap.put(strYear, arrayList);
            }

            Set<String> years = hashMap.keySet();
            for (String year : years) {
                HeaderGroupModel headerGroupModel = new HeaderGroupModel();
                headerGroupModel.setheader(year);
                mylist.add(headerGroupModel);
                // count is the item's index within its year and max is the last index; together
                // they pick the border position. A year with three items gets 1, 3, 2, and a year
                // with one item gets 0.
                int count = 0;
                for (OutageHistoryItem item : hashMap.get(year)) {
                    int max = hashMap.get(year).size() - 1;
                    ChildGroupModel childGroupModel = new ChildGroupModel();
                    childGroupModel.setOutageHistoryItem(item);
                    if (count == 0 && count == max) {
                        childGroupModel.setBorderPosition(0);
                    } else if (count == 0) {
                        childGroupModel.setBorderPosition(1);
                    } else if (count == max) {
                        childGroupModel.setBorderPosition(2);
                    } else if (count == 0) {
                        childGroupModel.setBorderPosition(4);
                    } else {
                        childGroupModel.setBorderPosition(3);
                    }
                    mylist.add(childGroupModel);
                    count++;
                }
            }
        }
        // A new adapter is built on every call and replaces the one on the list view.
        outageHistoryAdapter = new OutageHistoryAdapter(getContext(), mylist, listListener);
        listview.setAdapter(outageHistoryAdapter);
    }

    @Override
    public void onFailure(String msgResponse) {
        stopProgressLoading();
        layoutNoRecords.setVisibility(View.VISIBLE);
        // An adapter exists here only if an earlier response already loaded data.
        if (outageHistoryAdapter != null) {
            outageHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponseComplete() {
        super.onResponseComplete();
        outageHistoryItems = apiResponses.getOutageHistoryItems();
        if (outageHistoryItems != null) {
            // The list is sorted in place by OutageHistoryItem's natural order; a null or empty
            // list leads to the no-records panel below.
            Collections.sort(outageHistoryItems);
        }
        if (outageHistoryItems != null && outageHistoryItems.size() != 0) {
            loadAdapter();
            layoutNoRecords.setVisibility(View.GONE);
            outageHistoryAdapter.notifyDataSetChanged();
        } else {
            layoutNoRecords.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns a colon-separated duration into words: "1:30" gives "1 hrs 30 mins" and "2" gives "2
     * hrs". A string with three or more parts, such as "1:30:00", is returned unchanged.
     */
    private String formatDuration(String duration) {
        String strDuration = duration;
        String temp[] = duration.split(":");
        if (temp.length == 2) {
            strDuration = temp[0] + " hrs " + temp[1] + " mins";
        } else if (temp.length == 1) {
            strDuration = temp[0] + " hrs";
        }
        return strDuration;
    }
}
