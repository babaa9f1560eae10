/*
 * Holds one bill-history entry as parsed by Gson, with each @SerializedName matching its field
 * name. Monetary figures are split between types. previousBalance, currentCharges and the prepaid
 * credit, daily, usage and balance figures are Double. endingBalance, prepaidCharges,
 * prepaidPayments and prepaidTaxes are String, and totalAdjustments is Object. Alongside the
 * parsed data it keeps a local selection flag, isSelected, which has no annotation and starts
 * false.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

public class BillHistItem {

    /**
     * Ids and invoice number use Long so values past the Integer limit of 2147483647 still fit; a
     * missing key leaves null.
     */
    @SerializedName("billID")
    private  Long billID;
    @SerializedName("statementID")
    private Long statementID;
    @SerializedName("invoiceNumber")
    private  Long invoiceNumber ;
    @SerializedName("previousBalance")
    private Double previousBalance;
    @SerializedName("currentCharges")
    private Double currentCharges;
    @SerializedName("numberOfPayments")
    private  Integer numberOfPayments;
    /**
     * Object-typed, so Gson picks the type from the token: a JSON number such as 15 arrives as
     * Double 15.0, text as String, and an object as a map.
     */
    @SerializedName("totalAdjustments")
    private Object totalAdjustments;
    /**
     * String-typed, but Gson's string reading also accepts a JSON number token and keeps its text.
     * A value of 42.5 therefore becomes "42.5" and must be parsed before any arithmetic, as with
     * the other String amounts here.
     */
    @SerializedName("endingBalance")
    private String endingBalance;
    @SerializedName("prepaidCharges")
    private String prepaidCharges;

    @SerializedName("prepaidCredits")
    private Double prepaidCredits;

    @SerializedName("prepaidDailyTotal")
    private Double  prepaidDailyTotal;

    @SerializedName("prepaidPayments")
    private String  prepaidPayments; 

    @SerializedName("prepaidTaxes")
    private String  prepaidTaxes ;

    @SerializedName("prepaidUsageDollars")
    private Double prepaidUsageDollars;

    /**
     * Boxed Integer: absent in the JSON means null, and unboxing it for arithmetic throws
     * NullPointerException.
     */
    @SerializedName("daysOfService")
    private Integer daysOfService;

    @SerializedName("usage")
    private Double usage;
    @SerializedName("prepaidBalance")
    private Double prepaidBalance;
    @SerializedName("billType")
    private String billType;

    /**
     * The two URL fields, billViewDownLoadUrl and billViewURL, are stored separately and returned
     * exactly as received.
     */
    @SerializedName("billViewDownLoadUrl")
    private String billViewDownLoadUrl;
    @SerializedName("dueDate")
    private String dueDate;
    @SerializedName("billDate")
    private String  billDate;
    @SerializedName("billViewURL")
    private String  billViewURL;

    /**
     * Not annotated, so it appears under its own name if Gson writes this object. The initializer
     * sets false whenever the object is built through its no-argument constructor, which Gson uses
     * for a class that has one, as this class does.
     */
    private Boolean isSelected = false;

    public Long getBillID() {
        return billID;
    }

    public void setBillID(Long billID) {
        this.billID = billID;
    }

    public Long getStatementID() {
        return statementID;
    }

    public void setStatementID(Long statementID) {
        this.statementID = statementID;
    }

    public Long getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(Long invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public Double getPreviousBalance() {
        return previousBalance;
    }

    public void setPreviousBalance(Double previousBalance) {
        this.previousBalance = previousBalance;
    }

    public Double getCurrentCharges() {
        return currentCharges;
    }

    public void setCurrentCharges(Double currentCharges) {
        this.currentCharges = currentCharges;
    }

    public Integer getNumberOfPayments() {
        return numberOfPayments;
    }

    public void setNumberOfPayments(Integer numberOfPayments) {
        this.numberOfPayments = numberOfPayments;
    }

    public Object getTotalAdjustments() {
        return totalAdjustments;
    }

    public void setTotalAdjustments(Object totalAdjustments) {
        this.totalAdjustments = totalAdjustments;
    }

    public String getEndingBalance() {
        return endingBalance;
    }

    public void setEndingBalance(String endingBalance) {
        this.endingBalance = endingBalance;
    }

    public String getPrepaidCharges() {
        return prepaidCharges;
    }

    public void setPrepaidCharges(String prepaidCharges) {
        this.prepaidCharges = prepaidCharges;
    }

    public Double getPrepaidCredits() {
        return prepaidCredits;
    }

    public void setPrepaidCredits(Double prepaidCredits) {
        this.prepaidCredits = prepaidCredits;
    }

    public Double getPrepaidDailyTotal() {
        return prepaidDailyTotal;
    }

    public void setPrepaidDailyTotal(Double prepaidDailyTotal) {
        this.prepaidDailyTotal = prepaidDailyTotal;
    }

    public String getPrepaidPayments() {
        return prepaidPayments;
    }

    public void setPrepaidPayments(String prepaidPayments) {
        this.prepaidPayments = prepaidPayments;
    }

    public String getPrepaidTaxes() {
        return prepaidTaxes;
    }

    public void setPrepaidTaxes(String prepaidTaxes) {
        this.prepaidTaxes = prepaidTaxes;
    }

    public Double getPrepaidUsageDollars() {
        return prepaidUsageDollars;
    }

    public void setPrepaidUsageDollars(Double prepaidUsageDollars) {
        this.prepaidUsageDollars = prepaidUsageDollars;
    }

    public Integer getDaysOfService() {
        return daysOfService;
    }

    public void setDaysOfService(Integer daysOfService) {
        this.daysOfService = daysOfService;
    }

    public String getBillViewURL() {
        return billViewURL;
    }

    public void setBillViewURL(String billViewURL) {
        this.billViewURL = billViewURL;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public Double getUsage() {
        return usage;
    }

    public void setUsage(Double usage) {
        this.usage = usage;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getBillViewDownLoadUrl() {
        return billViewDownLoadUrl;
    }

    public void setBillViewDownLoadUrl(String billViewDownLoadUrl) {
        this.billViewDownLoadUrl = billViewDownLoadUrl;
    }

    /**
     * Named getSelected/setSelected, so bean tools see a property called selected rather than
     * isSelected; a caller can still set the Boolean to null.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public Double getPrepaidBalance() {
        return prepaidBalance;
    }

    public void setPrepaidBalance(Double prepaidBalance) {
        this.prepaidBalance = prepaidBalance;
    }
}
