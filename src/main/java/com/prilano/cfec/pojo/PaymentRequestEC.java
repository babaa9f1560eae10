/*
 * Holds the body of a bank-account payment request for Gson, with account number, transit number,
 * account type, account holder name, amounts and profile flags. Most JSON keys are camelCase,
 * unlike the card request, but PaymentAmount and IsPostbackRequired keep PascalCase. Changing any
 * key here changes what the receiving side reads. The fee and bill amount are Double while the
 * payment amount is a String, so a single request mixes JSON numbers with quoted text.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentRequestEC {
    /**
     * Both the key and the field are capitalised, but Gson uses the annotation's key, so the
     * field's casing only affects the accessors below.
     */
    @SerializedName("PaymentAmount")
    @Expose
    private String PaymentAmount;

    /**
     * A String, which keeps any leading zeros in the account number that a numeric type would
     * drop.
     */
    @SerializedName("bankAccountNumber")
    @Expose
    private String bankAccountNumber;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    @SerializedName("accountType")
    @Expose
    private String accountType;
    @SerializedName("IsPostbackRequired")
    @Expose
    private Boolean isPostbackRequired;
    /**
     * The JSON key keeps the "is" prefix while the accessors drop it (getProfileBasedPayment);
     * Gson binds by field, so renaming the accessors leaves the JSON unchanged.
     */
    @SerializedName("isProfileBasedPayment")
    @Expose
    private Boolean isProfileBasedPayment;
    @SerializedName("clientReferenceId")
    @Expose
    private String clientReferenceId;
    @SerializedName("customerAccountNumber")
    @Expose
    private String customerAccountNumber;
    /**
     * Kept as a String, like the account number, so its digits are sent exactly as given.
     */
    @SerializedName("bankTransitNumber")
    @Expose
    private String bankTransitNumber;
    @SerializedName("applicationId")
    @Expose
    private String applicationId;
    @SerializedName("customData")
    @Expose
    private String customData;
    @SerializedName("createProfile")
    @Expose
    private Boolean createProfile;
    /**
     * A Double here, written as a JSON number such as 2.5, whereas the card request sends its fee
     * as a string.
     */
    @SerializedName("convenienceFee")
    @Expose
    private Double convenienceFee;
    @SerializedName("billAmount")
    @Expose
    private Double billAmount;
    /**
     * Boxed and reference fields left null are omitted by Gson's default settings, so an unset
     * name is absent from the JSON rather than empty.
     */
    @SerializedName("nameOnBankAccount")
    @Expose
    private String nameOnBankAccount;

    public String getClientReferenceId() {
        return clientReferenceId;
    }

    public void setClientReferenceId(String clientReferenceId) {
        this.clientReferenceId = clientReferenceId;
    }

    public String getBankTransitNumber() {
        return bankTransitNumber;
    }

    public void setBankTransitNumber(String bankTransitNumber) {
        this.bankTransitNumber = bankTransitNumber;
    }

    /**
     * @return The bankAccountNumber
     */
    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    /**
     * @param bankAccountNumber The bankAccountNumber
     */
    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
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
     * @return The profileBasedPayment
     */
    public Boolean getProfileBasedPayment() {
        return isProfileBasedPayment;
    }

    /**
     * @param profileBasedPayment The IsProfileBasedPayment
     */
    public void setProfileBasedPayment(Boolean profileBasedPayment) {
        // The assignment needs no "this." because the parameter name has no "is" prefix and so
        // differs from the field.
        isProfileBasedPayment = profileBasedPayment;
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
     * @return The nameOnBankAccount
     */
    public String getNameOnBankAccount() {
        return nameOnBankAccount;
    }

    /**
     * @param nameOnBankAccount The NameOnBankAccount
     */
    public void setNameOnBankAccount(String nameOnBankAccount) {
        this.nameOnBankAccount = nameOnBankAccount;
    }

    /**
     * @return The accountType
     */
    public String getAccountType() {
        return accountType;
    }

    /**
     * @param accountType The AccountType
     */
    public void setAccountType(String accountType) {
        this.accountType = accountType;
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

    /**
     * @return The postbackRequired
     */
    public Boolean getPostbackRequired() {
        return isPostbackRequired;
    }

    /**
     * @param postbackRequired The IsPostbackRequired
     */
    public void setPostbackRequired(Boolean postbackRequired) {
        // Same pattern as the profile flag: the accessor is named postbackRequired, while the
        // field and the JSON key keep their own names.
        isPostbackRequired = postbackRequired;
    }

    /**
     * @return The PaymentAmount
     */
    public String getPaymentAmount() {
        return PaymentAmount;
    }

    /**
     * @param paymentAmount The PaymentAmount
     */
    public void setPaymentAmount(String paymentAmount) {
        // Assigns the capitalised field; the parameter's lower-case name keeps the two apart.
        PaymentAmount = paymentAmount;
    }

}
