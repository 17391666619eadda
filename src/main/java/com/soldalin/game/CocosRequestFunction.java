/*
 * Adapts AppNative.postCocosRequest to an RxJava Function. The value coming down the chain is
 * passed along with the request and JSON captured at construction, and the return value of the
 * post becomes the next value.
 */
package com.soldalin.game;

import com.soldalin.game.model.CocosRequest;

import io.reactivex.functions.Function;

/**
 * 在 io 线程以表单方式提交游戏的请求（AppNative.appRequest）
 */
public class CocosRequestFunction implements Function<String, String> {

    private final CocosRequest request;
    private final String json;

    public CocosRequestFunction(CocosRequest request, String json) {
        this.request = request;
        this.json = json;
    }

    @Override
    public String apply(String result) throws Exception {
        return AppNative.postCocosRequest(request, json, result);
    }
}
