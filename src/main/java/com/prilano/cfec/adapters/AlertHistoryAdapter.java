/*
 * Shows notification history as a flat list that mixes header rows and message rows. A message row
 * carries a bordered body, the message text, its sent date and an icon chosen from the message
 * type. Header rows are disabled and getItem returns null for them, while message rows are cast to
 * ChildHistoryModel. Every position reports its own view type, and the list from the constructor
 * is kept by reference.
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
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class AlertHistoryAdapter extends BaseAdapter {
    LayoutInflater mInflater;
    protected Util util;
    private List<ListHistoryItem> list = new ArrayList<>();
    private Context context;
    private MeridianAPIResponses apiResponses;
    private OnHistorySelectListener onHistorySelectListener;

    public AlertHistoryAdapter(Context context, List<ListHistoryItem> list, OnHistorySelectListener onHistorySelectListener) {
        this.context = context;
        this.onHistorySelectListener = onHistorySelectListener;

        apiResponses = MeridianAPIResponses.getInstance(context);
        this.list = list;
        util = new Util();
    }

    @Override
    public int getViewTypeCount() {
        // The count of view types must cover every value getItemViewType returns, and those values
        // are the positions from 0 to size minus 1.
        return getCount();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ListHistoryItem getItem(int position) {
        // A header yields null, so callers must null-check the result. Any other item is cast to
        // ChildHistoryModel, and the cast throws if it is a different subclass.
        ListHistoryItem item = list.get(position);
        if (!item.isHeader()) {
            return (ChildHistoryModel) item;
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the type is the position, the framework only hands back a convertView that was
        // built for this same position. That keeps a recycled holder's header or message shape
        // matching the row being bound.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only message rows can be clicked or selected, and headers stay inert.
        return !list.get(position).isHeader();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AlertHistoryViewHolder holder;
        // A holder is created only when nothing is recycled. Otherwise the tag set below is read
        // back.
        if (convertView == null) {
            holder = new AlertHistoryViewHolder();
            LayoutInflater layoutInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (list.get(position).isHeader()) {
                convertView =  layoutInflater.inflate(R.layout.alert_history_item_header, null, true);
            } else {
                convertView = layoutInflater.inflate(R.layout.alert_history_item, null, true);
                // Only message rows fill the body, icon and date fields, so a header's holder
                // leaves them null. The title is looked up for both kinds of row.
                holder.layout_body = convertView.findViewById(R.id.layout_body);
                holder.img_icon = convertView.findViewById(R.id.img_icon);
                holder.lbl_datetime = convertView.findViewById(R.id.lbl_datetime);
            }
            holder.lbl_title = convertView.findViewById(R.id.lbl_title);
            convertView.setTag(holder);
        } else {
            holder = (AlertHistoryViewHolder) convertView.getTag();
        }

        ListHistoryItem item = list.get(position);
        if (!item.isHeader()) {
            ChildHistoryModel childModel = (ChildHistoryModel) item;
            // Border codes 0 and 4 both mean a full border, 1 the top, 2 the bottom and 3 the
            // center. Other values keep the layout's own background.
            if (childModel.borderPosition == 0) {
                holder.layout_body.setBackground(context.getResources().getDrawable(R.drawable.border_full));
            } else if (childModel.borderPosition == 1) {
                holder.layout_body.setBackground(context.getResources().getDrawable(R.drawable.border_top));
            } else if (childModel.borderPosition == 2) {
                holder.layout_body.setBackground(context.getResources().getDrawable(R.drawable.border_bottom));
            } else if (childModel.borderPosition == 3) {
                holder.layout_body.setBackground(context.getResources().getDrawable(R.drawable.border_center));
            } else if (childModel.borderPosition == 4) {
                holder.layout_body.setBackground(context.getResources().getDrawable(R.drawable.border_full));
            }
            holder.lbl_title.setText(childModel.getNotificationHistory().getMessage());
            holder.lbl_datetime.setText(childModel.getNotificationHistory().getSentDate());
            try {
                // The message type maps to a code and then to an icon. Email (1) gets the email
                // icon, Text (2) the text icon, Push (0) the bell, and Voice (3) as well as any
                // other type (-1) the phone icon. A null type makes the string switch throw; the
                // catch prints the error and the image view keeps whatever it held before.
                String deliveryType = ((ChildHistoryModel) item).getNotificationHistory().getMessageType();
                int iconCode;

                switch (deliveryType) {
                    case "Email":
                        iconCode = 1;
                        break;
                    case "Text":
                        iconCode = 2;
                        break;
                    case "Push":
                        iconCode = 0;
                        break;
                    case "Voice":
                        iconCode = 3;
                        break;
                    default:
                        iconCode = -1;
                        break;
                }
                holder.img_icon.setImageDrawable(
                        context.getDrawable(iconCode == -1 ? R.drawable.ic_noti_phone :
                                (iconCode == 0 ? R.drawable.ic_noti_bell :
                                        (iconCode == 1 ? R.drawable.ic_noti_email :
                                                (iconCode == 2 ? R.drawable.ic_noti_text :
                                                        (iconCode == 3 ? R.drawable.ic_noti_phone : R.drawable.ic_noti_phone))))));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Header rows show the item's name in upper case, and a null name throws out of
            // getView.
            holder.lbl_title.setText(item.getName().toUpperCase());
        }
        return convertView;
    }

    public interface OnHistorySelectListener {
        void onAccSelected(boolean isBlank, int position, List<AccountNumberMultiplePay> list);

        void onImgInfoClicked(String toast);
    }
}
