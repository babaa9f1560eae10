package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to an outage report. status is text: "true" means the report was taken, anything else
 * comes with statusmsg to show.
 */
public class ReportOutageRes {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("statusmsg")
    @Expose
    private String statusmsg;

    public String getStatus() {
        return status;
    }

    public String getStatusmsg() {
        return statusmsg;
    }
}
