/*
 * Lists payment arrangement frequencies and puts a check mark on the row whose index matches the
 * frequency stored in a shared ArrangementCreateReq. Tapping a row writes that row's index into
 * the request as a string, tells the listener and redraws so the mark moves.
 * setArrangementCreateReq must be called before rows are drawn or tapped, because the click
 * handler uses the request without a check. getItem and getItemId both return the position, so the
 * frequency objects are reached through the list.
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

public class ArrangementChooseFreqAdapter extends BaseAdapter {
    LayoutInflater mInflater;
    protected Util util;
    private List<ArrangementCreateReq.ArrangementFreq> list;
    private Context context;
    private MeridianAPIResponses apiResponses;
    private OnAccSelectListener accSelectListener;
    private ArrangementCreateReq arrangementCreateReq;
    private DatePickerDialog picker = null;

    public ArrangementChooseFreqAdapter(Context context, List<ArrangementCreateReq.ArrangementFreq> list, OnAccSelectListener accSelectListener) {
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
        ArrangementChooseFreqHolder holder;
        // Views are recycled through the holder. Each bind resets the title, the mark's visibility
        // and the click listener, so a reused row carries no leftover state.
        if (convertView == null) {
            holder = new ArrangementChooseFreqHolder();
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.arrangement_choosefreq_item, null);
            holder.layout_body = convertView.findViewById(R.id.accLay);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.img_check = convertView.findViewById(R.id.img_check);

            convertView.setTag(holder);
        } else {
            holder = (ArrangementChooseFreqHolder) convertView.getTag();
        }

        try {
            final ArrangementCreateReq.ArrangementFreq detail = list.get(position);
            holder.tv_title.setText(detail.getTitle());
            try {
                // The stored frequency is a string index; for example, "2" marks only the row at
                // position 2. A missing request, a null frequency or non-numeric text falls into
                // the catch and hides the mark.
                if (Integer.parseInt(arrangementCreateReq.getArrangement().getFrequency()) == position) {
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
                        // The position is stored as text so that the parse above matches it on the
                        // next redraw.
                        arrangementCreateReq.getArrangement().setFrequency("" + position);
                        accSelectListener.onAccSelected(position, list, detail);
                        // Redrawing rebinds every visible row, which moves the check mark from the
                        // previous choice to this row.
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
     * The request is held by reference, so the caller sees each chosen frequency written into its
     * own object.
     */
    public void setArrangementCreateReq(ArrangementCreateReq arrangementCreateReq) {
        this.arrangementCreateReq = arrangementCreateReq;
    }

    public interface OnAccSelectListener {
        void onAccSelected(int position, List<ArrangementCreateReq.ArrangementFreq> list, ArrangementCreateReq.ArrangementFreq detail);
    }
}
