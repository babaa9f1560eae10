package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of an arrangement create. The screens fill one instance kept in NavigationConfig (dates
 * "MM/dd/yy", type and frequency as list codes); the create screen posts a clone of it with the
 * dates as "yyyy-MM-dd", the number of installments as frequency and the installments and
 * cut-offs added.
 */
public class ArrangementCreateReq implements Cloneable {

    @SerializedName("arrangement")
    @Expose
    private Arrangement arrangement = new Arrangement();
    @SerializedName("paymentProfiles")
    @Expose
    private List<PaymentProfile> paymentProfiles = new ArrayList<>();
    @SerializedName("cutOffs")
    @Expose
    private List<CutOff> cutOffs = new ArrayList<>();

    public Arrangement getArrangement() {
        return arrangement;
    }

    public List<PaymentProfile> getPaymentProfiles() {
        return paymentProfiles;
    }

    public List<CutOff> getCutOffs() {
        return cutOffs;
    }

    /**
     * The copy has its own arrangement and its own lists, so changing the copy or adding to its
     * lists leaves this request as it was. The list entries themselves are shared; none of them
     * can be changed once made.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ArrangementCreateReq copy = (ArrangementCreateReq) super.clone();
        copy.arrangement = (Arrangement) arrangement.clone();
        copy.paymentProfiles = new ArrayList<>(paymentProfiles);
        copy.cutOffs = new ArrayList<>(cutOffs);
        return copy;
    }

    /**
     * The arrangement itself. Every text field stays null, and so absent from the request, until
     * set; the flags are primitives and are always sent.
     */
    public static class Arrangement implements Cloneable {

        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("frequency")
        @Expose
        private String frequency;
        @SerializedName("startDate")
        @Expose
        private String startDate;
        @SerializedName("expirationDate")
        @Expose
        private String expirationDate;
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("accountNumber")
        @Expose
        private String accountNumber;
        @SerializedName("billType")
        @Expose
        private String billType;
        @SerializedName("updatedBy")
        @Expose
        private String updatedBy;
        @SerializedName("cutoffStatus")
        @Expose
        private String cutoffStatus;
        @SerializedName("arrangementFeeCharge")
        @Expose
        private boolean arrangementFeeCharge;
        @SerializedName("accountCutoff")
        @Expose
        private boolean accountCutoff;
        @SerializedName("allowSpecialArrangement")
        @Expose
        private boolean allowSpecialArrangement;
        @SerializedName("reconnect")
        @Expose
        private boolean reconnect;
        @SerializedName("arrangementFeeIncluded")
        @Expose
        private boolean arrangementFeeIncluded;

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        public void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public void setBillType(String billType) {
            this.billType = billType;
        }

        public void setUpdatedBy(String updatedBy) {
            this.updatedBy = updatedBy;
        }

        public void setCutoffStatus(String cutoffStatus) {
            this.cutoffStatus = cutoffStatus;
        }

        public void setArrangementFeeCharge(boolean arrangementFeeCharge) {
            this.arrangementFeeCharge = arrangementFeeCharge;
        }

        public void setAccountCutoff(boolean accountCutoff) {
            this.accountCutoff = accountCutoff;
        }

        public void setAllowSpecialArrangement(boolean allowSpecialArrangement) {
            this.allowSpecialArrangement = allowSpecialArrangement;
        }

        public void setReconnect(boolean reconnect) {
            this.reconnect = reconnect;
        }

        public void setArrangementFeeIncluded(boolean arrangementFeeIncluded) {
            this.arrangementFeeIncluded = arrangementFeeIncluded;
        }
    }

    /**
     * One installment as sent: the amount as text and the date as "yyyy-MM-dd".
     */
    public static class PaymentProfile {

        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("date")
        @Expose
        private String date;

        public PaymentProfile(String amount, String date) {
            this.amount = amount;
            this.date = date;
        }
    }

    /**
     * The account's pending cut-off, taken from the arrangement inquiry.
     */
    public static class CutOff {

        @SerializedName("accountNumber")
        @Expose
        private String accountNumber;
        @SerializedName("serviceOrderNumber")
        @Expose
        private String serviceOrderNumber;
        @SerializedName("cutoffStatus")
        @Expose
        private String cutoffStatus;
        @SerializedName("description")
        @Expose
        private String description;

        public CutOff(String accountNumber, String serviceOrderNumber, String cutoffStatus, String description) {
            this.accountNumber = accountNumber;
            this.serviceOrderNumber = serviceOrderNumber;
            this.cutoffStatus = cutoffStatus;
            this.description = description;
        }
    }

    /**
     * One row of the arrangement type list. The code is what the request's type holds.
     */
    public static class ArrangementType {

        private String code;
        private String title;

        public ArrangementType(String code, String title) {
            this.code = code;
            this.title = title;
        }

        public String getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * One row of the frequency list. The code is what the request's frequency holds until the
     * create screen replaces it with the number of installments.
     */
    public static class ArrangementFreq {

        private String code;
        private String title;

        public ArrangementFreq(String code, String title) {
            this.code = code;
            this.title = title;
        }

        public String getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * One installment as shown on the create screen: the date as "MM/dd/yy" and the amount as
     * text.
     */
    public static class PayDateAmount {

        private String date;
        private String amount;

        public PayDateAmount(String date, String amount) {
            this.date = date;
            this.amount = amount;
        }

        public String getDate() {
            return date;
        }

        public String getAmount() {
            return amount;
        }
    }
}
