package com.prilano.cfec.pojo;

import com.prilano.cfec.util.Util;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One sent alert. The natural order is newest first (see compareTo), so sorting the history puts
 * the latest alert, and its month, at the top.
 */
public class NotificationHistory implements Comparable<NotificationHistory> {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * "Push", "Email", "Text" or "Voice".
     */
    @SerializedName("messageType")
    @Expose
    private String messageType;
    /**
     * Sorting depends on this field. compareTo parses it as a 12-hour time with its AM/PM marker,
     * MM/dd/yyyy hh:mm a.
     */
    @SerializedName("sentDate")
    @Expose
    private String sentDate;
    @SerializedName("status")
    @Expose
    private String status;

    public String getMessage() {
        return message;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getSentDate() {
        return sentDate;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Orders by sent date, newest first. Both dates must parse with the pattern below.
     */
    @Override
    public int compareTo(NotificationHistory notificationHistory) {
        Util util = new Util();
        Date one = util.getDateFromStr(getSentDate(), "MM/dd/yyyy hh:mm a");
        Date two = util.getDateFromStr(notificationHistory.getSentDate(), "MM/dd/yyyy hh:mm a");

        // Other against this gives descending order.
        return two.compareTo(one);
    }
}
