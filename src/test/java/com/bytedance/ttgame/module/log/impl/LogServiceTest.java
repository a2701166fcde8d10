/*
 * Starts the SDK with a local account server address, initializes LogManager, and checks two paths
 * into the SDK log. A line sent through the log agent must appear in one of the files under the
 * log service's directory. Timber lines planted through ReleaseTree must reach the Android log at
 * their own priority. It also checks that a registered external log file is among the files the
 * crash callback hands over.
 */
package com.bytedance.ttgame.module.log.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.bytedance.crash.CrashType;
import com.bytedance.ttgame.core.SdkTestSetup;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.log.CrashLogCallback;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.log.LogManager;
import com.bytedance.ttgame.main.internal.log.ReleaseTree;
import com.bytedance.ttgame.main.module.log.api.ILogService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.lannorio.rocketcn.RocketCNLogAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import timber.log.Timber;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The game's log: a line through the log agent lands in the SDK's log file; an external log file goes with a crash. */
@RunWith(RobolectricTestRunner.class)
public class LogServiceTest {

    @Test
    public void aLoggedLineLandsInTheLogFileAndAnExternalFileIsUploadedWithACrash() throws Exception {
        Application app = SdkTestSetup.initWithAccountServer("http://127.0.0.1:9/");
        LogManager.INSTANCE.init(app);

        // The level is passed as the ordinal of LogLevel.Error, the int the agent takes.
        new RocketCNLogAgent().Log(ILogService.LogLevel.Error.ordinal(), "game line 42");
        File dir = new File(ModuleManager.INSTANCE.getService(IGLogService.class).getLogDirPath());
        StringBuilder logged = new StringBuilder();
        // Reads every file in the directory, so the check holds whichever file the line lands in.
        // If the directory is missing, listFiles gives null and the loop throws.
        for (File f : dir.listFiles()) {
            logged.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        assertTrue(logged.toString(), logged.toString().contains("game line 42"));

        // The test never creates this file, so only the registration of its path is checked.
        File external = new File(app.getFilesDir(), "game_crash.txt");
        RocketCn.getInstance().getComponent(ILogService.class)
                .setExternalLogFilePathList(Collections.singletonList(external.getAbsolutePath()));
        File[] upload = new CrashLogCallback().a(CrashType.ALL);
        assertTrue(Arrays.toString(upload), Arrays.asList(upload).contains(external));
    }

    @Test
    public void timberLinesReachTheSdkLogAtTheirOwnLevel() throws Exception {
        LogManager.INSTANCE.init(SdkTestSetup.initWithAccountServer("http://127.0.0.1:9/"));
        // uprootAll right after logging removes the tree again, so later tests do not log through
        // it.
        Timber.plant(new ReleaseTree());
        Timber.tag("LevelCheck").e("an error");
        Timber.tag("LevelCheck").d("a debug line");
        Timber.uprootAll();

        // ShadowLog keeps the tag's lines in order: the error comes first and the debug line
        // second, each at its own priority rather than one fixed level.
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("LevelCheck");
        assertEquals(2, logged.size());
        assertEquals(Log.ERROR, logged.get(0).type);
        assertEquals(Log.DEBUG, logged.get(1).type);
    }
}
