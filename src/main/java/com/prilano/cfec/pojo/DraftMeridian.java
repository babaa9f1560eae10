package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Bank draft for one or more accounts, posted to the main server rather than the payment gateway.
 * Each entry of draftAccounts carries the account, the action and the draft method and day;
 * draftType is "Checking" or "Savings".
 */
public class DraftMeridian {

    @SerializedName("draftAccounts")
    @Expose
    private List<InitPayAccDraft> draftAccounts = null;
    @SerializedName("memberNumber")
    @Expose
    private Integer memberNumber;
    @SerializedName("draftType")
    @Expose
    private String draftType;
    @SerializedName("routingNumber")
    @Expose
    private String routingNumber;
    @SerializedName("bankAccountNumber")
    @Expose
    private String bankAccountNumber;
    @SerializedName("bankName")
    @Expose
    private String bankName;

    public void setDraftAccounts(List<InitPayAccDraft> draftAccounts) {
        this.draftAccounts = draftAccounts;
    }

    public void setMemberNumber(Integer memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setDraftType(String draftType) {
        this.draftType = draftType;
    }

    public void setRoutingNumber(String routingNumber) {
        this.routingNumber = routingNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
