/*
 * Stand-in for HITitle of Highcharts for Android, written for this app (no reachable registry
 * serves that library): a plain holder of a chart or axis title, with only the properties the usage
 * screens set. Nothing is drawn from it.
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HITitle {

    private String text;
    private HICSSObject style;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public HICSSObject getStyle() {
        return style;
    }

    public void setStyle(HICSSObject style) {
        this.style = style;
    }
}
