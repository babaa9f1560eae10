/*
 * Holds one account's draft data: account identity, prepaid status, past-due amount, billing-day
 * allowances, an eligible date and the draft itself as a CreatedDraft. Every field is a reference
 * type with plain accessors, so any of them may be null, and nothing here converts or checks
 * values.
 */
package com.prilano.cfec.pojo;

public class GetDraftResResults {

    private String accountNumber;
    private String accountType;
    private String serviceAddress;
    private Boolean isPrepaidAccount;
    private String prepaidLabel;
    /**
     * Boxed Float: null when unset, and binary floating point, so a decimal amount such as 12.10
     * is held only approximately.
     */
    private Float pastDueAmount;
    /**
     * Boxed Integer, like allowAfterBilledDay; unboxing a null, as in int d =
     * getAllowBeforeBilledDay(), throws NullPointerException.
     */
    private Integer allowBeforeBilledDay;
    private Integer allowAfterBilledDay;
    /**
     * A date kept as text; no parsing or format check happens here.
     */
    private String eligibleDraftDate;
    /**
     * Declared as Object, so callers must test its runtime type before casting.
     */
    private Object individualDraftMethod;
    private CreatedDraft draft;



    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public Boolean getIsPrepaidAccount() {
        return isPrepaidAccount;
    }

    public void setIsPrepaidAccount(Boolean isPrepaidAccount) {
        this.isPrepaidAccount = isPrepaidAccount;
    }

    public String getPrepaidLabel() {
        return prepaidLabel;
    }

    public void setPrepaidLabel(String prepaidLabel) {
        this.prepaidLabel = prepaidLabel;
    }

    public Float getPastDueAmount() {
        return pastDueAmount;
    }

    public void setPastDueAmount(Float pastDueAmount) {
        this.pastDueAmount = pastDueAmount;
    }

    public Integer getAllowBeforeBilledDay() {
        return allowBeforeBilledDay;
    }

    public void setAllowBeforeBilledDay(Integer allowBeforeBilledDay) {
        this.allowBeforeBilledDay = allowBeforeBilledDay;
    }

    public Integer getAllowAfterBilledDay() {
        return allowAfterBilledDay;
    }

    public void setAllowAfterBilledDay(Integer allowAfterBilledDay) {
        this.allowAfterBilledDay = allowAfterBilledDay;
    }

    public String getEligibleDraftDate() {
        return eligibleDraftDate;
    }

    public void setEligibleDraftDate(String eligibleDraftDate) {
        this.eligibleDraftDate = eligibleDraftDate;
    }

    public Object getIndividualDraftMethod() {
        return individualDraftMethod;
    }

    public void setIndividualDraftMethod(Object individualDraftMethod) {
        this.individualDraftMethod = individualDraftMethod;
    }

    public CreatedDraft getDraft() {
        return draft;
    }

    public void setDraft(CreatedDraft draft) {
        this.draft = draft;
    }
}
