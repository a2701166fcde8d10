/*
 * RandomAccessFile that opens only what PathGuard returns for its target. The String form wraps
 * the path in a SafeFile and delegates to the File form, so both pass through the same guard.
 */
package bytedance.io;

import bytedance.core.PathGuard;
import bytedance.io.exception.PathException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * This class is used for random access in files.
 */

public class  SafeRandomAccessFile extends RandomAccessFile{
    private static final PathGuard pathGuard = PathGuard.getInstance();

    public SafeRandomAccessFile(String path, String mode) throws FileNotFoundException, PathException {
        // A null path stays null and reaches guard as a null File.
        this(path != null?new SafeFile(path):null, mode);
    }

    public SafeRandomAccessFile(File file,String mode) throws FileNotFoundException, PathException{
        super(pathGuard.guard(file), mode);
    }
}
