/*
 * Stand-in for HIColumn of Highcharts for Android, written for this app (no reachable registry
 * serves that library): a plain holder of a column series (also used for the column plot options),
 * with only the properties the usage screens set. Nothing is drawn from it.
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HIColumn extends HISeries {

    private String stacking;
    private Number pointWidth;
    private Boolean colorByPoint;

    public String getStacking() {
        return stacking;
    }

    public void setStacking(String stacking) {
        this.stacking = stacking;
    }

    public Number getPointWidth() {
        return pointWidth;
    }

    public void setPointWidth(Number pointWidth) {
        this.pointWidth = pointWidth;
    }

    public Boolean getColorByPoint() {
        return colorByPoint;
    }

    public void setColorByPoint(Boolean colorByPoint) {
        this.colorByPoint = colorByPoint;
    }
}
