package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prilano.cfec.util.CardType;

/**
 * The member's stored card as the payment gateway returns it, or a card just typed in and not
 * stored. A stored card has the token (the last four digits) and no raw values; an unsaved one
 * has the raw values, which are kept in memory only, and no token.
 */
public class CreditCardProfile {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("nameOnCard")
    @Expose
    private String nameOnCard;
    /**
     * The type as a name: "VISA", "MASTER", "AMEX" or "DISCOVER".
     */
    @SerializedName("cardTypeName")
    @Expose
    private String cardTypeName;
    /**
     * The type as a number; the schedule's card type id is this number minus one.
     */
    @SerializedName("cardType")
    @Expose
    private int cardType;
    @SerializedName("expMonth")
    @Expose
    private int expMonth;
    /**
     * Two digits, e.g. 27 for 2027.
     */
    @SerializedName("expYear")
    @Expose
    private int expYear;
    /**
     * Digits only, 5 or 9 of them.
     */
    @SerializedName("billingAddrZip")
    @Expose
    private String billingAddrZip;

    private String rawCardNumber;
    private String rawCVV;
    private boolean rawIsSave;
    private CardType rawCardType;

    public String getToken() {
        return token;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public int getCardType() {
        return cardType;
    }

    public int getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(int expMonth) {
        this.expMonth = expMonth;
    }

    public int getExpYear() {
        return expYear;
    }

    public void setExpYear(int expYear) {
        this.expYear = expYear;
    }

    public String getBillingAddrZip() {
        return billingAddrZip;
    }

    public void setBillingAddrZip(String billingAddrZip) {
        this.billingAddrZip = billingAddrZip;
    }

    /**
     * The zip for display: a 9-digit zip as "12345-6789", any other value as it is, and "" when
     * there is none.
     */
    public String getFormatBillingAddrZip() {
        if (billingAddrZip == null) {
            return "";
        }
        if (billingAddrZip.length() == 9) {
            return billingAddrZip.substring(0, 5) + "-" + billingAddrZip.substring(5);
        }
        return billingAddrZip;
    }

    public String getRawCardNumber() {
        return rawCardNumber;
    }

    public void setRawCardNumber(String rawCardNumber) {
        this.rawCardNumber = rawCardNumber;
    }

    public String getRawCVV() {
        return rawCVV;
    }

    public void setRawCVV(String rawCVV) {
        this.rawCVV = rawCVV;
    }

    public boolean isRawIsSave() {
        return rawIsSave;
    }

    public void setRawIsSave(boolean rawIsSave) {
        this.rawIsSave = rawIsSave;
    }

    public void setRawCardType(CardType rawCardType) {
        this.rawCardType = rawCardType;
    }
}
