package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Cocos engine's activity (the engine is not rebuilt here): its content is a plain
 * view where the game's GL view would be, and the GL thread is the app's main thread.
 */
public class Cocos2dxActivity extends Activity {

    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        TextView gameView = new TextView(this);
        gameView.setText("Cocos game");
        gameView.setTextColor(Color.WHITE);
        gameView.setGravity(Gravity.CENTER);
        gameView.setBackgroundColor(Color.rgb(40, 44, 52));
        mFrameLayout.addView(gameView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(mFrameLayout);
    }

    public void runOnGLThread(Runnable runnable) {
        // Main thread here; the engine queues it on its GL thread.
        runOnUiThread(runnable);
    }
}
