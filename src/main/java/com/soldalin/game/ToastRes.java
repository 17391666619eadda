/*
 * Maps a game toast key to a string resource id by looking the key up as a resource name in the
 * app package.
 */
package com.soldalin.game;

import android.text.TextUtils;

import com.soldalin.game.app.App;

/**
 * 游戏的提示 key 对应的字符串资源：key 就是资源名（如 error_no_network）
 */
public class ToastRes {

    /**
     * 没有这个资源时返回 -1
     */
    public static int getResId(String key) {
        if (TextUtils.isEmpty(key)) return -1;
        App app = App.getInstance();
        // getIdentifier returns 0 when no resource matches; that result, like an empty key,
        // becomes -1.
        int id = app.getResources().getIdentifier(key, "string", app.getPackageName());
        return id == 0 ? -1 : id;
    }
}
