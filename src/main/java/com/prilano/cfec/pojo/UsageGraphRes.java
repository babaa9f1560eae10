/*
 * Models the usage-graph response that Gson maps to and from JSON: a list of meters, each with a
 * meterId, an optional Summarization of aggregate figures and a list of MeterUsage readings, each
 * of which may hold Register entries. Data nests downward from UsageGraphRes through Meter to
 * MeterUsage and Register. No type computes anything; every accessor reads or replaces one field.
 * The nested types are inner (non-static) classes, so code outside this class must create them
 * through an existing UsageGraphRes instance, for example res.new Meter().
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UsageGraphRes {

    @SerializedName("usagesByMeter")
    private List<Meter> usagesByMeter = new ArrayList<>();

    /**
     * The usage
     *
     * @return value of usagesByMeter
     */
    public List<Meter> getUsagesByMeter() {
        // Returns the list itself, not a copy, so adding or removing meters through the result
        // changes this response.
        return usagesByMeter;
    }

    /**
     * @param usagesByMeter value of usagesByMeter
     */
    public void setUsagesByMeter(List<Meter> usagesByMeter) {
        // Keeps the caller's list by reference. Passing null replaces the empty default, and
        // getUsagesByMeter then returns null.
        this.usagesByMeter = usagesByMeter;
    }

    public class Summarization {
        /**
         * The numeric fields are primitives, so a figure that is never set reads as 0 or 0.0 and
         * cannot be told apart from a real zero. The String fields read as null instead.
         */
        private double averageConsumption;
        private double totalConsumption;
        private double maxDemand;
        private double lowestUsage;
        private double highestUsage;
        /**
         * The date fields are raw strings; nothing here parses them or checks their format.
         */
        private String lowestUsageDate;
        private String highestUsageDate;
        /**
         * The two temperatures are int and hold whole numbers only, unlike the double usage
         * figures.
         */
        private int lowestTemperature;
        private int highestTemperature;
        private String lowestTemperatureDate;
        private String highestTemperatureDate;
        private double currentBalance;
        private double lastPaymentAmount;
        private String lastPaymentDate;
        private String unitOfMeasure;
        private double avgDailyChg;
        private double lastDailyEnergyChg;
        /**
         * lastEnergyUsage is an int, while the other usage and charge figures are double.
         */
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

        public double getLowestUsage() {
            return lowestUsage;
        }

        public void setLowestUsage(double lowestUsage) {
            this.lowestUsage = lowestUsage;
        }

        public double getHighestUsage() {
            return highestUsage;
        }

        public void setHighestUsage(double highestUsage) {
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
         * Overload of the double setter above. An int argument such as 5 widens to 5.0 and lands
         * in the same field, so both overloads leave identical state. A call with an int literal
         * binds here; a call with 5.5 binds to the double version.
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
         * Works like the int overload of setAvgDailyChg: 12 is stored as 12.0 and is read back
         * through the double getter.
         */
        public void setLastDailyEnergyChg(int lastDailyEnergyChg) {
            this.lastDailyEnergyChg = lastDailyEnergyChg;
        }

        public double getArreCapture() {
            return arreCapture;
        }

        /**
         * Like the other primitive figures, arreCapture reads 0.0 until this setter runs.
         */
        public void setArreCapture(double arreCapture){
            this.arreCapture = arreCapture;
        }
    }

    /**
     * Holds one register's reading within a MeterUsage. Unlike Summarization, every field is a
     * boxed type or a String, so a key absent from the input leaves the field null rather than
     * zero.
     */
    public class Register {
        @SerializedName("date")
        private String date;
        @SerializedName("accountNo")
        private Long accountNo;
        @SerializedName("registerId")
        private Long registerId;
        /**
         * Because usageValue is a boxed Float, unboxing it, as in float f = r.getUsageValue(),
         * throws NullPointerException when no value was set.
         */
        @SerializedName("usageValue")
        private Float usageValue;
        @SerializedName("status")
        private String status;


        /**
         *
         * @return
         * The date
         */
        public String getDate() {
            return date;
        }

        /**
         *
         * @param date
         * The date
         */
        public void setDate(String date) {
            this.date = date;
        }


        /**
         * gets accountNo
         *
         * @return value of accountNo
         */
        public Long getAccountNo() {
            return accountNo;
        }

        /**
         * sets accountNo
         *
         * @param accountNo value of accountNo
         */
        public void setAccountNo(Long accountNo) {
            this.accountNo = accountNo;
        }

        /**
         * gets registerId
         *
         * @return value of registerId
         */
        public Long getRegisterId() {
            return registerId;
        }

        /**
         * sets registerId
         *
         * @param registerId value of registerId
         */
        public void setRegisterId(Long registerId) {
            this.registerId = registerId;
        }

        /**
         * gets usageValue
         *
         * @return value of usageValue
         */
        public Float getUsageValue() {
            return usageValue;
        }

        /**
         * sets usageValue
         *
         * @param usageValue value of usageValue
         */
        public void setUsageValue(Float usageValue) {
            this.usageValue = usageValue;
        }

        /**
         * gets status
         *
         * @return value of status
         */
        public String getStatus() {
            return status;
        }

        /**
         * sets status
         *
         * @param status value of status
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Holds one dated reading for a meter, optionally broken down into Register entries. Its
     * meterId is separate from the enclosing Meter's meterId, and nothing here checks that the two
     * match.
     */
    public class MeterUsage {
        @SerializedName("date")
        private String date;
        @SerializedName("meterId")
        private Long meterId;
        @SerializedName("usageId")
        private Long usageId;
        @SerializedName("usageValue")
        private Float usageValue;
        @SerializedName("unitOfMeasure")
        private String unitOfMeasure;

        @SerializedName("endReading")
        private Long endReading;
        @SerializedName("peakKW")
        private Long peakKW; // Max Demand
        @SerializedName("status")
        private String status;
        /**
         * Starts as an empty list, so iteration needs no null check unless setRegisters later
         * stores null.
         */
        @SerializedName("registers")
        private List<Register> registers = new ArrayList<>();
        /**
         * isWeekend is a String, not a boolean, so callers must compare its text themselves. It is
         * null when never set.
         */
        @SerializedName("isWeekend")
        private String isWeekend;
        /**
         * This is a primitive float, so a missing total reads as 0.0f, whereas a missing
         * usageValue reads as null.
         */
        @SerializedName("prepaiddailytotal")
        private float prepaiddailytotal;




        /**
         * gets date
         *
         * @return value of date
         */
        public String getDate() {
            return date;
        }

        /**
         * sets date
         *
         * @param date value of date
         */
        public void setDate(String date) {
            this.date = date;
        }

        /**
         * gets meterId
         *
         * @return value of meterId
         */
        public Long getMeterId() {
            return meterId;
        }

        /**
         * sets meterId
         *
         * @param meterId value of meterId
         */
        public void setMeterId(Long meterId) {
            this.meterId = meterId;
        }

        /**
         * gets usageId
         *
         * @return value of usageId
         */
        public Long getUsageId() {
            return usageId;
        }

        /**
         * sets usageId
         *
         * @param usageId value of usageId
         */
        public void setUsageId(Long usageId) {
            this.usageId = usageId;
        }

        /**
         * gets usageValue
         *
         * @return value of usageValue
         */
        public Float getUsageValue() {
            return usageValue;
        }

        /**
         * sets usageValue
         *
         * @param usageValue value of usageValue
         */
        public void setUsageValue(Float usageValue) {
            this.usageValue = usageValue;
        }

        /**
         * gets endReading
         *
         * @return value of endReading
         */
        public Long getEndReading() {
            return endReading;
        }

        /**
         * sets endReading
         *
         * @param endReading value of endReading
         */
        public void setEndReading(Long endReading) {
            this.endReading = endReading;
        }

        /**
         * gets peakKW
         *
         * @return value of peakKW
         */
        public Long getPeakKW() {
            return peakKW;
        }

        /**
         * sets peakKW
         *
         * @param peakKW value of peakKW
         */
        public void setPeakKW(Long peakKW) {
            this.peakKW = peakKW;
        }

        /**
         * gets status
         *
         * @return value of status
         */
        public String getStatus() {
            return status;
        }

        /**
         * sets status
         *
         * @param status value of status
         */
        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * gets registers
         *
         * @return value of registers
         */
        public List<Register> getRegisters() {
            // Returns the live list; changes made through it show up in this MeterUsage.
            return registers;
        }

        /**
         * sets registers
         *
         * @param registers value of registers
         */
        public void setRegisters(List<Register> registers) {
            // Stores the caller's list by reference, with no copy.
            this.registers = registers;
        }

        public String getIsWeekend() {
            return isWeekend;
        }

        public void setIsWeekend(String isWeekend) {
            this.isWeekend = isWeekend;
        }

        public float getPrepaiddailytotal() {
            return prepaiddailytotal;
        }

        public void setPrepaiddailytotal(float prepaiddailytotal) {
            this.prepaiddailytotal = prepaiddailytotal;
        }

        public String getUnitOfMeasure() {
            return unitOfMeasure;
        }

        public void setUnitOfMeasure(String unitOfMeasure) {
            this.unitOfMeasure = unitOfMeasure;
        }
    }

    /**
     * Groups one meter's readings with its Summarization. The summarization field has no
     * initializer and stays null until it is set, while meterUsages starts empty.
     */
    public class Meter {
        @SerializedName("meterId")
        private Long meterId;
        @SerializedName("summarization")
        private Summarization summarization;
        @SerializedName("meterUsages")
        private List<MeterUsage> meterUsages = new ArrayList<>();

        public Summarization getSummarization() {
            return summarization;
        }

        public void setSummarization(Summarization summarization) {
            // Stores the reference given; passing null makes getSummarization return null again.
            this.summarization = summarization;
        }

        /**
         * gets meterId
         *
         * @return value of meterId
         */
        public Long getMeterId() {
            return meterId;
        }

        /**
         * sets meterId
         *
         * @param meterId value of meterId
         */
        public void setMeterId(Long meterId) {
            this.meterId = meterId;
        }

        /**
         * gets meterUsages
         *
         * @return value of meterUsage
         */
        public List<MeterUsage> getMeterUsages() {
            // Returns the list itself, not a copy, so edits made through it change this Meter.
            return meterUsages;
        }

        /**
         * sets meterUsages
         *
         * @param meterUsages value of meterUsages
         */
        public void setMeterUsages(List<MeterUsage> meterUsages) {
            this.meterUsages = meterUsages;
        }
    }

}
