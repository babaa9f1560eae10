package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Round-up state of one account, in the keys AccountMyProfile uses. The amount is kept as text
 * and the expiration as sent (MM/dd/yy).
 */
public class RoundUpInquiryRes {

    @SerializedName("accountNumber")
    @Expose
    private String accountNumber;
    /**
     * Primitive, so a missing key reads as not enrolled.
     */
    @SerializedName("operationRoundup")
    @Expose
    private boolean operationRoundup;
    @SerializedName("operationRoundupAmount")
    @Expose
    private String operationRoundupAmount;
    @SerializedName("operationRoundupExpiration")
    @Expose
    private String operationRoundupExpiration;

    public String getAccountNumber() {
        return accountNumber;
    }

    public boolean isOperationRoundup() {
        return operationRoundup;
    }

    public String getOperationRoundupAmount() {
        return operationRoundupAmount;
    }

    public String getOperationRoundupExpiration() {
        return operationRoundupExpiration;
    }
}
