/*
 * Stand-in for HIStackLabels of Highcharts for Android, written for this app (no reachable registry
 * serves that library): a plain holder of the stack total labels of an axis, with only the
 * properties the usage screens set. Nothing is drawn from it.
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HIStackLabels {

    private Boolean enabled;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
