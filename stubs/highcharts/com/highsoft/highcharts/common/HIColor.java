/*
 * Stand-in for HIColor of Highcharts for Android, written for this app (no reachable registry
 * serves that library): a colour given by name or "#RRGGBB" code, kept as given.
 */
package com.highsoft.highcharts.common;

public class HIColor {

    private final String name;

    private HIColor(String name) {
        this.name = name;
    }

    public static HIColor initWithName(String name) {
        return new HIColor(name);
    }
}
