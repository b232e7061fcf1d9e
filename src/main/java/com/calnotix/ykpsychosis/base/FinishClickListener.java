/*
 * Finishes the given BaseActivity whenever the view it is set on is clicked.
 */
package com.calnotix.ykpsychosis.base;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final BaseActivity activity;

    FinishClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
