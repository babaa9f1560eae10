/*
 * Caches one history row's title, date, icon and body views for reuse.
 */
package com.prilano.cfec.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AlertHistoryViewHolder {
    TextView lbl_title, lbl_datetime;
    ImageView img_icon;
    LinearLayout layout_body;
}
