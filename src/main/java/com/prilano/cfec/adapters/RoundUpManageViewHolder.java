/*
 * Caches one round-up management row's widgets: checkbox, account label, amount and date texts,
 * and their containers.
 */
package com.prilano.cfec.adapters;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

class RoundUpManageViewHolder {

    CheckBox selectAcc;
    TextView accNumber;
    TextView tv_amount;
    TextView tv_expirationdate;
    LinearLayout layout_amount;
    LinearLayout layout_expiration;
}
