/*
 * Carries one account's delivery flags to and from JSON, with each field tagged with its key and
 * @Expose.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaperlessAccount {

    /**
     * Long wrapper, so the account number must fit in 64 bits, and Gson leaves it null when the
     * key is absent.
     */
    @SerializedName("accountNumber")
    @Expose
    private Long accountNumber;
    /**
     * Boolean wrappers rather than boolean, so a missing flag stays null, and callers unboxing it
     * to boolean must handle that case.
     */
    @SerializedName("isEmail")
    @Expose
    private Boolean isEmail;
    @SerializedName("isPaperless")
    @Expose
    private Boolean isPaperless;
    @SerializedName("isPaperlessOther")
    @Expose
    private Boolean isPaperlessOther;

    public Long getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(Long accountNumber) {
        this.accountNumber = accountNumber;
    }

    public Boolean getIsEmail() {
        return isEmail;
    }

    public void setIsEmail(Boolean isEmail) {
        this.isEmail = isEmail;
    }

    public Boolean getIsPaperless() {
        return isPaperless;
    }

    public void setIsPaperless(Boolean isPaperless) {
        this.isPaperless = isPaperless;
    }

    public Boolean getIsPaperlessOther() {
        return isPaperlessOther;
    }

    public void setIsPaperlessOther(Boolean isPaperlessOther) {
        this.isPaperlessOther = isPaperlessOther;
    }

}
