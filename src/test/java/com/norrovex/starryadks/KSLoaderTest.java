package com.norrovex.starryadks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sdk.core.ad.listener.BannerAdListener;
import sdk.core.ad.listener.InsertScreenAdListener;
import sdk.core.ad.listener.RewardVideoAdListener;
import sdk.core.ad.listener.SplashAdListener;
import sdk.core.ad.manager.AdManager;

/**
 * Each ad type KSLoaderImpl serves, through AdManager with Kuaishou first, as ADActivity asks for it
 */
@RunWith(RobolectricTestRunner.class)
public class KSLoaderTest {

    /** Records the callbacks ADActivity's listeners act on */
    static class Recorder implements BannerAdListener, SplashAdListener, InsertScreenAdListener, RewardVideoAdListener {
        final List<String> calls = new ArrayList<>();
        VendorAdHolder holder;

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
        public boolean shouldSkip(AdParamsBuilder builder) {
            return false;
        }

        @Override
        public void onError(int errCode, String errMsg) {
            calls.add("error " + errCode);
        }

        @Override
        public void onEvent(LogEntry logEntry) {
            calls.add(logEntry.vendorType + " " + logEntry.logKey.getValue());
        }
    }

    private Activity activity;
    private ADStratifiedModel model;
    private ViewGroup content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        model = new ADStratifiedModel();
    }

    @Test
    public void splashShowsInItsContainerAndEndsAfterTheCountdown() {
        model.splashIds = ks("1000000001");
        FrameLayout container = attach(new FrameLayout(activity));
        Recorder recorder = show(ADType.SPLASH, container);
        idle();
        assertEquals("KS splash", text(container.getChildAt(0)));
        assertEquals("[KS showadsuc]", recorder.calls.toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[KS showadsuc, success]", recorder.calls.toString());
    }

    @Test
    public void bannerLoadsIntoItsContainerCountsClicksAndIsDestroyedOnHide() {
        model.bannerIds = ks("1000000004");
        RelativeLayout container = attach(new RelativeLayout(activity));
        Recorder recorder = show(ADType.BANNER, container);
        idle();
        View banner = container.getChildAt(0);
        assertEquals("KS feed", text(banner));
        assertEquals(90, banner.getHeight());
        banner.performClick();
        assertEquals("[KS showadsuc, loaded, KS clickad]", recorder.calls.toString());
        assertEquals(ADVendorType.KUAI_SHOU, recorder.holder.getVendorType());

        container.removeAllViews();
        AdManager.getInstance().destroyAd(recorder.holder);
    }

    @Test
    public void insertScreenShowsFullScreenAndClosesAfterPlaying() {
        model.insertScreenIds = ks("1000000002");
        Recorder recorder = show(ADType.INSERT_SCREEN, null);
        idle();
        int overlays = content.getChildCount();
        assertEquals("KS full screen video", text(content.getChildAt(overlays - 1)));
        assertEquals("[KS showadsuc, success]", recorder.calls.toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(overlays - 1, content.getChildCount());
    }

    @Test
    public void rewardVideoIsValidOnlyWhenPlayedToItsEndAndTheNextOneComesFromTheCache() {
        model.videoIds = ks("1000000007");
        model.rvCache = 1;
        Recorder played = show(ADType.RENDER_REWARD_VIDEO, null);
        idle();
        int overlays = content.getChildCount();
        assertEquals("KS reward video", text(content.getChildAt(overlays - 1)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[KS showadsuc, reward true]", played.calls.toString());
        assertEquals(overlays - 1, content.getChildCount());

        // the preload that followed is shown at once, with no new request
        Recorder skipped = show(ADType.RENDER_REWARD_VIDEO, null);
        assertEquals(overlays, content.getChildCount());
        idle();
        content.getChildAt(overlays - 1).performClick();
        assertEquals("[KS showadsuc, reward false]", skipped.calls.toString());
        assertEquals(overlays - 1, content.getChildCount());
    }

    @Test
    public void renderDialogShowsCentredAndTheNextOneComesFromThePreload() {
        model.dialogIds = ks("1000000005");
        model.dialogCache = 1;
        RelativeLayout container = attach(new RelativeLayout(activity));
        Recorder first = show(ADType.RENDER_DIALOG, container);
        idle();
        View dialog = container.getChildAt(0);
        assertEquals("KS feed", text(dialog));
        assertEquals(400, dialog.getLayoutParams().height);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) dialog.getLayoutParams())
                .getRule(RelativeLayout.CENTER_HORIZONTAL));
        assertEquals("[KS showadsuc, loaded]", first.calls.toString());

        Recorder second = show(ADType.RENDER_DIALOG, container);
        assertEquals("[KS showadsuc]", second.calls.toString());
        idle();
        assertEquals("[KS showadsuc, loaded]", second.calls.toString());
        assertEquals(1, container.getChildCount());
        assertNotSame(dialog, container.getChildAt(0));
    }

    @Test
    public void failedLoadsFallBackToTheNextEntry() {
        model.bannerIds = ks("", "0", "1000000004");
        RelativeLayout container = attach(new RelativeLayout(activity));
        Recorder recorder = show(ADType.BANNER, container);
        idle();
        assertEquals("[KS showadfail, KS showadsuc, loaded]", recorder.calls.toString());
        assertEquals("KS feed", text(container.getChildAt(0)));
    }

    /** Sets the test's model (AdManager keeps state across tests) and asks for the ad */
    private Recorder show(ADType type, ViewGroup container) {
        AdManager.getInstance().init(activity.getApplication(), model);
        Recorder recorder = new Recorder();
        AdParamsBuilder builder = AdParamsBuilder.create(activity, type).setPlacementId("default");
        AdManager.getInstance().showAd(container == null ? builder : builder.setContainer(container), recorder);
        return recorder;
    }

    private <T extends ViewGroup> T attach(T container) {
        activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    private static List<ADIdModel> ks(String... ids) {
        List<ADIdModel> list = new ArrayList<>();
        for (String id : ids) {
            list.add(new ADIdModel("KS", id, "0", 0, 0));
        }
        return list;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
