/*
 * Lists daily usage records as rows that show the date, the usage, an optional demand usage figure
 * and the day's high and low temperatures. loadData replaces the backing list, turning null into
 * an empty list, and triggers a redraw; getCount and getView then read from that list. The
 * table-structure string passed to the constructor decides whether the demand usage column is
 * shown.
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
import com.prilano.cfec.pojo.UsageTmpModel;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ChartListAdapter extends BaseAdapter {
    private Context context;
    private Util util;
    private boolean isPrepaidAccount = false;
    private List<UsageTmpModel> chartItemList;
    /**
     * Compared with "NEW", ignoring case, in getView; any other value hides the demand usage view
     * on every row.
     */
    private String USAGETABLESTRUCTURE = "";

    public ChartListAdapter(Context context, boolean isPrepaidAccoutn, String USAGETABLESTRUCTURE) {
        this.context = context;
        chartItemList = new ArrayList<>();
        util = new Util();
        this.isPrepaidAccount = isPrepaidAccoutn;
        this.USAGETABLESTRUCTURE = USAGETABLESTRUCTURE;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up at the next redraw.
     */
    public void loadData(List<UsageTmpModel> chartItemList) {
        this.chartItemList = chartItemList;
        if (this.chartItemList == null)
            this.chartItemList = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chartItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chart_list_item,
                null);
        LinearLayout itemHolder = view.findViewById(R.id.itemHolder);
        TextView date = view.findViewById(R.id.chartlist_date);
        TextView demandUsage = view.findViewById(R.id.chartlist_demand_usage);
        TextView usage = view.findViewById(R.id.chartlist_usage);
        TextView highTemp = view.findViewById(R.id.chartlist_hightemp);
        TextView lowTemp = view.findViewById(R.id.chartlist_lowtemp);

        // Rows 0, 2, 4 and so on get a light grey background. Because every row is freshly
        // inflated, odd rows keep the layout's own background and never inherit the shading.
        if (position % 2 == 0) {
            itemHolder.setBackgroundColor(Color.parseColor("#EFEFEF"));
        }
        UsageTmpModel usageModel = chartItemList.get(position);
        // Turns a date string stored as yyyy-MM-dd into an abbreviated month name followed by the
        // day of the month.
        date.setText(util.getFormatedDate(usageModel.getDate(), "yyyy-MM-dd", "MMM dd"));

        if (USAGETABLESTRUCTURE.equalsIgnoreCase("NEW")) {
            demandUsage.setText(
                    "" + usageModel.getDemandUsage()
            );
        } else {
            demandUsage.setVisibility(View.GONE);
        }
        usage.setText(
                "" + usageModel.getUsage()
        );
        highTemp.setText("High " + Math.round(usageModel.getHighTemp().floatValue()) + "\u00ba");
        lowTemp.setText("Low " + Math.round(usageModel.getLowTemp().floatValue()) + "\u00ba");
        return view;
    }


}
