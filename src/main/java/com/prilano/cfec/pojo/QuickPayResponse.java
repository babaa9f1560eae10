/*
 * A plain data holder that Gson fills by reflection from a JSON response with two top-level
 * branches: "paymentRequisitionSettings" goes into PaySettings and "configuration" goes into
 * Configuration. Configuration nests PaymentSettings, and PaymentSettings nests LastPayment, so
 * all data reaches a caller through a chain such as
 * getConfiguration().getPaymentSettings().getLastPayment(). There is no logic: each getter or
 * setter reads or writes one public field directly. Gson writes fields rather than calling
 * setters, so code added to a setter does not run while a response is parsed.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

public class QuickPayResponse {

    /**
     * The annotation fixes the JSON key as "paymentRequisitionSettings", so this Java field can be
     * renamed without changing what is read. Without the annotation, Gson would look for a key
     * named "paySettings". The field stays null when the key is absent.
     */
    @SerializedName("paymentRequisitionSettings")
    public PaySettings paySettings;
    /**
     * Null when the response has no "configuration" key, so a chain down to lastPayment needs a
     * null check at each level.
     */
    @SerializedName("configuration")
    public Configuration configuration;

    /**
     * Returns the same object Gson stored, not a copy, so changes made through it are seen by
     * every holder of this response.
     */
    public PaySettings getPaySettings() { return paySettings; }

    public void setPaySettings(PaySettings paySettings) { this.paySettings = paySettings; }

    public Configuration getConfiguration() { return configuration; }

    public void setConfiguration(Configuration configuration) { this.configuration = configuration; }


    public class Configuration{
        public String pgClientId;
        public String applicationWebId;
        /**
         * Here the annotated key matches the field name, so renaming the field keeps the mapping
         * only because of this annotation.
         */
        @SerializedName("paymentSettings")
        public PaymentSettings paymentSettings;
        public String utilityName;
        /**
         * A primitive double, so a missing key leaves 0.0, which looks the same as an explicit
         * zero.
         */
        public double ccPrepaidAmountMinimum;
        /**
         * Like the other boolean primitives in these classes, this ends up false when the key is
         * missing, so absent and false cannot be told apart after parsing.
         */
        public boolean payOnlineAllowCutoffPaymentOverride;
        public String cutoffMessage;
        public boolean payOnlinePayCutoffAccount;
        public boolean useHostedEcheckPayment;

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

        public boolean isPayOnlineAllowCutoffPaymentOverride() {
            return payOnlineAllowCutoffPaymentOverride;
        }

        public void setPayOnlineAllowCutoffPaymentOverride(boolean payOnlineAllowCutoffPaymentOverride) {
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

        public PaymentSettings getPaymentSettings() {
            return paymentSettings;
        }

        public void setPaymentSettings(PaymentSettings paymentSettings) {
            this.paymentSettings = paymentSettings;
        }
    }



  /**
   * Holds the "paymentRequisitionSettings" branch. String fields are null when their keys are
   * missing, and the int fields are 0.
   */
  public class PaySettings{
      public String securityToken;
      public String transNo;
      public String actionUrl;
      public String clientId;
      public String merchantId;
      /**
       * An int, so Gson accepts a JSON value such as 7 or 7.0 but fails the whole parse on a
       * fractional value such as 7.5.
       */
      public int applicationId;
      /**
       * An int that defaults to 0 when absent. No code here gives meaning to any particular value.
       */
      public int status;

      public String getSecurityToken() {
          return securityToken;
      }

      public void setSecurityToken(String securityToken) {
          this.securityToken = securityToken;
      }

      public String getTransNo() {
          return transNo;
      }

      public void setTransNo(String transNo) {
          this.transNo = transNo;
      }

      public String getActionUrl() {
          return actionUrl;
      }

      public void setActionUrl(String actionUrl) {
          this.actionUrl = actionUrl;
      }

      public String getClientId() {
          return clientId;
      }

      public void setClientId(String clientId) {
          this.clientId = clientId;
      }

      public String getMerchantId() {
          return merchantId;
      }

      public void setMerchantId(String merchantId) {
          this.merchantId = merchantId;
      }

      public int getApplicationId() {
          return applicationId;
      }

      public void setApplicationId(int applicationId) {
          this.applicationId = applicationId;
      }

      public int getStatus() {
          return status;
      }

      public void setStatus(int status) {
          this.status = status;
      }
  }


  /**
   * Reached through Configuration.paymentSettings. The card-brand flags are independent booleans,
   * and nothing in this class checks them against each other or against the fee flags.
   */
  public class PaymentSettings{
      /**
       * Money is held as a double, so arithmetic on amounts carries binary rounding; for example,
       * 0.1 + 0.2 yields 0.30000000000000004.
       */
      public double prepaidMinimumPaymentAmount;
      public boolean chargeCreditConvenienceFee;
      public boolean allowOverPay;
      public boolean allowUnderPay;
      public boolean allowVisa;
      public boolean allowMaster;
      public boolean allowAmex;
      public boolean allowDiscover;
      public boolean allowFuturePayments;
      public boolean allowFuturePaymentsPastDueDate;
      /**
       * A day count that defaults to 0 when absent. Nothing here relates it to
       * allowFuturePaymentsPastDueDate.
       */
      public int futurePaymentsNumberOfDaysPastDueDate;
      public String futurePaymentsPastDueDateWarnMessage;
      public boolean allowFutureDatedCheckPayments;
      public boolean allowFutureDatedCcPayments;
      public boolean chargeCreditConvenienceFeeByUtility;
      public boolean chargeEcheckConvenienceFeeByUtility;
      public boolean chargeEcheckConvenienceFee;
      /**
       * This number and checkingAccountTypeNumber are copied as they arrive, with no check that
       * they differ.
       */
      public int savingsAccountTypeNumber;
      public int checkingAccountTypeNumber;
      /**
       * This amount is stored separately from chargeCreditConvenienceFee, so a nonzero amount can
       * arrive while that flag is false; reading both is up to the caller.
       */
      public double creditConvenienceFeeAmount;


      /**
       * This is the e-check counterpart of creditConvenienceFeeAmount and is likewise independent
       * of its flag. It defaults to 0.0.
       */
      public double echeckConvenienceFeeAmount;

        /**
         * Accessor methods and later field declarations are interleaved in this class. Declaration
         * order has no effect on Gson, which matches keys by name whatever their position in the
         * JSON.
         */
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
         * Null when the response carries no "lastPayment" object, which is the usual way to tell
         * that no previous payment was sent.
         */
        @SerializedName("lastPayment")
        public LastPayment lastPayment;

        /**
         * Declared after methods, but it still maps to the key "memberHasCutoffAccount" like any
         * other field.
         */
        public boolean memberHasCutoffAccount;

        public boolean isAllowOverPay() {
            return allowOverPay;
        }

        public void setAllowOverPay(boolean allowOverPay) {
            this.allowOverPay = allowOverPay;
        }

        public boolean isAllowUnderPay() {
            return allowUnderPay;
        }

        public void setAllowUnderPay(boolean allowUnderPay) {
            this.allowUnderPay = allowUnderPay;
        }

        public boolean isAllowVisa() {
            return allowVisa;
        }

        public void setAllowVisa(boolean allowVisa) {
            this.allowVisa = allowVisa;
        }

        public boolean isAllowMaster() {
            return allowMaster;
        }

        public void setAllowMaster(boolean allowMaster) {
            this.allowMaster = allowMaster;
        }

        public boolean isAllowAmex() {
            return allowAmex;
        }

        public void setAllowAmex(boolean allowAmex) {
            this.allowAmex = allowAmex;
        }

        public boolean isAllowDiscover() {
            return allowDiscover;
        }

        public void setAllowDiscover(boolean allowDiscover) {
            this.allowDiscover = allowDiscover;
        }

        public boolean isAllowFuturePayments() {
            return allowFuturePayments;
        }

        public void setAllowFuturePayments(boolean allowFuturePayments) {
            this.allowFuturePayments = allowFuturePayments;
        }

        public boolean isAllowFuturePaymentsPastDueDate() {
            return allowFuturePaymentsPastDueDate;
        }

        public void setAllowFuturePaymentsPastDueDate(boolean allowFuturePaymentsPastDueDate) {
            this.allowFuturePaymentsPastDueDate = allowFuturePaymentsPastDueDate;
        }

        public int getFuturePaymentsNumberOfDaysPastDueDate() {
            return futurePaymentsNumberOfDaysPastDueDate;
        }

        public void setFuturePaymentsNumberOfDaysPastDueDate(int futurePaymentsNumberOfDaysPastDueDate) {
            this.futurePaymentsNumberOfDaysPastDueDate = futurePaymentsNumberOfDaysPastDueDate;
        }

        public String getFuturePaymentsPastDueDateWarnMessage() {
            return futurePaymentsPastDueDateWarnMessage;
        }

        public void setFuturePaymentsPastDueDateWarnMessage(String futurePaymentsPastDueDateWarnMessage) {
            this.futurePaymentsPastDueDateWarnMessage = futurePaymentsPastDueDateWarnMessage;
        }

        public boolean isAllowFutureDatedCcPayments() {
            return allowFutureDatedCcPayments;
        }

        public void setAllowFutureDatedCcPayments(boolean allowFutureDatedCcPayments) {
            this.allowFutureDatedCcPayments = allowFutureDatedCcPayments;
        }

        public boolean isAllowFutureDatedCheckPayments() {
            return allowFutureDatedCheckPayments;
        }

        public void setAllowFutureDatedCheckPayments(boolean allowFutureDatedCheckPayments) {
            this.allowFutureDatedCheckPayments = allowFutureDatedCheckPayments;
        }

        public int getSavingsAccountTypeNumber() {
            return savingsAccountTypeNumber;
        }

        public void setSavingsAccountTypeNumber(int savingsAccountTypeNumber) {
            this.savingsAccountTypeNumber = savingsAccountTypeNumber;
        }

        public int getCheckingAccountTypeNumber() {
            return checkingAccountTypeNumber;
        }

        public void setCheckingAccountTypeNumber(int checkingAccountTypeNumber) {
            this.checkingAccountTypeNumber = checkingAccountTypeNumber;
        }

        public double getPrepaidMinimumPaymentAmount() {
            return prepaidMinimumPaymentAmount;
        }

        public void setPrepaidMinimumPaymentAmount(double prepaidMinimumPaymentAmount) {
            this.prepaidMinimumPaymentAmount = prepaidMinimumPaymentAmount;
        }

        public LastPayment getLastPayment() {
            return lastPayment;
        }

        public void setLastPayment(LastPayment lastPayment) {
            this.lastPayment = lastPayment;
        }

        public boolean isMemberHasCutoffAccount() {
            return memberHasCutoffAccount;
        }

        public void setMemberHasCutoffAccount(boolean memberHasCutoffAccount) {
            this.memberHasCutoffAccount = memberHasCutoffAccount;
        }


      /**
       * Unlike the other amounts, this is an int. A JSON value of 250 or 250.0 parses, but 250.75
       * makes Gson reject the whole response with a syntax error.
       */
      public int maxChargeAmount;

        /**
         * Returns the stored int as is; 0 means either that the key was absent or that it was
         * zero.
         */
        public int getMaxChargeAmount() {
            return maxChargeAmount;
        }

        public void setMaxChargeAmount(int maxChargeAmount) {
            this.maxChargeAmount = maxChargeAmount;
        }
    }

  /**
   * The innermost object. Its strings arrive as sent, and paymentDate is not parsed into a date
   * type, so any date comparison must parse it first.
   */
  public class LastPayment{
      public String customerID;
      public String clientID;
      /**
       * Stored exactly as received. Nothing in this class masks or shortens the value.
       */
      public String cardOrBankAccountNumber;
      public String approvalCode;
      /**
       * Gson keys by field name, so the JSON key is "isPostbackSuccessful". The accessors drop the
       * "is" (setPostbackSuccessful), so bean-style tools would name this property
       * "postbackSuccessful" instead.
       */
      public boolean isPostbackSuccessful;
      /**
       * A double defaulting to 0.0, with the same rounding behaviour as the amounts in
       * PaymentSettings.
       */
      public double paymentAmount;
      public String paymentDate;
      public String paymentType;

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

      /**
       * The parameter name differs from the field name, so the assignment below reaches the field
       * without "this.".
       */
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
