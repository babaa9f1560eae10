/*
 * Contract for a list row: header flag, label, and payment or outage entry.
 */
package com.prilano.cfec.pojo;

public interface ListGroupItem {
    boolean isHeader();

    String getName();
    PaymentHistItem paymentHistoryItem();
    OutageHistoryItem outageHistoryItem();
}
