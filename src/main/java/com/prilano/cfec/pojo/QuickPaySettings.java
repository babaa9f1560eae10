/*
 * Holds the quick-pay configuration that Gson reads from JSON: top-level identifiers and flags,
 * plus two nested objects, PaymentSettings for per-method and per-card rules and fee amounts, and
 * LastPayment for the most recent payment record. @SerializedName binds each field to its JSON
 * key, and every member is a plain getter and setter pair, so nothing is validated or derived here
 * and callers must interpret the values. Primitive fields read as false or 0.0 when their key is
 * absent, while boxed and String fields stay null, so readers must check for null before using
 * them. The nested types are non-static inner classes, so creating one in code needs an enclosing
 * instance, as in settings.new PaymentSettings().
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuickPaySettings {
    @SerializedName("utilityName")
    private String utilityName;
    @SerializedName("pgClientId")
    private String pgClientId;
    @SerializedName("applicationWebId")
    private String applicationWebId;
    @SerializedName("paymentSettings")
    private PaymentSettings paymentSettings;
    @SerializedName("lastPayment")
    private LastPayment lastPayment;
    /**
     * Kept as a String rather than a number, so a caller wanting an amount must parse it, and a
     * null or non-numeric value is left for that caller to handle.
     */
    @SerializedName("defaultPaymentAmt")
    private String defaultPaymentAmt;
    /**
     * Stored exactly as received; nothing here checks or normalizes it, so joining it with paths
     * is left to the caller.
     */
    @SerializedName("pgApiBaseUrl")
    private String pgApiBaseUrl;
    /**
     * Primitive flags like this one read as false both when the JSON says false and when the key
     * is missing, so the two cases cannot be told apart here.
     */
    @SerializedName("echeckProcessAsDraft")
    private boolean echeckProcessAsDraft;
    @SerializedName("enforceNoMoreEchecks")
    private boolean enforceNoMoreEchecks;

    @SerializedName("useHostedEcheckPayment")
    private boolean useHostedEcheckPayment;
    @SerializedName("payOnlinePayCutoffAccount")
    private boolean payOnlinePayCutoffAccount;
    @SerializedName("cutoffMessage")
    private String cutoffMessage;
    /**
     * Unlike the neighbouring boolean flags, this one is a String, so it means true or false only
     * as far as a caller decides; Gson stores whatever text arrives, or leaves it null when the
     * key is absent.
     */
    @SerializedName("payOnlineAllowCutoffPaymentOverride")
    private String payOnlineAllowCutoffPaymentOverride;
    /**
     * Primitive double, so a missing key gives 0.0; it is a separate field from
     * PaymentSettings.prepaidMinimumPaymentAmount, and nothing here keeps the two in step.
     */
    @SerializedName("ccPrepaidAmountMinimum")
    private double ccPrepaidAmountMinimum;


    public boolean isUseHostedEcheckPayment() {
        return useHostedEcheckPayment;
    }

    public void setUseHostedEcheckPayment(boolean useHostedEcheckPayment) {
        this.useHostedEcheckPayment = useHostedEcheckPayment;
    }

    public boolean isPayOnlinePayCutoffAccount() {
        return payOnlinePayCutoffAccount;
    }

    public void setPayOnlinePayCutoffAccount(boolean payOnlinePayCutoffAccount) {
        this.payOnlinePayCutoffAccount = payOnlinePayCutoffAccount;
    }

    public String getCutoffMessage() {
        return cutoffMessage;
    }

    public void setCutoffMessage(String cutoffMessage) {
        this.cutoffMessage = cutoffMessage;
    }

    public String getPayOnlineAllowCutoffPaymentOverride() {
        return payOnlineAllowCutoffPaymentOverride;
    }

    public void setPayOnlineAllowCutoffPaymentOverride(String payOnlineAllowCutoffPaymentOverride) {
        this.payOnlineAllowCutoffPaymentOverride = payOnlineAllowCutoffPaymentOverride;
    }

    public double getCcPrepaidAmountMinimum() {
        return ccPrepaidAmountMinimum;
    }

    public void setCcPrepaidAmountMinimum(double ccPrepaidAmountMinimum) {
        this.ccPrepaidAmountMinimum = ccPrepaidAmountMinimum;
    }

    public String getUtilityName() {
        return utilityName;
    }

    public void setUtilityName(String utilityName) {
        this.utilityName = utilityName;
    }

    public String getPgClientId() {
        return pgClientId;
    }

    public void setPgClientId(String pgClientId) {
        this.pgClientId = pgClientId;
    }

    public String getApplicationWebId() {
        return applicationWebId;
    }

    public void setApplicationWebId(String applicationWebId) {
        this.applicationWebId = applicationWebId;
    }

    /**
     * Returns the nested object as deserialized, or null when the JSON had no paymentSettings key;
     * the same reference is handed out, so changes made through it alter this settings object.
     */
    public PaymentSettings getPaymentSettings() {
        return paymentSettings;
    }

    public void setPaymentSettings(PaymentSettings paymentSettings) {
        this.paymentSettings = paymentSettings;
    }

    /**
     * Null when the JSON carried no lastPayment object, so check before reading its fields.
     */
    public LastPayment getLastPayment() {
        return lastPayment;
    }

    public void setLastPayment(LastPayment lastPayment) {
        this.lastPayment = lastPayment;
    }

    public String getDefaultPaymentAmt() {
        return defaultPaymentAmt;
    }

    public void setDefaultPaymentAmt(String defaultPaymentAmt) {
        this.defaultPaymentAmt = defaultPaymentAmt;
    }

    public String getPgApiBaseUrl() {
        return pgApiBaseUrl;
    }

    public void setPgApiBaseUrl(String pgApiBaseUrl) {
        this.pgApiBaseUrl = pgApiBaseUrl;
    }

    public boolean isEcheckProcessAsDraft() {
        return echeckProcessAsDraft;
    }

    public void setEcheckProcessAsDraft(boolean echeckProcessAsDraft) {
        this.echeckProcessAsDraft = echeckProcessAsDraft;
    }

    public boolean isEnforceNoMoreEchecks() {
        return enforceNoMoreEchecks;
    }

    public void setEnforceNoMoreEchecks(boolean enforceNoMoreEchecks) {
        this.enforceNoMoreEchecks = enforceNoMoreEchecks;
    }

    public class PaymentSettings {

        @Expose
        @SerializedName("utilityAllowCreditCard")
        private Boolean utilityAllowCreditCard;
        @Expose
        @SerializedName("utilityAllowEcheck")
        private Boolean utilityAllowEcheck;
        @Expose
        @SerializedName("allowVisa")
        private Boolean allowVisa;
        @Expose
        @SerializedName("allowMaster")
        private Boolean allowMaster;
        @Expose
        @SerializedName("allowAmex")
        private Boolean allowAmex;
        @Expose
        @SerializedName("allowDiscover")
        private Boolean allowDiscover;
        @Expose
        @SerializedName("allowOverPay")
        private Boolean allowOverPay;
        @Expose
        @SerializedName("allowUnderPay")
        private Boolean allowUnderPay;
        @Expose
        @SerializedName("allowFuturePayments")
        private Boolean allowFuturePayments;
        @Expose
        @SerializedName("allowFuturePaymentsPastDueDate")
        private Boolean allowFuturePaymentsPastDueDate;
        /**
         * Boxed Integer: assigning a null result to an int, as in int days =
         * getFuturePaymentsNumberOfDaysPastDueDate(), throws NullPointerException, so test for
         * null first.
         */
        @Expose
        @SerializedName("futurePaymentsNumberOfDaysPastDueDate")
        private Integer futurePaymentsNumberOfDaysPastDueDate;
        @Expose
        @SerializedName("futurePaymentsPastDueDateWarnMessage")
        private String futurePaymentsPastDueDateWarnMessage;
        @Expose
        @SerializedName("allowFutureDatedCcPayments")
        private Boolean allowFutureDatedCcPayments;
        @Expose
        @SerializedName("allowFutureDatedCheckPayments")
        private Boolean allowFutureDatedCheckPayments;
        /**
         * Both account type numbers are kept exactly as received; nothing here relates them to
         * each other or checks that they differ.
         */
        @Expose
        @SerializedName("savingsAccountTypeNumber")
        private Integer savingsAccountTypeNumber;
        @Expose
        @SerializedName("checkingAccountTypeNumber")
        private Integer checkingAccountTypeNumber;

        /**
         * Boxed Double that stays null when absent, unlike the primitive amounts declared after
         * it.
         */
        @Expose
        @SerializedName("prepaidMinimumPaymentAmount")
        private Double prepaidMinimumPaymentAmount;

        @SerializedName("prepaidReconnectAmount")
        private double prepaidReconnectAmount;

        @SerializedName("memberHasCutoffAccount")
        private boolean memberHasCutoffAccount;

        @SerializedName("maxChargeAmount")
        private double maxChargeAmount;

        /**
         * The four fee flags and the two fee amounts are independent values; nothing here ties an
         * amount to its flag, so creditConvenienceFeeAmount can hold 2.5 while
         * chargeCreditConvenienceFee is false, and callers decide how the two combine.
         */
        @SerializedName("chargeCreditConvenienceFeeByUtility")
        private boolean chargeCreditConvenienceFeeByUtility;
        @SerializedName("chargeEcheckConvenienceFeeByUtility")
        private boolean chargeEcheckConvenienceFeeByUtility;
        @SerializedName("chargeCreditConvenienceFee")
        private boolean chargeCreditConvenienceFee;
        @SerializedName("chargeEcheckConvenienceFee")
        private boolean chargeEcheckConvenienceFee;
        @SerializedName("creditConvenienceFeeAmount")
        private double creditConvenienceFeeAmount;
        @SerializedName("echeckConvenienceFeeAmount")
        private double echeckConvenienceFeeAmount;


        public boolean isChargeCreditConvenienceFeeByUtility() {
            return chargeCreditConvenienceFeeByUtility;
        }

        public void setChargeCreditConvenienceFeeByUtility(boolean chargeCreditConvenienceFeeByUtility) {
            this.chargeCreditConvenienceFeeByUtility = chargeCreditConvenienceFeeByUtility;
        }

        public boolean isChargeEcheckConvenienceFeeByUtility() {
            return chargeEcheckConvenienceFeeByUtility;
        }

        public void setChargeEcheckConvenienceFeeByUtility(boolean chargeEcheckConvenienceFeeByUtility) {
            this.chargeEcheckConvenienceFeeByUtility = chargeEcheckConvenienceFeeByUtility;
        }

        public boolean isChargeCreditConvenienceFee() {
            return chargeCreditConvenienceFee;
        }

        public void setChargeCreditConvenienceFee(boolean chargeCreditConvenienceFee) {
            this.chargeCreditConvenienceFee = chargeCreditConvenienceFee;
        }

        public boolean isChargeEcheckConvenienceFee() {
            return chargeEcheckConvenienceFee;
        }

        public void setChargeEcheckConvenienceFee(boolean chargeEcheckConvenienceFee) {
            this.chargeEcheckConvenienceFee = chargeEcheckConvenienceFee;
        }


        public double getCreditConvenienceFeeAmount() {
            return creditConvenienceFeeAmount;
        }

        public void setCreditConvenienceFeeAmount(double creditConvenienceFeeAmount) {
            this.creditConvenienceFeeAmount = creditConvenienceFeeAmount;
        }

        public double getEcheckConvenienceFeeAmount() {
            return echeckConvenienceFeeAmount;
        }

        public void setEcheckConvenienceFeeAmount(double echeckConvenienceFeeAmount) {
            this.echeckConvenienceFeeAmount = echeckConvenienceFeeAmount;
        }

        /**
         * May return null; writing if (getAllowOverPay()) unboxes it and throws
         * NullPointerException when the key was absent, whereas
         * Boolean.TRUE.equals(getAllowOverPay()) treats null as false.
         */
        public Boolean getAllowOverPay() {
            return allowOverPay;
        }

        public void setAllowOverPay(Boolean allowOverPay) {
            this.allowOverPay = allowOverPay;
        }

        public Boolean getAllowUnderPay() {
            return allowUnderPay;
        }

        public void setAllowUnderPay(Boolean allowUnderPay) {
            this.allowUnderPay = allowUnderPay;
        }

        /**
         * The same null rule holds for every card brand flag: each is null, not false, when its
         * key is missing.
         */
        public Boolean getAllowVisa() {
            return allowVisa;
        }

        public void setAllowVisa(Boolean allowVisa) {
            this.allowVisa = allowVisa;
        }

        public Boolean getAllowMaster() {
            return allowMaster;
        }

        public void setAllowMaster(Boolean allowMaster) {
            this.allowMaster = allowMaster;
        }

        public Boolean getAllowAmex() {
            return allowAmex;
        }

        public void setAllowAmex(Boolean allowAmex) {
            this.allowAmex = allowAmex;
        }

        public Boolean getAllowDiscover() {
            return allowDiscover;
        }

        public void setAllowDiscover(Boolean allowDiscover) {
            this.allowDiscover = allowDiscover;
        }

        /**
         * Separate from the per-brand flags; nothing here combines them, so a true allowVisa does
         * not by itself imply that this flag is true.
         */
        public Boolean getUtilityAllowCreditCard() {
            return utilityAllowCreditCard;
        }

        public void setUtilityAllowCreditCard(Boolean utilityAllowCreditCard) {
            this.utilityAllowCreditCard = utilityAllowCreditCard;
        }

        public Boolean getUtilityAllowEcheck() {
            return utilityAllowEcheck;
        }

        public void setUtilityAllowEcheck(Boolean utilityAllowEcheck) {
            this.utilityAllowEcheck = utilityAllowEcheck;
        }

        public Boolean getAllowFuturePayments() {
            return allowFuturePayments;
        }

        public void setAllowFuturePayments(Boolean allowFuturePayments) {
            this.allowFuturePayments = allowFuturePayments;
        }

        public Boolean getAllowFuturePaymentsPastDueDate() {
            return allowFuturePaymentsPastDueDate;
        }

        public void setAllowFuturePaymentsPastDueDate(Boolean allowFuturePaymentsPastDueDate) {
            this.allowFuturePaymentsPastDueDate = allowFuturePaymentsPastDueDate;
        }

        public Integer getFuturePaymentsNumberOfDaysPastDueDate() {
            return futurePaymentsNumberOfDaysPastDueDate;
        }

        public void setFuturePaymentsNumberOfDaysPastDueDate(Integer futurePaymentsNumberOfDaysPastDueDate) {
            this.futurePaymentsNumberOfDaysPastDueDate = futurePaymentsNumberOfDaysPastDueDate;
        }

        public String getFuturePaymentsPastDueDateWarnMessage() {
            return futurePaymentsPastDueDateWarnMessage;
        }

        public void setFuturePaymentsPastDueDateWarnMessage(String futurePaymentsPastDueDateWarnMessage) {
            this.futurePaymentsPastDueDateWarnMessage = futurePaymentsPastDueDateWarnMessage;
        }

        public Boolean getAllowFutureDatedCcPayments() {
            return allowFutureDatedCcPayments;
        }

        public void setAllowFutureDatedCcPayments(Boolean allowFutureDatedCcPayments) {
            this.allowFutureDatedCcPayments = allowFutureDatedCcPayments;
        }

        public Boolean getAllowFutureDatedCheckPayments() {
            return allowFutureDatedCheckPayments;
        }

        public void setAllowFutureDatedCheckPayments(Boolean allowFutureDatedCheckPayments) {
            this.allowFutureDatedCheckPayments = allowFutureDatedCheckPayments;
        }

        public Integer getSavingsAccountTypeNumber() {
            return savingsAccountTypeNumber;
        }

        public void setSavingsAccountTypeNumber(Integer savingsAccountTypeNumber) {
            this.savingsAccountTypeNumber = savingsAccountTypeNumber;
        }

        public Integer getCheckingAccountTypeNumber() {
            return checkingAccountTypeNumber;
        }

        public void setCheckingAccountTypeNumber(Integer checkingAccountTypeNumber) {
            this.checkingAccountTypeNumber = checkingAccountTypeNumber;
        }

        /**
         * May return null, and assigning it straight to a double then throws NullPointerException.
         */
        public Double getPrepaidMinimumPaymentAmount() {
            return prepaidMinimumPaymentAmount;
        }

        public void setPrepaidMinimumPaymentAmount(Double prepaidMinimumPaymentAmount) {
            this.prepaidMinimumPaymentAmount = prepaidMinimumPaymentAmount;
        }

        /**
         * Primitive, so 0.0 stands for both a zero amount and a missing key.
         */
        public double getPrepaidReconnectAmount() {
            return prepaidReconnectAmount;
        }

        public void setPrepaidReconnectAmount(double prepaidReconnectAmount) {
            this.prepaidReconnectAmount = prepaidReconnectAmount;
        }

        /**
         * Primitive, so false covers both an explicit false and an absent key.
         */
        public boolean isMemberHasCutoffAccount() {
            return memberHasCutoffAccount;
        }

        public void setMemberHasCutoffAccount(boolean memberHasCutoffAccount) {
            this.memberHasCutoffAccount = memberHasCutoffAccount;
        }

        public double getMaxChargeAmount() {
            return maxChargeAmount;
        }

        public void setMaxChargeAmount(double maxChargeAmount) {
            this.maxChargeAmount = maxChargeAmount;
        }
    }


    public class LastPayment {

        @SerializedName("approvalCode")
        private String approvalCode;
        /**
         * Holds whatever text the JSON carried for this value; nothing here masks or shortens it.
         */
        @SerializedName("cardOrBankAccountNumber")
        private String cardOrBankAccountNumber;
        @SerializedName("clientID")
        private String clientID;
        @SerializedName("customerID")
        private String customerID;
        /**
         * Because the field name starts with is, the JSON key is isPostbackSuccessful, while the
         * setter drops the prefix as setPostbackSuccessful.
         */
        @SerializedName("isPostbackSuccessful")
        private boolean isPostbackSuccessful;
        /**
         * Primitive double, so a missing key reads as 0.0.
         */
        @SerializedName("paymentAmount")
        private double paymentAmount;
        /**
         * Date text in whatever format the source sends; callers must parse it themselves.
         */
        @SerializedName("paymentDate")
        private String paymentDate;
        @SerializedName("paymentType")
        private String paymentType;

        public String getApprovalCode() {
            return approvalCode;
        }

        public void setApprovalCode(String approvalCode) {
            this.approvalCode = approvalCode;
        }

        public String getCardOrBankAccountNumber() {
            return cardOrBankAccountNumber;
        }

        public void setCardOrBankAccountNumber(String cardOrBankAccountNumber) {
            this.cardOrBankAccountNumber = cardOrBankAccountNumber;
        }

        public String getClientID() {
            return clientID;
        }

        public void setClientID(String clientID) {
            this.clientID = clientID;
        }

        public String getCustomerID() {
            return customerID;
        }

        public void setCustomerID(String customerID) {
            this.customerID = customerID;
        }

        public boolean isPostbackSuccessful() {
            return isPostbackSuccessful;
        }

        public void setPostbackSuccessful(boolean postbackSuccessful) {
            isPostbackSuccessful = postbackSuccessful;
        }

        public double getPaymentAmount() {
            return paymentAmount;
        }

        public void setPaymentAmount(double paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public String getPaymentDate() {
            return paymentDate;
        }

        public void setPaymentDate(String paymentDate) {
            this.paymentDate = paymentDate;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }
    }
}
