/*
 * Click handler whose only action is dismissing the popupWindow held by NewReserveActivity; no
 * other state is touched.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {

    final NewReserveActivity activity;

    DismissPopupClickListener(NewReserveActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
