package com.prilano.cfec.pojo;

/**
 * Row state of the card profile list: the profile shown and whether the row is selected and
 * expanded. Kept in memory only.
 */
public class CCProfileListItem {

    private CreditCardProfile ccProfile;
    private boolean selected;
    private boolean expanded;

    public void setCcProfile(CreditCardProfile ccProfile) {
        this.ccProfile = ccProfile;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
