package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the login creation at the end of registration. userName carries the email and userID
 * the chosen user ID. The three opt-in flags are primitives and are sent as false unless set.
 */
public class CreateRegReq {

    @SerializedName("memberNumber")
    @Expose
    private Long memberNumber;
    @SerializedName("accountNumber")
    @Expose
    private Long accountNumber;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userID")
    @Expose
    private String userID;
    @SerializedName("password")
    @Expose
    private String password;
    /**
     * The index of the chosen question, which is also its id.
     */
    @SerializedName("secretQuestionId")
    @Expose
    private int secretQuestionId;
    @SerializedName("secretQuestionAnswer")
    @Expose
    private String secretQuestionAnswer;
    @SerializedName("enablePaperlessBilling")
    @Expose
    private boolean enablePaperlessBilling;
    @SerializedName("enablePaperlessOther")
    @Expose
    private boolean enablePaperlessOther;
    @SerializedName("allowMarketEmail")
    @Expose
    private boolean allowMarketEmail;

    public void setMemberNumber(Long memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setAccountNumber(Long accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSecretQuestionId(int secretQuestionId) {
        this.secretQuestionId = secretQuestionId;
    }

    public void setSecretQuestionAnswer(String secretQuestionAnswer) {
        this.secretQuestionAnswer = secretQuestionAnswer;
    }

    public void setEnablePaperlessBilling(boolean enablePaperlessBilling) {
        this.enablePaperlessBilling = enablePaperlessBilling;
    }

    public void setEnablePaperlessOther(boolean enablePaperlessOther) {
        this.enablePaperlessOther = enablePaperlessOther;
    }

    public void setAllowMarketEmail(boolean allowMarketEmail) {
        this.allowMarketEmail = allowMarketEmail;
    }
}
