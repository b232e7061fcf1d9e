/*
 * Copies the centred item of the payment-method wheel into methodText, then closes the popup.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.view.View;

class ChargeDetailsPickerConfirmListener implements View.OnClickListener {
    final ChargeDetailsActivity activity;

    ChargeDetailsPickerConfirmListener(ChargeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String method = activity.wheelView.getCenterItem().toString();
        activity.methodText.setText(method);
        activity.payMethodPopup.dismiss();
    }
}
