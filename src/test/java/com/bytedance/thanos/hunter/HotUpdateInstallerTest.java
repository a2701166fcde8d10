package com.bytedance.thanos.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.HunterPreferences;
import com.bytedance.thanos.hunter.helper.HotUpdateFiles;
import com.bytedance.thanos.hunter.helper.HotUpdateManager;
import com.bytedance.thanos.hunter.hotupdate.HotUpdateInstaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/**
 * Installing a hot update package that is already installed and waits for the next restart.
 */
@RunWith(RobolectricTestRunner.class)
public class HotUpdateInstallerTest {

    @Test
    public void installingAFinishedRestartVersionAgainKeepsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnvironment.application = app;
        AppEnvironment.context = app;
        // Version 7 went through every install step and takes effect at the next restart.
        File apk = new File(HotUpdateFiles.getVersionDir(app, 7), "base.apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        HotUpdateInstaller.saveInstallState(app, 7, 6);
        HunterPreferences.getInstance().putHunterString(app, "key_install_time_record", "S_COPY_APK#10");
        HotUpdateManager.saveRestartEffectVersionCode(app, 7);

        // The update task installs the same version again, this time without a restart effect.
        HotUpdateInstaller.runInstall(false, 7, 5, 5, 0, 0, 1, false, false,
                new File(app.getCacheDir(), "ready.apk").getAbsolutePath(), Collections.emptyList());

        assertTrue(apk.isFile());
        assertEquals(6, HotUpdateInstaller.getInstallState(app, 7));
        assertEquals(7, HotUpdateManager.getRestartEffectVersionCode(app));
    }
}
