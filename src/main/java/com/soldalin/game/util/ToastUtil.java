/*
 * Shows short toasts on the application context from a string, a string resource or an error's
 * message.
 */
package com.soldalin.game.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.soldalin.game.app.App;
import com.soldalin.game.network.exception.ErrorThrowable;

/**
 * Toast 提示
 */
public class ToastUtil {

    public static void show(String msg) {
        // Null or empty text shows nothing, so an error whose message is null also shows nothing.
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(App.getInstance().getString(resId));
    }

    public static void showError(ErrorThrowable e) {
        if (e != null) show(e.getMessage());
    }
}
