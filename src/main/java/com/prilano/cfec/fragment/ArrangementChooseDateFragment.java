/*
 * Lets the user pick the start date and, unless the arrangement is one-time, the end date of the
 * ArrangementCreateReq held by navigationConfig. loadData copies any stored dates into the two
 * text views and hides the end-date section for frequency "4". Tapping either view opens a date
 * picker. The chosen date is reformatted to MM/dd/yy and checked by validateDate against the date
 * shown in the other view. Only if the check passes is it written both to that view and to the
 * request. Continue and the action bar's back both navigate to screen 112.
 */
package com.prilano.cfec.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.ArrangementCreateReq;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ArrangementChooseDateFragment extends BaseFragment {
    private Button btn_continue;
    private TextView tv_startdate, tv_enddate;
    private LinearLayout layout_enddatebody;
    private DatePickerDialog pickerStartDate = null;
    private DatePickerDialog pickerEndDate = null;
    private ArrangementCreateReq arrangementCreateReq;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the base class already holds this activity and
        // fragment when its own onCreate runs.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.arrangement_choosepaydate, container, false);
        // Order matters: loadData and setListeners use the views found by initReferences, so it
        // must run first.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        btn_continue = (Button) findViewById(R.id.btn_continue);
        tv_startdate = (TextView) findViewById(R.id.tv_startdate);
        tv_enddate = (TextView) findViewById(R.id.tv_enddate);
        layout_enddatebody = (LinearLayout) findViewById(R.id.layout_enddatebody);
    }

    private void loadData() {
        // Dates picked on this screen are later written into this same reference through its
        // getArrangement() setters.
        arrangementCreateReq = navigationConfig.getArrangementCreateReq();

        // If the request or its frequency is null, the exception is caught and the end-date
        // section simply stays visible.
        try {
            // Frequency "4" is a one-time arrangement, which has no end date
            if(arrangementCreateReq.getArrangement().getFrequency().equals("4")) {
                layout_enddatebody.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The text views double as the comparison source for validateDate, so filling them from
        // the stored dates keeps that check in step with the request.
        try {
            if(arrangementCreateReq!=null && arrangementCreateReq.getArrangement().getStartDate()!=null) {
                tv_startdate.setText(arrangementCreateReq.getArrangement().getStartDate());
            }
            if(arrangementCreateReq!=null && arrangementCreateReq.getArrangement().getExpirationDate()!=null) {
                tv_enddate.setText(arrangementCreateReq.getArrangement().getExpirationDate());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void arrangeUI() {
        ((AccountMemberActivity) activityInstance).setActionBarListener(actionBarListener);
        ((AccountMemberActivity) activityInstance).setBackVisible();
    }

    View.OnClickListener chooseTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(113);
        }
    };

    View.OnClickListener chooseFreqListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(114);
        }
    };

    private AccountMemberActivity.ActionBarListener actionBarListener
            = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onHomeButtonClick() {
        }

        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(112);
        }

        @Override
        public void onClearClick() {
        }
    };

    View.OnClickListener continueListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(112);
        }
    };

    private void setListeners() {
        btn_continue.setOnClickListener(continueListener);
        tv_startdate.setOnClickListener(startDateListener);
        tv_enddate.setOnClickListener(endDateListener);
    }

    private View.OnClickListener startDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showpicker((TextView) v, pickerStartDate, true);
        }
    };

    private View.OnClickListener endDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showpicker((TextView) v, pickerEndDate, false);
        }
    };

    private void showpicker(final TextView v, DatePickerDialog dpd, final boolean isStartDate) {
        // The picker always opens on today's date, not on the date already shown in the view.
        Calendar c = Calendar.getInstance();
        final int mDay = c.get(Calendar.DAY_OF_MONTH);
        final int mMonth = c.get(Calendar.MONTH);
        final int mYear = c.get(Calendar.YEAR);

       final DatePickerDialog  dpd1 = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1; month 2 and day 7 give "3/7/"
                // plus the year, which the two formats below turn into "03/07/" plus a two-digit
                // year.
                String strdate = (month + 1) + "/" + dayOfMonth + "/" + year;
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M/d/yyyy");
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yy");
                    Date date = simpleDateFormat.parse(strdate);
                    String strDate = dateFormatter.format(date);
                    // A rejected date leaves both the view and the request unchanged; validateDate
                    // shows its own alert for a bad order.
                    if(validateDate(strDate, isStartDate)) {
                        v.setText(strDate);
                        if(isStartDate) {
                            arrangementCreateReq.getArrangement().setStartDate(strDate);
                        } else {
                            arrangementCreateReq.getArrangement().setExpirationDate(strDate);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, mYear, mMonth, mDay);

        // Days before today cannot be picked.
        dpd1.getDatePicker().setMinDate(System.currentTimeMillis()+0L);
        dpd1.show();
    }

    /**
     * Returns true for one-time arrangements, when the other view is empty, or when start stays on
     * or before end. Equal dates pass because only a strict before() fails. A parse error, a null
     * request or a null frequency lands in the catch and returns false.
     */
    private boolean validateDate(final String strDate, boolean isStartDate) {
        boolean isValidDate = false;
        try {
            if(arrangementCreateReq.getArrangement().getFrequency().equals("4")) {
                isValidDate = true;
                return isValidDate;
            } else {
                // Compare against the other date already shown on screen
                String validString = null;
                if(isStartDate) {
                    validString = tv_enddate.getText().toString();
                } else {
                    validString = tv_startdate.getText().toString();
                }
                if(validString!=null && validString.length()>0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
                    Date validDate = sdf.parse(validString);
                    Date fromDate = sdf.parse(strDate);
                    Calendar calFromDate = Calendar.getInstance();
                    Calendar calValidDate = Calendar.getInstance();
                    calFromDate.setTime(fromDate);
                    calValidDate.setTime(validDate);
                    // When picking the start, failure means the shown end is earlier than the new
                    // start; when picking the end, the new end is earlier than the shown start.
                    // With end 03/07 shown, a new start of 03/08 in the same year fails.
                    if(isStartDate && calValidDate.before(calFromDate) || !isStartDate && calFromDate.before(calValidDate)) {
                        alertMessageValidations("End Date should be greater than or equal to Start Date.");
                    } else {
                        isValidDate = true;
                    }
                } else {
                    isValidDate = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isValidDate;
    }
}
