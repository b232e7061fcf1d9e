/*
 * Positive-button handler of the logout dialog: it starts the asynchronous logout request through
 * the fragment, then dismisses the dialog without waiting for the reply.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final MineFragment fragment;

    LogoutConfirmListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.requestLogout();
        dialog.dismiss();
    }
}
