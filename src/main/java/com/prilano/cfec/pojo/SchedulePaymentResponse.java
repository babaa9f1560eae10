package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The member's scheduled (future-dated) payments. The nested classes are static so that Gson can
 * build them and the screens can hold one on its own.
 */
public class SchedulePaymentResponse {

    @SerializedName("scheduledPaymentsList")
    @Expose
    private List<ScheduledPayment> scheduledPaymentsList = null;

    public List<ScheduledPayment> getScheduledPaymentsList() {
        return scheduledPaymentsList;
    }

    /**
     * One scheduled payment, which may cover several accounts. Dates are kept as sent
     * (yyyy-MM-dd'T'HH:mm:ss).
     */
    public static class ScheduledPayment {

        /**
         * The number a cancel request names.
         */
        @SerializedName("transNo")
        @Expose
        private Integer transNo;
        /**
         * "echeck" for a bank payment; anything else is a card ("CHARGE").
         */
        @SerializedName("paymentMethod")
        @Expose
        private String paymentMethod;
        @SerializedName("amount")
        @Expose
        private double amount;
        @SerializedName("createdDate")
        @Expose
        private String createdDate;
        @SerializedName("paymentDate")
        @Expose
        private String paymentDate;
        @SerializedName("accountDetails")
        @Expose
        private List<AccountDetail> accountDetails = null;

        public Integer getTransNo() {
            return transNo;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public double getAmount() {
            return amount;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getPaymentDate() {
            return paymentDate;
        }

        public List<AccountDetail> getAccountDetails() {
            return accountDetails;
        }
    }

    /**
     * One account's share of a scheduled payment.
     */
    public static class AccountDetail {

        @SerializedName("accountNumber")
        @Expose
        private String accountNumber;
        @SerializedName("accountType")
        @Expose
        private String accountType;
        @SerializedName("amount")
        @Expose
        private double amount;

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getAccountType() {
            return accountType;
        }

        public double getAmount() {
            return amount;
        }
    }
}
