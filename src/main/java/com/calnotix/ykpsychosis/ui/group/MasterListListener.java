/*
 * Stores the list delivered by the result callback in masterList and enables okButton only when
 * that list has entries; an empty list disables it.
 */
package com.calnotix.ykpsychosis.ui.group;

import java.util.List;

import com.calnotix.ykpsychosis.index.ResultCallback;

class MasterListListener implements ResultCallback {
    final GroupMasterActivity activity;

    MasterListListener(GroupMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List dentistFriends) {
        activity.masterList = dentistFriends;
        activity.okButton.setEnabled(!activity.masterList.isEmpty());
    }
}
