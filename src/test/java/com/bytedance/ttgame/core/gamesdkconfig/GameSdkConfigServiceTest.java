/*
 * Robolectric test that saves an adid through IGameSdkConfigService, then clears GameSdkConfig's
 * static aDid field by reflection to mimic a fresh process. getAdid must still return the saved
 * value, so it has to recover the value from where setAdid stored it rather than from memory.
 */
package com.bytedance.ttgame.core.gamesdkconfig;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameSdkConfigServiceTest {
    @Test
    public void savedValueIsReadBackAfterTheProcessForgetsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        IGameSdkConfigService config = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        config.init(app);

        config.setAdid("adid-42");
        // A new process starts with the in-memory value empty.
        Field memory = GameSdkConfig.class.getDeclaredField("aDid");
        memory.setAccessible(true);
        memory.set(null, "");

        assertEquals("adid-42", config.getAdid());
    }
}
