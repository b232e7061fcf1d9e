/*
 * Row click handler for DirectoryAdapter. It opens the dentist details page when the entry has a
 * doctor id; otherwise it opens the group home page when the entry has a group id.
 */
package com.calnotix.ykpsychosis.adapter;

import android.text.TextUtils;
import android.view.View;

import com.calnotix.ykpsychosis.model.DirectoryItemResponse;
import com.calnotix.ykpsychosis.util.Navigator;

class DirectoryItemClickListener implements View.OnClickListener {

	final DirectoryAdapter owner;
	final DirectoryItemResponse response;

	DirectoryItemClickListener(DirectoryAdapter owner, DirectoryItemResponse response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void onClick(View v) {
		String doctorId = response.doctorId;
		String groupId = response.groupId;
		// The doctor id wins when both ids are set. If both are null or empty, the click does
		// nothing.
		if (!TextUtils.isEmpty(doctorId)) {
			Navigator.openDentistDetails(owner.activity, doctorId);
		} else if (!TextUtils.isEmpty(groupId)) {
			Navigator.openGroupHome(owner.activity, groupId);
		}
	}
}
