/*
 * Holds one account's profile settings as Gson maps them from JSON: account number and type,
 * paperless-billing and email-notice flags, an address, and the operationRoundup enrolment with
 * its amount and expiration. Every field carries both @Expose and @SerializedName, so a default
 * Gson and one that excludes unexposed fields both read it, and each getter and setter only reads
 * or writes its own field.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountMyProfile {

    @SerializedName("accountNumber")
    @Expose
    private Long accountNumber;

    @SerializedName("accountType")
    @Expose
    private String accountType;

    /**
     * The three paperless-related flags are separate Booleans that this class never reconciles,
     * and any of them may be null when its key is missing.
     */
    @SerializedName("hasPaperlessBilling")
    @Expose
    private Boolean hasPaperlessBilling;

    @SerializedName("hasEmailBillNotice")
    @Expose
    private Boolean hasEmailBillNotice;

    /**
     * The Java name matches the JSON key hasOtherPaperlessBillinge letter for letter; changing
     * only one side breaks the mapping.
     */
    @SerializedName("hasOtherPaperlessBillinge")
    @Expose
    private Boolean hasOtherPaperlessBillinge;

    @SerializedName("address")
    @Expose
    private String address;

    /**
     * Null when absent, which is distinct from false, so test it with Boolean.TRUE.equals rather
     * than unboxing.
     */
    @SerializedName("operationRoundup")
    @Expose
    private Boolean operationRoundup;

    /**
     * Boxed Double that is null when the key is absent; unboxing it for arithmetic without a check
     * throws NullPointerException.
     */
    @SerializedName("operationRoundupAmount")
    @Expose
    private Double operationRoundupAmount;

    /**
     * The expiration stays the raw string from the JSON; no date parsing or comparison happens
     * here.
     */
    @SerializedName("operationRoundupExpiration")
    @Expose
    private String operationRoundupExpiration;

    public Long getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(Long accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public Boolean getHasPaperlessBilling() {
        return hasPaperlessBilling;
    }

    public void setHasPaperlessBilling(Boolean hasPaperlessBilling) {
        this.hasPaperlessBilling = hasPaperlessBilling;
    }

    public Boolean getHasEmailBillNotice() {
        return hasEmailBillNotice;
    }

    public void setHasEmailBillNotice(Boolean hasEmailBillNotice) {
        this.hasEmailBillNotice = hasEmailBillNotice;
    }

    public Boolean getHasOtherPaperlessBillinge() {
        return hasOtherPaperlessBillinge;
    }

    public void setHasOtherPaperlessBillinge(Boolean hasOtherPaperlessBillinge) {
        this.hasOtherPaperlessBillinge = hasOtherPaperlessBillinge;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Boolean getOperationRoundup() {
        return operationRoundup;
    }

    public void setOperationRoundup(Boolean operationRoundup) {
        this.operationRoundup = operationRoundup;
    }

    public Double getOperationRoundupAmount() {
        return operationRoundupAmount;
    }

    public void setOperationRoundupAmount(Double operationRoundupAmount) {
        this.operationRoundupAmount = operationRoundupAmount;
    }

    public String getOperationRoundupExpiration() {
        return operationRoundupExpiration;
    }

    public void setOperationRoundupExpiration(String operationRoundupExpiration) {
        this.operationRoundupExpiration = operationRoundupExpiration;
    }
}
