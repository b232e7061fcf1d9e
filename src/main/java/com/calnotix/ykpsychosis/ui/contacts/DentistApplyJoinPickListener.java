/*
 * Handles the confirm button of a single-choice group dialog. It takes the TreeModel at the
 * checked list position from the adapter and passes its id, with the activity's dentistId, to
 * rejectApply.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calnotix.ykpsychosis.model.TreeModel;

class DentistApplyJoinPickListener implements DialogInterface.OnClickListener {
    final DentistApplyJoinActivity activity;
    final ArrayAdapter adapter;
    DentistApplyJoinPickListener(DentistApplyJoinActivity activity, ArrayAdapter adapter){
        this.activity = activity;this.adapter = adapter;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog pickGroupDialog = ((AlertDialog) dialog);
        ListView listView = pickGroupDialog.getListView();
        // getCheckedItemPosition returns -1 when no row is checked, so a row must be selected
        // before this button is pressed.
        int position = listView.getCheckedItemPosition();
        TreeModel model = (TreeModel) adapter.getItem(position);
        this.activity.rejectApply(this.activity.dentistId, model.getId());
    }
}
