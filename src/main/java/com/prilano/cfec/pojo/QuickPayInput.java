/*
 * Gson-mapped payment request: request-wide amounts, payment type, date and reconnect flag, plus a
 * list of per-account line items that Gson fills element by element through their own mappings.
 * Nothing here checks that the line items add up to amount, or that paymentType holds any
 * particular code.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuickPayInput {
    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("convenienceFeeAmount")
    @Expose
    private Double convenienceFeeAmount;
    @SerializedName("reconnectFee")
    @Expose
    private Double reconnectFee;
    @SerializedName("additionalDeposit")
    @Expose
    private Double additionalDeposit;
    /**
     * Integer, unlike the Double amounts, so it holds only whole values; Gson fails to parse a
     * fractional number for this key.
     */
    @SerializedName("arrangementPaymentAmount")
    @Expose
    private Integer arrangementPaymentAmount;
    @SerializedName("paymentType")
    @Expose
    private String paymentType;
    /**
     * Date kept as a String in whatever format the caller supplies.
     */
    @SerializedName("paymentDate")
    @Expose
    private String paymentDate;
    @SerializedName("reconnectMeter")
    @Expose
    private Boolean reconnectMeter;
    /**
     * Starts null rather than empty, and an absent key keeps it null, so loops over
     * getAccountsToPay() need a null check. The getter hands back the stored list itself, so
     * changes made through it alter this request.
     */
    @SerializedName("accountsToPay")
    @Expose
    private List<QuickPayAccountsToPay> accountsToPay = null;

    public List<QuickPayAccountsToPay> getAccountsToPay() {
        return accountsToPay;
    }

    public void setAccountsToPay(List<QuickPayAccountsToPay> accountsToPay) {
        this.accountsToPay = accountsToPay;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getConvenienceFeeAmount() {
        return convenienceFeeAmount;
    }

    public void setConvenienceFeeAmount(Double convenienceFeeAmount) {
        this.convenienceFeeAmount = convenienceFeeAmount;
    }

    public Double getReconnectFee() {
        return reconnectFee;
    }

    public void setReconnectFee(Double reconnectFee) {
        this.reconnectFee = reconnectFee;
    }

    public Double getAdditionalDeposit() {
        return additionalDeposit;
    }

    public void setAdditionalDeposit(Double additionalDeposit) {
        this.additionalDeposit = additionalDeposit;
    }

    public Integer getArrangementPaymentAmount() {
        return arrangementPaymentAmount;
    }

    public void setArrangementPaymentAmount(Integer arrangementPaymentAmount) {
        this.arrangementPaymentAmount = arrangementPaymentAmount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public Boolean getReconnectMeter() {
        return reconnectMeter;
    }

    public void setReconnectMeter(Boolean reconnectMeter) {
        this.reconnectMeter = reconnectMeter;
    }
}
