// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: a splash placeholder that fills the container and counts down PlaceholderAd.DURATION_MS
// before it is dismissed. A tap is a click and skips it; while the system property
// gdt.stub.download.infoUrl is set, the splash is a download ad: a tap first asks the download
// confirm listener, with that url as the app-info url, and the splash ends on the answer.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.PlaceholderAd;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

public class SplashAD {

    private static final long TICK_MS = 1000;

    private final String posId;
    private final SplashADListener listener;
    private DownloadConfirmListener downloadConfirmListener;
    private ViewGroup container;
    private View view;
    private Handler timer;
    private long remainingMs = PlaceholderAd.DURATION_MS;

    /**
     * This stub ignores fetchDelay, which the SDK uses as the longest wait for an ad.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        this.container = container;
        PlaceholderAd.post(() -> {
            AdError error = PlaceholderAd.checkPosId(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            view = PlaceholderAd.view(container.getContext(), "GDT splash");
            view.setOnClickListener(v -> click());
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            timer = PlaceholderAd.post(this::tick, 0);
        }, 0);
    }

    private void tick() {
        if (remainingMs <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(remainingMs);
        remainingMs -= TICK_MS;
        timer.postDelayed(this::tick, TICK_MS);
    }

    private void click() {
        timer.removeCallbacksAndMessages(null);
        listener.onADClicked();
        String infoUrl = System.getProperty("gdt.stub.download.infoUrl");
        if (infoUrl == null || downloadConfirmListener == null) {
            dismiss();
            return;
        }
        downloadConfirmListener.onDownloadConfirm((Activity) container.getContext(), 0, infoUrl, new DownloadConfirmCallBack() {
            @Override
            public void onConfirm() {
                dismiss();
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        });
    }

    private void dismiss() {
        if (view.getParent() != null) {
            container.removeView(view);
            listener.onADDismissed();
        }
    }
}
