package com.prilano.cfec.pojo;

/**
 * Alert history filter, kept in memory only. The dates are "yyyy-MM-dd" and are the only values
 * sent with the history request; the keyword and the delivery types are applied to the reply.
 */
public class AlertHistoryFilterData {

    private String keyword = "";
    private boolean allowedPush;
    private boolean allowedEmail;
    private boolean allowedText;
    private boolean allowedVoice;
    private String fromDate;
    private String toDate;

    /**
     * Back to the starting state: empty keyword (not null, the history filter reads its length),
     * no delivery type and no dates.
     */
    public void clear() {
        keyword = "";
        allowedPush = false;
        allowedEmail = false;
        allowedText = false;
        allowedVoice = false;
        fromDate = null;
        toDate = null;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isAllowedPush() {
        return allowedPush;
    }

    public void setAllowedPush(boolean allowedPush) {
        this.allowedPush = allowedPush;
    }

    public boolean isAllowedEmail() {
        return allowedEmail;
    }

    public void setAllowedEmail(boolean allowedEmail) {
        this.allowedEmail = allowedEmail;
    }

    public boolean isAllowedText() {
        return allowedText;
    }

    public void setAllowedText(boolean allowedText) {
        this.allowedText = allowedText;
    }

    public boolean isAllowedVoice() {
        return allowedVoice;
    }

    public void setAllowedVoice(boolean allowedVoice) {
        this.allowedVoice = allowedVoice;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
