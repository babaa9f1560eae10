/*
 * Carries payment settings parsed by Gson. It covers which card brands and payment kinds are
 * allowed, whether convenience fees are charged, fee amounts, prepaid thresholds, a charge ceiling
 * and a nested lastPayment object. Fields carry @SerializedName but no @Expose, so only a Gson
 * instance that does not require @Expose fills them. Primitive boolean and double fields fall back
 * to false and 0.0 when their key is missing, while the boxed Boolean fields stay null, so the two
 * groups report a missing key differently.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

public class PaymentSettingRes {

    /**
     * The blank line does not detach the annotation; it still binds the allowOverPay key to the
     * primitive field below.
     */
    @SerializedName("allowOverPay")

    private boolean allowOverPay;
    /**
     * A boxed Boolean, so null means the key was missing, which differs from an explicit false;
     * unboxing null throws NullPointerException.
     */
    @SerializedName("allowVisa")
    private Boolean allowVisa;

    @SerializedName("allowMaster")
    private Boolean allowMaster;

    @SerializedName("allowAmex")
    private Boolean allowAmex;

    @SerializedName("allowDiscover")
    private Boolean allowDiscover;
    /**
     * The JSON key lastPayment fills a field named lastPaymentRes, so the accessors follow the
     * field name, not the key.
     */
    @SerializedName("lastPayment")
    private LastPaymentRes lastPaymentRes;

    @SerializedName("chargeCreditConvenienceFee")
    private boolean chargeCreditConvenienceFee;

    @SerializedName("chargeEcheckConvenienceFee")
    private boolean chargeEcheckConvenienceFee;

    /**
     * A separate flag from chargeCreditConvenienceFee; this class neither combines nor
     * cross-checks the two.
     */
    @SerializedName("chargeCreditConvenienceFeeByUtility")
    private boolean chargeCreditConvenienceFeeByUtility;
    @SerializedName("chargeEcheckConvenienceFeeByUtility")
    private boolean chargeEcheckConvenienceFeeByUtility;

    /**
     * A primitive double: if the key is missing the value is 0.0, the same as an explicit zero
     * fee.
     */
    @SerializedName("creditConvenienceFeeAmount")
    private double creditConvenienceFeeAmount;
    @SerializedName("echeckConvenienceFeeAmount")
    private double echeckConvenienceFeeAmount;
    @SerializedName("prepaidMinimumPaymentAmount")
    private double prepaidMinimumPaymentAmount;
    @SerializedName("prepaidReconnectAmount")
    private double prepaidReconnectAmount;
    /**
     * Also 0.0 when the key is missing, so a reader cannot tell a missing key from a ceiling of
     * zero.
     */
    @SerializedName("maxChargeAmount")
    private double maxChargeAmount;

    /**
     * Boxed like the brand flags, so null, true and false are three separate states.
     */
    @SerializedName("utilityAllowCreditCard")
    private Boolean utilityAllowCreditCard;

    @SerializedName("utilityAllowEcheck")
    private Boolean utilityAllowEcheck;


    /**
     * Primitive booleans use "is" accessors and the boxed ones use "get"; Gson ignores accessor
     * names either way.
     */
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

    public boolean isAllowOverPay() {
        return allowOverPay;
    }

    public void setAllowOverPay(boolean allowOverPay) {
        this.allowOverPay = allowOverPay;
    }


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

    public double getPrepaidMinimumPaymentAmount() {
        return prepaidMinimumPaymentAmount;
    }

    public void setPrepaidMinimumPaymentAmount(double prepaidMinimumPaymentAmount) {
        this.prepaidMinimumPaymentAmount = prepaidMinimumPaymentAmount;
    }

    public double getPrepaidReconnectAmount() {
        return prepaidReconnectAmount;
    }

    public void setPrepaidReconnectAmount(double prepaidReconnectAmount) {
        this.prepaidReconnectAmount = prepaidReconnectAmount;
    }

    public double getMaxChargeAmount() {
        return maxChargeAmount;
    }

    public void setMaxChargeAmount(double maxChargeAmount) {
        this.maxChargeAmount = maxChargeAmount;
    }

    public LastPaymentRes getLastPaymentRes() {
        return lastPaymentRes;
    }

    public void setLastPaymentRes(LastPaymentRes lastPaymentRes) {
        this.lastPaymentRes = lastPaymentRes;
    }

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
}
