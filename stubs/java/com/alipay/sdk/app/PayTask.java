/* Stand-in for the Alipay SDK PayTask (not served by any registry). Billing stand-in: it never
 * answers "paid" by itself. pay() always reports the user cancelled (resultStatus 6001), unless
 * test code has set the static testPayer hook, whose answer is then returned unchanged. The paid
 * behaviour therefore lives only in the tests. */
package com.alipay.sdk.app;

import android.app.Activity;

/** Runs one Alipay payment; {@link #pay(String)} blocks, so callers run it on a worker thread. */
public class PayTask {

    /** Test-only hook: when set, {@link #pay(String)} returns whatever it answers. */
    public static Payer testPayer;

    /** Answers a pay call with an Alipay result string. */
    public interface Payer {
        String pay(String orderInfo);
    }

    /** The activity would host Alipay's own screens; the stand-in shows none. */
    public PayTask(Activity activity) {
    }

    /**
     * Pays the signed order string and returns the result string
     * {@code resultStatus={..};memo={..};result={..}}. Without a test payer the payment is
     * cancelled: status 6001 and an empty result.
     */
    public String pay(String orderInfo) {
        Payer payer = testPayer;
        if (payer != null) {
            return payer.pay(orderInfo);
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
