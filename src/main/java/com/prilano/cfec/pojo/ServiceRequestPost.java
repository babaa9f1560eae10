/*
 * Write-only request body: callers fill the four fields through setters and Gson sends them under
 * the keys shown. A field left unset stays null, and no getter reads any back.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Service request body. workType takes the chosen ServiceRequest's workTypeID.
 */
public class ServiceRequestPost {

    @SerializedName("accountNumber")
    @Expose
    private String accountNumber;
    @SerializedName("workType")
    @Expose
    private String workType;
    /**
     * Phone is kept as text, so its formatting and any leading zero pass through unchanged.
     */
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("comments")
    @Expose
    private String comments;

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
