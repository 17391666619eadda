/*
 * Checks how shown ads add up their value and how often the 'adprice' task reaches the game, using
 * a one-vendor config written to a temp file. Each banner shown adds 1.0. The submit counts fit
 * the config's steps: 1.0 passes the daily 0.5, 2.0 passes 1.5, and 3.0 reaches nothing new below
 * 10.
 */
package com.soldalin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdStatsTest {

    /**
     * Made by the test itself, since it writes its own config; tearDown assumes it was set.
     */
    private AppHarness harness;

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Counts each 'adprice' submit the app sent to the game as JavaScript.
     */
    private long submits() {
        return harness.js.stream().filter(js -> js.contains("submitTaskCustom('adprice'")).count();
    }

    private void showBanner() throws Exception {
        harness.call("showBannerAD", "{\"show\":true}");
        harness.call("showBannerAD", "{\"show\":false}");
    }

    @Test
    public void shownAdsAddUpTheirValueAndEachStepIsSubmittedOnce() throws Exception {
        File config = File.createTempFile("ad-config", ".json");
        Files.write(config.toPath(), ("{\"native\":[{\"adType\":\"CSJ\",\"adId\":\"csj-native-1\",\"v\":1000}],"
                + "\"sv\":[1.5,10],\"sv_daily\":[0.5]}").getBytes(StandardCharsets.UTF_8));
        harness = new AppHarness(config.getPath());
        harness.launch();
        // Re-attribution is set before the user is handed over, which loads the config.
        harness.call("setAppCidCallback", "{\"code\":0,\"data\":{\"re_attr\":1}}");
        harness.call("refreshUserInfo", "{\"token\":\"\",\"uuid\":\"u1\",\"cid\":\"\"}");

        showBanner();
        // The config's v of 1000 appears as adv-1000.0 and val-1.0; with one ad shown, the three
        // running values are all 1.0.
        assertTrue(harness.js.stream().collect(Collectors.joining("\n")).contains("adv-1000.0 val-1.0 tval-1.0 dval-1.0"));
        assertEquals(1, submits());
        assertTrue(harness.js.contains("window.AppNative.submitTaskCustom && window.AppNative.submitTaskCustom("
                + "'adprice','{\\\"event_val\\\":\\\"1.0\\\",\\\"daily_event_val\\\":\\\"1.0\\\"}')"));
        showBanner();
        assertEquals(2, submits());
        showBanner();
        assertEquals(2, submits());

        // a re-attributed user counts from zero again
        harness.call("setAppCidCallback", "{\"code\":0,\"data\":{\"re_attr\":1}}");
        showBanner();
        assertEquals(3, submits());
        assertTrue(harness.js.stream().anyMatch(js -> js.contains("val-1.0 tval-1.0 dval-1.0")));
    }
}
