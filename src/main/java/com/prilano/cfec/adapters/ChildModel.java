/*
 * Data holder for a non-header entry in a notification list. It stores the child text, returned as
 * its name, along with the notification type, a border position and the subscribed flag, each set
 * and read back unchanged.
 */
package com.prilano.cfec.adapters;

import com.prilano.cfec.pojo.NotificationRes;

public class ChildModel implements ListItem {

    NotificationRes.NotificationType type = null;

    int borderPosition;
    boolean isSubscribed;
    String child;

    public void setChild(String child) {
        this.child = child;
    }

    @Override
    public int getDrawerId() {
        return 0;
    }

    @Override
    public boolean isHeader() {
        // Always false, so list code that handles ListItem entries treats this one as a child row
        // and not a section header.
        return false;
    }

    @Override
    public String getName() {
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

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }
}
