/*
 * Stand-in for HIChartView of Highcharts for Android, written for this app (no reachable registry
 * serves that library): a view that can be inflated from a layout and keeps the options and theme
 * it is given. It draws no chart; reload() and redraw() have nothing to render.
 */
package com.highsoft.highcharts.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.highsoft.highcharts.common.hichartsclasses.HIOptions;

public class HIChartView extends View {

    /**
     * Name of the chart theme, e.g. "grid-light".
     */
    public String theme;

    private HIOptions options;

    public HIChartView(Context context) {
        super(context);
    }

    public HIChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HIOptions getOptions() {
        return options;
    }

    public void setOptions(HIOptions options) {
        this.options = options;
    }

    /**
     * Would rebuild the chart from the options; there is no chart to build.
     */
    public void reload() {
    }

    /**
     * Would draw the chart again; there is no chart to draw.
     */
    public void redraw() {
    }
}
