/*
 * Feeds a ListView with payment history rows from one mixed list of header items and entry items,
 * inflating a bold title layout for headers and a bordered entry layout for everything else. Each
 * position is reported as its own view type, so a recycled view handed back to getView was
 * inflated for that same position and its tagged holder has the widgets that row needs. Entry rows
 * get a border drawable chosen from the item's border code, an amount colored by its sign, and
 * month and day labels cut from the payment timestamp. Header rows are disabled so they take no
 * selection or item clicks.
 */
package com.prilano.cfec.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.pojo.ChildGroupModel;
import com.prilano.cfec.pojo.ListGroupItem;
import com.prilano.cfec.pojo.PaymentHistItem;
import com.prilano.cfec.util.Util;

import java.util.List;

public class PaymentHistListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Entries must be ChildGroupModel instances, since getItem and getView cast every non-header
     * item to that type.
     */
    private List<ListGroupItem> paymentHistItemList;
    private Util util;

    public PaymentHistListAdapter(Context context, List<ListGroupItem> paymentHistItemList) {
        this.context = context;
        this.paymentHistItemList = paymentHistItemList;
        this.util = new Util();
    }

    @Override
    public int getViewTypeCount() {

        // Paired with getItemViewType returning the position, every row gets a distinct type: with
        // 5 items there are types 0 to 4. Math.max keeps the count at 1 for an empty list, as the
        // framework needs at least one view type.
        return Math.max(1, getCount());
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }

    @Override
    public int getCount() {

        return paymentHistItemList.size();
    }

    @Override
    public ChildGroupModel getItem(int position) {

        // Headers yield null, so callers must check the result before using it.
        ListGroupItem listGroupItem = paymentHistItemList.get(position);
        if (!listGroupItem.isHeader()) {

            return (ChildGroupModel) listGroupItem;
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }


    @Override
    public boolean isEnabled(int position) {

        boolean isenable = true;

        // A disabled row draws no selector and sends no item click to the ListView.
        if (paymentHistItemList.get(position).isHeader()) {

            isenable = false;
        }

        return isenable;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;
        PaymentHistoryViewHolder paymentHistoryViewHolder = null;
        if (v == null) {

            paymentHistoryViewHolder = new PaymentHistoryViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The header or entry layout is chosen only on first inflation; this holds on reuse
            // because a recycled view only ever returns to the same position's view type.
            if (paymentHistItemList.get(position).isHeader()) {

                v = inflater.inflate(R.layout.payment_history_item_header, null, true);

                paymentHistoryViewHolder.tv_header = (TextView) v.findViewById(R.id.lbl_title);
                paymentHistoryViewHolder.tv_header.setTypeface(Typeface.DEFAULT_BOLD);

            } else {

                v = inflater.inflate(R.layout.payment_history_item, null, true);

                paymentHistoryViewHolder.layout_body = v.findViewById(R.id.layout_body);
                paymentHistoryViewHolder.tv_month = v.findViewById(R.id.tv_month);
                paymentHistoryViewHolder.tv_day = v.findViewById(R.id.tv_day);
                paymentHistoryViewHolder.tv_paymethod = v.findViewById(R.id.tv_paymethod);
                paymentHistoryViewHolder.tv_status = v.findViewById(R.id.tv_status);
                paymentHistoryViewHolder.tv_amount = v.findViewById(R.id.tv_amount);
            }

            v.setTag(paymentHistoryViewHolder);

        } else {

            paymentHistoryViewHolder = (PaymentHistoryViewHolder) v.getTag();
        }

        ListGroupItem currentListItem = paymentHistItemList.get(position);

        if (!currentListItem.isHeader()) {

            ChildGroupModel childGroupModel = (ChildGroupModel) paymentHistItemList.get(position);

            // Border codes: 0 and 4 both give a full border, 1 top, 2 bottom, 3 center; any other
            // value sets nothing and the view keeps its earlier background.
            if (childGroupModel.getBorderPosition() == 0) {
                paymentHistoryViewHolder.layout_body.setBackground(context.getResources().getDrawable(R.drawable.border_full));

            } else if (childGroupModel.getBorderPosition() == 1) {
                paymentHistoryViewHolder.layout_body.setBackground(context.getResources().getDrawable(R.drawable.border_top));

            } else if (childGroupModel.getBorderPosition() == 2) {
                paymentHistoryViewHolder.layout_body.setBackground(context.getResources().getDrawable(R.drawable.border_bottom));

            } else if (childGroupModel.getBorderPosition() == 3) {
                paymentHistoryViewHolder.layout_body.setBackground(context.getResources().getDrawable(R.drawable.border_center));

            } else if (childGroupModel.getBorderPosition() == 4) {
                paymentHistoryViewHolder.layout_body.setBackground(context.getResources().getDrawable(R.drawable.border_full));
            }


            PaymentHistItem paymentHistItem = childGroupModel.getPaymentHistItem();

            paymentHistoryViewHolder.tv_status.setText(paymentHistItem.getPaymentStatus());
            paymentHistoryViewHolder.tv_paymethod.setText(paymentHistItem.getPayMethod());

            int colorForAmount;
            // Zero counts as non-negative, so 0.0 is drawn blue and -12.5 red.
            if (paymentHistItem.getPaymentAmount() >= 0.0) {

                colorForAmount = context.getResources().getColor(R.color.blue);
            } else {
                colorForAmount = context.getResources().getColor(R.color.red);
            }

            paymentHistoryViewHolder.tv_amount.setTextColor(colorForAmount);
            paymentHistoryViewHolder.tv_amount.setText("$" + Util.formateTrailingDoubleZero(paymentHistItem.getPaymentAmount()));

            // The same timestamp, expected as yyyy-MM-dd'T'HH:mm:ss, is parsed twice: once to the
            // short month name (MMM), shown with a trailing period, and once to the two-digit day
            // (dd).
            String paymentmonth = new Util().getFormatedDate(paymentHistItem.getPaymentDate(), "yyyy-MM-dd'T'HH:mm:ss", "MMM");
            String paymentday = new Util().getFormatedDate(paymentHistItem.getPaymentDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd");

            paymentHistoryViewHolder.tv_month.setText(paymentmonth + ".");
            paymentHistoryViewHolder.tv_day.setText(paymentday);

            paymentHistoryViewHolder.layout_body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });
        } else {

            // toUpperCase without a locale uses the device's default locale.
            paymentHistoryViewHolder.tv_header.setText(currentListItem.getName().toUpperCase());
        }
        return v;
    }

}
