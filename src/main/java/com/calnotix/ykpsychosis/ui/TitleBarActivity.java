/*
 * Base activity for the app's screens. It locks the screen to portrait, replaces the action bar
 * title with a centred custom text view, and places a full-screen loading view over every content
 * layout. Title changes are mirrored into the custom view, the toolbar home button acts as back,
 * and resume and pause are reported to MobclickAgent.
 */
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

public class TitleBarActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Public, so its visibility can be changed from outside this class; setContentView adds it
     * over the content.
     */
    public View loadingView;

    /**
     * Null until initActionBar installs it, and it stays null if the action bar already had a
     * custom view, so each use checks for null.
     */
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // This must be inflated before any setContentView call. Subclasses call super.onCreate
        // first, so loadingView exists by the time the override below adds it.
        loadingView = View.inflate(this, R.layout.loading, null);


        initActionBar();

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Added after the layout, so it sits above the content and covers the whole window.
        addContentView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Brought to the front on every resume so that views added to the content later do not
        // cover it.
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
            case android.R.id.home:
                // The toolbar up arrow goes through onBackPressed, so subclass overrides of back
                // handling also apply to it.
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
        if (titleView != null) {
            titleView.setTextColor(textColor);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Activity.setTitle(int) resolves the string and calls setTitle(CharSequence), and that
        // override updates the custom view.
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
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Only the up arrow and the custom view remain visible; the default title and the home
            // icon are turned off, and the bar has no elevation.
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setElevation(0f);

            // A centred title view is installed only when actionBar.getCustomView() returns null. Its text
            // starts as the current title.
            if (actionBar.getCustomView() == null) {
                titleView = (TextView) LayoutInflater.from(this).inflate(R.layout.action_title, null);
                android.support.v7.app.ActionBar.LayoutParams lp = new android.support.v7.app.ActionBar.LayoutParams(Gravity.CENTER);
                actionBar.setCustomView(titleView, lp);
                titleView.setText(getTitle());
            }
        }
    }

    protected void showAlert(String message) {
        // One OK button with no listener; pressing it only closes the dialog.
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", null).show();
    }

}
