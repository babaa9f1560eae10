package com.prilano.cfec.pojo;

/**
 * One of the member's stored bank accounts as the payment gateway returns it, or a bank account
 * just typed in and not stored. The keys and accessors (ProfileId, nameOnBankAccount,
 * bankTransitNumber, bankAccountNumber, AccountType, CustomerAccountNumber) are those of the
 * profile update body, UpdateEC_Profile, which this class extends. A stored account has a
 * profile id and a masked number such as "****1234"; an unsaved one has no id and the full
 * number.
 */
public class ECheckProfile extends UpdateEC_Profile {

    /**
     * Whether an unsaved account is to be stored with the payment. Kept in memory only.
     */
    private boolean rawIsSave;

    public boolean isRawIsSave() {
        return rawIsSave;
    }

    public void setRawIsSave(boolean rawIsSave) {
        this.rawIsSave = rawIsSave;
    }
}
