/*
 * Stand-in for HISeries of Highcharts for Android, written for this app (no reachable registry
 * serves that library): a plain holder of a data series, the base of the column and spline series,
 * with only the properties the usage screens set. Nothing is drawn from it.
 */
package com.highsoft.highcharts.common.hichartsclasses;

import java.util.ArrayList;

public class HISeries {

    private String name;
    private ArrayList data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList getData() {
        return data;
    }

    public void setData(ArrayList data) {
        this.data = data;
    }
}
