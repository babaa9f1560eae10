/*
 * Carries one autopay entry as a plain data holder whose fields Gson reads from, or writes to,
 * JSON keys that match each field name through @SerializedName. The entry nests three objects: an
 * AutopayCCData card profile, an AutopayECData eCheck profile and an AutoPayStartEnd day range.
 * Each is held by reference, so changing a nested object obtained through a getter changes the one
 * this entry holds. Every field is a boxed or object type, so any key missing from the JSON leaves
 * null rather than zero or false, and callers must null-check before unboxing.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AutoPayListItem {

    @SerializedName("memberNumber")
    @Expose
    private Integer memberNumber;
    @SerializedName("paymentMethod")
    @Expose
    private String paymentMethod;
    @SerializedName("amount")
    @Expose
    private Double amount;
    /**
     * Typed as Object, so Gson picks the Java type from the JSON token: a string becomes String, a
     * number becomes Double, an object becomes a map, and null stays null; the same holds for
     * amountPosted, paymentNo and inetTransNo below.
     */
    @SerializedName("postedDate")
    @Expose
    private Object postedDate;
    @SerializedName("amountPosted")
    @Expose
    private Object amountPosted;
    @SerializedName("paymentNo")
    @Expose
    private Object paymentNo;
    @SerializedName("inetTransNo")
    @Expose
    private Object inetTransNo;
    @SerializedName("adminUser")
    @Expose
    private String adminUser;
    /**
     * Card and eCheck details sit in separate fields with nothing here tying them together, so
     * either, both or neither may be null after parsing.
     */
    @SerializedName("ccProfile")
    @Expose
    private AutopayCCData ccProfile;
    @SerializedName("echeckProfileModel")
    @Expose
    private AutopayECData echeckProfileModel;
    @SerializedName("transNo")
    @Expose
    private Integer transNo;
    /**
     * Long holds account numbers wider than the Integer range, which ends at 2147483647.
     */
    @SerializedName("accountNumber")
    @Expose
    private Long accountNumber;
    /**
     * Boxed Boolean, so a missing key yields null, and a condition such as if (item.getIsPrepay())
     * then throws NullPointerException on unboxing.
     */
    @SerializedName("isPrepay")
    @Expose
    private Boolean isPrepay;
    /**
     * Dates here and in autoPayEndDate are kept as raw strings; this class does no parsing or
     * format check on them.
     */
    @SerializedName("paymentDate")
    @Expose
    private String paymentDate;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("paymentAmount")
    @Expose
    private Double paymentAmount;
    @SerializedName("maximumThresholdAmount")
    @Expose
    private Double maximumThresholdAmount;
    @SerializedName("autoPayEndDate")
    @Expose
    private String autoPayEndDate;
    @SerializedName("prepayThresholdAmount")
    @Expose
    private Double prepayThresholdAmount;
    @SerializedName("prepayAmount")
    @Expose
    private Double prepayAmount;
    @SerializedName("autoPayStartEnd")
    @Expose
    private AutoPayStartEnd autoPayStartEnd;

    public Integer getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(Integer memberNumber) {
        this.memberNumber = memberNumber;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
    public Object getPostedDate() {
        return postedDate;
    }

    public void setPostedDate(Object postedDate) {
        this.postedDate = postedDate;
    }

    public Object getAmountPosted() {
        return amountPosted;
    }

    public void setAmountPosted(Object amountPosted) {
        this.amountPosted = amountPosted;
    }

    public Object getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(Object paymentNo) {
        this.paymentNo = paymentNo;
    }

    public Object getInetTransNo() {
        return inetTransNo;
    }

    public void setInetTransNo(Object inetTransNo) {
        this.inetTransNo = inetTransNo;
    }

    public String getAdminUser() {
        return adminUser;
    }

    public void setAdminUser(String adminUser) {
        this.adminUser = adminUser;
    }

    public AutopayCCData getCcProfile() {
        return ccProfile;
    }

    public void setCcProfile(AutopayCCData ccProfile) {
        this.ccProfile = ccProfile;
    }

    public AutopayECData getEcheckProfileModel() {
        return echeckProfileModel;
    }

    public void setEcheckProfileModel(AutopayECData echeckProfileModel) {
        this.echeckProfileModel = echeckProfileModel;
    }

    public Integer getTransNo() {
        return transNo;
    }

    public void setTransNo(Integer transNo) {
        this.transNo = transNo;
    }

    public Long getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(Long accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * Named getIsPrepay rather than isPrepay, so bean tools map it to a property called isPrepay;
     * Gson ignores accessors and uses the field directly.
     */
    public Boolean getIsPrepay() {
        return isPrepay;
    }

    public void setIsPrepay(Boolean isPrepay) {
        this.isPrepay = isPrepay;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public Double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(Double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public Double getMaximumThresholdAmount() {
        return maximumThresholdAmount;
    }

    public void setMaximumThresholdAmount(Double maximumThresholdAmount) {
        this.maximumThresholdAmount = maximumThresholdAmount;
    }

    public String getAutoPayEndDate() {
        return autoPayEndDate;
    }

    public void setAutoPayEndDate(String autoPayEndDate) {
        this.autoPayEndDate = autoPayEndDate;
    }

    public Double getPrepayThresholdAmount() {
        return prepayThresholdAmount;
    }

    public void setPrepayThresholdAmount(Double prepayThresholdAmount) {
        this.prepayThresholdAmount = prepayThresholdAmount;
    }

    public Double getPrepayAmount() {
        return prepayAmount;
    }

    public void setPrepayAmount(Double prepayAmount) {
        this.prepayAmount = prepayAmount;
    }

    public AutoPayStartEnd getAutoPayStartEnd() {
        return autoPayStartEnd;
    }

    public void setAutoPayStartEnd(AutoPayStartEnd autoPayStartEnd) {
        this.autoPayStartEnd = autoPayStartEnd;
    }
}
