/*
 * Holds an account's average-billing eligibility and current figures: billing date, balance,
 * eligibility flag with its refusal message, default settlement month, estimated amount and
 * service address. The fields carry no Gson annotations, so any JSON mapping relies on the field
 * names themselves as keys.
 */
package com.prilano.cfec.pojo;

public class AverageBilling {

    private String billingDate;
    /**
     * Float keeps only about seven significant decimal digits. Above 131072, adjacent float values
     * are 0.015625 apart, so cent amounts there can no longer be held exactly; estimatedAmount
     * shares this type.
     */
    private Float balance;
    private Object billingType;

    private Long accountNumber;
    /**
     * Boxed Boolean, so a missing value is null, and unboxing it in a condition throws
     * NullPointerException.
     */
    private Boolean isEligible;
    private String notEligibleMessage;
    private Integer defaultSettlementMonth;
    private Float estimatedAmount;
    private String serviceAddress;

    public Long getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(Long accountNumber) {
        this.accountNumber = accountNumber;
    }

    public Boolean getIsEligible() {
        return isEligible;
    }

    public void setIsEligible(Boolean isEligible) {
        this.isEligible = isEligible;
    }

    public String getNotEligibleMessage() {
        return notEligibleMessage;
    }

    public void setNotEligibleMessage(String notEligibleMessage) {
        this.notEligibleMessage = notEligibleMessage;
    }

    public Integer getDefaultSettlementMonth() {
        return defaultSettlementMonth;
    }

    public void setDefaultSettlementMonth(Integer defaultSettlementMonth) {
        this.defaultSettlementMonth = defaultSettlementMonth;
    }

    public Float getEstimatedAmount() {
        return estimatedAmount;
    }

    public void setEstimatedAmount(Float estimatedAmount) {
        this.estimatedAmount = estimatedAmount;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public String getBillingDate() {
        return billingDate;
    }

    public void setBillingDate(String billingDate) {
        this.billingDate = billingDate;
    }

    public Float getBalance() {
        return balance;
    }

    public void setBalance(Float balance) {
        this.balance = balance;
    }

    public Object getBillingType() {
        return billingType;
    }

    public void setBillingType(Object billingType) {
        this.billingType = billingType;
    }
}
