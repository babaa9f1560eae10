package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Registers this device for push alerts on an account. hardwareId is also the address the push
 * destination is registered and verified with, and it is matched against the hardwareId of the
 * devices listed for the account. profileName is the name shown for the device. Null fields are
 * left out of the request.
 */
public class AddDeviceReq {

    @SerializedName("accountNumber")
    @Expose
    private String accountNumber;
    @SerializedName("hardwareId")
    @Expose
    private String hardwareId;
    @SerializedName("profileName")
    @Expose
    private String profileName;

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }
}
