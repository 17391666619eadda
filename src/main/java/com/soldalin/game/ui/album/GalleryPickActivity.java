/*
 * Lets the user pick one image and returns it as a PNG file path. onCreate launches a content
 * picker once, and onActivityResult hands decoding, the optional crop and writing to a background
 * thread. The UI thread then posts a GalleryEvent with the caller's extra data and finishes. Any
 * failure, cancel or missing URI finishes without posting.
 */
package com.soldalin.game.ui.album;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.norrovex.xl_gallery.album.crop.CropConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

import sdk.core.gallery.ui.album.picker.ImagePicker;

/**
 * 选择图片：用系统的图片选择器选一张，按 CropConfig 裁剪缩放后存到缓存目录，
 * 以 GalleryEvent（带调用方的 extraData）发出，然后关闭。
 */
public class GalleryPickActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the activity was recreated after the picker was launched.
        // Launching again would open a second picker, and the pending result still arrives in
        // onActivityResult.
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            // When no app handles GET_CONTENT, the MediaStore pick intent is tried with the same
            // request code.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        Uri uri = data.getData();
        String extraData = getIntent().getStringExtra(ImagePicker.EXTRA_DATA);
        // This may be null, in which case save keeps the decoded image size.
        CropConfig cropConfig = (CropConfig) getIntent().getSerializableExtra(ImagePicker.EXTRA_CROP_CONFIG);
        // 解码和写文件不在主线程
        new Thread(() -> {
            String path = null;
            try {
                path = save(uri, cropConfig);
            } catch (IOException | RuntimeException e) {
                Log.e("GalleryPick", "pick failed: " + uri, e);
            }
            String picked = path;
            runOnUiThread(() -> {
                if (picked != null) {
                    EventBus.getDefault().post(new GalleryEvent(extraData, Collections.singletonList(picked)));
                    // Without a path no result is set, so the caller gets the default cancelled
                    // result.
                    setResult(RESULT_OK);
                }
                finish();
            });
        }).start();
    }

    private String save(Uri uri, CropConfig cropConfig) throws IOException {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IOException("not an image");
        // Both output sizes must be positive, which also keeps crop from dividing by zero.
        if (cropConfig != null && cropConfig.enableCrop && cropConfig.outputWidth > 0 && cropConfig.outputHeight > 0) {
            bitmap = crop(bitmap, cropConfig);
        }
        File dir = new File(getCacheDir(), "gallery");
        dir.mkdirs();
        File file = new File(dir, "pick_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * fixedAspect 时先从中间裁出输出的宽高比，再缩放到 outputWidth x outputHeight
     */
    private static Bitmap crop(Bitmap source, CropConfig config) {
        int width = source.getWidth();
        int height = source.getHeight();
        int x = 0;
        int y = 0;
        if (config.fixedAspect) {
            // The long products avoid int overflow. For a 1000x500 source and 300x300 output,
            // 300000 > 150000, so width becomes 500 and x becomes 250, cutting 500x500 from the
            // middle.
            if ((long) width * config.outputHeight > (long) height * config.outputWidth) {
                width = height * config.outputWidth / config.outputHeight;
                x = (source.getWidth() - width) / 2;
            } else {
                // Otherwise the source is relatively taller: a 400x1000 source for 200x100 output
                // gives height 200 and y 400.
                height = width * config.outputHeight / config.outputWidth;
                y = (source.getHeight() - height) / 2;
            }
        }
        Bitmap cut = Bitmap.createBitmap(source, x, y, width, height);
        // Without fixedAspect the whole image is scaled to the output size, so its aspect ratio
        // can change.
        return Bitmap.createScaledBitmap(cut, config.outputWidth, config.outputHeight, true);
    }
}
