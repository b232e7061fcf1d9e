/*
 * Negative-button handler of the logout confirmation dialog; it only dismisses the dialog, so the
 * login state is left as it was.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {

    final MineFragment fragment;

    LogoutCancelListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
