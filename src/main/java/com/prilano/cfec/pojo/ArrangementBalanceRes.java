/*
 * Maps a two-key balance response from JSON into string fields. Gson stores a JSON number such as
 * 12.5 as the text "12.5", so callers must parse it before any arithmetic, and an absent key
 * leaves null.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArrangementBalanceRes {
    @SerializedName("creditMemoBalance")
    @Expose
    private String creditMemoBalance;
    @SerializedName("arBalance")
    @Expose
    private String arBalance;

    public String getCreditMemoBalance() {
        return creditMemoBalance;
    }

    public void setCreditMemoBalance(String creditMemoBalance) {
        this.creditMemoBalance = creditMemoBalance;
    }

    public String getArBalance() {
        return arBalance;
    }

    public void setArBalance(String arBalance) {
        this.arBalance = arBalance;
    }
}
