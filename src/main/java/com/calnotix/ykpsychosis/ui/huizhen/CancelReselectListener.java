/*
 * Handles the "否" button of the confirmation dialog from HuizhenAdapterListener.onReject by only
 * dismissing it, so the consultation stays unchanged.
 */
package com.calnotix.ykpsychosis.ui.huizhen;

import android.content.DialogInterface;

class CancelReselectListener implements DialogInterface.OnClickListener {
    final HuizhenAdapterListener adapterListener;

    CancelReselectListener(HuizhenAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
