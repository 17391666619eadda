package com.soldalin.game.util.log;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class ReleaseLogTreeTest {

    @After
    public void tearDown() {
        Timber.uprootAll();
    }

    @Test
    public void dropsDebugAndKeepsWarningsWithTheirThrowable() {
        Timber.uprootAll(); // App.onCreate has planted its own tree
        Timber.plant(new ReleaseLogTree());
        ShadowLog.clear();
        Timber.tag("T").d("hidden");
        Timber.tag("T").w(new IllegalStateException("bad"), "shown");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        assertEquals(2, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("T", logs.get(0).tag);
        assertEquals(true, logs.get(0).msg.startsWith("shown"));
        assertEquals(true, logs.get(1).msg.contains("IllegalStateException: bad"));
    }
}
