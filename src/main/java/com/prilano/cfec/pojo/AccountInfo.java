/*
 * Carries one account's summary as Gson reads it from JSON: identity and status, service location,
 * meters, balances and bill figures, payment flags, and cutoff and prepaid notices. Every field is
 * a boxed type, a String or an array, so any key missing from the JSON leaves that field null, and
 * callers must null-check before unboxing. Dates arrive and stay as strings, and no method here
 * parses, validates or computes anything. Each JSON key is bound by @SerializedName, so a Java
 * field can be renamed freely, but changing a key string breaks the mapping for that field.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

public class AccountInfo {

    /**
     * Boxed Long, so an absent accountNumber key yields null, and unboxing it into a long throws
     * NullPointerException.
     */
    @SerializedName("accountNumber")
    private Long accountNumber;

    @SerializedName("accountStatus")
    private String accountStatus;

    @SerializedName("derivedStatus")
    private String derivedStatus;

    @SerializedName("accountType")
    private String accountType;

    /**
     * These three flags are Boolean, not boolean, so each has three states: true, false, or null
     * when the key was missing.
     */
    @SerializedName("collectMeterReading")
    private Boolean collectMeterReading;

    @SerializedName("viewUsageHistory")
    private Boolean viewUsageHistory;

    /**
     * Read back through two accessor pairs, isPrepaidAccount/setIsPrepaidAccount and
     * getPrepaidAccount/setPrepaidAccount, which all touch this single field.
     */
    @SerializedName("isPrepaidAccount")
    private Boolean isPrepaidAccount;

    @SerializedName("serviceAddress")
    private String serviceAddress;

    @SerializedName("accountHolderName")
    private String accountHolderName;

    @SerializedName("spouseName")
    private String spouseName;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("zip")
    private String zip;

    @SerializedName("locationId")
    private String locationId;

    /**
     * Kept as the raw array from the JSON and may be null or empty; getMeters returns this same
     * array, so writing into the returned array changes this object.
     */
    @SerializedName("meters")
    private Long[] meters;

    /**
     * A separate single meter value stored as a String; nothing here keeps it in step with the
     * meters array.
     */
    @SerializedName("meterNumber")
    private String meterNumber;

    /**
     * Each balance and amount is stored as received; the class derives none of them from the
     * others, for example netAccountBalance is not computed from accountBalance and pastDueAmount.
     */
    @SerializedName("accountBalance")
    private Double accountBalance;

    @SerializedName("netAccountBalance")
    private Double netAccountBalance;

    /**
     * Bill, due, draft and payment dates are plain strings in whatever format the JSON carries;
     * comparing them as dates needs parsing elsewhere.
     */
    @SerializedName("billDate")
    private String billDate;

    @SerializedName("billAmount")
    private Double billAmount;

    @SerializedName("dueDate")
    private String dueDate;

    @SerializedName("draftDate")
    private String draftDate;

    @SerializedName("lastPaymentAmount")
    private Double lastPaymentAmount;

    @SerializedName("lastPaymentDate")
    private String lastPaymentDate;

    /**
     * Null here means the key was absent, which differs from false;
     * Boolean.TRUE.equals(getAutoPayExists()) treats both null and false as no.
     */
    @SerializedName("autoPayExists")
    private Boolean autoPayExists;

    @SerializedName("pastDueAmount")
    private Double pastDueAmount;

    /**
     * The Java name differs from the JSON key yearToDateBudgetDifference; the annotation, not the
     * field name, decides which key fills it.
     */
    @SerializedName("yearToDateBudgetDifference")
    private Double yearToDateBudgetDiff;

    @SerializedName("hasArrangement")
    private Boolean hasArrangement;

    @SerializedName("billingType")
    private String billingType;

    @SerializedName("hasSchedulePayment")
    private Boolean hasSchedulePayment;

    @SerializedName("outageStatus")
    private String outageStatus;

    /**
     * Filled from the key cutOffDate even though the field and its accessors spell it cutoffdate.
     */
    @SerializedName("cutOffDate")
    private String cutoffdate;

    @SerializedName("activeReturnedItems")
    private String activeReturnedItems;

    @SerializedName("cutOffMsg")
    private String cutOffMsg;

    @SerializedName("prepaidLabel")
    private String prepaidLabel;

    @SerializedName("prepaidDisconnectAlert")
    private String prepaidDisconnectAlert;

    /**
     * Stored as an opaque string; nothing here checks its form before it is handed out.
     */
    @SerializedName("meterSenseccUrl")
    private String meterSenseccUrl;

    public String getBillingType() {
        return billingType;
    }

    public void setBillingType(String billingType) {
        this.billingType = billingType;
    }

    public String getPrepaidDisconnectAlert() {
        return prepaidDisconnectAlert;
    }

    public void setPrepaidDisconnectAlert(String prepaidDisconnectAlert) {
        this.prepaidDisconnectAlert = prepaidDisconnectAlert;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public Long getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(Long accountNumber) {
        this.accountNumber = accountNumber;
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
     * Returns the same field as getPrepaidAccount. The result is a Boolean, so using it directly
     * in an if test throws NullPointerException when the key was absent.
     */
    public Boolean isPrepaidAccount() {
        return isPrepaidAccount;
    }

    /**
     * Writes the field that getPrepaidAccount and isPrepaidAccount both read, so a value set here
     * is visible through either getter.
     */
    public void setIsPrepaidAccount(Boolean isPrepaidAccount) {
        this.isPrepaidAccount = isPrepaidAccount;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public String getOutageStatus() {
        return outageStatus;
    }

    public void setOutageStatus(String outageStatus) {
        this.outageStatus = outageStatus;
    }

    public String getSpouseName() {
        return spouseName;
    }

    public void setSpouseName(String spouseName) {
        this.spouseName = spouseName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }

    /**
     * Returns the stored array itself, or null if none was set.
     */
    public Long[] getMeters() {
        return meters;
    }

    public void setMeters(Long[] meters) {
        this.meters = meters;
    }

    public Double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(Double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public Double getPastDueAmount() {
        return pastDueAmount;
    }

    public void setPastDueAmount(Double pastDueAmount) {
        this.pastDueAmount = pastDueAmount;
    }

    public Double getYearToDateBudgetDiff() {
        return yearToDateBudgetDiff;
    }

    public void setYearToDateBudgetDiff(Double yearToDateBudgetDiff) {
        this.yearToDateBudgetDiff = yearToDateBudgetDiff;
    }

    public Double getNetAccountBalance() {
        return netAccountBalance;
    }

    public void setNetAccountBalance(Double netAccountBalance) {
        this.netAccountBalance = netAccountBalance;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public Double getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(Double billAmount) {
        this.billAmount = billAmount;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getDraftDate() {
        return draftDate;
    }

    public void setDraftDate(String draftDate) {
        this.draftDate = draftDate;
    }

    public Double getLastPaymentAmount() {
        return lastPaymentAmount;
    }

    public void setLastPaymentAmount(Double lastPaymentAmount) {
        this.lastPaymentAmount = lastPaymentAmount;
    }

    public String getLastPaymentDate() {
        return lastPaymentDate;
    }

    public void setLastPaymentDate(String lastPaymentDate) {
        this.lastPaymentDate = lastPaymentDate;
    }

    /**
     * Second getter over isPrepaidAccount; it always agrees with isPrepaidAccount() because both
     * return the one field.
     */
    public Boolean getPrepaidAccount() {
        return isPrepaidAccount;
    }

    /**
     * Writes the same field as setIsPrepaidAccount; whichever setter ran last wins.
     */
    public void setPrepaidAccount(Boolean isPrepaidAccount) {
        this.isPrepaidAccount = isPrepaidAccount;
    }

    public Boolean getAutoPayExists() {
        return autoPayExists;
    }

    public void setAutoPayExists(Boolean autoPayExists) {
        this.autoPayExists = autoPayExists;
    }

    public String getDerivedStatus() {
        return derivedStatus;
    }

    public void setDerivedStatus(String derivedStatus) {
        this.derivedStatus = derivedStatus;
    }

    public Boolean getHasSchedulePayment() {
        return hasSchedulePayment;
    }

    public void setHasSchedulePayment(Boolean hasSchedulePayment) {
        this.hasSchedulePayment = hasSchedulePayment;
    }

    public Boolean getHasArrangement() {
        return hasArrangement;
    }

    public void setHasArrangement(Boolean hasArrangement) {
        this.hasArrangement = hasArrangement;
    }

    /**
     * Accessors keep the field's spelling cutoffdate, while the JSON key stays cutOffDate.
     */
    public String getCutoffdate() {
        return cutoffdate;
    }

    public void setCutoffdate(String cutoffdate) {
        this.cutoffdate = cutoffdate;
    }

    public String getCutOffMsg() {
        return cutOffMsg;
    }

    public void setCutOffMsg(String cutOffMsg) {
        this.cutOffMsg = cutOffMsg;
    }

    public String getPrepaidLabel() {
        return prepaidLabel;
    }

    public void setPrepaidLabel(String prepaidLabel) {
        this.prepaidLabel = prepaidLabel;
    }

    public String getActiveReturnedItems() {
        return activeReturnedItems;
    }

    public void setActiveReturnedItems(String activeReturnedItems) {
        this.activeReturnedItems = activeReturnedItems;
    }

    public String getMeterSenseccUrl() {
        return meterSenseccUrl;
    }

    public void setMeterSenseccUrl(String meterSenseccUrl) {
        this.meterSenseccUrl = meterSenseccUrl;
    }
}
