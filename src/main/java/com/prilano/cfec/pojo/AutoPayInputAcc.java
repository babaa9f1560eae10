/*
 * Holds one account's autopay entry as a plain Java object with no Gson annotations, sharing many
 * value names with AutoPayAccount and adding selection and acknowledgement flags. The constructor
 * and the five Double setters turn null into 0.0, so those amount getters never return null, while
 * transNo and accountNumber may. Unlike AutoPayAccount, transNo is an Integer and isPrepay a
 * primitive boolean.
 */
package com.prilano.cfec.pojo;

public class AutoPayInputAcc {

    private String paymentDate;
    private String autoPayEndDate;
    /**
     * Unlike the amount fields, this may be null, since its setter stores its argument as given.
     */
    private Integer transNo;
    /**
     * Primitive flags start false, while the wrapper fields begin null until set.
     */
    private boolean hasDraft;
    private Long accountNumber;
    private String accountName;
    private Double accountBalance;
    private boolean isPrepay;
    private Double paymentAmount;
    private Double maximumThresholdAmount;
    private Double prepayThresholdAmount;
    private Double prepayAmount;
    private boolean isSelected;
    private boolean isBalanceSelected;
    private boolean paymentDateAknowledge = false;

    /**
     * Sets the five amounts to 0.0 through their setters, so an instance starts with zeros instead
     * of nulls and the getters can be unboxed straight away.
     */
    public AutoPayInputAcc() {
        setAccountBalance(0d);
        setPaymentAmount(0d);
        setMaximumThresholdAmount(0d);
        setPrepayThresholdAmount(0d);
        setPrepayAmount(0d);
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getAutoPayEndDate() {
        return autoPayEndDate;
    }

    public void setAutoPayEndDate(String autoPayEndDate) {
        this.autoPayEndDate = autoPayEndDate;
    }

    public Integer getTransNo() {
        return transNo;
    }

    public void setTransNo(Integer transNo) {
        this.transNo = transNo;
    }

    public boolean isHasDraft() {
        return hasDraft;
    }

    public void setHasDraft(boolean hasDraft) {
        this.hasDraft = hasDraft;
    }

    public Long getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(Long accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public Double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(Double accountBalance) {
        // Maps null to 0.0: setAccountBalance(null) followed by getAccountBalance() gives 0.0. The
        // other four amount setters do the same.
        this.accountBalance = accountBalance == null ? 0d : accountBalance;
    }

    public boolean isPrepay() {
        return isPrepay;
    }

    /**
     * Takes a primitive, so passing a null Boolean, such as an unset AutoPayAccount.getIsPrepay()
     * value, throws NullPointerException on unboxing.
     */
    public void setPrepay(boolean prepay) {
        isPrepay = prepay;
    }

    public Double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(Double paymentAmount) {
        this.paymentAmount = paymentAmount == null ? 0d : paymentAmount;
    }

    public Double getMaximumThresholdAmount() {
        return maximumThresholdAmount;
    }

    public void setMaximumThresholdAmount(Double maximumThresholdAmount) {
        this.maximumThresholdAmount = maximumThresholdAmount == null ? 0d : maximumThresholdAmount;
    }

    public Double getPrepayThresholdAmount() {
        return prepayThresholdAmount;
    }

    public void setPrepayThresholdAmount(Double prepayThresholdAmount) {
        this.prepayThresholdAmount = prepayThresholdAmount == null ? 0d : prepayThresholdAmount;
    }

    public Double getPrepayAmount() {
        return prepayAmount;
    }

    public void setPrepayAmount(Double prepayAmount) {
        this.prepayAmount = prepayAmount == null ? 0d : prepayAmount;
    }

    /**
     * The selection flags use is-named getters whose setters drop the is, as setSelected and
     * setBalanceSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isBalanceSelected() {
        return isBalanceSelected;
    }

    public void setBalanceSelected(boolean balanceSelected) {
        isBalanceSelected = balanceSelected;
    }

    public boolean isPaymentDateAknowledge() {
        return paymentDateAknowledge;
    }

    public void setPaymentDateAknowledge(boolean paymentDateAknowledge) {
        this.paymentDateAknowledge = paymentDateAknowledge;
    }
}
