package com.calnotix.ykpsychosis.ui.group;

import android.view.View;

/**
 * Send button of ZhensuoActivity: sends the typed new-clinic application text.
 */
class ZhensuoSearchClickListener implements View.OnClickListener {
    final ZhensuoActivity activity;

    ZhensuoSearchClickListener(ZhensuoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // sendMessage checks for empty text itself.
        activity.sendMessage(activity.contentEdit.getText().toString());
    }
}
