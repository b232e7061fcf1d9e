package com.calnotix.ykpsychosis.ui.contacts;

import android.view.View;

/**
 * Click handler that empties selectedType before closing the popup; it leaves the other selection
 * fields as they are.
 */
class DirectorySelectDismissListener implements View.OnClickListener {
    final DirectorySelectActivity activity;
    DirectorySelectDismissListener(DirectorySelectActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.selectedType = "";
        activity.popupWindow.dismiss();
    }
}
