/*
 * Click listener that delegates to ModifyInfoActivity.reset(); the view that was clicked is not
 * inspected.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final ModifyInfoActivity activity;

    ResetClickListener(ModifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reset();
    }
}
