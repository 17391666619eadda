/*
 * Returns the Settings.Secure ANDROID_ID string read through the given context's content resolver.
 */
package com.soldalin.game.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceUtil {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
