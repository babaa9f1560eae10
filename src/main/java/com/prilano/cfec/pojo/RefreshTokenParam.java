package com.prilano.cfec.pojo;

/**
 * Token pair sent to and returned by the token refresh. It has the keys of the login reply
 * ("accessToken", "refreshToken", and in a reply "expireInMinutes", "memberNumber"), so it reuses
 * AuthDetl. A request built here sets only the two tokens; the other fields stay null and Gson
 * leaves them out.
 */
public class RefreshTokenParam extends AuthDetl {

    public RefreshTokenParam(String accessToken, String refreshToken) {
        setAccessToken(accessToken);
        setRefreshToken(refreshToken);
    }

    public String getRefreshedToken() {
        return getRefreshToken();
    }
}
