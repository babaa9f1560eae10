/*
 * Holds an account holder's contact record as Gson reads it from a reply and writes it into a
 * request: member and account numbers, name parts, street address parts, zip, phones and phone
 * types. Every field is a reference type that starts null, and with Gson's default settings nulls
 * are left out when writing, so a body carries only what was received or set. Getters and setters
 * cover each field except phoneTypes, which has only a getter, and getFormatZip derives the
 * display form of the zip.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Contact record of an account holder: name, service address, phones and the phone types the
 * phones may have. ContactRequest extends it, so the update body carries the same keys.
 */
public class ContactsInfo {

    /**
     * Boxed like accountNumber, so a number never set stays null rather than 0 and is left out of
     * a body built from this class.
     */
    @SerializedName("memberNumber")
    @Expose
    private Long memberNumber;
    @SerializedName("accountNumber")
    @Expose
    private Long accountNumber;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("middleName")
    @Expose
    private String middleName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("streetNumber")
    @Expose
    private String streetNumber;
    @SerializedName("streetName")
    @Expose
    private String streetName;
    @SerializedName("streetType")
    @Expose
    private String streetType;
    @SerializedName("unit")
    @Expose
    private String unit;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("zip")
    @Expose
    private String zip;
    /**
     * The list Gson builds can be added to; the phone screens add new numbers to it.
     */
    @SerializedName("contactPhones")
    @Expose
    private List<ContactPhone> contactPhones = null;
    /**
     * Has a getter but no setter, so only Gson fills it from a reply; a ContactRequest the screens
     * build leaves it null and out of the body.
     */
    @SerializedName("phoneTypes")
    @Expose
    private List<PhoneType> phoneTypes = null;

    public Long getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(Long memberNumber) {
        this.memberNumber = memberNumber;
    }

    public Long getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(Long accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getStreetType() {
        return streetType;
    }

    public void setStreetType(String streetType) {
        this.streetType = streetType;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    /**
     * The zip for display: a 9-digit zip as "12345-6789", any other value as it is, and "" when
     * there is none.
     */
    public String getFormatZip() {
        // Returns "" rather than null, so callers can display or concatenate the result directly.
        if (zip == null) {
            return "";
        }
        // Only a length of exactly 9 gets the dash: "123456789" becomes "12345-6789", while a
        // 5-character "12345" falls through and is returned unchanged.
        if (zip.length() == 9) {
            return zip.substring(0, 5) + "-" + zip.substring(5);
        }
        return zip;
    }

    public List<ContactPhone> getContactPhones() {
        return contactPhones;
    }

    /**
     * Replaces the list reference itself; the previous list is neither copied nor merged.
     */
    public void setContactPhones(List<ContactPhone> contactPhones) {
        this.contactPhones = contactPhones;
    }

    public List<PhoneType> getPhoneTypes() {
        return phoneTypes;
    }
}
