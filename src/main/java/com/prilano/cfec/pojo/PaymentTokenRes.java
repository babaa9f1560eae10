/*
 * Reply holding the "paymentToken" string; Gson leaves it null when the key is absent.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentTokenRes {

    @SerializedName("paymentToken")
    @Expose
    private String paymentToken;

    public String getPaymentToken() {
        return paymentToken;
    }
}
