/*
 * Template for building an OkHttpClient. createClient gets a builder, lets subclasses add
 * application and network interceptors, applies optional extra configuration and builds the
 * client.
 */
package com.calnotix.ykpsychosis.network;

import okhttp3.OkHttpClient;

public abstract class BaseHttpClientFactory {

    public static long maxRetries = 3;
    public static long retryDelay = 1;

    /**
     * Order matters: interceptors run in the order they were added, and configure runs last so it
     * can change anything set before it.
     */
    public OkHttpClient createClient(){
        OkHttpClient.Builder builder = newBuilder();
        addInterceptors(builder);
        addNetworkInterceptors(builder);
        configure(builder);
        return builder.build();
    }



    /**
     * Returns a builder taken from a newly made default client, so each factory starts from
     * default settings.
     */
    public OkHttpClient.Builder newBuilder(){
        OkHttpClient okHttpClient = new OkHttpClient();
        if(okHttpClient == null){
            throw new IllegalArgumentException("使用基类需要配置okHttpClient");
        }
        return okHttpClient.newBuilder();
    }


    public abstract void addInterceptors(OkHttpClient.Builder builder);

    public abstract void addNetworkInterceptors(OkHttpClient.Builder builder);

    public void configure(OkHttpClient.Builder builder){
        //do nothing
    }
}
