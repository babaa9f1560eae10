/*
 * Maps an authentication reply from JSON: access and refresh tokens, a lifetime in minutes and a
 * member number.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

public class AuthDetl {

    @SerializedName("accessToken")
    private String accessToken;
    /**
     * Only a count of minutes is stored, with no issue time kept beside it.
     */
    @SerializedName("expireInMinutes")
    private Integer expireInMinutes;
    @SerializedName("refreshToken")
    private String refreshToken;
    @SerializedName("memberNumber")
    private Long memberNumber;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Integer getExpireInMinutes() {
        return expireInMinutes;
    }

    public void setExpireInMinutes(Integer expireInMinutes) {
        this.expireInMinutes = expireInMinutes;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public Long getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(Long memberNumber) {
        this.memberNumber = memberNumber;
    }

}
