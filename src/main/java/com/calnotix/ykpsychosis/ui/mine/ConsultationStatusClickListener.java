/*
 * Sends a consultation status change when its dialog button is pressed. It shows the loading view
 * and logs the request. It then builds a fresh API client and subscribes
 * ConsultationStatusCallback, with the network call on the io scheduler and the reply on the main
 * thread. The dialog closes right after subscribing, so the loading view is the only sign of the
 * pending request.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.content.DialogInterface;
import android.view.View;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.CommonUtils;

/**
 * Confirm handler that sends applyGroupConsultation with the consultation id and status.
 * userId, the signed-in doctor's id, appears only in the log line.
 */
class ConsultationStatusClickListener implements DialogInterface.OnClickListener {

    /**
     * ConsultationStatusCallback reads the activity through this field to reset paging, reload and
     * hide the loading view.
     */
    final ConsultationListActivity activity;
    final String consultationId;
    final String userId;
    final String status;

    ConsultationStatusClickListener(ConsultationListActivity activity, String consultationId, String userId, String status) {
        this.activity = activity;
        this.consultationId = consultationId;
        this.userId = userId;
        this.status = status;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ViewUtils.show(new View[]{activity.loadingView});
        CommonUtils.logError(this, "修改会诊状态: " + consultationId + "---" + userId + "=====" + status);
        DefaultRetrofitFactory defaultRetrofitFactory = new DefaultRetrofitFactory();

        defaultRetrofitFactory.createRetrofit().create(ApiService.class)
                .applyGroupConsultation(consultationId, status)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ConsultationStatusCallback(this));
        // Dismissed after subscribing; the request keeps running because nothing unsubscribes it.
        dialog.dismiss();
    }
}
