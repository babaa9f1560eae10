package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The only constructor takes all four values, so there is no no-argument constructor. Null may
 * still be passed for any of them, and Gson leaves null fields out when serializing.
 */
public class VerifyDestinationReq {
    @SerializedName("memberNumber")
    private Long memberNumber;
    @SerializedName("accountNumber")
    private Long accountNumber;
    @SerializedName("destinationId")
    private Long destinationId;
    /**
     * A String, so the code is sent as a JSON string exactly as given, leading zeros included.
     */
    @SerializedName("verificationCode")
    private String verificationCode;

    public VerifyDestinationReq(Long memberNumber, Long accountNumber, Long destinationId, String verificationCode) {
        this.memberNumber = memberNumber;
        this.accountNumber = accountNumber;
        this.destinationId = destinationId;
        this.verificationCode = verificationCode;
    }

    /**
     * return memberNumber
     *
     * @return value of memberNumber
     */
    public Long getMemberNumber() {
        return memberNumber;
    }

    /**
     * @param memberNumber value of memberNumber
     */
    public void setMemberNumber(Long memberNumber) {
        this.memberNumber = memberNumber;
    }

    /**
     * return accountNumber
     *
     * @return value of accountNumber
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
     * return destinationId
     *
     * @return value of destinationId
     */
    public Long getDestinationId() {
        return destinationId;
    }

    /**
     * @param destinationId value of destinationId
     */
    public void setDestinationId(Long destinationId) {
        this.destinationId = destinationId;
    }

    /**
     * return verificationCode
     *
     * @return value of verificationCode
     */
    public String getVerificationCode() {
        return verificationCode;
    }

    /**
     * @param verificationCode value of verificationCode
     */
    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
