/*
 * Updates the login fragment's get-code button from countdown messages. A message with what 0
 * decrements the countdown and shows it with a seconds suffix, and what 1 restores the request
 * label. Other codes are ignored.
 */
package com.calnotix.ykpsychosis.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 显示倒计时的消息处理程序.</br>
 */

class CountdownHandler extends Handler{

    final LoginFragment owner;

    CountdownHandler(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                -- owner.countdown;
                owner.setCountdownText(owner.countdown + "秒");
                break;
            case 1:
                owner.setCountdownText("获取验证码");
                break;
        }
    }
}
