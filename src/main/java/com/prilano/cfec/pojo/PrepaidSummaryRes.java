/*
 * Holds one prepaid summary as plain mutable fields: consumption totals, averages and peak demand
 * as doubles, the lowest and highest usage and temperature as ints each paired with a date kept as
 * an unparsed String, the current balance and last payment, a unit label and daily charge figures.
 * Nothing is computed or validated here. Each getter returns the value the last setter for that
 * field stored, and unset fields read as 0, 0.0 or null.
 */
package com.prilano.cfec.pojo;

public class PrepaidSummaryRes {

    /**
     * Consumption and demand are doubles, but the usage extremes and last usage below are ints, so
     * a fractional reading must be cast by the caller before it is stored there.
     */
    private double averageConsumption;
    private double totalConsumption;
    private double maxDemand;
    private int lowestUsage;
    private int highestUsage;
    /**
     * Dates are stored as Strings in whatever format the caller supplies; nothing here parses or
     * orders them, so comparing two of them needs conversion first.
     */
    private String lowestUsageDate;
    private String highestUsageDate;
    /**
     * Temperatures are whole numbers, so a reading with a fraction loses it when cast to int
     * before the call.
     */
    private int lowestTemperature;
    private int highestTemperature;
    private String lowestTemperatureDate;
    private String highestTemperatureDate;
    /**
     * A primitive double has no unset state, so the default 0.0 cannot be told apart from a real
     * zero balance.
     */
    private double currentBalance;
    private double lastPaymentAmount;
    private String lastPaymentDate;
    /**
     * Free-text label for the units of the consumption fields; nothing here ties it to the
     * numbers.
     */
    private String unitOfMeasure;
    private double avgDailyChg;
    private double lastDailyEnergyChg;
    private int lastEnergyUsage;
    private double arreCapture;

    public double getAverageConsumption() {
        return averageConsumption;
    }

    public void setAverageConsumption(double averageConsumption) {
        this.averageConsumption = averageConsumption;
    }

    public double getTotalConsumption() {
        return totalConsumption;
    }

    public void setTotalConsumption(double totalConsumption) {
        this.totalConsumption = totalConsumption;
    }

    public double getMaxDemand() {
        return maxDemand;
    }

    public void setMaxDemand(double maxDemand) {
        this.maxDemand = maxDemand;
    }

    public int getLowestUsage() {
        return lowestUsage;
    }

    public void setLowestUsage(int lowestUsage) {
        this.lowestUsage = lowestUsage;
    }

    public int getHighestUsage() {
        return highestUsage;
    }

    public void setHighestUsage(int highestUsage) {
        this.highestUsage = highestUsage;
    }

    public String getLowestUsageDate() {
        return lowestUsageDate;
    }

    public void setLowestUsageDate(String lowestUsageDate) {
        this.lowestUsageDate = lowestUsageDate;
    }

    public String getHighestUsageDate() {
        return highestUsageDate;
    }

    public void setHighestUsageDate(String highestUsageDate) {
        this.highestUsageDate = highestUsageDate;
    }

    public int getLowestTemperature() {
        return lowestTemperature;
    }

    public void setLowestTemperature(int lowestTemperature) {
        this.lowestTemperature = lowestTemperature;
    }

    public int getHighestTemperature() {
        return highestTemperature;
    }

    public void setHighestTemperature(int highestTemperature) {
        this.highestTemperature = highestTemperature;
    }

    public String getLowestTemperatureDate() {
        return lowestTemperatureDate;
    }

    public void setLowestTemperatureDate(String lowestTemperatureDate) {
        this.lowestTemperatureDate = lowestTemperatureDate;
    }

    public String getHighestTemperatureDate() {
        return highestTemperatureDate;
    }

    public void setHighestTemperatureDate(String highestTemperatureDate) {
        this.highestTemperatureDate = highestTemperatureDate;
    }

    public double getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(double currentBalance) {
        this.currentBalance = currentBalance;
    }

    public double getLastPaymentAmount() {
        return lastPaymentAmount;
    }

    public void setLastPaymentAmount(double lastPaymentAmount) {
        this.lastPaymentAmount = lastPaymentAmount;
    }

    public String getLastPaymentDate() {
        return lastPaymentDate;
    }

    public void setLastPaymentDate(String lastPaymentDate) {
        this.lastPaymentDate = lastPaymentDate;
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    public double getAvgDailyChg() {
        return avgDailyChg;
    }

    public void setAvgDailyChg(double avgDailyChg) {
        this.avgDailyChg = avgDailyChg;
    }

    public double getLastDailyEnergyChg() {
        return lastDailyEnergyChg;
    }

    public void setLastDailyEnergyChg(double lastDailyEnergyChg) {
        this.lastDailyEnergyChg = lastDailyEnergyChg;
    }

    /**
     * Overload taking an int: Java picks it when the argument is an int, widens the value and
     * writes the same double field, so setAvgDailyChg(5) followed by getAvgDailyChg() gives 5.0.
     */
    public void setAvgDailyChg(int avgDailyChg) {
        this.avgDailyChg = avgDailyChg;
    }

    public int getLastEnergyUsage() {
        return lastEnergyUsage;
    }

    public void setLastEnergyUsage(int lastEnergyUsage) {
        this.lastEnergyUsage = lastEnergyUsage;
    }

    /**
     * Same int-to-double widening as the avgDailyChg overload; setLastDailyEnergyChg(12) stores
     * 12.0 in the one shared field.
     */
    public void setLastDailyEnergyChg(int lastDailyEnergyChg) {
        this.lastDailyEnergyChg = lastDailyEnergyChg;
    }

    public double getArreCapture() {
        return arreCapture;
    }

    public void setArreCapture(double arreCapture) {
        this.arreCapture = arreCapture;
    }
}
