/*
 * Maps a create response carrying one arrangement identifier as a string, which stays null if the
 * JSON lacks the key.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArrangementCreateRes {

    @SerializedName("arrangementId")
    @Expose
    private String arrangementId;

    public String getArrangementId() {
        return arrangementId;
    }

    public void setArrangementId(String arrangementId) {
        this.arrangementId = arrangementId;
    }

}
