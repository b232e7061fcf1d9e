package com.calnotix.ykpsychosis.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calnotix.ykpsychosis.R;

/**
 * 标题栏布局</br>
 */

public class TitleBarActivity extends android.support.v7.app.l {

    /**
     * Loading overlay, inflated in onCreate and placed over every layout set through
     * setContentView.
     */
    public View loadingView;

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // This must exist before setContentView runs, so subclasses must call super.onCreate
        // before setting their layout.
        loadingView = View.inflate(this, R.layout.loading, null);


        initActionBar();

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Added after the layout so it sits on top, and MATCH_PARENT makes it cover the whole
        // content area.
        addContentView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Raised again on each resume so views added later do not cover it.
        loadingView.bringToFront();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 返回键处理
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = false;
        switch (item.getItemId()) {
            // The action bar's home button behaves like back.
            case android.R.id.home:
                onBackPressed();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }


    @Override
    public void setTitleColor(int textColor) {
        super.setTitleColor(textColor);
        // titleView exists only if initActionBar created it. Otherwise only super is updated.
        if (titleView != null) {
            titleView.setTextColor(textColor);
        }
    }

    /**
     * Only the CharSequence overload updates titleView.
     */
    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
    }


    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void initActionBar() {
        android.support.v7.app.a_2 actionBar = f();
        if (actionBar != null) {
            actionBar.e(false);
            actionBar.c(false);
            actionBar.a(false);
            actionBar.b(true);
            actionBar.d(true);
            actionBar.a(0f);

            // A centred title view is installed only when actionBar.a() returns null. Its text
            // starts as the current title.
            if (actionBar.a() == null) {
                titleView = (TextView) LayoutInflater.from(this).inflate(R.layout.action_title, null);
                android.support.v7.app.a_2.a_3 lp = new android.support.v7.app.a_2.a_3(Gravity.CENTER);
                actionBar.a(titleView, lp);
                titleView.setText(getTitle());
            }
        }
    }

    protected void showAlert(String message) {
        // Single-button message dialog whose button listener is null.
        new android.support.v7.app.k.a_2(this).b(message).a("确定", null).c();
    }

}
