/*
 * Header row for a notification history list: isHeader always returns true, so a list of
 * ListHistoryItem can tell it apart from entry rows, and it carries a title, a drawer id and
 * optional notification group and history objects.
 */
package com.prilano.cfec.adapters;

import com.prilano.cfec.pojo.NotificationHistory;
import com.prilano.cfec.pojo.NotificationRes;

public class HeaderHistoryModel implements ListHistoryItem {

    /**
     * Fields are package-private, so code in this package can set them directly; isSubscribed has
     * no setter and reads false unless assigned that way.
     */
    String header;
    boolean isSubscribed;
    int drawerId;
    NotificationRes.NotificationGroup notificationGroup;
    NotificationHistory notificationHistory;

    public void setheader(String Name) {

        this.header = Name;
    }

    @Override
    public String getName() {

        return header;
    }

    @Override
    public boolean isSubscribed() {

        return isSubscribed;
    }

    @Override
    public int getDrawerId() {

        return drawerId;
    }

    @Override
    public NotificationHistory notificationHistory() {

        return notificationHistory;
    }

    @Override
    public boolean isHeader() {

        return true;
    }

    public void setDrawerId(int drawerId) {

        this.drawerId = drawerId;
    }

    public NotificationRes.NotificationGroup getNotificationGroups() {
        return notificationGroup;
    }

    public void setNotificationGroups(NotificationRes.NotificationGroup notificationGroups) {
        this.notificationGroup = notificationGroups;
    }


    public NotificationHistory getNotificationHistory() {
        return notificationHistory;
    }

    public void setNotificationHistory(NotificationHistory notificationHistory) {
        this.notificationHistory = notificationHistory;
    }
}
