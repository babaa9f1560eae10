/*
 * Holds a start day, an end day and an edit flag for an autopay schedule. With no @SerializedName,
 * Gson would use the field names as JSON keys, and the primitive autoPayEdit reads as false when
 * absent.
 */
package com.prilano.cfec.pojo;

public class AutoPayStartEnd {
    private String autoPayStartDay;
    private String autoPayEndDay;
    private boolean autoPayEdit;

    public String getAutoPayStartDay() {
        return autoPayStartDay;
    }

    public void setAutoPayStartDay(String autoPayStartDay) {
        this.autoPayStartDay = autoPayStartDay;
    }

    public String getAutoPayEndDay() {
        return autoPayEndDay;
    }

    public void setAutoPayEndDay(String autoPayEndDay) {
        this.autoPayEndDay = autoPayEndDay;
    }

    public boolean getAutoPayEdit() {
        return autoPayEdit;
    }

    public void setAutoPayEdit(boolean autoPayEdit) {
        this.autoPayEdit = autoPayEdit;
    }
}
