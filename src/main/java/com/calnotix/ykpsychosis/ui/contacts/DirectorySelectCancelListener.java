package com.calnotix.ykpsychosis.ui.contacts;

import android.view.View;

/**
 * Click handler that clears selectedType and dismisses the popup without changing any selected
 * filter value.
 */
class DirectorySelectCancelListener implements View.OnClickListener {
    final DirectorySelectActivity activity;
    DirectorySelectCancelListener(DirectorySelectActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.selectedType = "";
        activity.popupWindow.dismiss();
    }
}
