/*
 * Drives the bridge's navigation jobs through AppHarness: opening web pages, app screens and
 * outside apps, posting a game request, and small jobs that act on the game's view. Checks read
 * the top activity and its intent, START entries among the recorded events, the JavaScript lines
 * sent back, toasts, and an EventBus subscription in this class that captures the input state.
 */
package com.soldalin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.soldalin.game.app.AppConstants;
import com.soldalin.game.data.MainThreadExecutor;
import com.soldalin.game.model.WebData;
import com.soldalin.game.model.event.InputStateEvent;
import com.soldalin.game.ui.FeedbackActivity;
import com.soldalin.game.ui.login.LoginActivity;
import com.soldalin.game.ui.web.WebActivity;
import com.soldalin.mlpp.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Map;

import gameserver.GameServer;

/**
 * The bridge's jobs that open screens, pages and other apps, and the small ones that act on the game's view.
 */
@RunWith(RobolectricTestRunner.class)
public class AppNativeNavigationTest {

    private AppHarness harness;
    private AppActivity activity;
    /**
     * Set by onInputState while this test object is registered on the EventBus.
     */
    private InputStateEvent inputState;

    @Before
    public void setUp() throws Exception {
        harness = new AppHarness(GameServer.DEFAULT_AD_CONFIG);
        activity = harness.launch();
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Counts exact matches, so the tests can tell whether a callback was sent once or more than
     * once.
     */
    private long count(String line) {
        return harness.js.stream().filter(line::equals).count();
    }

    /**
     * Removes every non-START entry from the shared events list, changing it for later checks,
     * then returns the newest entry or an empty string.
     */
    private String lastStart() {
        harness.events.removeIf(e -> !e.startsWith("START"));
        return harness.events.isEmpty() ? "" : harness.events.get(harness.events.size() - 1);
    }

    @Test
    public void webPagesOpenAndTheGameHearsOnceWhenItsViewIsBack() throws Exception {
        // The terms URL passed in is replaced by AppConstants.TERMS_URL, and launchWebCallback(1)
        // is sent only on going back, once per page.
        harness.call("launchWeb", "{\"url\":\"https://x.example/termsOfService.html\",\"showTitle\":true,\"showBack\":true}");
        WebData data = (WebData) harness.top().getIntent().getSerializableExtra("web_data");
        assertEquals(AppConstants.TERMS_URL, data.getUrl());
        assertTrue(harness.find("tvWebTitle").isShown());
        assertEquals(0, count("window.AppNative.launchWebCallback(1);"));
        harness.back();
        assertEquals(1, count("window.AppNative.launchWebCallback(1);"));

        // launchWebMethod takes its flags as separate strings; with these values tvWebBack is
        // gone.
        harness.call("launchWebMethod", "https://x.example/page.html", "false", "true", "false");
        assertTrue(harness.top() instanceof WebActivity);
        assertEquals(View.GONE, harness.top().findViewById(R.id.tvWebBack).getVisibility());
        harness.back();
        assertEquals(2, count("window.AppNative.launchWebCallback(1);"));
    }

    @Test
    public void screensAndOtherAppsOpen() throws Exception {
        harness.call("setting", "");
        assertTrue(harness.top() instanceof SettingActivity);
        harness.back();
        harness.call("launchFeedback", "");
        assertTrue(harness.top() instanceof FeedbackActivity);
        harness.back();
        harness.call("loginNative", "");
        assertTrue(harness.top() instanceof LoginActivity);
        harness.back();
        assertTrue(harness.top() instanceof AppActivity);

        harness.call("skipUrl", "https://example.com/a");
        assertEquals("START action=android.intent.action.VIEW data=https://example.com/a", lastStart());
        harness.call("launchAppStore", "");
        assertEquals("START action=android.intent.action.VIEW data=market://details?id=com.soldalin.mlpp", lastStart());
        // Opening the store also logs click5star to the game through setAliLog.
        assertTrue(harness.js.contains("window.AppNative.setAliLog('click5star','status:success',false);"));
        harness.call("launchJoinQQGroup", "k123");
        // The key ends the QQ group URL in URL-encoded form: k123 becomes %26k%3Dk123.
        assertTrue(lastStart(), lastStart().startsWith("START data=mqqopensdkapi://bizAgent/qm/qr?url=") && lastStart().endsWith("%26k%3Dk123"));
    }

    @Test
    public void appRequestPostsTheGamesFormAndDataHandleRunsWhatIsPending() throws Exception {
        // The JSON is URL-encoded before the call, and the server must receive params as a form
        // map with the space in "x y" intact.
        String json = "{\"url\":\"" + harness.server.getBaseUrl() + "game/request\",\"params\":{\"a\":\"1\",\"b\":\"x y\"}}";
        harness.call("appRequest", URLEncoder.encode(json, "UTF-8"));
        assertTrue(harness.until(() -> harness.server.getGameRequests().size() == 1));
        assertEquals(Map.of("a", "1", "b", "x y"), harness.server.getGameRequests().get(0));

        // the game pulls a pending task before the main thread gets to it; it still runs once
        int[] runs = new int[1];
        // runs[0] counts executions: it is 1 after dataHandle and must still be 1 after the main
        // looper settles.
        MainThreadExecutor.getInstance().execute(() -> runs[0]++);
        AppNative.dataHandle();
        assertEquals(1, runs[0]);
        harness.settle();
        assertEquals(1, runs[0]);
    }

    @Subscribe
    public void onInputState(InputStateEvent event) {
        inputState = event;
    }

    @Test
    public void toastsInputStateAndLaunchImage() throws Exception {
        // A known key such as share_fail is shown as its resource text; other text is shown as
        // given.
        harness.call("toast", "share_fail");
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        harness.call("toast", "plain words");
        assertEquals("plain words", ShadowToast.getTextOfLatestToast());

        // The event is delivered before the call returns, since the fields are read only after
        // unregistering.
        EventBus.getDefault().register(this);
        harness.call("showInputState", "1", "abc");
        EventBus.getDefault().unregister(this);
        assertEquals(1, inputState.action);
        assertEquals("abc", inputState.code);

        // The launch image is visible until the game hides it with setLaunchImgGone.
        assertTrue(activity.findViewById(R.id.ivLaunch).isShown());
        harness.call("setLaunchImgGone", "");
        assertFalse(activity.findViewById(R.id.ivLaunch).isShown());
    }
}
