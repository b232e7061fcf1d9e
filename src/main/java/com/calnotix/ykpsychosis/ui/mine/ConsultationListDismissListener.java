/*
 * Dialog button handler for the consultation list that only dismisses the dialog and sends no
 * request.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.content.DialogInterface;

class ConsultationListDismissListener implements DialogInterface.OnClickListener {

    final ConsultationListActivity activity;

    ConsultationListDismissListener(ConsultationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
