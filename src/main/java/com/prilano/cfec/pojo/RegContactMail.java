package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An e-mail address on file for registration: maskedEmail is shown, email is what is sent on.
 */
public class RegContactMail {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("maskedEmail")
    @Expose
    private String maskedEmail;

    public String getEmail() {
        return email;
    }

    public String getMaskedEmail() {
        return maskedEmail;
    }
}
