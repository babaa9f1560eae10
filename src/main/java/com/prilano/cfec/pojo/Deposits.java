/*
 * Holds one deposit entry that Gson fills from a reply: its type, amount, amount paid and
 * disposition, all as text. Only getters are shown, so the values come from the reply alone and
 * stay null for any key it lacks.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One deposit held on an account. The amounts are numeric text, parsed by the screen.
 */
public class Deposits {

    @SerializedName("depositType")
    @Expose
    private String depositType;
    @SerializedName("depositAmount")
    @Expose
    private String depositAmount;
    @SerializedName("paidAmount")
    @Expose
    private String paidAmount;
    @SerializedName("disposition")
    @Expose
    private String disposition;

    public String getDepositType() {
        return depositType;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public String getDisposition() {
        return disposition;
    }
}
