/*
 * Carries the values of an average-billing post: account number, an action code, billing type,
 * estimated bill and settlement month. It mirrors fields of AverageBilling under different names:
 * estimatedBill matches estimatedAmount and settlementMonth matches defaultSettlementMonth.
 * Copying between the two classes therefore has to map those names by hand.
 */
package com.prilano.cfec.pojo;

public class AverageBillingPost {

    private Long accountNumber;
    private Integer action;
    private Object billingType;
    private Float estimatedBill;
    private Integer settlementMonth;


    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public Long getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(Long accountNumber) {
        this.accountNumber = accountNumber;
    }

    public Object getBillingType() {
        return billingType;
    }

    public void setBillingType(Object billingType) {
        this.billingType = billingType;
    }

    public Float getEstimatedBill() {
        return estimatedBill;
    }

    public void setEstimatedBill(Float estimatedBill) {
        this.estimatedBill = estimatedBill;
    }

    public Integer getSettlementMonth() {
        return settlementMonth;
    }

    public void setSettlementMonth(Integer settlementMonth) {
        this.settlementMonth = settlementMonth;
    }
}
