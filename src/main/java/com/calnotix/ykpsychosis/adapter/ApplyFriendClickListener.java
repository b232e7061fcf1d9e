/*
 * Click handler for an entry of ApplyFriendsAdapter2. When type is "2", it casts the owner's
 * activity to DentistApplyJoinActivity and opens that activity's assign dialog with the sender
 * name and id. Any other type, or a null type, does nothing.
 */
package com.calnotix.ykpsychosis.adapter;

import android.view.View;

import com.calnotix.ykpsychosis.model.ApplyFriendsItemResponse;
import com.calnotix.ykpsychosis.ui.contacts.DentistApplyJoinActivity;

class ApplyFriendClickListener implements View.OnClickListener {

	final ApplyFriendsAdapter2 owner;
	final String type;
	final ApplyFriendsItemResponse response;

	ApplyFriendClickListener(ApplyFriendsAdapter2 owner, String type, ApplyFriendsItemResponse response) {
		this.owner = owner;
		this.type = type;
		this.response = response;
	}

	@Override
	public void onClick(View view) {
		if ("2".equals(type)) {
			((DentistApplyJoinActivity) owner.activity).showAssignDialog(response.fromName, response.id);
		}
	}
}
