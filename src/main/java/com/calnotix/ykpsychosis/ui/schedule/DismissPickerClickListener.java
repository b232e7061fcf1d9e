/*
 * Click handler that dismisses NewReserveActivity's popupWindow without reading any wheel or
 * changing any other field.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.view.View;

class DismissPickerClickListener implements View.OnClickListener {

    final NewReserveActivity activity;

    DismissPickerClickListener(NewReserveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
