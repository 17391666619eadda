// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: keeps the app id.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {

    private static String appId;

    /**
     * This stub only stores the id, while the SDK also initializes itself here.
     */
    public static void init(Context context, String id) {
        appId = id;
    }
}
