/*
 * Carries the details of one draft as plain fields with getters and setters; with no
 * @SerializedName, a mapper such as Gson would use the field names themselves as JSON keys unless
 * a naming policy changes them.
 */
package com.prilano.cfec.pojo;

public class CreatedDraft {
    private String draftType;
    private String draftStartDate;
    /**
     * Typed Object, so it can hold a number, text or a nested map depending on the input, and
     * callers must check its runtime type before use.
     */
    private Object draftDay;
    private String draftAccountType;
    private String draftAccountNumberMasked;

    public String getDraftType() {
        return draftType;
    }
    public void setDraftType(String draftType) {
        this.draftType = draftType;
    }

    public String getDraftStartDate() {
        return draftStartDate;
    }

    public void setDraftStartDate(String draftStartDate) {
        this.draftStartDate = draftStartDate;
    }

    public Object getDraftDay() {
        return draftDay;
    }

    public void setDraftDay(Object draftDay) {
        this.draftDay = draftDay;
    }

    public String getDraftAccountType() {
        return draftAccountType;
    }

    public void setDraftAccountType(String draftAccountType) {
        this.draftAccountType = draftAccountType;
    }

    public String getDraftAccountNumberMasked() {
        return draftAccountNumberMasked;
    }

    public void setDraftAccountNumberMasked(String draftAccountNumberMasked) {
        this.draftAccountNumberMasked = draftAccountNumberMasked;
    }
}
