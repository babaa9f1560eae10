/*
 * Holds the title, status, icon, body and button views of one alert row.
 */
package com.prilano.cfec.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AlertViewHolder {
    TextView lbl_title, lbl_status;
    ImageView img_icon;
    LinearLayout layout_body, layout_button;
}
