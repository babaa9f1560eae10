/*
 * Holds a card profile update: customer account, name on card, Integer expiry month and year, full
 * card number, CVV, zip, card type, a postback flag and a CustomData string. Each field uses the
 * capitalized JSON key in its @SerializedName. ResCC_Profile carries only the last four digits and
 * a full billing address; this class carries the whole card number and CVV but only a zip.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

public class UpdateCC_Profile {

    @SerializedName("CustomerAccountNumber")
    private String CustomerAccountNumber;
    @SerializedName("NameOnCard")
    private String NameOnCard;
    @SerializedName("ExpiryMonth")
    private Integer ExpiryMonth;
    @SerializedName("ExpiryYear")
    private Integer ExpiryYear;
    /**
     * Card number and CVV are kept as strings, so any leading zeros in either value are preserved.
     */
    @SerializedName("CardAccountNumber")
    private String CardAccountNumber;
    @SerializedName("Cvv")
    private String Cvv;
    @SerializedName("Zip")
    private String Zip;
    @SerializedName("CardType")
    private String CardType;
    /**
     * IsPostbackRequired is a String rather than a boolean, so Gson writes it as a JSON string.
     * Because Gson skips null fields by default, an unset value is left out of the JSON.
     */
    @SerializedName("IsPostbackRequired")
    private String IsPostbackRequired;
    @SerializedName("CustomData")
    private String CustomData;

    public String getNameOnCard() {
        return NameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        NameOnCard = nameOnCard;
    }

    public Integer getExpiryMonth() {
        return ExpiryMonth;
    }

    public void setExpiryMonth(Integer expiryMonth) {
        ExpiryMonth = expiryMonth;
    }

    public Integer getExpiryYear() {
        return ExpiryYear;
    }

    public void setExpiryYear(Integer expiryYear) {
        ExpiryYear = expiryYear;
    }

    public String getCardAccountNumber() {
        return CardAccountNumber;
    }

    public void setCardAccountNumber(String cardAccountNumber) {
        CardAccountNumber = cardAccountNumber;
    }

    public String getCvv() {
        return Cvv;
    }

    public void setCvv(String cvv) {
        Cvv = cvv;
    }

    public String getZip() {
        return Zip;
    }

    public void setZip(String zip) {
        Zip = zip;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getCustomerAccountNumber() {
        return CustomerAccountNumber;
    }

    public void setCustomerAccountNumber(String customerAccountNumber) {
        CustomerAccountNumber = customerAccountNumber;
    }

    public String getIsPostbackRequired() {
        return IsPostbackRequired;
    }

    public void setIsPostbackRequired(String isPostbackRequired) {
        IsPostbackRequired = isPostbackRequired;
    }

    public String getCustomData() {
        return CustomData;
    }

    public void setCustomData(String customData) {
        CustomData = customData;
    }

}
