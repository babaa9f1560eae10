package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UpdateNotificationReq {
    /**
     * accountNumber and memberNumber are boxed, so they stay null until set. Gson leaves null
     * fields out of the JSON by default.
     */
    @SerializedName("accountNumber")
    private Long accountNumber;
    @SerializedName("memberNumber")
    private Long memberNumber;
    /**
     * Starts as an empty list, so a request built without setDestinations sends "destinations": []
     * instead of dropping the key. Passing null to the setter replaces the list, and the key is
     * then omitted under Gson's default settings.
     */
    @SerializedName("destinations")
    private List<Destination> destinations = new ArrayList<Destination>();


    /**
     * gets accountNumber
     *
     * @return value of accountNumber
     */
    public Long getAccountNumber() {
        return accountNumber;
    }

    /**
     * sets accountNumber
     *
     * @param accountNumber value of accountNumber
     */
    public void setAccountNumber(Long accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * gets memberNumber
     *
     * @return value of memberNumber
     */
    public Long getMemberNumber() {
        return memberNumber;
    }

    /**
     * sets memberNumber
     *
     * @param memberNumber value of memberNumber
     */
    public void setMemberNumber(Long memberNumber) {
        this.memberNumber = memberNumber;
    }

    /**
     * gets destinations
     *
     * @return value of destinations
     */
    public List<Destination> getDestinations() {
        // Returns the stored list itself, not a copy. Destinations added through it become part of
        // this request.
        return destinations;
    }

    /**
     * sets destinations
     *
     * @param destinations value of destinations
     */
    public void setDestinations(List<Destination> destinations) {
        this.destinations = destinations;
    }

    /**
     * Static nested class, so it can be created without an enclosing UpdateNotificationReq
     * instance.
     */
    public static class NotificationType implements Cloneable {
        @SerializedName("notifyTypeId")
        private Long notifyTypeId;
        /**
         * Primitive, so it is always written. An instance whose flag was never set sends
         * "isEnabled": false, while the unset Long and String fields beside it are left out as
         * null.
         */
        @SerializedName("isEnabled")
        private boolean isEnabled;
        @SerializedName("startTime")
        private String startTime;
        @SerializedName("endTime")
        private String endTime;
        @SerializedName("excessiveUsage")
        private Long excessiveUsage;
        @SerializedName("lowBalanceThreshold")
        private Long lowBalanceThreshold;
        @SerializedName("dueDateLeadDays")
        private Long dueDateLeadDays;
        @SerializedName("arrangementDueDateLeadDays")
        private Long arrangementDueDateLeadDays;

        /**
         * return notification type id
         *
         * @return value of notifyTypeId
         */
        public Long getNotifyTypeId() {
            return notifyTypeId;
        }

        /**
         * @param notifyTypeId value of notifyTypeId
         */
        public void setNotifyTypeId(Long notifyTypeId) {
            this.notifyTypeId = notifyTypeId;
        }

        /**
         * true if notification is enabled
         *
         * @return value of isEnabled
         */
        public boolean isEnabled() {
            return isEnabled;
        }

        /**
         * @param enabled value of isEnabled
         */
        public void setEnabled(boolean enabled) {
            isEnabled = enabled;
        }

        /**
         * starts time
         *
         * @return value of startTime
         */
        public String getStartTime() {
            return startTime;
        }

        /**
         * @param startTime value of startTime
         */
        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * @return value of endTime
         */
        public String getEndTime() {
            return endTime;
        }

        /**
         * @param endTime value of endTime
         */
        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * The excessive usage
         *
         * @return value of excessiveUsage
         */
        public Long getExcessiveUsage() {
            return excessiveUsage;
        }

        /**
         * @param excessiveUsage value of excessiveUsage
         */
        public void setExcessiveUsage(Long excessiveUsage) {
            this.excessiveUsage = excessiveUsage;
        }

        /**
         * The low balance threshold
         *
         * @return value of lowBalanceThreshold
         */
        public Long getLowBalanceThreshold() {
            return lowBalanceThreshold;
        }

        /**
         * @param lowBalanceThreshold value of lowBalanceThreshold
         */
        public void setLowBalanceThreshold(Long lowBalanceThreshold) {
            this.lowBalanceThreshold = lowBalanceThreshold;
        }

        /**
         * The number of days before due date
         *
         * @return value of dueDateLeadDays
         */
        public Long getDueDateLeadDays() {
            return dueDateLeadDays;
        }

        /**
         * @param dueDateLeadDays value of dueDateLeadDays
         */
        public void setDueDateLeadDays(Long dueDateLeadDays) {
            this.dueDateLeadDays = dueDateLeadDays;
        }

        /**
         * The arrangement due date lead days
         *
         * @return value of arrangementDueDateLeadDays
         */
        public Long getArrangementDueDateLeadDays() {
            return arrangementDueDateLeadDays;
        }

        /**
         * @param arrangementDueDateLeadDays value of arrangementDueDateLeadDays
         */
        public void setArrangementDueDateLeadDays(Long arrangementDueDateLeadDays) {
            this.arrangementDueDateLeadDays = arrangementDueDateLeadDays;
        }

        /**
         * super.clone() makes a shallow copy. All fields are Long, String or boolean, none of
         * which can change in place, so editing the copy never affects the original.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * Unlike NotificationType, this class is not Cloneable. A copy has to be built field by field,
     * and notificationTypes must be copied too if the two objects should not share one list.
     */
    public static class Destination {
        @SerializedName("destinationId")
        private Long destinationId;
        @SerializedName("destinationAddress")
        private String destinationAddress;
        @SerializedName("transportTypeId")
        private Long transportTypeId;
        @SerializedName("destinationStatusId")
        private Long destinationStatusId;
        /**
         * Empty by default, like destinations, so each destination sends [] until types are added.
         * getNotificationTypes hands back this same list for in-place edits.
         */
        @SerializedName("notificationTypes")
        private List<NotificationType> notificationTypes = new ArrayList<NotificationType>();


        /**
         * gets destinationId
         *
         * @return value of destinationId
         */
        public Long getDestinationId() {
            return destinationId;
        }

        /**
         * sets destinationId
         *
         * @param destinationId value of destinationId
         */
        public void setDestinationId(Long destinationId) {
            this.destinationId = destinationId;
        }

        /**
         * The destination address
         *
         * @return value of destinationAddress
         */
        public String getDestinationAddress() {
            return destinationAddress;
        }

        /**
         * @param destinationAddress value of destinationAddress
         */
        public void setDestinationAddress(String destinationAddress) {
            this.destinationAddress = destinationAddress;
        }

        /**
         * The transport type id
         *
         * @return value of transportTypeId
         */
        public Long getTransportTypeId() {
            return transportTypeId;
        }

        /**
         * @param transportTypeId value of transportTypeId
         */
        public void setTransportTypeId(Long transportTypeId) {
            this.transportTypeId = transportTypeId;
        }

        /**
         * The destination status id
         *
         * @return value of destinationStatusId
         */
        public Long getDestinationStatusId() {
            return destinationStatusId;
        }

        /**
         * @param destinationStatusId value of destinationStatusId
         */
        public void setDestinationStatusId(Long destinationStatusId) {
            this.destinationStatusId = destinationStatusId;
        }

        /**
         * gets notificationTypes
         *
         * @return value of notificationTypes
         */
        public List<NotificationType> getNotificationTypes() {
            return notificationTypes;
        }

        /**
         * sets notificationTypes
         *
         * @param notificationTypes value of notificationTypes
         */
        public void setNotificationTypes(List<NotificationType> notificationTypes) {
            this.notificationTypes = notificationTypes;
        }
    }
}
