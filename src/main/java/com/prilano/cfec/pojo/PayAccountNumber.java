/*
 * Holds one account's payable amounts and a checked flag as plain fields with getters and setters
 * and no serialization annotations, so Gson, if used on it, would key each value by its field
 * name.
 */
package com.prilano.cfec.pojo;

/**
 * No constructor is declared, so new PayAccountNumber() leaves every wrapper field null and
 * isChecked false.
 */
public class PayAccountNumber {
    private Long accountNumber;
    private String accountName;

    /**
     * Amounts are Double wrappers, so each is null until set, and unboxing one to double before it
     * is set throws NullPointerException.
     */
    private Double accountBalance;

    /**
     * Primitive boolean: it starts false and cannot be null, unlike showLiabilityConfirmation. Its
     * accessors are isChecked and setChecked, which still read and write this field.
     */
    private boolean isChecked;
    private Double disconnectFee;
    private Double reconnectFee;
    private Double additionalDeposit;
    private Double arrangementAmount;
    private Double cutoffAmount;
    private Double prepaidReconnectAmount;
    private Double liabilityConfirmationAmount;
    private Double overPayAmount;

    /**
     * Boolean wrapper with three states, null, true and false; getShowLiabilityConfirmation
     * returns it as is, so a check such as if (getShowLiabilityConfirmation()) throws when it was
     * never set.
     */
    private Boolean showLiabilityConfirmation;

    public Long getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(Long accountNumber) {
        this.accountNumber = accountNumber;
    }

    public Double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(Double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The parameter named checked writes the isChecked field; no this prefix is needed since the
     * names differ.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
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

    public Double getLiabilityConfirmationAmount() {
        return liabilityConfirmationAmount;
    }

    public void setLiabilityConfirmationAmount(Double liabilityConfirmationAmount) {
        this.liabilityConfirmationAmount = liabilityConfirmationAmount;
    }

    public Boolean getShowLiabilityConfirmation() {
        return showLiabilityConfirmation;
    }

    public void setShowLiabilityConfirmation(Boolean showLiabilityConfirmation) {
        this.showLiabilityConfirmation = showLiabilityConfirmation;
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
