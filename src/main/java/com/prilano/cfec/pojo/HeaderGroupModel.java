/*
 * Acts as a header row among ListGroupItem entries: isHeader always returns true, and getName
 * returns the text given to setheader. It can also carry an outage and a payment history item,
 * each returned by two accessors that read the same field.
 */
package com.prilano.cfec.pojo;

public class HeaderGroupModel implements ListGroupItem  {


    String header;
    OutageHistoryItem outageHistoryItem;
    PaymentHistItem paymentHistItem;

    public void setheader(String header){
        this.header = header;
    }



    /**
     * Returns null until setheader has been called.
     */
    @Override
    public String getName() {
        return header;
    }

    @Override
    public OutageHistoryItem outageHistoryItem() {
        return outageHistoryItem;
    }

    @Override
    public PaymentHistItem paymentHistoryItem(){
        return paymentHistItem;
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

    @Override
    public boolean isHeader() {
        return true;
    }



}
