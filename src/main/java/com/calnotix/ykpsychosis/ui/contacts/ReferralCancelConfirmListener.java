/*
 * When the cancel dialog is confirmed, shows the loading views and sends operateTransfer with the
 * two stored strings on an IO thread. The reply is delivered on the main thread to
 * ReferralCancelSubscriber, which reaches the referral list screen through this listener's
 * activity field.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.content.DialogInterface;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;

class ReferralCancelConfirmListener implements DialogInterface.OnClickListener {

    final ReferralListActivity activity;
    final String               first;
    final String               second;

    ReferralCancelConfirmListener(final ReferralListActivity activity, final String first, final String second) {
        this.activity = activity;
        this.first    = first;
        this.second   = second;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        {
            ViewUtils.show(activity.loadingViews);
            DefaultRetrofitFactory retrofitFactory = new DefaultRetrofitFactory();
            ApiService service = retrofitFactory.createRetrofit().create(ApiService.class);
            service.operateTransfer(first, second)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ReferralCancelSubscriber(this));
        }

        // The dialog closes as soon as the request is started; the reply arrives later.
        dialog.dismiss();
    }
}
