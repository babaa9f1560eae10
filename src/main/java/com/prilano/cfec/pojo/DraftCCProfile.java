package com.prilano.cfec.pojo;

/**
 * Card entered for a draft, kept in memory until the draft is set up. date is the expiry as
 * "M/yy", type the card code (VI, MC, AX or DI) and zip 5 or 9 digits.
 */
public class DraftCCProfile {

    private String number;
    private String name;
    private String date;
    private String type;
    private String zip;
    private String cvv;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }
}
