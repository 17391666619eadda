// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which no registry serves.
package com.baidu.mobads.sdk.api;

import android.view.View;

/**
 * 信息流广告数据：注册的视图被点击时回调 onAdClick，展示后回调 onADExposed
 */
public class XAdNativeResponse implements NativeResponse {

    public void registerViewForInteraction(View view, AdInteractionListener listener) {
        view.setOnClickListener(v -> listener.onAdClick());
        view.post(listener::onADExposed);
    }
}
