/*
 * Opens character readers with FileReader after the name or File passes PathGuard's checkPath. The
 * FileDescriptor constructor takes no path and makes no check.
 */
package bytedance.io;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileReader;

import bytedance.core.PathGuard;
import bytedance.io.exception.PathException;

public class SafeFileReader extends FileReader {
    private static final PathGuard guard = PathGuard.getInstance();

    public SafeFileReader(String fileName) throws FileNotFoundException, PathException {
        super(guard.checkPath(fileName));
    }

    public SafeFileReader(File file) throws FileNotFoundException, PathException {
        super(guard.checkPath(file));
    }

    public SafeFileReader(FileDescriptor fd) {
        super(fd);
    }
}
