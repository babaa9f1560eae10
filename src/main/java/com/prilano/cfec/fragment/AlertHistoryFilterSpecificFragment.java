/*
 * Lets the user pick one day and reports it to the parent filter screen as both the from and the
 * to date, which gives a single-day range. When the view is built, the label shows today in grey
 * and today is reported for both ends. Tapping the label opens a DatePickerDialog that starts on
 * the last chosen day and disables days after today. A pick updates the label as "MMM d, yyyy",
 * turns it blue, and reports the yyyy-MM-dd string to both listener methods.
 */
package com.prilano.cfec.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.util.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlertHistoryFilterSpecificFragment extends BaseFragment {

    private TextView tv_date;
    /**
     * Supplied by the parent. It is null when the fragment is built through the no-argument
     * constructor, and then each report is skipped.
     */
    private AlertHistoryFilterHomeFragment.OnAlertFilterDateListener onAlertFilterDateListener;

    //date
    private DatePickerDialog picker = null;
    /**
     * Seeds the picker so it reopens on the last chosen day; it starts as the current moment.
     */
    private Date mSelectedDate = new Date();
    private String strSelectedDate = "";

    /**
     * Leaves the listener null, which is also the state of an instance Android recreates through
     * this constructor.
     */
    public AlertHistoryFilterSpecificFragment() {
    }

    public AlertHistoryFilterSpecificFragment(AlertHistoryFilterHomeFragment.OnAlertFilterDateListener onAlertFilterDateListener) {
        this.onAlertFilterDateListener = onAlertFilterDateListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_alerthistoryfilterspecific, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }


    private void initReferences() {
        tv_date = (TextView) findViewById(R.id.tv_date);
        // The default setup lives here instead of in arrangeUI: the label starts grey with today's
        // date, and today is reported as both ends so search can run without a pick.
        tv_date.setTextColor(getContext().getResources().getColor(R.color.grey));
        String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String str = new Util().getFormatedDate(currentDateTimeString, "yyyy-MM-dd", "MMM d, yyyy");
        tv_date.setText(str);
        if (onAlertFilterDateListener != null) {
            onAlertFilterDateListener.onSelectedDateTo(currentDateTimeString);
            onAlertFilterDateListener.onSelectedDateFrom(currentDateTimeString);
        }


    }

    private void arrangeUI() {
    }

    private void loadData() {
        util = new Util();

    }

    private void setListeners() {
        tv_date.setOnClickListener(dateListener);
    }

    //------------------------------------------- Date ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * onClick Listener for specific Date
     */
    private View.OnClickListener dateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based, matching what DatePickerDialog expects for its month
            // argument.
            cal.setTime(mSelectedDate);
            int mDay = cal.get(Calendar.DAY_OF_MONTH);
            int mMonth = cal.get(Calendar.MONTH);
            int mYear = cal.get(Calendar.YEAR);

            // Date Select Dialog
            picker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // The current time of day is kept, but only the date survives the yyyy-MM-dd
                    // format. A zero-based monthOfYear of 2 formats as 03.
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, monthOfYear);
                    cal.set(Calendar.DATE, dayOfMonth);
                    mSelectedDate = cal.getTime();
                    String dateFormat = "yyyy-MM-dd";
                    String currentDateTimeString = new SimpleDateFormat(dateFormat).format(cal.getTime());
                    String str = new Util().getFormatedDate(currentDateTimeString, "yyyy-MM-dd", "MMM d, yyyy");
                    tv_date.setText(str);
                    strSelectedDate = currentDateTimeString;
                    tv_date.setTextColor(getContext().getResources().getColor(R.color.blue));
                    // The one day is reported as both from and to, so the parent's strict order
                    // check passes and it searches a single day.
                    if (onAlertFilterDateListener != null) {
                        onAlertFilterDateListener.onSelectedDateFrom(strSelectedDate);
                        onAlertFilterDateListener.onSelectedDateTo(strSelectedDate);
                    }

                }
            }, mYear, mMonth, mDay);
            Calendar today = Calendar.getInstance();
            // Days after today are disabled in the dialog.
            picker.getDatePicker().setMaxDate(today.getTimeInMillis());
            picker.show();
        }
    };

}
