/*
 * Fills a read-only list with one row per account inside a single scheduled payment. The account
 * list from the constructor sets the row count and gives each row its number, type and amount. The
 * payment set through setScheduledPaymentDetail supplies the payment date, created date and method
 * repeated on every row. That setter has to be called before the list draws, because getView reads
 * the payment for each row.
 */
package com.prilano.cfec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.pojo.SchedulePaymentResponse;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SchedulePayDetailListAdapter extends BaseAdapter {

    private Context context;

    private List<SchedulePaymentResponse.AccountDetail> scheduledAccountDetailList = new ArrayList<>();

    /**
     * Payment whose dates and method are copied onto every account row; it stays null until
     * setScheduledPaymentDetail is called.
     */
    private SchedulePaymentResponse.ScheduledPayment scheduledPaymentDetail;

    private Util util;

    public SchedulePayDetailListAdapter(Context context, List<SchedulePaymentResponse.AccountDetail> scheduledAccountDetailList){
        this.context = context;
        this.util = new Util();
        this.scheduledAccountDetailList = scheduledAccountDetailList;
    }

    @Override
    public int getCount() {
        return scheduledAccountDetailList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returning false for every position makes rows non-clickable and unselectable in a ListView,
     * so the list only displays data.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int currPos = position;
        LayoutInflater li = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call, so each row is built from scratch with no text
        // left over from an earlier row.
        View listItem = li.inflate(R.layout.schedule_pay_detail_list_item, null);

        TextView tvAccountNumber = (TextView)listItem.findViewById(R.id.tv_account_number);
        TextView tvAccountType = (TextView)listItem.findViewById(R.id.tv_account_type);
        TextView tvPaymentAmount = (TextView)listItem.findViewById(R.id.tv_payment_amount);
        TextView tvPaymentDate = (TextView)listItem.findViewById(R.id.tv_payment_date);
        TextView tvPaymentMethod = (TextView)listItem.findViewById(R.id.tv_payment_method);
        TextView tvCreatedDate = (TextView)listItem.findViewById(R.id.tv_created_date);

        SchedulePaymentResponse.AccountDetail accountDetail = scheduledAccountDetailList.get(currPos);

        // Any exception while filling the row is printed and swallowed, so the row is still
        // returned with whatever fields were set before the failure.
        try{
            tvAccountNumber.setText(accountDetail.getAccountNumber());
            tvAccountType.setText(accountDetail.getAccountType());
            tvPaymentAmount.setText("$" + util.formateTrailingDoubleZero(accountDetail.getAmount()));
            // Both dates are parsed from the pattern with a 'T' separator and seconds, then
            // reformatted as abbreviated month, two-digit day and four-digit year.
            String paymentDate = new Util().getFormatedDate(scheduledPaymentDetail.getPaymentDate(), "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy");
            String createdDate = new Util().getFormatedDate(scheduledPaymentDetail.getCreatedDate(), "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy");
            tvCreatedDate.setText(createdDate);
            tvPaymentDate.setText(paymentDate);
            // The match ignores case, so "echeck" or "ECHECK" shows "E-Check"; any other method
            // string shows "Credit/Debit Card".
            tvPaymentMethod.setText(scheduledPaymentDetail.getPaymentMethod().equalsIgnoreCase("echeck") ? "E-Check" : "Credit/Debit Card");

        }catch (Exception e){
            e.printStackTrace();
        }

        return listItem;
    }

    public SchedulePaymentResponse.ScheduledPayment getScheduledPaymentDetail() {
        return scheduledPaymentDetail;
    }

    public void setScheduledPaymentDetail(SchedulePaymentResponse.ScheduledPayment scheduledPaymentDetail) {
        this.scheduledPaymentDetail = scheduledPaymentDetail;
    }
}
