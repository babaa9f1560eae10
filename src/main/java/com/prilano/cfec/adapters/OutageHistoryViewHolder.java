/*
 * Caches a row's views; header rows fill only tv_header, entry rows the rest.
 */
package com.prilano.cfec.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

class OutageHistoryViewHolder {

    TextView tv_header;
    TextView tv_month, tv_day;
    TextView tv_time, tv_status;
    LinearLayout layout_body;
}
