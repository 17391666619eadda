// Stand-in for the CSJ (Pangle) ad SDK, which no registry serves: not the vendor's code. Helpers of
// the stand-in: the placeholder view that every CSJ ad shows, and the full-screen video overlay.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class TTPlaceholder {

    /** CSJ's placeholder colour (dark teal), white text on it */
    static final int COLOR = 0xFF00695C;
    /** Interaction type passed with show and click callbacks */
    static final int INTERACTION_TYPE = 1;
    /** Error answered for an empty position id or app id */
    static final int ERROR_EMPTY_ID = 40006;
    static final long SPLASH_MILLIS = 3000L;
    static final long VIDEO_MILLIS = 3000L;

    /**
     * A full-screen video's steps: shown, then completed (played to its end) or skipped (tapped),
     * then closed
     */
    interface Playback {

        void onShown();

        void onCompleted();

        void onSkipped();

        void onClosed();
    }

    private TTPlaceholder() {
    }

    static boolean isEmpty(String id) {
        return id == null || id.isEmpty();
    }

    static TextView view(Context context, String word) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(COLOR);
        return view;
    }

    static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Plays a video as a full-screen overlay over the activity: it ends after VIDEO_MILLIS, a tap
     * before that skips it; either way the overlay is removed and the playback closed
     */
    static void play(Activity activity, String word, Playback playback) {
        Handler handler = new Handler(Looper.getMainLooper());
        TextView overlay = view(activity, word);
        Runnable complete = () -> {
            playback.onCompleted();
            close(overlay, playback);
        };
        overlay.setOnClickListener(v -> {
            handler.removeCallbacks(complete);
            playback.onSkipped();
            close(overlay, playback);
        });
        activity.addContentView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(playback::onShown);
        handler.postDelayed(complete, VIDEO_MILLIS);
    }

    private static void close(View overlay, Playback playback) {
        overlay.setOnClickListener(null);
        detach(overlay);
        playback.onClosed();
    }

    static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
