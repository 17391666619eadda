/*
 * Runs the shared ad scenarios of AdVendorTestBase with Baidu first in the ad config. Each test
 * passes the placeholder text a Baidu ad shows and the setAliLog events expected, in order, as
 * "event vendor adtype".
 */
package com.norrovex.starryadbd;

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
 * Baidu's ads through ADActivity as the game asks for them, Baidu first in the ad config
 */
@RunWith(RobolectricTestRunner.class)
public class BDLoaderTest extends AdVendorTestBase {

    public BDLoaderTest() {
        // Picks stubs/gameserver/ad-config-bd.json as the config.
        super("bd");
    }

    @Test
    public void splashShowsAtLaunchUntilTheCountdownEnds() throws Exception {
        splash("BD splash", "[showadsuc BD splash]");
    }

    @Test
    public void bannerShowsUntilTheGameHidesItAndTakesClicks() throws Exception {
        banner("BD banner", "[showadsuc BD native, clickad BD native]");
    }

    @Test
    public void insertScreenCoversTheGameUntilItCloses() throws Exception {
        // The insert screen is expected to cover the game and close while logging no ad event at
        // all.
        insertScreen("BD insert screen", "[]");
    }

    @Test
    public void rewardVideoRewardsTheGameOnlyWhenPlayedToItsEnd() throws Exception {
        rewardVideo("BD reward video", "[showadsuc BD rv, showadsuc BD rv]");
    }

    /** the second dialog's ad was preloaded after the first (S10) and shows at once */
    @Test
    public void nativeDialogShowsAnAdUntilTheGameClosesIt() throws Exception {
        // Swapping the dialog_cache value 0 for 1 turns the dialog cache on, so the second
        // dialog's ad is preloaded.
        start("\"dialog_cache\": 0", "\"dialog_cache\": 1");
        harness.call("showNativeAds", NATIVE_DIALOG);
        tap(shown(R.id.flDialogAd, "BD banner"));
        // Called on AppNative directly rather than through harness.call, so nothing settles before
        // the check below, and the ad must already sit in flDialogAd; settle then runs the pending
        // work.
        AppNative.showNativeAds(NATIVE_DIALOG);
        assertNotNull(shown(R.id.flDialogAd, "BD banner"));
        harness.settle();

        harness.click("tvRightButton");
        assertEquals(View.GONE, activity.findViewById(R.id.rlDialogAd).getVisibility());
        assertEquals("[handleShowNativeAd('ok')]", toGame("handleShowNativeAd"));
        assertEquals("[showadsuc BD dialog, clickad BD dialog, showadsuc BD dialog]", adLogs());
    }

    @Test
    public void failedLoadFallsBackToTheNextVendor() throws Exception {
        // The id "bd-native-1" becomes "", so Baidu's banner fails and CSJ's is shown in its
        // place.
        fallback("bd-native-1", "CSJ banner", "[showadfail BD native, showadsuc CSJ native]");
    }
}
