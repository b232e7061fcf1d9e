/*
 * Shows an about screen with the app version and three tappable rows. The feedback row opens
 * FeedBackActivity. The agreement row opens a web view at AppConfig.baseUrl plus agreementPath.
 * The version row shows the loading overlay and asks the server for upgrade info, which
 * AboutVersionCallback receives on the main thread. onCreate sets the layout before initActionBar
 * and initViews, and initViews runs before setupContent, because setupContent writes to titleView
 * and to the views found there.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.utils.AppInfoUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.Navigator;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout feedbackLayout;
    private RelativeLayout agreementLayout;
    private RelativeLayout versionLayout;
    private TextView versionText;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        initActionBar();
        initViews();
        setupContent();
    }

    private void initViews() {
        feedbackLayout = (RelativeLayout) findViewById(R.id.activity_about_feedback_layout);
        agreementLayout = (RelativeLayout) findViewById(R.id.activity_about_agreement_layout);
        versionLayout = (RelativeLayout) findViewById(R.id.activity_about_version_layout);
        versionText = (TextView) findViewById(R.id.activity_about_version);
        // loadingView is inherited from BaseActivity, so it must be assigned here before
        // checkVersion shows it.
        loadingView = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void setupContent() {
        setText(titleView, "关于");
        // The version name is prefixed with "V", so a version name of 2.1 displays as V2.1.
        setText(versionText, "V" + AppInfoUtils.getVersionName(this));
        ViewUtils.setOnClickListeners(this, feedbackLayout, agreementLayout, versionLayout);
    }

    @Override
    public void onClick(View view) {
        // Only the three registered rows reach this switch, and any other id does nothing.
        switch (view.getId()) {
            case R.id.activity_about_feedback_layout:
                Navigator.openActivityNoExtras(this, FeedBackActivity.class);
                break;
            case R.id.activity_about_agreement_layout:
                Navigator.openWebView(this, AppConfig.baseUrl + AppConfig.agreementPath);
                break;
            case R.id.activity_about_version_layout:
                checkVersion();
                break;
        }
    }

    /**
     * The request runs on the io scheduler and delivers on the main thread, so the callback may
     * touch views. Each tap builds a new Retrofit instance and sends a new request.
     */
    private void checkVersion() {
        ViewUtils.show(loadingView);
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .getUpgradeInfo()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AboutVersionCallback(this));
    }

}
