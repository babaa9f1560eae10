/*
 * Holds a row's name, address, number and type labels.
 */
package com.prilano.cfec.adapters;

import android.widget.TextView;

class ViewHolderSep {
    TextView accName;
    TextView accAddress;
    TextView accNumber;
    TextView accType;

}
