/*
 * Base fragment for a phone-and-code login screen: bindViews looks up the views, and a code
 * request result starts a 60-second countdown shown on the get-code button. The countdown runs on
 * a worker thread that sleeps one second per tick and posts messages to a Handler, which updates
 * the button on the Handler's thread. The counting flag and countdownSeconds are shared between
 * those threads, hence volatile.
 */
package com.calnotix.ykpsychosis.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.base.BaseFragment;
import com.calnotix.ykpsychosis.model.base.BaseResponse;

public class LoginCodeView extends BaseFragment implements ApiRequests.BaseCallback {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    protected Button getCodeButton;
    protected Button loginButton;
    protected LinearLayout getCodeLayout;
    protected EditText phoneInput;
    protected EditText codeInput;
    protected ImageView selectImage;
    protected TextView tipsText;
    protected TextView protocolText;

    protected boolean enabled = true;
    /**
     * True while a countdown thread runs; set inside synchronized startCountdown and cleared by
     * the worker when the count ends.
     */
    protected volatile boolean counting;
    protected ScrollView scrollView;
    protected LinearLayout backLayout;
    protected TextView titleText;
    public RelativeLayout loadingLayout;

    protected void bindViews(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.fragment_schedule_login_layout);
        backLayout = (LinearLayout) view.findViewById(R.id.backLl);
        titleText = (TextView) view.findViewById(R.id.title_bar_name);
        getCodeButton = (Button) view.findViewById(R.id.login_get_code);
        loginButton = (Button) view.findViewById(R.id.activity_login_btn);
        phoneInput = (EditText) view.findViewById(R.id.login_phone);
        codeInput = (EditText) view.findViewById(R.id.login_code);
        selectImage = (ImageView) view.findViewById(R.id.select_image);
        tipsText = (TextView) view.findViewById(R.id.select_tips);
        protocolText = (TextView) view.findViewById(R.id.select_protocol);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_bg);
        getCodeLayout = (LinearLayout) view.findViewById(R.id.login_get_code_layout);
    }

    /**
     * The Handler decrements this before showing it, so starting from 60 the first tick shows 59;
     * the worker resets it to 60 when it reaches 1.
     */
    volatile int countdownSeconds = 60;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 0 is one tick; what 1 ends the countdown and restores the button's label.
            switch (msg.what) {
                case 0:
                    setCodeButtonText(--countdownSeconds + "秒");
                    break;
                case 1:
                    setCodeButtonText("获取验证码");
                    break;
                default:
                    break;
            }
        }
    };


    private void setCodeButtonText(String text) {
        showText(getCodeButton, text);
    }


    /**
     * Synchronized with the counting check so overlapping calls start only one worker thread.
     */
    private synchronized void startCountdown() {
        if (counting) {
            return;
        }
        counting = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (counting) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // At 1 the last second has been shown, so the worker resets the count,
                    // restores the label and clears counting, which ends its loop.
                    if (countdownSeconds == 1) {
                        countdownSeconds = 60;
                        handler.sendEmptyMessage(1);
                        counting = false;
                    } else
                        handler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    @Override
    public void onResult(BaseResponse data) {
        // The response data is not examined, so any result starts the countdown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startCountdown();
            }
        }).start();
    }
}
