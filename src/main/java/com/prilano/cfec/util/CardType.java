package com.prilano.cfec.util;

import android.content.Context;

import com.prilano.cfec.R;

/**
 * Card brand recognised from the digits typed so far, with the icon shown for it. The issuer
 * ranges and lengths are the ones the card screens check on save: Visa starts with 4 (13 or 16
 * digits), MasterCard with 5 or 2221-2720 (16), Amex with 34 or 37 (15) and Discover with
 * 6011-6599 (16).
 */
public enum CardType {

    VISA(new String[][]{{"4", "4"}}, 16, R.drawable.ic_visa),
    MASTERCARD(new String[][]{{"5", "5"}, {"2221", "2720"}}, 16, R.drawable.ic_mastercard),
    AMEX(new String[][]{{"34", "34"}, {"37", "37"}}, 15, R.drawable.ic_amex),
    DISCOVER(new String[][]{{"6011", "6599"}}, 16, R.drawable.ic_discover),
    UNKNOWN(new String[0][], 0, -1);

    /**
     * Inclusive prefix ranges {low, high}; both ends of a range have the same number of digits.
     */
    private final String[][] prefixRanges;
    private final int maxLength;
    private final int imageResId;

    CardType(String[][] prefixRanges, int maxLength, int imageResId) {
        this.prefixRanges = prefixRanges;
        this.maxLength = maxLength;
        this.imageResId = imageResId;
    }

    /**
     * Returns the first type whose prefix range the number falls in, and that the number is not
     * longer than; otherwise UNKNOWN. A number shorter than a range's prefix is compared on its
     * own digits, so "222" already counts as MasterCard (2221-2720 cut to 222-272) and "60" as
     * Discover. The number must hold digits only, e.g. with the separator spaces removed.
     */
    public static CardType fromCardNumber(String number) {
        if (number.length() == 0) {
            return UNKNOWN;
        }
        for (CardType type : values()) {
            if (type.matches(number)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    private boolean matches(String number) {
        if (number.length() > maxLength) {
            return false;
        }
        for (String[] range : prefixRanges) {
            int len = Math.min(number.length(), range[0].length());
            String prefix = number.substring(0, len);
            if (prefix.compareTo(range[0].substring(0, len)) >= 0 && prefix.compareTo(range[1].substring(0, len)) <= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The drawable of this card's icon, or -1 for UNKNOWN. The context is not needed to pick the
     * icon.
     */
    public int imageId(Context context) {
        return imageResId;
    }
}
