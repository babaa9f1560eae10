/*
 * Holds a user name, the answer to a secret question and a page name as one JSON object for Gson.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordQuestionReq {
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("secretQuestionAnswer")
    @Expose
    private String secretQuestionAnswer;
    /**
     * Both the key and the field start with a capital P, unlike the other two.
     */
    @SerializedName("PageName")
    @Expose
    private String PageName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSecretQuestionAnswer() {
        return secretQuestionAnswer;
    }

    public void setSecretQuestionAnswer(String secretQuestionAnswer) {
        this.secretQuestionAnswer = secretQuestionAnswer;
    }

    public String getPageName() {
        return PageName;
    }

    /**
     * The parameter pageName differs in case from the field PageName, so the bare assignment
     * writes the field.
     */
    public void setPageName(String pageName) {
        PageName = pageName;
    }


}
