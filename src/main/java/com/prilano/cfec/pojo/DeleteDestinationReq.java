/*
 * Carries a member number, account number, an email-or-phone value and a transport type as one
 * JSON request object; Gson writes the fields under their @SerializedName keys and by default
 * leaves out any that are null.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

public class DeleteDestinationReq {

    @SerializedName("accountNumber")
    private Long accountNumber;
    @SerializedName("memberNumber")
    private Long memberNumber;
    @SerializedName("emailOrPhone")
    private String emailOrPhone;
    @SerializedName("transportType")
    private String transportType;

    /**
     * Takes memberNumber first although accountNumber is declared first; both are Long, so swapped
     * arguments compile without error. With no no-arg constructor, Gson would build instances
     * without running this constructor if it deserialized the class.
     */
    public DeleteDestinationReq(Long memberNumber, Long accountNumber, String emailOrPhone, String transportType) {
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

}
