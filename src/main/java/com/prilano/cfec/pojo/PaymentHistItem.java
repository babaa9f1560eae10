/*
 * Holds one payment history row from JSON, with amounts as Double and the method, date and status
 * as text, plus an isSelected flag that has no @SerializedName.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

public class PaymentHistItem {

    @SerializedName("payMethod")
    private String payMethod;
    @SerializedName("paymentDate")
    private String paymentDate;
    /**
     * Double wrappers, so an amount absent from the JSON stays null, and unboxing any of them
     * without a check throws.
     */
    @SerializedName("paymentAmount")
    private Double paymentAmount;
    @SerializedName("accountPayment")
    private Double accountPayment;
    /**
     * The key is spelled arreasCaptureAmount and must match the JSON exactly for Gson to fill this
     * field.
     */
    @SerializedName("arreasCaptureAmount")
    private Double arreasCaptureAmount;
    @SerializedName("paymentStatus")
    private String paymentStatus;
    @SerializedName("totalPaymentAmount")
    private Double totalPaymentAmount;

    /**
     * Starts false through the field initializer, which runs when Gson creates the object through
     * the implicit no-argument constructor. With no annotation, Gson would read and write it under
     * the key isSelected.
     */
    private Boolean isSelected = false;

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

    public Double getAccountPayment() {
        return accountPayment;
    }

    public void setAccountPayment(Double accountPayment) {
        this.accountPayment = accountPayment;
    }

    public Double getArreasCaptureAmount() {
        return arreasCaptureAmount;
    }

    public void setArreasCaptureAmount(Double arreasCaptureAmount) {
        this.arreasCaptureAmount = arreasCaptureAmount;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public Double getTotalPaymentAmount() {
        return totalPaymentAmount;
    }

    public void setTotalPaymentAmount(Double totalPaymentAmount) {
        this.totalPaymentAmount = totalPaymentAmount;
    }

    /**
     * Returns the wrapper, which may be null after setSelected(null).
     */
    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }
}
