package com.prilano.cfec.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The member's account list. Callers index it with the same position as
 * CustomerAccountRes.results, so the two must come in the same order.
 */
public class AcctList {

    @SerializedName("accounts")
    @Expose
    private List<AccountNumber> accounts = null;

    public List<AccountNumber> getAccounts() {
        return accounts;
    }
}
