/*
 * Carries a card profile to be sent out: the customer account, card number, cardholder name,
 * expiry, card type, billing address, CVV and two free-form strings. Each field is bound by
 * @SerializedName to a capitalized JSON key that matches the field name exactly. Unlike the other
 * request classes these fields carry no @Expose. They are therefore written only by a Gson
 * instance that does not filter on that annotation.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

public class InputCC_Profile {
    @SerializedName("CustomerAccountNumber")
    private String CustomerAccountNumber;
    @SerializedName("CardAccountNumber")
    private String CardAccountNumber;
    @SerializedName("NameOnCard")
    private String NameOnCard;
    /**
     * Expiry month and year are boxed Integers with no range check, so whatever number is set,
     * including null, is stored and serialized as given.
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
    @SerializedName("Cvv")
    private String Cvv;
    /**
     * Held as a string rather than a boolean, so it is written as a quoted JSON value in whatever
     * form the caller supplies.
     */
    @SerializedName("IsPostbackRequired")
    private String IsPostbackRequired;

    public String getIsPostbackRequired() {
        return IsPostbackRequired;
    }

    /**
     * The setters assign without "this." because the capitalized field names differ from the
     * lowercase parameters, so no field is shadowed.
     */
    public void setIsPostbackRequired(String isPostbackRequired) {
        IsPostbackRequired = isPostbackRequired;
    }

    public String getCustomerAccountNumber() {
        return CustomerAccountNumber;
    }

    public String getCardAccountNumber() {
        return CardAccountNumber;
    }

    public String getNameOnCard() {
        return NameOnCard;
    }

    public Integer getExpiryMonth() {
        return ExpiryMonth;
    }

    public Integer getExpiryYear() {
        return ExpiryYear;
    }

    public String getCardType() {
        return CardType;
    }

    public String getStreet() {
        return Street;
    }

    public String getCity() {
        return City;
    }

    public String getState() {
        return State;
    }

    public String getZip() {
        return Zip;
    }

    public String getCustomData() {
        return CustomData;
    }

    public void setCustomerAccountNumber(String customerAccountNumber) {
        CustomerAccountNumber = customerAccountNumber;
    }

    public void setCardAccountNumber(String cardAccountNumber) {
        CardAccountNumber = cardAccountNumber;
    }

    public void setNameOnCard(String nameOnCard) {
        NameOnCard = nameOnCard;
    }

    public void setExpiryMonth(Integer expiryMonth) {
        ExpiryMonth = expiryMonth;
    }

    public void setExpiryYear(Integer expiryYear) {
        ExpiryYear = expiryYear;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setState(String state) {
        State = state;
    }

    public void setZip(String zip) {
        Zip = zip;
    }

    public void setCustomData(String customData) {
        CustomData = customData;
    }

    public String getCvv() {
        return Cvv;
    }

    public void setCvv(String cvv) {
        Cvv = cvv;
    }
}
