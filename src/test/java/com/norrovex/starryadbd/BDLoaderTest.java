package com.norrovex.starryadbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.AdView;
import com.norrovex.adbase.model.ADIdModel;
import com.norrovex.adbase.model.ADStratifiedModel;
import com.norrovex.adbase.model.AdErrorCodes;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.VendorAdHolder;
import com.norrovex.adbase.type.ADType;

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
 * Baidu first in every list; each ad type requested through AdManager as ADActivity requests it.
 */
@RunWith(RobolectricTestRunner.class)
public class BDLoaderTest {

    /** Records the calls the app's listeners get, as ADActivity's listeners receive them. */
    static class Recorder implements BannerAdListener, SplashAdListener, InsertScreenAdListener, RewardVideoAdListener {
        final List<String> calls = new ArrayList<>();
        VendorAdHolder holder;

        @Override
        public void onEvent(LogEntry logEntry) {
            calls.add(logEntry.logKey.name());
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
        public boolean shouldSkip(AdParamsBuilder builder) {
            return false;
        }

        @Override
        public void onError(int errCode, String errMsg) {
            calls.add("error " + errCode);
        }
    }

    private Activity activity;
    private ADStratifiedModel model;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        model = new ADStratifiedModel();
        model.splashIds = ids("bd-splash-1");
        model.insertScreenIds = ids("bd-pop-1");
        model.insertPopIds = ids("bd-popdialog-1");
        model.bannerIds = ids("bd-native-1");
        model.dialogIds = ids("bd-dialog-1");
        model.offerWallsIds = ids("bd-offerwall-1");
        model.videoIds = ids("bd-rv-1");
    }

    private static List<ADIdModel> ids(String... adIds) {
        List<ADIdModel> list = new ArrayList<>();
        for (String adId : adIds) {
            list.add(new ADIdModel("BD", adId, "0", 0, 0));
        }
        return list;
    }

    private Recorder show(ADType type, ViewGroup container) {
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), model);
        AdParamsBuilder builder = AdParamsBuilder.create(activity, type).setContainer(container);
        Recorder recorder = new Recorder();
        AdManager.getInstance().showAd(builder, recorder);
        return recorder;
    }

    private <T extends ViewGroup> T container(T view) {
        activity.addContentView(view, new ViewGroup.LayoutParams(600, 600));
        return view;
    }

    /** The placeholder with this word anywhere on the activity's screen, or null. */
    private TextView placeholder(String word) {
        return find(activity.getWindow().getDecorView(), word);
    }

    private static TextView find(View view, String word) {
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void play() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void splashShowsInItsContainerAndEndsOnceAfterTheCountdown() {
        FrameLayout flSplash = container(new FrameLayout(activity));
        Recorder splash = show(ADType.SPLASH, flSplash);
        idle();
        assertNotNull(placeholder("BD splash"));
        assertEquals("[SHOW_SUCCESS]", splash.calls.toString());

        play();
        assertEquals("[SHOW_SUCCESS, success]", splash.calls.toString());
        assertEquals(0, flSplash.getChildCount());
    }

    @Test
    public void bannerLoadsIntoItsContainerCountsClicksAndIsDestroyed() {
        RelativeLayout rlBanner = container(new RelativeLayout(activity));
        Recorder banner = show(ADType.BANNER, rlBanner);
        idle();
        assertEquals("[SHOW_SUCCESS, loaded]", banner.calls.toString());
        AdView adView = (AdView) banner.holder.getData();
        assertEquals(rlBanner, adView.getParent());

        placeholder("BD banner").performClick();
        assertEquals("[SHOW_SUCCESS, loaded, CLICK_AD]", banner.calls.toString());

        AdManager.getInstance().destroyAd(banner.holder);
        assertNull(placeholder("BD banner"));
    }

    @Test
    public void insertScreenAndInsertPopAreShownAndAnswerSuccess() {
        Recorder screen = show(ADType.INSERT_SCREEN, null);
        idle();
        assertNotNull(placeholder("BD insert screen"));
        assertEquals("[success]", screen.calls.toString());
        play();
        assertNull(placeholder("BD insert screen"));

        Recorder pop = show(ADType.INSERT_POP, null);
        idle();
        assertNotNull(placeholder("BD insert pop"));
        assertEquals("[success]", pop.calls.toString());
    }

    @Test
    public void rewardVideoPlayedToTheEndRewardsAndASkipDoesNot() {
        Recorder played = show(ADType.RENDER_REWARD_VIDEO, null);
        idle();
        assertNotNull(placeholder("BD reward video"));
        assertEquals("[SHOW_SUCCESS]", played.calls.toString());
        play();
        assertEquals("[SHOW_SUCCESS, reward true]", played.calls.toString());
        assertNull(placeholder("BD reward video"));

        Recorder skipped = show(ADType.RENDER_REWARD_VIDEO, null);
        idle();
        placeholder("BD reward video").performClick();
        assertEquals("[SHOW_SUCCESS, reward false]", skipped.calls.toString());
        assertNull(placeholder("BD reward video"));
    }

    @Test
    public void preloadedRewardVideoIsShownFromTheCacheAtOnce() {
        show(ADType.PRELOAD_REWARD_VIDEO, null);
        idle();

        Recorder render = show(ADType.RENDER_REWARD_VIDEO, null);
        assertNotNull(placeholder("BD reward video"));
        assertEquals("[SHOW_SUCCESS]", render.calls.toString());
        play();
        assertEquals("[SHOW_SUCCESS, reward true]", render.calls.toString());
    }

    @Test
    public void preloadedDialogIsRenderedIntoTheDialogContainer() {
        RelativeLayout rlDialogAd = container(new RelativeLayout(activity));
        show(ADType.PRELOAD_DIALOG, null);
        idle();

        Recorder dialog = show(ADType.RENDER_DIALOG, rlDialogAd);
        assertEquals("[SHOW_SUCCESS]", dialog.calls.toString());
        idle();
        assertEquals("[SHOW_SUCCESS, loaded]", dialog.calls.toString());
        AdView adView = (AdView) dialog.holder.getData();
        assertEquals(rlDialogAd, adView.getParent());
        assertTrue(placeholder("BD banner").isShown());
    }

    @Test
    public void failedLoadFallsBackToTheNextEntryAndOfferWallsAnswerAnError() {
        model.bannerIds = ids("", "bd-native-1");
        RelativeLayout rlBanner = container(new RelativeLayout(activity));
        Recorder banner = show(ADType.BANNER, rlBanner);
        idle();
        assertEquals("[SHOW_FAIL, SHOW_SUCCESS, loaded]", banner.calls.toString());
        assertEquals(banner.holder.getData(), rlBanner.getChildAt(0));
        assertEquals(1, rlBanner.getChildCount());

        Recorder offerWall = show(ADType.OFFERWALL_BANNER, rlBanner);
        assertEquals("[error " + AdErrorCodes.ERROR_UNKNOWN + "]", offerWall.calls.toString());
    }
}
