/*
 * A dialog button listener that approves a pending request and then closes the dialog. The type
 * string picks which activity method receives the request id and remark.
 */
package com.calnotix.ykpsychosis.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.calnotix.ykpsychosis.model.ApplyFriendsItemResponse;
import com.calnotix.ykpsychosis.ui.contacts.ApplyFriendsActivity;
import com.calnotix.ykpsychosis.ui.contacts.DentistApplyJoinActivity;

final class ApplyFriendsClickListener implements DialogInterface.OnClickListener {

    final String type;

    final Activity activity;

    final ApplyFriendsItemResponse response;

    final String remark;

    ApplyFriendsClickListener(String type, Activity activity, ApplyFriendsItemResponse response, String remark) {
        this.type = type;
        this.activity = activity;
        this.response = response;
        this.remark = remark;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When type is "groupDentist", the activity must be a DentistApplyJoinActivity; for any
        // other type, including null, it must be an ApplyFriendsActivity. Otherwise the cast
        // throws ClassCastException before the dialog is dismissed.
        if ("groupDentist".equals(type)) {
            ((DentistApplyJoinActivity) activity).approveApply(response.id, remark);
        } else {
            ((ApplyFriendsActivity) activity).acceptFriend(response.id,
                    remark);
        }
        // Dismissal runs after the activity call, so the dialog closes only once the approve or
        // accept call has returned normally.
        dialog.dismiss();
    }
}
