/*
 * Maps an eligibility response from JSON: two boolean flags, two counts and a date string.
 */
package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArrangementIsEligibleRes {

    @SerializedName("hasActiveArrangement")
    @Expose
    private boolean hasActiveArrangement;
    /**
     * The key isEligible binds to this field, while its accessors are isEligible() and
     * setEligible(). An absent key leaves false.
     */
    @SerializedName("isEligible")
    @Expose
    private boolean isEligible;
    /**
     * Counts are primitive ints, so an absent key gives 0, and Gson rejects a fractional value
     * such as 2.5 with a JsonSyntaxException. Nothing here compares the actual count to the
     * allowed count.
     */
    @SerializedName("allowedArrangements")
    @Expose
    private int allowedArrangements;
    @SerializedName("actualArrangements")
    @Expose
    private int actualArrangements;
    /**
     * The date stays an unparsed string and is null when absent.
     */
    @SerializedName("lookBackDate")
    @Expose
    private String lookBackDate;

    public boolean isHasActiveArrangement() {
        return hasActiveArrangement;
    }

    public void setHasActiveArrangement(boolean hasActiveArrangement) {
        this.hasActiveArrangement = hasActiveArrangement;
    }

    public boolean isEligible() {
        return isEligible;
    }

    public void setEligible(boolean eligible) {
        isEligible = eligible;
    }

    public int getAllowedArrangements() {
        return allowedArrangements;
    }

    public void setAllowedArrangements(int allowedArrangements) {
        this.allowedArrangements = allowedArrangements;
    }

    public int getActualArrangements() {
        return actualArrangements;
    }

    public void setActualArrangements(int actualArrangements) {
        this.actualArrangements = actualArrangements;
    }

    public String getLookBackDate() {
        return lookBackDate;
    }

    public void setLookBackDate(String lookBackDate) {
        this.lookBackDate = lookBackDate;
    }

}
