/*
 * Represents a non-header row of an outage-history list through ListOutageHistoryItem, holding a
 * label, a border position and an OutageHistoryItem. getName returns null until setChild runs.
 */
package com.prilano.cfec.pojo;

public class ChildOutageHistoryModel implements ListOutageHistoryItem {
    String child;
    int borderPosition;
    OutageHistoryItem outageHistoryItem;
    NotificationRes.NotificationType type = null;

    public void setChild(String child) {
        this.child = child;
    }

    @Override
    public String getName() {
        return child;
    }

    /**
     * Reads the same field as getOutageHistoryItem, so both accessors always agree.
     */
    @Override
    public OutageHistoryItem outageHistoryItem() {
        return outageHistoryItem;
    }

    @Override
    public boolean isHeader() {
        return false;
    }


    public int getBorderPosition() {
        return borderPosition;
    }

    public void setBorderPosition(int borderPosition) {
        this.borderPosition = borderPosition;
    }

    public OutageHistoryItem getOutageHistoryItem() {
        return outageHistoryItem;
    }

    public void setOutageHistoryItem(OutageHistoryItem outageHistoryItem) {
        this.outageHistoryItem = outageHistoryItem;
    }
}
