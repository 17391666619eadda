package com.norrovex.starryadks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.soldalin.game.AdVendorTestBase;
import com.soldalin.game.AppNative;
import com.soldalin.mlpp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Kuaishou's ads through ADActivity as the game asks for them, Kuaishou first in the ad config
 */
@RunWith(RobolectricTestRunner.class)
public class KSLoaderTest extends AdVendorTestBase {

    public KSLoaderTest() {
        // "ks" names stubs/gameserver/ad-config-ks.json, which puts Kuaishou first
        super("ks");
    }

    @Test
    public void splashShowsAtLaunchUntilTheCountdownEnds() throws Exception {
        splash("KS splash", "[showadsuc KS splash]");
    }

    @Test
    public void bannerShowsUntilTheGameHidesItAndTakesClicks() throws Exception {
        banner("KS feed", "[showadsuc KS native, clickad KS native]");
    }

    @Test
    public void insertScreenCoversTheGameUntilItCloses() throws Exception {
        insertScreen("KS full screen video", "[showadsuc KS interaction]");
    }

    @Test
    public void rewardVideoRewardsTheGameOnlyWhenPlayedToItsEnd() throws Exception {
        rewardVideo("KS reward video", "[showadsuc KS rv, showadsuc KS rv]");
    }

    /** the second dialog's ad was preloaded after the first and shows at once */
    @Test
    public void nativeDialogShowsAnAdUntilTheGameClosesIt() throws Exception {
        start("\"dialog_cache\": 0", "\"dialog_cache\": 1");
        harness.call("showNativeAds", NATIVE_DIALOG);
        tap(shown(R.id.flDialogAd, "KS feed"));
        // called straight, without the harness's settle: the preloaded ad must be in flDialogAd as
        // soon as the call returns
        AppNative.showNativeAds(NATIVE_DIALOG);
        assertNotNull(shown(R.id.flDialogAd, "KS feed"));
        // runs the work the straight call left queued before the button is clicked
        harness.settle();

        harness.click("tvRightButton");
        assertEquals(View.GONE, activity.findViewById(R.id.rlDialogAd).getVisibility());
        assertEquals("[handleShowNativeAd('ok')]", toGame("handleShowNativeAd"));
        assertEquals("[showadsuc KS dialog, clickad KS dialog, showadsuc KS dialog]", adLogs());
    }

    /** KS's loader refuses an id that isn't a number before it asks the SDK: nothing of KS to log */
    @Test
    public void failedLoadFallsBackToTheNextVendor() throws Exception {
        // the banner id as the KS config has it; fallback replaces the quoted id with "", which KS
        // refuses
        fallback("1000000004", "CSJ banner", "[showadsuc CSJ native]");
    }
}
