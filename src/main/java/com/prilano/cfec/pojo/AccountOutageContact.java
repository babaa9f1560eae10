/*
 * Describes one outage contact entry from JSON, made of a description, a phone number, an
 * extension and two integer ids, each exposed by a getter and setter.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

public class AccountOutageContact {

    @SerializedName("description")
    private String description;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    /**
     * Typed as Object, so Gson fills it with whatever JSON type arrives, for example a String for
     * text or a Double for a number; callers must check the runtime type before casting.
     */
    @SerializedName("extension")
    private Object extension;

    @SerializedName("eCommDetailsId")
    private Integer eCommDetailsId;

    @SerializedName("eComId")
    private Integer eComId;

    public Integer getECommDetailsId() {
        return eCommDetailsId;
    }

    public void setECommDetailsId(Integer eCommDetailsId) {
        this.eCommDetailsId = eCommDetailsId;
    }

    public Integer getEComId() {
        return eComId;
    }

    public void setEComId(Integer eComId) {
        this.eComId = eComId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Object getExtension() {
        return extension;
    }

    public void setExtension(Object extension) {
        this.extension = extension;
    }
}
