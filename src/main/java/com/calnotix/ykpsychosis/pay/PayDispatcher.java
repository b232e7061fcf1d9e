/*
 * Starts a payment: each pay call gets a new Payer from the subclass and hands it the parameters,
 * activity and result handler.
 */
package com.calnotix.ykpsychosis.pay;

import android.app.Activity;
import android.os.Handler;

import com.calnotix.ykpsychosis.pay2.PayParams;

public abstract class PayDispatcher {

    public void pay(PayParams payParams,Activity mContext, Handler handler) {
        Payer payer = createPayer();
        payer.pay(payParams, mContext,handler);
    }

    protected abstract Payer createPayer();
}
