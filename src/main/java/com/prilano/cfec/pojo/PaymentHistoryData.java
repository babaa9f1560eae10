package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of payment history. results stays null when the key is absent.
 */
public class PaymentHistoryData {

    @SerializedName("results")
    @Expose
    private List<PaymentHistItem> results = null;

    public List<PaymentHistItem> getResults() {
        return results;
    }
}
