/*
 * Process-wide, lazily created singleton that holds session flags in memory: a logout marker and a
 * record of whether a cut-off or past-due notice was acknowledged, kept per screen and per
 * account.
 */
package com.prilano.cfec.app_data;

import java.util.HashMap;

public class AppData {
    private static AppData appData = null;
    private boolean isLoggedOut = false;
    /**
     * Each key is screenName joined directly to the account number with no separator, so "AccHome"
     * with "123" gives the key "AccHome123".
     */
    private HashMap<String, Boolean> isCutOffPastdueAcknowledged = new HashMap<>();
    public static String AccHome="AccHome";
    public static String PayHome="PayHome";

    private AppData() {

    }

    public static AppData getInstance() {
        if (appData == null) {
            appData = new AppData();
        }
        return appData;
    }

    public boolean isLoggedOut() {
        return isLoggedOut;
    }

    public void setLoggedOut(boolean loggedOut) {
        isLoggedOut = loggedOut;
    }


    /**
     * Replaces the map, which drops every acknowledgement for every screen and account at once.
     */
    public void resetIsCutOffPastdueAcknowledged(){
        isCutOffPastdueAcknowledged=new HashMap<>();
    }

    /**
     * An absent key returns false instead of null, and so does a key stored with a null value.
     */
    public Boolean getIsCutOffPastdueAcknowledged(String screenName,String AccountNumber) {
        if(isCutOffPastdueAcknowledged.get(screenName+AccountNumber)==null){
            return false;
        }
        return isCutOffPastdueAcknowledged.get(screenName+AccountNumber);
    }

    public void setIsCutOffPastdueAcknowledged(String screenName,String AccountNumber,Boolean isTrue) {
        isCutOffPastdueAcknowledged.put(screenName+AccountNumber, isTrue);
    }

}
