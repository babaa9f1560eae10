/*
 * Lists an arrangement's scheduled payments as rows of date and dollar amount, one per
 * PayDateAmount, reusing rows through ArrangementCreateHolder. The date is shown as given. The
 * ArrangementCreateReq is only stored and handed back by its accessors, and row drawing does not
 * read it.
 */
package com.prilano.cfec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.pojo.ArrangementCreateReq;
import com.prilano.cfec.util.Util;

import java.util.List;

public class ArrangementCreateAdapter extends BaseAdapter {
    LayoutInflater mInflater;
    protected Util util;
    private List<ArrangementCreateReq.PayDateAmount> list;
    private Context context;
    private ArrangementCreateReq arrangementCreateReq;

    public ArrangementCreateAdapter(Context context, List<ArrangementCreateReq.PayDateAmount> list) {
        this.context = context;
        // The caller's list is kept by reference, so its current contents are what getCount and
        // getView see.
        this.list = list;
        util = new Util();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the PayDateAmount, so row data is reached only through
        // the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ArrangementCreateHolder holder;
        // A holder is created only for a new row. Because each bind rewrites the date and either
        // sets or clears the amount, recycled text does not carry over.
        if (convertView == null) {
            holder = new ArrangementCreateHolder();
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.arrangement_create_item, null);
            holder.tv_date = convertView.findViewById(R.id.tv_date);
            holder.tv_amount = convertView.findViewById(R.id.tv_amount);

            convertView.setTag(holder);
        } else {
            holder = (ArrangementCreateHolder) convertView.getTag();
        }

        try {
            final ArrangementCreateReq.PayDateAmount detail = list.get(position);
            holder.tv_date.setText(detail.getDate());
            // The amount string is parsed as a double, formatted by Util.formateTrailingDoubleZero
            // and prefixed with "$". A null or non-numeric amount throws after the date is set.
            // The catch then clears the amount text so a recycled row shows no earlier amount.
            holder.tv_amount.setText("$" + Util.formateTrailingDoubleZero(Double.parseDouble(detail.getAmount())));
        } catch (Exception e) {
            holder.tv_amount.setText("");
            e.printStackTrace();
        }
        return convertView;
    }

    public ArrangementCreateReq getArrangementCreateReq() {
        return arrangementCreateReq;
    }

    /**
     * Stored for the caller's use only; nothing in this adapter reads it.
     */
    public void setArrangementCreateReq(ArrangementCreateReq arrangementCreateReq) {
        this.arrangementCreateReq = arrangementCreateReq;
    }
}
