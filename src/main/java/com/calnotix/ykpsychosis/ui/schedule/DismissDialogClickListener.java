/*
 * Click handler that only dismisses NewReserveActivity's popupWindow; the activity reference is
 * kept just to reach that popup.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final NewReserveActivity activity;

    DismissDialogClickListener(NewReserveActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
