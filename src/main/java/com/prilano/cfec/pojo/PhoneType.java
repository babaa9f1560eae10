/*
 * Holds a description and a numeric id for a phone type, filled by Gson from the description and
 * eCommunicationId keys; both fields are boxed, so missing keys leave them null.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

public class PhoneType {

    @SerializedName("description")
    private String description;
    /**
     * A Long, so ids beyond int range fit; the accessor capitalises the e as getECommunicationId,
     * which Gson ignores because it binds the field.
     */
    @SerializedName("eCommunicationId")
    private Long eCommunicationId;

    /**
     *
     * @return
     * The eCommunicationId
     */
    public Long getECommunicationId() {
        return eCommunicationId;
    }

    /**
     *
     * @param eCommunicationId
     * The eCommunicationId
     */
    public void setECommunicationId(Long eCommunicationId) {
        this.eCommunicationId = eCommunicationId;
    }

    /**
     *
     * @return
     * The description
     */
    public String getDescription() {
        return description;
    }

    /**
     *
     * @param description
     * The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

}
