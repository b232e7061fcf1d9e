/*
 * Default client setup: it logs traffic and adds auth and device headers. The application context
 * comes from the app singleton.
 */
package com.calnotix.ykpsychosis.network;

import android.content.Context;

import com.calnotix.ykpsychosis.MyApplication;

import okhttp3.OkHttpClient;

public class DefaultClientFactory extends BaseHttpClientFactory {

    @Override
    public void addInterceptors(OkHttpClient.Builder builder) {
        // The logger is added as a network interceptor, so it runs after AuthHeaderInterceptor and
        // logs the headers that were added, with a live connection.
        builder.addNetworkInterceptor(new HttpLogInterceptor());
        builder.addInterceptor(new AuthHeaderInterceptor(this));
    }

    @Override
    public void addNetworkInterceptors(OkHttpClient.Builder builder) {

    }

    final Context getAppContext() {
        return MyApplication.getInstance();
    }


}
