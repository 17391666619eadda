/*
 * Downloads a URL with one shared OkHttpClient on an io thread and streams the body into dst with
 * FileUtil.copy. It emits the absolute path on the main thread, or "" for a non-success status or
 * a missing body; thrown errors go to the subscriber's error path instead.
 */
package com.soldalin.game.util;

import android.content.Context;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载图片到文件：在 io 线程下载，主线程收到保存的路径（失败时为空串）
 */
public class ImageDownloader {

    private static final OkHttpClient client = new OkHttpClient();

    public static Observable<String> download(Context context, String url, File dst) {
        return Observable.fromCallable(() -> {
            // try-with-resources closes the response, and with it the body, on every exit.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return "";
                }
                FileUtil.copy(response.body().byteStream(), dst);
                return dst.getAbsolutePath();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
