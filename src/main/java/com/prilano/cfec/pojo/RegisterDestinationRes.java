package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a destination registration. Code 2018 means registered.
 * Any other code comes with a message to show.
 */
public class RegisterDestinationRes {

    /**
     * Primitive, so a missing code reads as 0.
     */
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("message")
    @Expose
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
