/*
 * Wraps a temporary file that exists from construction until close deletes it, with deleteOnExit
 * covering files never closed; usable in try-with-resources.
 */
package plugin.util;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class TempFile implements Closeable {

    public static final String TAG = LogTag.wrapTag("TempFile");

    public final File tempFile;

    /**
     * createTempFile puts the file in the default temp directory, named prefix_, a generated part,
     * then _suffix; an IOException is rethrown unchecked.
     */
    public TempFile(String prefix, String suffix) {
        try {
            this.tempFile = File.createTempFile(prefix + "_", "_" + suffix);
            if (!tempFile.exists()) {
                Log.v(TAG, tempFile.getName() + " retry createNewFile:" + tempFile.createNewFile());
            }
            tempFile.deleteOnExit();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void close() {
        Log.v(TAG, tempFile.getName() + " delete:" + tempFile.delete());
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
