/*
 * Stand-in for HIOptions of Highcharts for Android, written for this app (no reachable registry
 * serves that library): a plain holder of the set of options a chart is drawn from, with only the
 * properties the usage screens set. Nothing is drawn from it.
 */
package com.highsoft.highcharts.common.hichartsclasses;

import java.util.ArrayList;

/**
 * Holds only the twelve options the screens set. The Highcharts for Android class has many more
 * and builds the chart's parameters from them with getParams(), which this stub lacks.
 */
public class HIOptions {

    private HICredits credits;
    private HIExporting exporting;
    private ArrayList<String> colors;
    private HIChart chart;
    private HITitle title;
    private HISubtitle subtitle;
    private ArrayList<HIXAxis> xAxis;
    private ArrayList<HIYAxis> yAxis;
    private HILegend legend;
    private HITooltip tooltip;
    private HIPlotOptions plotOptions;
    private ArrayList<HISeries> series;

    public HICredits getCredits() {
        return credits;
    }

    public void setCredits(HICredits credits) {
        this.credits = credits;
    }

    public HIExporting getExporting() {
        return exporting;
    }

    public void setExporting(HIExporting exporting) {
        this.exporting = exporting;
    }

    public ArrayList<String> getColors() {
        return colors;
    }

    public void setColors(ArrayList<String> colors) {
        this.colors = colors;
    }

    public HIChart getChart() {
        return chart;
    }

    public void setChart(HIChart chart) {
        this.chart = chart;
    }

    public HITitle getTitle() {
        return title;
    }

    public void setTitle(HITitle title) {
        this.title = title;
    }

    public HISubtitle getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(HISubtitle subtitle) {
        this.subtitle = subtitle;
    }

    public ArrayList<HIXAxis> getXAxis() {
        return xAxis;
    }

    public void setXAxis(ArrayList<HIXAxis> xAxis) {
        this.xAxis = xAxis;
    }

    public ArrayList<HIYAxis> getYAxis() {
        return yAxis;
    }

    public void setYAxis(ArrayList<HIYAxis> yAxis) {
        this.yAxis = yAxis;
    }

    public HILegend getLegend() {
        return legend;
    }

    public void setLegend(HILegend legend) {
        this.legend = legend;
    }

    public HITooltip getTooltip() {
        return tooltip;
    }

    public void setTooltip(HITooltip tooltip) {
        this.tooltip = tooltip;
    }

    public HIPlotOptions getPlotOptions() {
        return plotOptions;
    }

    public void setPlotOptions(HIPlotOptions plotOptions) {
        this.plotOptions = plotOptions;
    }

    public ArrayList<HISeries> getSeries() {
        return series;
    }

    public void setSeries(ArrayList<HISeries> series) {
        this.series = series;
    }
}
