/*
 * Lists accounts for managing round-up enrollment, each row with a checkbox bound to the item's
 * round-up flag and, when the participation flag is "Y", a read-only expiration date and amount. A
 * user tap on a checkbox sets that item's flag and hands the whole list to OnAccSelectListener;
 * selectAllAction sets every flag at once and redraws. The adapter keeps a reference to the
 * caller's list, the same one getList returns and setList replaces, so the listener and the
 * adapter work on the same items.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.api.MeridianAPIResponses;
import com.prilano.cfec.pojo.RoundUpEnrollReq;
import com.prilano.cfec.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RoundUpManageAccsAdapter extends BaseAdapter {

    private Context context;
    private List<RoundUpEnrollReq> list;
    private MeridianAPIResponses apiResponses;
    private OnAccSelectListener accSelectListener;
    protected Util util;
    /**
     * Only the exact string "Y" shows the date and amount sections; any other value hides them,
     * and null throws in getView.
     */
    private String roundUpPlusParticipate;
    LayoutInflater mInflater;
    /**
     * Holds the most recent date dialog; each click through dateListener replaces it.
     */
    private DatePickerDialog picker = null;

    public RoundUpManageAccsAdapter(Context context, List<RoundUpEnrollReq> list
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
        RoundUpManageViewHolder holder = null;

        // Because rows are recycled, every per-row value below is set on each call, in both the
        // visible and hidden branches.
        if (v == null) {
            holder = new RoundUpManageViewHolder();
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = mInflater.inflate(R.layout.manage_acc_roundup_item, null);
            holder.selectAcc = v.findViewById(R.id.selectAcc);
            holder.accNumber = v.findViewById(R.id.accNumber);
            holder.tv_amount = v.findViewById(R.id.tv_amount);
            holder.tv_expirationdate = v.findViewById(R.id.tv_expirationdate);
            holder.layout_amount = v.findViewById(R.id.layout_amount);
            holder.layout_expiration = v.findViewById(R.id.layout_expirationdate);

            v.setTag(holder);
        } else {
            holder = (RoundUpManageViewHolder) v.getTag();
        }

        RoundUpEnrollReq item = list.get(position);

        holder.accNumber.setText("" + item.getAccountNumber());
        if (item.isRoundUp()) {
            holder.selectAcc.setChecked(true);
        } else {
            holder.selectAcc.setChecked(false);
        }

        if (roundUpPlusParticipate.equals("Y")) {

            holder.layout_expiration.setVisibility(View.VISIBLE);
            holder.layout_amount.setVisibility(View.VISIBLE);

            String expdate = item.getExpireDate();
            // A stored MM/dd/yyyy value is shown as MM/dd/yy, keeping month and day and only the
            // last two digits of the year.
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
            } else {
                Date date = new Date();
                SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yy");
                String strDate = dateFormatter.format(date);

                // With no stored date the placeholder text MM/DD/YY is shown.
                holder.tv_expirationdate.setText("MM/DD/YY");
            }

            double expamount = 0.0;
            // The amount string is parsed as a double; a missing or empty string, or a value of 0
            // or below, shows "$ 0.00".
            if (item.getAmount() != null && item.getAmount().length() > 0) {
                expamount = Double.parseDouble(item.getAmount());
                if (expamount > 0.0) {
                    holder.tv_amount.setText("$ " + Util.formateTrailingDoubleZero(expamount));
                } else {
                    holder.tv_amount.setText("$ 0.00");
                }
            } else {
                holder.tv_amount.setText("$ 0.00");
            }

            // dateListener compares this account-number tag with each item to find which one gets
            // a picked date.
            holder.tv_expirationdate.setTag(item.getAccountNumber());

        } else {

            holder.layout_expiration.setVisibility(View.GONE);
            holder.layout_amount.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind and captures this call's position, so a recycled
        // checkbox reports the row it now shows.
        holder.selectAcc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // setChecked during binding also fires the previously attached listener; isPressed
                // filters those programmatic changes so only a user's tap updates the item.
                if (!buttonView.isPressed()) return;


                list.get(position).setRoundUp(isChecked);
                onClicked(isChecked, position, list.get(position));
            }
        });

        return v;
    }

    private void doImgClicked(String msg) {

        accSelectListener.onImgInfoClicked(msg);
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
                                    // written with two-digit month, day and year.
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
     * Sets every item's round-up flag, then redraws so each row's checkbox is set from its item.
     */
    public void selectAllAction(boolean isSelectAll) {
        for (RoundUpEnrollReq req : list) {
            req.setRoundUp(isSelectAll);
        }
        notifyDataSetChanged();
    }

    /**
     * Callbacks for the host: onAccSelected after a user toggles a row, onImgInfoClicked with a
     * message text.
     */
    public interface OnAccSelectListener {
        public void onAccSelected(boolean isSelected, int position, List<RoundUpEnrollReq> list);

        public void onImgInfoClicked(String msg);
    }

}
