package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One device registered for push on an account. hardwareId is matched against the push
 * destination address; profileName is the name shown for it.
 */
public class GetDeviceByAccountNumberRes {

    @SerializedName("hardwareId")
    @Expose
    private String hardwareId;
    @SerializedName("profileName")
    @Expose
    private String profileName;

    public String getHardwareId() {
        return hardwareId;
    }

    public String getProfileName() {
        return profileName;
    }
}
