// Stand-in for the CSJ (Pangle) ad SDK, which no registry serves: not the vendor's code, only the
// members that CSJLoaderImpl calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Express ad (banner, dialog, interaction pop): render() answers with the placeholder view and its
 * size; the view reports show when it is attached to a window and click when tapped
 */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private static final int ERROR_DESTROYED = 40010;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String word;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private View view;
    private View popup;
    private boolean destroyed;

    TTNativeExpressAd(Context context, String word, float width, float height) {
        this.context = context;
        this.word = word;
        this.width = width;
        this.height = height;
    }

    /** A placeholder has one picture, so there is nothing to rotate */
    public void setSlideIntervalTime(int intervalMillis) {
    }

    /** The placeholder has no dislike button, so the callback is never asked */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * No ad content is fetched or drawn here: the placeholder always renders unless the ad was
     * destroyed.
     */
    public void render() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (destroyed) {
                listener.onRenderFail(null, "ad is destroyed", ERROR_DESTROYED);
                return;
            }
            listener.onRenderSuccess(view(), width, height);
        });
    }

    /**
     * Shows the rendered ad as a pop over the activity; a tap beside it closes the pop
     */
    public void showInteractionExpressAd(Activity activity) {
        if (destroyed || view == null) {
            return;
        }
        FrameLayout frame = new FrameLayout(activity);
        frame.setBackgroundColor(Color.argb(160, 0, 0, 0));
        frame.setOnClickListener(v -> TTPlaceholder.detach(frame));
        TTPlaceholder.detach(view);
        frame.addView(view, new FrameLayout.LayoutParams(size(width), size(height), Gravity.CENTER));
        activity.addContentView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        popup = frame;
    }

    /** A destroyed ad lets go of its listener and leaves the screen */
    public void destroy() {
        destroyed = true;
        listener = null;
        TTPlaceholder.detach(view);
        TTPlaceholder.detach(popup);
    }

    private View view() {
        if (view == null) {
            view = TTPlaceholder.view(context, word);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size(height)));
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, TTPlaceholder.INTERACTION_TYPE);
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdShow(v, TTPlaceholder.INTERACTION_TYPE);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    private int size(float dp) {
        return dp > 0 ? TTPlaceholder.dp(context, dp) : ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
