/*
 * Stand-in for HITooltip of Highcharts for Android, written for this app (no reachable registry
 * serves that library): a plain holder of the tooltip options, with only the properties the usage
 * screens set. Nothing is drawn from it.
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HITooltip {

    private String pointFormat;
    private String headerFormat;
    private String valueSuffix;

    public String getPointFormat() {
        return pointFormat;
    }

    public void setPointFormat(String pointFormat) {
        this.pointFormat = pointFormat;
    }

    public String getHeaderFormat() {
        return headerFormat;
    }

    public void setHeaderFormat(String headerFormat) {
        this.headerFormat = headerFormat;
    }

    public String getValueSuffix() {
        return valueSuffix;
    }

    public void setValueSuffix(String valueSuffix) {
        this.valueSuffix = valueSuffix;
    }
}
