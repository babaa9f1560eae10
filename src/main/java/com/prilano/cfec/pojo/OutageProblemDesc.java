/*
 * Pairs an outage code with its description text, both mapped from JSON by @SerializedName; with
 * no @Expose, a Gson built to require that annotation would leave both null.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

public class OutageProblemDesc {

    @SerializedName("outageCode")
    private String outageCode;
    @SerializedName("outageDescription")
    private String outageDescription;

    public String getOutageCode() {
        return outageCode;
    }

    public void setOutageCode(String outageCode) {
        this.outageCode = outageCode;
    }

    public String getOutageDescription() {
        return outageDescription;
    }

    public void setOutageDescription(String outageDescription) {
        this.outageDescription = outageDescription;
    }
}
