/*
 * Opens files for reading with FileInputStream only after the path passes PathGuard. A String name
 * is first turned into a SafeFile, which checks it, and is then checked again as a File. The
 * FileDescriptor constructor takes no path and makes no check.
 */
package bytedance.io;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import bytedance.core.PathGuard;
import bytedance.io.exception.PathException;

public class SafeFileInputStream extends FileInputStream {
    private static final PathGuard guard = PathGuard.getInstance();

    public SafeFileInputStream(String name) throws FileNotFoundException, PathException {
        // A null name is passed on as a null File, so null handling is left to checkPath and
        // FileInputStream.
        this(name != null ? new SafeFile(name) : null);
    }

    public SafeFileInputStream(File file) throws FileNotFoundException, PathException {
        super(guard.checkPath(file));
    }

    public SafeFileInputStream(FileDescriptor fd) {
        super(fd);
    }
}
