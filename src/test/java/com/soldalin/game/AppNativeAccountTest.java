/*
 * Drives the app's JavaScript bridge under Robolectric through AppHarness, calling its jobs by
 * name and checking the JavaScript lines sent back, the recorded permission events, toasts, views
 * and the state held in UserManager and PrefsStore. Each test starts from a fresh harness and
 * activity with the user info and ad config cleared. The local server's ad config is read from a
 * per-test file, so tests can turn ads on or off between calls. The tests cover device info and
 * permissions, stored user data, banner, screen, video and native ads, loading and retrying the ad
 * config, the no-network path and malformed JSON.
 */
package com.soldalin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.google.gson.JsonSyntaxException;
import com.soldalin.game.app.App;
import com.soldalin.game.app.AppConstants;
import com.soldalin.game.data.UserApi;
import com.soldalin.game.data.UserManager;
import com.soldalin.game.util.PrefsStore;
import com.soldalin.game.util.UniqueIdProvider;
import com.soldalin.mlpp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The bridge's device, user, ad config and ad jobs, and the error paths they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppNativeAccountTest {

    /**
     * User JSON with empty token and cid and uuid u1; passing it to refreshUserInfo is what makes
     * the bridge fetch the ad config in the tests below.
     */
    private static final String USER = "{\"token\":\"\",\"uuid\":\"u1\",\"cid\":\"\"}";

    /**
     * Rewritten in setUp and handed to the harness by path, so changing it mid-test changes what
     * the next ad config request returns.
     */
    private final File adConfig = new File("target/ad-config-test.json");
    private AppHarness harness;
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        // Written before the harness is created, so the server's first request finds a config with
        // ad_close 0.
        writeAdConfig(0);
        harness = new AppHarness(adConfig.getPath());
        activity = harness.launch();
        // UserManager is a process-wide singleton, so user info and ad config left by an earlier
        // test are cleared here to keep them from leaking in.
        UserManager.getInstance().updateUserInfo(null);
        UserManager.getInstance().setAdConfig(null);
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /** The stand-in server reads its ad config file again on each request. */
    private void writeAdConfig(int adClose) throws Exception {
        // Copies the stub config and replaces only the exact text "ad_close": 0, so
        // writeAdConfig(1) yields "ad_close": 1 and every other field stays as in the stub.
        String config = new String(Files.readAllBytes(Paths.get("stubs/gameserver/ad-config.json")), "UTF-8");
        Files.write(adConfig.toPath(), config.replace("\"ad_close\": 0", "\"ad_close\": " + adClose).getBytes("UTF-8"));
    }

    /**
     * The newest JavaScript line the bridge sent; with none sent yet, get(-1) throws.
     */
    private String lastJs() {
        return harness.js.get(harness.js.size() - 1);
    }

    @Test
    public void permissionAndDeviceInfoReachTheGame() throws Exception {
        // requestPermissionLocal answers the game with setIMEI but does not record the agreement;
        // only requestPermission sets that flag.
        harness.call("requestPermissionLocal", "");
        assertTrue(harness.events.contains("PERMISSIONS allowed android.permission.READ_PHONE_STATE"));
        assertEquals("window.AppNative.setIMEI('{\"imei\":\"860000000000001\",\"mac\":\"\"}');", lastJs());
        assertFalse(PrefsStore.getInstance().getBoolean("agreement"));
        harness.call("requestPermission", "");
        assertTrue(PrefsStore.getInstance().getBoolean("agreement"));

        // The cid set here must appear in the device info JSON, together with the IMEI and the
        // adClose value from the default config.
        harness.call("setAppLogCid", "c42");
        harness.call("getDeviceId", "");
        String info = lastJs();
        assertTrue(info, info.startsWith("window.AppNative.getDeviceInfoCallback('" + UniqueIdProvider.getInstance().getUniqueId() + "','{"));
        assertTrue(info, info.contains("\"cid\":\"c42\"") && info.contains("\"imei\":\"860000000000001\"") && info.contains("\"adClose\":false"));
        // Called with no arguments, setIMEI resends the same IMEI line.
        harness.call("setIMEI");
        assertEquals("window.AppNative.setIMEI('{\"imei\":\"860000000000001\",\"mac\":\"\"}');", lastJs());
    }

    @Test
    public void aDeniedPermissionStillAnswersTheGameAndIsNotAskedForAgainWithinADay() throws Exception {
        // With the harness refusing permissions, the game is still answered with setIMEI.
        harness.permissionsAllowed = false;
        harness.call("requestPermissionLocal", "");
        assertTrue(harness.events.contains("PERMISSIONS denied android.permission.READ_PHONE_STATE"));
        assertTrue(lastJs(), lastJs().startsWith("window.AppNative.setIMEI("));

        // After a relaunch, asking again raises no second prompt (still only one PERMISSIONS
        // event), yet exactly one more JavaScript line is sent as the answer.
        harness.launch();
        int sent = harness.js.size();
        harness.call("requestPermissionLocal", "");
        assertEquals(1, harness.events.stream().filter(e -> e.startsWith("PERMISSIONS")).count());
        assertEquals(sent + 1, harness.js.size());
        assertTrue(lastJs(), lastJs().startsWith("window.AppNative.setIMEI("));
    }

    @Test
    public void userJobsStoreWhatTheGameHandsOver() throws Exception {
        // A stored total of 5 must be reset to 0 by setAppCidCallback with this re_attr payload.
        PrefsStore.getInstance().putString("ad_stats_total", "5");
        harness.call("setAppCidCallback", "{\"code\":0,\"data\":{\"re_attr\":1}}");
        assertEquals(0f, AdStats.getTotalValue(), 0f);

        // The domain passed in is not used: the stored host is the app's media URL, while the
        // token is kept as given.
        harness.call("setQiniuData", "{\"domain\":\"https://other.example/\",\"token\":\"t9\",\"expired\":1}");
        assertEquals(AppConstants.getMediaUrl(), UserManager.getInstance().getQiniuToken().host);
        assertEquals("t9", UserManager.getInstance().getQiniuToken().token);

        // checkSensitiveWord answers synchronously: false for plain text, true for a word on the
        // filter list.
        harness.call("checkSensitiveWord", "hello");
        assertEquals("window.AppNative.checkSensitiveWordCallback(false)", lastJs());
        harness.call("checkSensitiveWord", "你是傻逼");
        assertEquals("window.AppNative.checkSensitiveWordCallback(true)", lastJs());
    }

    @Test
    public void adJobsWithTheDefaultConfig() throws Exception {
        // before the config loads, a video is answered with an error
        harness.call("showVideoAD", "rv1");
        // Without a loaded config the video job answers at once with two falses; any further
        // arguments are not checked.
        assertTrue(lastJs(), lastJs().startsWith("window.AppNative.videoAdCallback(false, false"));

        // Loading the user pulls the default config, in which ads are on.
        harness.call("refreshUserInfo", USER);
        assertFalse((Boolean) harness.call("isADClose", ""));
        harness.call("showBannerAD", "{\"show\":true}");
        // Showing the banner reports the value 120 to the game and makes rlBanner visible; hiding
        // it is then checked on the activity's own view.
        assertTrue(harness.js.contains("window.AppNative.bannerAdCallback(120);"));
        assertTrue(harness.find("rlBanner").isShown());
        harness.call("showBannerAD", "{\"show\":false}");
        assertFalse(activity.findViewById(R.id.rlBanner).isShown());

        harness.call("showScreenAD", "s1");
        // The screen ad is reported to the game through setAliLog with the default ad group, the
        // CSJ pid and the interaction type.
        assertTrue(lastJs(), lastJs().startsWith("window.AppNative.setAliLog('showadsuc','adg-default pid-CSJ adtype-interaction"));
        // Four seconds pass between steps so the timed ad callbacks can run: the video first
        // reports a successful load, then the reward callback with both flags true.
        harness.waitFor(Duration.ofSeconds(4));
        harness.call("showVideoAD", "rv1");
        assertEquals("window.AppNative.videoAdLoadSuccessCallback(true, '');", lastJs());
        harness.waitFor(Duration.ofSeconds(4));
        assertEquals("window.AppNative.videoAdCallback(true, true);", lastJs());

        // The native ad dialog is built from the title bar and right button JSON and shown as
        // rlDialogAd.
        harness.call("showNativeAds", "{\"titleBar\":{\"title\":\"Box\"},\"rightButton\":{\"text\":\"Open\",\"clickClose\":true,\"extraData\":\"clickRight\"}}");
        assertTrue(harness.find("rlDialogAd").isShown());
        harness.call("closeNativeAdsDialog", "");
        // Closing the dialog answers handleShowNativeAd with an empty string and hides rlDialogAd.
        assertEquals("window.AppNative.handleShowNativeAd('');", lastJs());
        assertFalse(activity.findViewById(R.id.rlDialogAd).isShown());

        // a VIP user gets no screen ad
        harness.call("refreshUserInfo", "{\"uuid\":\"u1\",\"is_vip\":1}");
        // For a VIP user the screen ad sends no JavaScript line at all.
        int sent = harness.js.size();
        harness.call("showScreenAD", "s1");
        assertEquals(sent, harness.js.size());
    }

    @Test
    public void adConfigLoadsOncePerProcessAndARefusalIsTriedAgain() throws Exception {
        // A JSON array where an object is expected counts as a refused config: the user still
        // loads, but no ad config is kept.
        Files.write(adConfig.toPath(), "[]".getBytes());
        harness.call("refreshUserInfo", USER);
        assertEquals("u1", UserManager.getInstance().getUserInfo().uuid);
        assertNull(UserManager.getInstance().getAdConfig());

        // Because nothing was stored, the next refreshUserInfo fetches again, and this time
        // ad_close 1 is kept.
        writeAdConfig(1);
        harness.call("refreshUserInfo", USER);
        assertTrue((Boolean) harness.call("isADClose", ""));
        assertEquals(1, UserManager.getInstance().getAdConfig().adClose);
        // ads are off: the reward comes at once
        harness.call("showVideoAD", "rv1");
        assertEquals("window.AppNative.videoAdCallback(true, true);", lastJs());

        // Once a config is stored it is not fetched again in this process, so setting the file
        // back to 0 leaves ads closed.
        writeAdConfig(0);
        harness.call("refreshUserInfo", USER);
        assertTrue((Boolean) harness.call("isADClose", ""));
    }

    @Test
    public void withoutNetworkRequestsStopAndTheQQGroupIsNotOpened() throws Exception {
        // With no active network, the bridge's requests fail with the no-network string instead of
        // reaching the server.
        shadowOf(App.getInstance().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        String noNetwork = App.getInstance().getString(R.string.error_no_network);

        harness.call("refreshUserInfo", USER);
        assertNull(UserManager.getInstance().getAdConfig());
        Throwable[] error = new Throwable[1];
        // Calling UserApi directly exposes the error message itself; the one-slot array lets the
        // lambda record it.
        UserApi.getAdConfig("", "u1", "").subscribe(r -> { }, e -> error[0] = e);
        assertTrue(harness.until(() -> error[0] != null));
        assertEquals(noNetwork, error[0].getMessage());

        // The QQ group job shows the same toast and starts no mqqopensdkapi intent.
        harness.call("launchJoinQQGroup", "k1");
        assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
        assertFalse(String.valueOf(harness.events), harness.events.stream().anyMatch(e -> e.contains("mqqopensdkapi")));
    }

    @Test
    public void brokenJsonIsAnsweredAsEachJobDoes() throws Exception {
        String broken = "{\"url\":";
        // These six jobs swallow the parse error: no user is stored, no server request is made and
        // nothing is sent to the game.
        for (String job : new String[] {"refreshUserInfo", "setAppCidCallback", "copyShearPlate", "showBannerAD", "showNativeAds", "appRequest"}) {
            harness.call(job, broken);
        }
        assertNull(UserManager.getInstance().getUserInfo());
        assertTrue(harness.server.getGameRequests().isEmpty());
        assertTrue(String.valueOf(harness.js), harness.js.isEmpty());
        // setWallPaper reports its failure only as a toast, which may come on a later loop, hence
        // until.
        harness.call("setWallPaper", broken);
        assertTrue(harness.until(() -> "设置壁纸失败".equals(ShadowToast.getTextOfLatestToast())));

        // these parse on the game's call and throw back to it
        for (String job : new String[] {"launchWeb", "setQiniuData", "uploadFile"}) {
            // harness.call reaches the job reflectively, so an exception thrown by the job arrives
            // wrapped in InvocationTargetException; reaching the AssertionError means the job did
            // not throw.
            try {
                harness.call(job, broken);
                throw new AssertionError(job);
            } catch (InvocationTargetException e) {
                assertTrue(job, e.getCause() instanceof JsonSyntaxException);
            }
        }
        // empty data is answered
        harness.call("saveGif", "");
        assertEquals("window.AppNative.saveGifCallback('','gif data parsing error');", lastJs());
        harness.call("saveFile", "");
        assertEquals("window.AppNative.saveFileCallBack(false)", lastJs());
        // A valid request that names a missing file ends in an upload callback with no URL.
        harness.call("uploadFile", "{\"path\":\"/no/such/file\",\"url\":\"" + harness.server.getBaseUrl() + "upload\"}");
        assertTrue(harness.until(() -> lastJs().equals("window.AppNative.uploadFileCallback();")));
    }
}
