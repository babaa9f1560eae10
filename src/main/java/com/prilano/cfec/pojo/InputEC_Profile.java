package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Bank profile create request. It carries the same keys as UpdateEC_Profile, whose body it
 * reuses, plus "CustomData" as InputCC_Profile sends it. ProfileId is never set here, so it stays
 * null and Gson leaves it out of the request.
 */
public class InputEC_Profile extends UpdateEC_Profile {

    @SerializedName("CustomData")
    private String CustomData;

    public void setCustomData(String customData) {
        CustomData = customData;
    }
}
