// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: the placeholder views, full-screen overlays and main-thread timing its ads share.
package com.qq.e.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

public final class PlaceholderAd {

    /** GDT placeholders are blue with white text */
    public static final int COLOR = 0xFF1565C0;
    /** How long a splash counts down and a full-screen ad plays */
    public static final long DURATION_MS = 3000;
    /** Answer to a load with an empty position id */
    public static final int ERROR_EMPTY_POS_ID = 4001;

    private static String pendingWord;
    private static Consumer<Boolean> pendingClosed;

    /**
     * Runs on the main thread after delayMs, as the SDK's callbacks do
     */
    public static Handler post(Runnable task, long delayMs) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(task, delayMs);
        return handler;
    }

    /**
     * The error for an empty position id, else null
     */
    public static AdError checkPosId(String posId) {
        return TextUtils.isEmpty(posId) ? new AdError(ERROR_EMPTY_POS_ID, "position id is empty") : null;
    }

    public static TextView view(Context context, String word) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(COLOR);
        return view;
    }

    /**
     * Shows a full-screen ad over the activity (or, given no activity, in FullScreenAdActivity) for
     * DURATION_MS; closed gets true when it ran to its end and false when a tap ended it earlier
     */
    public static void showOverlay(Context context, String word, Consumer<Boolean> closed) {
        if (!(context instanceof Activity)) {
            pendingWord = word;
            pendingClosed = closed;
            context.startActivity(new Intent(context, FullScreenAdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        TextView view = view(context, word);
        boolean[] done = {false};
        Runnable close = () -> {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        };
        Handler timer = post(() -> {
            done[0] = true;
            close.run();
            closed.accept(true);
        }, DURATION_MS);
        view.setOnClickListener(v -> {
            if (!done[0]) {
                done[0] = true;
                timer.removeCallbacksAndMessages(null);
                close.run();
                closed.accept(false);
            }
        });
        ((Activity) context).addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static void showPending(Activity activity) {
        Consumer<Boolean> closed = pendingClosed;
        pendingClosed = null;
        if (closed == null) {
            activity.finish();
            return;
        }
        showOverlay(activity, pendingWord, playedToEnd -> {
            activity.finish();
            closed.accept(playedToEnd);
        });
    }
}
