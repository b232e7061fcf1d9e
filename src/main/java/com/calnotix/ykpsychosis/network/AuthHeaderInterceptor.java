/*
 * Adds login, app and device headers to each request, then passes it down the OkHttp chain.
 * DefaultClientFactory registers it as an application interceptor, so the logging network
 * interceptor sees these headers. The login headers depend on the stored session and the device-id
 * header on a non-empty push registration ID. The other headers are sent every time.
 */
package com.calnotix.ykpsychosis.network;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.torvenex.developtools.utils.AppInfoUtils;
import com.torvenex.developtools.util.Md5Utils;
import com.calnotix.ykpsychosis.MyApplication;
import com.calnotix.ykpsychosis.util.UserSession;
import com.calnotix.ykpsychosis.model.Login;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

class AuthHeaderInterceptor implements Interceptor {

    final DefaultClientFactory owner;

    AuthHeaderInterceptor(DefaultClientFactory owner) {
        this.owner = owner;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = null;
        try {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();

            // With no stored login, the request goes out without x-uid, x-cookie or x-token.
            Login loginResult = UserSession.getLogin(owner.getAppContext());
            if (loginResult != null) {
                requestBuilder.addHeader("x-uid", loginResult.id);
                requestBuilder.addHeader("x-cookie", loginResult.cookie);
                // The token is the MD5 of the id, a comma and the mobile number: id 12 with mobile
                // 555 hashes the string "12,555".
                requestBuilder.addHeader("x-token", Md5Utils.md5(loginResult.id + "," + loginResult.mobile));
            }
            // addHeader appends, so a header already on the original request would be sent twice.
            // x-client-version and x-version carry the same version name.
            requestBuilder.addHeader("x-client-version", AppInfoUtils.getVersionName(MyApplication.getInstance()));
            requestBuilder.addHeader("x-platform", "Android");
            requestBuilder.addHeader("x-machine-id", AppInfoUtils.getMachineId(owner.getAppContext()));
            requestBuilder.addHeader("x-Platform-ua", AppInfoUtils.getUserAgent(owner.getAppContext()));

            requestBuilder.addHeader("x-version", AppInfoUtils.getVersionName(MyApplication.getInstance()));
            requestBuilder.addHeader("x-device-name", android.os.Build.MODEL);
            requestBuilder.addHeader("x-os-version", android.os.Build.VERSION.RELEASE);

            // The push registration ID can be empty before registration finishes, and in that case
            // x-device_id is left off.
            String reg_id = JPushInterface.getRegistrationID(owner.getAppContext());
            if (!TextUtils.isEmpty(reg_id)) {
                requestBuilder.addHeader("x-device_id", reg_id);
            }
            Request request = requestBuilder.build();
            response = chain.proceed(request);
        } catch (Exception e) {
            // The caller's subscriber reports the failure on the main thread (this runs on a worker).
            throw e;
        }
        return response;
    }
}
