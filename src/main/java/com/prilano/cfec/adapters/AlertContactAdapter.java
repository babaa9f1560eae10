/*
 * Lists contact destinations, one row per entry showing its address, with an edit control that
 * hands that row's destination to a listener. The adapter keeps the caller's list object and
 * inflates a new row on every getView call.
 */
package com.prilano.cfec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.pojo.NotificationRes;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class AlertContactAdapter extends BaseAdapter {

    private Context context;
    private Util util;
    private List<NotificationRes.Destination> destinationItemList;
    private DestinationItemListener destinationItemListener;

    public interface DestinationItemListener {
        void onEdit(NotificationRes.Destination destination);
    }

    public AlertContactAdapter(Context context, DestinationItemListener destinationItemListener, List<NotificationRes.Destination> list) {

        this.context = context;

        destinationItemList = new ArrayList<NotificationRes.Destination>();
        // The caller's list is kept, not copied, so getCount and getView see the caller's current
        // entries.
        destinationItemList = list;

        util = new Util();

        this.destinationItemListener = destinationItemListener;
    }

    public void loadData() {

    }

    @Override
    public int getCount() {
        return destinationItemList.size();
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

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.contact_alert_list_item, null);

        TextView tv_name = view.findViewById(R.id.tv_name);
        LinearLayout linearLayout = view.findViewById(R.id.layout_edit);

        final NotificationRes.Destination destination = destinationItemList.get(position);

        String addressValue = destination.getAddress();
        // Addresses whose transport type name contains "voice" or "sms", in any letter case, are
        // shown through Util.formatPhoneNumber; all others appear as given.
        tv_name.setText(destination.getTransportTypeName().toLowerCase().contains("voice") || destination.getTransportTypeName().toLowerCase().contains("sms") ? Util.formatPhoneNumber(addressValue) : addressValue);

        // Only the edit area is clickable, and it passes the destination captured for this
        // position rather than an index.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                destinationItemListener.onEdit(destination);
            }
        });

        return view;
    }
}
