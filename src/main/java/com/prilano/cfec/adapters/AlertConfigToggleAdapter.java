/*
 * Shows one row per delivery destination, each with a title and a checkbox for its subscription,
 * and reports every checkbox change to a listener. The adapter keeps the caller's list object, so
 * flipping a checkbox changes the subscribed flag on the caller's UpdateDestination before the
 * listener is told.
 */
package com.prilano.cfec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.pojo.NotificationRes;
import com.prilano.cfec.pojo.UpdateDestination;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class AlertConfigToggleAdapter extends BaseAdapter {

    private Context context;
    private Util util;
    private List<UpdateDestination> destinationItemList;
    private ToggleItemListener toggleItemListener;
    private NotificationRes.NotificationType types;

    public interface ToggleItemListener {
        void onToggle(UpdateDestination updateDestination, List<UpdateDestination> updateDestinationList, CheckBox checkBox);
    }

    public AlertConfigToggleAdapter(Context context, ToggleItemListener toggleItemListener, List<UpdateDestination> list) {

        this.context = context;

        destinationItemList = new ArrayList<UpdateDestination>();
        // The caller's list is kept as is, so this adapter and the caller share the same list and
        // the same elements.
        destinationItemList = list;

        util = new Util();

        this.toggleItemListener = toggleItemListener;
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

        // A new row is inflated on every call and the recycled view argument is not reused, so
        // each row gets fresh views with no earlier listener attached.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.alert_config_toggle_item, null);

        TextView tv_title = view.findViewById(R.id.tv_title);
        CheckBox switch_config = view.findViewById(R.id.switch_config);

        final UpdateDestination updateDestination = destinationItemList.get(position);

        String addressValue = updateDestination.getDestinationAddress();
        String deviceName = updateDestination.getDeviceName();
        boolean isSubscribed = updateDestination.isSubscribed();

        // Destinations whose transport type id is 2 or 3 have their address passed through
        // Util.formatPhoneNumber before display.
        if (updateDestination.getTransportTypeId() == 3 || updateDestination.getTransportTypeId() == 2) {
            addressValue = Util.formatPhoneNumber(addressValue);
        }

        // A non-empty device name takes precedence over the address as the row title.
        if (deviceName != null && deviceName.length() > 0) {
            tv_title.setText(deviceName);
        } else {
            tv_title.setText(addressValue);
        }

        // The checked state is set before the change listener is attached, so filling the row does
        // not fire onToggle.
        if (isSubscribed) {
            switch_config.setChecked(true);
        } else {
            switch_config.setChecked(false);
        }

        switch_config.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

                if (checked) {
                    updateDestination.setSubscribed(true);
                }
                else {
                    updateDestination.setSubscribed(false);
                }

                // The listener receives the changed destination, the whole shared list and the
                // checkbox itself.
                toggleItemListener.onToggle(updateDestination, destinationItemList, switch_config);
            }
        });

        return view;
    }

    public NotificationRes.NotificationType getTypes() {
        return types;
    }

    /**
     * types is only stored and returned for callers; getView does not read it.
     */
    public void setTypes(NotificationRes.NotificationType types) {
        this.types = types;
    }
}
