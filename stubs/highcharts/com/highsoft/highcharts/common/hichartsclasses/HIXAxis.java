/*
 * Stand-in for HIXAxis of Highcharts for Android, written for this app (no reachable registry
 * serves that library): a plain holder of an x axis, with only the properties the usage screens
 * set. Nothing is drawn from it.
 */
package com.highsoft.highcharts.common.hichartsclasses;

import java.util.ArrayList;

public class HIXAxis {

    private ArrayList<String> categories;

    public ArrayList<String> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<String> categories) {
        this.categories = categories;
    }
}
