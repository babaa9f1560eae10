/*
 * Data holder for a non-header entry in a notification history list. It carries the child text,
 * returned as the entry's name, together with the notification type, a border position, the
 * subscribed flag and the NotificationHistory record. Every value is set through a setter and read
 * back unchanged.
 */
package com.prilano.cfec.adapters;

import com.prilano.cfec.pojo.NotificationHistory;
import com.prilano.cfec.pojo.NotificationRes;

public class ChildHistoryModel implements ListHistoryItem  {

    NotificationRes.NotificationType type = null;

    int borderPosition;
    boolean isSubscribed;
    NotificationHistory notificationHistory;
    String child;

    public void setChild(String child) {
        this.child = child;
    }

    @Override
    public int getDrawerId() {
        // Always 0 for child entries; only the interface requires a drawer id here.
        return 0;
    }

    @Override
    public boolean isHeader() {
        // Always false, which tells list code that reads ListHistoryItem to treat this entry as a
        // child row rather than a header.
        return false;
    }

    @Override
    public String getName(){
        return child;
    }

    public NotificationRes.NotificationType getType() {
        return type;
    }

    public void setType(NotificationRes.NotificationType type) {
        this.type = type;
    }

    public int getBorderPosition() {
        return borderPosition;
    }

    public void setBorderPosition(int borderPosition) {
        this.borderPosition = borderPosition;
    }

    @Override
    public boolean isSubscribed() {
        return isSubscribed;
    }

    @Override
    public NotificationHistory notificationHistory() {
        // Returns the same field as getNotificationHistory; both accessors exist so that code
        // using only ListHistoryItem can reach the record.
        return notificationHistory;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public NotificationHistory getNotificationHistory() {
        return notificationHistory;
    }

    public void setNotificationHistory(NotificationHistory notificationHistory) {
        this.notificationHistory = notificationHistory;
    }
}
