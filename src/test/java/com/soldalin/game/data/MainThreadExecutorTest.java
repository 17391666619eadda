package com.soldalin.game.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainThreadExecutorTest {

    @Test
    public void pendingTasksAreHandedOverAsACopyAndEachRunsOnce() {
        MainThreadExecutor executor = MainThreadExecutor.getInstance();
        int[] runs = new int[2];
        executor.execute(() -> runs[0]++);
        executor.execute(() -> runs[1]++);

        // as AppNative.dataHandle does: run what it takes, then clear the list
        List<MainThreadExecutor.Task> taken = executor.takePending();
        assertEquals(2, taken.size());
        taken.get(0).run();
        taken.clear();
        assertTrue(executor.takePending().isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{1, 1}, runs);
    }
}
