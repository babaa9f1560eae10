/*
 * Gson fills both fields from the "routingNumber" and "name" keys. With no setters they are only
 * read as parsed, and a missing key gives null.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One financial institution: its routing number and name.
 */
public class RoutingBankNames {

    @SerializedName("routingNumber")
    @Expose
    private String routingNumber;
    @SerializedName("name")
    @Expose
    private String name;

    public String getRoutingNumber() {
        return routingNumber;
    }

    public String getName() {
        return name;
    }
}
