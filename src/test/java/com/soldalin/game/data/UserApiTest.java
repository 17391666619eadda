package com.soldalin.game.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norrovex.adbase.model.ADStratifiedModel;
import com.soldalin.game.app.App;
import com.soldalin.game.model.Response;
import com.soldalin.game.network.exception.ErrorThrowable;
import com.soldalin.mlpp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Flowable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("mlpp.api.url", server.url("/").toString());
        UserManager.getInstance().updateUserInfo(null);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("mlpp.api.url");
        server.shutdown();
    }

    private Object await(Flowable<?> flowable) throws InterruptedException {
        Object[] result = new Object[1];
        flowable.subscribe(r -> result[0] = r, e -> result[0] = e);
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void loginStoresTheUserAndLaterRequestsCarryItsToken() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":{\"token\":\"t1\",\"account\":\"a1\",\"is_vip\":1}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"done\"}"));

        assertTrue(await(UserApi.login("a1", "p1", false)) instanceof Response);
        assertEquals("t1", UserManager.getInstance().getUserInfo().token);
        assertTrue(UserManager.getInstance().isVip());
        String login = server.takeRequest().getBody().readUtf8();
        assertTrue(login, login.contains("account=a1") && login.contains("login_type=3"));

        await(UserApi.changePassword("a1", "p2"));
        assertTrue(server.takeRequest().getBody().readUtf8().contains("token=t1"));
    }

    @Test
    public void aNonSuccessCodeFailsWithThatCodeAndStoresNoUser() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":1002,\"msg\":\"密码错误\",\"data\":{\"token\":\"x\"}}"));

        ErrorThrowable error = (ErrorThrowable) await(UserApi.login("a1", "bad", false));
        assertEquals(1002, error.getCode());
        assertEquals("密码错误", error.getMessage());
        assertNull(UserManager.getInstance().getUserInfo());
    }

    @Test
    public void badJsonAndAnUnreachableServerBecomeErrorThrowables() throws Exception {
        server.enqueue(new MockResponse().setBody("[1]"));
        ErrorThrowable json = (ErrorThrowable) await(UserApi.updateNickname("n", ""));
        assertEquals(-1, json.getCode());
        assertEquals(App.getInstance().getString(R.string.loading_error_net), json.getMessage());

        server.shutdown();
        ErrorThrowable down = (ErrorThrowable) await(UserApi.updateNickname("n", ""));
        assertEquals(-1, down.getCode());
        assertEquals(App.getInstance().getString(R.string.error_server_unknown), down.getMessage());
    }

    @Test
    public void adConfigIsReturnedAndKeptForTheLoginScreen() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"ad_close\":1,\"account_register\":0}}"));

        Response<?> response = (Response<?>) await(UserApi.getAdConfig("t", "u", "c"));
        assertEquals(1, ((ADStratifiedModel) response.data).adClose);
        assertFalse(UserManager.getInstance().getAdConfig().isAccountRegister());
    }
}
