/*
 * Lets the user choose the day an auto-payment runs and an optional end date. The start day comes
 * either from a spinner of days or from a date picker; the end date comes from a picker.
 * onCreateView runs initReferences, loadData, arrangeUI and setListeners in that order, each
 * relying on the previous one. The chosen values sit in fragment fields until confirm validates
 * them, writes them into the shared AutoPayInputData singleton and navigates to screen 17. The
 * spinner listener and the picker callback both write inputStartDate, so whichever fired last
 * wins.
 */
package com.prilano.cfec.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.prilano.cfec.AutoPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AutoPayInputAcc;
import com.prilano.cfec.pojo.AutoPayInputData;
import com.prilano.cfec.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AutopayDateFragment extends BaseFragment {
    /**
     * Step-1 - Declaring private class variables
     */
    private TextView autoPayDateText, endAutoPayDateText;
    private ImageView autoPayDate, endAutoPayDate;
    private Button confirm;
    private TableRow view_date;
    private View view_line;
    /**
     * from is "start" or "end" and tells dateSetListener which field to fill. inputStartDate holds
     * either a bare day string from the spinner or MM/dd/yyyy from a picker. inputEndDate is
     * always MM/dd/yyyy or null.
     */
    private String from, inputStartDate, inputEndDate;

    private AutoPayInputData autoPayInputData;
    /**
     * Kept so that opening one picker dismisses any picker already shown.
     */
    private DatePickerFragment picker = null;
    Spinner sp_date;
    /**
     * Never changed in this class, so every lookup uses the first selected account.
     */
    private int currentPosition = 0;
    /**
     * Starts empty and is replaced by setDateSpinner; loadData looks up spinner positions in it.
     */
    List<String> arr_days = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        /*
          Step-1 - Initializing global class reference
         */
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /*
          Step-1 - Inflating fragment layout
         */
        view = inflater.inflate(R.layout.autopay_date, container, false);

        /*
          Step-2 - Initializing references
         */
        initReferences();

        /*
          Step-3 - Loading data
         */
        loadData();

        /*
          Step-4 - Arranging UI of the fragment (if needed)
         */
        arrangeUI();

        /*
          Step-5 - Setting click listeners for view components (if needed)
         */
        setListeners();

        return view;
    }

    /**
     * DESC:Initializing the references of view components
     */
    private void initReferences() {
        autoPayDateText = (TextView) findViewById(R.id.autoPayDateText);
        endAutoPayDateText = (TextView) findViewById(R.id.endAutoPayDateText);
        autoPayDate = (ImageView) findViewById(R.id.autoPayDate);
        endAutoPayDate = (ImageView) findViewById(R.id.endAutoPayDate);
        confirm = (Button) findViewById(R.id.confirm);
        sp_date = (Spinner) findViewById(R.id.date);
        view_date = (TableRow) findViewById(R.id.view_date);
        view_line =  findViewById(R.id.view_line);

        // Same singleton the success screen reads, so values written here carry across screens.
        autoPayInputData = AutoPayInputData.getInstance();


    }

    /**
     * DESC:Loading necessary data to initialize the components & variables
     */
    private void loadData() {
        // Pre-fills the labels from values stored on an earlier pass through this screen.
        if (autoPayInputData.getPaymentDate() != null) {
            inputStartDate = autoPayInputData.getPaymentDate();
            autoPayDateText.setText(autoPayInputData.getPaymentDate());
        }
        if (autoPayInputData.getAutoPayEndDate() != null) {
            inputEndDate = autoPayInputData.getAutoPayEndDate();
            endAutoPayDateText.setText(autoPayInputData.getAutoPayEndDate());
        }
        // Must run before the selections below, because they look up positions in the arr_days
        // list this call builds.
        setDateSpinner();
        if (autoPayInputData.getPaymentDate() != null) {
            inputStartDate = autoPayInputData.getPaymentDate();
            if (autoPayInputData.getPaymentDate().contains("-")) {
                  // The first two characters of the third dash-separated part are taken as the
                  // day, and leading zeros are stripped so "05" matches the spinner entry "5". The
                  // lookahead keeps the last digit, so "00" becomes "0".
                  String paymentDate = autoPayInputData.getPaymentDate().split("-")[2].substring(0, 2).replaceAll("^0+(?=.)", "");
                  sp_date.setSelection(arr_days.indexOf(paymentDate));
              } else if (autoPayInputData.getPaymentDate().contains("/")) {
                  // In MM/dd/yyyy the day is the second part. If that day is not offered in the
                  // spinner, the first entry is selected instead.
                  String paymentDate = autoPayInputData.getPaymentDate().split("/")[1].replaceAll("^0+(?=.)", "");
                  if (arr_days.indexOf(paymentDate) != -1)
                      sp_date.setSelection(arr_days.indexOf(paymentDate));
                  else sp_date.setSelection(0);
              } else {
                  // Any other value is treated as a spinner entry itself and is matched directly.
                  sp_date.setSelection(arr_days.indexOf(inputStartDate));
              }
        }
    }

    private void setDateSpinner(){
        // If the global config map is null, no adapter is set and arr_days stays empty.
        HashMap<String, String> globalMap = Util.globalSettingHashMap(apiResponses.getGlobalConfigParams());
        if(globalMap!= null) {
        String paymentStartingDay = globalMap.get("PAYMENT_STARTING_DAY_OF_MONTH");
        String paymentEndingDay = globalMap.get("PAYMENT_ENDING_DAY_OF_MONTH");
        String restrictAutoPayDays = globalMap.get("RESTRICT_AUTOPAY_DAY");

        AutoPayInputAcc autoPayInputAcc = autoPayInputData.getAutoPaySelectedList().get(currentPosition);
        // The first two values returned for the selected account become the first two arguments of
        // getAutoPayDays when restriction is on.
        int[] autopPayDay = Util.getAutoPayDay(apiResponses, Long.toString(autoPayInputAcc.getAccountNumber()));

        // With RESTRICT_AUTOPAY_DAY equal to "Y" (any case), the account-specific days are
        // combined with the global window. Otherwise the global start day is passed together with
        // the ending day three times. Integer.parseInt throws if either config day is missing or
        // not numeric.
        if(restrictAutoPayDays != null && restrictAutoPayDays.equalsIgnoreCase("Y")) {
            arr_days = Util.getAutoPayDays(autopPayDay[0], autopPayDay[1], Integer.parseInt(paymentStartingDay), Integer.parseInt(paymentEndingDay));
        } else {
                arr_days = Util.getAutoPayDays(Integer.parseInt(paymentStartingDay), Integer.parseInt(paymentEndingDay), Integer.parseInt(paymentEndingDay), Integer.parseInt(paymentEndingDay));
        }
        ArrayAdapter dataAdapter = new ArrayAdapter(getActivity(), R.layout.simple_spinner_item_date, arr_days);
        sp_date.setAdapter(dataAdapter);
        }

    }

    /**
     * DESC:Arranging the UI components of the screen
     */
    private void arrangeUI() {
        // Prepay accounts hide the spinner row; confirm also skips the start-date check for them.
        if (autoPayInputData.getAutoPaySelectedList().get(currentPosition).isPrepay()) {
            view_line.setVisibility(View.GONE);
            view_date.setVisibility(View.GONE);
        }else{
            view_date.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        }

    }

    /**
     * DESC: This method to listen events like onClick, onFocusChanged etc.
     */
    private void setListeners() {

        autoPayDate.setOnClickListener(autoPayDateListener);
        endAutoPayDate.setOnClickListener(endAutoPayDateListener);
        confirm.setOnClickListener(confirmListener);
        sp_date.setOnItemSelectedListener(itemListener);
    }

    /**
     * DESC: This listener is used to navigate to next fragment
     */
    private View.OnClickListener confirmListener = v -> {

        // Computed first but reported only after the start-date check, so a missing start date is
        // the message the user sees.
        String dateError = validateEndDate();

        AutoPayInputAcc autoPayInputAcc = autoPayInputData.getAutoPaySelectedList().get(currentPosition);
        // For an ArrayAdapter the item id equals the position, so choosing the first entry clears
        // the stored payment date. It is set again below unless inputStartDate is empty or "due
        // date".
        if(sp_date.getSelectedItemId() == 0)
            autoPayInputData.setPaymentDate(null);

        // Set before validation, so the flag stays true even when confirm returns early.
        autoPayInputAcc.setPaymentDateAknowledge(true);
        if (!autoPayInputAcc.isPrepay()) {
            if (inputStartDate == null || inputStartDate.length() == 0) {
                alertMessageValidations("Please select Auto-pay start date.");
                return;
            }
        }

        if(dateError != null) {
            //Enter proper end date
            alertMessageValidations(dateError);
            return;
        }
        // "due date" (any case) is never converted. A value already containing "/" is kept as
        // is. Any other value is expanded by getDate into the current month and year.
        if (inputStartDate != null && inputStartDate.length() > 0 && !inputStartDate.equalsIgnoreCase("due date")) {
                autoPayInputData.setPaymentDate(inputStartDate.contains("/") ? inputStartDate : getDate(inputStartDate));
        }
        if(inputEndDate!= null) {
            autoPayInputData.setAutoPayEndDate(inputEndDate);
        }
        ((AutoPayActivity) activityInstance).navigateToScreen(17);


    };


    private View.OnClickListener autoPayDateListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Dismiss any earlier dialog so only one picker is shown.
            if (picker != null)
                picker.dismiss();
            try {
                from = "start";
                String date = autoPayDateText.getText().toString().trim();
                // Only the start picker gets a label and the config map, so only it is limited to
                // the configured window of the current month.
                picker = new DatePickerFragment(date, dateSetListener, from, Util.globalSettingHashMap(apiResponses.getGlobalConfigParams()));
                picker.show(getFragmentManager(), "datePicker");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };

    private View.OnClickListener endAutoPayDateListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (picker != null)
                picker.dismiss();
            try {
                from = "end";
                String date = endAutoPayDateText.getText().toString().trim();
                // Without a label or map, the end picker only blocks dates before now.
                picker = new DatePickerFragment(date, dateSetListener);
                picker.show(getFragmentManager(), "datePicker");

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };

    /**
     * Date Change Listener call
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months are zero-based; adding one gives calendar months 1 to 12.
            month = month + 1;

            String monthString = null, dayString = null, formatedDate = null;
            if (month > 9) {
                monthString = String.valueOf(month);
            } else
                monthString = "0" + String.valueOf(month);

            if (day > 9) {
                dayString = String.valueOf(day);
            } else
                dayString = "0" + String.valueOf(day);

            // Same zero-padded value as dayString.
            String date = "" + day;
            if (day > 9)
                date = String.valueOf(day);
            else
                date = "0" + String.valueOf(day);


            // The date is rebuilt as yyyy-MM-dd and reformatted to MM/dd/yyyy. If parsing fails,
            // formatedDate stays null and the chosen field becomes null while its label still
            // shows the picked date.
            String inputDate = year + "-" + monthString + "-" + date;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date mDate = formatter.parse(inputDate);
                formatedDate = new SimpleDateFormat("MM/dd/yyyy").format(mDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Uses the side recorded by whichever picker was opened last.
            if (from.equals("start")) {
                autoPayDateText.setText(monthString + "/" + dayString + "/" + year);

                inputStartDate = formatedDate;
            } else if (from.equals("end")) {

                endAutoPayDateText.setText(monthString + "/" + dayString + "/" + year);

                inputEndDate = formatedDate;
            }
        }
    };

    /**
     * Dialog to select date
     */
    public static class DatePickerFragment extends DialogFragment {

        /**
         * label and globalConfigMap are set only by the four-argument constructor; the
         * two-argument one leaves them null.
         */
        DatePickerDialog.OnDateSetListener listener;
        String date, label;
        HashMap<String, String> globalConfigMap;

        public DatePickerFragment(String date, DatePickerDialog.OnDateSetListener listener) {
            this.listener = listener;
            this.date = date;
        }

        /** The system re-creates a picker this way after its screen is gone; onCreate closes it. */
        public DatePickerFragment() {
            // A recreated picker has no listener, which onCreate uses as its signal to close.
            this(null, null);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) dismiss();
        }

        public DatePickerFragment(String date, DatePickerDialog.OnDateSetListener listener, String label, HashMap<String, String> ruleSetting) {
            this.listener = listener;
            this.date = date;
            this.label = label;
            this.globalConfigMap = ruleSetting;
        }

        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DatePickerDialog dpDialog = null;
            try {

                Calendar calendar = Calendar.getInstance();
                Calendar calendarmin = Calendar.getInstance();
                Calendar calendarmax = Calendar.getInstance();

                // Seeds the dialog with the date currently shown. An empty or unparseable value
                // leaves the picker on today.
                if (date != null && date.length() > 0) {
                    try {
                        calendar.setTime(new SimpleDateFormat("MM/dd/yyyy")
                                .parse(date));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                // Only Android 7.0 (API 24) gets an explicit Material light alert theme.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                    // No dialog callback is passed; the positive button is replaced below and
                    // btn_set_listener forwards the date instead.
                    dpDialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert, null, year, month, day);
                } else {
                    dpDialog = new DatePickerDialog(getActivity(), null, year, month, day);
                }

                if(label !=null && label.equalsIgnoreCase("start") && globalConfigMap != null) {
                    Date strDate;
                    Date endDate;

                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                    // The window is built from the seeded calendar's month and year. For example,
                    // month index 2 with starting day 5 gives "3/5/" plus the year. A missing
                    // config key gives "null", the parse throws, and the dialog is returned
                    // without a range, buttons or title.
                    String strMinDate = calendar.get(Calendar.MONTH)+1+"/"+globalConfigMap.get("PAYMENT_STARTING_DAY_OF_MONTH")+"/"+calendar.get(Calendar.YEAR);
                    strDate = sdf.parse(strMinDate);

                    SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");
                    String strMaxDate = calendar.get(Calendar.MONTH)+1+"/"+globalConfigMap.get("PAYMENT_ENDING_DAY_OF_MONTH")+"/"+calendar.get(Calendar.YEAR);
                    endDate = sdf1.parse(strMaxDate);

                    calendarmin.setTime(strDate);
                    calendarmax.setTime(endDate);

                    dpDialog.getDatePicker().setMinDate(calendarmin.getTimeInMillis());
                    dpDialog.getDatePicker().setMaxDate(calendarmax.getTimeInMillis());

                } else {
                    // One second earlier than now, so the current day stays selectable.
                    dpDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                }

                dpDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancel", btn_cancel_listener);
                // Captured for btn_set_listener, which reads the chosen values from it.
                picker = dpDialog.getDatePicker();
                dpDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "Set", btn_set_listener);
                dpDialog.setTitle("Set to date:");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return dpDialog;
        }

        DatePicker picker;

        protected DialogInterface.OnClickListener btn_cancel_listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        protected DialogInterface.OnClickListener btn_set_listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Clearing focus commits a value still being typed into the picker before it is
                // read.
                picker.clearFocus();
                listener.onDateSet(picker, picker.getYear(), picker.getMonth(),
                        picker.getDayOfMonth());
            }
        };
    }

    AdapterView.OnItemSelectedListener itemListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // Also fires when loadData sets the selection, so a day chosen here replaces any
            // picker date held in inputStartDate.
            inputStartDate = adapterView.getItemAtPosition(position).toString();

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };
    /**
     * Returns null when either date is missing or parsing fails. It returns an error only when the
     * end date is not strictly after the start date. A bare start day is first expanded into the
     * current month with getDate.
     */
    private String validateEndDate(){
        String errorMsg = null;
        if(inputStartDate != null && inputEndDate != null){
            SimpleDateFormat requiredFormat = new SimpleDateFormat("MM/dd/yyyy");
            try {
                Date startDate = requiredFormat.parse(inputStartDate.contains("/") ? inputStartDate : getDate(inputStartDate));
                Date endDate = requiredFormat.parse(inputEndDate);
                if(!endDate.after(startDate))
                    errorMsg = "End Date: Please select future date than start date.";

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return errorMsg;
    }

    /**
     * Builds an unpadded month/day/year string from the current month and year. For example, day
     * "15" in the third month gives "3/15/" followed by the year.
     */
    private String getDate(String date){
        Calendar cal = Calendar.getInstance();
        return (cal.get(Calendar.MONTH)+1)+"/"+date+ "/"+cal.get(Calendar.YEAR);

    }
}
