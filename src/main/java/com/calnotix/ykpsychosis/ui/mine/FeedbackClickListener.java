/*
 * Forwards any click it is attached to straight to FeedBackActivity.submitFeedback, without
 * checking which view was clicked.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedbackClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitFeedback();
    }
}
