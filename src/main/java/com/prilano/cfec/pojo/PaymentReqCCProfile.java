/*
 * Builds a card payment request body: each annotated field maps to a PascalCase JSON key such as
 * ClientReferenceId, and the six card fields carry no annotations. Amounts are mostly text, except
 * taxIncludedInBillAmount, which is a Double. The flags are Boolean wrappers that stay null until
 * set, so Gson's default serialization leaves them out.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentReqCCProfile {
    @SerializedName("ClientReferenceId")
    @Expose
    private String clientReferenceId;
    @SerializedName("ClientId")
    @Expose
    private String clientId;
    @SerializedName("CustomerAccountNumber")
    @Expose
    private String customerAccountNumber;
    @SerializedName("CreateProfile")
    @Expose
    private Boolean createProfile;
    /**
     * Bill amount and fees are Strings, so any formatting, such as the number of decimal places,
     * is whatever the caller puts in, and Gson sends them quoted.
     */
    @SerializedName("BillAmount")
    @Expose
    private String billAmount;
    @SerializedName("ConvenienceFee")
    @Expose
    private String convenienceFee;
    /**
     * A String, not a Boolean, so whatever text the caller sets is sent as a quoted value.
     */
    @SerializedName("ApplyClientServiceFee")
    @Expose
    private String applyClientServiceFee;
    @SerializedName("CustomData")
    @Expose
    private String customData;

    @SerializedName("ApplicationId")
    @Expose
    private String applicationId;
    /**
     * The field name cCMerchantId pairs with the accessors getCCMerchantId and setCCMerchantId;
     * the JSON key comes from the annotation, CCMerchantId.
     */
    @SerializedName("CCMerchantId")
    @Expose
    private String cCMerchantId;

    @SerializedName("BankNumber")
    @Expose
    private String bankNumber;
    /**
     * A Boolean wrapper, sent as a JSON true or false once set.
     */
    @SerializedName("IsPostbackRequired")
    @Expose
    private Boolean isPostbackRequired;

    /**
     * A Double, unlike billAmount, so Gson writes it as a JSON number rather than a string.
     */
    @SerializedName("TaxIncludedInBillAmount")
    @Expose
    private Double taxIncludedInBillAmount;

    private String CardAccountNumber;
    /**
     * Expiry month and year are separate Strings; any zero padding or digit count is up to the
     * caller.
     */
    private String ExpiryMonth;
    private String ExpiryYear;
    private String Cvv;
    private String NameOnCard;
    private String Zip;


    public String getClientReferenceId() {
        return clientReferenceId;
    }

    public void setClientReferenceId(String clientReferenceId) {
        this.clientReferenceId = clientReferenceId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getCustomerAccountNumber() {
        return customerAccountNumber;
    }

    public void setCustomerAccountNumber(String customerAccountNumber) {
        this.customerAccountNumber = customerAccountNumber;
    }

    public Boolean getCreateProfile() {
        return createProfile;
    }

    public void setCreateProfile(Boolean createProfile) {
        this.createProfile = createProfile;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getConvenienceFee() {
        return convenienceFee;
    }

    public void setConvenienceFee(String convenienceFee) {
        this.convenienceFee = convenienceFee;
    }

    public String getApplyClientServiceFee() {
        return applyClientServiceFee;
    }

    public void setApplyClientServiceFee(String applyClientServiceFee) {
        this.applyClientServiceFee = applyClientServiceFee;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getCCMerchantId() {
        return cCMerchantId;
    }

    public void setCCMerchantId(String cCMerchantId) {
        this.cCMerchantId = cCMerchantId;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public Boolean getIsPostbackRequired() {
        return isPostbackRequired;
    }

    public void setIsPostbackRequired(Boolean isPostbackRequired) {
        this.isPostbackRequired = isPostbackRequired;
    }

    public Double getTaxIncludedInBillAmount() {
        return taxIncludedInBillAmount;
    }

    public void setTaxIncludedInBillAmount(Double taxIncludedInBillAmount) {
        this.taxIncludedInBillAmount = taxIncludedInBillAmount;
    }


    public String getCardAccountNumber() {
        return CardAccountNumber;
    }

    /**
     * Setters for the capitalized fields assign without this because the lower-case parameter
     * names differ from the field names.
     */
    public void setCardAccountNumber(String cardAccountNumber) {
        CardAccountNumber = cardAccountNumber;
    }

    public String getExpiryMonth() {
        return ExpiryMonth;
    }

    public void setExpiryMonth(String expiryMonth) {
        ExpiryMonth = expiryMonth;
    }

    public String getExpiryYear() {
        return ExpiryYear;
    }

    public void setExpiryYear(String expiryYear) {
        ExpiryYear = expiryYear;
    }

    public String getCvv() {
        return Cvv;
    }

    public void setCvv(String cvv) {
        Cvv = cvv;
    }

    public String getNameOnCard() {
        return NameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        NameOnCard = nameOnCard;
    }

    public String getZip() {
        return Zip;
    }

    public void setZip(String zip) {
        Zip = zip;
    }
}
