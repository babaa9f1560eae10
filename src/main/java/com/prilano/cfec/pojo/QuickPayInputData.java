/*
 * Keeps one process-wide payment entry, reached through getInstance(): an amount, a convenience
 * fee, a payment type and card or bank profile objects. Every caller shares the same fields until
 * the static reference is dropped.
 */
package com.prilano.cfec.pojo;

public class QuickPayInputData {

    public static String PAY_CC = "CC";
    public static String PAY_EC = "EC";
    public static String PAY_NONE = "";

    private double payAmount;
    private double convFeeAmt;
    private String cvv;
    private String paymentType = PAY_NONE;   //EC -> Electronic Check , CC -> Credit/Debit Card

    // Object of data class
    private InputCC_Profile inputCC_profile;
    private InputEC_Profile inputEC_profile;

    private static QuickPayInputData quickPayInputData = null;

    private QuickPayInputData() {
    }

    /**
     * Creates the instance lazily on the first call or after clearQuickPayInputData(); later calls
     * return that same object.
     */
    public static QuickPayInputData getInstance() {
        if (quickPayInputData == null) {
            quickPayInputData = new QuickPayInputData();
        }
        return quickPayInputData;
    }

    /**
     * Only drops the static reference. The object this is called on, and any reference a caller
     * still holds, keep their old values, and the next getInstance() builds a fresh one with
     * paymentType empty and amounts 0.0.
     */
    public void clearQuickPayInputData()
    {
        quickPayInputData = null;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public double getConvFeeAmt() {
        return convFeeAmt;
    }

    public void setConvFeeAmt(double convFeeAmt) {
        this.convFeeAmt = convFeeAmt;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public InputCC_Profile getInputCC_profile() {
        return inputCC_profile;
    }

    public void setInputCC_profile(InputCC_Profile inputCC_profile) {
        this.inputCC_profile = inputCC_profile;
    }

    public InputEC_Profile getInputEC_profile() {
        return inputEC_profile;
    }

    public void setInputEC_profile(InputEC_Profile inputEC_profile) {
        this.inputEC_profile = inputEC_profile;
    }

}
