/*
 * Maps a notification-settings JSON response onto Gson-annotated holder classes, where each
 * @SerializedName string fixes the JSON key and the Java field name matters only inside Java. Data
 * nests from the top-level subscriberNotification object. SubscriberNotification holds lists of
 * TransportTypes, LanguageCodes and NotificationGroup entries, one StartEndTime with its options,
 * and one Subscriber. That Subscriber's Destination entries each carry NotificationTypeSubscriber
 * rows. Getters return the stored reference and setters overwrite it; no method validates, copies
 * or converts a value. Destination, NotificationType and NotificationGroup are static, while the
 * other nested classes are inner classes, so Java code must create them through an existing
 * NotificationRes, as res.new Subscriber().
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Root object of the response. Its one field is the only way into the tree, so a response without
 * the subscriberNotification key leaves everything below unreachable, and callers should
 * null-check getSubscriberNotifications() before walking further.
 */
public class NotificationRes {

    /**
     * The JSON key is singular while the Java field is plural. Gson goes by the annotation, so
     * renaming the field keeps the wire format, but editing the annotation string stops the key
     * from matching and the field stays null.
     */
    @SerializedName("subscriberNotification")
    private SubscriberNotification subscriberNotifications;
    /**
     * Returns null until Gson or setSubscriberNotifications fills the field; there is no default
     * instance.
     */
    public SubscriberNotification getSubscriberNotifications() {
        return subscriberNotifications;
    }

    public void setSubscriberNotifications(SubscriberNotification subscriberNotifications) {
        this.subscriberNotifications = subscriberNotifications;
    }



    /**
     * One notification type as attached to a single Destination, flattened into one row: the
     * subscription flag, the type's metadata, its group, its transport and per-channel
     * availability. Every flag and number here is a primitive, so a key missing from the JSON
     * reads as false or 0, never null. Unlike the wrapper-typed NotificationType, code therefore
     * cannot tell an absent value from an explicit false or 0.
     */
    public class NotificationTypeSubscriber {

        /**
         * Primitive int, so a subscription row without this key reports 0, which callers cannot
         * distinguish from a real id of 0.
         */
        @SerializedName("subscriptionId")
        private int subscriptionId;
        @SerializedName("isSubscribed")
        private boolean isSubscribed;
        @SerializedName("notifyTypeId")
        private int notifyTypeId;
        @SerializedName("notifyTypeName")
        private String notifyTypeName;
        @SerializedName("notifyTypeDescription")
        private String notifyTypeDescription;
        @SerializedName("isNotifyTypeEnabled")
        private boolean isNotifyTypeEnabled;
        /**
         * Each time is kept as a raw string beside a separate display string. Nothing here parses,
         * orders or checks them against each other, so any format rule, or the rule that the start
         * precedes the end, lives with the producer or the caller.
         */
        @SerializedName("startTime")
        private String startTime;
        @SerializedName("startTimeDisplay")
        private String startTimeDisplay;
        @SerializedName("endTime")
        private String endTime;
        @SerializedName("endTimeDisplay")
        private String endTimeDisplay;
        /**
         * These two amounts are long, while the lead-day counts below are int; Gson fills each
         * field at its declared width from the JSON number.
         */
        @SerializedName("excessiveUsage")
        private long excessiveUsage;
        @SerializedName("lowBalanceThreshold")
        private long lowBalanceThreshold;
        @SerializedName("customBillDueDateLeadDays")
        private int customBillDueDateLeadDays;
        @SerializedName("arrangementDueDateLeadDays")
        private int arrangementDueDateLeadDays;
        @SerializedName("notifyTypeGroupId")
        private int notifyTypeGroupId;
        @SerializedName("notifyTypeGroupName")
        private String notifyTypeGroupName;
        @SerializedName("isNotifyGroupDisplayed")
        private boolean isNotifyGroupDisplayed;
        @SerializedName("isNotifyGroupEnabled")
        private boolean isNotifyGroupEnabled;
        @SerializedName("transportTypeId")
        private int transportTypeId;
        @SerializedName("transportTypeName")
        private String transportTypeName;
        @SerializedName("transportTypeDescription")
        private String transportTypeDescription;
        /**
         * Only three channels are flagged here, email, SMS and voice, whereas NotificationType
         * also carries a push flag; a push setting in the JSON of a destination row has no field
         * to land in.
         */
        @SerializedName("isEmailAvailable")
        private boolean isEmailAvailable;
        @SerializedName("isSmsAvailable")
        private boolean isSmsAvailable;
        @SerializedName("isVoiceAvailable")
        private boolean isVoiceAvailable;

        public int getSubscriptionId() {
            return subscriptionId;
        }

        public void setSubscriptionId(int subscriptionId) {
            this.subscriptionId = subscriptionId;
        }

        /**
         * Named isSubscribed with a setSubscribed setter in JavaBeans style. Gson reads and writes
         * the field itself, not these methods, so renaming them has no effect on the JSON.
         */
        public boolean isSubscribed() {
            return isSubscribed;
        }

        public void setSubscribed(boolean subscribed) {
            isSubscribed = subscribed;
        }

        public int getNotifyTypeId() {
            return notifyTypeId;
        }

        public void setNotifyTypeId(int notifyTypeId) {
            this.notifyTypeId = notifyTypeId;
        }

        public String getNotifyTypeName() {
            return notifyTypeName;
        }

        public void setNotifyTypeName(String notifyTypeName) {
            this.notifyTypeName = notifyTypeName;
        }

        public String getNotifyTypeDescription() {
            return notifyTypeDescription;
        }

        public void setNotifyTypeDescription(String notifyTypeDescription) {
            this.notifyTypeDescription = notifyTypeDescription;
        }

        public boolean isNotifyTypeEnabled() {
            return isNotifyTypeEnabled;
        }

        public void setNotifyTypeEnabled(boolean notifyTypeEnabled) {
            isNotifyTypeEnabled = notifyTypeEnabled;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStartTimeDisplay() {
            return startTimeDisplay;
        }

        public void setStartTimeDisplay(String startTimeDisplay) {
            this.startTimeDisplay = startTimeDisplay;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getEndTimeDisplay() {
            return endTimeDisplay;
        }

        public void setEndTimeDisplay(String endTimeDisplay) {
            this.endTimeDisplay = endTimeDisplay;
        }

        public long getExcessiveUsage() {
            return excessiveUsage;
        }

        /**
         * Takes an int and widens it into the long field. Through this setter only values up to
         * 2147483647 can be stored, while Gson writes the field directly from JSON and can hold
         * the full long range, e.g. 3000000000.
         */
        public void setExcessiveUsage(int excessiveUsage) {
            this.excessiveUsage = excessiveUsage;
        }

        public long getLowBalanceThreshold() {
            return lowBalanceThreshold;
        }

        /**
         * Same int-to-long widening as setExcessiveUsage: a caller holding a long threshold from
         * getLowBalanceThreshold must cast before passing it back, and values above 2147483647
         * wrap negative on that cast.
         */
        public void setLowBalanceThreshold(int lowBalanceThreshold) {
            this.lowBalanceThreshold = lowBalanceThreshold;
        }

        public int getCustomBillDueDateLeadDays() {
            return customBillDueDateLeadDays;
        }

        public void setCustomBillDueDateLeadDays(int customBillDueDateLeadDays) {
            this.customBillDueDateLeadDays = customBillDueDateLeadDays;
        }

        public int getArrangementDueDateLeadDays() {
            return arrangementDueDateLeadDays;
        }

        public void setArrangementDueDateLeadDays(int arrangementDueDateLeadDays) {
            this.arrangementDueDateLeadDays = arrangementDueDateLeadDays;
        }

        public int getNotifyTypeGroupId() {
            return notifyTypeGroupId;
        }

        public void setNotifyTypeGroupId(int notifyTypeGroupId) {
            this.notifyTypeGroupId = notifyTypeGroupId;
        }

        public String getNotifyTypeGroupName() {
            return notifyTypeGroupName;
        }

        public void setNotifyTypeGroupName(String notifyTypeGroupName) {
            this.notifyTypeGroupName = notifyTypeGroupName;
        }

        public boolean isNotifyGroupDisplayed() {
            return isNotifyGroupDisplayed;
        }

        public void setNotifyGroupDisplayed(boolean notifyGroupDisplayed) {
            isNotifyGroupDisplayed = notifyGroupDisplayed;
        }

        public boolean isNotifyGroupEnabled() {
            return isNotifyGroupEnabled;
        }

        public void setNotifyGroupEnabled(boolean notifyGroupEnabled) {
            isNotifyGroupEnabled = notifyGroupEnabled;
        }

        public int getTransportTypeId() {
            return transportTypeId;
        }

        public void setTransportTypeId(int transportTypeId) {
            this.transportTypeId = transportTypeId;
        }

        public String getTransportTypeName() {
            return transportTypeName;
        }

        public void setTransportTypeName(String transportTypeName) {
            this.transportTypeName = transportTypeName;
        }

        public String getTransportTypeDescription() {
            return transportTypeDescription;
        }

        public void setTransportTypeDescription(String transportTypeDescription) {
            this.transportTypeDescription = transportTypeDescription;
        }

        public boolean isEmailAvailable() {
            return isEmailAvailable;
        }

        public void setEmailAvailable(boolean emailAvailable) {
            isEmailAvailable = emailAvailable;
        }

        public boolean isSmsAvailable() {
            return isSmsAvailable;
        }

        public void setSmsAvailable(boolean smsAvailable) {
            isSmsAvailable = smsAvailable;
        }

        public boolean isVoiceAvailable() {
            return isVoiceAvailable;
        }

        public void setVoiceAvailable(boolean voiceAvailable) {
            isVoiceAvailable = voiceAvailable;
        }

    }





    /**
     * One delivery address of the subscriber, with its verification state, transport, language and
     * the per-type subscriptions for that address. Being static, it can be built with new
     * Destination() without an outer NotificationRes. Ids and codes are Long wrappers, so an
     * absent key gives null, and unboxing as in long x = d.getId() then throws
     * NullPointerException.
     */
    public static class Destination {

        @SerializedName("id")
        private Long id;
        @SerializedName("address")
        private String address;
        @SerializedName("verifyCode")
        private Long verifyCode;
        @SerializedName("statusId")
        private Long statusId;
        @SerializedName("statusName")
        private String statusName;
        @SerializedName("statusDescription")
        private String statusDescription;
        @SerializedName("transportTypeId")
        private Long transportTypeId;
        @SerializedName("transportTypeName")
        private String transportTypeName;
        @SerializedName("transportTypeDescription")
        private String transportTypeDescription;
        @SerializedName("languagePreference")
        private String languagePreference;
        @SerializedName("isSubscribed")
        private boolean isSubscribed;
        /**
         * Uses the same JSON key notificationTypes as NotificationGroup, but here each element is
         * read as a NotificationTypeSubscriber. The element type comes from the enclosing class,
         * not the key. The empty-list initializer holds for instances made by constructor, and the
         * setter stores whatever reference it receives, null included.
         */
        @SerializedName("notificationTypes")
        private List<NotificationTypeSubscriber> notificationTypeSubscribers = new ArrayList<>();

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Long getVerifyCode() {
            return verifyCode;
        }

        public void setVerifyCode(Long verifyCode) {
            this.verifyCode = verifyCode;
        }

        public Long getStatusId() {
            return statusId;
        }

        public void setStatusId(Long statusId) {
            this.statusId = statusId;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getStatusDescription() {
            return statusDescription;
        }

        public void setStatusDescription(String statusDescription) {
            this.statusDescription = statusDescription;
        }

        public Long getTransportTypeId() {
            return transportTypeId;
        }

        public void setTransportTypeId(Long transportTypeId) {
            this.transportTypeId = transportTypeId;
        }

        public String getTransportTypeName() {
            return transportTypeName;
        }

        public void setTransportTypeName(String transportTypeName) {
            this.transportTypeName = transportTypeName;
        }

        public String getTransportTypeDescription() {
            return transportTypeDescription;
        }

        public void setTransportTypeDescription(String transportTypeDescription) {
            this.transportTypeDescription = transportTypeDescription;
        }

        public String getLanguagePreference() {
            return languagePreference;
        }

        public void setLanguagePreference(String languagePreference) {
            this.languagePreference = languagePreference;
        }

        public boolean isSubscribed() {
            return isSubscribed;
        }

        public void setSubscribed(boolean subscribed) {
            isSubscribed = subscribed;
        }

        /**
         * Returns the held list itself, not a copy, so adding or removing through it changes this
         * Destination directly.
         */
        public List<NotificationTypeSubscriber> getNotificationTypeSubscribers() {
            return notificationTypeSubscribers;
        }

        public void setNotificationTypeSubscribers(List<NotificationTypeSubscriber> notificationTypeSubscribers) {
            this.notificationTypeSubscribers = notificationTypeSubscribers;
        }
    }

    /**
     * Subscriber record under SubscriberNotification, holding identity, type and the list of
     * destinations. Ids use Number, so any JSON numeric value fits without choosing int or long.
     * The concrete Number subclass depends on how Gson is set up, so compare ids after converting,
     * e.g. getId().longValue() == 5L. Long.valueOf(5).equals(getId()) is true only when the stored
     * object is itself a Long.
     */
    public class Subscriber {

        @SerializedName("id")
        private Number id;

        public Number getId() {
            return id;
        }

        public void setId(Number id) {
            this.id = id;
        }

        @SerializedName("parentId")
        private Number parentId;

        public Number getParentId() {
            return parentId;
        }

        public void setParentId(Number parentId) {
            this.parentId = parentId;
        }

        @SerializedName("externalId")
        private Number externalId;

        public Number getExternalId() {
            return externalId;
        }

        public void setExternalId(Number externalId) {
            this.externalId = externalId;
        }

        /**
         * Primitive, so a subscriber object without isEnabled reads as disabled.
         */
        @SerializedName("isEnabled")
        private boolean isEnabled;

        public boolean isEnabled() {
            return isEnabled;
        }

        /**
         * Plain assignment; the trailing blank line inside the body has no effect.
         */
        public void setEnabled(boolean enabled) {
            isEnabled = enabled;

        }

        @SerializedName("typeId")
        private Number typeId;

        public Number getTypeId() {
            return typeId;
        }

        public void setTypeId(Number typeId) {
            this.typeId = typeId;
        }

        @SerializedName("parentTypeId")
        private Number parentTypeId;

        public Number getParentTypeId() {
            return parentTypeId;
        }

        public void setParentTypeId(Number parentTypeId) {
            this.parentTypeId = parentTypeId;
        }

        @SerializedName("typeName")
        private String typeName;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        @SerializedName("typeDescription")
        private String typeDescription;

        public String getTypeDescription() {
            return typeDescription;
        }

        public void setTypeDescription(String typeDescription) {
            this.typeDescription = typeDescription;
        }

        /**
         * Primitive boolean; absent means false, the same as an explicit false in the JSON.
         */
        @SerializedName("isRecipientType")
        private boolean isRecipientType;

        public boolean isRecipientType() {
            return isRecipientType;
        }

        public void setRecipientType(boolean recipientType) {
            isRecipientType = recipientType;
        }

        /**
         * Each element is parsed as a Destination, whose own notificationTypes then nest
         * NotificationTypeSubscriber rows. This makes Subscriber the only path from the root down
         * to per-address subscriptions.
         */
        @SerializedName("destinations")
        private List<Destination> destinations = new ArrayList<>();

        /**
         * Hands out the live list, so edits through it change this Subscriber; setDestinations
         * swaps the reference instead.
         */
        public List<Destination> getDestinations() {
            return destinations;
        }

        public void setDestinations(List<Destination> destinations) {
            this.destinations = destinations;
        }
    }


    public static class NotificationType {

        @Expose
        @SerializedName("id")
        private Long id;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("description")
        private String description;
        @Expose
        @SerializedName("notifyGroupTypeId")
        private Long notifyGroupTypeId;
        @Expose
        @SerializedName("notifyGroupTypeName")
        private String notifyGroupTypeName;
        /**
         * Availability covers four channels including push, one more than
         * NotificationTypeSubscriber's email, SMS and voice.
         */
        @Expose
        @SerializedName("isEmailAvailable")
        private Boolean isEmailAvailable;
        @Expose
        @SerializedName("isSmsAvailable")
        private Boolean isSmsAvailable;
        @Expose
        @SerializedName("isVoiceAvailable")
        private Boolean isVoiceAvailable;
        @Expose
        @SerializedName("isPushAvailable")
        private Boolean isPushAvailable;
        /**
         * Subscription flags are per channel here, whereas NotificationTypeSubscriber keeps a
         * single isSubscribed per destination row.
         */
        @Expose
        @SerializedName("isEmailSubscribed")
        private Boolean isEmailSubscribed;
        @Expose
        @SerializedName("isSmsSubscribed")
        private Boolean isSmsSubscribed;
        @Expose
        @SerializedName("isVoiceSubscribed")
        private Boolean isVoiceSubscribed;
        @Expose
        @SerializedName("isPushSubscribed")
        private Boolean isPushSubscribed;
        @Expose
        @SerializedName("startTime")
        private String startTime;
        @Expose
        @SerializedName("startTimeDisplay")
        private String startTimeDisplay;
        @Expose
        @SerializedName("endTime")
        private String endTime;
        @Expose
        @SerializedName("endTimeDisplay")
        private String endTimeDisplay;
        /**
         * These Long wrappers correspond to primitive long and int fields in
         * NotificationTypeSubscriber; copying between the two needs unboxing, which throws
         * NullPointerException when the value here is null.
         */
        @Expose
        @SerializedName("excessiveUsage")
        private Long excessiveUsage;
        @Expose
        @SerializedName("lowBalanceThreshold")
        private Long lowBalanceThreshold;
        @Expose
        @SerializedName("customBillDueDateLeadDays")
        private Long customBillDueDateLeadDays;
        @Expose
        @SerializedName("arrangementDueDateLeadDays")
        private Long arrangementDueDateLeadDays;

        private int borderPosition;

        public int getBorderPosition() {
            return borderPosition;
        }

        public void setBorderPosition(int borderPosition) {
            this.borderPosition = borderPosition;
        }



        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Long getNotifyGroupTypeId() {
            return notifyGroupTypeId;
        }

        public void setNotifyGroupTypeId(Long notifyGroupTypeId) {
            this.notifyGroupTypeId = notifyGroupTypeId;
        }

        public String getNotifyGroupTypeName() {
            return notifyGroupTypeName;
        }

        public void setNotifyGroupTypeName(String notifyGroupTypeName) {
            this.notifyGroupTypeName = notifyGroupTypeName;
        }

        /**
         * Boolean getters use get rather than is and return null when the key was absent. Writing
         * if (t.getEmailAvailable()) unboxes that null and throws NullPointerException, whereas
         * Boolean.TRUE.equals(t.getEmailAvailable()) treats null as false.
         */
        public Boolean getEmailAvailable() {
            return isEmailAvailable;
        }

        public void setEmailAvailable(Boolean emailAvailable) {
            isEmailAvailable = emailAvailable;
        }

        public Boolean getSmsAvailable() {
            return isSmsAvailable;
        }

        public void setSmsAvailable(Boolean smsAvailable) {
            isSmsAvailable = smsAvailable;
        }

        public Boolean getVoiceAvailable() {
            return isVoiceAvailable;
        }

        public void setVoiceAvailable(Boolean voiceAvailable) {
            isVoiceAvailable = voiceAvailable;
        }

        public Boolean getPushAvailable() {
            return isPushAvailable;
        }

        public void setPushAvailable(Boolean pushAvailable) {
            isPushAvailable = pushAvailable;
        }

        /**
         * May return null for the same reason as the availability getters; check before unboxing.
         */
        public Boolean getEmailSubscribed() {
            return isEmailSubscribed;
        }

        public void setEmailSubscribed(Boolean emailSubscribed) {
            isEmailSubscribed = emailSubscribed;
        }

        public Boolean getSmsSubscribed() {
            return isSmsSubscribed;
        }

        public void setSmsSubscribed(Boolean smsSubscribed) {
            isSmsSubscribed = smsSubscribed;
        }

        public Boolean getVoiceSubscribed() {
            return isVoiceSubscribed;
        }

        public void setVoiceSubscribed(Boolean voiceSubscribed) {
            isVoiceSubscribed = voiceSubscribed;
        }

        public Boolean getPushSubscribed() {
            return isPushSubscribed;
        }

        public void setPushSubscribed(Boolean pushSubscribed) {
            isPushSubscribed = pushSubscribed;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStartTimeDisplay() {
            return startTimeDisplay;
        }

        public void setStartTimeDisplay(String startTimeDisplay) {
            this.startTimeDisplay = startTimeDisplay;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getEndTimeDisplay() {
            return endTimeDisplay;
        }

        public void setEndTimeDisplay(String endTimeDisplay) {
            this.endTimeDisplay = endTimeDisplay;
        }

        /**
         * Returns the Long as stored, null when the key was missing, so arithmetic on it needs a
         * null check first.
         */
        public Long getExcessiveUsage() {
            return excessiveUsage;
        }

        public void setExcessiveUsage(Long excessiveUsage) {
            this.excessiveUsage = excessiveUsage;
        }

        public Long getLowBalanceThreshold() {
            return lowBalanceThreshold;
        }

        public void setLowBalanceThreshold(Long lowBalanceThreshold) {
            this.lowBalanceThreshold = lowBalanceThreshold;
        }

        /**
         * A lead-day count as a Long, while NotificationTypeSubscriber holds the same-named value
         * as an int; narrowing with intValue() keeps only the low 32 bits.
         */
        public Long getCustomBillDueDateLeadDays() {
            return customBillDueDateLeadDays;
        }

        public void setCustomBillDueDateLeadDays(Long customBillDueDateLeadDays) {
            this.customBillDueDateLeadDays = customBillDueDateLeadDays;
        }

        public Long getArrangementDueDateLeadDays() {
            return arrangementDueDateLeadDays;
        }

        public void setArrangementDueDateLeadDays(Long arrangementDueDateLeadDays) {
            this.arrangementDueDateLeadDays = arrangementDueDateLeadDays;
        }

    }

    /**
     * Named group of NotificationType entries listed under SubscriberNotification. It is static,
     * unlike SubscriberNotification, so it can be created without a NotificationRes. Its id is a
     * Number and its list is filled from the notificationTypes key.
     */
    public static class NotificationGroup {

        @SerializedName("id")
        private Number id;
        @SerializedName("name")
        private String name;
        @SerializedName("notificationTypes")
        private List<NotificationType> notificationTypes = new ArrayList<>();

        public Number getId() {
            return id;
        }

        public void setId(Number id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the list itself, not a copy; changes made through it are visible to every holder
         * of this group.
         */
        public List<NotificationType> getNotificationTypes() {
            return notificationTypes;
        }

        public void setNotificationTypes(List<NotificationType> notificationTypes) {
            this.notificationTypes = notificationTypes;
        }

    }


    /**
     * One selectable time option pairing a value string with a display string. Nothing links these
     * to the startTime or endTime strings elsewhere, so matching a stored time to an option is
     * left to callers comparing value strings.
     */
    public class StartEndTimeOption {

        @SerializedName("value")
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @SerializedName("display")
        private String display;

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }
    }


    /**
     * The JSON nests the options inside an object under the options key rather than as a bare
     * array, which is why this wrapper exists. From SubscriberNotification the path is
     * getStartEndTime().getStartEndTimeOptions(), where the first call can return null.
     */
    public class StartEndTime {

        /**
         * The key is options while the Java name is startEndTimeOptions; only the annotation
         * string must match the response.
         */
        @SerializedName("options")
        private List<StartEndTimeOption> startEndTimeOptions = new ArrayList<>();

        public List<StartEndTimeOption> getStartEndTimeOptions() {
            return startEndTimeOptions;
        }

        public void setStartEndTimeOptions(List<StartEndTimeOption> startEndTimeOptions) {
            this.startEndTimeOptions = startEndTimeOptions;
        }
    }




    /**
     * One language choice with a value, description and default flag. Nothing enforces a single
     * default: if several entries or none arrive with isDefault true, each isDefault() call
     * reports the JSON as received.
     */
    public class LanguageCodes {

        @SerializedName("value")
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @SerializedName("description")
        private String description;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Primitive, so an entry without the key is treated as not default.
         */
        @SerializedName("isDefault")
        private boolean isDefault;

        public boolean isDefault() {
            return isDefault;
        }

        public void setDefault(boolean aDefault) {
            isDefault = aDefault;
        }
    }

    /**
     * Entry of SubscriberNotification's transportTypes list. Its id is a Number, while
     * Destination.transportTypeId is a Long and NotificationTypeSubscriber.transportTypeId an int,
     * so comparing them needs a numeric conversion such as longValue() rather than equals.
     */
    public class TransportTypes {

        @SerializedName("id")
        private Number id;

        public Number getId() {
            return id;
        }

        public void setId(Number id) {
            this.id = id;
        }

        @SerializedName("notifyTypeName")
        private String notifyTypeName;

        public String getNotifyTypeName() {
            return notifyTypeName;
        }

        public void setNotifyTypeName(String notifyTypeName) {
            this.notifyTypeName = notifyTypeName;
        }

        @SerializedName("notifyTypeDescription")
        private String notifyTypeDescription;

        public String getNotifyTypeDescription() {
            return notifyTypeDescription;
        }

        public void setNotifyTypeDescription(String notifyTypeDescription) {
            this.notifyTypeDescription = notifyTypeDescription;
        }
    }


    /**
     * Body of the top-level subscriberNotification key: the account's own identity and language
     * fields, the lookup lists (transport types, language codes, notification groups and time
     * options) and the nested Subscriber. Several identity keys also appear on Subscriber, and the
     * two objects are filled independently from their own JSON, so their values can differ.
     */
    public class SubscriberNotification {

        @SerializedName("id")
        private Number id;
        @SerializedName("parentId")
        private Number parentId;
        @SerializedName("externalId")
        private Number externalId;
        @SerializedName("name")
        private String name;
        @SerializedName("description")
        private String description;
        @SerializedName("isEnabled")
        private boolean isEnabled;
        @SerializedName("typeId")
        private Number typeId;
        @SerializedName("parentTypeId")
        private Number parentTypeId;
        @SerializedName("typeName")
        private String typeName;
        @SerializedName("typeDescription")
        private String typeDescription;
        @SerializedName("isRecipientType")
        private boolean isRecipientType;
        /**
         * Kept as a plain string; nothing checks that it equals the value of any LanguageCodes
         * entry, and languageDescription is stored separately, not looked up from that list.
         */
        @SerializedName("languagePreference")
        private String languagePreference;
        @SerializedName("languageDescription")
        private String languageDescription;


        public Number getId() {
            return id;
        }

        public void setId(Number id) {
            this.id = id;
        }

        public Number getParentId() {
            return parentId;
        }

        public void setParentId(Number parentId) {
            this.parentId = parentId;
        }

        public Number getExternalId() {
            return externalId;
        }

        public void setExternalId(Number externalId) {
            this.externalId = externalId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isEnabled() {
            return isEnabled;
        }

        public void setEnabled(boolean enabled) {
            isEnabled = enabled;
        }

        public Number getTypeId() {
            return typeId;
        }

        public void setTypeId(Number typeId) {
            this.typeId = typeId;
        }

        public Number getParentTypeId() {
            return parentTypeId;
        }

        public void setParentTypeId(Number parentTypeId) {
            this.parentTypeId = parentTypeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeDescription() {
            return typeDescription;
        }

        public void setTypeDescription(String typeDescription) {
            this.typeDescription = typeDescription;
        }

        public boolean isRecipientType() {
            return isRecipientType;
        }

        public void setRecipientType(boolean recipientType) {
            isRecipientType = recipientType;
        }

        public String getLanguagePreference() {
            return languagePreference;
        }

        public void setLanguagePreference(String languagePreference) {
            this.languagePreference = languagePreference;
        }

        public String getLanguageDescription() {
            return languageDescription;
        }

        public void setLanguageDescription(String languageDescription) {
            this.languageDescription = languageDescription;
        }


        /**
         * The three lists start empty for constructed instances, so code that builds this object
         * by hand can iterate them safely. Each setter stores the given reference as is, null
         * included.
         */
        @SerializedName("transportTypes")
        private List<TransportTypes> transportTypes = new ArrayList<>();
        @SerializedName("languageCodes")
        private List<LanguageCodes> languageCodes = new ArrayList<>();
        @SerializedName("notificationGroups")
        private List<NotificationGroup> notificationGroups = new ArrayList<>();

        public List<TransportTypes> getTransportTypes() {
            return transportTypes;
        }

        public void setTransportTypes(List<TransportTypes> transportTypes) {
            this.transportTypes = transportTypes;
        }

        /**
         * Returns the live list; callers looking for the default language scan it for isDefault()
         * themselves, as no helper here does so.
         */
        public List<LanguageCodes> getLanguageCodes() {
            return languageCodes;
        }

        public void setLanguageCodes(List<LanguageCodes> languageCodes) {
            this.languageCodes = languageCodes;
        }

        /**
         * Returns null when the response had no startEndTime key or setStartEndTime was never
         * called, because this field has no initializer, unlike the lists.
         */
        public StartEndTime getStartEndTime() {
            return startEndTime;
        }

        public void setStartEndTime(StartEndTime startEndTime) {
            this.startEndTime = startEndTime;
        }


        /**
         * Declared after its own accessors. Declaration position has no effect on how Java
         * resolves the field or on which key Gson matches.
         */
        @SerializedName("startEndTime")
        private StartEndTime startEndTime;


        /**
         * Returns the list itself, so changes made through it alter what later readers of this
         * SubscriberNotification see.
         */
        public List<NotificationGroup> getNotificationGroups() {
            return notificationGroups;
        }

        public void setNotificationGroups(List<NotificationGroup> notificationGroups) {
            this.notificationGroups = notificationGroups;
        }

        /**
         * No initializer, so getSubscriber() returns null for a response without the subscriber
         * key, and every walk to destinations must check it first.
         */
        @SerializedName("subscriber")
        private Subscriber subscriber;

        public Subscriber getSubscriber() {
            return subscriber;
        }

        public void setSubscriber(Subscriber subscriber) {
            this.subscriber = subscriber;
        }
    }

}
