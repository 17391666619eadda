package com.norrovex.socialcore.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.norrovex.socialcore.SocialPlatform;
import com.norrovex.socialcore.StringRes;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Small helpers shared by the platforms.
 */
public class PlatformUtils {

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Builds the platform through its public no-arg constructor; null when that fails.
     */
    public static SocialPlatform newInstance(Class<? extends SocialPlatform> platformClass) {
        try {
            // Only a public no-arg constructor works; any exception, including one thrown inside
            // the constructor, is logged and gives null.
            return platformClass.getConstructor().newInstance();
        } catch (Exception e) {
            Logger.error("cannot create " + platformClass + ": " + e);
            return null;
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Filtering is on; the source bitmap is not recycled here.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * JPEG bytes of the bitmap; recycle frees the bitmap afterwards.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90 of 100; any transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // Recycling comes after compress, which still needs the pixels.
        if (recycle) bitmap.recycle();
        return out.toByteArray();
    }

    /**
     * From Android 7 another app reads this app's files only through a content URI.
     */
    public static boolean needsFileProvider() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Content URI of the file under the share_fileProvider authority, readable by the given package.
     */
    public static String getFileProviderPath(Context context, String grantPackage, String path) {
        // The authority is the share_fileProvider string, and the path has to lie in a folder that
        // provider exposes.
        Uri uri = FileProvider.getUriForFile(context, context.getString(StringRes.share_fileProvider), new File(path));
        // Only the named package gets read access to the URI.
        context.grantUriPermission(grantPackage, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }
}
