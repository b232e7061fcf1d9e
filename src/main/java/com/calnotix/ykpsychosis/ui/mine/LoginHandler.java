/*
 * Receives the countdown messages on the handler's thread. Message 0 pre-decrements
 * countdownSeconds and shows it with 秒, so 60 is shown as "59秒". Message 1 restores the 获取验证码
 * label, and other codes are ignored.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {

    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.setGetCodeText((--activity.countdownSeconds) + "秒");
                break;
            case 1:
                activity.setGetCodeText("获取验证码");
                break;
        }
    }
}
