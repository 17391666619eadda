// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which no registry serves.
package com.baidu.mobads.sdk.api;

/**
 * SDK 可读取的权限开关（占位 SDK 只记录）
 */
public final class MobadsPermissionSettings {

    private static boolean readDeviceId;
    private static boolean location;
    private static boolean storage;
    private static boolean appList;

    public static void setPermissionReadDeviceID(boolean allow) {
        readDeviceId = allow;
    }

    public static void setPermissionLocation(boolean allow) {
        location = allow;
    }

    public static void setPermissionStorage(boolean allow) {
        storage = allow;
    }

    public static void setPermissionAppList(boolean allow) {
        appList = allow;
    }
}
