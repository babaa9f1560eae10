/*
 * Stand-in for HIExporting of Highcharts for Android, written for this app (no reachable registry
 * serves that library): a plain holder of the export menu options, with only the properties the
 * usage screens set. Nothing is drawn from it.
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HIExporting {

    private Boolean enabled;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
