package com.prilano.cfec.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Picks a card's expiry month and year. An optional "exp_date" argument in the "M/YY" form the
 * card screens show, e.g. "7/27", sets the starting values; otherwise it opens on the current
 * month and year. OK hands the choice to the listener as (year, month, 0) with a 1-based month
 * and a four-digit year, e.g. (2027, 7, 0).
 */
public class MonthYearPickerDialog extends DialogFragment {

    /**
     * The card screens accept expiry years up to 2050 (two-digit year 50).
     */
    private static final int MAX_YEAR = 2050;

    private DatePickerDialog.OnDateSetListener listener;

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar cal = Calendar.getInstance();
        int curYear = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int year = curYear;

        Bundle args = getArguments();
        if (args != null && args.getString("exp_date") != null) {
            String[] parts = args.getString("exp_date").split("/");
            month = Integer.parseInt(parts[0].trim());
            year = 2000 + Integer.parseInt(parts[1].trim());
        }

        final NumberPicker monthPicker = new NumberPicker(getActivity());
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(month);

        final NumberPicker yearPicker = new NumberPicker(getActivity());
        yearPicker.setMinValue(curYear);
        yearPicker.setMaxValue(MAX_YEAR);
        // A year outside the range, such as one already past, is clamped by the picker.
        yearPicker.setValue(year);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(monthPicker);
        layout.addView(yearPicker);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Expiration Date");
        builder.setView(layout);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue(), 0);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MonthYearPickerDialog.this.getDialog().cancel();
            }
        });
        return builder.create();
    }
}
