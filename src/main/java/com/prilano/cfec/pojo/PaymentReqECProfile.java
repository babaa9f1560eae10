/*
 * Builds an eCheck payment request body with camelCase JSON keys, with each field tagged with
 * @SerializedName and @Expose.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentReqECProfile {

    /**
     * No constructor is declared, so every field starts null.
     */
    @SerializedName("clientReferenceId")
    @Expose
    private String clientReferenceId;
    @SerializedName("applicationId")
    @Expose
    private String applicationId;
    /**
     * convenienceFee stays a String, so the two amount fields in this request differ in JSON type.
     */
    @SerializedName("convenienceFee")
    @Expose
    private String convenienceFee;
    /**
     * A Double here, whereas PaymentReqCCProfile keeps billAmount as a String, so this one is
     * written as a JSON number.
     */
    @SerializedName("billAmount")
    @Expose
    private Double billAmount;
    @SerializedName("customerAccountNumber")
    @Expose
    private String customerAccountNumber;
    @SerializedName("customData")
    @Expose
    private String customData;
    /**
     * isPostbackRequired is read and written through getPostbackRequired and setPostbackRequired,
     * not the getIsPostbackRequired form that PaymentReqCCProfile uses.
     */
    @SerializedName("isPostbackRequired")
    @Expose
    private Boolean isPostbackRequired;

    public String getClientReferenceId() {
        return clientReferenceId;
    }

    public void setClientReferenceId(String clientReferenceId) {
        this.clientReferenceId = clientReferenceId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getConvenienceFee() {
        return convenienceFee;
    }

    public void setConvenienceFee(String convenienceFee) {
        this.convenienceFee = convenienceFee;
    }

    public Double getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(Double billAmount) {
        this.billAmount = billAmount;
    }

    public String getCustomerAccountNumber() {
        return customerAccountNumber;
    }

    public void setCustomerAccountNumber(String customerAccountNumber) {
        this.customerAccountNumber = customerAccountNumber;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    /**
     * Returns the wrapper, which is null until setPostbackRequired is called or the JSON supplies
     * it.
     */
    public Boolean getPostbackRequired() {
        return isPostbackRequired;
    }

    public void setPostbackRequired(Boolean postbackRequired) {
        isPostbackRequired = postbackRequired;
    }
}
