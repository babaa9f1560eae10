package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Draft reply for a member: one GetDraftResResults per account. An account without a draft has a
 * null draft.
 */
public class GetDraftRes {

    @SerializedName("results")
    @Expose
    private List<GetDraftResResults> results = null;

    public List<GetDraftResResults> getResults() {
        return results;
    }
}
