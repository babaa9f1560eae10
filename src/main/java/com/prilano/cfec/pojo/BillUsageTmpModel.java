/*
 * Holds one month's usage summary in kWh, kW and amount, plus a flag saying whether a kW figure
 * exists for that month.
 */
package com.prilano.cfec.pojo;

public class BillUsageTmpModel {

    private String month;
    /**
     * These 0.0 initializers run before the constructor body, which always overwrites them, so
     * passing null for a usage argument stores null.
     */
    private Double usagekWh=0.0;
    private Double usageKw=0.0;
    private Double usageAmount=0.0;
    private boolean isKwAvailable=false;


    public BillUsageTmpModel(String month, Double usagekWh,Double usageKw, Double usageAmount,boolean isKwAvailable){
        this.month=month;
        this.usagekWh =usagekWh;
        this.usageKw =usageKw;
        this.usageAmount =usageAmount;
        this.isKwAvailable =isKwAvailable;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public Double getUsagekWh() {
        return usagekWh;
    }

    public void setUsagekWh(Double usagekWh) {
        this.usagekWh = usagekWh;
    }

    public Double getUsageKw() {
        return usageKw;
    }

    public void setUsageKw(Double usageKw) {
        this.usageKw = usageKw;
    }

    public Double getUsageAmount() {
        return usageAmount;
    }

    public void setUsageAmount(Double usageAmount) {
        this.usageAmount = usageAmount;
    }

    /**
     * Named isKwAvailable/setKwAvailable, so bean tools see a property called kwAvailable.
     */
    public boolean isKwAvailable() {
        return isKwAvailable;
    }

    public void setKwAvailable(boolean kwAvailable) {
        isKwAvailable = kwAvailable;
    }
}
