/*
 * Lists payment arrangements, one row each with its id, start date, amount and end date, plus a
 * view-details link. getView reuses rows through ArrangementViewHolder and binds the entry at the
 * position. It also stores that entry as the link's tag, and a click reads the tag back and passes
 * the entry to the OnAccSelectListener given to the constructor. setList swaps the backing list.
 */
package com.prilano.cfec.adapters;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.api.MeridianAPIResponses;
import com.prilano.cfec.pojo.ArrangementAccountRes;
import com.prilano.cfec.util.Util;

import java.util.List;

public class ArrangementViewAdapter extends BaseAdapter {
    private Context context;
    protected Util util;
    private OnAccSelectListener accSelectListener;
    private MeridianAPIResponses apiResponses;
    LayoutInflater mInflater;
    private List<ArrangementAccountRes> list;
    private DatePickerDialog picker = null;
    public interface OnAccSelectListener {
        public void onAccSelected(ArrangementAccountRes arrangement);
    }

    public ArrangementViewAdapter(Context applicationContext, List<ArrangementAccountRes> mList, OnAccSelectListener accSelectListener) {

        this.context = applicationContext;
        this.accSelectListener = accSelectListener;
        apiResponses = MeridianAPIResponses.getInstance(applicationContext);
        this.list = mList;
        util = new Util();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {
        View v = view;
        ArrangementViewHolder holder = null;
        if (view == null) {
            holder = new ArrangementViewHolder();
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = mInflater.inflate(R.layout.arrangement_view_item, null);
            holder.tv_no = (TextView) v.findViewById(R.id.tv_no);
            holder.tv_startdate = (TextView) v.findViewById(R.id.tv_startdate);
            holder.tv_amount = (TextView) v.findViewById(R.id.tv_amount);
            holder.tv_enddate = (TextView) v.findViewById(R.id.tv_enddate);
            holder.tv_viewdetail = (TextView) v.findViewById(R.id.tv_viewdetails);
            v.setTag(holder);
        } else {
            holder = (ArrangementViewHolder) view.getTag();
        }

        // The link's tag is reset on every bind, so after a row is recycled a click reports the
        // entry now shown, not the one first bound to it.
        final ArrangementAccountRes item = list.get(position);
        holder.tv_viewdetail.setTag(item);

        try {
            ArrangementAccountRes arrangementAccountRes = list.get(position);
            holder.tv_no.setText(arrangementAccountRes.getArrangementId());
            holder.tv_startdate.setText(util.getFormatedDate(arrangementAccountRes.getStartDate(),"yyyy-MM-dd'T'HH:mm:ss","MM/dd/yyyy"));
            // The amount arrives as text and is parsed here; a non-numeric value throws, the catch
            // below prints it, and the end date then keeps whatever the recycled row last showed.
            holder.tv_amount.setText("$"+Util.formateTrailingDoubleZero(Double.parseDouble(arrangementAccountRes.getAmount())));
            holder.tv_enddate.setText(util.getFormatedDate(arrangementAccountRes.getExpireDate(),"yyyy-MM-dd'T'HH:mm:ss","MM/dd/yyyy"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new listener is attached on each bind, replacing the previous one; it reads the entry
        // from the clicked view's tag instead of capturing the position.
        holder.tv_viewdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrangementAccountRes arrangement = (ArrangementAccountRes) view.getTag();
                onClicked(arrangement);
            }
        });
        return v;
    }

    /**
     * Only replaces the list reference and does not call notifyDataSetChanged, so the caller has
     * to call it for the rows to redraw.
     */
    public void setList(List<ArrangementAccountRes> list) {
        this.list = list;
    }

    private void onClicked(ArrangementAccountRes arrangement) {
        accSelectListener.onAccSelected(arrangement);
    }
}
