/*
 * Keeps autopay input state in one shared, lazily created instance reached through getInstance():
 * profile choices, dates, two lists of AutoPayInputAcc and several flags. The instance lives in a
 * static field, so all code in the process sees the same data until clearData() drops it. Fields
 * are plain with no Gson annotations, and the lists stay null until set.
 */
package com.prilano.cfec.pojo;

import java.util.List;

public class AutoPayInputData {
    private boolean isUpdateCreate;
    private boolean checkboxSamedate;
    private String profileId;
    private String paymentDate;
    private String autoPayEndDate;
    private String ccProfileAcc;
    private String eCheckProfileAcc;
    /**
     * Both lists are null until a setter runs and are returned as stored, not copied. Nothing here
     * keeps the selected list in step with the full one.
     */
    private List<AutoPayInputAcc> autoPayAccsList;
    private List<AutoPayInputAcc> autoPaySelectedList;
    private boolean isManageAccount = false;

    public boolean isUpdateCreate() {
        return isUpdateCreate;
    }

    public void setUpdateCreate(boolean updateCreate) {
        isUpdateCreate = updateCreate;
    }

    public boolean isCheckboxSamedate() {
        return checkboxSamedate;
    }

    public void setCheckboxSamedate(boolean checkboxSamedate) {
        this.checkboxSamedate = checkboxSamedate;
    }

    /**
     * Shared instance, created on the first getInstance() call and reset only by clearData().
     */
    private static AutoPayInputData autoPayInputData = null;

    /**
     * The class keeps its implicit public constructor, so new AutoPayInputData() still makes a
     * separate, unshared object.
     */
    public static AutoPayInputData getInstance() {
        if (autoPayInputData == null) {
            autoPayInputData = new AutoPayInputData();
        }
        return autoPayInputData;
    }

    /**
     * Nulls only the static reference, so the next getInstance() builds a fresh object with all
     * fields at their defaults. Callers still holding the old object keep its data.
     */
    public void clearData() {
        autoPayInputData = null;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public List<AutoPayInputAcc> getAutoPayAccsList() {
        return autoPayAccsList;
    }

    public void setAutoPayAccsList(List<AutoPayInputAcc> autoPayAccsList) {
        this.autoPayAccsList = autoPayAccsList;
    }

    public List<AutoPayInputAcc> getAutoPaySelectedList() {
        return autoPaySelectedList;
    }

    public void setAutoPaySelectedList(List<AutoPayInputAcc> autoPaySelectedList) {
        this.autoPaySelectedList = autoPaySelectedList;
    }

    public String getCcProfileAcc() {
        return ccProfileAcc;
    }

    public void setCcProfileAcc(String ccProfileAcc) {
        this.ccProfileAcc = ccProfileAcc;
    }

    public String geteCheckProfileAcc() {
        return eCheckProfileAcc;
    }

    public void seteCheckProfileAcc(String eCheckProfileAcc) {
        this.eCheckProfileAcc = eCheckProfileAcc;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getAutoPayEndDate() {
        return autoPayEndDate;
    }

    public void setAutoPayEndDate(String autoPayEndDate) {
        this.autoPayEndDate = autoPayEndDate;
    }

    public boolean isManageAccount() {
        return isManageAccount;
    }

    public void setManageAccount(boolean manageAccount) {
        isManageAccount = manageAccount;
    }
}
