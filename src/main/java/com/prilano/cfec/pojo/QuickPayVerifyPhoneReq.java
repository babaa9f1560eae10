/*
 * Carries an account number and the last four phone digits; with no @SerializedName, Gson would
 * use the field names as JSON keys, and the two-argument constructor is the only one, so both
 * values are set at creation.
 */
package com.prilano.cfec.pojo;

public class QuickPayVerifyPhoneReq {
    private String accountNumber;
    private String phoneLastFourDigits;

    public String getAccountNumber() {
        return accountNumber;
    }

    public QuickPayVerifyPhoneReq(String accountNumber, String phoneLastFourDigits) {
        this.accountNumber = accountNumber;
        this.phoneLastFourDigits = phoneLastFourDigits;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getPhoneLastFourDigits() {
        return phoneLastFourDigits;
    }

    public void setPhoneLastFourDigits(String phoneLastFourDigits) {
        this.phoneLastFourDigits = phoneLastFourDigits;
    }
}
