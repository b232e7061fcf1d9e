/*
 * Shows a page in a WebView from a URL passed in the intent extras, and keeps link navigation and
 * back presses inside the WebView. When it is opened with from set to "exam", it shows a favourite
 * button in the title bar. The collectionStatus extra picks the button's icon and sets newStatus,
 * which toggleCollect sends along with the case id and the logged-in user id. CollectSubscriber
 * handles the server reply.
 */
package com.calnotix.ykpsychosis.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.torvenex.developtools.util.DensityUtils;
import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import retrofit2.Retrofit;

public class WebViewActivity extends BaseActivity {

    private WebView webView;

    private String url;
    private String from;
    private String caseId;

    /**
     * Favourite state passed in as a string; in initData, "1" selects the collected icon.
     */
    String collectionStatus;
    /**
     * The value toggleCollect sends: "0" when collectionStatus is "1", otherwise "1".
     */
    String newStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // initWebView must run before initData, which loads the URL into webView.
        initTitleBar();
        initWebView();
        initData();
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
        WebSettings settings = webView.getSettings();
        // JavaScript, zoom and wide viewport support are turned on for the loaded pages.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        webView.setWebViewClient(new UrlOverrideClient());
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        // Without extras only a toast is shown, and no page is loaded and no chrome client is set.
        // The favourite icon code below still runs, with collectionStatus null.
        if (extras == null) {
            ToastUtils.showToast(this, "连接错误，请稍后重试");
        } else {
            caseId = extras.getString("caseId");
            url = extras.getString("url");
            collectionStatus = extras.getString("collectionStatus");
            from = extras.getString("from");
            webView.loadUrl(url);

            /**
             *  如果是直接点击查看案例，进入该界面，就设置收藏图标显示，否则隐藏
             */
            if ("exam".equals(from)) {
                // The button is made 30 dp square with a 10 dp right margin, each converted to
                // pixels for the screen density.
                ViewUtils.show(new View[]{rightButton});
                rightButton.setBackgroundResource(R.mipmap.collect_normal);
                ViewUtils.setSize(rightButton, DensityUtils.dpToPx(this, 30f), DensityUtils.dpToPx(this, 30f));
                ViewUtils.setRightMargin(rightButton,DensityUtils.dpToPx(this,10f));
            } else {
                ViewUtils.hide(rightButton);
            }

            WebTitleChromeClient chromeClient = new WebTitleChromeClient(this);
            webView.setWebChromeClient(chromeClient);
        }

        CommonUtils.logError(this, "收藏: " + collectionStatus);
        // Example: collectionStatus "1" shows the selected icon and sets newStatus to "0"; null,
        // empty or "0" shows the normal icon and sets newStatus to "1".
        if (!TextUtils.isEmpty(collectionStatus) && "1".equals(collectionStatus)) {
            rightButton.setBackgroundResource(R.mipmap.collect_select);
            newStatus = "0";
        } else {
            rightButton.setBackgroundResource(R.mipmap.collect_normal);
            newStatus = "1";
        }


        // The listener is installed whether or not the button was hidden above.
        rightButton.setOnClickListener(new WebBackClickListener(this));

    }

    final void toggleCollect(){
        // The loading layout is shown before the request, and this method does not hide it again.
        ViewUtils.show(new View[]{loadingLayout});
        Retrofit retrofit = new DefaultRetrofitFactory().createRetrofit();
        ApiService apiService = retrofit.create(ApiService.class);
        // PreferenceStore.loadLogin must return a saved login here, because its id is read
        // directly.
        apiService.collectCase(caseId, PreferenceStore.loadLogin(this).id, newStatus)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CollectSubscriber(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first and leaves the activity only when there
        // is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class UrlOverrideClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this same WebView; returning true stops the system from handing
            // the URL to another app.
            view.loadUrl(url);
            return true;
        }
    }

}
