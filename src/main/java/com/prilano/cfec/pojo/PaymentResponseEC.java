/*
 * Receives a bank-account payment result that Gson parses from PascalCase JSON keys. It holds the
 * status, messages, tracking and approval identifiers, amounts, the account details returned, and
 * a profile id. The status is a String and its text comes in ResponseMessage, whereas the card
 * response uses an integer StatusCode and StatusMessage, so code handling both kinds reads
 * different fields. Nothing is parsed or checked beyond Gson's binding, and keys that are absent
 * leave their fields null.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentResponseEC {
    /**
     * A text status, so comparing it means comparing strings, and equals is case-sensitive.
     */
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * An Integer, null when the response carries no ProfileId, so unboxing it needs a null check
     * first.
     */
    @SerializedName("ProfileId")
    @Expose
    private Integer profileId;
    @SerializedName("ConvenienceFee")
    @Expose
    private Double convenienceFee;
    /**
     * A Double; both amounts stay null when their keys are missing, rather than 0.0.
     */
    @SerializedName("Amount")
    @Expose
    private Double amount;
    @SerializedName("ResponseMessage")
    @Expose
    private String responseMessage;
    @SerializedName("SedcTrackingId")
    @Expose
    private String sedcTrackingId;
    @SerializedName("ApprovalCode")
    @Expose
    private String approvalCode;
    @SerializedName("AccountType")
    @Expose
    private String accountType;
    @SerializedName("BankAccountNumber")
    @Expose
    private String bankAccountNumber;
    /**
     * The raw string from the response; no date parsing happens here, so its format is whatever
     * the sender used.
     */
    @SerializedName("TransactionTimeStamp")
    @Expose
    private String transactionTimeStamp;
    @SerializedName("NameOnAccount")
    @Expose
    private String nameOnAccount;
    @SerializedName("BillAmount")
    @Expose
    private Double billAmount;
    @SerializedName("CustomerAccountNumber")
    @Expose
    private String customerAccountNumber;
    /**
     * Gson matches keys case-sensitively, so a lower-case "clientReferenceId", the key the bank
     * request uses, would not fill this field.
     */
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
     * @return The bankAccountNumber
     */
    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    /**
     * @param bankAccountNumber The BankAccountNumber
     */
    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    /**
     * @return The nameOnAccount
     */
    public String getNameOnAccount() {
        return nameOnAccount;
    }

    /**
     * @param nameOnAccount The NameOnAccount
     */
    public void setNameOnAccount(String nameOnAccount) {
        this.nameOnAccount = nameOnAccount;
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
     * @return The approvalCode
     */
    public String getApprovalCode() {
        return approvalCode;
    }

    /**
     * @param approvalCode The ApprovalCode
     */
    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    /**
     * @return The responseMessage
     */
    public String getResponseMessage() {
        return responseMessage;
    }

    /**
     * @param responseMessage The ResponseMessage
     */
    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The Status
     */
    public void setStatus(String status) {
        this.status = status;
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
     * @return The transactionTimeStamp
     */
    public String getTransactionTimeStamp() {
        return transactionTimeStamp;
    }

    /**
     * @param transactionTimeStamp The TransactionTimeStamp
     */
    public void setTransactionTimeStamp(String transactionTimeStamp) {
        this.transactionTimeStamp = transactionTimeStamp;
    }

    /**
     * @return The profileId
     */
    public Integer getProfileId() {
        return profileId;
    }

    /**
     * @param profileId The ProfileId
     */
    public void setProfileId(Integer profileId) {
        this.profileId = profileId;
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
}
