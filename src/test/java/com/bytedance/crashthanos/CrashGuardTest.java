/*
 * Drives CrashGuard through a series of launches, each made of install followed by a crash handed
 * to the default handler. It checks the launch-crash count, the state code and the events seen by
 * an observer and a crash listener. After MAX_LAUNCH_CRASHES crashed launches, the next install
 * leaves the guard disabled. start marks a launch done and clears the count.
 */
package com.bytedance.crashthanos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashGuardTest {
    /**
     * Read when the test instance is built, before the test replaces the handler.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    /**
     * Hands an IllegalStateException to whatever default handler is installed, as an uncaught
     * crash on this thread would be.
     */
    private static void crash(String message) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException(message));
    }

    @Test
    public void repeatedLaunchCrashesAreCountedAndTurnTheGuardOff() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Throwable> previous = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> previous.add(e));
        final List<String> events = new ArrayList<>();
        CrashGuard.addObserver((state, count) -> events.add(state + "/" + count));
        CrashGuard.addCrashListener((type, stack, thread) -> events.add(type + ":" + stack.split("\n")[0]), CrashRecord.ALL);

        // Each pass is one launch: install, then a crash before start, so the count rises by one
        // each time, from 1 up to MAX_LAUNCH_CRASHES.
        for (int launch = 1; launch <= CrashGuard.MAX_LAUNCH_CRASHES; launch++) {
            CrashGuard.install(app);
            assertFalse(CrashGuard.isDisabled());
            crash("launch " + launch);
            assertEquals(launch, CrashGuard.getLaunchCrashCount());
            assertEquals(CrashConstants.ErrorCodes.LAUNCH_FAILED, CrashGuard.getState());
        }
        assertEquals(CrashGuard.MAX_LAUNCH_CRASHES, previous.size());
        assertTrue(events.contains("LAUNCH:java.lang.IllegalStateException: launch 2"));
        assertTrue(events.contains("301/3"));

        // the next launch finds three crashes in a row: the guard stays off and captures nothing
        CrashGuard.install(app);
        assertTrue(CrashGuard.isDisabled());
        assertEquals(CrashConstants.ErrorCodes.STATE_STOPPED, CrashGuard.getState());
        crash("while off");
        assertEquals(3, CrashGuard.getLaunchCrashCount());
        // The crash still reaches the previous handler, the fourth it has seen, while the count
        // stays at 3.
        assertEquals(4, previous.size());

        // a launch that gets through clears the count, so the launch after it is guarded again
        CrashGuard.start();
        assertEquals(CrashConstants.ErrorCodes.LAUNCH_DONE, CrashGuard.getState());
        assertEquals(0, CrashGuard.getLaunchCrashCount());
        CrashGuard.install(app);
        assertFalse(CrashGuard.isDisabled());
        // start runs before this crash, so it is not counted as a launch crash: the count stays 0
        // and the listener gets it with type JAVA.
        CrashGuard.start();
        crash("after start");
        assertEquals(0, CrashGuard.getLaunchCrashCount());
        assertTrue(events.contains("JAVA:java.lang.IllegalStateException: after start"));
    }
}
