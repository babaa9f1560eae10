package com.prilano.cfec.pojo;

/**
 * Row state of the bank profile list: the profile shown, its id (used to carry the selected and
 * expanded state over when the list is reloaded) and the two flags. Kept in memory only.
 */
public class ECProfileListItem {

    private ECheckProfile echeckProfile;
    /**
     * Boxed like ECheckProfile's id; compare with Objects.equals or intValue(), not ==.
     */
    private Integer profileId;
    private boolean selected;
    private boolean expanded;

    public ECheckProfile getEcheckProfile() {
        return echeckProfile;
    }

    public void setEcheckProfile(ECheckProfile echeckProfile) {
        this.echeckProfile = echeckProfile;
    }

    public Integer getProfileId() {
        return profileId;
    }

    public void setProfileId(Integer profileId) {
        this.profileId = profileId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
