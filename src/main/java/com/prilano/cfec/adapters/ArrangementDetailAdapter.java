/*
 * Feeds a ListView with one row per arrangement detail entry, showing its date, description,
 * charges, payments and balance. The constructor keeps the caller's list by reference, and
 * getCount reads its size. getView inflates a row only when there is none to recycle, caches its
 * text views in an ArrangementDetailHolder, and fills them from the entry at that position through
 * the Util formatters.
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
import com.prilano.cfec.pojo.ArrangementDetailRes;
import com.prilano.cfec.util.Util;

import java.util.List;

public class ArrangementDetailAdapter extends BaseAdapter {
    private Context context;
    protected Util util;
    private OnAccSelectListener accSelectListener;
    private MeridianAPIResponses apiResponses;
    LayoutInflater mInflater;
    private List<ArrangementDetailRes> list;
    private DatePickerDialog picker = null;
    /**
     * Callbacks a host passes in through the constructor; onAccSelected carries the row position
     * together with the whole list, and onImgInfoClicked carries a description string.
     */
    public interface OnAccSelectListener {
        public void onAccSelected(boolean selected, int position,List<ArrangementDetailRes> list);
        public void onImgInfoClicked(String desc);
    }

    public ArrangementDetailAdapter(Context applicationContext, List<ArrangementDetailRes> mList, OnAccSelectListener accSelectListener) {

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
        ArrangementDetailHolder holder = null;
        // A null view means there is no row to recycle, so the layout is inflated and its five
        // text views are looked up once and stored as the view's tag; recycled rows take the
        // holder back from the tag.
        if (view == null) {
            holder = new ArrangementDetailHolder();
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = mInflater.inflate(R.layout.arrangement_detail_item, null);
            holder.tv_date = (TextView) v.findViewById(R.id.tv_date);
            holder.tv_desc = (TextView) v.findViewById(R.id.tv_desc);
            holder.tv_charges = (TextView) v.findViewById(R.id.tv_charges);
            holder.tv_payments = (TextView) v.findViewById(R.id.tv_payments);
            holder.tv_balance = (TextView) v.findViewById(R.id.tv_balance);         v.setTag(holder);
        } else {
            holder = (ArrangementDetailHolder) view.getTag();
        }

        // A failure while formatting, such as a creation date that does not fit the pattern, is
        // printed and swallowed, so the fields after the failing one keep whatever text the
        // recycled row last showed.
        try {
            ArrangementDetailRes arrangementDetailRes = list.get(position);
            holder.tv_date.setText(util.getFormatedDate(arrangementDetailRes.getCreationDate(),"yyyy-MM-dd'T'HH:mm:ss","MM/dd/yyyy"));
            holder.tv_desc.setText(arrangementDetailRes.getDescription());
            holder.tv_charges.setText(util.getFormateCurrency("$",arrangementDetailRes.getCharges()));
            holder.tv_payments.setText(util.getFormateCurrency("$",arrangementDetailRes.getPayments()));
            holder.tv_balance.setText(util.getFormateCurrency("$",arrangementDetailRes.getBalance()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }


}
