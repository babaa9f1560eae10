package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateSettings {
    /**
     * Held as Integer, so the value must fit the int range, up to 2,147,483,647. Gson rejects a
     * larger JSON number with a JsonSyntaxException when reading.
     */
    @SerializedName("memberNumber")
    @Expose
    private Integer memberNumber;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("securityQuestionId")
    @Expose
    private Integer securityQuestionId;
    @SerializedName("securityQuestionAnswer")
    @Expose
    private String securityQuestionAnswer;
    /**
     * The Boolean flags from here on have three states: true, false and null. Null leaves the key
     * out of the JSON entirely, which is not the same body as sending false.
     */
    @SerializedName("removeStoredCreditData")
    @Expose
    private Boolean removeStoredCreditData;
    @SerializedName("removeStoredBankData")
    @Expose
    private Boolean removeStoredBankData;
    @SerializedName("receivePaymentEmail")
    @Expose
    private Boolean receivePaymentEmail;
    @SerializedName("isPaperlessBilling")
    @Expose
    private Boolean isPaperlessBilling;
    @SerializedName("isPaperlessOther")
    @Expose
    private Boolean isPaperlessOther;
    @SerializedName("receiveServiceOrderEmail")
    @Expose
    private Boolean receiveServiceOrderEmail;
    @SerializedName("annualMarketingElectricKit")
    @Expose
    private Boolean annualMarketingElectricKit;
    @SerializedName("canMaskPhone")
    @Expose
    private Boolean canMaskPhone;
    @SerializedName("isMarketEmail")
    @Expose
    private Boolean isMarketEmail;
    /**
     * Starts as null rather than an empty list. No "paperlessAccounts" key is sent until
     * setPaperlessAccounts is called, and getPaperlessAccounts returns null before that.
     */
    @SerializedName("paperlessAccounts")
    @Expose
    private List<PaperlessAccount> paperlessAccounts = null;
    /**
     * Same rule as paperlessAccounts: null, and therefore absent from the JSON, until set.
     */
    @SerializedName("roundupAccounts")
    @Expose
    private List<RoundupAccount> roundupAccounts = null;
    @SerializedName("loginId")
    @Expose
    private String loginId;

    /**
     * Member number
     * <p>
     *
     * @return The MemberNumber
     */
    public Integer getMemberNumber() {
        return memberNumber;
    }

    /**
     * Member number
     * <p>
     *
     * @param MemberNumber The MemberNumber
     */
    public void setMemberNumber(Integer MemberNumber) {
        this.memberNumber = MemberNumber;
    }

    /**
     * Username
     * <p>
     *
     * @return The UserName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Username
     * <p>
     *
     * @param UserName The UserName
     */
    public void setUserName(String UserName) {
        this.userName = UserName;
    }

    /**
     * Password
     * <p>
     *
     * @return The Password
     */
    public String getPassword() {
        return password;
    }

    /**
     * Password
     * <p>
     *
     * @param Password The Password
     */
    public void setPassword(String Password) {
        this.password = Password;
    }

    /**
     * Unique identifier for the question to set
     * <p>
     *
     * @return The SecurityQuestionId
     */
    public Integer getSecurityQuestionId() {
        return securityQuestionId;
    }

    /**
     * UniqueIdentifier for the question
     * <p>
     *
     * @param SecurityQuestionId The SecurityQuestionId
     */
    public void setSecurityQuestionId(Integer SecurityQuestionId) {
        this.securityQuestionId = SecurityQuestionId;
    }

    /**
     * Answer to the security question
     * <p>
     *
     * @return The SecurityQuestionAnswer
     */
    public String getSecurityQuestionAnswer() {
        return securityQuestionAnswer;
    }

    /**
     * Answer to the security question
     * <p>
     *
     * @param SecurityQuestionAnswer The SecurityQuestionAnswer
     */
    public void setSecurityQuestionAnswer(String SecurityQuestionAnswer) {
        this.securityQuestionAnswer = SecurityQuestionAnswer;
    }

    /**
     * indicate if remove stored credit card data
     * <p>
     *
     * @return The RemoveStoredCreditData
     */
    public Boolean getRemoveStoredCreditData() {
        return removeStoredCreditData;
    }

    /**
     * indicate if remove stored credit card data
     * <p>
     *
     * @param RemoveStoredCreditData The RemoveStoredCreditData
     */
    public void setRemoveStoredCreditData(Boolean RemoveStoredCreditData) {
        this.removeStoredCreditData = RemoveStoredCreditData;
    }

    /**
     * indicate if remove stored bank data
     * <p>
     *
     * @return The RemoveStoredBankData
     */
    public Boolean getRemoveStoredBankData() {
        return removeStoredBankData;
    }

    /**
     * indicate if remove stored bank data
     * <p>
     *
     * @param RemoveStoredBankData The RemoveStoredBankData
     */
    public void setRemoveStoredBankData(Boolean RemoveStoredBankData) {
        this.removeStoredBankData = RemoveStoredBankData;
    }

    /**
     * Indicate if the user wants to receive payment confirmation email
     * <p>
     *
     * @return The ReceivePaymentEmail
     */
    public Boolean getReceivePaymentEmail() {
        return receivePaymentEmail;
    }

    /**
     * Indicate if the user wants to receive payment
     * confirmation email
     * <p>
     *
     * @param ReceivePaymentEmail The ReceivePaymentEmail
     */
    public void setReceivePaymentEmail(Boolean ReceivePaymentEmail) {
        this.receivePaymentEmail = ReceivePaymentEmail;
    }

    /**
     * IsPaperless bill
     * <p>
     *
     * @return The IsPaperlessBilling
     */
    public Boolean getIsPaperlessBilling() {
        return isPaperlessBilling;
    }

    /**
     * IsPaperless bill
     * <p>
     *
     * @param IsPaperlessBilling The IsPaperlessBilling
     */
    public void setIsPaperlessBilling(Boolean IsPaperlessBilling) {
        this.isPaperlessBilling = IsPaperlessBilling;
    }

    /**
     * IsPaperless other
     * <p>
     *
     * @return The IsPaperlessOther
     */
    public Boolean getIsPaperlessOther() {
        return isPaperlessOther;
    }

    /**
     * IsPaperless other
     * <p>
     *
     * @param IsPaperlessOther The IsPaperlessOther
     */
    public void setIsPaperlessOther(Boolean IsPaperlessOther) {
        this.isPaperlessOther = IsPaperlessOther;
    }

    /**
     * Indicate if the user wants to receive Service order email
     * <p>
     *
     * @return The ReceiveServiceOrderEmail
     */
    public Boolean getReceiveServiceOrderEmail() {
        return receiveServiceOrderEmail;
    }

    /**
     * Indicate if the user wants to receive Service Order email
     * <p>
     *
     * @param ReceiveServiceOrderEmail The ReceiveServiceOrderEmail
     */
    public void setReceiveServiceOrderEmail(Boolean ReceiveServiceOrderEmail) {
        this.receiveServiceOrderEmail = ReceiveServiceOrderEmail;
    }

    /**
     * Indicate if the user wants the annual marketing electric kit
     * <p>
     *
     * @return The AnnualMarketingElectricKit
     */
    public Boolean getAnnualMarketingElectricKit() {
        return annualMarketingElectricKit;
    }

    /**
     * Indicate if the user wants the annual marketing electric kit
     * <p>
     *
     * @param AnnualMarketingElectricKit The AnnualMarketingElectricKit
     */
    public void setAnnualMarketingElectricKit(Boolean AnnualMarketingElectricKit) {
        this.annualMarketingElectricKit = AnnualMarketingElectricKit;
    }

    /**
     * Indicate if the phone number can be masked
     * <p>
     *
     * @return The CanMaskPhone
     */
    public Boolean getCanMaskPhone() {
        return canMaskPhone;
    }

    /**
     * Indicate if the phone number can be masked
     * <p>
     *
     * @param CanMaskPhone The CanMaskPhone
     */
    public void setCanMaskPhone(Boolean CanMaskPhone) {
        this.canMaskPhone = CanMaskPhone;
    }

    /**
     * Is user want to receive marketing materials by email
     * <p>
     *
     * @return The IsMarketEmail
     */
    public Boolean getIsMarketEmail() {
        return isMarketEmail;
    }

    /**
     * User want to receive marketing materials by email
     * <p>
     *
     * @param IsMarketEmail The IsMarketEmail
     */
    public void setIsMarketEmail(Boolean IsMarketEmail) {
        this.isMarketEmail = IsMarketEmail;
    }

    /**
     * Gets the paperlessAccounts
     * <p>
     *
     * @return The paperlessAccounts
     */
    public List<PaperlessAccount> getPaperlessAccounts() {
        // Returns the stored list itself, or null if none has been set yet.
        return paperlessAccounts;
    }

    /**
     * Sets the paperlessAccounts
     * <p>
     *
     * @param paperlessAccounts The PaperlessAccounts
     */
    public void setPaperlessAccounts(List<PaperlessAccount> paperlessAccounts) {
        this.paperlessAccounts = paperlessAccounts;
    }

    /**
     * Gets the roundupAccounts
     * <p>
     *
     * @return The roundupAccounts
     */
    public List<RoundupAccount> getRoundupAccounts() {
        return roundupAccounts;
    }

    /**
     * Sets the roundupAccounts
     * <p>
     *
     * @param roundupAccounts A roundupAccount to set
     */
    public void setRoundupAccounts(List<RoundupAccount> roundupAccounts) {
        this.roundupAccounts = roundupAccounts;
    }

    /**
     * Gets the loginId
     * <p>
     *
     * @return The loginId
     */
    public String getLoginId() {
        return loginId;
    }

    /**
     * Sets the loginId
     * <p>
     *
     * @param loginId A loginId to set
     */
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }


}
