package com.prilano.cfec.pojo;

/**
 * Model class to represent the usage item. This is used to populate
 * the value in the graphs
 */
public class UsageTmpModel {
    /**
     * Neither constructor sets colorCode. It stays null until setColorCode is called.
     */
    private String colorCode;
    /**
     * Holds the demand usage value
     */
    private Float demandUsage = 0.0f;
    /**
     * Holds the usage value
     */
    private Float usage = 0.0f;
    /**
     * Holds the usage amount
     */
    private Float usageAmount = 0.0f;
    /**
     * Holds the date value
     */
    private String date;
    /**
     * date format which can be used in graph, overriding the calculated value.
     */
    private String dateFormat;
    /**
     * Holds the low temperature value
     */
    private Float lowTemp;
    /**
     * Holds the high temperature value
     */
    private Float highTemp;

    /**
     * @param date       date for the usage item
     * @param dateFormat date format
     */
    public UsageTmpModel(String date, String dateFormat) {
        // This constructor leaves demandUsage, usage and usageAmount at 0.0f, and lowTemp and
        // highTemp at null.
        this.date = date;
        this.dateFormat = dateFormat;
    }

    /**
     * @param dates       date for the usage item
     * @param dateFormat  date format
     * @param demandUsage demand usage
     * @param usageKwh    kwh
     * @param usageAmount amount
     * @param lowTemp     temperature
     * @param highTemp    temperature
     */
    public UsageTmpModel(String dates, String dateFormat, Float demandUsage, Float usageKwh, Float usageAmount, Float lowTemp, Float highTemp) {
        this.date = dates;
        this.dateFormat = dateFormat;
        // These assignments replace the 0.0f defaults. A null argument here makes the matching
        // getter return null, and unboxing that to float throws NullPointerException.
        this.demandUsage = demandUsage;
        // The usageKwh argument is stored in usage and read back through getUsage.
        this.usage = usageKwh;
        this.usageAmount = usageAmount;
        // Neither constructor gives the temperatures a default, so getLowTemp and getHighTemp need
        // a null check before unboxing.
        this.lowTemp = lowTemp;
        this.highTemp = highTemp;
    }

    /**
     * Gets ColorCode
     *
     * @return colorCode color code
     */
    public String getColorCode() {
        return colorCode;
    }

    /**
     * Gets the demand usage
     *
     * @return demand usage
     */
    public Float getDemandUsage() {
        return demandUsage;
    }

    /**
     * Sets the demand usage
     *
     * @param demandUsage peak usage value
     */
    public void setDemandUsage(Float demandUsage) {
        this.demandUsage = demandUsage;
    }

    /**
     * Set the color code
     *
     * @param colorCode color code
     */
    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    /**
     * Gets the date this item represents
     *
     * @return date
     */
    public String getDate() {
        return date;
    }

    /**
     * Set the date to this item represents
     *
     * @param date date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Gets the KWh usage
     *
     * @return usage in KWh
     */
    public Float getUsage() {
        return usage;
    }

    /**
     * Set the usage
     *
     * @param usage usage value
     */
    public void setUsage(Float usage) {
        this.usage = usage;
    }

    /**
     * Gets the usageAmount usage
     *
     * @return usage in Amount
     */
    public Float getUsageAmount() {
        return usageAmount;
    }

    /**
     * set the usageAmount
     *
     * @param usageAmount usage amount
     */
    public void setUsageAmount(Float usageAmount) {
        this.usageAmount = usageAmount;
    }

    /**
     * Gets the low temperature
     *
     * @return low temperature
     */
    public Float getLowTemp() {
        return lowTemp;
    }

    /**
     * Set the low temperature
     *
     * @param lowTemp low temperature
     */
    public void setLowTemp(Float lowTemp) {
        this.lowTemp = lowTemp;
    }

    /**
     * Gets the high temperature
     *
     * @return high temperature
     */
    public Float getHighTemp() {
        return highTemp;
    }

    /**
     * Set the high temperature
     *
     * @param highTemp high temperature
     */
    public void setHighTemp(Float highTemp) {
        this.highTemp = highTemp;
    }

    /**
     * Gets the date formatted
     *
     * @return date formatted
     */
    public String getDateFormat() {
        return dateFormat;
    }

    /**
     * Set the date formatted
     *
     * @param dateFormat date formatted
     */
    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }
}
