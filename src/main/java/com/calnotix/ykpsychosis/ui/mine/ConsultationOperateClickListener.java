/*
 * Confirms an operation on a consultation from the list. Clicking shows the loading view, builds a
 * fresh API client and sends editConsultation on the io scheduler, with the reply delivered on the
 * main thread. The dialog is then dismissed at once, before the reply arrives. The activity,
 * consultation id, status and doctor id are fixed when the dialog is built.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.content.DialogInterface;
import android.view.View;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;

/**
 * Confirm handler that sends editConsultation with the consultation id, the new status and the
 * doctor's id. The reply goes to ConsultationOperateCallback.
 */
class ConsultationOperateClickListener implements DialogInterface.OnClickListener {

    /**
     * Handed on with the rest of this listener, since ConsultationOperateCallback is constructed
     * with this object.
     */
    final ConsultationListActivity activity;
    final String consultationId;
    final String status;
    final String docId;

    ConsultationOperateClickListener(ConsultationListActivity activity, String consultationId, String status, String docId) {
        this.activity = activity;
        this.consultationId = consultationId;
        this.status = status;
        this.docId = docId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ViewUtils.show(new View[]{activity.loadingView});
        DefaultRetrofitFactory defaultRetrofitFactory = new DefaultRetrofitFactory();
        defaultRetrofitFactory.createRetrofit().create(ApiService.class)
                .editConsultation(consultationId, status, docId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ConsultationOperateCallback(this));

        // Dismissing does not cancel the request; the subscription is not kept anywhere.
        dialog.dismiss();
    }
}
