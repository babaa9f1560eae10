/*
 * Represents one notification destination with ids for the destination, its transport type and its
 * status, an address and a subscription flag. Three more fields (device name, transport type name
 * and subscriber id) have no @SerializedName, so Gson maps them under their Java field names. The
 * natural order, used by Collections.sort and sorted collections, compares one chosen string from
 * each object.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

public class UpdateDestination implements Comparable<UpdateDestination> {

    @SerializedName("destinationId")
    private Long destinationId;

    @SerializedName("destinationAddress")
    private String destinationAddress;

    @SerializedName("transportTypeId")
    private Long transportTypeId;

    @SerializedName("destinationStatusId")
    private Long destinationStatusId;

    @SerializedName("isSubscribed")
    private boolean isSubscribed;

    /**
     * transportTypeName must be set on both objects before sorting, since compareTo calls contains
     * on it for each side.
     */
    private String deviceName;
    private String transportTypeName;
    private Long notificationTypeSubscriberId;

    public Long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(Long destinationId) {
        this.destinationId = destinationId;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public Long getTransportTypeId() {
        return transportTypeId;
    }

    public void setTransportTypeId(Long transportTypeId) {
        this.transportTypeId = transportTypeId;
    }

    public Long getDestinationStatusId() {
        return destinationStatusId;
    }

    public void setDestinationStatusId(Long destinationStatusId) {
        this.destinationStatusId = destinationStatusId;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getTransportTypeName() {
        return transportTypeName;
    }

    public void setTransportTypeName(String transportTypeName) {
        this.transportTypeName = transportTypeName;
    }

    public Long getNotificationTypeSubscriberId() {
        return notificationTypeSubscriberId;
    }

    public void setNotificationTypeSubscriberId(Long notificationTypeSubscriberId) {
        this.notificationTypeSubscriberId = notificationTypeSubscriberId;
    }

    // Push destinations sort by device name, falling back to the address; others sort by address
    @Override
    public int compareTo(UpdateDestination o) {
        // The match on "Push" is case-sensitive. When deviceName is null and destinationAddress is
        // not, the address is used, and the chosen key on each side must be non-null. Keys are
        // compared with String.compareTo, which orders by character code, so uppercase sorts
        // before lowercase. For example, a push destination named "Tablet" sorts before an email
        // destination whose address is "mail", because 'T' (84) is less than 'm' (109).
        return (transportTypeName.contains("Push")?(deviceName==null?(destinationAddress == null?deviceName:destinationAddress):deviceName):destinationAddress).compareTo(o.transportTypeName.contains("Push")?(o.deviceName==null?(o.destinationAddress == null?o.deviceName:o.destinationAddress):o.deviceName):o.destinationAddress);
    }
}
