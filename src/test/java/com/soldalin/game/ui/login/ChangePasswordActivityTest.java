package com.soldalin.game.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.soldalin.game.data.UserManager;
import com.soldalin.game.model.UserInfo;
import com.soldalin.game.network.ApiClient;
import com.soldalin.mlpp.R;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The password change of a registered user against the stand-in game server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private GameServer server;
    private ChangePasswordActivity screen;

    @Before
    public void setUp() throws Exception {
        server = new GameServer(GameServer.DEFAULT_AD_CONFIG);
        server.start(0);
        System.setProperty("mlpp.api.url", server.getBaseUrl());
        Object user = ApiClient.createDefault().accountRegister("imei-1", "player1", "secret1").blockingFirst().data;
        UserManager.getInstance().updateUserInfo(new Gson().fromJson(new Gson().toJsonTree(user), UserInfo.class));
        screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("mlpp.api.url");
        server.stop();
    }

    @Test
    public void theNewPasswordLogsTheAccountInAndTheServerMessageIsShown() throws Exception {
        EditText account = screen.findViewById(R.id.etAccount);
        assertFalse(account.isEnabled());
        assertEquals("player1", account.getText().toString());

        submit("secret2");

        assertTrue(screen.isFinishing());
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ApiClient.createDefault().login("player1", "secret2", null, 3, "imei-1").blockingFirst().code);
    }

    @Test
    public void aRefusalShowsTheServerErrorAndKeepsTheScreen() throws Exception {
        // another login gives the account a new token, so this screen's one is refused
        ApiClient.createDefault().login("player1", "secret1", null, 3, "imei-1").blockingFirst();

        submit("secret2");

        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(0, ApiClient.createDefault().login("player1", "secret1", null, 3, "imei-1").blockingFirst().code);
    }

    private void submit(String password) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.etPassword)).setText(password);
        ((EditText) screen.findViewById(R.id.etConfirmPwd)).setText(password);
        screen.findViewById(R.id.tvModify).performClick();
        // the request runs on an io thread and answers on the main looper, which is paused
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
