package com.prilano.cfec.util;

/**
 * Strength levels of a new password, rated from its length and the kinds of characters it uses.
 * The sign-up and password-change screens accept a password only from STRONG (value 2) up.
 */
public enum PasswordStrength {

    WEAK(0),
    MEDIUM(1),
    STRONG(2),
    VERY_STRONG(3);

    /**
     * Passwords shorter than this are WEAK whatever characters they hold.
     */
    private static final int MIN_LENGTH = 8;

    private final int value;

    PasswordStrength(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Counts the character classes used (lower case, upper case, digit, any other character).
     * With at least 8 characters, 2 classes give MEDIUM, 3 give STRONG and all 4 give
     * VERY_STRONG; anything less is WEAK. For example, "password" is WEAK, "Password" MEDIUM,
     * "Password1" STRONG and "Password1!" VERY_STRONG.
     */
    public static PasswordStrength calculateStrength(String password) {
        if (password.length() < MIN_LENGTH) {
            return WEAK;
        }
        boolean hasLower = false, hasUpper = false, hasDigit = false, hasOther = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (Character.isLowerCase(c)) {
                hasLower = true;
            } else if (Character.isUpperCase(c)) {
                hasUpper = true;
            } else if (Character.isDigit(c)) {
                hasDigit = true;
            } else {
                hasOther = true;
            }
        }
        int classes = (hasLower ? 1 : 0) + (hasUpper ? 1 : 0) + (hasDigit ? 1 : 0) + (hasOther ? 1 : 0);
        if (classes >= 4) {
            return VERY_STRONG;
        } else if (classes == 3) {
            return STRONG;
        } else if (classes == 2) {
            return MEDIUM;
        }
        return WEAK;
    }
}
