/*
 * Models one page of customer accounts: the outer class holds the paging counters and a list of
 * CustomerAccount entries, and each entry holds an account's identity, balances, dates and
 * eligibility flags. Gson fills both levels, with @SerializedName fixing each JSON key; @Expose
 * only matters when the Gson instance is built to skip fields lacking it. Nothing here computes or
 * checks values, so callers parse the amounts held as text and interpret the flags themselves.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomerAccountRes {

    /**
     * Typed double, so a JSON integer such as 2 arrives as 2.0, and code that needs an index or
     * count must cast back to int.
     */
    @SerializedName("page")
    @Expose
    private double page;
    @SerializedName("pageSize")
    @Expose
    private double pageSize;
    /**
     * Also double; with totalRecords 45 and pageSize 20 a caller sees 45.0 and 20.0, and any page
     * count has to be worked out by the caller, as nothing here derives it.
     */
    @SerializedName("totalRecords")
    @Expose
    private double totalRecords;
    /**
     * Starts as an empty list, so a response without a "results" key still yields an empty list; a
     * key sent as explicit JSON null makes Gson store null instead, so getResults can still return
     * null.
     */
    @SerializedName("results")
    @Expose
    private List<CustomerAccount> results = new ArrayList<>();

    public double getPage() {
        return page;
    }

    public void setPage(double page) {
        this.page = page;
    }

    public double getPageSize() {
        return pageSize;
    }

    public void setPageSize(double pageSize) {
        this.pageSize = pageSize;
    }

    public double getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(double totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<CustomerAccount> getResults() {
        return results;
    }

    /**
     * Stores the given reference as is, null included, replacing the default empty list.
     */
    public void setResults(List<CustomerAccount> results) {
        this.results = results;
    }

    /**
     * One account entry; each element of the "results" array is mapped onto these fields, with
     * missing keys leaving strings and objects null and primitives at false or 0.
     */
    public static class CustomerAccount {
        @SerializedName("accountHolderName")
        @Expose
        private String accountHolderName;
        @SerializedName("accountNumber")
        @Expose
        private String accountNumber;
        @SerializedName("accountStatus")
        @Expose
        private String accountStatus;
        @SerializedName("serviceAddress")
        @Expose
        private String serviceAddress;
        @SerializedName("accountType")
        @Expose
        private String accountType;
        @SerializedName("spouseName")
        @Expose
        private String spouseName;
        /**
         * Primitive boolean, so an absent key reads as false rather than unknown; the same holds
         * for every boolean flag below.
         */
        @SerializedName("isPrimaryAccount")
        @Expose
        private boolean isPrimaryAccount;
        @SerializedName("prepaidLabel")
        @Expose
        private String prepaidLabel;
        @SerializedName("arrangementBillType")
        @Expose
        private String arrangementBillType;
        /**
         * Held as the text the service sends; nothing here derives it from accountStatus or any
         * other field.
         */
        @SerializedName("derivedStatus")
        @Expose
        private String derivedStatus;


        /**
         * Most amounts from here on are Strings, so a JSON number such as 12.5 is stored as the
         * text "12.5", and callers must parse it before any arithmetic.
         */
        @SerializedName("accountBalance")
        @Expose
        private String accountBalance;
        /**
         * One of two amounts typed double, unlike its String neighbours; a missing key gives 0.0,
         * a quoted numeric string is parsed by Gson, and non-numeric text makes the whole
         * deserialization fail with an exception.
         */
        @SerializedName("minimumPaymentDue")
        @Expose
        private double minimumPaymentDue;
        @SerializedName("reconnectFee")
        @Expose
        private String reconnectFee;
        @SerializedName("disconnectFee")
        @Expose
        private String disconnectFee;
        @SerializedName("additionalDeposit")
        @Expose
        private String additionalDeposit;
        @SerializedName("cutoffAmount")
        @Expose
        private String cutoffAmount;
        /**
         * Holds display text as sent, not a parsed date.
         */
        @SerializedName("cutoffDateVerbiage")
        @Expose
        private String cutoffDateVerbiage;
        /**
         * The second double amount; like minimumPaymentDue it defaults to 0.0 when absent, so a
         * sent zero cannot be told apart from a missing value.
         */
        @SerializedName("prepaidReconnectAmount")
        @Expose
        private double prepaidReconnectAmount;
        @SerializedName("overPayAmount")
        @Expose
        private String overPayAmount;
        @SerializedName("liabilityConfirmationAmount")
        @Expose
        private String liabilityConfirmationAmount;
        @SerializedName("billAmount")
        @Expose
        private String billAmount;
        /**
         * pastDueAmount, arrangementBalance and netAccountBalance are separate texts; no total or
         * net figure is computed from the others here.
         */
        @SerializedName("pastDueAmount")
        @Expose
        private String pastDueAmount;
        @SerializedName("arrangementBalance")
        @Expose
        private String arrangementBalance;
        @SerializedName("netAccountBalance")
        @Expose
        private String netAccountBalance;
        /**
         * Neither this flag nor prepaidLabel is set from the other, so they can disagree.
         */
        @SerializedName("isPrepaidAccount")
        @Expose
        private boolean isPrepaidAccount;
        @SerializedName("nomoreCheck")
        @Expose
        private boolean nomoreCheck;
        @SerializedName("isCheckEligible")
        @Expose
        private boolean isCheckEligible;
        @SerializedName("isCcEligible")
        @Expose
        private boolean isCcEligible;
        @SerializedName("showLiabilityConfirmation")
        @Expose
        private boolean showLiabilityConfirmation;
        /**
         * Dates are kept as strings in whatever format the service uses; nothing here parses or
         * compares them.
         */
        @SerializedName("paymentDueDate")
        @Expose
        private String paymentDueDate;
        @SerializedName("currentBillingDate")
        @Expose
        private String currentBillingDate;
        /**
         * currentBillDraftDate and currentBillDueDate are independent strings; nothing checks that
         * one comes before the other.
         */
        @SerializedName("currentBillDraftDate")
        @Expose
        private String currentBillDraftDate;
        @SerializedName("currentBillDueDate")
        @Expose
        private String currentBillDueDate;
        @SerializedName("arrangementMessage")
        @Expose
        private String arrangementMessage;
        @SerializedName("allowedArrangement")
        @Expose
        private boolean allowedArrangement;
        /**
         * Nested object mapped by Gson from the "autoPayStartEnd" key; null when the key is absent
         * or null.
         */
        @SerializedName("autoPayStartEnd")
        @Expose
        private AutoPayStartEnd autoPayStartEnd;

        /**
         * Each accessor below returns or replaces one field without checks or conversion.
         */
        public String getAccountNumber() {
            return accountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public String getAccountStatus() {
            return accountStatus;
        }

        public void setAccountStatus(String accountStatus) {
            this.accountStatus = accountStatus;
        }

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public String getServiceAddress() {
            return serviceAddress;
        }

        public void setServiceAddress(String serviceAddress) {
            this.serviceAddress = serviceAddress;
        }

        public boolean isPrimaryAccount() {
            return isPrimaryAccount;
        }

        /**
         * Assigns without this. because the parameter name differs from the field name, so there
         * is no shadowing.
         */
        public void setPrimaryAccount(boolean primaryAccount) {
            isPrimaryAccount = primaryAccount;
        }

        public String getPrepaidLabel() {
            return prepaidLabel;
        }

        public void setPrepaidLabel(String prepaidLabel) {
            this.prepaidLabel = prepaidLabel;
        }

        public String getAccountHolderName() {
            return accountHolderName;
        }

        public void setAccountHolderName(String accountHolderName) {
            this.accountHolderName = accountHolderName;
        }

        public String getSpouseName() {
            return spouseName;
        }

        public void setSpouseName(String spouseName) {
            this.spouseName = spouseName;
        }

        public String getArrangementBillType() {
            return arrangementBillType;
        }

        public void setArrangementBillType(String arrangementBillType) {
            this.arrangementBillType = arrangementBillType;
        }

        public String getDerivedStatus() {
            return derivedStatus;
        }

        public void setDerivedStatus(String derivedStatus) {
            this.derivedStatus = derivedStatus;
        }

        public String getArrangementMessage() {
            return arrangementMessage;
        }

        public void setArrangementMessage(String arrangementMessage) {
            this.arrangementMessage = arrangementMessage;
        }

        public String getAccountBalance() {
            return accountBalance;
        }

        public void setAccountBalance(String accountBalance) {
            this.accountBalance = accountBalance;
        }

        /**
         * Returns the primitive, so callers get 0.0 rather than null when the amount was not sent.
         */
        public double getMinimumPaymentDue() {
            return minimumPaymentDue;
        }

        public void setMinimumPaymentDue(double minimumPaymentDue) {
            this.minimumPaymentDue = minimumPaymentDue;
        }

        public String getReconnectFee() {
            return reconnectFee;
        }

        public void setReconnectFee(String reconnectFee) {
            this.reconnectFee = reconnectFee;
        }

        public String getDisconnectFee() {
            return disconnectFee;
        }

        public void setDisconnectFee(String disconnectFee) {
            this.disconnectFee = disconnectFee;
        }

        public String getAdditionalDeposit() {
            return additionalDeposit;
        }

        public void setAdditionalDeposit(String additionalDeposit) {
            this.additionalDeposit = additionalDeposit;
        }

        public String getCutoffAmount() {
            return cutoffAmount;
        }

        public void setCutoffAmount(String cutoffAmount) {
            this.cutoffAmount = cutoffAmount;
        }

        public String getCutoffDateVerbiage() {
            return cutoffDateVerbiage;
        }

        public void setCutoffDateVerbiage(String cutoffDateVerbiage) {
            this.cutoffDateVerbiage = cutoffDateVerbiage;
        }

        public double getPrepaidReconnectAmount() {
            return prepaidReconnectAmount;
        }

        public void setPrepaidReconnectAmount(double prepaidReconnectAmount) {
            this.prepaidReconnectAmount = prepaidReconnectAmount;
        }

        public String getOverPayAmount() {
            return overPayAmount;
        }

        public void setOverPayAmount(String overPayAmount) {
            this.overPayAmount = overPayAmount;
        }

        public String getLiabilityConfirmationAmount() {
            return liabilityConfirmationAmount;
        }

        public void setLiabilityConfirmationAmount(String liabilityConfirmationAmount) {
            this.liabilityConfirmationAmount = liabilityConfirmationAmount;
        }

        public String getBillAmount() {
            return billAmount;
        }

        public void setBillAmount(String billAmount) {
            this.billAmount = billAmount;
        }

        public String getPastDueAmount() {
            return pastDueAmount;
        }

        public void setPastDueAmount(String pastDueAmount) {
            this.pastDueAmount = pastDueAmount;
        }

        public String getArrangementBalance() {
            return arrangementBalance;
        }

        public void setArrangementBalance(String arrangementBalance) {
            this.arrangementBalance = arrangementBalance;
        }

        public String getNetAccountBalance() {
            return netAccountBalance;
        }

        public void setNetAccountBalance(String netAccountBalance) {
            this.netAccountBalance = netAccountBalance;
        }

        public boolean isPrepaidAccount() {
            return isPrepaidAccount;
        }

        /**
         * Same pattern as setPrimaryAccount: the parameter name differs from the field, so the
         * bare assignment reaches the field.
         */
        public void setPrepaidAccount(boolean prepaidAccount) {
            isPrepaidAccount = prepaidAccount;
        }

        public boolean isNomoreCheck() {
            return nomoreCheck;
        }

        public void setNomoreCheck(boolean nomoreCheck) {
            this.nomoreCheck = nomoreCheck;
        }

        /**
         * The getter keeps the field's name while the setter drops the "is" prefix, so the pair is
         * isCheckEligible and setCheckEligible.
         */
        public boolean isCheckEligible() {
            return isCheckEligible;
        }

        public void setCheckEligible(boolean checkEligible) {
            isCheckEligible = checkEligible;
        }

        public boolean isCcEligible() {
            return isCcEligible;
        }

        public void setCcEligible(boolean ccEligible) {
            isCcEligible = ccEligible;
        }

        public boolean isShowLiabilityConfirmation() {
            return showLiabilityConfirmation;
        }

        public void setShowLiabilityConfirmation(boolean showLiabilityConfirmation) {
            this.showLiabilityConfirmation = showLiabilityConfirmation;
        }

        public String getPaymentDueDate() {
            return paymentDueDate;
        }

        public void setPaymentDueDate(String paymentDueDate) {
            this.paymentDueDate = paymentDueDate;
        }

        public String getCurrentBillingDate() {
            return currentBillingDate;
        }

        public void setCurrentBillingDate(String currentBillingDate) {
            this.currentBillingDate = currentBillingDate;
        }

        public String getCurrentBillDraftDate() {
            return currentBillDraftDate;
        }

        public void setCurrentBillDraftDate(String currentBillDraftDate) {
            this.currentBillDraftDate = currentBillDraftDate;
        }

        public String getCurrentBillDueDate() {
            return currentBillDueDate;
        }

        public void setCurrentBillDueDate(String currentBillDueDate) {
            this.currentBillDueDate = currentBillDueDate;
        }

        public boolean isAllowedArrangement() {
            return allowedArrangement;
        }

        public void setAllowedArrangement(boolean allowedArrangement) {
            this.allowedArrangement = allowedArrangement;
        }

        /**
         * Returns the nested object itself, so callers share it with this entry.
         */
        public AutoPayStartEnd getAutoPayStartEnd() {
            return autoPayStartEnd;
        }

        public void setAutoPayStartEnd(AutoPayStartEnd autoPayStartEnd) {
            this.autoPayStartEnd = autoPayStartEnd;
        }
    }
}
