package com.prilano.cfec.util;

import android.content.Context;

import com.prilano.cfec.pojo.DraftCCProfile;
import com.prilano.cfec.pojo.DraftECProfile;
import com.prilano.cfec.pojo.InitPayAccDraft;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to retain the input of the draft screen1.
 */
public class DraftInputSingleton {

    public static  DraftInputSingleton draftInputSingleton;

    //for storing the InitPayAccDraft list.
    private ArrayList<InitPayAccDraft> arrayListInitPayAccDraft;

    //CC profile object storage
    private DraftCCProfile draftCCProfile;

    //EC profile object storage
    private DraftECProfile draftECProfile;

    private Context context;

    //for storing aacntnumbers selected by the user
    private List<String> accountNumbers;

    private List<String> accountNumbersDelete;

    //start date value
    private String startDate;

    //end date value
    private String endDate;

    //to determine if the user has changed the from date or not.
    private boolean different_dateSelected;

    //radio button on draft amount screen selected or not.
    private boolean draftMethodSelect;

    //Draft amount selected(amount due, current or other)
    private String draftAmountSelect;

    //to hold the current value of amount if amount due or current amount is selected
    private String draftAmoutVal;

    //to hold the day that has been changed by the user.
    private int startDay;

    //to hold value that is checked whether it is a new screen or previous screen.
    private String screenCheck = "";

    //flag to determine if the same date option is selected.
    private boolean sameDateCheked;

    //Profile type selection by the user
    private String profileSelection;

    //Draft method selected by user
    private String draftMethod;

    private List<Integer> dateMultiple;


    private DraftInputSingleton(Context contex) {
        context = contex;
    }

    public boolean isDifferent_dateSelected() {
        return different_dateSelected;
    }

    public void setDifferent_dateSelected(boolean different_dateSelected) {
        this.different_dateSelected = different_dateSelected;
    }

    public ArrayList<InitPayAccDraft> getArrayListInitPayAccDraft() {
        return arrayListInitPayAccDraft;
    }

    public void setArrayListInitPayAccDraft(
            ArrayList<InitPayAccDraft> arrayListInitPayAccDraft) {
        this.arrayListInitPayAccDraft = arrayListInitPayAccDraft;
    }

    public boolean isSameDateCheked() {
        return sameDateCheked;
    }

    public void setSameDateCheked(boolean sameDateCheked) {
        this.sameDateCheked = sameDateCheked;
    }

    public String getScreenCheck() {
        return screenCheck;
    }

    public void setScreenCheck(String screenCheck) {
        this.screenCheck = screenCheck;
    }

    public DraftCCProfile getDraftCCProfile() {
        return draftCCProfile;
    }

    public void setDraftCCProfile(DraftCCProfile draftCCProfile) {
        this.draftCCProfile = draftCCProfile;
    }

    public static DraftInputSingleton getInstance(Context contex) {

        if (draftInputSingleton == null) {
            draftInputSingleton = new DraftInputSingleton(contex);
        }
        return draftInputSingleton;
    }

    public List<String> getAccountNumbers() {
        return accountNumbers;
    }

    public void setAccountNumbers(List<String> accountNumbers) {
        this.accountNumbers = accountNumbers;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public boolean getDrafMethodSelect() {
        return draftMethodSelect;
    }

    public void setDraftMethodSelect(boolean draftMethodSelect) {
        this.draftMethodSelect = draftMethodSelect;
    }

    public String getDraftAmountSelect() {
        return draftAmountSelect;
    }

    public void setDraftAmountSelect(String draftAmountSelect) {
        this.draftAmountSelect = draftAmountSelect;
    }

    public String getDraftAmoutVal() {
        return draftAmoutVal;
    }

    public void setDraftAmoutVal(String draftAmoutVal) {
        this.draftAmoutVal = draftAmoutVal;
    }



    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getProfileSelection() {
        return profileSelection;
    }

    public void setProfileSelection(String profileSelection) {
        this.profileSelection = profileSelection;
    }

    public List<String> getAccountNumbersDelete() {
        return accountNumbersDelete;
    }

    public void setAccountNumbersDelete(List<String> accountNumbersDelete) {
        this.accountNumbersDelete = accountNumbersDelete;
    }

    public DraftECProfile getDraftECProfile() {
        return draftECProfile;
    }

    public void setDraftECProfile(DraftECProfile draftECProfile) {
        this.draftECProfile = draftECProfile;
    }

    public String getDraftMethod() {
        return draftMethod;
    }

    public void setDraftMethod(String draftMethod) {
        this.draftMethod = draftMethod;
    }

    public int getStartDay() {
        return startDay;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }


    public List<Integer> getDateMultiple() {
        return dateMultiple;
    }

    public void setDateMultiple(List<Integer> dateMultiple) {
        this.dateMultiple = dateMultiple;
    }
}
