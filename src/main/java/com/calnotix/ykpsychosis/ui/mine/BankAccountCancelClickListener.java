/*
 * Closes the bank picker popup without changing the bank name already shown on the edit screen.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.view.View;

class BankAccountCancelClickListener implements View.OnClickListener {

    final EditBackAccountActivity activity;

    BankAccountCancelClickListener(EditBackAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bankPopup.dismiss();
    }
}
