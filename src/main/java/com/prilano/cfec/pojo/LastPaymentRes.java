package com.prilano.cfec.pojo;

/**
 * The "lastPayment" object of the payment settings. The quick-pay settings send the same object
 * under the same key, so this reuses QuickPaySettings.LastPayment. That is a non-static inner
 * class, so the no-argument constructor gives it an enclosing instance; Gson skips the synthetic
 * outer reference.
 */
public class LastPaymentRes extends QuickPaySettings.LastPayment {

    public LastPaymentRes() {
        new QuickPaySettings().super();
    }
}
