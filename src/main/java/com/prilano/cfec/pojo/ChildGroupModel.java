/*
 * Represents a non-header row of a grouped list through ListGroupItem. It carries a label, a
 * border position, an outage history item and a payment history item, either of which may be null.
 */
package com.prilano.cfec.pojo;

public class ChildGroupModel implements ListGroupItem {
    String child;
    int borderPosition;
    OutageHistoryItem outageHistoryItem;
    PaymentHistItem paymentHistItem;

    public void setChild(String child) {
        this.child = child;
    }

    @Override
    public String getName() {
        return child;
    }

    /**
     * Returns the same field as getOutageHistoryItem, just as paymentHistoryItem returns the field
     * behind getPaymentHistItem, so a value set through either path is seen by both.
     */
    @Override
    public OutageHistoryItem outageHistoryItem() {
        return outageHistoryItem;
    }

    @Override
    public PaymentHistItem paymentHistoryItem() { return paymentHistItem; }

    /**
     * Always false: this class never acts as a group header.
     */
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

    public PaymentHistItem getPaymentHistItem() {
        return paymentHistItem;
    }

    public void setPaymentHistItem(PaymentHistItem paymentHistItem) {
        this.paymentHistItem = paymentHistItem;
    }
}
