/*
 * Request body that pairs a member number and an account number with one contact value and its
 * transport type, each mapped to its JSON key by @SerializedName. The constructor fills four
 * fields, and autoVerify stays false until setAutoVerify is called.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

public class RegisterDestinationReq {

    @SerializedName("accountNumber")
    private Long accountNumber;
    @SerializedName("memberNumber")
    private Long memberNumber;
    @SerializedName("emailOrPhone")
    private String emailOrPhone;
    @SerializedName("transportType")
    private String transportType;
    @SerializedName("autoVerify")
    private boolean autoVerify;

    /**
     * Parameters come member first, then account, the reverse of the field order, so new
     * RegisterDestinationReq(7L, 42L, ...) sets memberNumber to 7 and accountNumber to 42; under
     * Gson's default settings, null Longs are left out of the output.
     */
    public RegisterDestinationReq(Long memberNumber, Long accountNumber, String emailOrPhone, String transportType) {
        this.accountNumber = accountNumber;
        this.memberNumber = memberNumber;
        this.emailOrPhone = emailOrPhone;
        this.transportType = transportType;
    }

    public Long getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(Long accountNumber) {
        this.accountNumber = accountNumber;
    }

    public Long getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(Long memberNumber) {
        this.memberNumber = memberNumber;
    }

    public String getEmailOrPhone() {
        return emailOrPhone;
    }

    public void setEmailOrPhone(String emailOrPhone) {
        this.emailOrPhone = emailOrPhone;
    }

    public String getTransportType() {
        return transportType;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }

    public boolean isAutoVerify() {
        return autoVerify;
    }

    public void setAutoVerify(boolean autoVerify) {
        this.autoVerify = autoVerify;
    }
}
