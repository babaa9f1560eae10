/*
 * Request body for an outage report, with every field marked @Expose and bound to its JSON key, so
 * it serializes the same whether or not Gson is limited to exposed fields. It has only the
 * implicit no-argument constructor, so values arrive through setters.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportOutageReq {
    @Expose
    @SerializedName(value = "accountNumber")
    private String accountNumber;
    @Expose
    @SerializedName(value = "outageReason")
    private String outageReason;
    /**
     * Boxed Boolean: left unset it is null, and under Gson's default settings it is omitted from
     * the output rather than sent as false; nothing here ties callbackNumber to it.
     */
    @Expose
    @SerializedName(value = "callBack")
    private Boolean callBack;
    @Expose
    @SerializedName(value = "callbackNumber")
    private String callbackNumber;
    @Expose
    @SerializedName(value = "remarks")
    private String remarks;

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getOutageReason() {
        return outageReason;
    }

    public void setOutageReason(String outageReason) {
        this.outageReason = outageReason;
    }

    public Boolean getCallBack() {
        return callBack;
    }

    public void setCallBack(Boolean callBack) {
        this.callBack = callBack;
    }

    public String getCallbackNumber() {
        return callbackNumber;
    }

    public void setCallbackNumber(String callbackNumber) {
        this.callbackNumber = callbackNumber;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
