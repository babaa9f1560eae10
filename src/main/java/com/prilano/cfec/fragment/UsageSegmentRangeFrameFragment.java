/*
 * Lets the user pick a from date and a to date for a usage range, each through a DatePickerDialog
 * capped at today. Every accepted range is reported to an optional SegmentRangeListener. Both
 * dates start as today at midnight, and the listener receives that first range when the view is
 * built. A picked date replaces its bound only if isValidaDateRange accepts the pair: from must
 * not be after to, and when MDM_ENABLED is "Y" the span may not exceed
 * USAGE_SETTINGS_DAYSDIFFERENCE days. arrangeUI reads both settings from the global configuration.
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class UsageSegmentRangeFrameFragment extends BaseFragment {
    private TextView tv_fromdate, tv_todate;
    private DatePickerDialog pickerFrom = null;
    /**
     * Chosen bounds, set to the start of the day in the default time zone and starting at today,
     * so that day differences come out as whole days.
     */
    private Date mSelectedFromDate = dateWithZeroTime(new Date());
    /**
     * The "yyyy-MM-dd" text of the last accepted date. It stays empty until the user picks one.
     */
    private String strSelectedFromDate = "";
    private DatePickerDialog pickerTo = null;
    private Date mSelectedToDate = dateWithZeroTime(new Date());
    private String strSelectedToDate = "";
    /**
     * Largest allowed span in days. If the setting is missing or not a number it stays 0, and with
     * MDM enabled only same-day ranges are then accepted.
     */
    private int USAGE_SETTINGS_DAYSDIFFERENCE = 0;
    /**
     * Replaced by the configured value, which is null if the key is missing.
     * "Y".equalsIgnoreCase(null) is false, so no span limit applies then.
     */
    private String MDM_ENABLED = "N";
    private SegmentRangeListener segmentRangeListener;

    /**
     * The no-argument constructor leaves the listener null, so changes are not reported to anyone.
     */
    public UsageSegmentRangeFrameFragment() {
    }

    public UsageSegmentRangeFrameFragment(SegmentRangeListener segmentRangeListener) {
        this.segmentRangeListener = segmentRangeListener;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.usage_range_frame, container, false);
        initReferences();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        tv_fromdate = (TextView) findViewById(R.id.tv_from);
        tv_todate = (TextView) findViewById(R.id.tv_to);
    }

    /**
     * Both labels show today as "MMM d, yyyy". The listener gets the first range before the limit
     * settings are read.
     */
    private void arrangeUI() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = dateFormat.format(new Date());
        Util util = new Util();
        String todayText = util.getFormatedDate(today, "yyyy-MM-dd", "MMM d, yyyy");
        tv_todate.setText(todayText);
        tv_fromdate.setText(todayText);
        if (segmentRangeListener != null) {
            segmentRangeListener.onDateChanged(mSelectedFromDate, mSelectedToDate);
        }

        HashMap<String, String> globalSettingHashMap = Util.globalSettingHashMap(apiResponses.getGlobalConfigParams());
        try {
            // parseInt throws on null or text that is not a number; the catch keeps the limit at
            // 0.
            USAGE_SETTINGS_DAYSDIFFERENCE = Integer.parseInt(globalSettingHashMap.get("USAGE_SETTINGS_DAYSDIFFERENCE"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            MDM_ENABLED = globalSettingHashMap.get("MDM_ENABLED");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListeners() {
        tv_fromdate.setOnClickListener(fromDateListener);
        tv_todate.setOnClickListener(toDateListener);
    }

    private View.OnClickListener fromDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Calendar cal = Calendar.getInstance();
            // The dialog opens on the currently chosen from date.
            cal.setTime(mSelectedFromDate);
            int mYear = cal.get(Calendar.YEAR);
            int mMonth = cal.get(Calendar.MONTH);
            int mDay = cal.get(Calendar.DAY_OF_MONTH);
            pickerFrom = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
              @Override
              public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                  // Calendar.getInstance keeps the current time of day; dateWithZeroTime removes
                  // it before the dates are compared.
                  Calendar cal = Calendar.getInstance();
                  cal.set(Calendar.YEAR, year);
                  cal.set(Calendar.MONTH, monthOfYear);
                  cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                  Date dateWithZeroTime = dateWithZeroTime(cal.getTime());
                  // When rejected, the previous date, label and listener stay unchanged;
                  // isValidaDateRange has already shown the alert.
                  if (!isValidaDateRange(dateWithZeroTime, mSelectedToDate)) {
                      return;
                  }
                  mSelectedFromDate = dateWithZeroTime;
                  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                  String fromdate = dateFormat.format(cal.getTime());
                  Util util = new Util();
                  String strfromdate = util.getFormatedDate(fromdate, "yyyy-MM-dd", "MMM d, yyyy");
                  tv_fromdate.setText(strfromdate);
                  strSelectedFromDate = fromdate;
                  if (segmentRangeListener != null) {
                      segmentRangeListener.onDateChanged(mSelectedFromDate, mSelectedToDate);
                  }
                  // The label turns blue once the user has picked a date.
                  tv_fromdate.setTextColor(getContext().getResources().getColor(R.color.blue));
              }
          }, mYear, mMonth, mDay);
            Calendar calendar = Calendar.getInstance();
            // The maximum is now, so future days cannot be chosen.
            pickerFrom.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            pickerFrom.show();
        }
    };

    private View.OnClickListener toDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(mSelectedToDate);
            int mYear = cal.get(Calendar.YEAR);
            int mMonth = cal.get(Calendar.MONTH);
            int mDay = cal.get(Calendar.DAY_OF_MONTH);
            pickerTo = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, monthOfYear);
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    Date dateWithZeroTime = dateWithZeroTime(cal.getTime());
                    // The new to date is checked against the current from date.
                    if (!isValidaDateRange(mSelectedFromDate, dateWithZeroTime)) {
                        return;
                    }
                    mSelectedToDate = dateWithZeroTime;
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String todate = dateFormat.format(cal.getTime());
                    Util util = new Util();
                    String strtodate = util.getFormatedDate(todate, "yyyy-MM-dd", "MMM d, yyyy");
                    tv_todate.setText(strtodate);
                    strSelectedToDate = todate;
                    if (segmentRangeListener != null) {
                        segmentRangeListener.onDateChanged(mSelectedFromDate, mSelectedToDate);
                    }

                    tv_todate.setTextColor(getContext().getResources().getColor(R.color.blue));
                }
            }, mYear, mMonth, mDay);
            Calendar calendar = Calendar.getInstance();
            pickerTo.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            pickerTo.show();
        }
    };

    /**
     * Formats the date as "MM/dd/yyyy" and parses it back, which drops hours, minutes, seconds and
     * milliseconds and gives midnight in the default time zone. If anything fails, the input comes
     * back unchanged.
     */
    private Date dateWithZeroTime(Date myDate) {
        DateFormat dtfmt = new SimpleDateFormat("MM/dd/yyyy");

        try {
            try {
                return dtfmt.parse(dtfmt.format(myDate));
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        } catch (Throwable t) {
            return myDate;
        }

    }

    /**
     * Receives both bounds set to midnight, once when the view is built and after every accepted
     * change.
     */
    public interface SegmentRangeListener {
        void onDateChanged(Date fromDate, Date toDate);
    }

    /**
     * Returns true if the pair is accepted. Equal dates pass with a span of 0.
     */
    private boolean isValidaDateRange(Date fromDate, Date toDate) {
        if (toDate.getTime() < fromDate.getTime()) {
            alertMessageValidations("From Date: Must be before To Date.");
            return false;
        }
        long diff = toDate.getTime() - fromDate.getTime();
        // Rounded to whole days. 1 Mar to 8 Mar gives 7, and a span crossing a 23-hour day still
        // counts its calendar days.
        long pDiff = Math.round((double) diff / TimeUnit.DAYS.toMillis(1));
        String diffAsStr = "" + pDiff;
        // The long day count becomes an int by going through its decimal text.
        int toDifference = Integer.parseInt(diffAsStr);
        // Example: with MDM "Y" and a limit of 30, a span of 31 days is rejected and a span of
        // exactly 30 is accepted.
        if ("Y".equalsIgnoreCase(MDM_ENABLED) && toDifference > USAGE_SETTINGS_DAYSDIFFERENCE) {
            alertMessageValidations("The range should be less than " + USAGE_SETTINGS_DAYSDIFFERENCE + " days.");
            return false;
        }

        return true;
    }

}
