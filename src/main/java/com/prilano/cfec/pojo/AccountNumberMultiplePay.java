/*
 * Represents one account as a row in a multiple-account payment. Part of it comes from JSON
 * (number, name, balance, status, type, usage flags, service address), and the rest, such as pay
 * amount, selection, view-more and the allowed payment methods, plus fees and cutoff amounts, is
 * set by application code through setters. The only constructor takes eight core values, so
 * callers build rows directly; having no no-argument constructor, Gson creates instances without
 * running field initializers. Rows order themselves by account number through compareTo, and every
 * other method only reads or writes one field.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Natural order uses account number alone, so two rows with the same number compare as 0 and a
 * sorted set such as TreeSet keeps only one of them.
 */
public class AccountNumberMultiplePay implements Comparable<AccountNumberMultiplePay> {

    @SerializedName("accountNumber")
    @Expose
    private Long accountNumber;

    @SerializedName("accountName")
    @Expose
    private String accountName;

    @SerializedName("accountBalance")
    @Expose
    private Double accountBalance;

    /**
     * Starts at 0.00 only when field initializers run; the constructor then overwrites it with its
     * payAmount argument, which may be null.
     */
    private Double payAmount = 0.00;

    private Boolean autoPayExits;

    private String draftDate;

    /**
     * Primitive, so it is false until setNoMoreChecks(true) and can never be null, unlike the
     * Boolean fields.
     */
    private boolean isNoMoreChecks = false;

    public boolean isNoMoreChecks() {
        return isNoMoreChecks;
    }

    public void setNoMoreChecks(boolean noMoreChecks) {
        isNoMoreChecks = noMoreChecks;
    }

    /**
     * Set by the constructor's isSelected argument and later flipped through setSelected.
     */
    private boolean isSelected;

    private String dueDate;

    @SerializedName("accountStatus")
    @Expose
    private String accountStatus;

    @SerializedName("accountType")
    @Expose
    private String accountType;

    @SerializedName("collectMeterReading")
    @Expose
    private Boolean collectMeterReading;

    @SerializedName("viewUsageHistory")
    @Expose
    private Boolean viewUsageHistory;

    @SerializedName("isPrepaidAccount")
    @Expose
    private Boolean isPrepaidAccount;

    @SerializedName("serviceAddress")
    @Expose
    private String serviceAddress;

    /**
     * This run of amounts has no annotations and is filled by application code; each is a boxed
     * Double that stays null until set, so sums over them need null checks.
     */
    private Double reconnectFee;

    private Double additionalDeposit;

    private Double arrangementAmount;

    private Double liabilityConfirmationAmount;

    /**
     * Boolean rather than boolean, so it is null until set, and unboxing it in a condition before
     * then throws NullPointerException.
     */
    private Boolean showLiabilityConfirmation;

    private Double cutoffAmount;

    private String cutoffDateVerbiage;

    private Double prepaidReconnectAmount;

    private Double disconnectFee;

    private Double overPayAmount;

    private Double pastDueAmount;

    /**
     * Both allowed-method flags are primitives defaulting to false, so a row allows neither method
     * until setCcAllowed or setEcAllowed is called.
     */
    private boolean isCcAllowed;

    private boolean isEcAllowed;

    /**
     * Holds a Double alongside accountBalance; the class keeps no link between the two, so each
     * must be set on its own.
     */
    private Double formattedAccountBalance;

    public Double getFormattedAccountBalance() {
        return formattedAccountBalance;
    }

    public void setFormattedAccountBalance(Double formattedAccountBalance) {
        this.formattedAccountBalance = formattedAccountBalance;
    }

    private boolean isViewMore;

    public boolean isViewMore() {
        return isViewMore;
    }

    public void setViewMore(boolean viewMore) {
        isViewMore = viewMore;
    }

    public boolean isCcAllowed() {
        return isCcAllowed;
    }

    public void setCcAllowed(boolean ccAllowed) {
        isCcAllowed = ccAllowed;
    }

    public boolean isEcAllowed() {
        return isEcAllowed;
    }

    public void setEcAllowed(boolean ecAllowed) {
        isEcAllowed = ecAllowed;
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

    public String getCutoffDateVerbiage() {
        return cutoffDateVerbiage;
    }

    public void setCutoffDateVerbiage(String cutoffDateVerbiage) {
        this.cutoffDateVerbiage = cutoffDateVerbiage;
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

    /**
     * Copies the eight arguments straight into their fields with no checks; a null accountNumber
     * passed here later makes compareTo throw NullPointerException. Every other field keeps its
     * default, which is null for boxed types and false for primitives.
     */
    public AccountNumberMultiplePay(Long accountNumber, String accountName, Double accountBalance, Double payAmount, Boolean autoPayExits, String draftDate, boolean isSelected, String dueDate) {
        this.accountNumber = accountNumber;
        this.accountName = accountName;
        this.accountBalance = accountBalance;
        this.payAmount = payAmount;
        this.autoPayExits = autoPayExits;
        this.draftDate = draftDate;
        this.isSelected = isSelected;
        this.dueDate = dueDate;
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
        this.accountBalance = accountBalance;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public Boolean getCollectMeterReading() {
        return collectMeterReading;
    }

    public void setCollectMeterReading(Boolean collectMeterReading) {
        this.collectMeterReading = collectMeterReading;
    }

    public Boolean getViewUsageHistory() {
        return viewUsageHistory;
    }

    public void setViewUsageHistory(Boolean viewUsageHistory) {
        this.viewUsageHistory = viewUsageHistory;
    }

    /**
     * Returns the same field as getPrepaidAccount, and setIsPrepaidAccount and setPrepaidAccount
     * both write it.
     */
    public Boolean getIsPrepaidAccount() {
        return isPrepaidAccount;
    }

    public void setIsPrepaidAccount(Boolean isPrepaidAccount) {
        this.isPrepaidAccount = isPrepaidAccount;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Double payAmount) {
        this.payAmount = payAmount;
    }

    public Boolean getAutoPayExits() {
        return autoPayExits;
    }

    public void setAutoPayExits(Boolean autoPayExits) {
        this.autoPayExits = autoPayExits;
    }

    public String getDraftDate() {
        return draftDate;
    }

    public void setDraftDate(String draftDate) {
        this.draftDate = draftDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public Boolean getPrepaidAccount() {
        return isPrepaidAccount;
    }

    public void setPrepaidAccount(Boolean prepaidAccount) {
        isPrepaidAccount = prepaidAccount;
    }

    /**
     * Delegates to Long.compareTo for ascending numeric order: with numbers 1002 and 1010 the
     * result is negative, so 1002 sorts first. It throws NullPointerException if either row's
     * accountNumber is null.
     */
    @Override
    public int compareTo(AccountNumberMultiplePay accountNumberMultiplePay) {
        return accountNumber.compareTo(accountNumberMultiplePay.accountNumber);
    }

    /**
     * Null until set, since no constructor argument or annotation fills it.
     */
    public Double getPastDueAmount() {
        return pastDueAmount;
    }

    public void setPastDueAmount(Double pastDueAmount) {
        this.pastDueAmount = pastDueAmount;
    }

}
