/*
 * Holds one outage record read from JSON by Gson, with every value, including times, durations,
 * counts and coordinates, kept as a String. Fields are public and also have getters and setters.
 * The getters return the stored value unchanged except getInterruptionDuration, which trims zero
 * day and hour parts for display. compareTo parses timeOfInterruption through Util so that sorting
 * a list of these items puts the latest interruption first.
 */
package com.prilano.cfec.pojo;

import com.prilano.cfec.util.Util;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Natural order is by interruption time, newest first, so Collections.sort or a sorted collection
 * of these items yields reverse chronological order. Items whose times parse equal compare as 0.
 */
public class OutageHistoryItem implements Comparable<OutageHistoryItem> {
    @SerializedName("accountNumber")
    @Expose
    public String accountNumber;
    @SerializedName("actualFault")
    @Expose
    public String actualFault;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("deviceId")
    @Expose
    public String deviceId;
    @SerializedName("deviceType")
    @Expose
    public String deviceType;
    @SerializedName("feeder")
    @Expose
    public String feeder;
    @SerializedName("gridLocation")
    @Expose
    public String gridLocation;
    /**
     * Raw duration text as received, read by getInterruptionDuration; the cleanup there only acts
     * on segments shaped like 0d: and 0h:, so other text passes through unchanged.
     */
    @SerializedName("interruptionDuration")
    @Expose
    public String interruptionDuration;
    @SerializedName("latitude")
    @Expose
    public String latitude;
    @SerializedName("longitude")
    @Expose
    public String longitude;
    @SerializedName("meterNumber")
    @Expose
    public String meterNumber;
    @SerializedName("numberOfCustomersAffected")
    @Expose
    public String numberOfCustomersAffected;
    @SerializedName("numberOfCustomersRestored")
    @Expose
    public String numberOfCustomersRestored;
    @SerializedName("outageId")
    @Expose
    public String outageId;
    @SerializedName("outagePhase")
    @Expose
    public String outagePhase;
    @SerializedName("problemLocation")
    @Expose
    public String problemLocation;
    @SerializedName("serviceLocation")
    @Expose
    public String serviceLocation;
    @SerializedName("startTime")
    @Expose
    public String startTime;
    @SerializedName("subStationCode")
    @Expose
    public String subStationCode;
    /**
     * compareTo parses this with the pattern yyyy-MM-dd'T'HH:mm:ss, so the ordering depends on
     * values arriving in that shape.
     */
    @SerializedName("timeOfInterruption")
    @Expose
    public String timeOfInterruption;
    @SerializedName("timeOfRestored")
    @Expose
    public String timeOfRestored;
    @Expose
    @SerializedName("outageName")
    public String outageName;
    @Expose
    @SerializedName("outageStatus")
    public String outageStatus;

    public String getOutageId() {
        return outageId;
    }

    public void setOutageId(String outageId) {
        this.outageId = outageId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }

    public String getServiceLocation() {
        return serviceLocation;
    }

    public void setServiceLocation(String serviceLocation) {
        this.serviceLocation = serviceLocation;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getTimeOfInterruption() {
        return timeOfInterruption;
    }

    public void setTimeOfInterruption(String timeOfInterruption) {
        this.timeOfInterruption = timeOfInterruption;
    }

    public String getTimeOfRestored() {
        return timeOfRestored;
    }

    public void setTimeOfRestored(String timeOfRestored) {
        this.timeOfRestored = timeOfRestored;
    }

    /**
     * Returns a display copy without changing the field: a zero day segment and zero hour segments
     * are removed, so 0d:0h:45m becomes 45m and 0d:2h:15m becomes 2h:15m.
     */
    public String getInterruptionDuration() {
        String outageTime = interruptionDuration;
        try {
            // The contains test is only a prefilter; the lookbehind (?<![0-9]) in the regex stops
            // a larger number from losing its tail, so 10d:0h:5m passes this check yet keeps 10d:
            // and ends as 10d:5m.
            if (outageTime.contains("0d:")) {
                outageTime = outageTime.replaceAll("(?<![0-9])0d:", "");
            }
            // replaceAll removes every zero hour segment, not only a leading one.
            if (outageTime.contains("0h:")) {
                outageTime = outageTime.replaceAll("(?<![0-9])0h:", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outageTime;
    }

    public void setInterruptionDuration(String interruptionDuration) {
        this.interruptionDuration = interruptionDuration;
    }

    public String getProblemLocation() {
        return problemLocation;
    }

    public void setProblemLocation(String problemLocation) {
        this.problemLocation = problemLocation;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getSubStationCode() {
        return subStationCode;
    }

    public void setSubStationCode(String subStationCode) {
        this.subStationCode = subStationCode;
    }

    public String getFeeder() {
        return feeder;
    }

    public void setFeeder(String feeder) {
        this.feeder = feeder;
    }

    public String getActualFault() {
        return actualFault;
    }

    public void setActualFault(String actualFault) {
        this.actualFault = actualFault;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getOutagePhase() {
        return outagePhase;
    }

    public void setOutagePhase(String outagePhase) {
        this.outagePhase = outagePhase;
    }

    public String getNumberOfCustomersAffected() {
        return numberOfCustomersAffected;
    }

    public void setNumberOfCustomersAffected(String numberOfCustomersAffected) {
        this.numberOfCustomersAffected = numberOfCustomersAffected;
    }

    public String getNumberOfCustomersRestored() {
        return numberOfCustomersRestored;
    }

    public void setNumberOfCustomersRestored(String numberOfCustomersRestored) {
        this.numberOfCustomersRestored = numberOfCustomersRestored;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getGridLocation() {
        return gridLocation;
    }

    public void setGridLocation(String gridLocation) {
        this.gridLocation = gridLocation;
    }

    public String getOutageName() {
        return outageName;
    }

    public void setOutageName(String outageName) {
        this.outageName = outageName;
    }

    public String getOutageStatus() {
        return outageStatus;
    }

    public void setOutageStatus(String outageStatus) {
        this.outageStatus = outageStatus;
    }

    /**
     * A new Util is made on each call, and both times are parsed with the same pattern before
     * comparison.
     */
    @Override
    public int compareTo(OutageHistoryItem outageHistoryItem) {
        Util util = new Util();
        Date one = util.getDateFromStr(getTimeOfInterruption(), "yyyy-MM-dd'T'HH:mm:ss");
        Date two = util.getDateFromStr(outageHistoryItem.getTimeOfInterruption(), "yyyy-MM-dd'T'HH:mm:ss");

        // Comparing the argument's date against this one reverses the usual order: if this item is
        // at 10:00 and the other at 09:00, two is earlier, the result is negative, and the 10:00
        // item sorts first.
        return two.compareTo(one);
    }
}
