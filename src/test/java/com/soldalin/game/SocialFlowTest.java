package com.soldalin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soldalin.game.app.App;
import com.soldalin.game.data.UserManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import gameserver.GameServer;

/**
 * Share and third-party login as the game and the user drive them: the bridge, ShareDialog or
 * LoginActivity, WeChat (played by the harness) or the QQ stand-in, and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialFlowTest {
    /**
     * A page share with an empty icon.
     */
    private static final String PAGE = "{\"url\":\"https://game.example/invite\",\"title\":\"Come play\",\"des\":\"A game\",\"icon\":\"\"}";
    private static final String SHARED = "window.AppNative.shareSuccessCallBack(true)";

    private AppHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new AppHarness(GameServer.DEFAULT_AD_CONFIG);
        harness.launch();
        // the user's consent starts the social platforms
        harness.call("requestPermission", "");
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /** The last request the app sent to WeChat, as the harness reported it; null if none. */
    private String weChatRequest() {
        // Only events starting with "START com.tencent.mm." count, and the last one wins, so after
        // several shares this is the latest request.
        String last = null;
        for (String event : harness.events) {
            if (event.startsWith("START com.tencent.mm.")) last = event;
        }
        return last;
    }

    @Test
    public void aSharedPageAndASharedPictureReachTheGame() throws Exception {
        harness.call("share", PAGE);
        harness.click("tvShareFriend");
        // The friend target sends scene 0; the timeline target below sends scene 1.
        assertTrue(weChatRequest().contains("_wxapi_sendmessagetowx_req_scene=0"));
        assertTrue(harness.js.contains(SHARED));
        assertTrue(harness.events.contains("TOAST 分享成功"));

        // a picture: the game uploads it, then shares its address with no title or text
        File picture = new File(App.getInstance().getCacheDir(), "picture.png");
        // The file goes into the app's cache directory so the app can read it by path.
        Files.write(picture.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEklEQVR4nGP438CAFWEXHbQSAKmzX8FBxi1QAAAAAElFTkSuQmCC"));
        harness.call("uploadFile", "{\"path\":\"" + picture + "\",\"url\":\"" + harness.server.getBaseUrl()
                + "upload\",\"token\":\"" + harness.server.getUploadToken() + "\"}");
        // The upload answers asynchronously, so the test waits for a callback carrying an http
        // address.
        assertTrue(harness.until(() -> harness.js.stream().anyMatch(line -> line.contains("uploadFileCallback('http"))));
        // The address is the text between the first pair of single quotes in the callback.
        String url = harness.js.stream().filter(line -> line.contains("uploadFileCallback('")).findFirst().get().split("'")[1];
        // Cleared so the success check below counts only the second share.
        harness.js.clear();
        harness.call("share", "{\"title\":\"\",\"des\":\"\",\"icon\":\"" + url + "\"}");
        harness.click("tvShareTimeline");
        // The image reaches WeChat as a content URI of the app's file provider, not as the
        // uploaded address.
        assertTrue(weChatRequest(), weChatRequest().contains("_wximageobject_imagePath=content://com.soldalin.mlpp.fileprovider/image_cache/"));
        assertTrue(weChatRequest().contains("_wxapi_sendmessagetowx_req_scene=1"));
        assertTrue(harness.js.contains(SHARED));
    }

    @Test
    public void aCancelledShareIsNotReportedAsShared() throws Exception {
        // the user closes the share targets: nothing goes to WeChat or to the game
        harness.call("share", PAGE);
        harness.click("tvShareCancel");
        assertFalse(harness.screenText().contains("[dialog]"));
        assertNull(weChatRequest());
        assertFalse(harness.js.stream().anyMatch(line -> line.contains("shareSuccessCallBack")));

        // the user backs out of WeChat at once
        harness.weChatShareAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;
        harness.call("share", PAGE);
        harness.click("tvShareFriend");
        assertTrue(harness.js.contains("window.AppNative.shareSuccessCallBack(false)"));
        assertTrue(harness.events.contains("TOAST 分享失败"));
    }

    @Test
    public void weChatAndQqLoginsReachTheServerAndTheGame() throws Exception {
        // Both logins run in one test, so the second one replaces the first.
        for (String button : new String[] {"ivLoginWx", "ivLoginQQ"}) {
            harness.call("loginNative", "");
            harness.click("cbAgreement");
            harness.click(button);
            // the stand-in server names a new third-party account by its login_type: wx_ for 4, qq_ for 5
            String account = UserManager.getInstance().getUserInfo().account;
            assertEquals(button.equals("ivLoginWx") ? "wx_" : "qq_", account.substring(0, 3));
            // The login callback must be the last JavaScript line sent.
            String callback = harness.js.get(harness.js.size() - 1);
            assertTrue(callback, callback.startsWith("window.AppNative.loginNativeCallback(true,") && callback.contains(account));
            // After either login, the login screens have closed back to the game.
            assertEquals(AppActivity.class, harness.top().getClass());
        }
    }
}
