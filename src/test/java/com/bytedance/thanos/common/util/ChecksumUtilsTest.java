/*
 * Writes "abc" to a temp file and checks that getFileMd5, given its path, returns the digest as 32
 * lowercase hex characters.
 */
package com.bytedance.thanos.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/**
 * Checksums of downloaded update files.
 */
public class ChecksumUtilsTest {

    @Test
    public void theMd5OfAFileNamedByItsPathIsItsMd5() throws Exception {
        File file = File.createTempFile("patch", ".bin");
        Files.write(file.toPath(), "abc".getBytes("UTF-8"));

        assertEquals("900150983cd24fb0d6963f7d28e17f72", ChecksumUtils.getFileMd5(file.getAbsolutePath()));
    }
}
