package com.soldalin.game.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SensitiveWordCheckerTest {

    @Test
    public void findsAListedWordInAnyCaseAndPassesCleanText() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(SensitiveWordChecker.check(context, "你这个傻逼", SensitiveWordChecker.MODE_DEFAULT));
        assertTrue(SensitiveWordChecker.check(context, "What the FUCK", SensitiveWordChecker.MODE_DEFAULT));
        assertFalse(SensitiveWordChecker.check(context, "小画家 Painter 123", SensitiveWordChecker.MODE_DEFAULT));
    }
}
