package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A cell phone on file for registration: the last four characters of maskedPhoneNumber are
 * shown, phoneNumber is what is sent on.
 */
public class RegContactPhone {

    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("maskedPhoneNumber")
    @Expose
    private String maskedPhoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getMaskedPhoneNumber() {
        return maskedPhoneNumber;
    }
}
