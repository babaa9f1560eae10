/*
 * Stand-in for HISubtitle of Highcharts for Android, written for this app (no reachable registry
 * serves that library): a plain holder of the chart subtitle, with only the properties the usage
 * screens set. Nothing is drawn from it.
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HISubtitle {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
