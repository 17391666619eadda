/*
 * Starts the app through AppHarness under Robolectric and checks what the first screen shows,
 * before and after the game's bridge calls, both on a first launch with no ad config and on a
 * launch that finds a config cached by an earlier run. Each test gets a new harness built on the
 * default ad config file in setUp, and tearDown stops it so the next test starts from a fresh one.
 * The second test writes the preferences and cache first, then runs App.onCreate and only then
 * launches AppActivity, so startup sees that state.
 */
package com.soldalin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.Gson;
import com.norrovex.adbase.model.ADStratifiedModel;
import com.soldalin.game.app.AdKeys;
import com.soldalin.game.app.App;
import com.soldalin.game.util.PrefsStore;
import com.soldalin.mlpp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gameserver.GameServer;
import sdk.core.ad.util.CacheStore;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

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

        // A login call with an empty argument hides the launch image, and the bridge answers the
        // game with loginCallback.
        harness.call("login", "");
        assertEquals(View.GONE, activity.findViewById(R.id.ivLaunch).getVisibility());
        assertTrue(harness.js.contains("window.AppNative.loginCallback();"));

        // The back key does not close the activity; it is passed to the game as onBackPress, and
        // the game decides.
        harness.back();
        assertTrue(harness.js.contains("window.AppNative.onBackPress()"));
        assertFalse(activity.isFinishing());

        // Only the game's finishGame call, here with argument "1", makes the activity finish.
        harness.call("finishGame", "1");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLaunchAfterAnEarlierRunShowsTheSplashFromTheCachedConfig() throws Exception {
        // the earlier run: the privacy agreement, the ad config as the server gave it and its ad-close flag
        PrefsStore.getInstance().putBoolean("agreement", true);
        // With the agreement accepted, the ad-close flag false and a config in the cache, ads
        // count as on, unlike the first test where no config exists.
        PrefsStore.getInstance().putBoolean(AdKeys.AD_CLOSE_KEY, false);
        // The same JSON file the GameServer serves is parsed with Gson into the model and cached,
        // as if an earlier run had stored the server's answer.
        ADStratifiedModel adConfig = new Gson().fromJson(Files.readString(Paths.get(GameServer.DEFAULT_AD_CONFIG)), ADStratifiedModel.class);
        CacheStore.getInstance(App.getInstance()).put("stratified_ad_config", adConfig);
        // the new process: App starts, then AppActivity, before the game calls anything
        App.getInstance().onCreate();
        AppActivity activity = harness.launch();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.flSplash).getVisibility());
        // screenText lists visible texts quoted and indented by two spaces, so the splash ad's
        // text must appear as exactly this entry.
        assertTrue(harness.screenText().toString(), harness.screenText().contains("  \"CSJ splash\""));
        // The first JavaScript line the app sends, before the game calls anything, logs that the
        // splash ad was shown.
        assertTrue(harness.js.toString(), harness.js.get(0).startsWith("window.AppNative.setAliLog('showadsuc',")
                && harness.js.get(0).contains("adtype-splash"));

        // Three seconds of waiting let the splash run out, after which its container is hidden
        // again.
        harness.waitFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, activity.findViewById(R.id.flSplash).getVisibility());
    }
}
