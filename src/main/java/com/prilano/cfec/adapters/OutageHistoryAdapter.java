/*
 * Shows outage history as a list mixing header rows and ChildGroupModel entries, each entry with a
 * bordered body, the interruption's month and day, its duration and its status. Every position
 * gets its own view type, so a recycled view only returns to the position that created it, and the
 * holder's header or body fields filled at inflation stay valid. Header rows are disabled, and
 * tapping an entry's body reports its position and OutageHistoryItem to OnHistorySelectListener.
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
import com.prilano.cfec.api.MeridianAPIResponses;
import com.prilano.cfec.pojo.ChildGroupModel;
import com.prilano.cfec.pojo.ListGroupItem;
import com.prilano.cfec.pojo.OutageHistoryItem;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class OutageHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<ListGroupItem> list = new ArrayList<>();
    private OnHistorySelectListener onHistorySelectListener;
    private MeridianAPIResponses apiResponses;
    LayoutInflater mInflater;
    protected Util util;

    public OutageHistoryAdapter(Context context, List<ListGroupItem> list, OnHistorySelectListener onHistorySelectListener) {
        this.context = context;
        this.onHistorySelectListener = onHistorySelectListener;
        apiResponses = MeridianAPIResponses.getInstance(context);
        this.list = list;
        util = new Util();
    }

    /**
     * One type per position; the floor of 1 keeps the count valid for an empty list, since
     * ListView rejects fewer than one type. For example, 6 items give 6 types, and position 4 is
     * only handed views first built for position 4.
     */
    @Override
    public int getViewTypeCount() {
        return Math.max(1, this.getCount());
    }

    public int getCount() {
        return list.size();
    }

    @Override
    public ChildGroupModel getItem(int position) {
        // Headers yield null; only entry rows are cast and returned.
        ListGroupItem item = list.get(position);

        if (!item.isHeader())
            return (ChildGroupModel)item;
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabling headers keeps them from being clicked or selected.
        return !list.get(position).isHeader();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OutageHistoryViewHolder holder;

        if (convertView == null) {
            holder = new OutageHistoryViewHolder();

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            // The row kind decides the layout and which holder fields get filled: headers set only
            // tv_header, in bold, while entries set the body and four text views.
            if(list.get(position).isHeader()){
                convertView = layoutInflater.inflate(R.layout.outage_history_item_header, null, true);
                holder.tv_header = (TextView) convertView.findViewById(R.id.lbl_title);
                holder.tv_header.setTypeface(Typeface.DEFAULT_BOLD);
            }else {
                convertView = layoutInflater.inflate(R.layout.outage_history_item, null, true);
                holder.layout_body = (LinearLayout) convertView.findViewById(R.id.layout_body);
                holder.tv_month = (TextView) convertView.findViewById(R.id.tv_month);
                holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            }
            convertView.setTag(holder);
        }
        else {
            holder = (OutageHistoryViewHolder) convertView.getTag();
        }

        ListGroupItem item = list.get(position);
        if(!item.isHeader()){
            final ChildGroupModel childModel = (ChildGroupModel) item;

            // Border codes 0 and 4 use the full border, 1 the top, 2 the bottom and 3 the center;
            // any other value leaves whatever background the view already has.
            if(childModel.getBorderPosition() == 0)
                holder.layout_body.setBackground(context.getResources().getDrawable(R.drawable.border_full));
            else if(childModel.getBorderPosition() == 1)
                holder.layout_body.setBackground(context.getResources().getDrawable(R.drawable.border_top));
            else if(childModel.getBorderPosition() == 2)
                holder.layout_body.setBackground(context.getResources().getDrawable(R.drawable.border_bottom));
            else if(childModel.getBorderPosition() == 3)
                holder.layout_body.setBackground(context.getResources().getDrawable(R.drawable.border_center));
            else if(childModel.getBorderPosition() == 4)
                holder.layout_body.setBackground(context.getResources().getDrawable(R.drawable.border_full));

            holder.tv_time.setText(childModel.getOutageHistoryItem().getInterruptionDuration());
            holder.tv_status.setText(childModel.getOutageHistoryItem().getOutageStatus());

            // The interruption time is parsed with the same pattern twice: once formatted to the
            // abbreviated month, which then gets a trailing period, and once to the two-digit day.
            String month = new Util().getFormatedDate(childModel.getOutageHistoryItem().getTimeOfInterruption(), "yyyy-MM-dd'T'HH:mm:ss", "MMM");
            String day = new Util().getFormatedDate(childModel.getOutageHistoryItem().getTimeOfInterruption(), "yyyy-MM-dd'T'HH:mm:ss", "dd");
            holder.tv_month.setText(month+".");
            holder.tv_day.setText(day);

            // The listener captures this row's position and entry, and is replaced on each bind.
            holder.layout_body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHistorySelectListener.onAccSelected(position, childModel.getOutageHistoryItem());
                }
            });
        }else {
            // Header titles are shown upper-cased.
            holder.tv_header.setText(item.getName().toUpperCase());
        }

        return convertView;
    }

    public interface OnHistorySelectListener {
        void onAccSelected(int position, OutageHistoryItem accountItem);
    }
}
