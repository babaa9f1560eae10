/*
 * Maps a small JSON object holding a postback flag and a custom data string.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

public class Delete_Profile {

    /**
     * The JSON key starts with a capital I; a missing key leaves the primitive at false.
     */
    @SerializedName("IsPostbackRequired")
    private boolean IsPostbackRequired;
    @SerializedName("customData")
    private String customData;

    public boolean isPostbackRequired() {
        return IsPostbackRequired;
    }

    public void setPostbackRequired(boolean postbackRequired) {
        IsPostbackRequired = postbackRequired;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

}
