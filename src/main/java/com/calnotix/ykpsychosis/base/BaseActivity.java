package com.calnotix.ykpsychosis.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.calnotix.ykpsychosis.R;

/**
 * Shared base of the screens that draw their own title bar (title_layout with backLl,
 * title_bar_name and titleRightTv) and their own loading overlay (R.id.loading_bg) in the layout.
 * Unlike ui/TitleBarActivity it shows no action bar and adds no overlay of its own.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The layout's loading overlay R.id.loading_bg. Screens and their helpers reach it under six
     * names; all six always hold the same view (bound after setContentView), so showing or hiding
     * it under any name shows or hides that one overlay.
     */
    public RelativeLayout loadingLayout;
    public RelativeLayout loadingView;
    public RelativeLayout loadingViews;
    public RelativeLayout loadingBg;
    public RelativeLayout progressLayout;
    public RelativeLayout progressView;

    /**
     * The title text of the layout's title bar (R.id.title_bar_name), under the three names the
     * screens use.
     */
    public TextView titleView;
    public TextView titleBar;
    public TextView titleText;

    /**
     * The right-hand button/text of the title bar (R.id.titleRightTv).
     */
    public View rightButton;

    /**
     * The back row of the title bar (R.id.backLl); a tap finishes the screen.
     */
    public View backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is part of every layout, so the window gets no action bar.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Every screen is locked to portrait, like the TitleBarActivity screens.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindBaseViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindBaseViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bindBaseViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Binds the title bar and the loading overlay of the current layout. Views the layout lacks
     * stay null; the back listener is set only when the back row is newly found, so a listener a
     * screen set itself is kept.
     */
    private void bindBaseViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        View loading = findViewById(R.id.loading_bg);
        RelativeLayout overlay = loading instanceof RelativeLayout ? (RelativeLayout) loading : null;
        loadingLayout = overlay;
        loadingView = overlay;
        loadingViews = overlay;
        loadingBg = overlay;
        progressLayout = overlay;
        progressView = overlay;

        View title = findViewById(R.id.title_bar_name);
        if (title instanceof TextView) {
            titleView = (TextView) title;
            titleBar = titleView;
            titleText = titleView;
        }

        View right = findViewById(R.id.titleRightTv);
        if (right != null) {
            rightButton = right;
        }

        View back = findViewById(R.id.backLl);
        if (back != null && back != backLayout) {
            backLayout = back;
            backLayout.setOnClickListener(new FinishClickListener(this));
        }
    }

    /**
     * Title bar set-up, under the three names the screens call. The views are already bound by
     * setContentView; this binds them again for a layout set in another way.
     */
    public void initTitleBar() {
        bindBaseViews();
    }

    public void initBaseViews() {
        bindBaseViews();
    }

    public void initActionBar() {
        bindBaseViews();
    }

    /**
     * Makes the view visible and shows the text; null text shows "" (same as
     * BaseFragment.showText). A null view is skipped. The other names below do the same.
     */
    public void showText(TextView textView, String text) {
        BaseFragment.showText(textView, text);
    }

    public void setText(TextView textView, String text) {
        showText(textView, text);
    }

    public void setViewText(TextView textView, String text) {
        showText(textView, text);
    }

    public void showTitle(TextView textView, String text) {
        showText(textView, text);
    }

    public void setTitleText(TextView textView, String text) {
        showText(textView, text);
    }

    public void initTitle(TextView textView, String text) {
        showText(textView, text);
    }

    /**
     * Short message. A toast on the application context, so it stays visible when the screen
     * finishes right after the call (several callers do that).
     */
    public void showToast(String message) {
        ToastUtils.showToast(getApplicationContext(), message == null ? "" : message);
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showError(String message) {
        showToast(message);
    }

    /**
     * Same as showToast: callers show it straight before finish() or before opening the next
     * screen, where a dialog would be closed with the window.
     */
    public void showAlert(String message) {
        showToast(message);
    }
}
