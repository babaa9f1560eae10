package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Outage status of one account. Primitive, so a missing key reads as no active outage.
 */
public class ActiveOutageRes {

    @SerializedName("active")
    @Expose
    private boolean active;

    public boolean getActive() {
        return active;
    }
}
