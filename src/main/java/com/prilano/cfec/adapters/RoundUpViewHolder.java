/*
 * Caches one round-up selection row's widgets, with the amount held as an ATMEditText rather than
 * a plain TextView.
 */
package com.prilano.cfec.adapters;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilano.cfec.util.ATMEditText;

class RoundUpViewHolder {

    CheckBox selectAcc;
    TextView accNumber;
    ATMEditText edt_amount;
    TextView tv_expirationdate;
    LinearLayout layout_amount;
    LinearLayout layout_expiration;
}
