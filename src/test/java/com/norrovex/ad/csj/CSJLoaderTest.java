package com.norrovex.ad.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrovex.adbase.model.ADIdModel;
import com.norrovex.adbase.model.ADStratifiedModel;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.VendorAdHolder;
import com.norrovex.adbase.type.ADType;
import com.norrovex.adbase.type.ADVendorType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sdk.core.ad.listener.BannerAdListener;
import sdk.core.ad.listener.InsertScreenAdListener;
import sdk.core.ad.listener.RewardVideoAdListener;
import sdk.core.ad.listener.SplashAdListener;
import sdk.core.ad.manager.AdManager;

/**
 * CSJ ads through AdManager with CSJ first, listeners recording like ADActivity's
 */
@RunWith(RobolectricTestRunner.class)
public class CSJLoaderTest {

    /** Records the calls an ADActivity listener gets */
    static class Recorder implements SplashAdListener, BannerAdListener, InsertScreenAdListener, RewardVideoAdListener {
        final List<String> calls = new ArrayList<>();
        VendorAdHolder holder;

        @Override
        public void onEvent(LogEntry logEntry) {
            calls.add(logEntry.logKey.getValue());
        }

        @Override
        public void onLoaded(VendorAdHolder vendorAdHolder, int width, int height) {
            holder = vendorAdHolder;
            calls.add("loaded");
        }

        @Override
        public void onSuccess() {
            calls.add("success");
        }

        @Override
        public void onReward(boolean valid) {
            calls.add("reward " + valid);
        }

        @Override
        public void onError(int errCode, String errMsg) {
            calls.add("error " + errCode);
        }

        @Override
        public boolean shouldSkip(AdParamsBuilder builder) {
            return false;
        }
    }

    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        ADStratifiedModel model = new ADStratifiedModel();
        model.splashIds = ids("csj-splash-1");
        model.insertScreenIds = ids("csj-pop-1");
        model.insertPopIds = ids("csj-popdialog-1");
        model.bannerIds = ids("", "csj-native-1");
        model.dialogIds = ids("csj-dialog-1");
        model.videoIds = ids("csj-rv-1");
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), model);
    }

    @Test
    public void splashShowsInTheContainerAndEndsAfterTheCountdownOrATap() {
        Recorder timed = show(ADType.SPLASH, container);
        assertEquals(1, container.getChildCount());
        assertEquals("[showadsuc]", timed.calls.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[showadsuc, success]", timed.calls.toString());

        Recorder tapped = show(ADType.SPLASH, container);
        container.getChildAt(0).performClick();
        assertEquals("[showadsuc, clickad, success]", tapped.calls.toString());
    }

    @Test
    public void bannerFallsBackPastAnEmptyIdThenShowsUntilDestroyed() {
        Recorder banner = show(ADType.BANNER, container);
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        assertEquals("[requestadfail, showadsuc, loaded, clickad]", banner.calls.toString());
        assertEquals(ADVendorType.CSJ, banner.holder.getVendorType());

        AdManager.getInstance().destroyAd(banner.holder);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void insertScreenAndPopShowOverTheActivity() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        Recorder screen = show(ADType.INSERT_SCREEN, null);
        assertEquals(2, content.getChildCount());
        assertEquals("[showadsuc, success]", screen.calls.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, content.getChildCount());

        Recorder pop = show(ADType.INSERT_POP, null);
        assertEquals(2, content.getChildCount());
        assertEquals("[showadsuc, success]", pop.calls.toString());
    }

    @Test
    public void rewardVideoIsValidWhenPlayedToTheEndAndNotWhenSkipped() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        Recorder played = show(ADType.RENDER_REWARD_VIDEO, null);
        assertEquals(2, content.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[cacheadsuc, showadsuc, reward true]", played.calls.toString());
        assertEquals(1, content.getChildCount());

        Recorder skipped = show(ADType.RENDER_REWARD_VIDEO, null);
        content.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[showadsuc, reward false]", skipped.calls.toString());
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void dialogRendersThePreloadOnceThenLoadsANewAd() {
        Recorder preload = show(ADType.PRELOAD_DIALOG, null);
        Recorder cached = show(ADType.RENDER_DIALOG, container);
        Recorder fresh = show(ADType.RENDER_DIALOG, container);
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();

        assertEquals("[]", preload.calls.toString());
        assertEquals("[showadsuc, loaded]", cached.calls.toString());
        assertEquals("[showadsuc, loaded, clickad]", fresh.calls.toString());
        assertNotSame(cached.holder.getData(), fresh.holder.getData());
    }

    private Recorder show(ADType type, ViewGroup into) {
        Recorder recorder = new Recorder();
        AdParamsBuilder builder = AdParamsBuilder.create(activity, type).setContainer(into);
        if (type == ADType.INSERT_SCREEN) {
            builder.setPlacementId("default");
        }
        AdManager.getInstance().showAd(builder, recorder);
        shadowOf(Looper.getMainLooper()).idle();
        return recorder;
    }

    private static List<ADIdModel> ids(String... adIds) {
        List<ADIdModel> ids = new ArrayList<>();
        for (String adId : adIds) {
            ids.add(new ADIdModel("CSJ", adId, "0", 0, 0));
        }
        return ids;
    }
}
