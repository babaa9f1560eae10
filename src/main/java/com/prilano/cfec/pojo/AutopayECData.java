/*
 * Holds one eCheck payment profile, with Gson mapping each JSON key of the same name onto its
 * field. The bank account number is stored only in masked form, alongside the routing number,
 * signature name, account type id and profile id. The contact and address parts are typed as
 * Object. AutoPayListItem holds an instance of this class as its echeckProfileModel.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AutopayECData {

        /**
         * Only a masked account number is held; no field in this class keeps the unmasked digits.
         */
        @SerializedName("bankAccountNumberMasked")
        @Expose
        private String bankAccountNumberMasked;
        @SerializedName("signatureName")
        @Expose
        private String signatureName;
        /**
         * Boxed Integer: a missing key leaves null. Comparing two Integer values with == compares
         * references outside the cached range of -128 to 127, so equals is needed.
         */
        @SerializedName("bankAccountTypeId")
        @Expose
        private Integer bankAccountTypeId;
        @SerializedName("profileId")
        @Expose
        private String profileId;
        /**
         * Object-typed like the address fields below, so Gson stores whatever the JSON holds:
         * String for text, Double for any number (a numeric zip of 30301 comes back as 30301.0), a
         * map for an object, or null.
         */
        @SerializedName("phone")
        @Expose
        private Object phone;
        @SerializedName("email")
        @Expose
        private Object email;
        @SerializedName("driversLicense")
        @Expose
        private Object driversLicense;
        @SerializedName("streetAddress")
        @Expose
        private Object streetAddress;
        @SerializedName("state")
        @Expose
        private Object state;
        @SerializedName("city")
        @Expose
        private Object city;
        @SerializedName("zip")
        @Expose
        private Object zip;
        /**
         * Kept as a String, so leading zeros in a routing number survive; a numeric type would
         * drop them.
         */
        @SerializedName("routingNumber")
        @Expose
        private String routingNumber;

        /**
         * Duplicates the memberNumber key of the enclosing AutoPayListItem; nothing here keeps the
         * two values in step.
         */
        @SerializedName("memberNumber")
        @Expose
        private Integer memberNumber;

        public Integer getMemberNumber() {
            return memberNumber;
        }

        public void setMemberNumber(Integer memberNumber) {
            this.memberNumber = memberNumber;
        }

        public Integer getBankAccountTypeId() {
            return bankAccountTypeId;
        }

        public void setBankAccountTypeId(Integer bankAccountTypeId) {
            this.bankAccountTypeId = bankAccountTypeId;
        }

        public String getBankAccountNumberMasked() {
            return bankAccountNumberMasked;
        }

        public void setBankAccountNumberMasked(String bankAccountNumberMasked) {
            this.bankAccountNumberMasked = bankAccountNumberMasked;
        }

        public String getRoutingNumber() {
            return routingNumber;
        }

        public void setRoutingNumber(String routingNumber) {
            this.routingNumber = routingNumber;
        }

        public String getSignatureName() {
            return signatureName;
        }

        public void setSignatureName(String signatureName) {
            this.signatureName = signatureName;
        }

        public Object getPhone() {
            return phone;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public Object getDriversLicense() {
            return driversLicense;
        }

        public void setDriversLicense(Object driversLicense) {
            this.driversLicense = driversLicense;
        }

        public Object getStreetAddress() {
            return streetAddress;
        }

        public void setStreetAddress(Object streetAddress) {
            this.streetAddress = streetAddress;
        }

        public Object getState() {
            return state;
        }

        public void setState(Object state) {
            this.state = state;
        }

        public Object getCity() {
            return city;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public Object getZip() {
            return zip;
        }

        public void setZip(Object zip) {
            this.zip = zip;
        }

        public String getProfileId() {
            return profileId;
        }

        public void setProfileId(String profileId) {
            this.profileId = profileId;
        }
}
