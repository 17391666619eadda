// Stand-in for the Baidu Mobile Stats SDK (not served by any registry): d(Context) starts the
// stats session; here it only logs that the session was started.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class r {

    public static void d(Context context) {
        Log.i("BaiduStat", "stats started for " + context.getPackageName());
    }
}
