/*
 * Stand-in for HIScrollablePlotArea of Highcharts for Android, written for this app (no reachable
 * registry serves that library): a plain holder of the scrolling plot area options, with only the
 * properties the usage screens set. Nothing is drawn from it.
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HIScrollablePlotArea {

    private Number minWidth;
    private Number scrollPositionX;

    public Number getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(Number minWidth) {
        this.minWidth = minWidth;
    }

    public Number getScrollPositionX() {
        return scrollPositionX;
    }

    public void setScrollPositionX(Number scrollPositionX) {
        this.scrollPositionX = scrollPositionX;
    }
}
