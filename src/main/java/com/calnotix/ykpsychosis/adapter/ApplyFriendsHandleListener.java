package com.calnotix.ykpsychosis.adapter;

import android.view.View;

import com.calnotix.ykpsychosis.model.ApplyFriendsItemResponse;
import com.calnotix.ykpsychosis.ui.contacts.DentistApplyJoinActivity;

/**
 * 拒绝好友申请
 */
class ApplyFriendsHandleListener implements View.OnClickListener {

    final ApplyFriendsAdapter2 adapter;
    final String status;
    final ApplyFriendsItemResponse response;

    ApplyFriendsHandleListener(ApplyFriendsAdapter2 adapter, String status, ApplyFriendsItemResponse response) {
        this.adapter = adapter;
        this.status = status;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        // Acts only for status "1" or "2" and passes "0" to showDentistPage. Other statuses do
        // nothing. The activity must be a DentistApplyJoinActivity.
        if ("1".equals(status) || "2".equals(status)) {
            ((DentistApplyJoinActivity) adapter.activity).showDentistPage(response, "0");
        }
    }
}
