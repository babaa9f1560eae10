package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeatureSettings {

    /**
     * Primitive boolean, so an absent key reads as false; its getter and setter drop the "is"
     * prefix, giving isRoundUpParticipate and setRoundUpParticipate.
     */
    @SerializedName("isRoundUpParticipate")
    @Expose
    private boolean isRoundUpParticipate;
    /**
     * Same pattern: false when absent, accessed as isRoundUpPlusParticipate and
     * setRoundUpPlusParticipate.
     */
    @SerializedName("isRoundUpPlusParticipate")
    @Expose
    private boolean isRoundUpPlusParticipate;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("copyright")
    @Expose
    private Copyright copyright;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("emergencyContactNumber")
    @Expose
    private String emergencyContactNumber;
    @SerializedName("officeHours")
    @Expose
    private String officeHours;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Typed Object, so Gson stores whatever shape the JSON holds here: a String for text, a Map
     * for an object, a List for an array, or null; callers must check the runtime type.
     */
    @SerializedName("legalContent")
    @Expose
    private Object legalContent;
    /**
     * Boxed, unlike the round-up flags, so null separates "not sent" from false; unboxing it
     * directly throws NullPointerException when it is null.
     */
    @SerializedName("validateMemberClaim")
    @Expose
    private Boolean validateMemberClaim;
    @SerializedName("portalBannerImagePath")
    @Expose
    private String portalBannerImagePath;
    @SerializedName("portalLogoPath")
    @Expose
    private String portalLogoPath;
    @SerializedName("facebookUrl")
    @Expose
    private String facebookUrl;
    @SerializedName("twitterUrl")
    @Expose
    private String twitterUrl;
    @SerializedName("youtubeUrl")
    @Expose
    private String youtubeUrl;
    @SerializedName("instagramUrl")
    @Expose
    private String instagramUrl;
    @SerializedName("linkedInUrl")
    @Expose
    private String linkedinUrl;
    @SerializedName("coopWebsiteUrl")
    @Expose
    private String coopWebsiteUrl;
    @SerializedName("aboutUs")
    @Expose
    private String aboutUs;
    /**
     * Explicitly null, so getFeatures returns null rather than an empty list when the key is
     * absent; callers must check before iterating.
     */
    @SerializedName("features")
    @Expose
    private List<Feature> features = null;

    public Copyright getCopyright() {
        return copyright;
    }

    public void setCopyright(Copyright copyright) {
        this.copyright = copyright;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Object getLegalContent() {
        return legalContent;
    }

    public void setLegalContent(Object legalContent) {
        this.legalContent = legalContent;
    }


    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }

    public String getPortalLogoPath() {
        return portalLogoPath;
    }

    public void setPortalLogoPath(String portalLogoPath) {
        this.portalLogoPath = portalLogoPath;
    }

    public String getPortalBannerImagePath() {
        return portalBannerImagePath;
    }

    public void setPortalBannerImagePath(String portalBannerImagePath) {
        this.portalBannerImagePath = portalBannerImagePath;
    }

    public Boolean getValidateMemberClaim() {
        return validateMemberClaim;
    }

    public void setValidateMemberClaim(Boolean validateMemberClaim) {
        this.validateMemberClaim = validateMemberClaim;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Feature> getFeatures() {
        return features;
    }

    /**
     * Stores the given list reference as is, null included.
     */
    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    public String getEmergencyContactNumber() {
        return emergencyContactNumber;
    }

    public void setEmergencyContactNumber(String emergencyContactNumber) {
        this.emergencyContactNumber = emergencyContactNumber;
    }

    public String getOfficeHours() {
        return officeHours;
    }

    public void setOfficeHours(String officeHours) {
        this.officeHours = officeHours;
    }

    public boolean isRoundUpPlusParticipate() {
        return isRoundUpPlusParticipate;
    }

    public void setRoundUpPlusParticipate(boolean roundUpPlusParticipate) {
        isRoundUpPlusParticipate = roundUpPlusParticipate;
    }

    public boolean isRoundUpParticipate() {
        return isRoundUpParticipate;
    }

    /**
     * The bare assignment reaches the field because the parameter roundUpParticipate has a
     * different name.
     */
    public void setRoundUpParticipate(boolean roundUpParticipate) {
        isRoundUpParticipate = roundUpParticipate;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public void setInstagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
    }

    public String getCoopWebsiteUrl() {
        return coopWebsiteUrl;
    }

    public void setCoopWebsiteUrl(String coopWebsiteUrl) {
        this.coopWebsiteUrl = coopWebsiteUrl;
    }

    public String getLinkedinUrl() {
        return linkedinUrl;
    }

    public void setLinkedinUrl(String linkedinUrl) {
        this.linkedinUrl = linkedinUrl;
    }
}
