/*
 * Saves images into an mlpp folder under the public Pictures directory. saveDir creates the folder
 * if needed, createSaveFile names a timestamped jpg there, and saveImage copies a file on an io
 * thread. copy is also used by ImageDownloader, and saveDir by GifUtil.
 */
package com.soldalin.game.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 文件保存
 */
public class FileUtil {

    public enum DirEnum {
        IMAGE_CACHE
    }

    public interface SaveCallback {
        void onResult(boolean success);
    }

    /**
     * 相册目录 Pictures/mlpp
     */
    static File saveDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mlpp");
        // Runs on every use so the folder exists before any file is written; if the folder already
        // exists, mkdirs just returns false.
        dir.mkdirs();
        return dir;
    }

    public static File createSaveFile() {
        return new File(saveDir(), "mlpp_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 在 io 线程把图片 src 复制到 dst，在主线程回调结果
     */
    public static void saveImage(String src, String dst, SaveCallback callback) {
        Observable.fromCallable(() -> {
            copy(new FileInputStream(src), new File(dst));
            return true;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResult, e -> callback.onResult(false));
    }

    /**
     * 写入 dst 并关闭 in
     */
    static void copy(InputStream in, File dst) throws IOException {
        // try-with-resources closes both streams even when a read or write throws, so the caller
        // hands over ownership of in.
        try (InputStream input = in; OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
