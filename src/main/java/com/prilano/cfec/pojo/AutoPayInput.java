/*
 * Maps an autopay request body: a member number, a last-four token string and the list of
 * AutoPayAccount entries.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AutoPayInput {
    @SerializedName("memberNumber")
    @Expose
    private Long memberNumber;
    @SerializedName("tokenLastFour")
    @Expose
    private String tokenLastFour;
    /**
     * Starts as null, not an empty list, so a missing key or an unset list leaves null and callers
     * must check before iterating. getAutoPayAccounts returns the stored list itself.
     */
    @SerializedName("autoPayAccounts")
    @Expose
    private List<AutoPayAccount> autoPayAccounts = null;


    public Long getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(Long memberNumber) {
        this.memberNumber = memberNumber;
    }

    public String getTokenLastFour() {
        return tokenLastFour;
    }

    public void setTokenLastFour(String tokenLastFour) {
        this.tokenLastFour = tokenLastFour;
    }

    public List<AutoPayAccount> getAutoPayAccounts() {
        return autoPayAccounts;
    }

    public void setAutoPayAccounts(List<AutoPayAccount> autoPayAccounts) {
        this.autoPayAccounts = autoPayAccounts;
    }

}
