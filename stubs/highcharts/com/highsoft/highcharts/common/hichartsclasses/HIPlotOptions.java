/*
 * Stand-in for HIPlotOptions of Highcharts for Android, written for this app (no reachable registry
 * serves that library): a plain holder of the per-series-type plot options, with only the
 * properties the usage screens set. Nothing is drawn from it.
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HIPlotOptions {

    private HIColumn column;

    public HIColumn getColumn() {
        return column;
    }

    public void setColumn(HIColumn column) {
        this.column = column;
    }
}
