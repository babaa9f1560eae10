/*
 * Maps an arrangement configuration response from JSON, mixing boolean switches with string
 * defaults. Gson sets each field directly by its @SerializedName key, so the is/get/set accessors
 * serve only Java callers.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArrangementConfigRes {

    /**
     * Primitive booleans: a key absent from the JSON leaves false, so a missing switch cannot be
     * told apart from one sent as false.
     */
    @SerializedName("allowCreateArrangement")
    @Expose
    private boolean allowCreateArrangement;
    @SerializedName("allowBilledInstallments")
    @Expose
    private boolean allowBilledInstallments;
    /**
     * String defaults stay null when their key is absent, so callers must check them before use.
     */
    @SerializedName("defaultArrangementType")
    @Expose
    private String defaultArrangementType;
    @SerializedName("defaultArrangementBillType")
    @Expose
    private String defaultArrangementBillType;
    @SerializedName("defaultArrangementTerms")
    @Expose
    private String defaultArrangementTerms;
    @SerializedName("defaultOnetimeDates")
    @Expose
    private boolean defaultOnetimeDates;
    /**
     * Held as a String paired with the defaultOnetimeDates switch. No code here ties the two, so
     * this value can be set while the switch is false, or the reverse.
     */
    @SerializedName("defaultOnetimeDatesDays")
    @Expose
    private String defaultOnetimeDatesDays;
    /**
     * Typed as a String, unlike the boolean fields around it. Gson's string adapter also accepts a
     * JSON true or false here and stores it as the text "true" or "false".
     */
    @SerializedName("markChargesAsBilledStatement")
    @Expose
    private String markChargesAsBilledStatement;
    /**
     * As with the other primitive booleans, an absent key reads as false.
     */
    @SerializedName("paymentAmountImpliedDecimal")
    @Expose
    private boolean paymentAmountImpliedDecimal;

    public boolean isAllowCreateArrangement() {
        return allowCreateArrangement;
    }

    public void setAllowCreateArrangement(boolean allowCreateArrangement) {
        this.allowCreateArrangement = allowCreateArrangement;
    }

    public boolean isAllowBilledInstallments() {
        return allowBilledInstallments;
    }

    public void setAllowBilledInstallments(boolean allowBilledInstallments) {
        this.allowBilledInstallments = allowBilledInstallments;
    }

    public String getDefaultArrangementType() {
        return defaultArrangementType;
    }

    public void setDefaultArrangementType(String defaultArrangementType) {
        this.defaultArrangementType = defaultArrangementType;
    }

    public String getDefaultArrangementBillType() {
        return defaultArrangementBillType;
    }

    public void setDefaultArrangementBillType(String defaultArrangementBillType) {
        this.defaultArrangementBillType = defaultArrangementBillType;
    }

    public String getDefaultArrangementTerms() {
        return defaultArrangementTerms;
    }

    public void setDefaultArrangementTerms(String defaultArrangementTerms) {
        this.defaultArrangementTerms = defaultArrangementTerms;
    }

    public boolean isDefaultOnetimeDates() {
        return defaultOnetimeDates;
    }

    public void setDefaultOnetimeDates(boolean defaultOnetimeDates) {
        this.defaultOnetimeDates = defaultOnetimeDates;
    }

    public String getDefaultOnetimeDatesDays() {
        return defaultOnetimeDatesDays;
    }

    public void setDefaultOnetimeDatesDays(String defaultOnetimeDatesDays) {
        this.defaultOnetimeDatesDays = defaultOnetimeDatesDays;
    }

    public String getMarkChargesAsBilledStatement() {
        return markChargesAsBilledStatement;
    }

    public void setMarkChargesAsBilledStatement(String markChargesAsBilledStatement) {
        this.markChargesAsBilledStatement = markChargesAsBilledStatement;
    }

    public boolean isPaymentAmountImpliedDecimal() {
        return paymentAmountImpliedDecimal;
    }

    public void setPaymentAmountImpliedDecimal(boolean paymentAmountImpliedDecimal) {
        this.paymentAmountImpliedDecimal = paymentAmountImpliedDecimal;
    }

}
