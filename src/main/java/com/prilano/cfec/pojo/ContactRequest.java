package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contact update body. The name, address and phone keys are those of ContactsInfo, from which the
 * screens copy them; phoneTypes is never set here and so is left out. updateIndicator is "ONE"
 * for a name change and "ALL" for the phones.
 */
public class ContactRequest extends ContactsInfo {

    @SerializedName("updateIndicator")
    @Expose
    private String updateIndicator;
    /**
     * Boxed, so it is left out of the body until set.
     */
    @SerializedName("count")
    @Expose
    private Integer count;

    public void setUpdateIndicator(String updateIndicator) {
        this.updateIndicator = updateIndicator;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
