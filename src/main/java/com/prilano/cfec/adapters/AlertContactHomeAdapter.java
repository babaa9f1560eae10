/*
 * Feeds a list widget with one row per notification type. Each row shows the type's name inside a
 * holder whose border drawable depends on the item's border position. The list given to the
 * constructor is kept by reference, so counts, items and rows follow its contents at the time the
 * widget asks. Each getView call inflates a fresh contact_home_list_item row rather than reusing
 * convertView.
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

public class AlertContactHomeAdapter extends BaseAdapter {

    private Context context;
    private Util util;
    private List<NotificationRes.NotificationType> typeItemList;
    private ContactHomeItemListener contactHomeItemListener;

    public AlertContactHomeAdapter(Context context, ContactHomeItemListener contactHomeItemListener, List<NotificationRes.NotificationType> typeList) {
        this.context = context;
        this.typeItemList = new ArrayList<>();
        // The field ends up as the caller's own list object, so later changes the caller makes to
        // it appear the next time rows are counted or drawn.
        typeItemList = typeList;
        this.util = new Util();
        this.contactHomeItemListener = contactHomeItemListener;
    }

    @Override
    public int getCount() {
        return typeItemList.size();
    }

    @Override
    public NotificationRes.NotificationType getItem(int position) {
        return typeItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, so convertView is never reused. Inflating with a
        // null parent means the root's layout params from the XML are not applied.
        convertView = layoutInflater.inflate(R.layout.contact_home_list_item, null);
        TextView title = convertView.findViewById(R.id.tv_name);
        LinearLayout itemHolder = convertView.findViewById(R.id.itemHolder);
        NotificationRes.NotificationType item = typeItemList.get(position);
        String name = item.getName();

        // Positions 0 and 4 both give the full border, 1 the top one, 2 the bottom and 3 the
        // center. Any other value leaves the background the layout itself declares.
        if (item.getBorderPosition() == 0) {
            itemHolder.setBackground(context.getResources().getDrawable(R.drawable.border_full));
        } else if (item.getBorderPosition() == 1) {
            itemHolder.setBackground(context.getResources().getDrawable(R.drawable.border_top));
        } else if (item.getBorderPosition() == 2) {
            itemHolder.setBackground(context.getResources().getDrawable(R.drawable.border_bottom));
        } else if (item.getBorderPosition() == 3) {
            itemHolder.setBackground(context.getResources().getDrawable(R.drawable.border_center));
        } else if (item.getBorderPosition() == 4) {
            itemHolder.setBackground(context.getResources().getDrawable(R.drawable.border_full));
        }

        title.setText(name);
        return convertView;
    }

    public void loadData() {

    }

    public interface ContactHomeItemListener {
        void onRowClicked(NotificationRes.NotificationType item);
    }


}
