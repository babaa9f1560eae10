package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Verification request detail
 */
public class VerificationReqDetl {
    /**
     * Carries the same validatorResource and accountNumber keys as ValidateRegReq, but no
     * verification code. Both fields stay null, and Gson leaves them out, until set.
     */
    @SerializedName("validatorResource")
    @Expose
    private String validatorResource;
    @SerializedName("accountNumber")
    @Expose
    private Long accountNumber;

    /**
     * @return the value of accountNumber
     */
    public Long getAccountNumber() {
        return accountNumber;
    }

    /**
     * @param accountNumber value of accountNumber
     */
    public void setAccountNumber(Long accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * @return the value of validatorResource
     */
    public String getValidatorResource() {
        return validatorResource;
    }

    /**
     * @param validatorResource value of validatorResource
     */
    public void setValidatorResource(String validatorResource) {
        this.validatorResource = validatorResource;
    }


}
