/*
 * Holds one meter-reading period: reading date, days of service, meter number and a list of
 * Readings, each with a usage value, reading class and reading type.
 */
package com.prilano.cfec.pojo;

import java.util.List;

public class BillUsageItem {

    private String readingDate;
    /**
     * Primitive int and long, so absent values read as 0 rather than null; a meter number of 0
     * can't be told apart from a missing one.
     */
    private int daysOfService;
    private long meterNumber;

    private List<Readings> readings;

    public String getReadingDate() {
        return readingDate;
    }

    public void setReadingDate(String readingDate) {
        this.readingDate = readingDate;
    }

    public int getDaysOfService() {
        return daysOfService;
    }

    public void setDaysOfService(int daysOfService) {
        this.daysOfService = daysOfService;
    }

    public long getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(long meterNumber) {
        this.meterNumber = meterNumber;
    }

    public List<Readings> getReadings() {
        return readings;
    }

    public void setReadings(List<Readings> readings) {
        this.readings = readings;
    }

    /**
     * A non-static inner class, so creating one in Java code needs an enclosing instance, as in
     * item.new Readings().
     */
    public class Readings{
        private Double usage;
        private String readingClass;
        private String readingType;

        public Double getUsage() {
            return usage;
        }

        public void setUsage(Double usage) {
            this.usage = usage;
        }

        public String getReadingClass() {
            return readingClass;
        }

        public void setReadingClass(String readingClass) {
            this.readingClass = readingClass;
        }

        public String getReadingType() {
            return readingType;
        }

        public void setReadingType(String readingType) {
            this.readingType = readingType;
        }
    }

}
