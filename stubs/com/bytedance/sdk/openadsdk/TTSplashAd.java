// Stand-in for the CSJ (Pangle) ad SDK, which no registry serves: not the vendor's code, only the
// members that CSJLoaderImpl calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Splash: once its view is attached it reports show and counts down SPLASH_MILLIS to time over; a
 * tap is a click and skips it
 */
public class TTSplashAd {

    public interface AdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final Runnable timeOver = () -> end(false);
    private AdInteractionListener listener;
    private View view;
    private boolean ended;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public View getSplashView() {
        if (view == null) {
            view = TTPlaceholder.view(context, "CSJ splash");
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The placeholder has no skip button, so one tap reports a click and then a skip;
            // after the ad has ended, a tap reports nothing.
            view.setOnClickListener(v -> {
                if (!ended && listener != null) {
                    listener.onAdClicked(v, TTPlaceholder.INTERACTION_TYPE);
                }
                end(true);
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    handler.post(() -> show(v));
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacks(timeOver);
                }
            });
        }
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The countdown is always a fixed SPLASH_MILLIS and starts only once the view is attached; a
     * detach cancels it, and a later attach starts a full countdown again.
     */
    private void show(View v) {
        if (ended || !v.isAttachedToWindow()) {
            return;
        }
        if (listener != null) {
            listener.onAdShow(v, TTPlaceholder.INTERACTION_TYPE);
        }
        handler.postDelayed(timeOver, TTPlaceholder.SPLASH_MILLIS);
    }

    private void end(boolean skipped) {
        if (ended) {
            return;
        }
        ended = true;
        handler.removeCallbacks(timeOver);
        if (listener == null) {
            return;
        }
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }
}
