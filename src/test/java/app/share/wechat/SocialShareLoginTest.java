package app.share.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.norrovex.socialcore.SocialComponent;
import com.norrovex.socialcore.model.PlatformConfig;
import com.norrovex.socialcore.model.ShareEntity;
import com.norrovex.socialcore.model.ShareResult;
import com.soldalin.game.model.event.ShareSuccessEvent;
import com.soldalin.mlpp.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class SocialShareLoginTest {
    private final List<ShareResult> results = new ArrayList<>();
    private final List<ShareSuccessEvent> events = new ArrayList<>();
    private Activity host;

    @Before
    public void setUp() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, PlatformConfig> configs = new HashMap<>();
        configs.put("wei_xin", PlatformConfig.create(WechatPlatform.class).setAppId(host.getString(R.string.wx_app_id)));
        SocialComponent.init(true, configs);
        WechatAppStandIn.install();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onShareEvent(ShareSuccessEvent event) {
        events.add(event);
    }

    private ShareEntity webPage() {
        return ShareEntity.create(3).setTitle("title").setText("text").setImagePath("https://example.com/page");
    }

    @Test
    public void cancelledShareIsNoSuccess() throws Exception {
        SocialComponent.getInstance().share(host, "wei_xin", "share_wx_friend", webPage(), results::add);
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WechatAppStandIn.answer(cancelled);
        assertEquals(1, results.size());
        assertEquals(-101, results.get(0).getCode());
        assertEquals(1, events.size());
        assertFalse(events.get(0).isSuccess);
    }

    @Test
    public void unknownPlatformDoesNothing() {
        SocialComponent.getInstance().share(host, "weibo", "share_wx_friend", webPage(), results::add);
        assertTrue(results.isEmpty());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
