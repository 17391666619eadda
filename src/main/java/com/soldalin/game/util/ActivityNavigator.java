/*
 * Static helpers that build explicit intents to start activities, with optional extras or for a
 * result. The shared intent() helper copies a non-null bundle into the intent. The class also
 * checks whether a fixed package is installed and opens a URL with whatever app handles it.
 */
package com.soldalin.game.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class ActivityNavigator {

    public static void start(Activity activity, Class<? extends Activity> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * bundle 作为 intent 的 extras，可以为 null
     */
    public static void startWithIntent(Activity activity, Class<? extends Activity> cls, Bundle bundle) {
        activity.startActivity(intent(activity, cls, bundle));
    }

    public static void startForResult(Activity activity, Class<? extends Activity> cls, Bundle bundle, int requestCode) {
        activity.startActivityForResult(intent(activity, cls, bundle), requestCode);
    }

    private static Intent intent(Activity activity, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            // Looking up the fixed package id throws NameNotFoundException when the package is
            // absent, and that becomes false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 用系统浏览器或能处理该链接的应用打开
     */
    public static void openUrl(Activity activity, String url) {
        try {
            // Any exception, such as no app being able to handle the URL, is only logged, so the
            // caller gets no signal that nothing opened.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
