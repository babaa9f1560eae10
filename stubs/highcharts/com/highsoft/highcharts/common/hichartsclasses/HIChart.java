/*
 * Stand-in for HIChart of Highcharts for Android, written for this app (no reachable registry
 * serves that library): a plain holder of the chart area options, with only the properties the
 * usage screens set. Nothing is drawn from it.
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HIChart {

    private HIScrollablePlotArea scrollablePlotArea;

    public HIScrollablePlotArea getScrollablePlotArea() {
        return scrollablePlotArea;
    }

    public void setScrollablePlotArea(HIScrollablePlotArea scrollablePlotArea) {
        this.scrollablePlotArea = scrollablePlotArea;
    }
}
