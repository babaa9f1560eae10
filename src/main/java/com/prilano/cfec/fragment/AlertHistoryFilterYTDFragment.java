/*
 * Shows the year-to-date range: today and January 1 of the current year, displayed as "MMM d,
 * yyyy". Both dates go to the listener given to the constructor as "yyyy-MM-dd" strings. This
 * happens again each time the view is built, so the listener gets fresh dates whenever the
 * fragment's view is created.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.util.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AlertHistoryFilterYTDFragment extends BaseFragment {
    private TextView tv_from, tv_to;
    /**
     * Receives the two range boundaries; it is null when the no-argument constructor was used.
     */
    private AlertHistoryFilterHomeFragment.OnAlertFilterDateListener onAlertFilterDateListener;

    public AlertHistoryFilterYTDFragment() {
    }

    /**
     * onCreateView calls the listener on every view creation; a fragment that the system
     * re-creates has none, and skips the calls.
     */
    public AlertHistoryFilterYTDFragment(
        AlertHistoryFilterHomeFragment.OnAlertFilterDateListener onAlertFilterDateListener) {
        this.onAlertFilterDateListener = onAlertFilterDateListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.activityInstance = (BaseActivity) getActivity();
        this.currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_alerthistoryfilterytd, container, false);
        tv_from = (TextView) view.findViewById(R.id.tv_from);
        tv_to = (TextView) view.findViewById(R.id.tv_to);

        // init with YTD to today data
        Calendar c = Calendar.getInstance();
        // One Calendar gives both dates. Today must be formatted before the set calls below change
        // the Calendar to the year start.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String todayDate = simpleDateFormat.format(c.getTime());
        // The date is formatted as "yyyy-MM-dd" and then re-parsed into the display form. The
        // listener keeps the "yyyy-MM-dd" string and the text view gets the display string.
        String todayDateInput = new Util().getFormatedDate(todayDate, "yyyy-MM-dd", "MMM d, yyyy");
        tv_to.setText(todayDateInput);    //need date format for input
        // Only the month and day change, so the year stays current. A day in any month of a year
        // becomes January 1 of that same year.
        c.set(Calendar.MONTH, Calendar.JANUARY);
        c.set(Calendar.DAY_OF_MONTH, 1);

        String yearStartDate = simpleDateFormat.format(c.getTime());
        String yearStartDateInput = new Util().getFormatedDate(yearStartDate, "yyyy-MM-dd", "MMM d, yyyy");
        tv_from.setText(yearStartDateInput);
        // send initial dates
        if (onAlertFilterDateListener != null) {
            // The to-date is sent before the from-date.
            onAlertFilterDateListener.onSelectedDateTo(todayDate);
            onAlertFilterDateListener.onSelectedDateFrom(yearStartDate);
        }

        return view;
    }

}
