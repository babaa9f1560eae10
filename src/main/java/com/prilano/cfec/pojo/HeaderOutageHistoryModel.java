/*
 * Header row among ListOutageHistoryItem entries: isHeader always returns true, getName returns
 * the text passed to setheader, or null before that, and outageHistoryItem() and
 * getOutageHistoryItem() both return the same optional outage item.
 */
package com.prilano.cfec.pojo;

public class HeaderOutageHistoryModel implements ListOutageHistoryItem {


    String header;
    OutageHistoryItem outageHistoryItem;

    public void setheader(String header){
        this.header = header;
    }



    @Override
    public String getName() {
        return header;
    }

    @Override
    public OutageHistoryItem outageHistoryItem() {
        return outageHistoryItem;
    }

    public OutageHistoryItem getOutageHistoryItem() {
        return outageHistoryItem;
    }

    public void setOutageHistoryItem(OutageHistoryItem outageHistoryItem) {
        this.outageHistoryItem = outageHistoryItem;
    }

    @Override
    public boolean isHeader() {
        return true;
    }




}
