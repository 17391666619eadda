/*
 * Uploads one local file. On subscription it reads the whole file into memory, posts its Base64
 * text with an UpToken authorization header, and parses the JSON reply into QiniuOkhttpData. When
 * the key is non-empty it sets the event's uploadUrl and emits that same event object. Reading,
 * the blocking HTTP call and parsing all run on whatever scheduler the caller subscribes on. A
 * read, network or parse failure, or an empty key, ends the Observable with an error.
 */
package com.soldalin.game.data;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.soldalin.game.model.QiniuOkhttpData;
import com.soldalin.game.model.event.UploadProgressEvent;

import java.io.File;
import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSource;
import okio.Okio;

/**
 * 上传文件：文件内容的 base64 文本 POST 到上传凭证的 host（头 "Authorization: UpToken token"），
 * 返回 {key, hash}；文件地址是 host + key
 */
public class UploadApi {

    public static Observable<UploadProgressEvent> uploadFile(String host, String token, String localPath, UploadProgressEvent event) {
        return Observable.fromCallable(() -> {
            byte[] data;
            try (BufferedSource source = Okio.buffer(Okio.source(new File(localPath)))) {
                data = source.readByteArray();
            }
            Request request = new Request.Builder().url(host)
                    .addHeader("Content-Type", "application/octet-stream")
                    .addHeader("Authorization", "UpToken " + token)
                    .post(RequestBody.create(null, Base64.encodeToString(data, Base64.DEFAULT)))
                    .build();
            String text;
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                text = response.body().string();
            }
            QiniuOkhttpData result = new Gson().fromJson(text, QiniuOkhttpData.class);
            // An empty body parses to null; both that and a missing key become an IOException that
            // carries the raw reply text.
            if (result == null || TextUtils.isEmpty(result.key)) {
                throw new IOException("upload failed: " + text);
            }
            // The URL is a plain concatenation, so host must end where the key begins, for example
            // with a trailing slash.
            event.uploadUrl = host + result.key;
            return event;
        });
    }
}
