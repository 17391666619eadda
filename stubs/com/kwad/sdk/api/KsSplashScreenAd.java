// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves: only what KSLoaderImpl calls.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A splash: once its view shows it counts down and ends; a tap is a click and skips it
 */
public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ended;

    KsSplashScreenAd() {
    }

    /**
     * Each call builds a new view, but ended belongs to the ad, so once the ad has ended or been
     * tapped, a later view never starts. The stub never calls onAdShowError or the download tips
     * callbacks.
     */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = KsAdSDK.placeholder(context, "KS splash");
        Runnable timeOver = () -> {
            ended = true;
            listener.onAdShowEnd();
        };
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!ended) {
                    handler.post(listener::onAdShowStart);
                    handler.postDelayed(timeOver, KsAdSDK.PLAY_MILLIS);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(timeOver);
            }
        });
        // The placeholder has no skip button, so a tap reports a click followed by a skip.
        view.setOnClickListener(v -> {
            if (!ended) {
                ended = true;
                handler.removeCallbacks(timeOver);
                listener.onAdClicked();
                listener.onSkippedAd();
            }
        });
        return view;
    }
}
