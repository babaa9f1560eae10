/*
 * Describes one account inside a payment request: its number, the amount being paid, and the fees,
 * deposits and thresholds that go with it. Each field is bound to a JSON key spelled the same as
 * its name, and InitPayment collects these objects in its accountsToPay list. The amounts are
 * primitive doubles, so a key missing from the JSON leaves the field at 0.0 rather than null.
 * Callers therefore cannot tell an absent amount from a zero one.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InitPayAccNumber {
    @Expose
    @SerializedName("accountNumber")
    private String accountNumber;
    @Expose
    @SerializedName("paymentAmount")
    private double paymentAmount;
    @Expose
    @SerializedName("reconnectFee")
    private double reconnectFee;
    @Expose
    @SerializedName("additionalDeposit")
    private double additionalDeposit;
    @Expose
    @SerializedName("arrangementAmount")
    private double arrangementAmount;
    /**
     * Primitive boolean, so when the key is absent it reads as false, and
     * isShowLiabilityConfirmation returns that value as it is.
     */
    @Expose
    @SerializedName("showLiabilityConfirmation")
    private boolean showLiabilityConfirmation;
    /**
     * Stored as a binary double, so a value such as 0.1 is held only approximately, and sums of
     * several of these amounts can drift by a fraction of a cent.
     */
    @Expose
    @SerializedName("liabilityConfirmationAmount")
    private double liabilityConfirmationAmount;
    @Expose
    @SerializedName("cutoffAmount")
    private double cutoffAmount;
    @Expose
    @SerializedName("overPayAmount")
    private double overPayAmount;
    @Expose
    @SerializedName("disconnectFee")
    private double disconnectFee;
    @Expose
    @SerializedName("prepaidReconnectAmount")
    private double prepaidReconnectAmount;

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public double getReconnectFee() {
        return reconnectFee;
    }

    public void setReconnectFee(double reconnectFee) {
        this.reconnectFee = reconnectFee;
    }

    public double getAdditionalDeposit() {
        return additionalDeposit;
    }

    public void setAdditionalDeposit(double additionalDeposit) {
        this.additionalDeposit = additionalDeposit;
    }

    public double getArrangementAmount() {
        return arrangementAmount;
    }

    public void setArrangementAmount(double arrangementAmount) {
        this.arrangementAmount = arrangementAmount;
    }

    public boolean isShowLiabilityConfirmation() {
        return showLiabilityConfirmation;
    }

    public void setShowLiabilityConfirmation(boolean showLiabilityConfirmation) {
        this.showLiabilityConfirmation = showLiabilityConfirmation;
    }

    public double getLiabilityConfirmationAmount() {
        return liabilityConfirmationAmount;
    }

    public void setLiabilityConfirmationAmount(double liabilityConfirmationAmount) {
        this.liabilityConfirmationAmount = liabilityConfirmationAmount;
    }

    public double getCutoffAmount() {
        return cutoffAmount;
    }

    public void setCutoffAmount(double cutoffAmount) {
        this.cutoffAmount = cutoffAmount;
    }

    public double getOverPayAmount() {
        return overPayAmount;
    }

    public void setOverPayAmount(double overPayAmount) {
        this.overPayAmount = overPayAmount;
    }

    public double getDisconnectFee() {
        return disconnectFee;
    }

    public void setDisconnectFee(double disconnectFee) {
        this.disconnectFee = disconnectFee;
    }

    public double getPrepaidReconnectAmount() {
        return prepaidReconnectAmount;
    }

    public void setPrepaidReconnectAmount(double prepaidReconnectAmount) {
        this.prepaidReconnectAmount = prepaidReconnectAmount;
    }
}
