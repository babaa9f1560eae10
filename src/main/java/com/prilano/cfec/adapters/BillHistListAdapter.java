/*
 * Lists past bills, each row showing a date, an amount, usage, a due date or prepaid figures, days
 * of service or credits, a PDF icon and an expandable detail area. loadData pulls the list from
 * the MeridianAPIResponses singleton, and getView fills a new row from the item at that position.
 * It chooses labels and fields by the prepaid and electric flags fixed at construction. The PDF
 * icon reports its item to the BillHistItemListener, while tapping the row or its arrow flips the
 * items' selected flags and redraws.
 */
package com.prilano.cfec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.api.MeridianAPIResponses;
import com.prilano.cfec.pojo.BillHistItem;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class BillHistListAdapter extends BaseAdapter {
    private Context context;
    private List<BillHistItem> billHistItemList;
    private Util util;
    /**
     * Both flags stay fixed for the adapter's lifetime: a non-electric account gets a gallons
     * usage label, and a prepaid account relabels columns to dollar figures and hides the PDF
     * icon.
     */
    private boolean isElectricCustomer = true;
    private boolean isPrepaidAccount = false;

    private BillHistItemListener billHistItemListener;
    public interface BillHistItemListener {
        public void onDownloadPDF(BillHistItem billHistItem);
        public void onViewURL(BillHistItem billHistItem);
    }

    public BillHistListAdapter(Context context, boolean isElectricCustomer, boolean isPrepaidAccount, BillHistItemListener billHistItemListener) {
        this.context = context;
        billHistItemList = new ArrayList<>();
        util = new Util();
        this.isElectricCustomer = isElectricCustomer;
        this.billHistItemListener = billHistItemListener;
        this.isPrepaidAccount = isPrepaidAccount;
    }

    public void loadData() {
        // A null list from the singleton becomes an empty one, so getCount and getView never see
        // null.
        billHistItemList = MeridianAPIResponses.getInstance(context).getBillHistItemList();
        if (billHistItemList == null) {
            billHistItemList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return billHistItemList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View convertView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
        convertView= inflater.inflate(R.layout.bill_hist_list_item,null);
        TextView billDate = convertView.findViewById(R.id.billDate);
        TextView billAmount = convertView.findViewById(R.id.billAmount);
        TextView usageKWH = convertView.findViewById(R.id.tv_kwh);
        TextView usageKWHDollar = convertView.findViewById(R.id.tv_kwh_dollar);
        TextView usage = convertView.findViewById(R.id.usage);
        TextView dueDate = convertView.findViewById(R.id.tv_due_date);
        TextView dueDateDollar = convertView.findViewById(R.id.tv_due_date_dollar);
        TextView billingPeriod = convertView.findViewById(R.id.billingPeriod);
        TextView billingDays = convertView.findViewById(R.id.tv_billingdays);
        TextView billingDaysDollar = convertView.findViewById(R.id.tv_billingdays_dollar);
        TextView billingDaysCount = convertView.findViewById(R.id.billingDays);
        ImageView pdfBill = convertView.findViewById(R.id.pdfBill);
        final Button btnArrow = convertView.findViewById(R.id.btnArrow);
        LinearLayout layExpand = convertView.findViewById(R.id.layExpand);

        final BillHistItem billHistItem = billHistItemList.get(position);
        // Tags link the views for the click listeners: the PDF icon carries the item, the arrow
        // and the whole row carry the detail layout, and that layout carries the item, so one
        // listener serves both the arrow and the row.
        pdfBill.setTag(billHistItem);
        if (isPrepaidAccount){ pdfBill.setVisibility(View.GONE); }
        btnArrow.setTag(layExpand);
        layExpand.setTag(billHistItem);
        convertView.setTag(layExpand);

        if (!isElectricCustomer){
            usageKWH.setText("Usage (Gallons)");
        }
        if (billHistItem.getBillDate() != null && !billHistItem.getBillDate().isEmpty()) {
            billDate.setText(util.billHistDateFormat(billHistItem.getBillDate()));
        }

        // Prepaid rows reuse the due-date column for usage in dollars; other rows show the due
        // date and hide the dueDateDollar view beside it.
        if (isPrepaidAccount){
            dueDate.setText("Usage");
            if (billHistItem.getPrepaidUsageDollars() != null) {
                billingPeriod.setText(Util.formateTrailingDoubleZero(billHistItem.getPrepaidUsageDollars()));
            }
        } else {
            dueDateDollar.setVisibility(View.GONE);
            if (billHistItem.getDueDate() != null && !billHistItem.getDueDate().isEmpty()) {
                billingPeriod.setText(util.billHistDateFormat(billHistItem.getDueDate()));
            }
        }

        if (isPrepaidAccount){
            // A negative prepaid balance is shown as its absolute value in parentheses, so -12.5
            // appears as "(" plus the formatted 12.5 plus ")"; a null balance leaves the text
            // unset.
            if (billHistItem.getPrepaidBalance() != null && billHistItem.getPrepaidBalance() < 0) {
                billAmount.setText("(" + Util.formateTrailingDoubleZero(((billHistItem.getPrepaidBalance()) * -1)) + ")");
            } else if (billHistItem.getPrepaidBalance() != null) {
                billAmount.setText(Util.formateTrailingDoubleZero(billHistItem.getPrepaidBalance()));
            }
        } else {
            if (billHistItem.getCurrentCharges() != null) {
                billAmount.setText(Util.formateTrailingDoubleZero(billHistItem.getCurrentCharges()));
            }
        }

        if (isPrepaidAccount){
            usageKWH.setText("Daily Total");
            if (billHistItem.getPrepaidDailyTotal() != null) {
                usage.setText(Util.formateTrailingDoubleZero(billHistItem.getPrepaidDailyTotal()));
            }
        } else {
            usageKWHDollar.setVisibility(View.GONE);
            if (billHistItem.getUsage() != null) {
                // Usage is rounded to a whole number with "%.0f", so 123.6 shows as "124".
                usage.setText( "" + String.format("%.0f", billHistItem.getUsage()));
            }
        }
        if (isPrepaidAccount){
            billingDays.setText("Credits");
            if (billHistItem.getPrepaidCredits() != null) {
                billingDaysCount.setText(Util.formateTrailingDoubleZero(billHistItem.getPrepaidCredits()));
            }
        } else {
            billingDaysDollar.setVisibility(View.GONE);
            if (billHistItem.getDaysOfService() != null) {
                billingDaysCount.setText( billHistItem.getDaysOfService().toString() );
            }
        }

        pdfBill.setOnClickListener(pdfClickListener);
        btnArrow.setOnClickListener(arrowClickListener);
        convertView.setOnClickListener(arrowClickListener);

        // The selected flag lives on the item objects, not the views, so the expanded state
        // survives each row being rebuilt.
        if(billHistItem.getSelected()){
            layExpand.setVisibility(View.VISIBLE);
            btnArrow.setBackground(context.getResources().getDrawable(R.drawable.ic_blue_down_24x24));
        } else{
            layExpand.setVisibility(View.GONE);
            btnArrow.setBackground(context.getResources().getDrawable(R.drawable.ic_next));
        }

        return convertView;
    }

    private View.OnClickListener pdfClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BillHistItem mBillHistItem = (BillHistItem) v.getTag();
            billHistItemListener.onViewURL(mBillHistItem);
        }
    };

    // expands the tapped item and collapses any other expanded one
    private View.OnClickListener arrowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LinearLayout layExpand = (LinearLayout) v.getTag();
            BillHistItem mBillHistItem = (BillHistItem) layExpand.getTag();

            // Tapping an item that is already open only clears its own flag; otherwise every other
            // selected flag is cleared first, so after the tap at most one item is selected.
            if(!mBillHistItem.getSelected()){
                for(int i=0;i < billHistItemList.size();i++){
                    if(billHistItemList.get(i).getSelected()){
                        billHistItemList.get(i).setSelected(false);
                    }
                }
                mBillHistItem.setSelected(true);
            }else{
                mBillHistItem.setSelected(false);
            }
            // Redrawing rebuilds every row, and that is what shows or hides each detail area and
            // swaps the arrow icon.
            notifyDataSetChanged();
        }
    };
}
