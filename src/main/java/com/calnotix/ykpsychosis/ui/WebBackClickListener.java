/*
 * Click handler that toggles the collect state of WebViewActivity through toggleCollect, whatever
 * view it is attached to.
 */
package com.calnotix.ykpsychosis.ui;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleCollect();
    }
}
