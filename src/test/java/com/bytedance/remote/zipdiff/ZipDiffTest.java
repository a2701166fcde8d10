/*
 * Round-trips the combined zip patch. Entry infos are read from an old zip, a patch is generated
 * from the new zip against them, and applying it to the old zip must rebuild the new zip byte for
 * byte. zip() builds the zips in a temporary folder, and the error text gathered in a
 * StringBuilder serves as the failure message of each not-null check. A third test feeds a non-zip
 * and a malformed patch and expects null results.
 */
package com.bytedance.remote.zipdiff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipDiffTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Takes name, content pairs and writes each content as UTF-8; an odd count fails with an index
     * error on entries[i + 1].
     */
    private File zip(String name, String... entries) throws Exception {
        File file = tmp.newFile(name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void combinedPatchRebuildsTheNewZipFromTheOld() throws Exception {
        StringBuilder big = new StringBuilder();
        // Fixed seed 7 gives the same hex text on every run; at least 40000 characters makes the
        // shared classes.dex dominate the zip size.
        java.util.Random random = new java.util.Random(7);
        while (big.length() < 40000) {
            big.append(Long.toHexString(random.nextLong()));
        }
        // classes.dex is identical, res/a.txt changes, gone.txt is removed and added.txt is new,
        // covering kept, changed, deleted and added entries.
        File oldZip = zip("old.apk", "classes.dex", big.toString(), "res/a.txt", "old text", "gone.txt", "bye");
        File newZip = zip("new.apk", "classes.dex", big.toString(), "res/a.txt", "new text", "added.txt", "hi");
        StringBuilder err = new StringBuilder();
        Map<String, EntryInfo> oldInfos = ZipFileByteAnalyzeUtils.getEntryInfos(oldZip, err);
        assertNotNull(err.toString(), oldInfos);
        assertEquals(3, oldInfos.size());

        File patch = ZipDiff.generateCombinedPatchNoHDiff(newZip, oldInfos,
                new File(tmp.getRoot(), "combined.patch").getAbsolutePath(), err);
        assertNotNull(err.toString(), patch);
        // the unchanged classes.dex is taken from the old zip, so the patch is smaller than the new zip
        assertTrue(patch.length() < newZip.length());

        ApplyResult result = ZipDiff.applyCombinedPatch(oldZip, oldInfos, patch,
                new File(tmp.getRoot(), "merge.apk").getAbsolutePath(), err);
        assertNotNull(err.toString(), result);
        // Byte-for-byte equality, not just equal entries, so entry order, headers and compressed
        // data must all be reproduced.
        assertArrayEquals(Files.readAllBytes(newZip.toPath()), Files.readAllBytes(result.mergeFile.toPath()));
    }

    @Test
    public void combinedPatchKeepsNonAsciiEntryNames() throws Exception {
        // 120 names make the merge info longer than 8 KB, with a name's bytes across the 8 KB mark.
        String[] entries = new String[2 * 120];
        for (int i = 0; i < 120; i++) {
            // Names mix ASCII with multi-byte UTF-8 characters, so their byte lengths differ from
            // their character counts.
            entries[2 * i] = "assets/bg/关卡资源/第" + i + "关的背景音乐.txt";
            entries[2 * i + 1] = "level " + i;
        }
        File oldZip = zip("old.apk", entries);
        // Changes only entry 0's content, leaving one changed entry and 119 kept ones.
        entries[1] = "level 0 changed";
        File newZip = zip("new.apk", entries);
        StringBuilder err = new StringBuilder();
        Map<String, EntryInfo> oldInfos = ZipFileByteAnalyzeUtils.getEntryInfos(oldZip, err);

        File patch = ZipDiff.generateCombinedPatchNoHDiff(newZip, oldInfos,
                new File(tmp.getRoot(), "combined.patch").getAbsolutePath(), err);
        assertNotNull(err.toString(), patch);
        ApplyResult result = ZipDiff.applyCombinedPatch(oldZip, oldInfos, patch,
                new File(tmp.getRoot(), "merge.apk").getAbsolutePath(), err);
        assertNotNull(err.toString(), result);
        assertArrayEquals(Files.readAllBytes(newZip.toPath()), Files.readAllBytes(result.mergeFile.toPath()));
    }

    @Test
    public void brokenInputsAreRefused() throws Exception {
        StringBuilder err = new StringBuilder();
        File notZip = tmp.newFile("plain.txt");
        Files.write(notZip.toPath(), "not a zip".getBytes("UTF-8"));
        // A plain text file gives null entry infos and a non-empty error.
        assertNull(ZipFileByteAnalyzeUtils.getEntryInfos(notZip, err));
        assertTrue(err.length() > 0);

        File oldZip = zip("old.apk", "a.txt", "a");
        File bad = tmp.newFile("bad.patch");
        Files.write(bad.toPath(), new byte[]{2, 0, 0, 0, 0, 0, 0, 0, '[', ']'});
        // The malformed patch must be refused with null rather than an exception.
        assertNull(ZipDiff.applyCombinedPatch(oldZip, ZipFileByteAnalyzeUtils.getEntryInfos(oldZip, err), bad,
                new File(tmp.getRoot(), "m.apk").getAbsolutePath(), err));
    }
}
