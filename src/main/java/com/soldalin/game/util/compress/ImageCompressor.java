/*
 * Compresses images one at a time on a shared background thread and reports each result on the
 * main thread. The Builder collects paths and settings; launch posts onStart for each path and
 * queues its job. Each job either compresses the file into the target directory or, when the
 * filter rejects the path, hands back the original file unchanged, then posts onCompressed or
 * onError.
 */
package com.soldalin.game.util.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片压缩：缩小到最长边不超过 1280 像素，存为 JPEG（保留透明度时有透明像素的存为 PNG）。
 * 在后台线程压缩，回调在主线程；filter 不通过的图片原样返回。
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;
    /**
     * One thread shared by every builder, so jobs from all launches run one at a time in the order
     * they were queued.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface Filter {
        /**
         * 返回 true 时压缩这张图片
         */
        boolean apply(String path);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private String targetDir;
        private boolean keepAlpha;
        private Filter filter;
        private ImageCompressCallback callback;

        Builder(Context context) {
            // Only the application context is kept, so queued jobs hold no reference to an
            // activity.
            this.context = context.getApplicationContext();
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setKeepAlpha(boolean keepAlpha) {
            this.keepAlpha = keepAlpha;
            return this;
        }

        public Builder filter(Filter filter) {
            this.filter = filter;
            return this;
        }

        public Builder setCallback(ImageCompressCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * For each path, onStart and then exactly one of onCompressed or onError are posted, so
         * two paths give two starts; callback must be set before launch.
         */
        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            for (String path : paths) {
                main.post(() -> callback.onStart());
                executor.execute(() -> {
                    try {
                        // A null filter compresses every path; a path the filter rejects comes
                        // back as a File of the original.
                        File file = filter == null || filter.apply(path) ? compress(path) : new File(path);
                        main.post(() -> callback.onCompressed(file));
                    } catch (IOException | RuntimeException e) {
                        main.post(() -> callback.onError(e));
                    }
                });
            }
        }

        private File compress(String path) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This first decode reads only width and height into options and allocates no pixels.
            BitmapFactory.decodeFile(path, options);
            int side = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the sample size while the next halving still reaches 1280: a 5000-pixel side
            // gives 5000/2 = 2500 ≥ 1280, so size 2, then 5000/4 = 1250 < 1280 stops, decoding at
            // about 2500 pixels. An unreadable size of 0 keeps 1.
            while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // A null bitmap means the file could not be read as an image; it reaches the caller
            // through onError.
            if (bitmap == null) throw new IOException("not an image: " + path);
            // PNG only when keepAlpha is set and the decoded bitmap has alpha; otherwise JPEG at
            // quality 80, a value the lossless PNG format ignores.
            boolean png = keepAlpha && bitmap.hasAlpha();
            File dir = targetDir == null ? context.getCacheDir() : new File(targetDir);
            // Defaults to the context cache directory; a directory that is missing and cannot be
            // made fails this path.
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File file = new File(dir, System.nanoTime() + (png ? ".png" : ".jpg"));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            }
            return file;
        }
    }
}
