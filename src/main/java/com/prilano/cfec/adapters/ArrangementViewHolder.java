package com.prilano.cfec.adapters;

import android.widget.TextView;

/**
 * Caches the five text views of one arrangement row for reuse.
 */
class ArrangementViewHolder {
    TextView tv_no, tv_startdate, tv_amount, tv_enddate, tv_viewdetail;
}
