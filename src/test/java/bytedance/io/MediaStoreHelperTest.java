/*
 * Robolectric tests for MediaStoreHelper: the size of a content URI served by a test provider,
 * whether a file URI exists, and video lookups by name, MIME type and folder after an insert, with
 * and without a trailing slash on the folder, and for a file put on external storage without going
 * through insertVideo.
 */
package bytedance.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaStoreHelperTest {

    /** Serves one file and keeps the descriptor it handed out. */
    public static class OneFile extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets the file
         * here and reads back the descriptor.
         */
        static File file;
        static ParcelFileDescriptor opened;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Kept so the test can check afterwards that getMediaSize closed what it opened.
            opened = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            return opened;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theSizeOfAContentUriLeavesNoFileOpen() throws Exception {
        OneFile.file = File.createTempFile("media", ".bin");
        // Forty-two zero bytes, so the expected size is 42.
        Files.write(OneFile.file.toPath(), new byte[42]);
        // Registers the provider under the files.test authority, so the content URI below reaches
        // openFile.
        Robolectric.setupContentProvider(OneFile.class, "files.test");

        assertEquals(42, MediaStoreHelper.getMediaSize(RuntimeEnvironment.getApplication(),
                Uri.parse("content://files.test/clip")));
        // An invalid descriptor means the one handed out was closed before getMediaSize returned.
        assertFalse(OneFile.opened.getFileDescriptor().valid());
    }

    @Test
    public void aFileOnDiskIsFoundByItsUri() throws Exception {
        // createTempFile makes the file on disk, so its file URI must count as present.
        File file = File.createTempFile("media", ".bin");

        assertTrue(MediaStoreHelper.uriExists(RuntimeEnvironment.getApplication(), Uri.fromFile(file)));
    }

    @Test
    public void anInsertedVideoIsFoundAgain() {
        Uri inserted = MediaStoreHelper.insertVideo(RuntimeEnvironment.getApplication(), "clip.mp4", "video/mp4", "Movies/");

        assertNotNull(inserted);
        // The lookup must give back the very URI the insert returned.
        assertEquals(inserted, MediaStoreHelper.getVideoUri(RuntimeEnvironment.getApplication(), "clip.mp4", "video/mp4", "Movies/"));
    }

    @Test
    public void aVideoIsFoundInAFolderNamedWithoutTrailingSlash() {
        Uri inserted = MediaStoreHelper.insertVideo(RuntimeEnvironment.getApplication(), "clip.mp4", "video/mp4", "Movies");

        assertNotNull(inserted);
        // Same round trip, with the folder named without a trailing slash.
        assertEquals(inserted, MediaStoreHelper.getVideoUri(RuntimeEnvironment.getApplication(), "clip.mp4", "video/mp4", "Movies"));
    }

    @Test
    public void aVideoFileMissingFromTheIndexIsAddedToIt() throws Exception {
        // The file is created on external storage directly, so getVideoUri must find it with no
        // earlier insert.
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        new File(movies, "new.mp4").createNewFile();

        assertNotNull(MediaStoreHelper.getVideoUri(RuntimeEnvironment.getApplication(), "new.mp4", "video/mp4", "Movies/"));
    }
}
