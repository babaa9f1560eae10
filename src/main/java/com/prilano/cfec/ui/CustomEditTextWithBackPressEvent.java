package com.prilano.cfec.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Payment amount field, ATM style: every digit is a cent and typed digits fill in from the right
 * ("0.01", "0.12", "1.25" for 1, 2, 5). The text is the optional currency prefix followed by the
 * amount with two decimals and grouping commas, e.g. "$ 1,234.50", and the cursor stays at the
 * end. A back key press while the field has focus is reported to the listener: with the keyboard
 * up, back closes it without any editor action, so callers use this to act on the amount.
 */
public class CustomEditTextWithBackPressEvent extends AppCompatEditText {

    private final DecimalFormat amountFormat = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
    private String currency = "";
    private boolean formatting = false;
    private MyEditTextListener onBackPressListener;

    public CustomEditTextWithBackPressEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(amountWatcher);
    }

    /**
     * Sets the text shown before the amount, e.g. "$ ", and reformats the current text with it.
     */
    public void setCurrency(String currency) {
        String amount = getCleanText();
        this.currency = currency;
        setText(amount);
    }

    /**
     * The amount text without the currency prefix, e.g. "1,234.50". Grouping commas are kept.
     */
    public String getCleanText() {
        String text = getText().toString();
        if (text.startsWith(currency)) {
            return text.substring(currency.length());
        }
        return text;
    }

    /**
     * The amount as a number, e.g. 1234.5 for "$ 1,234.50".
     */
    public double getCleanDoubleValue() {
        return Double.parseDouble(getCleanText().replace(",", ""));
    }

    public void setOnBackPressListener(MyEditTextListener onBackPressListener) {
        this.onBackPressListener = onBackPressListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Seen here before the keyboard consumes the key to close itself. Reported once, on
        // release.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onBackPressListener != null) {
            onBackPressListener.callback();
        }
        return super.onKeyPreIme(keyCode, event);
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
            // The digits of the amount part are read as cents, so a set text such as "12.50"
            // stays 12.50 and an empty amount becomes "0.00".
            String text = s.toString();
            String amountText = text.startsWith(currency) ? text.substring(currency.length()) : text;
            String digits = amountText.replaceAll("[^0-9]", "");
            BigDecimal amount = digits.isEmpty() ? BigDecimal.ZERO : new BigDecimal(new BigInteger(digits), 2);
            String formatted = currency + amountFormat.format(amount);
            if (!formatted.equals(text)) {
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

    public interface MyEditTextListener {
        void callback();
    }
}
