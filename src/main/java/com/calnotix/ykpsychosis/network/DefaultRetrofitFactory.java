/*
 * Builds Retrofit against AppConfig.baseUrl. It reuses the single OkHttpClient from
 * HttpClientHolder, so new Retrofit instances share one connection pool.
 */
package com.calnotix.ykpsychosis.network;

import com.calnotix.ykpsychosis.config.AppConfig;

import okhttp3.OkHttpClient;

public class DefaultRetrofitFactory extends BaseRetrofitFactory {

    public DefaultRetrofitFactory() {
    }

    @Override
    public OkHttpClient createClient() {
        return HttpClientHolder.getClient();
    }

    @Override
    public String baseUrl2() {
        return AppConfig.baseUrl;
    }

}
