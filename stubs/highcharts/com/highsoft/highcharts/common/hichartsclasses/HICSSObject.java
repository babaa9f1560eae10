/*
 * Stand-in for HICSSObject of Highcharts for Android, written for this app (no reachable registry
 * serves that library): a text style. The usage screens only create it and set none of its
 * properties.
 */
package com.highsoft.highcharts.common.hichartsclasses;

public class HICSSObject {
}
