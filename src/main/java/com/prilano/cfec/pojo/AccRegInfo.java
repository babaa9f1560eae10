/*
 * Holds one member's registration contact data as Gson maps it from JSON: a member number plus
 * lists of email and cell-phone contacts, each read and replaced through a plain accessor.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccRegInfo {
    @SerializedName("memberNumber")
    @Expose
    private Long memberNumber;

    @SerializedName("emails")
    @Expose
    private List<RegContactMail> emails = null;

    @SerializedName("cellPhones")
    @Expose
    private List<RegContactPhone> cellPhones = null;

    public Long getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(Long memberNumber) {
        this.memberNumber = memberNumber;
    }

    public AccRegInfo() {

    }

    public List<RegContactMail> getEmails() {
        return emails;
    }

    public void setEmails(List<RegContactMail> emails) {
        this.emails = emails;
    }

    public List<RegContactPhone> getCellPhones() {
        return cellPhones;
    }

    public void setCellPhones(List<RegContactPhone> cellPhones) {
        this.cellPhones = cellPhones;
    }
}
