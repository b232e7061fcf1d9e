/*
 * Handles the "是" button of the confirmation dialog from HuizhenAdapterListener.onReject by asking
 * the hosting HuizhenActivity to send the completion request for this consultation's id, then
 * closing the dialog.
 */
package com.calnotix.ykpsychosis.ui.huizhen;

import android.content.DialogInterface;

import com.calnotix.ykpsychosis.model.Huizhen;

class ConfirmReselectListener implements DialogInterface.OnClickListener {
    final HuizhenAdapterListener adapterListener;
    final Huizhen huizhen;

    ConfirmReselectListener(HuizhenAdapterListener adapterListener, Huizhen huizhen) {
        this.adapterListener = adapterListener;
        this.huizhen = huizhen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The request shows the loading view, and HuizhenSaveSubscriber receives its result; the
        // dialog is dismissed right away, without waiting for the response.
        HuizhenActivity.callDeleteHuizhen(adapterListener.activity, huizhen.getId());
        dialog.dismiss();
    }
}
