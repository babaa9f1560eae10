/*
 * Carries a round-up enrollment request for one account: the account number, an on/off flag, and
 * an amount and expiry date both kept as strings. It also allows a field-for-field copy through
 * clone.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

public class RoundUpEnrollReq implements Cloneable {

    @SerializedName("accountNumber")
    private String accountNumber;
    @SerializedName("isRoundUp")
    private boolean isRoundUp;
    @SerializedName("amount")
    private String amount;
    @SerializedName("expireDate")
    private String expireDate;

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public boolean isRoundUp() {
        return isRoundUp;
    }

    public void setRoundUp(boolean roundUp) {
        isRoundUp = roundUp;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    /**
     * Makes a shallow copy through Object.clone, which succeeds because the class implements
     * Cloneable. The fields are only Strings and a boolean, so setting a field on the copy leaves
     * the original unchanged.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
