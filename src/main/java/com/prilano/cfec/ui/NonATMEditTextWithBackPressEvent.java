package com.prilano.cfec.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Plain text field (no ATM amount formatting), the routing-number field of the bank account
 * screens: AddECheck holds it as this class, DraftECProfileFragment as a TextInputEditText. No
 * caller sets a back-press listener on it.
 */
public class NonATMEditTextWithBackPressEvent extends TextInputEditText {

    public NonATMEditTextWithBackPressEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
