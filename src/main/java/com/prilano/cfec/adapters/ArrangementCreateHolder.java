/*
 * Caches the date and amount text views of one arrangement row.
 */
package com.prilano.cfec.adapters;

import android.widget.TextView;

class ArrangementCreateHolder {
    TextView tv_date, tv_amount;
}
