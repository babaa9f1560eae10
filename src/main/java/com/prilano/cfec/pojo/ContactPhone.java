/*
 * Holds one phone entry as Gson maps it to and from JSON, with each field bound by @SerializedName
 * to a key of the same spelling. Gson reads and writes the fields directly, so the accessor names,
 * which mix geteC and getEC forms, have no effect on the JSON keys.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

public class ContactPhone {

    @SerializedName("eCommunicationDescription")
    private String eCommunicationDescription;
    /**
     * Declared as Object, so Gson stores whatever the JSON carries: a number comes back as a
     * Double, text as a String, and an absent or null key leaves null.
     */
    @SerializedName("eCommunicationDetailId")
    private Object eCommunicationDetailId;
    @SerializedName("eCommunicationId")
    private Long eCommunicationId;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("extension")
    private String extension;
    /**
     * Boxed Boolean, so it has three states: true, false, or null when the key is absent.
     */
    @SerializedName("isDelete")
    private Boolean isDelete;

    public String geteCommunicationDescription() {
        return eCommunicationDescription;
    }

    public void seteCommunicationDescription(String eCommunicationDescription) {
        this.eCommunicationDescription = eCommunicationDescription;
    }

    public Object getECommunicationDetailId() {
        return eCommunicationDetailId;
    }

    public void setECommunicationDetailId(Object eCommunicationDetailId) {
        this.eCommunicationDetailId = eCommunicationDetailId;
    }

    public Long getECommunicationId() {
        return eCommunicationId;
    }

    public void setECommunicationId(Long eCommunicationId) {
        this.eCommunicationId = eCommunicationId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public Boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Boolean isDelete) {
        this.isDelete = isDelete;
    }

}
