/*
 * Closes the payment-method popup and leaves methodText as it was, so the previous choice stays
 * shown.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.view.View;

class ChargeDetailsPickerCancelListener implements View.OnClickListener {
    final ChargeDetailsActivity activity;

    ChargeDetailsPickerCancelListener(ChargeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payMethodPopup.dismiss();
    }
}
