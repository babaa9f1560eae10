/*
 * Value holder for one entry that pairs a title with a UsageGraphFragment.ChartLegend, a legend id
 * and an enabled flag, with nothing beyond getters and setters.
 */
package com.prilano.cfec.pojo;

import com.prilano.cfec.fragment.UsageGraphFragment;

public class RegisterModel {
    private String registerTitle;
    /**
     * Boxed Boolean, so getEnabled may return null, and unboxing that directly throws
     * NullPointerException.
     */
    private Boolean isEnabled;
    private int legendId;
    private UsageGraphFragment.ChartLegend chartLegend;

    /**
     * Arguments come as title, legend, enabled flag, then legend id, which differs from the field
     * order.
     */
    public RegisterModel(String registerTitle, UsageGraphFragment.ChartLegend chartLegend, Boolean isEnabled, int legendId) {
        this.registerTitle = registerTitle;
        this.isEnabled = isEnabled;
        this.legendId = legendId;
        this.chartLegend = chartLegend;
    }

    public String getRegisterTitle() {
        return registerTitle;
    }

    public void setRegisterTitle(String register_title) {
        this.registerTitle = register_title;
    }

    public Boolean getEnabled() {
        return isEnabled;
    }

    public void setEnabled(Boolean enabled) {
        isEnabled = enabled;
    }

    public int getLegendId() {
        return legendId;
    }

    public void setLegendId(int legendId) {
        this.legendId = legendId;
    }

    public UsageGraphFragment.ChartLegend getChartLegend() {
        return chartLegend;
    }

    public void setChartLegend(UsageGraphFragment.ChartLegend chartLegend) {
        this.chartLegend = chartLegend;
    }
}
