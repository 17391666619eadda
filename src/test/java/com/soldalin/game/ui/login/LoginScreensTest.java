package com.soldalin.game.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.soldalin.game.AppActivity;
import com.soldalin.game.AppNative;
import com.soldalin.game.app.App;
import com.soldalin.game.data.UserManager;
import com.soldalin.game.network.ApiClient;
import com.soldalin.game.ui.dialog.CommonDialog;
import com.soldalin.mlpp.R;

import gameserver.GameServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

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
 * The login screens against the stand-in game server; the game's callbacks are the JS lines that
 * the Cocos stand-in prints.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    private final ByteArrayOutputStream js = new ByteArrayOutputStream();
    private GameServer server;
    private PrintStream stdout;
    private AppActivity game;

    @Before
    public void setUp() throws Exception {
        server = new GameServer(GameServer.DEFAULT_AD_CONFIG);
        server.start(0);
        System.setProperty("mlpp.api.url", server.getBaseUrl());
        UserManager.getInstance().updateUserInfo(null);
        // the server registers an account only with a device id
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(App.getInstance().getSystemService(TelephonyManager.class)).setDeviceId("imei-1");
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
    public void accountLoginReportsToTheGameAndClosesTheLoginScreens() throws Exception {
        ApiClient.createDefault().accountRegister("imei-1", "player1", "secret1").blockingFirst();
        AppNative.loginNative("");
        idle();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity())
                .setup().get();
        ((CheckBox) login.findViewById(R.id.cbAgreement)).setChecked(true);
        login.findViewById(R.id.tvAccount).performClick();
        LoginAccountActivity account = next(login, LoginAccountActivity.class, 257);

        type(account, "player1", "secret1");
        account.findViewById(R.id.tvLogin).performClick();
        waitUntil(account::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
        assertEquals("player1", UserManager.getInstance().getUserInfo().account);
        assertTrue(js.toString(), js.toString().contains("window.AppNative.loginNativeCallback(true,'")
                && js.toString().contains("player1"));
        login.onActivityResult(257, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registrationFromTheAccountScreenEndsTheWholeFlowAsAnAccountChange() throws Exception {
        Intent change = new Intent(game, LoginActivity.class).putExtras(LoginActivity.build(true));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, change).setup().get();
        ((CheckBox) login.findViewById(R.id.cbAgreement)).setChecked(true);
        login.findViewById(R.id.tvAccount).performClick();
        LoginAccountActivity account = next(login, LoginAccountActivity.class, 257);
        account.findViewById(R.id.btnRegister).performClick();
        RegisterActivity register = next(account, RegisterActivity.class, 257);

        type(register, "player2", "secret2");
        register.findViewById(R.id.tvRegister).performClick();
        waitUntil(register::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("player2", UserManager.getInstance().getUserInfo().account);
        assertTrue(js.toString(), js.toString().contains("window.AppNative.changeUserNativeCallback('"));
        assertFalse(js.toString().contains("loginNativeCallback"));
        account.onActivityResult(257, Activity.RESULT_OK, null);
        login.onActivityResult(257, Activity.RESULT_OK, null);
        assertTrue(account.isFinishing() && login.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServerErrorAndTellsTheGameNothing() throws Exception {
        ApiClient.createDefault().accountRegister("imei-1", "player1", "secret1").blockingFirst();
        LoginAccountActivity account = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();

        type(account, "player1", "wrong-secret");
        account.findViewById(R.id.tvLogin).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(account.isFinishing());
        assertNull(UserManager.getInstance().getUserInfo());
        assertFalse(js.toString(), js.toString().contains("NativeCallback"));
    }

    @Test
    public void anUncheckedAgreementStopsLoginUntilTheDialogTicksIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.ivLoginWx).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog && dialog.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());

        dialog.findViewById(R.id.tvDialogConfirm).performClick();
        assertTrue(((CheckBox) login.findViewById(R.id.cbAgreement)).isChecked());
        login.findViewById(R.id.tvAccount).performClick();
        next(login, LoginAccountActivity.class, 257);
    }

    @Test
    public void anInvalidAccountOrPasswordIsToldAndNotSent() {
        LoginAccountActivity account = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();

        type(account, "ab", "secret1");
        account.findViewById(R.id.tvLogin).performClick();
        assertEquals(account.getString(R.string.input_account_invalid), ShadowToast.getTextOfLatestToast());
        type(account, "player1", "123");
        account.findViewById(R.id.tvLogin).performClick();
        assertEquals(account.getString(R.string.input_password_invalid), ShadowToast.getTextOfLatestToast());
        // the loading dialog opens before any request
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The screen that from started for result, built from its intent. */
    private <T extends Activity> T next(Activity from, Class<T> cls, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return Robolectric.buildActivity(cls, started.intent).setup().get();
    }

    private static void type(Activity screen, String account, String password) {
        ((EditText) screen.findViewById(R.id.etAccount)).setText(account);
        ((EditText) screen.findViewById(R.id.etPassword)).setText(password);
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
