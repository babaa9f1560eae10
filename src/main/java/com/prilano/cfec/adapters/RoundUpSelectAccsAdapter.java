/*
 * Lists accounts for choosing round-up enrollment, binding a checkbox to each item's round-up flag
 * and, when the participation flag is "Y", showing an editable amount and a date field that opens
 * a picker. When the amount field gains or loses focus, its digits are read as cents, formatted as
 * a US currency value without the dollar sign and stored on the item at the field's tagged
 * position. A picked date is stored on every item whose account number equals the date field's
 * tag. A user tap on a checkbox sets that item's flag and passes the whole list to
 * OnAccSelectListener; selectAllAction sets every flag and redraws.
 */
package com.prilano.cfec.adapters;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.api.MeridianAPIResponses;
import com.prilano.cfec.pojo.RoundUpEnrollReq;
import com.prilano.cfec.util.ATMEditText;
import com.prilano.cfec.util.Util;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RoundUpSelectAccsAdapter extends BaseAdapter {

    private Context context;
    private List<RoundUpEnrollReq> list;
    private MeridianAPIResponses apiResponses;
    private OnAccSelectListener accSelectListener;
    protected Util util;
    /**
     * Only the exact string "Y" shows the amount and date sections; any other value hides them,
     * and null throws in getView.
     */
    private String roundUpPlusParticipate;
    LayoutInflater mInflater;
    /**
     * Holds the most recent date dialog; each click on a date field replaces it.
     */
    private DatePickerDialog picker = null;

    public RoundUpSelectAccsAdapter(Context context, List<RoundUpEnrollReq> list
            , OnAccSelectListener accSelectListener, String roundUpPlusParticipate) {
        this.context = context;
        this.accSelectListener = accSelectListener;
        this.apiResponses = MeridianAPIResponses.getInstance(context);
        this.list = list;
        this.util = new Util();
        this.roundUpPlusParticipate = roundUpPlusParticipate;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the list item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        RoundUpViewHolder holder = null;

        // Because rows are recycled, every per-row value below is set on each call.
        if (v == null) {
            holder = new RoundUpViewHolder();
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = mInflater.inflate(R.layout.selected_acc_roundup_item, null);

            holder.selectAcc = v.findViewById(R.id.selectAcc);
            holder.accNumber = v.findViewById(R.id.accNumber);
            holder.edt_amount = v.findViewById(R.id.edt_amount);
            holder.tv_expirationdate = v.findViewById(R.id.tv_expirationdate);
            holder.layout_amount = v.findViewById(R.id.layout_amount);
            holder.layout_expiration = v.findViewById(R.id.layout_expirationdate);

            v.setTag(holder);
        } else {
            holder = (RoundUpViewHolder) v.getTag();
        }

        RoundUpEnrollReq item = list.get(position);
        holder.accNumber.setText("" + item.getAccountNumber());

        if (roundUpPlusParticipate.equals("Y")) {

            holder.layout_amount.setVisibility(View.VISIBLE);
            holder.layout_expiration.setVisibility(View.VISIBLE);

            // dateListener matches this account-number tag against the items to find which one
            // gets the picked date.
            holder.tv_expirationdate.setTag(item.getAccountNumber());

            String expdate = item.getExpireDate();
            // A stored MM/dd/yyyy value is shown as MM/dd/yy, keeping only the last two digits of
            // the year.
            if (expdate != null && expdate.length() != 0) {
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yy");

                Date date = null;
                try {
                    date = formatter.parse(expdate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String strDate = dateFormatter.format(date);

                holder.tv_expirationdate.setText(strDate);
                // A real date is drawn black and the placeholder grey; a date picked later is also
                // drawn black.
                holder.tv_expirationdate.setTextColor(v.getResources().getColor(R.color.black));
            } else {
                Date date = new Date();
                SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yy");
                String strDate = dateFormatter.format(date);

                holder.tv_expirationdate.setText("MM/DD/YY");
                holder.tv_expirationdate.setTextColor(v.getResources().getColor(R.color.grey));
            }

            String expamount;
            Double expectedamount;
            if (item.getAmount() != null) {
                // Commas are stripped before parsing, so "1,250.50" becomes 1250.5; a value of 0
                // or below shows "0.00".
                expamount = item.getAmount().replaceAll("(,)", "");
                expectedamount = 0.0;
                if (expamount != null && expamount.length() > 0) {
                    expectedamount = Double.parseDouble(expamount);
                    if (expectedamount > 0.0) {
                        holder.edt_amount.setText(Util.formateTrailingDoubleZero(expectedamount));
                    } else {
                        holder.edt_amount.setText("0.00");
                    }
                }
            } else {
                holder.edt_amount.setText("0.00");
            }

            // The position tag is read back in the focus listener to choose which item receives
            // the amount.
            holder.edt_amount.setTag(position);


            final RoundUpViewHolder finalHolder = holder;
            // Runs both when the field gains focus and when it loses it.
            holder.edt_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    EditText et = (EditText) v;
                    try {
                        NumberFormat b = NumberFormat.getCurrencyInstance(Locale.US);

                        // Every comma and period is removed and the digits are read as cents:
                        // "1,250.50" gives 125050, divided by 100 to 1250.5, formatted as
                        // "$1,250.50".
                        double d = Double.parseDouble(
                                et.getText().toString().replaceAll("[,.]", ""));
                        // Formatted with the US currency format, then "$" is
                        // removed, e.g. "12.50".
                        String text = b.format(d / 100);
                        text = text.replace("$", "");
                        // Moves the cursor to the formatted length, at most the field's length;
                        // the field's own text is not replaced here.
                        finalHolder.edt_amount.setSelection(
                                Math.min(text.length(), finalHolder.edt_amount.length()));
                        // The amount is stored with its grouping comma, which getView strips again
                        // before parsing on the next bind.
                        list.get((Integer) finalHolder.edt_amount.getTag()).setAmount(text);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Every visible row uses the same dateListener instance, which tells rows apart by the
            // clicked view's tag.
            holder.tv_expirationdate.setOnClickListener(dateListener);

        } else {

            holder.layout_amount.setVisibility(View.GONE);
            holder.layout_expiration.setVisibility(View.GONE);
        }

        // The checkbox is set before its listener is replaced, so the previous listener fires; its
        // isPressed check ignores such programmatic changes.
        if (item.isRoundUp()) {
            holder.selectAcc.setChecked(true);
        } else {
            holder.selectAcc.setChecked(false);
        }

        holder.selectAcc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (!buttonView.isPressed()) return;

                // The captured position picks the item, so a recycled checkbox updates the row it
                // currently shows.
                list.get(position).setRoundUp(isChecked);
                onClicked(isChecked, position, list.get(position));
            }
        });

        return v;
    }

    private void onClicked(boolean isSelected, int position, RoundUpEnrollReq req) {
        // The req argument is not forwarded; the listener receives the full list.
        accSelectListener.onAccSelected(isSelected, position, list);
    }


    public List<RoundUpEnrollReq> getList() {
        return list;
    }

    public void setList(List<RoundUpEnrollReq> list) {
        this.list = list;
    }


    /**
     * Sets every item's round-up flag, then redraws so each checkbox is set from its item.
     */
    public void selectAllAction(boolean isSelectAll) {
        for (RoundUpEnrollReq req : list) {
            req.setRoundUp(isSelectAll);
        }
        notifyDataSetChanged();
    }

    /**
     * Opens a date picker that starts on today's date and has days before tomorrow disabled, by
     * setting the minimum to now plus 86,400,000 ms, which is 24 hours.
     */
    private View.OnClickListener dateListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            final Calendar cldr = Calendar.getInstance();
            int day = cldr.get(Calendar.DAY_OF_MONTH);
            int month = cldr.get(Calendar.MONTH);
            int year = cldr.get(Calendar.YEAR);

            picker = new DatePickerDialog(context,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            TextView tv = (TextView) v;

                            // The tapped view's tag holds an account number; every item with that
                            // number gets the chosen date.
                            for (RoundUpEnrollReq req : getList()) {
                                if (req.getAccountNumber().equals(tv.getTag())) {
                                    // Build a date string from the chosen date

                                    String dateStr = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;


                                    // monthOfYear is zero-based, hence the +1 above: month index 2
                                    // and day 5 build "3/5/" plus the year, which is reparsed and
                                    // written as two-digit month, day and year.
                                    try {
                                        SimpleDateFormat inputFormat = new SimpleDateFormat("M/d/yyyy");
                                        SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yy");
                                        String theDate = outputFormat.format(inputFormat.parse(dateStr));

                                        req.setExpireDate(theDate);
                                        tv.setText(theDate);
                                        tv.setTextColor(context.getResources().getColor(R.color.black));

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    }, year, month, day);
            picker.getDatePicker().setMinDate(System.currentTimeMillis() + 86400000L);
            picker.show();
        }
    };

    /**
     * Callbacks for the host: onAccSelected after a user toggles a row, onImgInfoClicked with a
     * message text.
     */
    public interface OnAccSelectListener {
        public void onAccSelected(boolean isSelected, int position, List<RoundUpEnrollReq> list);

        public void onImgInfoClicked(String msg);
    }

}
