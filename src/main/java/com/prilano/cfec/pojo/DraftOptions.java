/*
 * Holds a draft type name plus two boxed flags for showing it and marking it as the default.
 */
package com.prilano.cfec.pojo;

public class DraftOptions {
    private String draftType;
    /**
     * Boxed Booleans may be null, so unboxing them in a condition throws NullPointerException when
     * unset.
     */
    private Boolean display;
    private Boolean isDefault;

    public String getDraftType() {
        return draftType;
    }

    public void setDraftType(String draftType) {
        this.draftType = draftType;
    }

    public Boolean getDisplay() {
        return display;
    }

    public void setDisplay(Boolean display) {
        this.display = display;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }
}
