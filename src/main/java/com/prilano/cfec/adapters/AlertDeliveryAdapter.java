/*
 * Builds one checkbox row per delivery destination, labelled with a transport name and an address
 * shaped by that transport. Toggling a box writes the new state into the destination object. It
 * then hands the item, the whole backing list and the checkbox to the listener, so the listener
 * already sees the change. The list from the constructor is kept by reference, so toggles change
 * the caller's objects in place. Rows are inflated anew on every call.
 */
package com.prilano.cfec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.prilano.cfec.R;
import com.prilano.cfec.pojo.UpdateDestination;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class AlertDeliveryAdapter extends BaseAdapter {

    private Context context;
    private Util util;
    private List<UpdateDestination> destinationItemList = new ArrayList<>();
    private DestinationItemListener destinationItemListener;

    public AlertDeliveryAdapter(Context context, DestinationItemListener destinationItemListener, List<UpdateDestination> destinationList) {
        this.context = context;
        this.destinationItemList = destinationList;
        this.util = new Util();
        this.destinationItemListener = destinationItemListener;
    }

    @Override
    public int getCount() {
        return destinationItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return destinationItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = layoutInflater.inflate(R.layout.alert_delivery_list_item, null);
        CheckBox checkBox = convertView.findViewById(R.id.checkBox);
        final UpdateDestination item = destinationItemList.get(position);
        String address = item.getDestinationAddress();
        String transport = item.getTransportTypeName();
        // The lowercased transport name is tested for voice, then sms, then push, and the first
        // match wins. Voice and sms addresses go through Util.formatPhoneNumber, and sms is
        // relabelled "Text". For push, a non-empty device name replaces the address. For example,
        // transport "SMS" with address a shows as "Text: " followed by the formatted a. Other
        // transports keep their raw name and address. A null transport name throws here.
        if (item.getTransportTypeName().toLowerCase().contains("voice")) {
            address = Util.formatPhoneNumber(address);
        } else if (item.getTransportTypeName().toLowerCase().contains("sms")) {
            address = Util.formatPhoneNumber(address);
            transport = "Text";
        } else if (item.getTransportTypeName().toLowerCase().contains("push")) {
            if (item.getDeviceName() != null && item.getDeviceName().length() != 0)
                address = item.getDeviceName();
            else
                address = item.getDestinationAddress();
        }
        // The state is set before the listener is attached to this freshly inflated box, so
        // building the row does not trigger onChecked.
        checkBox.setChecked(item.isSubscribed());
        checkBox.setText(transport + ": " + address);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonv, boolean isChecked) {
                if (isChecked) {
                    item.setSubscribed(true);
                } else {
                    item.setSubscribed(false);
                }
                // When the listener runs, the item's flag is already updated, and each item in the
                // list it receives carries its current subscribed state.
                destinationItemListener.onChecked(item, destinationItemList, checkBox);
            }
        });
        return convertView;
    }

    public void loadData() {

    }

    public interface DestinationItemListener {
        void onChecked(UpdateDestination item, List<UpdateDestination> notificationListList, CheckBox checkBox);
    }

}
