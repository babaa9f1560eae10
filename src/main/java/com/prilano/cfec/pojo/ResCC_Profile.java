/*
 * Holds a stored card profile as Gson maps it from JSON whose keys are the capitalized names given
 * in @SerializedName. It pairs the customer account with the card's last four digits, name on
 * card, expiry, card type, billing street, city, state and zip, plus a free-form CustomData
 * string. Every member is a private field with a plain getter and setter, so the object has no
 * rules of its own and keeps whatever values the parser or a caller puts in.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

public class ResCC_Profile {

    @SerializedName("CustomerAccountNumber")
    private String CustomerAccountNumber;
    /**
     * The Java field starts lower-case but the JSON key is LastFourDigitsOfCard. The annotation,
     * not the field name, decides the key, so renaming the field keeps the mapping while editing
     * the annotation string breaks it.
     */
    @SerializedName("LastFourDigitsOfCard")
    private String lastFourDigitsOfCard;
    @SerializedName("NameOnCard")
    private String NameOnCard;
    /**
     * Expiry month and year are boxed Integers, so a response that omits either key leaves it null
     * rather than 0.
     */
    @SerializedName("ExpiryMonth")
    private Integer ExpiryMonth;
    @SerializedName("ExpiryYear")
    private Integer ExpiryYear;
    @SerializedName("CardType")
    private String CardType;
    @SerializedName("Street")
    private String Street;
    @SerializedName("City")
    private String City;
    @SerializedName("State")
    private String State;
    @SerializedName("Zip")
    private String Zip;
    @SerializedName("CustomData")
    private String CustomData;

    public String getCustomerAccountNumber() {
        return CustomerAccountNumber;
    }

    public void setCustomerAccountNumber(String customerAccountNumber) {
        CustomerAccountNumber = customerAccountNumber;
    }

    public String getLastFourDigitsOfCard() {
        return lastFourDigitsOfCard;
    }

    public void setLastFourDigitsOfCard(String lastFourDigitsOfCard) {
        this.lastFourDigitsOfCard = lastFourDigitsOfCard;
    }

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

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getZip() {
        return Zip;
    }

    public void setZip(String zip) {
        Zip = zip;
    }

    public String getCustomData() {
        return CustomData;
    }

    public void setCustomData(String customData) {
        CustomData = customData;
    }

}
