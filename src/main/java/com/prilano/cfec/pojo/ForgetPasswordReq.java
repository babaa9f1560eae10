/*
 * Request body with one user id, set only through the constructor and sent under "userId".
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgetPasswordReq {

    @SerializedName("userId")
    @Expose
    private String userId;

    public ForgetPasswordReq(String userId) {
        this.userId = userId;
    }
}
