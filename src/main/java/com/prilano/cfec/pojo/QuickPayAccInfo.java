/*
 * Gson-mapped wrapper pairing one nested account record with a member number, an encrypted account
 * string and a quick-pay token; each JSON key matches its field name, and the nested object is
 * filled through the account type's own mappings.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuickPayAccInfo {
    /**
     * Stays null when the JSON has no account object, so callers must check it before reading its
     * fields.
     */
    @SerializedName("account")
    @Expose
    private QuickPayAccount account;
    @SerializedName("memberNumber")
    @Expose
    private String memberNumber;
    @SerializedName("encryptedAccount")
    @Expose
    private String encryptedAccount;
    @SerializedName("quickPayToken")
    @Expose
    private String quickPayToken;

    public QuickPayAccount getAccount() {
        return account;
    }

    public void setAccount(QuickPayAccount account) {
        this.account = account;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public String getEncryptedAccount() {
        return encryptedAccount;
    }

    public void setEncryptedAccount(String encryptedAccount) {
        this.encryptedAccount = encryptedAccount;
    }

    public String getQuickPayToken() {
        return quickPayToken;
    }

    public void setQuickPayToken(String quickPayToken) {
        this.quickPayToken = quickPayToken;
    }
}
