package com.prilano.cfec.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Amount field that works like an ATM keypad: every digit is a cent and typed digits fill in
 * from the right. Typing 1, 2, 5 shows "0.01", "0.12", then "1.25"; deleting a digit shifts
 * back. The text is always an amount with two decimals and grouping commas, e.g. "1,234.50",
 * and the cursor stays at the end.
 */
public class ATMEditText extends AppCompatEditText {

    private final DecimalFormat amountFormat = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
    private boolean formatting = false;

    public ATMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(amountWatcher);
    }

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (formatting) return;
            // All digits are read as cents, so a set text such as "12.50" stays 12.50 and an
            // empty field becomes "0.00".
            String digits = s.toString().replaceAll("[^0-9]", "");
            BigDecimal amount = digits.isEmpty() ? BigDecimal.ZERO : new BigDecimal(new BigInteger(digits), 2);
            String formatted = amountFormat.format(amount);
            if (!formatted.equals(s.toString())) {
                formatting = true;
                s.replace(0, s.length(), formatted);
                formatting = false;
            }
            setSelection(s.length());
        }
    };

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // New digits must enter at the right, so the cursor is kept at the end.
        CharSequence text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }
}
