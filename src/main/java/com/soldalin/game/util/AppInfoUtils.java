/*
 * Reads this app's package data through the App singleton and falls back to fixed values when the
 * lookup fails: epoch zero for the publish time and 1 for the version code. It also checks the
 * debuggable flag, maps null to an empty string and puts plain text on the clipboard.
 */
package com.soldalin.game.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.soldalin.game.app.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用信息
 */
public class AppInfoUtils {

    private static PackageInfo packageInfo() {
        try {
            App app = App.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 本版本的安装（发布）时间
     */
    public static String getPublishTime() {
        PackageInfo info = packageInfo();
        // Uses lastUpdateTime, the time of the last install or update. With no package info the
        // time is 0, which formats as the start of the epoch in the device time zone.
        long time = info == null ? 0 : info.lastUpdateTime;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 1 : info.versionCode;
    }

    public static boolean isDebugBuild(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // A null clipboard service skips the copy; the clip label is null.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
