package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One member document: the list shows friendlyDescription, and a tap opens url in the web view.
 */
public class MemberDocRes {

    @SerializedName("friendlyDescription")
    @Expose
    private String friendlyDescription;
    @SerializedName("url")
    @Expose
    private String url;

    public String getFriendlyDescription() {
        return friendlyDescription;
    }

    public String getUrl() {
        return url;
    }
}
