/*
 * Flattens a notification response into one list for a ListView: each notification group becomes a
 * header row, followed by one row per notification type in that group. populateList builds this
 * flat list once, in the constructor, and every adapter method then indexes into it. Child rows
 * carry a border code so that a group's first, middle and last rows draw as one bordered block.
 * They also carry an On/Off label that reads On when any delivery channel is subscribed. Header
 * rows are disabled for clicks, and each position has its own view type, so recycled rows always
 * match their layout.
 */
package com.prilano.cfec.adapters;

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
import com.prilano.cfec.pojo.AccountNumberMultiplePay;
import com.prilano.cfec.pojo.NotificationRes;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class AlertAdapter extends BaseAdapter {

    private Context context;
    protected Util util;
    private OnAccSelectListener accSelectListener;
    private MeridianAPIResponses apiResponses;
    private NotificationRes notificationRes;
    private List<ListItem> list = new ArrayList<ListItem>();

    public interface OnAccSelectListener {

        void onAccSelected(boolean expanded, int position, List<AccountNumberMultiplePay> accNumbers);

        void onImgInfoClicked(String amount);
    }

    public AlertAdapter(Context context, NotificationRes notificationRes, OnAccSelectListener accSelectListener) {
        this.context = context;

        this.accSelectListener = accSelectListener;
        apiResponses = MeridianAPIResponses.getInstance(context);
        this.notificationRes = notificationRes;

        util = new Util();
        populateList();
    }

    LayoutInflater mInflater;

    public int getViewTypeCount() {
        // Paired with getItemViewType returning the position, every row is its own view type. The
        // floor of 1 keeps the count valid for an empty list, since ListView rejects fewer than
        // one type.
        return Math.max(1, getCount());
    }

    private void populateList() {
        // A missing response, subscriber notifications or group list leaves the list empty, so
        // getCount returns 0 and nothing is drawn.
        if (notificationRes != null && notificationRes.getSubscriberNotifications() != null
                && notificationRes.getSubscriberNotifications().getNotificationGroups() != null) {

            NotificationRes.SubscriberNotification subscriberNotifications = notificationRes.getSubscriberNotifications();

            List<NotificationRes.NotificationGroup> notificationGroups;
            List<NotificationRes.TransportTypes> transportTypes;

            if (subscriberNotifications != null)
                notificationGroups = subscriberNotifications.getNotificationGroups();
            else
                notificationGroups = new ArrayList<>();

            if (subscriberNotifications != null) {
                transportTypes = subscriberNotifications.getTransportTypes();
            } else {
                transportTypes = new ArrayList<>();
            }

            // Only add if atleast one destination is there
            if (transportTypes.size() > 0) {
                if (notificationGroups.isEmpty() || !notificationRes.getSubscriberNotifications().getNotificationGroups().get(0).getName().equalsIgnoreCase("Contact Information")) {

                    NotificationRes.NotificationGroup contactInfo = new NotificationRes.NotificationGroup();
                    contactInfo.setName("Contact Information");
                    List<NotificationRes.NotificationType> notificationTypes = Util.getAllowedTypes(transportTypes);
                    if (notificationTypes.size() > 0) {
                        contactInfo.setNotificationTypes(notificationTypes);
                    }
                }
            }
        } else {
            return;
        }

        int position = 0;
        for (NotificationRes.NotificationGroup notificationGroup : notificationRes.getSubscriberNotifications().getNotificationGroups()) {
            HeaderModel headerModel = new HeaderModel();
            headerModel.setheader(notificationGroup.getName());
            headerModel.setNotificationGroups(notificationGroup);
            headerModel.setDrawerId(Util.getAlertGroupDrawerId(notificationGroup.getName()));
            list.add(headerModel);
            // position holds the index of the group's last child: for a group of three types it is
            // 2, and for a group with no types it is -1, so no child rows are added.
            position = notificationGroup.getNotificationTypes().size() - 1;
            int i = 0;
            for (NotificationRes.NotificationType type : notificationGroup.getNotificationTypes()) {
                ChildModel childModel = new ChildModel();
                childModel.setChild(type.getName());
                childModel.setType(type);
                // A type reads as subscribed when any of its email, push, SMS or voice flags is
                // set.
                childModel.setSubscribed(type.getEmailSubscribed() || type.getPushSubscribed() || type.getSmsSubscribed() || type.getVoiceSubscribed());

                // Border codes are 0 for a group's only child, 1 for the first of several, 2 for
                // the last and 3 for middle rows. With three types the rows get 1, 3, 2; with one
                // type the single row gets 0.
                if (i == 0 && i == position) {
                    childModel.setBorderPosition(0);
                } else if (i == 0) {
                    childModel.setBorderPosition(1);
                } else if (i == position) {
                    childModel.setBorderPosition(2);
                } else if (position == 0) {
                    childModel.setBorderPosition(4);
                } else {
                    childModel.setBorderPosition(3);
                }
                list.add(childModel);

                i++;
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NotificationRes.NotificationType getItem(int i) {
        // Returns the notification type for child rows and null for header rows; getHeaderItem
        // covers headers.
        ListItem item = list.get(i);
        NotificationRes.NotificationType type = null;
        if (!item.isHeader()) {
            ChildModel childModel = (ChildModel) item;
            type = childModel.getType();
        }
        return type;
    }

    public NotificationRes.NotificationGroup getHeaderItem(int i) {
        ListItem item = list.get(i);
        NotificationRes.NotificationGroup notificationGroup = null;
        if (item.isHeader()) {
            HeaderModel headerModel = (HeaderModel) item;
            notificationGroup = headerModel.getNotificationGroups();

        }
        return notificationGroup;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked or selected; only child rows count as enabled.
        return !list.get(position).isHeader();
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the type equals the position, any convertView handed back was built for this
        // same row, so its header or child layout and holder already fit.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        AlertViewHolder holder;

        View rowView = convertView;
        // Header rows inflate the header layout and hold only the icon; child rows hold the body
        // and status views. The title view is looked up in both layouts.
        if (convertView == null) {
            holder = new AlertViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (list.get(position).isHeader()) {
                rowView = inflater.inflate(R.layout.alert_main_item_header, null, true);
                holder.img_icon = (ImageView) rowView.findViewById(R.id.img_icon);
            } else {
                rowView = inflater.inflate(R.layout.alert_main_item, null, true);
                holder.layout_body = (LinearLayout) rowView.findViewById(R.id.layout_body);
                holder.lbl_status = (TextView) rowView.findViewById(R.id.tv_status);
            }

            holder.lbl_title = (TextView) rowView.findViewById(R.id.lbl_title);

            rowView.setTag(holder);
        } else {
            holder = (AlertViewHolder) rowView.getTag();
        }

        ListItem item = list.get(position);
        if (!item.isHeader()) {
            ChildModel childModel = (ChildModel) item;
            // The border drawable follows the code set in populateList; codes 0 and 4 both use the
            // full border.
            if (childModel.borderPosition == 0) {
                holder.layout_body.setBackground(this.context.getResources().getDrawable(R.drawable.border_full));
            } else if (childModel.borderPosition == 1) {
                holder.layout_body.setBackground(this.context.getResources().getDrawable(R.drawable.border_top));
            } else if (childModel.borderPosition == 2) {
                holder.layout_body.setBackground(this.context.getResources().getDrawable(R.drawable.border_bottom));
            } else if (childModel.borderPosition == 3) {
                holder.layout_body.setBackground(this.context.getResources().getDrawable(R.drawable.border_center));
            } else if (childModel.borderPosition == 4) {
                holder.layout_body.setBackground(this.context.getResources().getDrawable(R.drawable.border_full));
            }

            holder.lbl_status.setText(item.isSubscribed() ? "On" : "Off");
            holder.lbl_title.setText(item.getName());
        } else {
            holder.lbl_title.setText(item.getName().toUpperCase());

            // If the icon resource cannot be loaded, the exception is only printed and the header
            // keeps its current image.
            try {
                holder.img_icon.setImageDrawable(this.context.getDrawable(item.getDrawerId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rowView;
    }
}
