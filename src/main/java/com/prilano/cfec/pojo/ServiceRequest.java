/*
 * Holds a work type identifier and a free-text description as plain strings with no annotations,
 * so a field-based mapper such as Gson would use these field names as keys.
 */
package com.prilano.cfec.pojo;

public class ServiceRequest {

    private String workTypeID;
    private String description;

    public String getWorkTypeID() {
        return workTypeID;
    }

    public void setWorkTypeID(String workTypeID) {
        this.workTypeID = workTypeID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
