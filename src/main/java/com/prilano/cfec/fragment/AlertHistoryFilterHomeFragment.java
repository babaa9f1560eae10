/*
 * Hosts the alert-history filter screen: a keyword box, delivery-type checkboxes, and a tab strip
 * whose child fragments pick the dates. Children report their dates as yyyy-MM-dd strings through
 * OnAlertFilterDateListener into strSelectedFromDate and strSelectedToDate. The keyword and
 * checkbox states go straight into the shared filter object from
 * apiResponses.getAlertHistoryFilterData(). When the view is built, arrangeUI resets that object
 * and reveals a checkbox row for each delivery type the subscriber's transport types allow. Search
 * checks the dates and that at least one delivery type is ticked, copies the dates into the filter
 * object, and navigates onward; cancel and back navigate away without copying anything.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.NotificationRes;
import com.prilano.cfec.util.Util;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlertHistoryFilterHomeFragment extends BaseFragment {

    private Button btn_cancel, btn_search;
    private TabLayout filter_tabLayout;
    private EditText edt_keyword;
    private FrameLayout filter_frameLayout;
    /**
     * Dates last reported by whichever child tab is showing. They hold their initial empty value
     * until a child reports, and search stops with a message while either one still does.
     */
    private String strSelectedFromDate = "", strSelectedToDate = "";
    private LinearLayout layout_push, layout_email, layout_text, layout_voice;
    private CheckBox chk_push, chk_email, chk_text, chk_voice;


    public AlertHistoryFilterHomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host activity is cast to BaseActivity here, and setListeners casts it to
        // AccountMemberActivity, so hosting this fragment in any other activity throws
        // ClassCastException.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_alerthistoryfilter, container, false);
        // Order matters: views must be bound before arrangeUI reveals rows and before setListeners
        // attaches handlers to them.
        initReferences();
        loadData();
        arrangeUI();
        setupTabLayout();
        setListeners();
        return view;
    }

    private void initReferences() {
        edt_keyword = (EditText) findViewById(R.id.edt_keyword);
        filter_tabLayout = (TabLayout) findViewById(R.id.filter_tablayout);
        filter_frameLayout = (FrameLayout) findViewById(R.id.filter_framelayout);
        edt_keyword = (EditText) findViewById(R.id.edt_keyword);
        layout_push = (LinearLayout) findViewById(R.id.layout_push);
        layout_email = (LinearLayout) findViewById(R.id.layout_email);
        layout_text = (LinearLayout) findViewById(R.id.layout_text);
        layout_voice = (LinearLayout) findViewById(R.id.layout_voice);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_search = (Button) findViewById(R.id.btn_search);
        chk_push = (CheckBox) findViewById(R.id.chk_push);
        chk_email = (CheckBox) findViewById(R.id.chk_email);
        chk_text = (CheckBox) findViewById(R.id.chk_text);
        chk_voice = (CheckBox) findViewById(R.id.chk_voice);
    }

    private void loadData() {
    }


    private void arrangeUI() {
        // Every time the view is built, the shared filter object has clear() called on it and its
        // keyword is blanked, before any listener below writes to it.
        apiResponses.getAlertHistoryFilterData().clear();
        apiResponses.getAlertHistoryFilterData().setKeyword("");
        List<NotificationRes.NotificationType> notificationLists = new ArrayList<>();
        // Nothing is revealed unless the response, its subscriber notifications and their group
        // list are all non-null; otherwise notificationLists stays empty.
        if (apiResponses.getNotificationRes() != null && apiResponses.getNotificationRes().getSubscriberNotifications() != null) {
            if (apiResponses.getNotificationRes() != null && apiResponses.getNotificationRes().getSubscriberNotifications() != null && apiResponses.getNotificationRes().getSubscriberNotifications().getNotificationGroups() != null) {

                NotificationRes.SubscriberNotification subscriberNotification = apiResponses.getNotificationRes().getSubscriberNotifications();

                List<NotificationRes.NotificationGroup> notificationGroups = new ArrayList<>();
                if (subscriberNotification != null) {
                    notificationGroups = subscriberNotification.getNotificationGroups();
                }

                List<NotificationRes.TransportTypes> lstTransportTypes = new ArrayList<>();
                if (subscriberNotification != null) {
                    lstTransportTypes = subscriberNotification.getTransportTypes();
                }

                // The delivery types offered are those allowed by the subscriber's transport types
                if (lstTransportTypes != null && lstTransportTypes.size() > 0 && (notificationGroups.isEmpty() || !notificationGroups.get(0).getName().equalsIgnoreCase("Contact Information"))) {
                    NotificationRes.NotificationGroup notificationGroup = new NotificationRes.NotificationGroup();
                    notificationGroup.setName("Contact Information");
                    // Util.getAllowedTypes produces the notification types that drive the rows.
                    // The list stays empty when there are no transport types, or when the first
                    // group is already named Contact Information (in any case), and then no row is
                    // revealed here.
                    notificationLists = Util.getAllowedTypes(lstTransportTypes);
                    if (notificationLists.size() > 0)
                        notificationGroup.setNotificationTypes(notificationLists);
                }
            }
        }
        // Each type reveals at most one row, chosen by the first Util check that matches it. Types
        // that match no check are ignored, and a repeated type just sets VISIBLE again.
        for (NotificationRes.NotificationType notificationType : notificationLists) {
            if (Util.isNotiTypePush(notificationType)) {
                layout_push.setVisibility(View.VISIBLE);
            } else if (Util.isNotiTypeEmail(notificationType)) {
                layout_email.setVisibility(View.VISIBLE);
            } else if (Util.isNotiTypeText(notificationType)) {
                layout_text.setVisibility(View.VISIBLE);
            } else if (Util.isNotiTypeVoice(notificationType)) {
                layout_voice.setVisibility(View.VISIBLE);
            }
        }

    }

    private void setListeners() {
        AccountMemberActivity accountMemberActivity = (AccountMemberActivity) activityInstance;
        /*RegisterListener*/
        accountMemberActivity.setActionBarListener(actionBarListener);
        accountMemberActivity.setBackVisible();

        filter_tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0, 1 and 2 map to the specific-day, range and YTD children. Each child
                // gets the same date listener, so whichever child is showing writes into this
                // fragment's date fields.
                int tabPos = tab.getPosition();
                BaseFragment fragment = null;
                switch (tabPos) {
                    case 0:
                        // Each selection builds a new child. The specific-date and range children
                        // report today for both ends as soon as their view is built. Switching
                        // tabs therefore resets the picked dates.
                        fragment = new AlertHistoryFilterSpecificFragment(onAlertFilterDateListener);
                        break;
                    case 1:
                        fragment = new AlertHistoryFilterRangeFragment(onAlertFilterDateListener);
                        break;
                    case 2:
                        fragment = new AlertHistoryFilterYTDFragment(onAlertFilterDateListener);
                        break;
                }
                // replace removes the previous child from the frame, so only one child is attached
                // to report dates at a time.
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.filter_framelayout, fragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        edt_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyword is stored on every text change instead of at search time, so the
                // shared filter follows the box's current text; s + "" turns the CharSequence into
                // a String.
                apiResponses.getAlertHistoryFilterData().setKeyword(s + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // One listener serves all four checkboxes. It writes the matching allowed flag into the
        // shared filter object, and the search handler reads those flags.
        chk_push.setOnCheckedChangeListener(checkedChangeListener);
        chk_email.setOnCheckedChangeListener(checkedChangeListener);
        chk_text.setOnCheckedChangeListener(checkedChangeListener);
        chk_voice.setOnCheckedChangeListener(checkedChangeListener);

        // Cancel leaves with the same navigateToScreen code the back button uses, and the picked
        // dates are not copied into the filter object.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AccountMemberActivity) activityInstance).navigateToScreen(487);
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order (from date, to date, date order, delivery type);
                // the first one that fails shows its message and stops the search.
                if (strSelectedFromDate == "") {
                    alertMessageValidations("From Date: The required field is empty.");
                    return;
                }
                if (strSelectedToDate == "") {
                    alertMessageValidations("To Date: The required field is empty.");
                    return;
                }
                // Both strings arrive in yyyy-MM-dd form from the children and are parsed with
                // that same pattern so the two dates can be compared.
                Date fromDate = new Util().getDateFromStr(strSelectedFromDate, "yyyy-MM-dd");
                Date toDate = new Util().getDateFromStr(strSelectedToDate, "yyyy-MM-dd");
                // after is strict, so equal dates pass. Picking the 5th for both ends is accepted,
                // while the 10th as from and the 5th as to in the same month is rejected.
                if (fromDate.after(toDate)) {
                    alertMessageValidations("From Date: Must be before To Date.");
                    return;
                }
                // The flags come from the checkbox listener; a box that was never toggled leaves
                // its flag as it was after the clear() in arrangeUI.
                if (apiResponses.getAlertHistoryFilterData().isAllowedPush() || apiResponses.getAlertHistoryFilterData().isAllowedEmail()
                        || apiResponses.getAlertHistoryFilterData().isAllowedText() || apiResponses.getAlertHistoryFilterData().isAllowedVoice()) {

                    // The keyword and flags are already in the filter object, so only the dates
                    // need copying before navigating with the next screen code.
                    setSearchData();
                    ((AccountMemberActivity) activityInstance).navigateToScreen(488);
                } else {
                    alertMessageValidations("Please choose a delivery type");
                    return;
                }
            }
        });
    }

    /**
     * Copies the validated date strings into the shared filter object; any exception is printed
     * and the copy stops there.
     */
    private void setSearchData() {
        try {
            apiResponses.getAlertHistoryFilterData().setFromDate(strSelectedFromDate);
            apiResponses.getAlertHistoryFilterData().setToDate(strSelectedToDate);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void setData() {
    }


    private void setupTabLayout() {
        // The first tab's child is installed directly because no selection event fires for the tab
        // that is showing when the listener is attached later. It reports today as both ends as
        // soon as its view is built.
        BaseFragment fragment = new AlertHistoryFilterSpecificFragment(onAlertFilterDateListener);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.filter_framelayout, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /**
     * Callback through which each date child reports a yyyy-MM-dd string. The specific-day child
     * sends its one date to both methods.
     */
    public interface OnAlertFilterDateListener {
        void onSelectedDateFrom(String dateFrom);

        void onSelectedDateTo(String dateTo);


    }

    /**
     * Back navigates with the same screen code as cancel; the home and clear callbacks do nothing.
     */
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {

        @Override
        public void onHomeButtonClick() {

        }

        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(487);
        }

        @Override
        public void onClearClick() {

        }
    };

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // An identity comparison picks which flag to update; a button other than these four
            // changes nothing.
            if (buttonView == chk_push)
                apiResponses.getAlertHistoryFilterData().setAllowedPush(isChecked);
            else if (buttonView == chk_email)
                apiResponses.getAlertHistoryFilterData().setAllowedEmail(isChecked);
            else if (buttonView == chk_text)
                apiResponses.getAlertHistoryFilterData().setAllowedText(isChecked);
            else if (buttonView == chk_voice)
                apiResponses.getAlertHistoryFilterData().setAllowedVoice(isChecked);
        }
    };

    /**
     * This listener only stores the strings. They are parsed and checked when search is pressed,
     * so a child may report from and to in either order.
     */
    private OnAlertFilterDateListener onAlertFilterDateListener = new OnAlertFilterDateListener() {
        @Override
        public void onSelectedDateFrom(String dateFrom) {
            strSelectedFromDate = dateFrom;
        }

        @Override
        public void onSelectedDateTo(String dateTo) {
            strSelectedToDate = dateTo;
        }
    };
}
