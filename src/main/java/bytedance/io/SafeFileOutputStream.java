/*
 * Opens files for writing with FileOutputStream only after the path passes PathGuard. Every
 * path-based constructor ends in the File-and-append constructor, which checks the path before
 * opening it. String names are also checked once more as SafeFile. The FileDescriptor constructor
 * makes no check.
 */
package bytedance.io;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import bytedance.core.PathGuard;
import bytedance.io.exception.PathException;

public class SafeFileOutputStream extends FileOutputStream {
    private static final PathGuard guard = PathGuard.getInstance();

    public SafeFileOutputStream(String name) throws FileNotFoundException, PathException {
        // append false opens the file from its start, replacing existing content.
        this(name != null ? new SafeFile(name) : null, false);
    }

    public SafeFileOutputStream(String name, boolean append) throws FileNotFoundException, PathException {
        this(name != null ? new SafeFile(name) : null, append);
    }

    public SafeFileOutputStream(File file) throws FileNotFoundException, PathException {
        // This path is checked here and then again by the two-argument constructor it delegates
        // to.
        this(guard.checkPath(file), false);
    }

    public SafeFileOutputStream(File file, boolean append) throws FileNotFoundException, PathException {
        super(guard.checkPath(file), append);
    }

    public SafeFileOutputStream(FileDescriptor fd) {
        super(fd);
    }
}
