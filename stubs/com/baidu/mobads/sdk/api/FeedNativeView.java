// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which no registry serves.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.TextView;

/**
 * 信息流广告视图：显示占位广告
 */
public class FeedNativeView extends TextView {

    public FeedNativeView(Context context) {
        super(context);
    }

    /**
     * This stub ignores the response; the Baidu view shows that ad's content.
     */
    public void setAdData(XAdNativeResponse response) {
        Placeholder.style(this, "BD feed");
    }
}
