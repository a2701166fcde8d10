/*
 * Checks two executors taken from the core internal service and a parallel start helper. Executor
 * 2 and executor 3 must each run 50 tasks in the order they were given. Executor 3's tasks only
 * run once the test idles the main looper. The helper's latch must still reach zero when one of
 * its tasks throws.
 */
package com.bytedance.ttgame.core.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class SchedulerServiceTest {
    @Test
    public void serialAndMainExecutorsRunTasksInOrder() throws Exception {
        ICoreInternalService core = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        // The serial list is synchronized because executor 2 adds to it while the test thread
        // reads it later. The main list is only touched through the main looper, which the test
        // itself idles.
        List<Integer> serial = Collections.synchronizedList(new ArrayList<>());
        List<Integer> main = new ArrayList<>();
        List<Integer> expected = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            final int n = i;
            expected.add(n);
            core.getExecutor(2).execute(() -> serial.add(n));
            core.getExecutor(3).execute(() -> main.add(n));
        }
        // An empty task, waited on for at most 10 seconds, acts as a barrier. This holds only
        // because executor 2 runs tasks one by one in order, so all 50 adds are done once it
        // returns.
        core.getExecutor(2).submit(() -> { }).get(10, TimeUnit.SECONDS);
        // Robolectric keeps posted work on the main looper until it is idled, so executor 3's
        // queued tasks run here on the test thread.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(expected, serial);
        assertEquals(expected, main);
    }

    @Test
    public void parallelStartWorkEndsWhenATaskFails() throws Exception {
        // The first task throws and the second does nothing. The latch must still count down
        // within 10 seconds, so a failing task must not leave start's caller waiting.
        CountDownLatch started = RaceExecutor.start(() -> {
            throw new IllegalStateException("init failed");
        }, () -> { });

        assertTrue(started.await(10, TimeUnit.SECONDS));
    }
}
