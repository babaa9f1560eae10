/*
 * Stand-in for HILegend of Highcharts for Android, written for this app (no reachable registry
 * serves that library): a plain holder of the legend options, with only the properties the usage
 * screens set. Nothing is drawn from it.
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HILegend {

    private Boolean enabled;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
