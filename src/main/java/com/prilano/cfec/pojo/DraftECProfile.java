package com.prilano.cfec.pojo;

/**
 * Bank account entered for a draft, kept in memory until the draft is set up. transNumber is the
 * routing number and type "Checking" or "Savings". name is the account holder, or the bank name
 * where bank drafts are sent without a holder name.
 */
public class DraftECProfile {

    private String accNumber;
    private String transNumber;
    private String name;
    private String type;

    public String getAccNumber() {
        return accNumber;
    }

    public void setAccNumber(String accNumber) {
        this.accNumber = accNumber;
    }

    public String getTransNumber() {
        return transNumber;
    }

    public void setTransNumber(String transNumber) {
        this.transNumber = transNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
