/*
 * Drives the login, account and register screens through AppHarness, with player1 registered on
 * the GameServer and the app holding no user at launch. Tests open login through the game's
 * loginNative call, or through settings' change-account entry, then tick the agreement and fill
 * the fields by view id. Outcomes are checked through the activity on top, UserManager's user, the
 * latest toast or dialog and the callbacks in harness.js. One test sets mlpp.api.url to a
 * MockWebServer to get an unusable answer and then a closed server.
 */
package com.soldalin.game.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;

import com.soldalin.game.AppActivity;
import com.soldalin.game.AppHarness;
import com.soldalin.game.SettingActivity;
import com.soldalin.game.data.UserManager;
import com.soldalin.game.network.ApiClient;
import com.soldalin.game.ui.dialog.CommonDialog;
import com.soldalin.mlpp.R;

import gameserver.GameServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screens as the game opens them, against the stand-in game server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    private AppHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new AppHarness(GameServer.DEFAULT_AD_CONFIG);
        // The stored user is cleared before launch so the app starts logged out and getUserInfo
        // starts as null.
        UserManager.getInstance().updateUserInfo(null);
        harness.launch();
        // player1 is registered through ApiClient, not the screens, so login finds an existing
        // account.
        ApiClient.createDefault().accountRegister("imei-1", "player1", "secret1").blockingFirst();
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /** The game's login screen, agreement ticked, then the account screen with this input sent. */
    private void logIn(String account, String password) throws Exception {
        // The agreement must be ticked before tvAccount leads to the account screen, as the
        // agreement test below shows.
        harness.call("loginNative", "");
        harness.click("cbAgreement");
        harness.click("tvAccount");
        harness.type("etAccount", account);
        harness.type("etPassword", password);
        harness.click("tvLogin");
    }

    private String js() {
        return String.join("\n", harness.js);
    }

    @Test
    public void accountLoginReportsToTheGameAndClosesTheLoginScreens() throws Exception {
        logIn("player1", "secret1");

        assertTrue(harness.top() instanceof AppActivity);
        assertEquals("player1", UserManager.getInstance().getUserInfo().account);
        assertTrue(js(), js().contains("window.AppNative.loginNativeCallback(true,'") && js().contains("player1"));
    }

    @Test
    public void registrationFromTheAccountScreenEndsTheWholeFlowAsAnAccountChange() throws Exception {
        // The same register path started from settings' change-account entry ends back on
        // SettingActivity and reports changeUserNativeCallback, never loginNativeCallback.
        harness.call("setting", "");
        harness.click("tvChangeAccount");
        harness.click("cbAgreement");
        harness.click("tvAccount");
        harness.click("btnRegister");
        harness.type("etAccount", "player2");
        harness.type("etPassword", "secret2");
        harness.click("tvRegister");

        assertTrue(harness.top() instanceof SettingActivity);
        assertEquals("player2", UserManager.getInstance().getUserInfo().account);
        assertTrue(js(), js().contains("window.AppNative.changeUserNativeCallback('") && !js().contains("loginNativeCallback"));
    }

    @Test
    public void aWrongPasswordABrokenAnswerOrAServerDownIsShownAndTheGameToldNothing() throws Exception {
        logIn("player1", "wrong-secret");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // The body "[1]" is not the expected response object, and the app shows it as the network
        // loading error.
        MockWebServer broken = new MockWebServer();
        broken.enqueue(new MockResponse().setBody("[1]"));
        broken.start();
        // The next request already uses this base URL, so the login below reaches the
        // MockWebServer.
        System.setProperty("mlpp.api.url", broken.url("/").toString());
        harness.type("etPassword", "secret1");
        harness.click("tvLogin");
        assertEquals(harness.top().getString(R.string.loading_error_net), ShadowToast.getTextOfLatestToast());

        broken.shutdown();
        // With the server shut down the connection fails, shown as the unknown server error;
        // through all three failures the account screen stays, no user is stored and no callback
        // reaches the game.
        harness.click("tvLogin");
        assertEquals(harness.top().getString(R.string.error_server_unknown), ShadowToast.getTextOfLatestToast());
        assertTrue(harness.top() instanceof LoginAccountActivity);
        assertNull(UserManager.getInstance().getUserInfo());
        assertFalse(js(), js().contains("NativeCallback"));
    }

    @Test
    public void anUncheckedAgreementStopsLoginUntilTheDialogTicksIt() throws Exception {
        harness.call("loginNative", "");
        // The event count before the tap shows that an unticked agreement starts no screen and
        // sends nothing.
        int shown = harness.events.size();

        harness.click("ivLoginWx");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog && dialog.isShowing());
        assertEquals(shown, harness.events.size());

        // Confirming the dialog ticks the checkbox, after which tvAccount opens the account
        // screen.
        harness.click("tvDialogConfirm");
        assertTrue(((CheckBox) harness.find("cbAgreement")).isChecked());
        harness.click("tvAccount");
        assertTrue(harness.top() instanceof LoginAccountActivity);
    }

    @Test
    public void anInvalidAccountOrPasswordIsToldAndNotSent() throws Exception {
        // An empty account, the two-letter "ab" and the three-digit password "123" each get their
        // own toast from the screen.
        logIn("", "secret1");
        assertEquals(harness.top().getString(R.string.input_account_empty), ShadowToast.getTextOfLatestToast());
        harness.type("etAccount", "ab");
        harness.click("tvLogin");
        assertEquals(harness.top().getString(R.string.input_account_invalid), ShadowToast.getTextOfLatestToast());
        harness.type("etAccount", "player1");
        harness.type("etPassword", "123");
        harness.click("tvLogin");
        assertEquals(harness.top().getString(R.string.input_password_invalid), ShadowToast.getTextOfLatestToast());
        // the loading dialog opens before any request
        assertNull(ShadowDialog.getLatestDialog());
    }
}
