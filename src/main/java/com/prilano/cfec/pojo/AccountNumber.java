package com.prilano.cfec.pojo;

/**
 * One entry of AcctList. Its JSON keys (accountNumber, accountName, accountBalance, accountStatus,
 * accountType, collectMeterReading, viewUsageHistory, isPrepaidAccount, serviceAddress) are the
 * ones AccountNumberMultiplePay already declares, so they are inherited from there rather than
 * declared again; Gson reads superclass fields too. The pay-screen fields of the superclass are
 * not in the JSON and stay null or false.
 */
public class AccountNumber extends AccountNumberMultiplePay {

    public AccountNumber() {
        super(null, null, null, null, null, null, false, null);
    }

    /**
     * Same field as getIsPrepaidAccount(). Boxed, so it is null when the key is absent and
     * unboxing it in a condition then throws NullPointerException.
     */
    public Boolean isPrepaidAccount() {
        return getIsPrepaidAccount();
    }
}
