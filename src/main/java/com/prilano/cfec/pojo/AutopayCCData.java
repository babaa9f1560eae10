package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Card profile of an autopay entry (ccProfile in AutoPayListItem). The token is the card's last
 * four digits, the same value as CreditCardProfile's token, and serves as the autopay profile id.
 */
public class AutopayCCData {

    @SerializedName("token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }
}
