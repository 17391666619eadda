// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves: only what KSLoaderImpl calls.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * SDK entry: init, the load manager, and the placeholder ads' shared view and playback
 */
public class KsAdSDK {

    /** How long a splash counts down and a full-screen video plays, in milliseconds */
    static final long PLAY_MILLIS = 3000;
    /** The Kuaishou placeholder colour, white text reads on it */
    private static final int COLOR = 0xFFBF360C;

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    /**
     * This stub only logs when debug is set; the real SDK initialises itself on this call.
     */
    public static void init(Context context, SdkConfig config) {
        if (config.debug) {
            Log.d("KsAdSDK", "init appId = " + config.appId + ", stand-in " + getSDKVersion());
        }
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /**
     * A fixed text here, not a real SDK version.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }

    /**
     * A solid view naming the vendor and the ad type
     */
    static TextView placeholder(Context context, String word) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(COLOR);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Shows a full-screen overlay on the activity that "plays" for PLAY_MILLIS; a tap before the end
     * skips it. started runs once it shows, finished (true = played to its end) once it has closed.
     */
    static void playFullScreen(Activity activity, String word, Runnable started, Consumer<Boolean> finished) {
        Handler handler = new Handler(Looper.getMainLooper());
        TextView view = placeholder(activity, word);
        Runnable end = () -> {
            view.setOnClickListener(null);
            ((ViewGroup) view.getParent()).removeView(view);
            finished.accept(true);
        };
        view.setOnClickListener(v -> {
            handler.removeCallbacks(end);
            view.setOnClickListener(null);
            ((ViewGroup) view.getParent()).removeView(view);
            finished.accept(false);
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(started);
        handler.postDelayed(end, PLAY_MILLIS);
    }
}
