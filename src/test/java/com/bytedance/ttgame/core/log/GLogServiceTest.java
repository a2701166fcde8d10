/*
 * Robolectric test that initializes IGLogService at INFO level and logs one info line and one
 * debug line. It then reads the first file in the log directory, expecting the info line in the
 * I/tag: message form and no trace of the debug line.
 */
package com.bytedance.ttgame.core.log;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GLogServiceTest {
    @Test
    public void aLogLineIsWrittenToTheLogDirectoryAndLinesBelowTheLevelAreNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        IGLogService glog = ModuleManager.INSTANCE.getService(IGLogService.class);
        // Log.INFO is 4 and Log.DEBUG is 3, so the d call below falls under the threshold.
        glog.init(app, false, false, Log.INFO);

        glog.i("CoreTest", "sdk started");
        glog.d("CoreTest", "too chatty");

        // files[0] needs at least one file in the directory right after the calls, so the line
        // must be written by the time i returns, or the read fails.
        File[] files = new File(glog.getLogDirPath()).listFiles();
        String text = new String(Files.readAllBytes(files[0].toPath()));
        assertTrue(text, text.contains("I/CoreTest: sdk started"));
        assertTrue(text, !text.contains("too chatty"));
    }
}
