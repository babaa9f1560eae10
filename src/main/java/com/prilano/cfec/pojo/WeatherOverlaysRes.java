/*
 * Gson-mapped response model for weather data. It holds a list of per-date WeatherOverlay readings
 * and one WeatherSummarization of the extreme temperatures. Gson fills the fields by reflection,
 * using the SerializedName keys where they are given and the field names otherwise. WeatherOverlay
 * orders itself by calendar date, so Collections.sort puts a list of overlays in chronological
 * order.
 */
package com.prilano.cfec.pojo;

import com.prilano.cfec.util.Util;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the weather overlay info.
 */
public class WeatherOverlaysRes {


    /**
     * Starts as an empty list, so the getter returns a list rather than null when the JSON omits
     * this key. Gson replaces the list when the key is present, and the setter can still store
     * null.
     */
    @SerializedName("weatherOverlays")
    private List<WeatherOverlay> weatherOverlays = new ArrayList<>();

    /**
     * Has no SerializedName, so Gson matches this field to the JSON key by the field name itself.
     */
    private WeatherSummarization weatherSummarization;

    public WeatherSummarization getWeatherSummarization() {
        return weatherSummarization;
    }

    public void setWeatherSummarization(
            WeatherSummarization weatherSummarization) {
        this.weatherSummarization = weatherSummarization;
    }

    public List<WeatherOverlay> getWetherOverlays() {
        return weatherOverlays;
    }

    public void setWetherOverlays(
            List<WeatherOverlay> weatherOverlays) {
        this.weatherOverlays = weatherOverlays;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing WeatherOverlaysRes. The
     * temperatures here are whole numbers while the overlay readings are floats, and the dates
     * stay as unparsed strings.
     */
    public class WeatherSummarization{

        private int lowestTemperature;

        private String lowestTemperatureDate;

        private int highestTemperature;

        private String highestTemperatureDate;

        public int getLowestTemperature() {
            return lowestTemperature;
        }

        public void setLowestTemperature(int lowestTemperature) {
            this.lowestTemperature = lowestTemperature;
        }

        public String getLowestTemperatureDate() {
            return lowestTemperatureDate;
        }

        public void setLowestTemperatureDate(String lowestTemperatureDate) {
            this.lowestTemperatureDate = lowestTemperatureDate;
        }

        public int getHighestTemperature() {
            return highestTemperature;
        }

        public void setHighestTemperature(int highestTemperature) {
            this.highestTemperature = highestTemperature;
        }

        public String getHighestTemperatureDate() {
            return highestTemperatureDate;
        }

        public void setHighestTemperatureDate(String highestTemperatureDate) {
            this.highestTemperatureDate = highestTemperatureDate;
        }
    }

    /**
     * Holds one day's readings keyed by a date string. The only logic in the class is the date
     * ordering in compareTo.
     */
    public class WeatherOverlay implements Comparable<WeatherOverlay>{

        @SerializedName("date")
        private String date;

        @SerializedName("lowTemp")
        private float lowTemp;

        @SerializedName("highTemp")
        private float highTemp;

        @SerializedName("avgTemp")
        private float avgTemp;

        @SerializedName("heatingDays")
        private float heatingDays;

        @SerializedName("coolingDays")
        private float coolingDays;

        @SerializedName("instantaneousTemp")
        private float instantaneousTemp;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public float getLowTemp() {
            return lowTemp;
        }

        public void setLowTemp(float lowTemp) {
            this.lowTemp = lowTemp;
        }

        public float getHighTemp() {
            return highTemp;
        }

        public void setHighTemp(float highTemp) {
            this.highTemp = highTemp;
        }

        public float getAvgTemp() {
            return avgTemp;
        }

        public void setAvgTemp(float avgTemp) {
            this.avgTemp = avgTemp;
        }

        public float getHeatingDays() {
            return heatingDays;
        }

        public void setHeatingDays(float heatingDays) {
            this.heatingDays = heatingDays;
        }

        public float getCoolingDays() {
            return coolingDays;
        }

        public void setCoolingDays(float coolingDays) {
            this.coolingDays = coolingDays;
        }

        public float getInstantaneousTemp() {
            return instantaneousTemp;
        }

        public void setInstantaneousTemp(float instantaneousTemp) {
            this.instantaneousTemp = instantaneousTemp;
        }

        @Override
        public int compareTo(WeatherOverlay o) {
            // Parses both date strings with the yyyy-MM-dd pattern through Util and then defers to
            // Date.compareTo. If this overlay's date is earlier, the result is negative; the same
            // day gives zero and a later day gives a positive value. The pattern has no time of
            // day, so two overlays on the same day compare as equal.
            Util util = new Util();
            Date lhsDate = util.getDateFromStr(getDate(),"yyyy-MM-dd");
            Date rhsDate = util.getDateFromStr(o.getDate(),"yyyy-MM-dd");
            return (lhsDate.compareTo(rhsDate));
        }
    }
}
