/*
 * Holds the reply to a payment start request: a security token and its id, two URL strings, a
 * transaction number, client, merchant and application ids, and a status code. Gson fills each
 * field from the JSON key of the same name, and any key the reply leaves out stays null.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InitPaymentResponse {
    @Expose
    @SerializedName("securityToken")
    private String securityToken;
    @Expose
    @SerializedName("securityTokenId")
    private String securityTokenId;
    @Expose
    @SerializedName("securePayUrl")
    private String securePayUrl;
    /**
     * The Integer fields are boxed, so reading getTransNo or getStatus into an int throws a
     * NullPointerException when the reply omitted that key.
     */
    @Expose
    @SerializedName("transNo")
    private Integer transNo;
    @Expose
    @SerializedName("actionUrl")
    private String actionUrl;
    @Expose
    @SerializedName("clientId")
    private String clientId;
    @Expose
    @SerializedName("merchantId")
    private String merchantId;
    @Expose
    @SerializedName("applicationId")
    private Integer applicationId;
    /**
     * Kept as the raw number from the reply; no mapping to named states happens in this class.
     */
    @Expose
    @SerializedName("status")
    private Integer status;

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getSecurityTokenId() {
        return securityTokenId;
    }

    public void setSecurityTokenId(String securityTokenId) {
        this.securityTokenId = securityTokenId;
    }

    public String getSecurePayUrl() {
        return securePayUrl;
    }

    public void setSecurePayUrl(String securePayUrl) {
        this.securePayUrl = securePayUrl;
    }

    public Integer getTransNo() {
        return transNo;
    }

    public void setTransNo(Integer transNo) {
        this.transNo = transNo;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public Integer getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Integer applicationId) {
        this.applicationId = applicationId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
