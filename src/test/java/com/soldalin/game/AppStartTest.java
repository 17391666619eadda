package com.soldalin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.soldalin.game.app.App;
import com.soldalin.mlpp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private AppHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new AppHarness(GameServer.DEFAULT_AD_CONFIG);
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    @Test
    public void appStartsOverTheGameAndBackGoesThroughTheBridge() throws Exception {
        AppActivity activity = harness.launch();

        assertSame(App.getInstance(), RuntimeEnvironment.getApplication());
        assertSame(activity, harness.top());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivLaunch).getVisibility());
        // no ad config yet: ads count as off, so the splash container is hidden; the debug button stays gone
        assertEquals(View.GONE, activity.findViewById(R.id.flSplash).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.testBtnNative).getVisibility());

        harness.call("login", "");
        assertEquals(View.GONE, activity.findViewById(R.id.ivLaunch).getVisibility());
        assertTrue(harness.js.contains("window.AppNative.loginCallback();"));

        harness.back();
        assertTrue(harness.js.contains("window.AppNative.onBackPress()"));
        assertFalse(activity.isFinishing());

        harness.call("finishGame", "1");
        assertTrue(activity.isFinishing());
    }
}
