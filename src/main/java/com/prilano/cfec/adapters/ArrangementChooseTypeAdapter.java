/*
 * Lists arrangement types and checks the row whose position equals the type index kept in a shared
 * ArrangementCreateReq. A tap stores the tapped position as the new type string, passes the
 * position, list and chosen type to the listener, and refreshes the list so only that row stays
 * checked. The request must be supplied through setArrangementCreateReq before rows are shown or
 * tapped, since the click handler reads it without a check. Both getItem and getItemId return the
 * bare position.
 */
package com.prilano.cfec.adapters;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.api.MeridianAPIResponses;
import com.prilano.cfec.pojo.ArrangementCreateReq;
import com.prilano.cfec.util.Util;

import java.util.List;

public class ArrangementChooseTypeAdapter extends BaseAdapter {
    LayoutInflater mInflater;
    protected Util util;
    private List<ArrangementCreateReq.ArrangementType> list;
    private Context context;
    private MeridianAPIResponses apiResponses;
    private OnAccSelectListener accSelectListener;
    private ArrangementCreateReq arrangementCreateReq;
    private DatePickerDialog picker = null;

    public ArrangementChooseTypeAdapter(Context context, List<ArrangementCreateReq.ArrangementType> list, OnAccSelectListener accSelectListener) {
        this.context = context;
        this.accSelectListener = accSelectListener;

        apiResponses = MeridianAPIResponses.getInstance(context);
        this.list = list;
        util = new Util();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ArrangementChooseTypeHolder holder;
        // Inflation and view lookups happen only for a new row. A recycled row gets its holder
        // from the tag, and the title, mark and listener below are all rebound.
        if (convertView == null) {
            holder = new ArrangementChooseTypeHolder();
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.arrangement_choosetype_item, null);
            holder.layout_body = convertView.findViewById(R.id.accLay);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.img_check = convertView.findViewById(R.id.img_check);

            convertView.setTag(holder);
        } else {
            holder = (ArrangementChooseTypeHolder) convertView.getTag();
        }

        try {
            final ArrangementCreateReq.ArrangementType detail = list.get(position);
            holder.tv_title.setText(detail.getTitle());
            try {
                // The type is kept as a numeric string; for example, type "0" checks only the
                // first row. A null request or type, or text that does not parse, reaches the
                // catch and hides the mark instead.
                if (Integer.parseInt(arrangementCreateReq.getArrangement().getType()) == position) {
                    holder.img_check.setVisibility(View.VISIBLE);
                } else {
                    holder.img_check.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                holder.img_check.setVisibility(View.INVISIBLE);
                e.printStackTrace();
            }

            holder.layout_body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    synchronized (this) {
                        // Writing the position as a string keeps it in the form the parse above
                        // expects, so the refresh checks this row.
                        arrangementCreateReq.getArrangement().setType("" + position);
                        accSelectListener.onAccSelected(position, list, detail);
                        // The refresh rebinds all visible rows, clearing the old mark and showing
                        // the new one.
                        notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public ArrangementCreateReq getArrangementCreateReq() {
        return arrangementCreateReq;
    }

    /**
     * The same request object is kept, not copied, so each tap updates the caller's instance.
     */
    public void setArrangementCreateReq(ArrangementCreateReq arrangementCreateReq) {
        this.arrangementCreateReq = arrangementCreateReq;
    }

    public interface OnAccSelectListener {
        void onAccSelected(int position, List<ArrangementCreateReq.ArrangementType> list, ArrangementCreateReq.ArrangementType detail);
    }
}
