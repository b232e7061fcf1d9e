/*
 * Logs each request's URL, connection and headers before sending it. After the response it logs
 * the URL, body text, elapsed time and headers.
 */
package com.calnotix.ykpsychosis.network;

import com.calnotix.ykpsychosis.util.CommonUtils;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 日志拦截器
 */
public class HttpLogInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();


        // nanoTime gives elapsed time: a difference of 2,500,000 ns divided by 1e6 prints as
        // 2.5ms.
        long t1 = System.nanoTime();
        CommonUtils.logError("Http Log --->", String.format(Locale.CHINA, "发送请求 %s on %s%n%s",
                request.url(), chain.connection(), request.headers()));

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();
        // peekBody copies at most 1 MiB without consuming the real body, so callers can still read
        // it in full. Longer bodies show up cut short in the log.
        ResponseBody peekBody = response.peekBody(1024 * 1024);
        CommonUtils.logError("Http Log --->", String.format(Locale.CHINA, "接收响应: [%s] %n返回json:【%s】 %.1fms%n%s",
                response.request().url(), peekBody.string(), (t2 - t1) / 1e6d, response.headers()));

        return response;
    }
}
