/*
 * Maps one account's autopay settings to and from JSON, and AutoPayInput holds a list of these.
 * Numbers use wrapper types, so each absent key stays null rather than zero, and amounts are
 * Doubles.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AutoPayAccount {


    /**
     * Typed as Object, so Gson picks the Java type from the JSON token. A number such as 42
     * becomes the Double 42.0 and a string stays a String, so callers must check the type before
     * casting.
     */
    @SerializedName("transNo")
    @Expose
    private Object transNo;
    @SerializedName("accountNumber")
    @Expose
    private Long accountNumber;
    /**
     * A Boolean wrapper whose accessors are getIsPrepay and setIsPrepay. It can be null, so
     * unboxing it into a boolean throws NullPointerException when the key was absent.
     */
    @SerializedName("isPrepay")
    @Expose
    private Boolean isPrepay;
    /**
     * Dates stay unparsed strings.
     */
    @SerializedName("paymentDate")
    @Expose
    private String paymentDate;
    /**
     * Amounts are binary Doubles, so a value like 0.1 is held only approximately; keep that in
     * mind when comparing or summing them.
     */
    @SerializedName("paymentAmount")
    @Expose
    private Double paymentAmount;
    @SerializedName("maximumThresholdAmount")
    @Expose
    private Double maximumThresholdAmount;
    @SerializedName("autoPayEndDate")
    @Expose
    private String autoPayEndDate;
    @SerializedName("prepayThresholdAmount")
    @Expose
    private Double prepayThresholdAmount;
    @SerializedName("prepayAmount")
    @Expose
    private Double prepayAmount;

    public Object getTransNo() {
        return transNo;
    }

    public void setTransNo(Object transNo) {
        this.transNo = transNo;
    }

    public Long getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(Long accountNumber) {
        this.accountNumber = accountNumber;
    }

    public Boolean getIsPrepay() {
        return isPrepay;
    }

    public void setIsPrepay(Boolean isPrepay) {
        this.isPrepay = isPrepay;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public Double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(Double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public Double getMaximumThresholdAmount() {
        return maximumThresholdAmount;
    }

    public void setMaximumThresholdAmount(Double maximumThresholdAmount) {
        this.maximumThresholdAmount = maximumThresholdAmount;
    }

    public String getAutoPayEndDate() {
        return autoPayEndDate;
    }

    public void setAutoPayEndDate(String autoPayEndDate) {
        this.autoPayEndDate = autoPayEndDate;
    }

    public Double getPrepayThresholdAmount() {
        return prepayThresholdAmount;
    }

    public void setPrepayThresholdAmount(Double prepayThresholdAmount) {
        this.prepayThresholdAmount = prepayThresholdAmount;
    }

    public Double getPrepayAmount() {
        return prepayAmount;
    }

    public void setPrepayAmount(Double prepayAmount) {
        this.prepayAmount = prepayAmount;
    }
}
