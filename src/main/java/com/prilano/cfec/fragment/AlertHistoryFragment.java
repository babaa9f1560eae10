/*
 * Shows the alert notification history for the current account. When the view is created it reads
 * the from and to dates kept in the shared filter data and asks apiCalls for the history. When
 * onResponseComplete fires, setData sorts the result, applies the keyword and alert-type filters,
 * and groups entries under month headers for the adapter. Tapping a row stores its notification in
 * navigationConfig and opens screen 489. The filter row opens screen 491, and Back does the same
 * after clearing the filter data.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.AlertHistoryAdapter;
import com.prilano.cfec.adapters.ChildHistoryModel;
import com.prilano.cfec.adapters.HeaderHistoryModel;
import com.prilano.cfec.adapters.ListHistoryItem;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AuthDetl;
import com.prilano.cfec.pojo.NotificationHistory;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlertHistoryFragment extends BaseFragment {
    /**
     * Home and Clear do nothing on this screen. Back empties the shared filter data before going
     * to screen 491.
     */
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onHomeButtonClick() {
        }

        @Override
        public void onClearClick() {
        }

        @Override
        public void onBackClick() {
            // clear filters values
            apiResponses.getAlertHistoryFilterData().clear();
            ((AccountMemberActivity) activityInstance).navigateToScreen(491);
        }
    };

    private ListView history_list;
    private AlertHistoryAdapter alertHistoryAdapter;
    private TextView tv_not_found;
    private LinearLayout filter_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.activityInstance = (BaseActivity) getActivity();
        this.currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_alerthistory, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void arrangeUI() {
    }

    private void initReferences() {
        history_list = (ListView) findViewById(R.id.history_list);
        tv_not_found = (TextView) findViewById(R.id.tv_not_found);
        filter_layout = (LinearLayout) findViewById(R.id.filter_layout);
    }

    /**
     * Only sends the request. The list is filled later, in setData, when the response completes.
     */
    private void loadData() {
        util = new Util();
        //get Filter Data From API Response
        String fromDate = apiResponses.getAlertHistoryFilterData().getFromDate();
        String toDate = apiResponses.getAlertHistoryFilterData().getToDate();
        requestNotificationHistory(fromDate, toDate);
    }

    private void setListeners() {
        AccountMemberActivity accountMemberActivity = ((AccountMemberActivity) activityInstance);
        accountMemberActivity.setActionBarListener(actionBarListener);
        accountMemberActivity.setBackVisible();

        history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The tapped row is cast to ChildHistoryModel. Its NotificationHistory is put in
                // navigationConfig so screen 489 can read it.
                ListHistoryItem item = alertHistoryAdapter.getItem(position);
                if (item != null) {
                    ChildHistoryModel childhistoryobj = (ChildHistoryModel) item;
                    navigationConfig.setNotificationHistory(childhistoryobj.getNotificationHistory());
                    ((AccountMemberActivity) activityInstance).navigateToScreen(489);
                }
            }
        });
        filter_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AccountMemberActivity) activityInstance).navigateToScreen(491);
            }
        });
    }

    /**
     * Builds one flat adapter list from the shared response: a HeaderHistoryModel for each month,
     * followed by that month's ChildHistoryModel rows. The filter values come from the same shared
     * filter data that supplied the request dates.
     */
    private void setData() {
        List<ListHistoryItem> adapterList = new ArrayList<>();
        // filtered out Data
        List<NotificationHistory> filterdList = new ArrayList<>();


        if (apiResponses.getNotificationHistoryList() != null && apiResponses.getNotificationHistoryList().size() > 0) {
            List<NotificationHistory> notificationHistoryList = apiResponses.getNotificationHistoryList();
            // Sorts the shared response list in place by NotificationHistory's natural order. That
            // order also decides which month headers come first, because the map below keeps
            // insertion order.
            Collections.sort(notificationHistoryList);

            //get Filter Data From API Response
            String keyword = apiResponses.getAlertHistoryFilterData().getKeyword();
            boolean emailAlert = apiResponses.getAlertHistoryFilterData().isAllowedEmail();
            boolean pushAlert = apiResponses.getAlertHistoryFilterData().isAllowedPush();
            boolean textAlert = apiResponses.getAlertHistoryFilterData().isAllowedText();
            boolean voiceAlert = apiResponses.getAlertHistoryFilterData().isAllowedVoice();
            for (NotificationHistory notificationHistoryobj : notificationHistoryList) {
                // The keyword check is a case-sensitive substring test on the message. A null or
                // empty keyword lets every entry pass.
                boolean isFetchEntry = true; // for each new object
                // filter by Keyword
                if (keyword != null && keyword.length() > 0 && !notificationHistoryobj.getMessage().contains(keyword)) {
                    isFetchEntry = false;
                }
                // filter by Alert Types
                if (notificationHistoryobj.getMessageType().contains("Push") && !pushAlert) {
                    isFetchEntry = false;
                } else if (notificationHistoryobj.getMessageType().contains("Email") && !emailAlert) {
                    isFetchEntry = false;
                } else if (notificationHistoryobj.getMessageType().contains("Text") && !textAlert) {
                    isFetchEntry = false;
                } else if (notificationHistoryobj.getMessageType().contains("Voice") && !voiceAlert) {
                    isFetchEntry = false;
                }
                if (isFetchEntry) {
                    filterdList.add(notificationHistoryobj);
                }
            }


            // Groups entries by month, keyed by the sent date reformatted from "MM/dd/yyyy HH:mm
            // a" to "MMMM, yyyy". For example, a date in March of a given year becomes "March,
            // <year>".
            Map<String, List<NotificationHistory>> childList = new LinkedHashMap<>();
            List<NotificationHistory> childs = null;

            String actualDateformat = "MM/dd/yyyy HH:mm a";

            String dateforHeader;
            for (NotificationHistory obj : filterdList) {
                dateforHeader = obj.getSentDate();
                dateforHeader = new Util().getFormatedDate(dateforHeader, actualDateformat, "MMMM, yyyy");
                childs = new ArrayList<>();
                // Reuses the month's existing list if there is one. put then stores that same list
                // again.
                if (childList.get(dateforHeader) != null) {
                    childs = childList.get(dateforHeader);
                }
                childs.add(obj);
                childList.put(dateforHeader, childs);
            }

            Set<String> s = childList.keySet();
            Iterator iterator = s.iterator();

            HeaderHistoryModel headerobj;

            // Each month adds its header first and then its entries, in sorted order.
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                headerobj = new HeaderHistoryModel();
                headerobj.setheader(key);
                adapterList.add(headerobj);

                int i = 0;
                for (NotificationHistory obj : childList.get(key)) {
                    // maxlength is the index of the month's last entry, and it marks where the
                    // bottom corner goes.
                    int maxlength = childList.get(key).size() - 1;
                    ChildHistoryModel childobj = new ChildHistoryModel();
                    childobj.setNotificationHistory(obj);

                    // border style: 0 both corners, 1 top corner, 2 bottom corner, 3 no corner
                    if (i == 0 && i == maxlength) {
                        // Example: a month with three entries gets 1, 3, 2 in order. A month with
                        // a single entry gets 0.
                        childobj.setBorderPosition(0);
                    } else if (i == 0) {
                        childobj.setBorderPosition(1);
                    } else if (i == maxlength) {
                        childobj.setBorderPosition(2);
                    } else if (i == 0) {
                        childobj.setBorderPosition(4);
                    } else {
                        childobj.setBorderPosition(3);
                    }
                    adapterList.add(childobj);
                    i = i + 1;
                }
            }
        } else {
            // The response had no entries at all.
            tv_not_found.setVisibility(View.VISIBLE);
        }

        // Visibility depends on the filtered count. The not-found text therefore also shows when
        // the response had entries but none passed the filters. A new adapter is set only when at
        // least one entry passes.
        if (filterdList.size() == 0) {  //filtered notifications size
            tv_not_found.setVisibility(View.VISIBLE);
        } else {
            tv_not_found.setVisibility(View.GONE);

            alertHistoryAdapter = new AlertHistoryAdapter(getContext(), adapterList, null);
            history_list.setAdapter(alertHistoryAdapter);
        }
    }

    /**
     * Shows a progress indicator and sends the current account number and the member number, both
     * as strings, along with the date range. The response is handled in onResponseComplete.
     */
    private void requestNotificationHistory(String fromDate, String toDate) {
        startProgressLoading("", "Loading");
        AuthDetl authDetl = apiResponses.getAuthDetl();
        String accountNumber = "" + apiResponses.getAccountInfo().getAccountNumber();
        String memberNumber = "" + authDetl.getMemberNumber();
        apiCalls.notificationHistory(accountNumber, memberNumber, fromDate, toDate);
    }

    /**
     * Fills the list first and then lets the base class finish the response handling.
     */
    @Override
    public void onResponseComplete() {
        apiResponses.getNotificationHistoryList();
        setData();
        super.onResponseComplete();
    }
}
