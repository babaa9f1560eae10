/*
 * Common view of rows in a history list, letting headers and entries share one list.
 */
package com.prilano.cfec.adapters;

import com.prilano.cfec.pojo.NotificationHistory;

public interface ListHistoryItem {

    String getName();

    boolean isSubscribed();

    boolean isHeader();

    int getDrawerId();

    NotificationHistory notificationHistory();
}
