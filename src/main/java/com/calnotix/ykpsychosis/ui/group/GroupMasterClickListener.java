/*
 * Click listener that makes any click on its view call GroupMasterActivity.selectMaster.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.view.View;

class GroupMasterClickListener implements View.OnClickListener {
    final GroupMasterActivity activity;

    GroupMasterClickListener(GroupMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectMaster();
    }
}
