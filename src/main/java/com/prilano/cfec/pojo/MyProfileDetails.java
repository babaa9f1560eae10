/*
 * Holds a member's profile as read from and written back to JSON. It covers member and login
 * identifiers, user name and password, the chosen secret question and answer, a set of email and
 * paperless preference flags, and lists of accounts, secret questions and payment types. Gson
 * binds each field to the JSON key of the same name. The flags are boxed Booleans and the lists
 * start as null, so anything the JSON omits stays null after parsing. By Gson's default, such null
 * fields are also left out when the object is serialized again.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyProfileDetails {
    /**
     * The element type is Object, so each entry arrives in Gson's generic form, a map for a JSON
     * object or a Double for a number, and must be inspected before use.
     */
    @Expose
    @SerializedName("paymentTypes")
    private List<Object> paymentTypes = null;
    /**
     * Boxed Integer, so a member number above 2147483647 in the JSON cannot be read and fails the
     * parse, and an absent one stays null.
     */
    @Expose
    @SerializedName("memberNumber")
    private Integer memberNumber;
    @Expose
    @SerializedName("loginId")
    private String loginId;
    @Expose
    @SerializedName("userName")
    private String userName;
    /**
     * The password and secret answer are plain Strings held for the life of the object, and they
     * are serialized with the rest whenever it is written to JSON.
     */
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("secretQuestionId")
    private String secretQuestionId;
    @Expose
    @SerializedName("secretQuestionAnswer")
    private String secretQuestionAnswer;
    @Expose
    @SerializedName("secretQuestionDesc")
    private String secretQuestionDesc;
    /**
     * These preference flags are boxed, so testing one directly, as in if
     * (profile.getMarketingEmail()), throws a NullPointerException when the key was absent.
     */
    @Expose
    @SerializedName("paymentEmailReceived")
    private Boolean paymentEmailReceived;
    @Expose
    @SerializedName("hasPaperlessBilling")
    private Boolean hasPaperlessBilling;
    @Expose
    @SerializedName("hasPaperlessOther")
    private Boolean hasPaperlessOther;
    @Expose
    @SerializedName("serviceOrderEmailReceived")
    private Boolean serviceOrderEmailReceived;
    @Expose
    @SerializedName("electronicKit")
    private Boolean electronicKit;
    @Expose
    @SerializedName("marketingEmail")
    private Boolean marketingEmail;
    @Expose
    @SerializedName("phoneNumberMask")
    private Boolean phoneNumberMask;
    /**
     * Accounts and secret questions are typed lists, so Gson builds an AccountMyProfile or
     * SecretQuestion object for each element. An empty JSON array gives an empty list, while a
     * missing key leaves the field null.
     */
    @Expose
    @SerializedName("accounts")
    private List<AccountMyProfile> accounts = null;
    @Expose
    @SerializedName("secretQuestions")
    private List<SecretQuestion> secretQuestions = null;

    public Integer getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(Integer memberNumber) {
        this.memberNumber = memberNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSecretQuestionId() {
        return secretQuestionId;
    }

    public void setSecretQuestionId(String secretQuestionId) {
        this.secretQuestionId = secretQuestionId;
    }

    public String getSecretQuestionAnswer() {
        return secretQuestionAnswer;
    }

    public void setSecretQuestionAnswer(String secretQuestionAnswer) {
        this.secretQuestionAnswer = secretQuestionAnswer;
    }

    public String getSecretQuestionDesc() {
        return secretQuestionDesc;
    }

    public void setSecretQuestionDesc(String secretQuestionDesc) {
        this.secretQuestionDesc = secretQuestionDesc;
    }

    public Boolean getPaymentEmailReceived() {
        return paymentEmailReceived;
    }

    public void setPaymentEmailReceived(Boolean paymentEmailReceived) {
        this.paymentEmailReceived = paymentEmailReceived;
    }

    public Boolean getHasPaperlessBilling() {
        return hasPaperlessBilling;
    }

    public void setHasPaperlessBilling(Boolean hasPaperlessBilling) {
        this.hasPaperlessBilling = hasPaperlessBilling;
    }

    public Boolean getHasPaperlessOther() {
        return hasPaperlessOther;
    }

    public void setHasPaperlessOther(Boolean hasPaperlessOther) {
        this.hasPaperlessOther = hasPaperlessOther;
    }

    public Boolean getServiceOrderEmailReceived() {
        return serviceOrderEmailReceived;
    }

    public void setServiceOrderEmailReceived(Boolean serviceOrderEmailReceived) {
        this.serviceOrderEmailReceived = serviceOrderEmailReceived;
    }

    public Boolean getElectronicKit() {
        return electronicKit;
    }

    public void setElectronicKit(Boolean electronicKit) {
        this.electronicKit = electronicKit;
    }

    public Boolean getMarketingEmail() {
        return marketingEmail;
    }

    public void setMarketingEmail(Boolean marketingEmail) {
        this.marketingEmail = marketingEmail;
    }

    public Boolean getPhoneNumberMask() {
        return phoneNumberMask;
    }

    public void setPhoneNumberMask(Boolean phoneNumberMask) {
        this.phoneNumberMask = phoneNumberMask;
    }

    public List<AccountMyProfile> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<AccountMyProfile> accounts) {
        this.accounts = accounts;
    }

    public List<SecretQuestion> getSecretQuestions() {
        return secretQuestions;
    }

    public void setSecretQuestions(List<SecretQuestion> secretQuestions) {
        this.secretQuestions = secretQuestions;
    }

    public List<Object> getPaymentTypes() {
        return paymentTypes;
    }

    public void setPaymentTypes(List<Object> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
}
