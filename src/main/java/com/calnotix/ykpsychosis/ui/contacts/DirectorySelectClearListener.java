package com.calnotix.ykpsychosis.ui.contacts;

import android.view.View;

/**
 * Click handler that resets selectedType to an empty string and then dismisses the activity's
 * popup window.
 */
class DirectorySelectClearListener implements View.OnClickListener {
    final DirectorySelectActivity activity;
    DirectorySelectClearListener(DirectorySelectActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.selectedType = "";
        activity.popupWindow.dismiss();
    }
}
