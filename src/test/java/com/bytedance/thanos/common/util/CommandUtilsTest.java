/*
 * Checks that executeCommandString returns exit code 0 and collects all of stdout when a command
 * prints 200,000 bytes by catting a temp file.
 */
package com.bytedance.thanos.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Running a command and collecting what it prints.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandUtilsTest {

    @Test
    public void aCommandPrintingMoreThanAPipeHoldsFinishesWithAllItsOutput() throws Exception {
        File text = File.createTempFile("output", ".txt");
        // 200,000 bytes is more than a pipe buffer holds, so cat blocks on its output until the
        // reading side drains stdout while the command runs.
        byte[] content = new byte[200_000];
        Arrays.fill(content, (byte) 'a');
        Files.write(text.toPath(), content);
        StringBuilder normal = new StringBuilder();
        StringBuilder error = new StringBuilder();

        // Runs on another thread with a 30 s limit, so a hang fails the test instead of blocking
        // it forever.
        Future<Integer> run = Executors.newSingleThreadExecutor().submit(
                () -> CommandUtils.executeCommandString("cat " + text.getAbsolutePath(), normal, error));

        assertEquals(0, (int) run.get(30, TimeUnit.SECONDS));
        assertEquals(content.length, normal.length());
    }
}
