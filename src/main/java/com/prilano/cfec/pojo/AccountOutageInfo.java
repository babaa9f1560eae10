/*
 * Groups an account's outage problems and contact phones, which Gson reads from the keys problems
 * and contactphones.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountOutageInfo {

    @SerializedName("problems")
    private List<OutageProblemDesc> problems = null;
    /**
     * Like problems, this list is null rather than empty when its key is absent, so iterate only
     * after a null check.
     */
    @SerializedName("contactphones")
    private List<AccountOutageContact> contactphones = null;

    public List<AccountOutageContact> getContactphones() {
        return contactphones;
    }

    public void setContactphones(List<AccountOutageContact> contactphones) {
        this.contactphones = contactphones;
    }

    public List<OutageProblemDesc> getProblems() {
        return problems;
    }

    public void setProblems(List<OutageProblemDesc> problems) {
        this.problems = problems;
    }

}
