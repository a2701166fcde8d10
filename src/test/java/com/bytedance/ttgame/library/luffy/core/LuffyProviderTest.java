/*
 * Registers LuffyProvider under the app's authority and fetches a config through a
 * LuffySettingsProxy twice. The first fetch happens while ConfigCoordinator's ready flag is false
 * and the second after it is set to true. Only the second fetch's callback may run.
 */
package com.bytedance.ttgame.library.luffy.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.bytedance.ttgame.library.luffy.LuffyConfig;
import com.bytedance.ttgame.library.luffy.extensions.SharedPrefsStorage;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LuffyProviderTest {
    @Test
    public void subProcessListenerWaitsUntilTheMainProcessHasTheConfigs() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(LuffyProvider.class, app.getPackageName() + ".library.luffy.provider");
        LuffySettingsProxy subProcess = new LuffySettingsProxy(app,
                new LuffyConfig.Builder().setMainStorage(new SharedPrefsStorage()).build());
        AtomicBoolean early = new AtomicBoolean();
        AtomicBoolean late = new AtomicBoolean();

        // The ready flag is static state shared across tests in the process.
        ConfigCoordinator.getReadyFlag().set(false);
        subProcess.fetch("gsdk_middleware", new MainThreadCallback(() -> early.set(true), false));
        ConfigCoordinator.getReadyFlag().set(true);
        subProcess.fetch("gsdk_middleware", new MainThreadCallback(() -> late.set(true), false));

        // The flag is set back to false before the assertions, so a failing assertion still leaves
        // it false for later tests.
        ConfigCoordinator.getReadyFlag().set(false);

        assertFalse(early.get());
        assertTrue(late.get());
    }
}
