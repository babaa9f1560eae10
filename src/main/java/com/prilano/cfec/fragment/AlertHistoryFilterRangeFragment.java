/*
 * Lets the user pick a from date and a to date, each through its own DatePickerDialog, and reports
 * them to the parent filter screen. When the view is built, both labels show today in grey and
 * today is reported for both ends, so the parent has usable dates even if no picker is opened.
 * Each picker opens on its end's last chosen day and disables days after today. On a pick it shows
 * the day as "MMM d, yyyy", reports it as yyyy-MM-dd, and turns that label blue. The two ends are
 * independent, so keeping from before to is left to the parent's search check.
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

public class AlertHistoryFilterRangeFragment extends BaseFragment {

    private TextView tv_fromdate, tv_todate;
    /**
     * Supplied by the parent. It is null when the fragment is built through the no-argument
     * constructor, and then dates are shown but reported nowhere; every report is guarded for that
     * case.
     */
    private AlertHistoryFilterHomeFragment.OnAlertFilterDateListener onAlertFilterDateListener;


    //daterangefrom
    private DatePickerDialog pickerFrom = null;
    /**
     * Seeds the from picker so it reopens on the last picked day; it starts as the current moment.
     */
    private Date mSelectedFromDate = new Date();
    private String strSelectedFromDate = "";

    //daterangeto
    private DatePickerDialog pickerTo = null;
    /**
     * Same role as mSelectedFromDate, for the to picker.
     */
    private Date mSelectedToDate = new Date();
    private String strSelectedToDate = "";

    /**
     * Leaves the listener null. When Android recreates a fragment it uses this constructor, so a
     * recreated instance reports no dates.
     */
    public AlertHistoryFilterRangeFragment() {
    }

    public AlertHistoryFilterRangeFragment(AlertHistoryFilterHomeFragment.OnAlertFilterDateListener onAlertFilterDateListener) {
        this.onAlertFilterDateListener = onAlertFilterDateListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Casting to BaseActivity means this fragment must be hosted by a BaseActivity subclass.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_alerthistoryfilterange, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        tv_fromdate = (TextView) findViewById(R.id.tv_from);
        tv_todate = (TextView) findViewById(R.id.tv_to);

    }

    private void loadData() {
        util = new Util();

    }

    /**
     * Both labels start grey and turn blue once their end is picked. Today is reported for both
     * ends here, which replaces any dates the parent held from a previous tab.
     */
    private void arrangeUI() {
        tv_fromdate.setTextColor(getContext().getResources().getColor(R.color.grey));
        tv_todate.setTextColor(getContext().getResources().getColor(R.color.grey));
        // The yyyy-MM-dd string is what gets reported; the "MMM d, yyyy" conversion gives a short
        // month name, an unpadded day and a four-digit year for display.
        String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String str = new Util().getFormatedDate(currentDateTimeString, "yyyy-MM-dd", "MMM d, yyyy");
        tv_todate.setText(str);
        tv_fromdate.setText(str);
        if (onAlertFilterDateListener != null) {
            onAlertFilterDateListener.onSelectedDateTo(currentDateTimeString);
            onAlertFilterDateListener.onSelectedDateFrom(currentDateTimeString);
        }
    }


    private void setListeners() {
        tv_fromdate.setOnClickListener(fromDateListener);
        tv_todate.setOnClickListener(toDateListener);

    }

    //------------------------------------------- RangeFrom ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * onClick From Listener for range Date from
     */
    private View.OnClickListener fromDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog fields are seeded from the last chosen from date. Calendar.MONTH is
            // zero-based, which is what DatePickerDialog expects.
            Calendar cal = Calendar.getInstance();
            cal.setTime(mSelectedFromDate);
            int mDay = cal.get(Calendar.DAY_OF_MONTH);
            int mMonth = cal.get(Calendar.MONTH);
            int mYear = cal.get(Calendar.YEAR);

            // Date Select Dialog
            pickerFrom = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // getInstance starts at the current moment, so the time of day is kept, but
                    // only the date survives the yyyy-MM-dd format. monthOfYear is zero-based like
                    // Calendar.MONTH: picking March passes 2, which formats as 03.
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, monthOfYear);
                    cal.set(Calendar.DATE, dayOfMonth);
                    // The picked date is kept so the next open of this picker starts on it.
                    mSelectedFromDate = cal.getTime();
                    String dateFormat = "yyyy-MM-dd";
                    String currentDateTimeString = new SimpleDateFormat(dateFormat).format(cal.getTime());
                    String str = new Util().getFormatedDate(currentDateTimeString, "yyyy-MM-dd", "MMM d, yyyy");
                    tv_fromdate.setText(str);
                    strSelectedFromDate = currentDateTimeString;
                    if (onAlertFilterDateListener != null) {
                        // The parent receives the same yyyy-MM-dd string that is stored locally.
                        onAlertFilterDateListener.onSelectedDateFrom(strSelectedFromDate);
                    }
                    tv_fromdate.setTextColor(getContext().getResources().getColor(R.color.blue));
                }
            }, mYear, mMonth, mDay);
            Calendar today = Calendar.getInstance();
            // Days after today are disabled. The from and to pickers don't limit each other, so an
            // inverted range reaches the parent, where its search check rejects it.
            pickerFrom.getDatePicker().setMaxDate(today.getTimeInMillis());
            pickerFrom.show();
        }
    };
    //------------------------------------------- RangeTo ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * onClick To Listener for range Date to
     */
    private View.OnClickListener toDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Calendar cal = Calendar.getInstance();
            // This mirrors the from picker, seeded from the last chosen to date.
            cal.setTime(mSelectedToDate);
            int mDay = cal.get(Calendar.DAY_OF_MONTH);
            int mMonth = cal.get(Calendar.MONTH);
            int mYear = cal.get(Calendar.YEAR);

            // Date Select Dialog
            pickerTo = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, monthOfYear);
                    cal.set(Calendar.DATE, dayOfMonth);
                    // Kept so the next open of the to picker starts on this day.
                    mSelectedToDate = cal.getTime();
                    String dateFormat = "yyyy-MM-dd";
                    String currentDateTimeString = new SimpleDateFormat(dateFormat).format(cal.getTime());
                    String str = new Util().getFormatedDate(currentDateTimeString, "yyyy-MM-dd", "MMM d, yyyy");
                    tv_todate.setText(str);
                    strSelectedToDate = currentDateTimeString;
                    if (onAlertFilterDateListener != null) {
                        // Reported only as the to end; the from end is left as last reported.
                        onAlertFilterDateListener.onSelectedDateTo(strSelectedToDate);
                    }
                    tv_todate.setTextColor(getContext().getResources().getColor(R.color.blue));
                }
            }, mYear, mMonth, mDay);
            Calendar today = Calendar.getInstance();
            // The same today cap applies; the to picker does not check this date against the from
            // date.
            pickerTo.getDatePicker().setMaxDate(today.getTimeInMillis());
            pickerTo.show();
        }
    };


}
