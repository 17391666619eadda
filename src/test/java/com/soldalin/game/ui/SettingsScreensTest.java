/*
 * Drives the settings, profile, account and feedback screens through AppHarness, each test
 * starting from AppActivity with player1 registered on the GameServer and handed to the app
 * through refreshUserInfo. Screens are opened by bridge calls and then clicks on view ids, each
 * looked up on whatever screen is on top at that moment. Outcomes are checked through the latest
 * toast, the activity on top, UserManager's user and the JavaScript lines in harness.js that go
 * back to the game. The helpers settings and changePassword hold the click paths, and jsArgument
 * turns a callback's quoted argument back into the text the game would read, so it can be parsed
 * as JSON.
 */
package com.soldalin.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soldalin.game.AppActivity;
import com.soldalin.game.AppHarness;
import com.soldalin.game.data.UserManager;
import com.soldalin.game.model.UserInfo;
import com.soldalin.game.network.ApiClient;
import com.soldalin.game.ui.login.AccountManagerActivity;
import com.soldalin.game.ui.login.ChangeNicknameActivity;
import com.soldalin.game.ui.login.ChangePasswordActivity;
import com.soldalin.mlpp.R;

import gameserver.GameServer;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings, account and profile screens as the game opens them, for a registered user, against
 * the stand-in game server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private AppHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new AppHarness(GameServer.DEFAULT_AD_CONFIG);
        harness.launch();
        // The account is registered through ApiClient, outside the screens, and its returned data
        // is passed to the app as the game would pass it, so the app holds that account's token.
        Object user = ApiClient.createDefault().accountRegister("imei-1", "player1", "secret1").blockingFirst().data;
        harness.call("refreshUserInfo", new Gson().toJson(user));
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /** The game's settings screen, then these entries clicked in turn. */
    private void settings(String... entries) throws Exception {
        // Each entry is clicked on the screen the previous click opened, so the list is the
        // navigation path and its order matters.
        harness.call("setting", "");
        for (String entry : entries) {
            harness.click(entry);
        }
    }

    private String js() {
        return String.join("\n", harness.js);
    }

    @Test
    public void aNicknameTooLongOrWithASensitiveWordIsRefusedAndANewOneSavedShownAndSent() throws Exception {
        settings("tvPersonalInfo", "tvNickname");
        assertEquals("player1", ((EditText) harness.find("etAccount")).getText().toString());

        // Thirteen characters are refused as too long by the screen itself.
        harness.type("etAccount", "一二三四五六七八九十一二三");
        harness.click("tvModify");
        assertEquals(harness.top().getString(R.string.input_nickname_too_long), ShadowToast.getTextOfLatestToast());

        // A sensitive word is refused with a toast: the screen stays, no dialog is shown, the
        // stored nickname is unchanged and the game hears nothing.
        harness.type("etAccount", "Fuck123");
        harness.click("tvModify");
        assertEquals("昵称包含敏感词汇", ShadowToast.getTextOfLatestToast());
        assertTrue(harness.top() instanceof ChangeNicknameActivity);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("player1", UserManager.getInstance().getUserInfo().nickname);
        assertFalse(js(), js().contains("refreshUserInfoCallBack"));

        // The surrounding spaces are trimmed before saving, and a saved name returns to
        // PersonalInfoActivity, shows there and is sent to the game as the user's JSON.
        harness.type("etAccount", " 画画的人 ");
        harness.click("tvModify");
        assertTrue(harness.top() instanceof PersonalInfoActivity);
        assertEquals("画画的人", ((TextView) harness.find("tvNickname")).getText().toString());
        assertEquals("画画的人", UserManager.getInstance().getUserInfo().nickname);
        assertTrue(js(), js().contains("window.AppNative.refreshUserInfoCallBack('") && js().contains("\"nickname\":\"画画的人\""));

        // a name with quotes reaches the game as the same JSON
        harness.js.clear();
        // The nickname row on PersonalInfoActivity reopens the edit screen for a second change.
        harness.click("tvNickname");
        harness.type("etAccount", "小\"画\"家");
        harness.click("tvModify");
        assertEquals("小\"画\"家", new Gson().fromJson(jsArgument(harness.js.stream()
                .filter(line -> line.contains("refreshUserInfoCallBack")).findFirst().get()), UserInfo.class).nickname);
    }

    /** The text a JavaScript engine reads from the single-quoted argument of this line. */
    private static String jsArgument(String line) {
        // The literal is the text between the first "('" and the last "')"; a bare single quote
        // inside would end the JavaScript string early, so any one fails the test.
        String literal = line.substring(line.indexOf("('") + 2, line.lastIndexOf("')"));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            assertFalse(line, c == '\'');
            if (c == '\\' && literal.charAt(++i) == 'u') {
                text.append((char) Integer.parseInt(literal.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                text.append(literal.charAt(i));
            }
        }
        return text.toString();
    }

    @Test
    public void aPickedImageIsCroppedUploadedAndBecomesTheAvatar() throws Exception {
        // The empty domain and the GameServer's upload token set where the avatar upload goes and
        // the token it carries.
        harness.call("setQiniuData", "{\"domain\":\"\",\"token\":\"" + harness.server.getUploadToken() + "\"}");
        File photo = new File(harness.top().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The photo is 800 by 600, not square, so a 512 by 512 result shows that it was both
            // cropped and scaled.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        settings("tvPersonalInfo", "rlPersonal");
        // The profile row asks for an image with a result; peek looks at that request without
        // taking it, so pick can still answer it.
        assertEquals("image/*", shadowOf(harness.top()).peekNextStartedActivityForResult().intent.getType());
        // pick answers the pending request with this file, and the crop, upload, user update and
        // toast all follow from that one step.
        harness.pick(photo.getPath());

        String avatar = UserManager.getInstance().getUserInfo().avatar;
        assertTrue(avatar, avatar.startsWith(harness.server.getBaseUrl() + "upload/"));
        assertTrue(js(), js().contains("refreshUserInfoCallBack") && js().contains(avatar));
        assertEquals(harness.top().getString(R.string.modify_succeed), ShadowToast.getTextOfLatestToast());
        // The avatar is downloaded from the server's address, so the size checked is that of the
        // image the server actually stored.
        byte[] uploaded = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute().body().bytes();
        Bitmap image = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals(512, image.getWidth());
        assertEquals(512, image.getHeight());
    }

    @Test
    public void logOffAfterConfirmClearsTheUserTellsTheGameAndClosesAccountManagerAndSettings() throws Exception {
        // Log-off first asks for confirmation, and until it is confirmed nothing goes to the game.
        settings("tvAccountManager", "tvMoreClick", "tvLoginOff");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(js().contains("loginOff"));

        // Confirming clears the user, tells the game loginOff and closes the account manager and
        // settings, leaving AppActivity on top.
        harness.click("tvDialogConfirm");
        assertTrue(harness.top() instanceof AppActivity);
        assertNull(UserManager.getInstance().getUserInfo());
        assertTrue(js(), js().contains("window.AppNative.loginOff();"));
    }

    @Test
    public void feedbackIsReportedOnTheGameLogChannelAndAnEmptyOneIsRefused() throws Exception {
        harness.call("launchFeedback", "");
        // A message of only spaces counts as empty: the feedback tip is shown and the screen
        // stays.
        harness.type("etMessage", "   ");
        harness.click("tvSubmit");
        assertEquals(harness.top().getString(R.string.tip_feedback), ShadowToast.getTextOfLatestToast());
        assertTrue(harness.top() instanceof FeedbackActivity);

        // The message is trimmed and sent with the phone to the game's log channel as key|value
        // pairs plus the source screen, and the screen then closes back to AppActivity.
        harness.type("etMessage", " 画笔太细 ");
        harness.type("etPhone", "13800000000");
        harness.click("tvSubmit");
        assertEquals(harness.top().getString(R.string.feedback_submit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(harness.top() instanceof AppActivity);
        assertTrue(js(), harness.js.contains(
                "window.AppNative.setAliLog('feedback','content|画笔太细|contact|13800000000|source|FeedbackActivity',false);"));
    }

    /** The password change screen, opened from the account manager, with this password and confirmation sent. */
    private void changePassword(String password, String confirmation) throws Exception {
        settings("tvAccountManager", "tvChangePwd");
        // The account field shows the logged-in account and cannot be edited.
        assertFalse(harness.find("etAccount").isEnabled());
        assertEquals("player1", ((EditText) harness.find("etAccount")).getText().toString());
        harness.type("etPassword", password);
        harness.type("etConfirmPwd", confirmation);
        harness.click("tvModify");
    }

    @Test
    public void theNewPasswordLogsTheAccountInAndTheServerMessageIsShown() throws Exception {
        changePassword("secret2", "secret2");

        assertTrue(harness.top() instanceof AccountManagerActivity);
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password returns code 0, which shows the server really changed
        // it.
        assertEquals(0, ApiClient.createDefault().login("player1", "secret2", null, 3, "imei-1").blockingFirst().code);
    }

    @Test
    public void aMismatchedOrRefusedPasswordChangeShowsWhyAndKeepsTheScreen() throws Exception {
        // another login gives the account a new token, so the app's one is refused
        ApiClient.createDefault().login("player1", "secret1", null, 3, "imei-1").blockingFirst();

        // Mismatched fields are refused on the screen, before any request.
        changePassword("secret2", "secret3");
        assertEquals(harness.top().getString(R.string.input_password_mismatch), ShadowToast.getTextOfLatestToast());

        // With matching fields the request is sent, the server's refusal of the old token is shown
        // as its own text, the screen stays, and the old password still logs in with code 0.
        harness.type("etConfirmPwd", "secret2");
        harness.click("tvModify");
        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());
        assertTrue(harness.top() instanceof ChangePasswordActivity);
        assertEquals(0, ApiClient.createDefault().login("player1", "secret1", null, 3, "imei-1").blockingFirst().code);
    }
}
