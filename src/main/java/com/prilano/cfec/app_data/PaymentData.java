/*
 * Lazily created singleton that carries the payment being assembled: its amount, convenience fee,
 * method (card, e-check or none) with the matching profile, an optional future date, account lists
 * for single and multiple payments, and the Payment kind. clearData returns most of these to
 * defaults but keeps both account lists. clearDataIfFutureDate resets only the method and both
 * profiles. clearPaymentData drops the instance so that the next getInstance starts fresh.
 */
package com.prilano.cfec.app_data;

import com.prilano.cfec.pojo.AccountNumberMultiplePay;
import com.prilano.cfec.pojo.CreditCardProfile;
import com.prilano.cfec.pojo.ECheckProfile;
import com.prilano.cfec.pojo.PayAccountNumber;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PaymentData {
    private static PaymentData paymentData;
    private double payAmount;
    private double convFeeAmt;
    /**
     * PAY_NONE is a static field, set when the class loads before any instance exists, so a new
     * instance starts with paymentType "".
     */
    private String paymentType = PAY_NONE;
    /**
     * The values paymentType takes: PAY_CC for card, PAY_EC for e-check and PAY_NONE when no
     * method is chosen.
     */
    public static String PAY_CC = "CC";
    public static String PAY_EC = "EC";
    public static String PAY_NONE = "";
    private ECheckProfile eCheckProfile;
    private Date futureDate;
    private CreditCardProfile ccProfile;
    private List<PayAccountNumber> payAccountNumbers = new ArrayList<>();
    private List<AccountNumberMultiplePay> payAccountNumbersMultiplePay = new ArrayList<>();
    /**
     * A new instance has isSinglePay false while payment is SINGLE; clearData sets these to true
     * and SINGLE together.
     */
    private boolean isSinglePay;
    private Payment payment = Payment.SINGLE;

    private PaymentData() {
    }

    public static PaymentData getInstance() {
        if (paymentData == null) {
            paymentData = new PaymentData();
        }
        return paymentData;
    }

    /**
     * Only nulls the static reference, so the next getInstance builds an object with empty lists
     * and defaults, while the object this ran on keeps its fields.
     */
    public void clearPaymentData(){
        paymentData=null;
    }

    /**
     * Writes through the static paymentData rather than this, so it needs the singleton to exist;
     * called after clearPaymentData and before getInstance, it throws NullPointerException.
     */
    public void clearData() {

        paymentData.setPaymentType(PAY_NONE);
        paymentData.seteCheckProfile(null);
        paymentData.setCcProfile(null);
        paymentData.setPayAmount(0.0);
        paymentData.setSinglePay(true);
        paymentData.setConvFeeAmt(0.0);
        paymentData.setFutureDate(null);
        paymentData.setPayment(Payment.SINGLE);

    }

    /**
     * The amount, fee, future date, Payment kind and account lists are all kept; only the method
     * and the two profiles are cleared.
     */
    public void clearDataIfFutureDate() {
        paymentData.setPaymentType(PAY_NONE);
        paymentData.seteCheckProfile(null);
        paymentData.setCcProfile(null);
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public CreditCardProfile getCcProfile() {
        return ccProfile;
    }

    public void setCcProfile(CreditCardProfile ccProfile) {
        this.ccProfile = ccProfile;
    }

    public ECheckProfile geteCheckProfile() {
        return eCheckProfile;
    }

    public void seteCheckProfile(ECheckProfile eCheckProfile) {
        this.eCheckProfile = eCheckProfile;
    }

    public double getConvFeeAmt() {
        return convFeeAmt;
    }

    public void setConvFeeAmt(double convFeeAmt) {
        this.convFeeAmt = convFeeAmt;
    }

    public List<PayAccountNumber> getPayAccountNumbers() {
        return payAccountNumbers;
    }

    public void setPayAccountNumbers(List<PayAccountNumber> payAccountNumbers) {
        this.payAccountNumbers = payAccountNumbers;
    }

    public boolean isSinglePay() {
        return isSinglePay;
    }

    public void setSinglePay(boolean singlePay) {
        isSinglePay = singlePay;
    }

    public List<AccountNumberMultiplePay> getPayAccountNumbersMultiplePay() {
        return payAccountNumbersMultiplePay;
    }

    public void setPayAccountNumbersMultiplePay(List<AccountNumberMultiplePay> payAccountNumbersMultiplePay) {
        this.payAccountNumbersMultiplePay = payAccountNumbersMultiplePay;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public Date getFutureDate() {
        return futureDate;
    }

    public void setFutureDate(Date futureDate) {
        this.futureDate = futureDate;
    }

    /**
     * The kinds of payment this flow can build; clearData always sets it back to SINGLE.
     */
    public enum Payment {
        SINGLE,
        MULTIPLE,
        FUTURESINGLE,
        FUTUREMUTLIPLE
    }
}
