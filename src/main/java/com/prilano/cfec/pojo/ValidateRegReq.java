/*
 * Carries a registration-validation request that Gson writes or reads as JSON, holding a validator
 * resource string, a numeric verification code and an account number.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidateRegReq {
    @SerializedName("validatorResource")
    @Expose
    private String validatorResource;
    /**
     * Stored as a Long, so leading zeros are lost: 00123 and 123 become the same value.
     */
    @SerializedName("verificationCode")
    @Expose
    private Long verificationCode;
    @SerializedName("accountNumber")
    @Expose
    private Long accountNumber;

    /**
     *
     * @return
     * The accountNumber
     */
    public Long getAccountNumber() {
        return accountNumber;
    }

    /**
     *
     * @param accountNumber
     * The accountNumber
     */
    public void setAccountNumber(Long accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     *
     * @return
     * The validatorResource
     */
    public String getValidatorResource() {
        return validatorResource;
    }

    /**
     *
     * @param validatorResource
     * The validatorResource
     */
    public void setValidatorResource(String validatorResource) {
        this.validatorResource = validatorResource;
    }

    /**
     *
     * @return
     * The verificationCode
     */
    public Long getVerificationCode() {
        return verificationCode;
    }

    /**
     *
     * @param verificationCode
     * The verificationCode
     */
    public void setVerificationCode(Long verificationCode) {
        this.verificationCode = verificationCode;
    }

}
