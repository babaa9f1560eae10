/*
 * Header row for a ListItem list: isHeader always returns true, and it holds a title, a drawer id
 * and a notification group, with no history object.
 */
package com.prilano.cfec.adapters;

import com.prilano.cfec.pojo.NotificationRes;

public class HeaderModel implements ListItem {

    String header;
    /**
     * Has no setter, so this reads false unless code in this package assigns it.
     */
    boolean isSubscribed;
    int drawerId;
    NotificationRes.NotificationGroup notificationGroup;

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

}
