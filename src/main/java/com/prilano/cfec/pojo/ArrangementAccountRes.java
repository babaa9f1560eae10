package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One payment arrangement of an account. The dates are "yyyy-MM-dd'T'HH:mm:ss" text and the
 * amount is numeric text; nothing here parses them.
 */
public class ArrangementAccountRes {

    @SerializedName("arrangementId")
    @Expose
    private String arrangementId;
    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("expireDate")
    @Expose
    private String expireDate;
    @SerializedName("amount")
    @Expose
    private String amount;

    public String getArrangementId() {
        return arrangementId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getAmount() {
        return amount;
    }
}
