/*
 * Lazily creates one process-wide OkHttpClient from DefaultClientFactory.
 */
package com.calnotix.ykpsychosis.network;

import okhttp3.OkHttpClient;

public class HttpClientHolder {


    private HttpClientHolder() {

    }

    /**
     * volatile so that threads taking the unlocked fast path see a fully built client.
     */
    private static volatile OkHttpClient client = null;

    public static OkHttpClient getClient() {
        if (client == null) {
            // The second null check inside the lock stops two threads that raced past the first
            // check from each building a client.
            synchronized (HttpClientHolder.class) {
                if (client == null) {
                    client = new DefaultClientFactory().createClient();
                }
            }
        }
        return client;
    }

}
