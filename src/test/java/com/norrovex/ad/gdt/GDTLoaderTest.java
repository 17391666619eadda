package com.norrovex.ad.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrovex.adbase.model.ADIdModel;
import com.norrovex.adbase.model.ADStratifiedModel;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.VendorAdHolder;
import com.norrovex.adbase.type.ADType;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.FullScreenAdActivity;
import com.soldalin.mlpp.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import sdk.core.ad.listener.BannerAdListener;
import sdk.core.ad.listener.InsertScreenAdListener;
import sdk.core.ad.listener.RewardVideoAdListener;
import sdk.core.ad.listener.SplashAdListener;
import sdk.core.ad.manager.AdManager;

/**
 * Each GDT ad type through AdManager with GDT first, against the GDT SDK stand-in
 */
@RunWith(RobolectricTestRunner.class)
public class GDTLoaderTest {

    /** Records the calls the way ADActivity's listeners take them */
    static class Recorder implements BannerAdListener, SplashAdListener, InsertScreenAdListener, RewardVideoAdListener {
        final List<String> calls = new ArrayList<>();
        VendorAdHolder holder;

        @Override
        public void onEvent(LogEntry logEntry) {
            calls.add(logEntry.logKey.getValue());
        }

        @Override
        public void onLoaded(VendorAdHolder vendorAdHolder, int width, int height) {
            holder = vendorAdHolder;
            calls.add("loaded " + width + "x" + height);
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
    }

    private Activity activity;
    private FrameLayout container;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        // each test is a fresh app: drop the loaders that earlier tests made on their application
        java.lang.reflect.Field loaders = AdManager.class.getDeclaredField("loaders");
        loaders.setAccessible(true);
        ((Map<?, ?>) loaders.get(AdManager.getInstance())).clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Every id list holds GDT entries with these ids and style
     */
    private static ADStratifiedModel init(String style, String... adIds) {
        List<ADIdModel> ids = new ArrayList<>();
        for (String adId : adIds) {
            ids.add(new ADIdModel("GDT", adId, style, 0, 0));
        }
        ADStratifiedModel model = new ADStratifiedModel();
        model.splashIds = model.insertScreenIds = model.bannerIds = model.dialogIds = model.videoIds = ids;
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), model);
        return model;
    }

    private void show(ADType type) {
        AdManager.getInstance().showAd(AdParamsBuilder.create(activity, type).setContainer(container).setPlacementId("default"), recorder);
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static View overlay(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void splashShowsInTheContainerAndEndsAfterTheCountdown() {
        init("0", "gdt-splash");
        show(ADType.SPLASH);
        assertEquals("GDT splash", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals("[showadsuc]", recorder.calls.toString());

        idle(3000);
        assertEquals("[showadsuc, success]", recorder.calls.toString());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashDownloadTapOpensTheConfirmDialogWithTheAppInfo() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"appName\":\"Demo\",\"versionName\":\"1.2\",\"developer\":\"Dev\","
                + "\"updateTime\":0,\"permissions\":[\"camera\"],\"privacyUrl\":\"http://localhost/privacy\"}"));
        server.start();
        System.setProperty("gdt.stub.download.infoUrl", server.url("/app-info").toString());
        // the system installs the manifest's providers at start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider.class);
        try {
            init("0", "gdt-splash");
            show(ADType.SPLASH);
            container.getChildAt(0).performClick();

            DownloadApkConfirmDialog dialog = (DownloadApkConfirmDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("/app-info", server.takeRequest().getPath());
            TextView version = dialog.findViewById(R.id.tvVersion);
            for (int i = 0; i < 200 && version.getText().length() == 0; i++) {
                Thread.sleep(10);
                idle(0);
            }
            assertEquals("Demo", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals("版本号: 1.2", version.getText().toString());
            assertTrue(((TextView) dialog.findViewById(R.id.tvDetailText)).getText().toString().contains("camera"));
            assertEquals("[showadsuc, clickad]", recorder.calls.toString());

            dialog.findViewById(R.id.download_confirm_confirm).performClick();
            idle(0);
            assertFalse(dialog.isShowing());
            assertEquals("[showadsuc, clickad, success]", recorder.calls.toString());
        } finally {
            System.clearProperty("gdt.stub.download.infoUrl");
            server.shutdown();
        }
    }

    @Test
    public void bannerLoadsIntoTheContainerAndDestroyAdRemovesIt() {
        init("0", "gdt-banner");
        show(ADType.BANNER);
        assertEquals("[showadsuc, loaded 600x90]", recorder.calls.toString());
        View banner = container.getChildAt(0);
        assertTrue(banner instanceof NativeExpressADView);

        banner.performClick();
        AdManager.getInstance().destroyAd(recorder.holder);
        assertEquals("[showadsuc, loaded 600x90, clickad]", recorder.calls.toString());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void dialogBannerHasACloseButtonAndRenderDialogShowsThePreloadedAd() {
        init("0", "gdt-dialog").showGdtDialogCloseBtn = 1;
        show(ADType.DIALOG_BANNER);
        assertEquals("[showadsuc, loaded 600x400]", recorder.calls.toString());
        ViewGroup content = container.findViewById(R.id.rlContent);
        assertTrue(content.getChildAt(0) instanceof NativeExpressADView);
        container.findViewById(R.id.closeBtn).performClick();
        assertEquals(0, container.getChildCount());

        AdManager.getInstance().showAd(AdParamsBuilder.create(activity, ADType.PRELOAD_DIALOG), new Recorder());
        idle(0);
        recorder.calls.clear();
        show(ADType.RENDER_DIALOG);
        assertEquals("[showadsuc, loaded 0x0]", recorder.calls.toString());
        content = container.findViewById(R.id.rlContent);
        assertTrue(content.getChildAt(0) instanceof NativeExpressADView);
    }

    @Test
    public void insertScreenEndsInSuccessOnCloseAndInErrorWhenItCannotRender() {
        init("0", "gdt-pop");
        show(ADType.INSERT_SCREEN);
        assertEquals("GDT interstitial", ((TextView) overlay(activity)).getText().toString());
        assertEquals("[showadsuc]", recorder.calls.toString());
        idle(3000);
        assertEquals("[showadsuc, success]", recorder.calls.toString());
        assertFalse(overlay(activity) instanceof TextView);

        recorder.calls.clear();
        activity.finish();
        show(ADType.INSERT_SCREEN);
        assertEquals("[showadfail, error 99904]", recorder.calls.toString());
    }

    @Test
    public void rewardVideoPlayedToItsEndRewards() {
        init("0", "gdt-rv");
        show(ADType.RENDER_REWARD_VIDEO);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(FullScreenAdActivity.class, intent).setup().get();
        assertEquals("GDT reward video", ((TextView) overlay(screen)).getText().toString());

        idle(3000);
        assertEquals("[showadsuc, reward true]", recorder.calls.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void expressRewardVideoSkippedByATapGivesNoReward() {
        init("1", "gdt-rv");
        show(ADType.RENDER_REWARD_VIDEO);
        View video = overlay(activity);
        assertEquals("GDT express reward video", ((TextView) video).getText().toString());

        video.performClick();
        assertEquals("[showadsuc, reward false]", recorder.calls.toString());
        assertFalse(overlay(activity) instanceof TextView);
    }

    @Test
    public void failedLoadFallsBackToTheNextEntryAndTheLastFailureReachesTheApp() {
        init("0", "", "gdt-banner");
        show(ADType.BANNER);
        assertEquals("[showadfail, showadsuc, loaded 600x90]", recorder.calls.toString());

        recorder.calls.clear();
        init("0", "");
        show(ADType.BANNER);
        assertEquals("[showadfail, error 4001]", recorder.calls.toString());
    }
}
