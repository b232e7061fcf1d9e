/*
 * Click handler for a friend application row. It opens the details screen for the application's
 * fromDid and reads the owning adapter's activity when the click happens.
 */
package com.calnotix.ykpsychosis.adapter;

import android.view.View;

import com.calnotix.ykpsychosis.model.ApplyFriendsItemResponse;
import com.calnotix.ykpsychosis.util.Navigator;

class ApplyFriendAcceptListener implements View.OnClickListener {
    final ApplyFriendsItemResponse response;
    final ApplyFriendsAdapter owner;
    ApplyFriendAcceptListener(ApplyFriendsAdapter owner, ApplyFriendsItemResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        Navigator.openDentistDetails(owner.activity,response.fromDid);
    }
}
