/*
 * Builds a Retrofit instance from a subclass's client and base URL. It uses Gson for JSON bodies
 * and the RxJava call adapter, so service methods can return Observables.
 */
package com.calnotix.ykpsychosis.network;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseRetrofitFactory {

    private Gson gson;

    /**
     * Each call builds a new Retrofit. While gson is null the converter uses a default Gson,
     * otherwise it uses that instance.
     */
    public Retrofit createRetrofit() {
        if (gson == null) {
            return new Retrofit.Builder()
                    .client(createClient())
                    .baseUrl(baseUrl2())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        } else
            return new Retrofit.Builder()
                    .client(createClient())
                    .baseUrl(baseUrl2())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
    }

    /**
     * Retrofit rejects a base URL that doesn't end in '/', so implementations must return one that
     * does.
     */
    public abstract String baseUrl2();

    public abstract OkHttpClient createClient();
}
