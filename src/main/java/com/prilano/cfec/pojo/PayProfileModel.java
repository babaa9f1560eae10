/*
 * Wraps one stored payment profile for selection: a PaymentType plus a credit card profile and an
 * eCheck profile, with a selected flag that the constructor sets.
 */
package com.prilano.cfec.pojo;

public class PayProfileModel {

    private PaymentType type;
    /**
     * The false initializer is always replaced by the isSelected argument of the class's only
     * constructor.
     */
    private boolean selected = false;
    private CreditCardProfile creditCardProfile;
    private ECheckProfile eCheckProfile;

    /**
     * Stores all four arguments as given; nothing here ties type to which of the two profiles is
     * non-null, so callers decide which profile to read.
     */
    public PayProfileModel(PaymentType type, CreditCardProfile creditCardProfile,
                           ECheckProfile eCheckProfile, boolean isSelected) {
        this.type = type;
        this.creditCardProfile = creditCardProfile;
        this.eCheckProfile = eCheckProfile;
        this.selected = isSelected;
    }

    public PaymentType getType() {
        return type;
    }

    public void setType(PaymentType type) {
        this.type = type;
    }

    public CreditCardProfile getCreditCardProfile() {
        return creditCardProfile;
    }

    public void setCreditCardProfile(CreditCardProfile creditCardProfile) {
        this.creditCardProfile = creditCardProfile;
    }

    public ECheckProfile geteCheckProfile() {
        return eCheckProfile;
    }

    public void seteCheckProfile(ECheckProfile eCheckProfile) {
        this.eCheckProfile = eCheckProfile;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
