/*
 * Confirms the bank picker: the item under the wheel's centre becomes the shown bank name, then
 * the popup closes.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.view.View;

class BankAccountConfirmClickListener implements View.OnClickListener {

    final EditBackAccountActivity activity;

    BankAccountConfirmClickListener(EditBackAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The centre item is read before dismiss, so it is the entry the user stopped the wheel
        // on.
        String bankName = activity.bankWheelView.getCenterItem().toString();
        activity.bankNameView.setText(bankName);
        activity.bankPopup.dismiss();
    }
}
