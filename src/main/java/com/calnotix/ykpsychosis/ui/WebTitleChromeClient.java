/*
 * WebChromeClient that copies each page title the WebView reports into the titleView of
 * WebViewActivity, after the superclass's default handling.
 */
package com.calnotix.ykpsychosis.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebTitleChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebTitleChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.setTitleText(activity.titleView, title);
    }
}
