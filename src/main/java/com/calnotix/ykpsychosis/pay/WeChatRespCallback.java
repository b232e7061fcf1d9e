/*
 * Turns a WeChat payment response into a Handler message: success becomes 1, cancel and the
 * general error become -1.
 */
package com.calnotix.ykpsychosis.pay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.calnotix.ykpsychosis.wxapi.WXPayEntryActivity;

/**
 * 微信支付回调
 */
class WeChatRespCallback implements WXPayEntryActivity.OnPayResultListener {

    final WeChatPayer owner;
    final Handler handler;

    WeChatRespCallback(WeChatPayer owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A new Message starts with what 0, so any error code not listed in the switch is sent as
        // 0.
        Message message = new Message();
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                message.what = 1;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                message.what = -1;
                break;
            case BaseResp.ErrCode.ERR_COMM:
                message.what = -1;

        }
        Log.i("data===", "message.what=" + message.what);
        // The message is delivered on the handler's thread, not the thread that received the
        // response.
        handler.sendMessage(message);
    }
}
