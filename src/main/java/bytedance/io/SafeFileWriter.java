/*
 * FileWriter whose path and File constructors pass the target through the shared PathGuard before
 * the file is opened, so the guarded value, not the raw argument, is what gets written. The
 * FileDescriptor constructor skips the guard, since an open descriptor carries no path to check.
 */
package bytedance.io;

import bytedance.core.PathGuard;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileWriter;
import java.io.IOException;

/**
 *
 * 替换FileWriter，安全地创建并写入一个文件
 */
public class SafeFileWriter extends FileWriter {
    private static final PathGuard pathGuard = PathGuard.getInstance();

    public SafeFileWriter(String path)
             throws IOException {
        super(pathGuard.guard(path));
    }

    public SafeFileWriter(String path, boolean append)
            throws IOException {
        super(pathGuard.guard(path), append);
    }

    public SafeFileWriter(File file)
            throws IOException {
        super(pathGuard.guard(file));
    }

    public SafeFileWriter(File file, boolean append)
            throws IOException {
        super(pathGuard.guard(file), append);
    }

    public SafeFileWriter(FileDescriptor descriptor)  {
        super(descriptor);
    }
}
