package com.soldalin.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soldalin.game.AppActivity;
import com.soldalin.game.SettingActivity;
import com.soldalin.game.data.UserManager;
import com.soldalin.game.model.QiniuToken;
import com.soldalin.game.model.UserInfo;
import com.soldalin.game.network.ApiClient;
import com.soldalin.game.ui.album.GalleryPickActivity;
import com.soldalin.game.ui.login.AccountManagerActivity;
import com.soldalin.game.ui.login.ChangeNicknameActivity;
import com.soldalin.game.ui.login.LoginActivity;
import com.soldalin.game.ui.login.LoginOffActivity;
import com.soldalin.mlpp.R;

import gameserver.GameServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings, account and profile screens against the stand-in game server, with a registered
 * user; what the game receives is the JS that the Cocos stand-in prints.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private final ByteArrayOutputStream js = new ByteArrayOutputStream();
    private GameServer server;
    private PrintStream stdout;
    private AppActivity game;
    /** The intent of the screen that {@link #next} built last. */
    private Intent started;

    @Before
    public void setUp() throws Exception {
        server = new GameServer(GameServer.DEFAULT_AD_CONFIG);
        server.start(0);
        System.setProperty("mlpp.api.url", server.getBaseUrl());
        Object user = ApiClient.createDefault().accountRegister("imei-1", "player1", "secret1").blockingFirst().data;
        UserManager.getInstance().updateUserInfo(new Gson().fromJson(new Gson().toJsonTree(user), UserInfo.class));
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        stdout = System.out;
        System.setOut(new PrintStream(js, true));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        System.clearProperty("mlpp.api.url");
        server.stop();
    }

    @Test
    public void settingsOpensAccountManagerPersonalInfoAndAnAccountChange() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        setting.findViewById(R.id.tvAccountManager).performClick();
        assertEquals(AccountManagerActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.tvPersonalInfo).performClick();
        assertEquals(PersonalInfoActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.tvChangeAccount).performClick();
        Intent login = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isChangeAccount", false));
    }

    @Test
    public void aNewNicknameIsSavedShownAndSentToTheGame() throws Exception {
        PersonalInfoActivity personal = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        personal.findViewById(R.id.tvNickname).performClick();
        ChangeNicknameActivity nickname = next(personal, ChangeNicknameActivity.class, 16);
        assertEquals("player1", ((EditText) nickname.findViewById(R.id.etAccount)).getText().toString());

        ((EditText) nickname.findViewById(R.id.etAccount)).setText(" 画画的人 ");
        nickname.findViewById(R.id.tvModify).performClick();
        waitUntil(nickname::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(nickname).getResultCode());
        assertEquals("画画的人", UserManager.getInstance().getUserInfo().nickname);
        assertTrue(js.toString(), js.toString().contains("window.AppNative.refreshUserInfoCallBack('")
                && js.toString().contains("\"nickname\":\"画画的人\""));
        shadowOf(personal).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals("画画的人", ((TextView) personal.findViewById(R.id.tvNickname)).getText().toString());
    }

    @Test
    public void aNicknameWithASensitiveWordIsRefusedAndNotSent() throws Exception {
        ChangeNicknameActivity nickname = Robolectric.buildActivity(ChangeNicknameActivity.class).setup().get();

        ((EditText) nickname.findViewById(R.id.etAccount)).setText("Fuck123");
        nickname.findViewById(R.id.tvModify).performClick();
        idle();

        assertEquals("昵称包含敏感词汇", ShadowToast.getTextOfLatestToast());
        assertFalse(nickname.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("player1", UserManager.getInstance().getUserInfo().nickname);
        assertFalse(js.toString(), js.toString().contains("refreshUserInfoCallBack"));
    }

    @Test
    public void aPickedImageIsCroppedUploadedAndBecomesTheAvatar() throws Exception {
        QiniuToken token = new QiniuToken();
        token.host = server.getBaseUrl() + "upload/";
        token.token = server.getUploadToken();
        UserManager.getInstance().setQiniuToken(token);
        File photo = new File(game.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PersonalInfoActivity personal = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();

        personal.findViewById(R.id.rlPersonal).performClick();
        GalleryPickActivity pick = next(personal, GalleryPickActivity.class, 69);
        // the system picker's part: answer its pick intent with the image file
        ShadowActivity.IntentForResult system = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals("image/*", system.intent.getType());
        shadowOf(pick).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> js.toString().contains("refreshUserInfoCallBack"));

        String avatar = UserManager.getInstance().getUserInfo().avatar;
        assertTrue(avatar, avatar.startsWith(token.host));
        assertTrue(js.toString(), js.toString().contains(avatar));
        assertEquals(personal.getString(R.string.modify_succeed), ShadowToast.getTextOfLatestToast());
        byte[] uploaded = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute().body().bytes();
        Bitmap image = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals(512, image.getWidth());
        assertEquals(512, image.getHeight());
    }

    @Test
    public void logOffAfterConfirmClearsTheUserTellsTheGameAndClosesAccountManager() throws Exception {
        AccountManagerActivity manager = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        manager.findViewById(R.id.tvMoreClick).performClick();
        LoginOffActivity logOff = next(manager, LoginOffActivity.class, 17);

        logOff.findViewById(R.id.tvLoginOff).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertFalse(js.toString().contains("loginOff"));
        confirm.findViewById(R.id.tvDialogConfirm).performClick();
        waitUntil(logOff::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(logOff).getResultCode());
        assertNull(UserManager.getInstance().getUserInfo());
        assertTrue(js.toString(), js.toString().contains("window.AppNative.loginOff();"));
        shadowOf(manager).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(manager.isFinishing());
    }

    @Test
    public void feedbackIsReportedOnTheGameLogChannelAndAnEmptyOneIsRefused() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText message = feedback.findViewById(R.id.etMessage);

        message.setText("   ");
        feedback.findViewById(R.id.tvSubmit).performClick();
        idle();
        assertEquals(feedback.getString(R.string.tip_feedback), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        message.setText(" 画笔太细 ");
        ((EditText) feedback.findViewById(R.id.etPhone)).setText("13800000000");
        feedback.findViewById(R.id.tvSubmit).performClick();
        idle();
        assertEquals(feedback.getString(R.string.feedback_submit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        assertTrue(js.toString(), js.toString().contains(
                "window.AppNative.setAliLog('feedback','content|画笔太细|contact|13800000000|source|FeedbackActivity',false);"));
    }

    /** The screen that from started for result, built from its intent. */
    private <T extends Activity> T next(Activity from, Class<T> cls, int requestCode) {
        ShadowActivity.IntentForResult forResult = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(requestCode, forResult.requestCode);
        started = forResult.intent;
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /** Requests run on io threads and answer on the main looper, which is paused. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
