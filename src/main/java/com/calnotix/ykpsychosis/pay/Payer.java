/*
 * One payment channel: starts a payment and reports outcomes through the given Handler.
 */
package com.calnotix.ykpsychosis.pay;

import android.app.Activity;
import android.os.Handler;

import com.calnotix.ykpsychosis.pay2.PayParams;

public interface Payer {
    void pay(PayParams payParams, Activity mContext, Handler handler);
}
