/*
 * Stand-in for HIYAxis of Highcharts for Android, written for this app (no reachable registry
 * serves that library): a plain holder of a y axis, with only the properties the usage screens set.
 * Nothing is drawn from it.
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HIYAxis {

    private Number min;
    private HIStackLabels stackLabels;
    private HITitle title;
    private Boolean opposite;
    private String type;
    private HILabels labels;

    public Number getMin() {
        return min;
    }

    public void setMin(Number min) {
        this.min = min;
    }

    public HIStackLabels getStackLabels() {
        return stackLabels;
    }

    public void setStackLabels(HIStackLabels stackLabels) {
        this.stackLabels = stackLabels;
    }

    public HITitle getTitle() {
        return title;
    }

    public void setTitle(HITitle title) {
        this.title = title;
    }

    public Boolean getOpposite() {
        return opposite;
    }

    public void setOpposite(Boolean opposite) {
        this.opposite = opposite;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public HILabels getLabels() {
        return labels;
    }

    public void setLabels(HILabels labels) {
        this.labels = labels;
    }
}
