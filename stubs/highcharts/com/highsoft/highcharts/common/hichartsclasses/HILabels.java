/*
 * Stand-in for HILabels of Highcharts for Android, written for this app (no reachable registry
 * serves that library): a plain holder of the labels of an axis, with only the properties the usage
 * screens set. Nothing is drawn from it.
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HILabels {

    private Boolean enabled;
    private String format;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
