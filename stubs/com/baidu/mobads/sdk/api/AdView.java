// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which no registry serves: a banner view
// that shows a solid placeholder. Own code, written from BDLoaderImpl's calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import org.json.JSONObject;

/**
 * 横幅广告视图：设置 listener 时请求广告，主线程回调 onAdReady，此时可见再回调 onAdShow；点击回调 onAdClick
 */
public class AdView extends RelativeLayout {

    private final String adPlaceId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdViewListener listener;
    private boolean destroyed;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
        handler.post(this::onResponse);
    }

    private void onResponse() {
        if (destroyed || listener == null) {
            return;
        }
        if (TextUtils.isEmpty(adPlaceId)) {
            listener.onAdFailed(Placeholder.ERROR_MSG);
            return;
        }
        View ad = Placeholder.create(getContext(), "BD banner");
        ad.setOnClickListener(v -> listener.onAdClick(new JSONObject()));
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onAdReady(this);
        if (isShown()) {
            listener.onAdShow(new JSONObject());
        }
    }

    /** 销毁：清掉广告内容，不再回调 */
    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
