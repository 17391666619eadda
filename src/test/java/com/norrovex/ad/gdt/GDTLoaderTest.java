package com.norrovex.ad.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.soldalin.game.AdVendorTestBase;
import com.soldalin.game.AppNative;
import com.soldalin.mlpp.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * GDT's ads through ADActivity as the game asks for them, GDT first in the ad config
 */
@RunWith(RobolectricTestRunner.class)
public class GDTLoaderTest extends AdVendorTestBase {

    public GDTLoaderTest() {
        // "gdt" names stubs/gameserver/ad-config-gdt.json, which puts GDT first
        super("gdt");
    }

    @Test
    public void splashShowsAtLaunchUntilTheCountdownEnds() throws Exception {
        splash("GDT splash", "[showadsuc GDT splash]");
    }

    /** a download splash: a tap opens the confirm dialog with the app's info; confirming ends the splash */
    @Test
    public void splashDownloadTapOpensTheConfirmDialog() throws Exception {
        // answers the download dialog's request for the app's info; only one response is queued,
        // so a second request would get none
        MockWebServer appInfo = new MockWebServer();
        appInfo.enqueue(new MockResponse().setBody("{\"appName\":\"Demo\",\"versionName\":\"1.2\",\"developer\":\"Dev\","
                + "\"updateTime\":0,\"permissions\":[\"camera\"],\"privacyUrl\":\"http://localhost/privacy\"}"));
        // set before start so the GDT stub finds the server when the splash is tapped
        System.setProperty("gdt.stub.download.infoUrl", appInfo.url("/app-info").toString());
        try {
            start();
            // the system installs the manifest's providers at start; Robolectric leaves that to the test
            Robolectric.setupContentProvider(PicassoProvider.class);
            // a second launch, now that start has stored the config, shows the splash
            harness.launch();
            tap(shown(R.id.flSplash, "GDT splash"));
            // the info comes over the network, so the test waits for the version text to fill
            // rather than reading it at once
            assertTrue(harness.until(() -> ((TextView) harness.find("tvVersion")).length() > 0));
            assertEquals("Demo", ((TextView) harness.find("tvTitle")).getText().toString());
            assertEquals("版本号: 1.2", ((TextView) harness.find("tvVersion")).getText().toString());
            harness.click("tvDetail");
            assertTrue(((TextView) harness.find("tvDetailText")).getText().toString().contains("camera"));

            // confirming counts as the splash's click and ends the splash
            harness.click("download_confirm_confirm");
            assertEquals(View.GONE, harness.top().findViewById(R.id.flSplash).getVisibility());
            assertEquals("[showadsuc GDT splash, clickad GDT splash]", adLogs());
        } finally {
            // system properties outlive the test in this JVM; cleared here so no later test asks
            // this closed server
            System.clearProperty("gdt.stub.download.infoUrl");
            appInfo.shutdown();
        }
    }

    @Test
    public void bannerShowsUntilTheGameHidesItAndTakesClicks() throws Exception {
        banner("GDT native express", "[showadsuc GDT native, clickad GDT native]");
    }

    /** then the game leaves: the interstitial can't render, and the next vendor is asked (S7) */
    @Test
    public void insertScreenCoversTheGameUntilItClosesAndARenderFailureFallsBack() throws Exception {
        insertScreen("GDT interstitial", "[showadsuc GDT interaction]");
        // with the activity finished the interstitial has nothing to render on: GDT logs
        // showadfail and CSJ, next in the config, shows
        activity.finish();
        harness.call("showScreenAD", "");
        assertEquals("[showadsuc GDT interaction, showadfail GDT interaction, showadsuc CSJ interaction]", adLogs());
    }

    /** style 0: the video plays in the SDK's own screen */
    @Test
    public void rewardVideoRewardsTheGameOnlyWhenPlayedToItsEnd() throws Exception {
        rewardVideo("GDT reward video", "[showadsuc GDT rv, showadsuc GDT rv]");
    }

    /** style 1: the video plays over the game */
    @Test
    public void expressRewardVideoRewardsTheGameOnlyWhenPlayedToItsEnd() throws Exception {
        // this pair turns the reward video's style from 0 to 1 in the config
        rewardVideo("GDT express reward video", "[showadsuc GDT rv, showadsuc GDT rv]",
                "\"gdt-rv-1\", \"style\": \"0\"", "\"gdt-rv-1\", \"style\": \"1\"");
    }

    /**
     * the first dialog's ad is loaded anew as a dialog banner, with the close button the config asks for (S5);
     * the second was preloaded and shows at once
     */
    @Test
    public void nativeDialogShowsAnAdUntilTheGameClosesIt() throws Exception {
        // preloading on, and gdt_dialog_close on so the first dialog's ad carries closeBtn
        start("\"dialog_cache\": 0", "\"dialog_cache\": 1", "\"gdt_dialog_close\": 0", "\"gdt_dialog_close\": 1");
        harness.call("showNativeAds", NATIVE_DIALOG);
        assertNotNull(harness.find("closeBtn"));
        tap(shown(R.id.flDialogAd, "GDT native express"));
        // called straight, without the harness's settle: a preloaded ad must already be in
        // flDialogAd when the call returns
        AppNative.showNativeAds(NATIVE_DIALOG);
        assertNotNull(shown(R.id.flDialogAd, "GDT native express"));
        // runs the work the straight call left queued before the button is clicked
        harness.settle();

        harness.click("tvRightButton");
        assertEquals(View.GONE, activity.findViewById(R.id.rlDialogAd).getVisibility());
        assertEquals("[handleShowNativeAd('ok')]", toGame("handleShowNativeAd"));
        assertEquals("[showadsuc GDT dialog, clickad GDT dialog, showadsuc GDT dialog]", adLogs());
    }

    @Test
    public void failedLoadFallsBackToTheNextVendor() throws Exception {
        // unlike CSJ, GDT reports the empty id as showadfail
        fallback("gdt-native-1", "CSJ banner", "[showadfail GDT native, showadsuc CSJ native]");
    }
}
