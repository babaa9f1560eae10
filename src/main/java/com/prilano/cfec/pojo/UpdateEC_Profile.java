/*
 * Holds a bank-account profile update: a profile id, the account holder's name, transit and
 * account numbers, an account type, the customer account number, and a postback flag kept as a
 * string. It only stores values. Gson maps each field by its @SerializedName, and those keys mix
 * capitalized and lower-camel forms.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateEC_Profile {

    @SerializedName("ProfileId")
    @Expose
    private Integer ProfileId;
    @SerializedName("nameOnBankAccount")
    @Expose
    private String nameOnBankAccount;
    @SerializedName("bankTransitNumber")
    @Expose
    private String bankTransitNumber;
    @SerializedName("bankAccountNumber")
    @Expose
    private String bankAccountNumber;
    /**
     * The field is lower-case accountType, but its JSON key is AccountType.
     */
    @SerializedName("AccountType")
    @Expose
    private String accountType;
    @SerializedName("CustomerAccountNumber")
    @Expose
    private String CustomerAccountNumber;
    @SerializedName("IsPostbackRequired")
    private String IsPostbackRequired;

    public String getIsPostbackRequired() {
        return IsPostbackRequired;
    }

    public void setIsPostbackRequired(String isPostbackRequired) {
        IsPostbackRequired = isPostbackRequired;
    }

    public String getCustomerAccountNumber() {
        return CustomerAccountNumber;
    }

    public void setCustomerAccountNumber(String customerAccountNumber) {
        CustomerAccountNumber = customerAccountNumber;
    }

    public Integer getProfileId() {
        return ProfileId;
    }

    public void setProfileId(Integer profileId) {
        ProfileId = profileId;
    }

public String getAccountType() {
    return accountType;
}

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getNameOnBankAccount() {
        return nameOnBankAccount;
    }

    public void setNameOnBankAccount(String nameOnBankAccount) {
        this.nameOnBankAccount = nameOnBankAccount;
    }

    public String getBankTransitNumber() {
        return bankTransitNumber;
    }

    public void setBankTransitNumber(String bankTransitNumber) {
        this.bankTransitNumber = bankTransitNumber;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

}
