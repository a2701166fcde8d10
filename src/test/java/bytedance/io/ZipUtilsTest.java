/*
 * Robolectric tests for ZipUtils: a folder and a single file packed and unpacked again, and an
 * archive whose second entry climbs out of the target folder, which must fail with IOException and
 * leave neither the escaped file nor the target behind.
 */
package bytedance.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void packsAndUnpacksFilesAndDirectories() throws Exception {
        File logs = tmp.newFolder("logs");
        Files.write(new File(logs, "a.txt").toPath(), "first".getBytes(StandardCharsets.UTF_8));
        File single = tmp.newFile("b.txt");
        Files.write(single.toPath(), "second".getBytes(StandardCharsets.UTF_8));

        // The third path does not exist; the test expects compress to go on and still pack the
        // other two.
        SafeFile zip = ZipUtils.compress(tmp.getRoot().getPath() + "/out", "pack.zip",
                Arrays.asList(logs.getPath(), single.getPath(), tmp.getRoot().getPath() + "/missing"));
        File target = new File(tmp.getRoot(), "unpacked");
        ZipUtils.decompress(zip, new SafeFile(target.getPath()));

        // The folder keeps its name inside the archive, so a.txt comes back under logs/, while the
        // single file lands at the top level.
        assertEquals("first", read(new File(target, "logs/a.txt")));
        assertEquals("second", read(new File(target, "b.txt")));
    }

    @Test
    public void entryLeavingTheTargetAbortsAndDeletesTheTarget() throws Exception {
        File zip = tmp.newFile("evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("ok.txt"));
            out.write(1);
            out.closeEntry();
            // Resolved against the target, this name points one level up, at the temporary root.
            out.putNextEntry(new ZipEntry("../escaped.txt"));
            out.write(2);
            out.closeEntry();
        }
        File target = new File(tmp.getRoot(), "target");
        try {
            ZipUtils.decompress(new SafeFile(zip.getPath()), new SafeFile(target.getPath()));
            fail("an entry outside the target must abort the extraction");
        } catch (IOException expected) {
            // the path guard refuses the entry before anything is written outside
        }
        assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
        // The target, which may already hold ok.txt from the first entry, must be gone as well.
        assertFalse(target.exists());
    }
}
