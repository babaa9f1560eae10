/*
 * Builds the request body that starts a payment: the accounts being paid, the total and fee
 * amounts, how and when the payment is made, the caller's admin and mobile flags, and draft
 * settings. Per-account detail lives in the InitPayAccNumber and InitPayAccDraft lists, while the
 * top-level draft fields hold draft choices for the whole request. Every field is boxed or a
 * reference, so anything never set stays null. Gson by default leaves null fields out of the JSON
 * it writes.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InitPayment {
    /**
     * Starts null rather than empty, so a caller must set a list before adding to it; otherwise
     * getAccountsToPay().add(...) throws a NullPointerException.
     */
    @Expose
    @SerializedName("accountsToPay")
    private List<InitPayAccNumber> accountsToPay = null;
    @Expose
    @SerializedName("amount")
    private Double amount;
    @Expose
    @SerializedName("convenienceFeeAmount")
    private Double convenienceFeeAmount;
    @Expose
    @SerializedName("reconnectFee")
    private Double reconnectFee;
    @Expose
    @SerializedName("additionalDeposit")
    private Double additionalDeposit;
    /**
     * Unlike the other amounts this is an Integer, so Gson can only read a whole number into it. A
     * JSON value such as 12.5 fails the whole parse.
     */
    @Expose
    @SerializedName("arrangementPaymentAmount")
    private Integer arrangementPaymentAmount;
    @Expose
    @SerializedName("paymentType")
    private String paymentType;
    /**
     * Typed as Object, so Gson reads whatever JSON appears here into its generic form. A string
     * stays a String, a number such as 15 becomes the Double 15.0, and an object becomes a map, so
     * callers must check the type before casting.
     */
    @Expose
    @SerializedName("paymentDate")
    private Object paymentDate;
    @Expose
    @SerializedName("isAdmin")
    private Boolean isAdmin;
    @Expose
    @SerializedName("isMobile")
    private Boolean isMobile;
    @Expose
    @SerializedName("accountsToDraft")
    private List<InitPayAccDraft> accountsToDraft = null;
    @Expose
    @SerializedName("removeDraft")
    private Boolean removeDraft;
    @Expose
    @SerializedName("storeToken")
    private Boolean storeToken;
    /**
     * The four draft fields are Object for the same reason as paymentDate. A draftDay read back
     * from the JSON value 10 therefore arrives as the Double 10.0, not the Integer that the
     * per-account InitPayAccDraft uses.
     */
    @Expose
    @SerializedName("draftMethod")
    private Object draftMethod;
    @Expose
    @SerializedName("draftDay")
    private Object draftDay;
    @Expose
    @SerializedName("draftStartDate")
    private Object draftStartDate;
    @Expose
    @SerializedName("draftOption")
    private Object draftOption;
    @Expose
    @SerializedName("reconnectMeter")
    private Boolean reconnectMeter;

    public List<InitPayAccDraft> getAccountsToDraft() {
        return accountsToDraft;
    }

    public void setAccountsToDraft(List<InitPayAccDraft> accountsToDraft) {
        this.accountsToDraft = accountsToDraft;
    }

    public List<InitPayAccNumber> getAccountsToPay() {
        return accountsToPay;
    }

    public void setAccountsToPay(List<InitPayAccNumber> accountsToPay) {
        this.accountsToPay = accountsToPay;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getConvenienceFeeAmount() {
        return convenienceFeeAmount;
    }

    public void setConvenienceFeeAmount(Double convenienceFeeAmount) {
        this.convenienceFeeAmount = convenienceFeeAmount;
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

    public Integer getArrangementPaymentAmount() {
        return arrangementPaymentAmount;
    }

    public void setArrangementPaymentAmount(Integer arrangementPaymentAmount) {
        this.arrangementPaymentAmount = arrangementPaymentAmount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public Object getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Object paymentDate) {
        this.paymentDate = paymentDate;
    }

    /**
     * Named getIsAdmin rather than isAdmin. Gson maps fields directly, so the accessor name does
     * not change the JSON key.
     */
    public Boolean getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(Boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public Boolean getIsMobile() {
        return isMobile;
    }

    public void setIsMobile(Boolean isMobile) {
        this.isMobile = isMobile;
    }

    public Boolean getRemoveDraft() {
        return removeDraft;
    }

    public void setRemoveDraft(Boolean removeDraft) {
        this.removeDraft = removeDraft;
    }

    public Boolean getStoreToken() {
        return storeToken;
    }

    public void setStoreToken(Boolean storeToken) {
        this.storeToken = storeToken;
    }

    public Boolean getReconnectMeter() {
        return reconnectMeter;
    }

    public void setReconnectMeter(Boolean reconnectMeter) {
        this.reconnectMeter = reconnectMeter;
    }

    public Object getDraftMethod() {
        return draftMethod;
    }

    public void setDraftMethod(Object draftMethod) {
        this.draftMethod = draftMethod;
    }

    public Object getDraftDay() {
        return draftDay;
    }

    public void setDraftDay(Object draftDay) {
        this.draftDay = draftDay;
    }

    public Object getDraftStartDate() {
        return draftStartDate;
    }

    public void setDraftStartDate(Object draftStartDate) {
        this.draftStartDate = draftStartDate;
    }

    public Object getDraftOption() {
        return draftOption;
    }

    public void setDraftOption(Object draftOption) {
        this.draftOption = draftOption;
    }
}
