/*
 * Confirms the group chosen in the single-choice dialog opened by showGroupPicker for a dentist
 * with several groups, then hands that group's id back with the dentist through
 * returnDentistResult.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calnotix.ykpsychosis.model.DentistFriendListBean;
import com.calnotix.ykpsychosis.model.GroupHomeItemResponse;

class DentistPickDialogListener implements DialogInterface.OnClickListener {

    final ReferralDentistListActivity activity;
    final ArrayAdapter<GroupHomeItemResponse> adapter;
    final DentistFriendListBean               dentist;

	DentistPickDialogListener(final ReferralDentistListActivity activity,
                              final ArrayAdapter<GroupHomeItemResponse> adapter,
                              final DentistFriendListBean dentist) {
		this.activity = activity;
		this.adapter  = adapter;
        this.dentist  = dentist;
	}

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        ListView listView = ((AlertDialog)dialog).getListView();
        // The checked row of the dialog's list indexes the same adapter that filled it, so
        // position n gives the nth group.
        final int pick = listView.getCheckedItemPosition();
        GroupHomeItemResponse response = adapter.getItem(pick);
        activity.returnDentistResult(dentist, response.id);
    }
}
