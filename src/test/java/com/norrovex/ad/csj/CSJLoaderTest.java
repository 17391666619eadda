package com.norrovex.ad.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.soldalin.game.AdVendorTestBase;
import com.soldalin.mlpp.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * CSJ's ads through ADActivity as the game asks for them, CSJ first in the ad config
 */
@RunWith(RobolectricTestRunner.class)
public class CSJLoaderTest extends AdVendorTestBase {

    /**
     * "csj" names the config file stubs/gameserver/ad-config-csj.json, the one that puts CSJ first
     */
    public CSJLoaderTest() {
        super("csj");
    }

    @Test
    public void splashShowsAtLaunchUntilTheCountdownEnds() throws Exception {
        splash("CSJ splash", "[showadsuc CSJ splash]");
    }

    /** a banner destroyed before it was added (S1) would take no click */
    @Test
    public void bannerShowsUntilTheGameHidesItAndTakesClicks() throws Exception {
        banner("CSJ banner", "[showadsuc CSJ native, clickad CSJ native]");
    }

    @Test
    public void insertScreenCoversTheGameUntilItCloses() throws Exception {
        insertScreen("CSJ full screen video", "[showadsuc CSJ interaction]");
    }

    @Test
    public void rewardVideoRewardsTheGameOnlyWhenPlayedToItsEnd() throws Exception {
        // CSJ logs a cache load before its first video; the second video is the one cached after
        // it, so only one cacheadsuc is expected
        rewardVideo("CSJ reward video", "[cacheadsuc CSJ rv, showadsuc CSJ rv, showadsuc CSJ rv]");
    }

    /** with the cache off, the video shown is not kept: the next one is loaded anew */
    @Test
    public void withoutTheCacheEachRewardVideoIsLoadedAnew() throws Exception {
        // the shipped config has rv_cache 0, unlike rewardVideo, which turns it on
        start();
        for (int i = 0; i < 2; i++) {
            harness.call("showVideoAD", "");
            // each video is let run its full time before the next call, so the second is a new
            // request
            harness.waitFor(Duration.ofSeconds(3));
        }
        assertEquals("[cacheadsuc CSJ rv, showadsuc CSJ rv, cacheadsuc CSJ rv, showadsuc CSJ rv]", adLogs());
    }

    /** the first dialog's ad is loaded anew (a dialog banner, S1: it takes clicks), the second was preloaded */
    @Test
    public void nativeDialogShowsAnAdUntilTheGameClosesIt() throws Exception {
        // dialog preloading is off in the shipped config; turning it on is what lets the second
        // dialog show a preloaded ad
        start("\"dialog_cache\": 0", "\"dialog_cache\": 1");
        harness.call("showNativeAds", NATIVE_DIALOG);
        tap(shown(R.id.flDialogAd, "CSJ banner"));
        harness.call("showNativeAds", NATIVE_DIALOG);
        assertNotNull(shown(R.id.flDialogAd, "CSJ banner"));

        harness.click("tvRightButton");
        assertEquals(View.GONE, activity.findViewById(R.id.rlDialogAd).getVisibility());
        assertEquals("[handleShowNativeAd('ok')]", toGame("handleShowNativeAd"));
        assertEquals("[showadsuc CSJ dialog, clickad CSJ dialog, showadsuc CSJ dialog]", adLogs());
    }

    @Test
    public void failedLoadFallsBackToTheNextVendor() throws Exception {
        // the empty id makes CSJ's own request fail (requestadfail), and GDT, next in the config,
        // fills the banner
        fallback("csj-native-1", "GDT native express", "[requestadfail CSJ native, showadsuc GDT native]");
    }
}
