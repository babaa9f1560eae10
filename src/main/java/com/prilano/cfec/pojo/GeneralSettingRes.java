package com.prilano.cfec.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeneralSettingRes {
    /**
     * Nested object under "siteSettings", mapped onto the inner SiteSettings class. The explicit
     * null initializer is the same as Java's default, so a payload without this key leaves it
     * null, and callers must check it before reading any site value.
     */
    @SerializedName("siteSettings")
    private SiteSettings siteSettings = null;
    /**
     * The draft, notification and announcement flags are boxed Boolean, so each has three states:
     * true, false, or null when the key was missing. Unboxing a null, as in if
     * (getAllowCreditDraft()), throws NullPointerException.
     */
    @SerializedName("allowCreditDraft")
    private Boolean allowCreditDraft;
    @SerializedName("allowBankDraft")
    private Boolean allowBankDraft;
    @SerializedName("allowSubscribeForNotification")
    private Boolean allowSubscribeForNotification;
    @SerializedName("allowFutureDatedPayments")
    private Boolean allowFutureDatedPayments;
    @SerializedName("displayEmergencyAnnouncement")
    private Boolean displayEmergencyAnnouncement;
    /**
     * Nothing here ties this message to displayEmergencyAnnouncement, so the message can be
     * present while that flag is false or null.
     */
    @SerializedName("emergencyAnnouncementMessage")
    private String emergencyAnnouncementMessage;
    /**
     * Starts false when the object is constructed, so a payload without this key leaves it false
     * rather than null, unlike the other Boolean flags. Calling setWhecEnabled(null) can still
     * make it null.
     */
    @SerializedName("whecEnabled")
    private Boolean whecEnabled = false;
    @SerializedName("uiCoopUrl")
    private String uiCoopUrl;
    /**
     * Primitive boolean, unlike its neighbours: it starts false and cannot hold null, so a missing
     * key reads as false and isUseMeridianPortal needs no null check.
     */
    @SerializedName("useMeridianPortal")
    private boolean useMeridianPortal;
    @SerializedName("hostName")
    private String hostName;
    @SerializedName("applicationOrigin")
    private String applicationOrigin;
    /**
     * App versions are kept as raw strings; nothing here parses or compares them, and plain string
     * order puts "10.0" before "9.0", so any version comparison must split the text itself.
     */
    @SerializedName("meridianAndroidAppVersion")
    private String meridianAndroidAppVersion;
    @SerializedName("meridianIosAppVersion")
    private String meridianIosAppVersion;
    /**
     * Read from the top-level "marketingEmailSignUpText" key. RegistrationSettings has its own
     * field with the same key one level down, and the two are filled and changed independently.
     */
    @SerializedName("marketingEmailSignUpText")
    private String marketingEmailSignUpText;


    /**
     * Structured address from the "contactAddress" object, separate from SiteSettings.address,
     * which is a single unsplit string.
     */
    @SerializedName("contactAddress")
    private ContactAddress contactAddress = null;
    /**
     * Kept as raw text; nothing here checks that it is a well-formed link.
     */
    @SerializedName("outageMapLink")
    private String outageMapLink;



    /**
     * The annotation still applies to the field below despite the blank line, because Java
     * attaches annotations to the next declaration regardless of whitespace.
     */
    @SerializedName("registrationSettings")

    private RegistrationSettings registrationSettings = null;

    /**
     * Returns the stored ContactAddress reference itself, so changes made through its setters are
     * seen by everything else holding this response.
     */
    public ContactAddress getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(ContactAddress contactAddress) {
        this.contactAddress = contactAddress;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing GeneralSettingRes, and code
     * building one by hand must write outer.new ContactAddress(). All five parts are strings; zip
     * stays text, so leading zeros, as in "02134", are kept.
     */
    public class ContactAddress {
        @SerializedName("address1")
        private String address1;
        @SerializedName("address2")
        private String address2;
        @SerializedName("city")
        private String city;
        @SerializedName("state")
        private String state;
        @SerializedName("zip")
        private String zip;

        public String getAddress1() {
            return address1;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public String getAddress2() {
            return address2;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }
    }

    /**
     * Returns null when the payload lacked "siteSettings", so a chain such as
     * getSiteSettings().getCoopName() needs a null check first.
     */
    public SiteSettings getSiteSettings() {
        return siteSettings;
    }

    public void setSiteSettings(SiteSettings siteSettings) {
        this.siteSettings = siteSettings;
    }

    public Boolean getAllowCreditDraft() {
        return allowCreditDraft;
    }

    public void setAllowCreditDraft(Boolean allowCreditDraft) {
        this.allowCreditDraft = allowCreditDraft;
    }

    /**
     * Uses the is- prefix because the field is a primitive boolean; the boxed flags use get-
     * accessors instead.
     */
    public boolean isUseMeridianPortal() {
        return useMeridianPortal;
    }

    public void setUseMeridianPortal(boolean useMeridianPortal) {
        this.useMeridianPortal = useMeridianPortal;
    }

    public String getUiCoopUrl() {
        return uiCoopUrl;
    }

    public void setUiCoopUrl(String uiCoopUrl) {
        this.uiCoopUrl = uiCoopUrl;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * Branding, contact and link values under "siteSettings", also a non-static inner class. Its
     * Boolean fields keep the "is" prefix in both the field name and the JSON key, while their
     * accessors drop it, so getRoundUpParticipate reads isRoundUpParticipate.
     */
    public class SiteSettings {
        @SerializedName("phoneNumber")
        private String phoneNumber;
        @SerializedName("copyright")
        private Copyright copyright;
        @SerializedName("address")
        private String address;
        @SerializedName("email")
        private String email;
        @SerializedName("legalContent")
        private String legalContent;
        @SerializedName("facebookUrl")
        private String facebookUrl;
        @SerializedName("twitterUrl")
        private String twitterUrl;
        @SerializedName("youtubeUrl")
        private String youtubeUrl;
        @SerializedName("aboutUs")
        private String aboutUs;
        @SerializedName("portalLogoPath")
        private String portalLogoPath;
        @SerializedName("portalFavIconPath")
        private String portalFavIconPath;
        @SerializedName("logoClickRedirectionLink")
        private String logoClickRedirectionLink;
        @SerializedName("portalBannerImagePath")
        private String portalBannerImagePath;
        @SerializedName("officeHours")
        private String officeHours;
        @SerializedName("googleAnalyticsCode")
        private String googleAnalyticsCode;
        /**
         * List of name and enable pairs: null when the key is absent and empty when the JSON array
         * is empty. Finding a feature means scanning by name, and entries with the same name are
         * all kept in array order.
         */
        @SerializedName("features")
        private List<Features> features = null;
        @SerializedName("emergencyContactNumber")
        private String emergencyContactNumber;
        @SerializedName("featureFlagCustomCss")
        private String featureFlagCustomCss;
        @SerializedName("validateMemberClaim")
        private Boolean validateMemberClaim;
        @SerializedName("isRoundUpParticipate")
        private Boolean isRoundUpParticipate;
        @SerializedName("isRoundUpPlusParticipate")
        private Boolean isRoundUpPlusParticipate;
        @SerializedName("coopName")
        private String coopName;
        @SerializedName("coopWebsiteUrl")
        private String coopWebsiteUrl;
        @SerializedName("coopContactUsLink")
        private String coopContactUsLink;
        @SerializedName("signOutLink")
        private String signOutLink;
        @SerializedName("isProfileDirectUpdate")
        private Boolean isProfileDirectUpdate;
        @SerializedName("instagramUrl")
        private String instagramUrl;
        @SerializedName("pinterestUrl")
        private String pinterestUrl;
        @SerializedName("yelpUrl")
        private String yelpUrl;
        @SerializedName("linkedInUrl")
        private String linkedInUrl;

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

        public String getLegalContent() {
            return legalContent;
        }

        public void setLegalContent(String legalContent) {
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

        public String getOfficeHours() {
            return officeHours;
        }

        public void setOfficeHours(String officeHours) {
            this.officeHours = officeHours;
        }

        public String getEmergencyContactNumber() {
            return emergencyContactNumber;
        }

        public void setEmergencyContactNumber(String emergencyContactNumber) {
            this.emergencyContactNumber = emergencyContactNumber;
        }

        public String getFeatureFlagCustomCss() {
            return featureFlagCustomCss;
        }

        public void setFeatureFlagCustomCss(String featureFlagCustomCss) {
            this.featureFlagCustomCss = featureFlagCustomCss;
        }

        public Boolean getValidateMemberClaim() {
            return validateMemberClaim;
        }

        public void setValidateMemberClaim(Boolean validateMemberClaim) {
            this.validateMemberClaim = validateMemberClaim;
        }

        /**
         * Returns the boxed value, so null means the key was absent, which is not the same as
         * false.
         */
        public Boolean getRoundUpParticipate() {
            return isRoundUpParticipate;
        }

        /**
         * The parameter name differs from the field, so the assignment needs no this. qualifier;
         * it behaves like the other setters.
         */
        public void setRoundUpParticipate(Boolean roundUpParticipate) {
            isRoundUpParticipate = roundUpParticipate;
        }

        public Boolean getRoundUpPlusParticipate() {
            return isRoundUpPlusParticipate;
        }

        public void setRoundUpPlusParticipate(Boolean roundUpPlusParticipate) {
            isRoundUpPlusParticipate = roundUpPlusParticipate;
        }

        public String getCoopName() {
            return coopName;
        }

        public void setCoopName(String coopName) {
            this.coopName = coopName;
        }

        public String getCoopWebsiteUrl() {
            return coopWebsiteUrl;
        }

        public void setCoopWebsiteUrl(String coopWebsiteUrl) {
            this.coopWebsiteUrl = coopWebsiteUrl;
        }

        public String getSignOutLink() {
            return signOutLink;
        }

        public void setSignOutLink(String signOutLink) {
            this.signOutLink = signOutLink;
        }

        public String getLogoClickRedirectionLink() {
            return logoClickRedirectionLink;
        }

        public void setLogoClickRedirectionLink(String logoClickRedirectionLink) {
            this.logoClickRedirectionLink = logoClickRedirectionLink;
        }

        public String getPortalFavIconPath() {
            return portalFavIconPath;
        }

        public void setPortalFavIconPath(String portalFavIconPath) {
            this.portalFavIconPath = portalFavIconPath;
        }

        public Boolean getProfileDirectUpdate() {
            return isProfileDirectUpdate;
        }

        public void setProfileDirectUpdate(Boolean profileDirectUpdate) {
            isProfileDirectUpdate = profileDirectUpdate;
        }

        public String getInstagramUrl() {
            return instagramUrl;
        }

        public void setInstagramUrl(String instagramUrl) {
            this.instagramUrl = instagramUrl;
        }

        public String getPinterestUrl() {
            return pinterestUrl;
        }

        public void setPinterestUrl(String pinterestUrl) {
            this.pinterestUrl = pinterestUrl;
        }

        public String getYelpUrl() {
            return yelpUrl;
        }

        public void setYelpUrl(String yelpUrl) {
            this.yelpUrl = yelpUrl;
        }

        public String getGoogleAnalyticsCode() {
            return googleAnalyticsCode;
        }

        public void setGoogleAnalyticsCode(String googleAnalyticsCode) {
            this.googleAnalyticsCode = googleAnalyticsCode;
        }

        public String getLinkedInUrl() {
            return linkedInUrl;
        }

        public void setLinkedInUrl(String linkedInUrl) {
            this.linkedInUrl = linkedInUrl;
        }

        /**
         * Returns the list reference held in the field, so adding or removing entries through it
         * changes this object's state.
         */
        public List<Features> getFeatures() {
            return features;
        }

        public void setFeatures(List<Features> features) {
            this.features = features;
        }

        public String getCoopContactUsLink() {
            return coopContactUsLink;
        }

        public void setCoopContactUsLink(String coopContactUsLink) {
            this.coopContactUsLink = coopContactUsLink;
        }
    }

    /**
     * One feature toggle: a name plus a boxed enable flag, so an entry can exist with enable null,
     * which counts as neither on nor off until the caller decides.
     */
    public class Features {
        @SerializedName("name")
        private String name;
        @SerializedName("enable")
        private Boolean enable;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Boolean.TRUE.equals(getEnable()) treats null as off without risking an unboxing
         * NullPointerException.
         */
        public Boolean getEnable() {
            return enable;
        }

        public void setEnable(Boolean enable) {
            this.enable = enable;
        }
    }

    /**
     * Caption and year as received; year is a String, so no numeric parse or range check happens,
     * and text such as a span of two years passes through unchanged.
     */
    public class Copyright {
        @SerializedName("caption")
        private String caption;
        @SerializedName("year")
        private String year;

        public String getCaption() {
            return caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }

    public Boolean getAllowBankDraft() {
        return allowBankDraft;
    }

    public void setAllowBankDraft(Boolean allowBankDraft) {
        this.allowBankDraft = allowBankDraft;
    }

    public Boolean getAllowSubscribeForNotification() {
        return allowSubscribeForNotification;
    }

    public void setAllowSubscribeForNotification(Boolean allowSubscribeForNotification) {
        this.allowSubscribeForNotification = allowSubscribeForNotification;
    }

    public Boolean getAllowFutureDatedPayments() {
        return allowFutureDatedPayments;
    }

    public void setAllowFutureDatedPayments(Boolean allowFutureDatedPayments) {
        this.allowFutureDatedPayments = allowFutureDatedPayments;
    }

    public Boolean getDisplayEmergencyAnnouncement() {
        return displayEmergencyAnnouncement;
    }

    public void setDisplayEmergencyAnnouncement(Boolean displayEmergencyAnnouncement) {
        this.displayEmergencyAnnouncement = displayEmergencyAnnouncement;
    }

    public String getEmergencyAnnouncementMessage() {
        return emergencyAnnouncementMessage;
    }

    public void setEmergencyAnnouncementMessage(String emergencyAnnouncementMessage) {
        this.emergencyAnnouncementMessage = emergencyAnnouncementMessage;
    }

    /**
     * Returns false, not null, for payloads without the key, unless setWhecEnabled(null) was
     * called.
     */
    public Boolean getWhecEnabled() {
        return whecEnabled;
    }

    public void setWhecEnabled(Boolean whecEnabled) {
        this.whecEnabled = whecEnabled;
    }

    public String getApplicationOrigin() {
        return applicationOrigin;
    }

    public void setApplicationOrigin(String applicationOrigin) {
        this.applicationOrigin = applicationOrigin;
    }

    public String getMeridianAndroidAppVersion() {
        return meridianAndroidAppVersion;
    }

    public void setMeridianAndroidAppVersion(String meridianAndroidAppVersion) {
        this.meridianAndroidAppVersion = meridianAndroidAppVersion;
    }

    public String getMeridianIosAppVersion() {
        return meridianIosAppVersion;
    }

    public void setMeridianIosAppVersion(String meridianIosAppVersion) {
        this.meridianIosAppVersion = meridianIosAppVersion;
    }

    public String getMarketingEmailSignUpText() {
        return marketingEmailSignUpText;
    }

    public void setMarketingEmailSignUpText(String marketingEmailSignUpText) {
        this.marketingEmailSignUpText = marketingEmailSignUpText;
    }

    public String getOutageMapLink() {
        return outageMapLink;
    }

    public void setOutageMapLink(String outageMapLink) {
        this.outageMapLink = outageMapLink;
    }

    /**
     * Null when the payload has no "registrationSettings", so nested flags should be read only
     * after a check.
     */
    public RegistrationSettings getRegistrationSettings() {
        return registrationSettings;
    }

    public void setRegistrationSettings(RegistrationSettings registrationSettings) {
        this.registrationSettings = registrationSettings;
    }

    /**
     * Registration and paperless-billing options under "registrationSettings". It mixes Boolean
     * switches with String values such as the two paperless defaults, which are stored as raw
     * text, and no member checks one value against another.
     */
    public class RegistrationSettings {
        /**
         * Key matching is case-sensitive, so the lowercase k in "registerkeyEmailAddressTwice"
         * must match the payload exactly; a key written with a capital K would leave this field
         * null.
         */
        @SerializedName("registerkeyEmailAddressTwice")
        private Boolean registerkeyEmailAddressTwice;
        @SerializedName("registerPaperLessBillOptionDefault")
        private String registerPaperLessBillOptionDefault;
        @SerializedName("registerPaperlessOtherOption")
        private Boolean registerPaperlessOtherOption;
        @SerializedName("paperLessConfirmationText")
        private String paperLessConfirmationText;
        @SerializedName("registerPaperlessOtherDefault")
        private String registerPaperlessOtherDefault;
        @SerializedName("displayMarketingEmailSignUp")
        private Boolean displayMarketingEmailSignUp;
        /**
         * The key string must match the payload character for character, so changing its spelling
         * here would stop the value from being read.
         */
        @SerializedName("allowRegistartionUserProvidedContact")
        private Boolean allowRegistartionUserProvidedContact;
        /**
         * Separate from the outer class's marketingEmailSignUpText: the same key at this nesting
         * level fills only this field.
         */
        @SerializedName("marketingEmailSignUpText")
        private String marketingEmailSignUpText;
        @SerializedName("registerPaperlessBillOptionMemberLevel")
        private Boolean registerPaperlessBillOptionMemberLevel;

        public Boolean getRegisterPaperlessOtherOption() {
            return registerPaperlessOtherOption;
        }

        public void setRegisterPaperlessOtherOption(Boolean registerPaperlessOtherOption) {
            this.registerPaperlessOtherOption = registerPaperlessOtherOption;
        }

        public Boolean getRegisterPaperlessBillOptionMemberLevel() {
            return registerPaperlessBillOptionMemberLevel;
        }

        public void setRegisterPaperlessBillOptionMemberLevel(Boolean registerPaperlessBillOptionMemberLevel) {
            this.registerPaperlessBillOptionMemberLevel = registerPaperlessBillOptionMemberLevel;
        }

        public Boolean getDisplayMarketingEmailSignUp() {
            return displayMarketingEmailSignUp;
        }

        public void setDisplayMarketingEmailSignUp(Boolean displayMarketingEmailSignUp) {
            this.displayMarketingEmailSignUp = displayMarketingEmailSignUp;
        }

        public String getRegisterPaperLessBillOptionDefault() {
            return registerPaperLessBillOptionDefault;
        }

        public void setRegisterPaperLessBillOptionDefault(String registerPaperLessBillOptionDefault) {
            this.registerPaperLessBillOptionDefault = registerPaperLessBillOptionDefault;
        }

        public String getRegisterPaperlessOtherDefault() {
            return registerPaperlessOtherDefault;
        }

        public void setRegisterPaperlessOtherDefault(String registerPaperlessOtherDefault) {
            this.registerPaperlessOtherDefault = registerPaperlessOtherDefault;
        }

        public Boolean getRegisterkeyEmailAddressTwice() {
            return registerkeyEmailAddressTwice;
        }

        public void setRegisterkeyEmailAddressTwice(Boolean registerkeyEmailAddressTwice) {
            this.registerkeyEmailAddressTwice = registerkeyEmailAddressTwice;
        }

        public String getPaperLessConfirmationText() {
            return paperLessConfirmationText;
        }

        public void setPaperLessConfirmationText(String paperLessConfirmationText) {
            this.paperLessConfirmationText = paperLessConfirmationText;
        }

        public Boolean getAllowRegistartionUserProvidedContact() {
            return allowRegistartionUserProvidedContact;
        }

        public void setAllowRegistartionUserProvidedContact(Boolean allowRegistartionUserProvidedContact) {
            this.allowRegistartionUserProvidedContact = allowRegistartionUserProvidedContact;
        }

        public String getMarketingEmailSignUpText() {
            return marketingEmailSignUpText;
        }

        public void setMarketingEmailSignUpText(String marketingEmailSignUpText) {
            this.marketingEmailSignUpText = marketingEmailSignUpText;
        }
    }
}
