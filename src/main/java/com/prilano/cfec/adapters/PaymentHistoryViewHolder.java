/*
 * Caches a row's widgets; header rows fill only tv_header, entry rows only the others.
 */
package com.prilano.cfec.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

class PaymentHistoryViewHolder {
    TextView tv_header;
    LinearLayout layout_body;
    TextView tv_month;
    TextView tv_day;
    TextView tv_status;
    TextView tv_paymethod;
    TextView tv_amount;
}
