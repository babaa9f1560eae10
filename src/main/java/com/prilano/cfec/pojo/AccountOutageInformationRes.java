/*
 * Models a Gson-mapped response that holds two lists: contact phone entries and outage problems.
 * Each element is an inner class whose fields bind to JSON keys through @SerializedName. Both
 * lists start as empty ArrayLists, so a key missing from the JSON leaves an empty list rather than
 * null, although a setter can still store null. The @Expose marks matter only to a Gson built to
 * exclude unannotated fields.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AccountOutageInformationRes {
    @SerializedName("contactphones")
    @Expose
    private List<ContactPhone> contactphones = new ArrayList<>();
    @SerializedName("problems")
    @Expose
    private List<Problem> problems = new ArrayList<>();

    /**
     * Returns the held list itself, not a copy, so adding to it or clearing it changes this
     * response.
     */
    public List<ContactPhone> getContactphones() {
        return contactphones;
    }

    public void setContactphones(List<ContactPhone> contactphones) {
        this.contactphones = contactphones;
    }


    public List<Problem> getProblems() {
        return problems;
    }

    public void setProblems(List<Problem> problems) {
        this.problems = problems;
    }

    /**
     * Problem and ContactPhone are non-static inner classes, so Java code must create them through
     * an outer instance, as in res.new Problem().
     */
    public class Problem {

        @SerializedName("outageCode")
        @Expose
        private String outageCode;
        @SerializedName("outageDescription")
        @Expose
        private String outageDescription;

        public String getOutageCode() {
            return outageCode;
        }

        public void setOutageCode(String outageCode) {
            this.outageCode = outageCode;
        }

        public String getOutageDescription() {
            return outageDescription;
        }

        public void setOutageDescription(String outageDescription) {
            this.outageDescription = outageDescription;
        }

    }


    public class ContactPhone {

        /**
         * The JSON keys keep their lower-case leading e, and the accessors follow the same
         * spelling, as in geteCommDetailsId.
         */
        @SerializedName("eCommDetailsId")
        @Expose
        private String eCommDetailsId;
        @SerializedName("eComId")
        @Expose
        private String eComId;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Phone number and extension are separate strings, and nothing here joins or formats them.
         */
        @SerializedName("phoneNumber")
        @Expose
        private String phoneNumber;
        @SerializedName("extension")
        @Expose
        private String extension;

        public String geteCommDetailsId() {
            return eCommDetailsId;
        }

        public void seteCommDetailsId(String eCommDetailsId) {
            this.eCommDetailsId = eCommDetailsId;
        }

        public String geteComId() {
            return eComId;
        }

        public void seteComId(String eComId) {
            this.eComId = eComId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getExtension() {
            return extension;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

    }
}
