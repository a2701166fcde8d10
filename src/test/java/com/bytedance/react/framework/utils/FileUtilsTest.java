/*
 * Checks that FileUtils.moveFolder keeps a source file whose copy to the target fails, here
 * because a directory already sits at the target path.
 */
package com.bytedance.react.framework.utils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void movingAFolderWhoseCopyFailsKeepsTheSource() throws Exception {
        File from = Files.createTempDirectory("from").toFile();
        File to = Files.createTempDirectory("to").toFile();
        Files.write(new File(from, "bundle.js").toPath(), new byte[]{1, 2, 3});
        // A folder where the file should go makes the copy of that file fail.
        new File(to, "bundle.js").mkdirs();

        // A throw from moveFolder would fail the test, so the failed copy has to be handled inside
        // it.
        FileUtils.moveFolder(from.getPath(), to.getPath());

        assertTrue(new File(from, "bundle.js").isFile());
    }
}
