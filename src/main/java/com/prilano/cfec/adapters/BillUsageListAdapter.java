/*
 * Shows one row per month of usage, with the month, usage in the account's unit, an optional kW
 * figure and the amount in dollars. loadData replaces the rows and sets whether the kW column is
 * shown and which account type names the usage unit. getView inflates a fresh row for each
 * position.
 */
package com.prilano.cfec.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.pojo.BillUsageTmpModel;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class BillUsageListAdapter extends BaseAdapter {
    private Context context;
    private List<BillUsageTmpModel> chartItemList;
    private Util util;
    private boolean isPrepaidAccount = false;
    /**
     * Passed to Util.getUsageUnit for the usage label; it stays "electric" until loadData supplies
     * a value.
     */
    private String accountType = "electric";
    private boolean newTableStructure = false;

    public BillUsageListAdapter(Context context) {
        this.context = context;
        chartItemList = new ArrayList<>();
        util = new Util();
    }

    public void loadData(List<BillUsageTmpModel> list, boolean newTableStructure, String accountType) {
        chartItemList = list;
        this.newTableStructure = newTableStructure;
        this.accountType = accountType;
        // A null list becomes empty, so getCount returns zero instead of failing.
        if (chartItemList == null) {
            chartItemList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chartItemList.size();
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
        convertView= inflater.inflate(R.layout.billusage_list_item,null);
        LinearLayout itemHolder = convertView.findViewById(R.id.itemHolder);
        TextView month = convertView.findViewById(R.id.tv_month);
        TextView usagekWh = convertView.findViewById(R.id.tv_kwh);
        TextView usagekW = convertView.findViewById(R.id.tv_kw);
        TextView totalAmount = convertView.findViewById(R.id.tv_totalamount);

        // Even positions get a light grey background; since every row is inflated fresh, odd rows
        // keep the layout's own background.
        if (position % 2 == 0) {
            itemHolder.setBackgroundColor(Color.parseColor("#EFEFEF"));
        }

        BillUsageTmpModel item = chartItemList.get(position);
        month.setText(util.getFormatedDate(item.getMonth(), "MMM, yyyy","MMM, yyyy"));
        usagekWh.setText(Util.getUsageUnit(accountType)+": "+Util.doubleToRoundUpIfNotDecimal(item.getUsagekWh()));
        // When newTableStructure is false the kW view is set to GONE, so the row shows only the
        // month, usage and amount.
        if (!newTableStructure){
            usagekW.setVisibility(View.GONE);
        } else {
            usagekW.setText("kW: " + Util.doubleToRoundUpIfNotDecimal(item.getUsageKw()));
        }
        totalAmount.setText("$" + Util.formateTrailingDoubleZero(item.getUsageAmount()));

        return convertView;
    }
}
