/*
 * Parses the JSON, decodes its base64 image and sets it as the system wallpaper on an IO thread,
 * then toasts success or failure on the main thread.
 */
package com.soldalin.game.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.Gson;
import com.soldalin.game.model.Base64Model;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 设置壁纸：json 是 Base64Model，base64 是图片（可带 data:image/...;base64, 前缀）
 */
public class WallpaperUtil {

    public static void setWallpaper(Activity activity, String json) {
        Observable.fromCallable(() -> {
            String base64 = new Gson().fromJson(json, Base64Model.class).base64;
            // Keeps only the text after the first comma, so "data:image/png;base64,AAAA" becomes
            // "AAAA"; with no comma indexOf gives -1 and the whole string is decoded.
            byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // BitmapFactory returns null for bytes it cannot decode; throwing sends that case,
            // like any parse error, to the failure toast.
            if (bitmap == null) throw new IOException("wallpaper decoding error");
            WallpaperManager.getInstance(activity).setBitmap(bitmap);
            return true;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> ToastUtil.show("设置壁纸成功"), e -> ToastUtil.show("设置壁纸失败"));
    }
}
