/*
 * Maps an inquiry response for one account from JSON: identifiers, cutoff state, date strings, fee
 * details and two boolean switches. Gson fills each field by its @SerializedName key, and the
 * accessors serve Java callers. Primitive booleans read false when their key is absent.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArrangementInquiryRes {

    @SerializedName("accountNumber")
    @Expose
    private String accountNumber;
    @SerializedName("cutoffStatus")
    @Expose
    private String cutoffStatus;
    /**
     * The JSON key isAccountCutoff binds straight to this field. The accessors drop the is, as
     * isAccountCutoff() and setAccountCutoff(), which matters only to code that finds properties
     * through getter names.
     */
    @SerializedName("isAccountCutoff")
    @Expose
    private boolean isAccountCutoff;
    @SerializedName("serviceOrderNumber")
    @Expose
    private String serviceOrderNumber;
    /**
     * Dates stay unparsed strings and nothing here checks their format, so callers must parse
     * them.
     */
    @SerializedName("maxDueDate")
    @Expose
    private String maxDueDate;
    @SerializedName("lastBusinessDayOfMonth")
    @Expose
    private String lastBusinessDayOfMonth;
    /**
     * hasFee and feeAmount are independent: nothing stops hasFee being false while feeAmount holds
     * a value, or true while feeAmount is null.
     */
    @SerializedName("hasFee")
    @Expose
    private boolean hasFee;
    /**
     * Gson's string adapter keeps a JSON number such as 25.00 as the text "25.00", trailing zeros
     * included.
     */
    @SerializedName("feeAmount")
    @Expose
    private String feeAmount;

    @SerializedName("marksAsBilled")
    @Expose
    private boolean marksAsBilled;
    @SerializedName("useSpecialArrangement")
    @Expose
    private boolean useSpecialArrangement;

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getCutoffStatus() {
        return cutoffStatus;
    }

    public void setCutoffStatus(String cutoffStatus) {
        this.cutoffStatus = cutoffStatus;
    }

    public boolean isAccountCutoff() {
        return isAccountCutoff;
    }

    public void setAccountCutoff(boolean accountCutoff) {
        isAccountCutoff = accountCutoff;
    }

    public String getServiceOrderNumber() {
        return serviceOrderNumber;
    }

    public void setServiceOrderNumber(String serviceOrderNumber) {
        this.serviceOrderNumber = serviceOrderNumber;
    }

    public String getMaxDueDate() {
        return maxDueDate;
    }

    public void setMaxDueDate(String maxDueDate) {
        this.maxDueDate = maxDueDate;
    }

    public String getLastBusinessDayOfMonth() {
        return lastBusinessDayOfMonth;
    }

    public void setLastBusinessDayOfMonth(String lastBusinessDayOfMonth) {
        this.lastBusinessDayOfMonth = lastBusinessDayOfMonth;
    }

    public boolean isHasFee() {
        return hasFee;
    }

    public void setHasFee(boolean hasFee) {
        this.hasFee = hasFee;
    }

    public String getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(String feeAmount) {
        this.feeAmount = feeAmount;
    }

    public boolean isMarksAsBilled() {
        return marksAsBilled;
    }

    public void setMarksAsBilled(boolean marksAsBilled) {
        this.marksAsBilled = marksAsBilled;
    }

    public boolean isUseSpecialArrangement() {
        return useSpecialArrangement;
    }

    public void setUseSpecialArrangement(boolean useSpecialArrangement) {
        this.useSpecialArrangement = useSpecialArrangement;
    }

}
