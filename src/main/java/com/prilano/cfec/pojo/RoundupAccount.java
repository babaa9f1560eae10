/*
 * Describes an account's round-up setting as exchanged in JSON: a numeric account number, a
 * Boolean flag under the key isRoundup, a Double amount and an expiration string. All fields are
 * boxed, so any key absent from the JSON stays null. Each field carries @Expose, so it is kept
 * even when Gson is built to handle only exposed fields.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoundupAccount {

    @SerializedName("accountNumber")
    @Expose
    private Long accountNumber;
    @SerializedName("isRoundup")
    @Expose
    private Boolean isRoundup;
    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("expiration")
    @Expose
    private String expiration;

    public Long getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(Long accountNumber) {
        this.accountNumber = accountNumber;
    }

    public Boolean getIsRoundup() {
        return isRoundup;
    }

    public void setIsRoundup(Boolean isRoundup) {
        this.isRoundup = isRoundup;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

}
