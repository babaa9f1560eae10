/*
 * Wraps one fee amount read from a JSON object whose key is the capitalised "ConvenienceFee".
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConvenienceFee {

    /**
     * An absent key leaves the initial 0.
     */
    @SerializedName("ConvenienceFee")
    @Expose
    private double convenienceFee = 0;

    public double getConvenienceFee() {
        return convenienceFee;
    }

    public void setConvenienceFee(double convenienceFee) {
        this.convenienceFee = convenienceFee;
    }


}
