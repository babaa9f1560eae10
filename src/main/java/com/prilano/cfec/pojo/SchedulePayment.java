/*
 * Describes one payment request that holds fields for card, token and bank-account details, and
 * that can cover several accounts at once through the nested SchedulePayAccNumber list. The outer
 * object holds the method details, billing address, top-level amounts, a reconnect-meter flag and
 * a payment date. Each list entry holds one account's balance, amount to pay, fees, deposit,
 * arrangement and cutoff figures, and status. Every field carries @SerializedName and @Expose, so
 * Gson keeps all of them even when configured to emit only exposed fields, and the JSON keys match
 * the field names exactly. Neither class checks or derives values; both store what the caller or
 * parser sets.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchedulePayment {

    /**
     * accountType and transactionType are free strings; nothing here restricts them to a fixed set
     * of values.
     */
    @SerializedName("accountType")
    @Expose
    private String accountType;
    @SerializedName("transactionType")
    @Expose
    private String transactionType;
    @SerializedName("token")
    @Expose
    private String token;

    /**
     * Card number, card type id, and expiry month and year are all strings here, so Gson writes
     * them as JSON strings. The card profile classes in this package use Integer for expiry
     * instead.
     */
    @SerializedName("creditcardNumber")
    @Expose
    private String creditcardNumber;

    @SerializedName("cardHolderName")
    @Expose
    private String cardHolderName;

    @SerializedName("creditCardTypeId")
    @Expose
    private String creditCardTypeId;

    @SerializedName("expiryMonth")
    @Expose
    private String expiryMonth;

    @SerializedName("expiryYear")
    @Expose
    private String expiryYear;

    /**
     * The billing address for the payment is kept as four separate strings.
     */
    @SerializedName("streetAddress")
    @Expose
    private String streetAddress;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("zip")
    @Expose
    private String zip;

    /**
     * The list starts as null, and Gson by default leaves null fields out when writing JSON. A
     * payment with no accounts set therefore has no accountsToPay key at all, rather than an empty
     * array.
     */
    @SerializedName("accountsToPay")
    @Expose
    private List<SchedulePayAccNumber> accountsToPay = null;

    @SerializedName("bankAccountHolderName")
    @Expose
    private String bankAccountHolderName;
    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<SchedulePayAccNumber> getAccountsToPay() {
        return accountsToPay;
    }

    /**
     * Keeps the given list reference rather than a copy, so later edits to the caller's list
     * change this payment.
     */
    public void setAccountsToPay(List<SchedulePayAccNumber> accountsToPay) {
        this.accountsToPay = accountsToPay;
    }


    /**
     * Bank account and routing numbers are held as strings, which keeps any leading zeros that a
     * numeric type would drop.
     */
    @SerializedName("bankAccountNumber")
    @Expose
    private String bankAccountNumber;

    @SerializedName("routingNumber")
    @Expose
    private String routingNumber;

    /**
     * The member number is separate from the per-account numbers in accountsToPay.
     */
    @SerializedName("memberNumber")
    @Expose
    private String memberNumber;

    /**
     * The four amounts are primitive doubles, so a key missing from parsed JSON leaves 0.0. Gson
     * always writes them, 0.0 included, because a primitive is never null. For example, a payment
     * with only amount set to 120.5 still emits reconnectFee, additionalDeposit and
     * arrangementAmount as 0.0.
     */
    @SerializedName("amount")
    @Expose
    private double amount;

    @SerializedName("reconnectFee")
    @Expose
    private double reconnectFee;

    @SerializedName("additionalDeposit")
    @Expose
    private double additionalDeposit;

    @SerializedName("arrangementAmount")
    @Expose
    private double arrangementAmount;

    /**
     * This is a primitive boolean, so it is false when unset or absent from the JSON.
     */
    @SerializedName("reconnectMeter")
    @Expose
    private boolean reconnectMeter;

    /**
     * The date is kept as a string; no format is parsed or checked here.
     */
    @SerializedName("paymentDate")
    @Expose
    private String paymentDate;

    public String getBankAccountHolderName() {
        return bankAccountHolderName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
    public void setBankAccountHolderName(String bankAccountHolderName) {
        this.bankAccountHolderName = bankAccountHolderName;
    }


    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public void setRoutingNumber(String routingNumber) {
        this.routingNumber = routingNumber;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getReconnectFee() {
        return reconnectFee;
    }

    public void setReconnectFee(double reconnectFee) {
        this.reconnectFee = reconnectFee;
    }

    public double getAdditionalDeposit() {
        return additionalDeposit;
    }

    public void setAdditionalDeposit(double additionalDeposit) {
        this.additionalDeposit = additionalDeposit;
    }

    public double getArrangementAmount() {
        return arrangementAmount;
    }

    public void setArrangementAmount(double arrangementAmount) {
        this.arrangementAmount = arrangementAmount;
    }

    public boolean isReconnectMeter() {
        return reconnectMeter;
    }

    public void setReconnectMeter(boolean reconnectMeter) {
        this.reconnectMeter = reconnectMeter;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCreditcardNumber() {
        return creditcardNumber;
    }

    public void setCreditcardNumber(String creditcardNumber) {
        this.creditcardNumber = creditcardNumber;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public String getCreditCardTypeId() {
        return creditCardTypeId;
    }

    public void setCreditCardTypeId(String creditCardTypeId) {
        this.creditCardTypeId = creditCardTypeId;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }


    /**
     * Represents one account covered by the payment; its JSON keys equal the field names. All
     * amounts are primitive doubles defaulting to 0.0 and both flags default to false. An entry
     * built with only accountNumber and paymentAmount set therefore still serializes every other
     * figure as zero or false.
     */
    public static class SchedulePayAccNumber {
        @SerializedName("accountNumber")
        @Expose
        private String accountNumber;
        @SerializedName("accountBalance")
        @Expose
        private double accountBalance;
        @SerializedName("paymentAmount")
        @Expose
        private double paymentAmount;
        @SerializedName("prepaidReconnectAmount")
        @Expose
        private double prepaidReconnectAmount;
        /**
         * The due date is a plain string and is not parsed or validated.
         */
        @SerializedName("dueDate")
        @Expose
        private String dueDate;
        /**
         * These fees and the deposit apply to this one account and are separate from the
         * same-named figures on the outer payment. Nothing in this code sums one into the other.
         */
        @SerializedName("reconnectFee")
        @Expose
        private double reconnectFee;
        @SerializedName("disconnectFee")
        @Expose
        private double disconnectFee;
        @SerializedName("additionalDeposit")
        @Expose
        private double additionalDeposit;
        @SerializedName("arrangementAmount")
        @Expose
        private double arrangementAmount;
        /**
         * showLiabilityConfirmation is independent of liabilityConfirmationAmount; nothing here
         * ties the two together, so setting one never changes the other.
         */
        @SerializedName("liabilityConfirmationAmount")
        @Expose
        private double liabilityConfirmationAmount;
        @SerializedName("cutoffAmount")
        @Expose
        private double cutoffAmount;
        @SerializedName("showLiabilityConfirmation")
        @Expose
        private boolean showLiabilityConfirmation;
        /**
         * The status is a free-text string; no set of allowed values is enforced here.
         */
        @SerializedName("derivedStatus")
        @Expose
        private String derivedStatus;
        /**
         * The field and its JSON key are isPrepaidAccount, while the accessors are
         * isPrepaidAccount and setPrepaidAccount. Gson reads the field directly, so the accessor
         * names do not affect the key.
         */
        @SerializedName("isPrepaidAccount")
        @Expose
        private boolean isPrepaidAccount;
        @SerializedName("overPayAmount")
        @Expose
        private double overPayAmount;


        public String getAccountNumber() {
            return accountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public double getAccountBalance() {
            return accountBalance;
        }

        public void setAccountBalance(double accountBalance) {
            this.accountBalance = accountBalance;
        }

        public double getPaymentAmount() {
            return paymentAmount;
        }

        public void setPaymentAmount(double paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public String getDueDate() {
            return dueDate;
        }

        public void setDueDate(String dueDate) {
            this.dueDate = dueDate;
        }

        public double getReconnectFee() {
            return reconnectFee;
        }

        public void setReconnectFee(double reconnectFee) {
            this.reconnectFee = reconnectFee;
        }

        public double getAdditionalDeposit() {
            return additionalDeposit;
        }

        public void setAdditionalDeposit(double additionalDeposit) {
            this.additionalDeposit = additionalDeposit;
        }

        public double getArrangementAmount() {
            return arrangementAmount;
        }

        public void setArrangementAmount(double arrangementAmount) {
            this.arrangementAmount = arrangementAmount;
        }

        public double getLiabilityConfirmationAmount() {
            return liabilityConfirmationAmount;
        }

        public void setLiabilityConfirmationAmount(double liabilityConfirmationAmount) {
            this.liabilityConfirmationAmount = liabilityConfirmationAmount;
        }

        public boolean isShowLiabilityConfirmation() {
            return showLiabilityConfirmation;
        }

        public void setShowLiabilityConfirmation(boolean showLiabilityConfirmation) {
            this.showLiabilityConfirmation = showLiabilityConfirmation;
        }

        public String getDerivedStatus() {
            return derivedStatus;
        }

        public void setDerivedStatus(String derivedStatus) {
            this.derivedStatus = derivedStatus;
        }

        public boolean isPrepaidAccount() {
            return isPrepaidAccount;
        }

        public void setPrepaidAccount(boolean prepaidAccount) {
            isPrepaidAccount = prepaidAccount;
        }

        public double getCutoffAmount() {
            return cutoffAmount;
        }

        public void setCutoffAmount(double cutoffAmount) {
            this.cutoffAmount = cutoffAmount;
        }

        public double getOverPayAmount() {
            return overPayAmount;
        }

        public void setOverPayAmount(double overPayAmount) {
            this.overPayAmount = overPayAmount;
        }

        public double getDisconnectFee() {
            return disconnectFee;
        }

        public void setDisconnectFee(double disconnectFee) {
            this.disconnectFee = disconnectFee;
        }

        public double getPrepaidReconnectAmount() {
            return prepaidReconnectAmount;
        }

        public void setPrepaidReconnectAmount(double prepaidReconnectAmount) {
            this.prepaidReconnectAmount = prepaidReconnectAmount;
        }
    }
}
