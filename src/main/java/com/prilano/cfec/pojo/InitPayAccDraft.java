/*
 * Holds the draft settings for one account: the account, an action, the draft method, day and
 * start date, a past-due amount and two billed-day permission strings. It is a plain mutable bean
 * with no Gson annotations, so any JSON mapping uses the field names as keys. InitPayment holds a
 * list of these under accountsToDraft.
 */
package com.prilano.cfec.pojo;

public class InitPayAccDraft {
    private String accountNumber;
    private String action;
    private String draftMethod;
    /**
     * Boxed, so an unset draft day stays null instead of 0, and unboxing it while null throws a
     * NullPointerException.
     */
    private Integer draftDay;
    private String draftStartDate;
    private Float pastDueAmount;
    /**
     * Kept as strings rather than booleans, so whatever text the caller sets is passed through
     * unchanged.
     */
    private String allowAfterBilledDay;
    private String allowBeforeBilledDay;

    public String getAllowBeforeBilledDay() {
        return allowBeforeBilledDay;
    }

    public void setAllowBeforeBilledDay(String allowBeforeBilledDay) {
        this.allowBeforeBilledDay = allowBeforeBilledDay;
    }

    public String getAllowAfterBilledDay() {
        return allowAfterBilledDay;
    }

    public void setAllowAfterBilledDay(String allowAfterBilledDay) {
        this.allowAfterBilledDay = allowAfterBilledDay;
    }

    public Float getPastDueAmount() {
        return pastDueAmount;
    }

    public void setPastDueAmount(Float pastDueAmount) {
        this.pastDueAmount = pastDueAmount;
    }



    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDraftMethod() {
        return draftMethod;
    }

    public void setDraftMethod(String draftMethod) {
        this.draftMethod = draftMethod;
    }

    public Integer getDraftDay() {
        return draftDay;
    }

    public void setDraftDay(Integer draftDay) {
        this.draftDay = draftDay;
    }

    public String getDraftStartDate() {
        return draftStartDate;
    }

    public void setDraftStartDate(String draftStartDate) {
        this.draftStartDate = draftStartDate;
    }

}
