package com.soldalin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalin.game.app.AdKeys;
import com.soldalin.game.util.PrefsStore;
import com.soldalin.mlpp.R;

import org.junit.After;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app as the game drives it, with one ad vendor first in the stand-in server's ad config
 * (stubs/gameserver/ad-config-&lt;vendor&gt;.json); shared by the vendors' tests.
 */
public abstract class AdVendorTestBase {

    /** A native-ad dialog as the game asks for it: one button that closes it */
    protected static final String NATIVE_DIALOG = "{\"slot\":\"s1\",\"rightButton\":{\"text\":\"OK\",\"extraData\":\"ok\",\"clickClose\":true}}";
    /**
     * takes the event, the vendor (pid) and the ad type from a setAliLog line; the adg- field is
     * skipped
     */
    private static final Pattern AD_LOG = Pattern.compile("setAliLog\\('(\\w+)','adg-\\S* pid-(\\S+) adtype-(\\S+)");

    /* the timed ads: a splash's countdown, a video played to its end, an interstitial shown */
    private static final Duration AD_TIME = Duration.ofSeconds(3);

    private final String vendor;
    protected AppHarness harness;
    protected AppActivity activity;

    /**
     * @param vendor as the config file names it: csj, gdt, bd, ks
     */
    protected AdVendorTestBase(String vendor) {
        this.vendor = vendor;
    }

    /**
     * Starts the app on the vendor's ad config, each pair of texts replaced in it, and loads the config as
     * the game does: it hands over its user.
     */
    protected void start(String... replace) throws Exception {
        // read from the working directory, so the tests run from the project root
        String config = "stubs/gameserver/ad-config-" + vendor + ".json";
        // with no pairs the shipped file is used as it is
        if (replace.length > 0) {
            String text = Files.readString(Paths.get(config));
            // pairs of old and new text; an odd count throws on the last. String.replace changes
            // every copy, so an old text should occur once in the file
            for (int i = 0; i < replace.length; i += 2) {
                text = text.replace(replace[i], replace[i + 1]);
            }
            Path copy = Files.createTempFile("ad-config-" + vendor, ".json");
            // removed when the JVM exits, not when the test ends
            copy.toFile().deleteOnExit();
            config = Files.writeString(copy, text).toString();
        }
        harness = new AppHarness(config);
        activity = harness.launch();
        harness.call("refreshUserInfo", "{\"token\":\"\",\"uuid\":\"u1\",\"cid\":\"\"}");
        // the config comes over the network; ads are on once its ad-close flag is stored
        assertTrue(harness.until(() -> !PrefsStore.getInstance().getBoolean(AdKeys.AD_CLOSE_KEY, true)));
    }

    /**
     * The splash: the config is stored, so the next launch (ADActivity.initViews) shows it in flSplash
     * until the countdown ends
     */
    protected void splash(String word, String logs) throws Exception {
        start();
        // a second AppActivity on top of the first, as a new launch
        harness.launch();
        assertNotNull(shown(R.id.flSplash, word));
        // lets the countdown run out
        harness.waitFor(AD_TIME);
        assertEquals(View.GONE, harness.top().findViewById(R.id.flSplash).getVisibility());
        assertEquals(logs, adLogs());
    }

    /**
     * The game shows the banner (rlBanner, bannerAdCallback), the user taps it, the game hides it
     */
    protected void banner(String word, String logs) throws Exception {
        start();
        harness.call("showBannerAD", "{\"show\":true}");
        tap(shown(R.id.rlBanner, word));
        assertEquals("[bannerAdCallback(120)]", toGame("banner"));
        harness.call("showBannerAD", "{\"show\":false}");
        // shown returns null once the placeholder or any parent is hidden
        assertNull(shown(R.id.rlBanner, word));
        assertEquals(logs, adLogs());
    }

    /**
     * The insert screen covers the game until it closes
     */
    protected void insertScreen(String word, String logs) throws Exception {
        start();
        harness.call("showScreenAD", "");
        assertNotNull(shown(android.R.id.content, word));
        harness.waitFor(AD_TIME);
        assertNull(shown(android.R.id.content, word));
        assertEquals(logs, adLogs());
    }

    /**
     * Two reward videos, the cache on: the first played to its end rewards the game, the second (the one
     * preloaded after the first) is skipped by a tap and doesn't
     */
    protected void rewardVideo(String word, String logs, String... replace) throws Exception {
        List<String> config = new ArrayList<>(Arrays.asList(replace));
        // the caller's pairs are applied first, then the cache is turned on
        config.addAll(Arrays.asList("\"rv_cache\": 0", "\"rv_cache\": 1"));
        start(config.toArray(new String[0]));
        harness.call("showVideoAD", "");
        assertNotNull(shown(android.R.id.content, word));
        harness.waitFor(AD_TIME);
        assertNull(shown(android.R.id.content, word));
        harness.call("showVideoAD", "");
        // a tap skips the video before its end
        tap(shown(android.R.id.content, word));
        assertNull(shown(android.R.id.content, word));
        // the second video was skipped, so its videoAdCallback carries false: no reward
        assertEquals("[videoAdLoadSuccessCallback(true, ''), videoAdCallback(true, true), "
                + "videoAdLoadSuccessCallback(true, ''), videoAdCallback(true, false)]", toGame("video"));
        assertEquals(logs, adLogs());
    }

    /**
     * The vendor's banner id is empty: the banner comes from the next vendor, and the game still gets its
     * callback
     */
    protected void fallback(String bannerId, String nextWord, String logs) throws Exception {
        // the quotes keep a longer id that contains this one from being changed
        start("\"" + bannerId + "\"", "\"\"");
        harness.call("showBannerAD", "{\"show\":true}");
        assertNotNull(shown(R.id.rlBanner, nextWord));
        assertEquals("[bannerAdCallback(120)]", toGame("banner"));
        assertEquals(logs, adLogs());
    }

    @After
    public void tearDown() {
        // null when start never ran or failed before the harness was made
        if (harness != null) {
            harness.stop();
        }
    }

    /**
     * The ad events the game was told of (setAliLog), each as "event vendor adtype"
     */
    protected String adLogs() {
        List<String> logs = new ArrayList<>();
        for (String line : harness.js) {
            Matcher m = AD_LOG.matcher(line);
            // find, not matches: the pattern may sit anywhere in the line; adtype ends at the
            // first space
            if (m.find()) {
                logs.add(m.group(1) + " " + m.group(2) + " " + m.group(3));
            }
        }
        return logs.toString();
    }

    /**
     * The game's callbacks whose names start so, in order, e.g. "videoAdCallback(true, true)"
     */
    protected String toGame(String name) {
        List<String> calls = new ArrayList<>();
        for (String line : harness.js) {
            // a prefix match: "video" takes both videoAdLoadSuccessCallback and videoAdCallback
            if (line.startsWith("window.AppNative." + name)) {
                // e.g. "window.AppNative.bannerAdCallback(120);" gives "bannerAdCallback(120)"
                calls.add(line.substring("window.AppNative.".length()).replaceAll(";$", ""));
            }
        }
        return calls.toString();
    }

    /**
     * The visible placeholder ad with this word inside the top screen's view of this id, or null
     */
    protected View shown(int within, String word) {
        return find(harness.top().findViewById(within), word);
    }

    private static View find(View view, String word) {
        // isShown also checks the parents, so nothing under a hidden group is found
        if (view == null || !view.isShown()) {
            return null;
        }
        // the whole text must equal the word; a longer label does not match
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // depth first; the first match in child order wins
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The user taps the view: the tap goes to it or to the first parent that takes taps */
    protected void tap(View view) {
        // climbs to the first clickable parent; if none takes taps, the root gets the click
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        harness.settle();
    }
}
