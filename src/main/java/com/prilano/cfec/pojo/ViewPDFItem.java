package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A bill as a PDF, carried as Base64 text.
 */
public class ViewPDFItem {

    @SerializedName("billViewUrlFileBytes")
    @Expose
    private String billViewUrlFileBytes;

    public String getBillViewUrlFileBytes() {
        return billViewUrlFileBytes;
    }
}
