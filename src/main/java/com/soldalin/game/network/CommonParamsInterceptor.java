/*
 * Adds a fixed set of parameters, plus those a per-request callback puts into a fresh copy, to
 * every request. A POST whose body is absent, a form or empty has its form rebuilt with the
 * parameters appended. Every other request, including a POST with a non-form body, gets them as
 * query parameters instead. In both paths a value the request already carries wins, and null
 * values are skipped.
 */
package com.soldalin.game.network;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 公共参数：POST 请求加到表单里，其他请求加到 url 上
 */
public class CommonParamsInterceptor implements Interceptor {

    private final Map<String, String> params;
    private final Consumer<Map<String, String>> dynamicParams;

    private CommonParamsInterceptor(Builder builder) {
        // Holds the Builder's own map rather than a copy, so addParam calls on that Builder after
        // build also reach this interceptor.
        params = builder.params;
        dynamicParams = builder.dynamicParams;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        // A new map per request keeps the callback's changes out of the shared params and keeps
        // insertion order.
        Map<String, String> all = new LinkedHashMap<>(params);
        if (dynamicParams != null) {
            dynamicParams.accept(all);
        }
        Request request = chain.request();
        RequestBody body = request.body();
        if ("POST".equals(request.method()) && (body == null || body instanceof FormBody || body.contentLength() == 0)) {
            FormBody.Builder form = new FormBody.Builder();
            if (body instanceof FormBody) {
                FormBody old = (FormBody) body;
                for (int i = 0; i < old.size(); i++) {
                    form.addEncoded(old.encodedName(i), old.encodedValue(i));
                    // Removing by decoded name lets the request's own field win: form a=1 with
                    // params a=2 and b=3 sends a=1&b=3.
                    all.remove(old.name(i));
                }
            }
            for (Map.Entry<String, String> e : all.entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            return chain.proceed(request.newBuilder().post(form.build()).build());
        }
        HttpUrl.Builder url = request.url().newBuilder();
        for (Map.Entry<String, String> e : all.entrySet()) {
            // A key already in the query is left as it is, so a URL with page=2 plus the param
            // page=1 keeps page=2.
            if (e.getValue() != null && request.url().queryParameter(e.getKey()) == null) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }

    public static class Builder {
        private final Map<String, String> params = new LinkedHashMap<>();
        private Consumer<Map<String, String>> dynamicParams;

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * 每次请求时调用，用来放 token 这类会变的参数
         */
        public Builder addDynamicParams(Consumer<Map<String, String>> dynamicParams) {
            // Only one callback is kept, and a second call replaces the first.
            this.dynamicParams = dynamicParams;
            return this;
        }

        public CommonParamsInterceptor build() {
            return new CommonParamsInterceptor(this);
        }
    }
}
