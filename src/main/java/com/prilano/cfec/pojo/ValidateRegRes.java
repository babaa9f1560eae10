package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to a valid registration code: the e-mail on file and the security questions to choose
 * from.
 */
public class ValidateRegRes {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("secretQuestions")
    @Expose
    private List<SecretQuestion> secretQuestions = null;

    public String getEmail() {
        return email;
    }

    public List<SecretQuestion> getSecretQuestions() {
        return secretQuestions;
    }
}
