package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of an arrangement's detail. creationDate is "yyyy-MM-dd'T'HH:mm:ss" text; charges,
 * payments and balance are amounts kept as the text received.
 */
public class ArrangementDetailRes {

    @SerializedName("creationDate")
    @Expose
    private String creationDate;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("charges")
    @Expose
    private String charges;
    @SerializedName("payments")
    @Expose
    private String payments;
    @SerializedName("balance")
    @Expose
    private String balance;

    public String getCreationDate() {
        return creationDate;
    }

    public String getDescription() {
        return description;
    }

    public String getCharges() {
        return charges;
    }

    public String getPayments() {
        return payments;
    }

    public String getBalance() {
        return balance;
    }
}
