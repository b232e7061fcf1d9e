package com.calnotix.ykpsychosis.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calnotix.ykpsychosis.config.AppConfig;

/**
 * The screen WeChat starts after a payment: hands the pay answer to the listener that
 * pay/WeChatPayer registered, then closes. Shows nothing itself.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /** Receives WeChat's pay answer (pay/WeChatRespCallback). */
    public interface OnPayResultListener {
        void onResp(BaseResp resp);
    }

    /**
     * Static: WeChatPayer is a plain object that registers the listener, while the instance that
     * gets the answer is the one WeChat starts.
     */
    private static OnPayResultListener payResultListener;

    private IWXAPI api;

    public static void setOnPayResultListener(OnPayResultListener listener) {
        payResultListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.wxAppId);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a pay answer goes to the listener, and only once: it holds the paying screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && payResultListener != null) {
            OnPayResultListener listener = payResultListener;
            payResultListener = null;
            listener.onResp(resp);
        }
        finish();
    }
}
