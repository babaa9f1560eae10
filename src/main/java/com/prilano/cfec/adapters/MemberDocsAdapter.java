/*
 * Lists member documents, showing each one's friendly description as underlined text in its own
 * inflated row; items and ids come straight from the list passed to the constructor.
 */
package com.prilano.cfec.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.pojo.MemberDocRes;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MemberDocsAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty default is replaced by the constructor's list, kept by reference, so later changes
     * to that list show after notifyDataSetChanged.
     */
    private List<MemberDocRes> memberDocList = new ArrayList<MemberDocRes>();
    private Util util;
    public MemberDocsAdapter(Context context, List<MemberDocRes> memberDocList) {
        this.context = context;
        this.memberDocList = memberDocList;
        util = new Util();
    }

    public void loadData(){

    }

    @Override
    public int getCount() {
        return memberDocList.size();
    }

    @Override
    public MemberDocRes getItem(int position) {
        return memberDocList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call rather than reusing convertView; the paint flags are
        // set to underline alone.
        View view = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.memberdocs_list_item, null);
        TextView tvMemberDocType = (TextView) view.findViewById(R.id.tv_name);
        String docType = memberDocList.get(position).getFriendlyDescription();
        tvMemberDocType.setText(docType);
        tvMemberDocType.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        return view;
    }
}
