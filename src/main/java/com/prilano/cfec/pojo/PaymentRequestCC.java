/*
 * Holds the body of a card payment request as a plain bean that Gson turns into JSON.
 * @SerializedName binds each field to a PascalCase key such as "CardAccountNumber". @Expose marks
 * every field, so a Gson built with excludeFieldsWithoutExposeAnnotation still writes all of them.
 * Callers fill the object through the setters and hand it to Gson, and nothing is validated or
 * derived, so values go out exactly as set. Every amount except the tax field is a String, so its
 * exact text, not a parsed number, reaches the JSON.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has no constructor, so every field starts as null until its setter is called.
 */
public class PaymentRequestCC {
    /**
     * The number is kept as a String, so leading zeros and the exact digit text survive, where a
     * long or double could drop or round them.
     */
    @SerializedName("CardAccountNumber")
    @Expose
    private String cardAccountNumber;
    /**
     * A String, so a value such as "012" keeps its leading zero.
     */
    @SerializedName("Cvv")
    @Expose
    private String cvv;
    /**
     * Month and year are strings, so "07" stays two characters; the response class reads these
     * keys back as Integer instead.
     */
    @SerializedName("ExpiryMonth")
    @Expose
    private String expiryMonth;
    @SerializedName("ExpiryYear")
    @Expose
    private String expiryYear;
    /**
     * A boxed Boolean: if it is left null, Gson's default settings leave the key out of the output
     * rather than writing false.
     */
    @SerializedName("IsPostbackRequired")
    @Expose
    private Boolean isPostbackRequired;
    @SerializedName("ClientId")
    @Expose
    private String ClientId;
    /**
     * A String rather than a number, so "25.00" is sent as that text, trailing zeros included,
     * where a Double would print 25.0.
     */
    @SerializedName("PaymentAmount")
    @Expose
    private String paymentAmount;
    @SerializedName("CustomerAccountNumber")
    @Expose
    private String customerAccountNumber;
    @SerializedName("ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("CustomData")
    @Expose
    private String customData;
    @SerializedName("CreateProfile")
    @Expose
    private Boolean createProfile;
    @SerializedName("NameOnCard")
    @Expose
    private String nameOnCard;
    @SerializedName("Zip")
    @Expose
    private String zip;
    @SerializedName("BillAmount")
    @Expose
    private String billAmount;
    /**
     * The only numeric amount in this class; Gson writes it as a JSON number such as 1.5 and
     * leaves it out while it is null.
     */
    @SerializedName("TaxIncludedInBillAmount")
    @Expose
    private Double taxIncludedInBillAmount;
    /**
     * Like the other string amounts, the fee is passed through as text, and nothing here checks
     * that it parses as a number.
     */
    @SerializedName("ConvenienceFee")
    @Expose
    private String convenienceFee;
    @SerializedName("ClientReferenceId")
    @Expose
    private String clientReferenceId;

    /**
     * @return The clientReferenceId
     */
    public String getClientReferenceId() {
        return clientReferenceId;
    }

    /**
     * @param clientReferenceId The clientReferenceId
     */
    public void setClientReferenceId(String clientReferenceId) {
        this.clientReferenceId = clientReferenceId;
    }

    /**
     * @return The cardAccountNumber
     */
    public String getCardAccountNumber() {
        return cardAccountNumber;
    }

    /**
     * @param cardAccountNumber The CardAccountNumber
     */
    public void setCardAccountNumber(String cardAccountNumber) {
        this.cardAccountNumber = cardAccountNumber;
    }

    /**
     * @return The expiryMonth
     */
    public String getExpiryMonth() {
        return expiryMonth;
    }

    /**
     * @param expiryMonth The ExpiryMonth
     */
    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    /**
     * @return The createProfile
     */
    public Boolean getCreateProfile() {
        return createProfile;
    }

    /**
     * @param createProfile The CreateProfile
     */
    public void setCreateProfile(Boolean createProfile) {
        this.createProfile = createProfile;
    }

    /**
     * @return The expiryYear
     */
    public String getExpiryYear() {
        return expiryYear;
    }

    /**
     * @param expiryYear The ExpiryYear
     */
    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    /**
     * @return The cvv
     */
    public String getCvv() {
        return cvv;
    }

    /**
     * @param cvv The Cvv
     */
    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    /**
     * @param paymentAmount The PaymentAmount
     */
    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    /**
     * @return The paymentAmount
     */
    public String getPaymentAmount() {
        return paymentAmount;
    }

    /**
     * @return The customerAccountNumber
     */
    public String getCustomerAccountNumber() {
        return customerAccountNumber;
    }

    /**
     * @param customerAccountNumber The CustomerAccountNumber
     */
    public void setCustomerAccountNumber(String customerAccountNumber) {
        this.customerAccountNumber = customerAccountNumber;
    }

    /**
     * @return The billAmount
     */
    public String getBillAmount() {
        return billAmount;
    }

    /**
     * @param billAmount The BillAmount
     */
    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    /**
     * @return The convenienceFee
     */
    public String getConvenienceFee() {
        return convenienceFee;
    }

    /**
     * @param convenienceFee The ConvenienceFee
     */
    public void setConvenienceFee(String convenienceFee) {
        this.convenienceFee = convenienceFee;
    }

    /**
     * @return The applicationId
     */
    public String getApplicationId() {
        return applicationId;
    }

    /**
     * @param applicationId The ApplicationId
     */
    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * @return The nameOnCard
     */
    public String getNameOnCard() {
        return nameOnCard;
    }

    /**
     * @param nameOnCard The NameOnCard
     */
    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    /**
     * @return The zip
     */
    public String getZip() {
        return zip;
    }

    /**
     * @param zip The Zip
     */
    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * @return The customData
     */
    public String getCustomData() {
        return customData;
    }

    /**
     * @param customData The CustomData
     */
    public void setCustomData(String customData) {
        this.customData = customData;
    }

    /********
     * @return The isPostbackRequired
     */
    public Boolean getIsPostbackRequired() {
        return isPostbackRequired;
    }


    /**
     * @param isPostbackRequired
     * The IsPostbackRequired
     */
    public void setIsPostbackRequired(Boolean isPostbackRequired) {
        this.isPostbackRequired = isPostbackRequired;
    }

    /**
     * @return The taxIncludedInBillAmount
     */
    public Double getTaxIncludedInBillAmount() {
        return taxIncludedInBillAmount;
    }

    /**
     * @param taxIncludedInBillAmount The TaxIncludedInBillAmount
     */
    public void setTaxIncludedInBillAmount(Double taxIncludedInBillAmount) {
        this.taxIncludedInBillAmount = taxIncludedInBillAmount;
    }

    /**
     * These accessors follow the capitalised field; Gson reads the field directly, so the accessor
     * names do not change the JSON.
     */
    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        // The assignment needs no "this." because the parameter clientId and the field ClientId
        // differ in case.
        ClientId = clientId;
    }
}
