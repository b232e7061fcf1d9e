/*
 * Click handler for a friend application row. When its action code is "1" or "2", it asks the
 * hosting ApplyFriendsActivity to start the application detail flow with "0"; any other code is
 * ignored.
 */
package com.calnotix.ykpsychosis.adapter;

import android.view.View;

import com.calnotix.ykpsychosis.model.ApplyFriendsItemResponse;
import com.calnotix.ykpsychosis.ui.contacts.ApplyFriendsActivity;

class ApplyFriendRefuseListener implements View.OnClickListener {
    final ApplyFriendsAdapter owner;
    final String action;
    final ApplyFriendsItemResponse response;
    ApplyFriendRefuseListener(ApplyFriendsAdapter owner, String action, ApplyFriendsItemResponse response) {
        this.owner = owner;
        this.action = action;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        // A null action falls through to a no-op because equals is called on the literals, and the
        // cast requires owner.activity to be an ApplyFriendsActivity.
        if ("1".equals(action) || "2".equals(action)){
            ((ApplyFriendsActivity)owner.activity)
                .startApplyDetail(response, "0");
        }

    }
}
