/*
 * Gson maps one account's JSON onto these fields, key for key, covering identity, status text,
 * address parts, money amounts, eligibility flags and dates kept as Strings. Most money and flag
 * fields are boxed Double and Boolean, which stay null when a key is absent or null, while three
 * amounts are primitive double and read as 0.0 in that case. @Expose matters only if the Gson
 * instance is built to exclude unexposed fields, and every field here carries it. Gson reads and
 * writes the fields directly, so renaming an accessor does not change the JSON.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuickPayAccount {
    /**
     * Long, so a missing key gives null and unboxing it to long throws NullPointerException; the
     * payment line item keeps its account number as a String, so values passed between them need
     * converting.
     */
    @SerializedName("accountNumber")
    @Expose
    private Long accountNumber;
    @SerializedName("accountStatus")
    @Expose
    private String accountStatus;
    @SerializedName("accountType")
    @Expose
    private String accountType;
    @SerializedName("serviceAddress")
    @Expose
    private String serviceAddress;
    /**
     * Display text kept as sent; it is separate from the isPrepaidAccount flag, and nothing here
     * keeps the two in agreement.
     */
    @SerializedName("prepaidLabel")
    @Expose
    private String prepaidLabel;
    @SerializedName("accountHolderName")
    @Expose
    private String accountHolderName;
    @SerializedName("spouseName")
    @Expose
    private String spouseName;
    /**
     * Stored as received; this class derives nothing, so the value arrives already set in the JSON
     * or through the setter.
     */
    @SerializedName("derivedStatus")
    @Expose
    private String derivedStatus;
    @SerializedName("arrangementMessage")
    @Expose
    private String arrangementMessage;
    /**
     * Boxed Double: null means the key was absent or null, which differs from a balance of 0.0;
     * unboxing null in arithmetic throws NullPointerException.
     */
    @SerializedName("accountBalance")
    @Expose
    private Double accountBalance; // Double
    @SerializedName("minimumPaymentDue")
    @Expose
    private Double minimumPaymentDue; // Double
    @SerializedName("reconnectFee")
    @Expose
    private Double reconnectFee; // Double
    @SerializedName("disconnectFee")
    @Expose
    private Double disconnectFee; // Double
    @SerializedName("additionalDeposit")
    @Expose
    private Double additionalDeposit; // Double
    @SerializedName("cutoffAmount")
    @Expose
    private Double cutoffAmount; // Double
    /**
     * Primitive, unlike the neighbouring boxed amounts: an absent or null key leaves 0.0, so a
     * real zero and a missing value look the same.
     */
    @SerializedName("prepaidReconnectAmount")
    @Expose
    private double prepaidReconnectAmount; // double
    @SerializedName("overPayAmount")
    @Expose
    private double overPayAmount; // double
    @SerializedName("liabilityConfirmationAmount")
    @Expose
    private double liabilityConfirmationAmount; // double
    @SerializedName("billAmount")
    @Expose
    private Double billAmount; // Double
    @SerializedName("pastDueAmount")
    @Expose
    private Double pastDueAmount; // Double
    @SerializedName("arrangementBalance")
    @Expose
    private Double arrangementBalance; // Double
    @SerializedName("netAccountBalance")
    @Expose
    private Double netAccountBalance; // Double
    /**
     * Boolean flags are tri-state: TRUE, FALSE, or null when the key is missing. Using the
     * getter's result directly in an if throws NullPointerException for null, so
     * Boolean.TRUE.equals(...) is the null-tolerant test.
     */
    @SerializedName("isPrepaidAccount")
    @Expose
    private Boolean isPrepaidAccount; // Boolean
    @SerializedName("nomoreCheck")
    @Expose
    private Boolean nomoreCheck; // Boolean
    @SerializedName("isEcheckEligible")
    @Expose
    private Boolean isEcheckEligible; // Boolean
    @SerializedName("isCcEligible")
    @Expose
    private Boolean isCcEligible; // Boolean
    @SerializedName("showLiabilityConfirmation")
    @Expose
    private Boolean showLiabilityConfirmation; // Boolean
    @SerializedName("isPrimaryAccount")
    @Expose
    private Boolean isPrimaryAccount; // Boolean
    /**
     * Dates are kept as the raw JSON strings; no format is enforced here.
     */
    @SerializedName("dueDate")
    @Expose
    private String dueDate;
    @SerializedName("draftDate")
    @Expose
    private String draftDate;
    /**
     * Boxed like the other flags, so it is null when the key is absent.
     */
    @SerializedName("allowedArrangement")
    @Expose
    private Boolean allowedArrangement;
    /**
     * City, state and zip are held apart from serviceAddress; nothing here keeps them consistent
     * with it.
     */
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("zip")
    @Expose
    private String zip;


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

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public String getPrepaidLabel() {
        return prepaidLabel;
    }

    public void setPrepaidLabel(String prepaidLabel) {
        this.prepaidLabel = prepaidLabel;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public String getSpouseName() {
        return spouseName;
    }

    public void setSpouseName(String spouseName) {
        this.spouseName = spouseName;
    }

    public String getDerivedStatus() {
        return derivedStatus;
    }

    public void setDerivedStatus(String derivedStatus) {
        this.derivedStatus = derivedStatus;
    }

    public String getArrangementMessage() {
        return arrangementMessage;
    }

    public void setArrangementMessage(String arrangementMessage) {
        this.arrangementMessage = arrangementMessage;
    }

    /**
     * Returns the stored reference, so a null balance passes straight through to the caller.
     */
    public Double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(Double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public Double getMinimumPaymentDue() {
        return minimumPaymentDue;
    }

    public void setMinimumPaymentDue(Double minimumPaymentDue) {
        this.minimumPaymentDue = minimumPaymentDue;
    }

    public Double getReconnectFee() {
        return reconnectFee;
    }

    public void setReconnectFee(Double reconnectFee) {
        this.reconnectFee = reconnectFee;
    }

    public Double getDisconnectFee() {
        return disconnectFee;
    }

    public void setDisconnectFee(Double disconnectFee) {
        this.disconnectFee = disconnectFee;
    }

    public Double getAdditionalDeposit() {
        return additionalDeposit;
    }

    public void setAdditionalDeposit(Double additionalDeposit) {
        this.additionalDeposit = additionalDeposit;
    }

    public Double getCutoffAmount() {
        return cutoffAmount;
    }

    public void setCutoffAmount(Double cutoffAmount) {
        this.cutoffAmount = cutoffAmount;
    }

    /**
     * Returns 0.0 rather than null when the JSON lacked this amount.
     */
    public double getPrepaidReconnectAmount() {
        return prepaidReconnectAmount;
    }

    public void setPrepaidReconnectAmount(double prepaidReconnectAmount) {
        this.prepaidReconnectAmount = prepaidReconnectAmount;
    }

    public double getOverPayAmount() {
        return overPayAmount;
    }

    public void setOverPayAmount(double overPayAmount) {
        this.overPayAmount = overPayAmount;
    }

    public double getLiabilityConfirmationAmount() {
        return liabilityConfirmationAmount;
    }

    public void setLiabilityConfirmationAmount(double liabilityConfirmationAmount) {
        this.liabilityConfirmationAmount = liabilityConfirmationAmount;
    }

    public Double getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(Double billAmount) {
        this.billAmount = billAmount;
    }

    public Double getPastDueAmount() {
        return pastDueAmount;
    }

    public void setPastDueAmount(Double pastDueAmount) {
        this.pastDueAmount = pastDueAmount;
    }

    public Double getArrangementBalance() {
        return arrangementBalance;
    }

    public void setArrangementBalance(Double arrangementBalance) {
        this.arrangementBalance = arrangementBalance;
    }

    public Double getNetAccountBalance() {
        return netAccountBalance;
    }

    public void setNetAccountBalance(Double netAccountBalance) {
        this.netAccountBalance = netAccountBalance;
    }

    /**
     * Named isPrepaidAccount but returns a boxed Boolean, so it yields null when the field is
     * unset; callers must not unbox it unchecked.
     */
    public Boolean isPrepaidAccount() {
        return isPrepaidAccount;
    }

    public void setPrepaidAccount(Boolean prepaidAccount) {
        isPrepaidAccount = prepaidAccount;
    }

    public Boolean getNomoreCheck() {
        return nomoreCheck;
    }

    public void setNomoreCheck(Boolean nomoreCheck) {
        this.nomoreCheck = nomoreCheck;
    }

    /**
     * The getter drops the is prefix, but the JSON key is still isEcheckEligible.
     */
    public Boolean getEcheckEligible() {
        return isEcheckEligible;
    }

    public void setEcheckEligible(Boolean echeckEligible) {
        isEcheckEligible = echeckEligible;
    }

    public Boolean getCcEligible() {
        return isCcEligible;
    }

    public void setCcEligible(Boolean ccEligible) {
        isCcEligible = ccEligible;
    }

    public Boolean getShowLiabilityConfirmation() {
        return showLiabilityConfirmation;
    }

    public void setShowLiabilityConfirmation(Boolean showLiabilityConfirmation) {
        this.showLiabilityConfirmation = showLiabilityConfirmation;
    }

    /**
     * Same pattern as the eCheck flag: the method drops the prefix, while the JSON key stays
     * isPrimaryAccount.
     */
    public Boolean getPrimaryAccount() {
        return isPrimaryAccount;
    }

    public void setPrimaryAccount(Boolean primaryAccount) {
        isPrimaryAccount = primaryAccount;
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

    public Boolean getAllowedArrangement() {
        return allowedArrangement;
    }

    public void setAllowedArrangement(Boolean allowedArrangement) {
        this.allowedArrangement = allowedArrangement;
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
}
