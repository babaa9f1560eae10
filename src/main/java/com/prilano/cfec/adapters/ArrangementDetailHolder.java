package com.prilano.cfec.adapters;

import android.widget.TextView;

/**
 * Caches the five text views of one detail row for reuse.
 */
class ArrangementDetailHolder {
    TextView tv_date, tv_desc, tv_charges,tv_payments, tv_balance;
}
