/*
 * Gson-mapped line item naming one account by its String number and the amounts to apply to it:
 * payment, fees, deposit, arrangement, cutoff, overpay and prepaid reconnect sums, plus a
 * liability-confirmation flag and amount and a reconnect-meter flag. Several amount names repeat
 * those on the account record, but here every amount is a boxed Double, so with Gson's default
 * settings an unset amount is left out of the written JSON rather than sent as 0.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuickPayAccountsToPay {

    /**
     * A String here, whereas the account record holds a Long; String.valueOf on a null Long gives
     * the text "null", so check for null before converting.
     */
    @SerializedName("accountNumber")
    @Expose
    private String accountNumber;
    /**
     * Null until set; under default Gson serialization a null amount is omitted from the output
     * instead of being written as 0.
     */
    @SerializedName("paymentAmount")
    @Expose
    private Double paymentAmount;
    @SerializedName("reconnectFee")
    @Expose
    private Double reconnectFee;
    @SerializedName("additionalDeposit")
    @Expose
    private Double additionalDeposit;
    @SerializedName("arrangementAmount")
    @Expose
    private Double arrangementAmount;
    @SerializedName("showLiabilityConfirmation")
    @Expose
    private Boolean showLiabilityConfirmation;
    @SerializedName("liabilityConfirmationAmount")
    @Expose
    private Double liabilityConfirmationAmount;
    /**
     * Primitive boolean, so it defaults to false and is always written; the request-level
     * reconnectMeter in the payment input is a nullable Boolean instead.
     */
    @SerializedName("reconnectMeter")
    @Expose
    private boolean reconnectMeter;
    @SerializedName("cutoffAmount")
    @Expose
    private Double cutoffAmount; // Double
    @SerializedName("overPayAmount")
    @Expose
    private Double overPayAmount;
    @SerializedName("disconnectFee")
    @Expose
    private Double disconnectFee;
    /**
     * Boxed here, while the account record's prepaidReconnectAmount is a primitive double, so a
     * value copied across is autoboxed and is never null.
     */
    @SerializedName("prepaidReconnectAmount")
    @Expose
    private Double prepaidReconnectAmount;




    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public Double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(Double paymentAmount) {
        this.paymentAmount = paymentAmount;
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

    public Double getArrangementAmount() {
        return arrangementAmount;
    }

    public void setArrangementAmount(Double arrangementAmount) {
        this.arrangementAmount = arrangementAmount;
    }

    public Boolean getShowLiabilityConfirmation() {
        return showLiabilityConfirmation;
    }

    public void setShowLiabilityConfirmation(Boolean showLiabilityConfirmation) {
        this.showLiabilityConfirmation = showLiabilityConfirmation;
    }

    public Double getLiabilityConfirmationAmount() {
        return liabilityConfirmationAmount;
    }

    public void setLiabilityConfirmationAmount(Double liabilityConfirmationAmount) {
        this.liabilityConfirmationAmount = liabilityConfirmationAmount;
    }

    public boolean isReconnectMeter() {
        return reconnectMeter;
    }

    public void setReconnectMeter(boolean reconnectMeter) {
        this.reconnectMeter = reconnectMeter;
    }

    public Double getCutoffAmount() {
        return cutoffAmount;
    }

    public void setCutoffAmount(Double cutoffAmount) {
        this.cutoffAmount = cutoffAmount;
    }

    public Double getOverPayAmount() {
        return overPayAmount;
    }

    public void setOverPayAmount(Double overPayAmount) {
        this.overPayAmount = overPayAmount;
    }

    public Double getDisconnectFee() {
        return disconnectFee;
    }

    public void setDisconnectFee(Double disconnectFee) {
        this.disconnectFee = disconnectFee;
    }

    public Double getPrepaidReconnectAmount() {
        return prepaidReconnectAmount;
    }

    public void setPrepaidReconnectAmount(Double prepaidReconnectAmount) {
        this.prepaidReconnectAmount = prepaidReconnectAmount;
    }
}
