/*
 * Receives a card payment result that Gson parses from PascalCase JSON keys. It exposes the
 * status, the tracking and authorization identifiers, the amounts and the card details the
 * response returns. Every field is boxed, so a key missing from the response leaves its field null
 * rather than zero or false, and callers that unbox must check first. Unlike the request, expiry
 * month and year arrive as Integer and the amounts as Double, so text formatting such as a leading
 * zero is not kept.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentResponseCC {

    /**
     * The key here is ClientReferenceNumber while the card request sends ClientReferenceId; Gson
     * matches keys case-sensitively and exactly, so only "ClientReferenceNumber" fills this field.
     */
    @SerializedName("ClientReferenceNumber")
    @Expose
    private String clientReferenceNumber;
    /**
     * An Integer, so unboxing a null code into an int throws NullPointerException; a null check or
     * equals avoids that.
     */
    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;
    /**
     * Kept as an opaque String and never parsed here.
     */
    @SerializedName("SedcTrackingId")
    @Expose
    private String sedcTrackingId;
    @SerializedName("NameOnCard")
    @Expose
    private String nameOnCard;
    /**
     * A Double parsed from a JSON number; a value such as 10.1 is held as the nearest binary
     * double, not exactly.
     */
    @SerializedName("Amount")
    @Expose
    private Double amount;
    /**
     * A String, so a code with a leading zero such as 02134 stays intact.
     */
    @SerializedName("Zip")
    @Expose
    private String zip;
    @SerializedName("ExpiryYear")
    @Expose
    private Integer expiryYear;
    @SerializedName("HostTransactionId")
    @Expose
    private String hostTransactionId;
    /**
     * An Integer, so a month of July reads back as 7, not "07"; producing two-digit text needs
     * explicit formatting.
     */
    @SerializedName("ExpiryMonth")
    @Expose
    private Integer expiryMonth;
    @SerializedName("BillAmount")
    @Expose
    private Double billAmount;
    @SerializedName("ConvenienceFee")
    @Expose
    private Double convenienceFee;
    /**
     * Held as returned; nothing in this class relates it to the status code.
     */
    @SerializedName("AuthorizationCode")
    @Expose
    private String authorizationCode;
    @SerializedName("StatusMessage")
    @Expose
    private String statusMessage;
    @SerializedName("CustomerAccountNumber")
    @Expose
    private String customerAccountNumber;
    /**
     * A String, so digits such as "0042" keep their leading zeros.
     */
    @SerializedName("LastFourDigitsOfCard")
    @Expose
    private String lastFourDigitsOfCard;
    /**
     * The card type is free text from the response; no mapping to an enum happens here.
     */
    @SerializedName("CardTypeName")
    @Expose
    private String cardTypeName;

    /**
     * @return The clientReferenceNumber
     */
    public String getClientReferenceNumber() {
        return clientReferenceNumber;
    }

    /**
     * @param clientReferenceNumber The ClientReferenceNumber
     */
    public void setClientReferenceNumber(String clientReferenceNumber) {
        this.clientReferenceNumber = clientReferenceNumber;
    }

    /**
     * @return The amount
     */
    public Double getAmount() {
        return amount;
    }

    /**
     * @param amount The Amount
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /**
     * @return The billAmount
     */
    public Double getBillAmount() {
        return billAmount;
    }

    /**
     * @param billAmount The BillAmount
     */
    public void setBillAmount(Double billAmount) {
        this.billAmount = billAmount;
    }

    /**
     * @return The convenienceFee
     */
    public Double getConvenienceFee() {
        return convenienceFee;
    }

    /**
     * @param convenienceFee The ConvenienceFee
     */
    public void setConvenienceFee(Double convenienceFee) {
        this.convenienceFee = convenienceFee;
    }


    /**
     * @return The authorizationCode
     */
    public String getAuthorizationCode() {
        return authorizationCode;
    }

    /**
     * @param authorizationCode The authorizationCode
     */
    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    /**
     * @return The statusMessage
     */
    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * @param statusMessage The StatusMessage
     */
    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /**
     * @return The statusCode
     */
    public Integer getStatusCode() {
        return statusCode;
    }

    /**
     * @param statusCode The StatusCode
     */
    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * @return The hostTransactionId
     */
    public String getHostTransactionId() {
        return hostTransactionId;
    }

    /**
     * @param hostTransactionId The HostTransactionId
     */
    public void setHostTransactionId(String hostTransactionId) {
        this.hostTransactionId = hostTransactionId;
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
     * @return The lastFourDigitsOfCard
     */
    public String getLastFourDigitsOfCard() {
        return lastFourDigitsOfCard;
    }

    /**
     * @param lastFourDigitsOfCard The LastFourDigitsOfCard
     */
    public void setLastFourDigitsOfCard(String lastFourDigitsOfCard) {
        this.lastFourDigitsOfCard = lastFourDigitsOfCard;
    }

    /**
     * @return The cardTypeName
     */
    public String getCardTypeName() {
        return cardTypeName;
    }

    /**
     * @param cardTypeName The CardTypeName
     */
    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    /**
     * @return The sedcTrackingId
     */
    public String getSedcTrackingId() {
        return sedcTrackingId;
    }

    /**
     * @param sedcTrackingId The SedcTrackingId
     */
    public void setSedcTrackingId(String sedcTrackingId) {
        this.sedcTrackingId = sedcTrackingId;
    }

    /**
     * @return The expiryMonth
     */
    public Integer getExpiryMonth() {
        return expiryMonth;
    }

    /**
     * @param expiryMonth The ExpiryMonth
     */
    public void setExpiryMonth(Integer expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    /**
     * @return The expiryYear
     */
    public Integer getExpiryYear() {
        return expiryYear;
    }

    /**
     * @param expiryYear The ExpiryYear
     */
    public void setExpiryYear(Integer expiryYear) {
        this.expiryYear = expiryYear;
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

    public String getZip() {
        return zip;
    }


    /**
     * Plain setter; Gson fills the field directly on parse and does not call it.
     */
    public void setZip(String zip) {
        this.zip = zip;
    }


}
