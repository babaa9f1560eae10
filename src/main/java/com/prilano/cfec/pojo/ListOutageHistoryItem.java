/*
 * Contract for an outage list row: header flag, label, and outage entry.
 */
package com.prilano.cfec.pojo;

public interface ListOutageHistoryItem {
    boolean isHeader();

    String getName();
    OutageHistoryItem outageHistoryItem();
}
