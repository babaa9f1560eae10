/*
 * Stand-in for HISpline of Highcharts for Android, written for this app (no reachable registry
 * serves that library): a plain holder of a spline series, with only the properties the usage
 * screens set. Nothing is drawn from it.
 */
package com.highsoft.highcharts.common.hichartsclasses;

import com.highsoft.highcharts.common.HIColor;

public class HISpline extends HISeries {

    private HITooltip tooltip;
    private HIColor color;
    private Number yAxis;

    public HITooltip getTooltip() {
        return tooltip;
    }

    public void setTooltip(HITooltip tooltip) {
        this.tooltip = tooltip;
    }

    public HIColor getColor() {
        return color;
    }

    public void setColor(HIColor color) {
        this.color = color;
    }

    public Number getYAxis() {
        return yAxis;
    }

    public void setYAxis(Number yAxis) {
        this.yAxis = yAxis;
    }
}
