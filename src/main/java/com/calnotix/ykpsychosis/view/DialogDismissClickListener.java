/*
 * Click listener that dismisses the dialog it holds; VisitDialogUtil attaches it to the OK button
 * of its custom view.
 */
package com.calnotix.ykpsychosis.view;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {

    final Dialog dialog;

    DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
