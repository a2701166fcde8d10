/*
 * Builds a File subclass in which every constructor passes its arguments through the shared
 * PathGuard's checkPath, and File is built from what checkPath returns. The overrides for parent,
 * absolute file and listing rebuild their results through the String constructors, so derived
 * paths go through the same check. Because those overrides cannot declare PathException, a
 * rejection there is logged through Logger2 and becomes a null result, a null array slot or a
 * dropped entry.
 */
package bytedance.io;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.net.URI;
import java.util.ArrayList;

import bytedance.core.PathGuard;
import bytedance.io.exception.PathException;
import bytedance.util.Logger2;

public class SafeFile extends File {
    /**
     * Fetched once when the class loads and shared by all four constructors and by every SafeFile
     * built inside the overrides below.
     */
    private static final PathGuard pathGuard = PathGuard.getInstance();

    public SafeFile(String pathname) throws PathException {
        super(pathGuard.checkPath(pathname));
    }

    public SafeFile(String parent, String child) throws PathException {
        super(pathGuard.checkPath(parent, child));
    }

    public SafeFile(File parent, String child) throws PathException {
        super(pathGuard.checkPath(parent, child));
    }

    public SafeFile(URI uri) throws PathException {
        super(pathGuard.checkPath(uri));
    }

    @Override
    public String getParent() {
        // File.getParent gives null when the path names no parent, for example "a.txt", so there
        // is nothing to check.
        String parentPath = super.getParent();
        if (parentPath == null)
            return null;

        try {
            // Rebuilding the parent as a SafeFile runs it through the guard and returns that
            // checked path; a rejected parent gives null, the same result as having no parent.
            return new SafeFile(parentPath).getPath();
        } catch (PathException e) {
            Logger2.e(e.toString());
        }
        return null;
    }

    /**
     * Same lookup as getParent, but it keeps the SafeFile, so callers such as ZipUtils must treat
     * null as either no parent or a rejected parent.
     */
    public SafeFile getParentSafe() {
        String parentPath = super.getParent();
        if (parentPath == null)
            return null;

        try {
            return new SafeFile(parentPath);
        } catch (PathException e) {
            Logger2.e(e.toString());
        }
        return null;
    }

    @Override
    public File getAbsoluteFile() {
        return getAbsoluteSafe();
    }

    @Override
    public File getParentFile() {
        return getParentSafe();
    }

    /**
     * getAbsolutePath resolves a relative path against the working directory, and the result is
     * checked again, since it can differ from the path checked at construction.
     */
    public SafeFile getAbsoluteSafe() {
        String absolutePath = getAbsolutePath();

        try {
            return new SafeFile(absolutePath);
        } catch (PathException e) {
            Logger2.e(e.toString());
        }
        return null;
    }

    @Override
    public File[] listFiles() {
        return listChildren();
    }

    /**
     * The result has the same length and order as list(), and a name that fails the check leaves a
     * null in its slot; list() returns null when this is not a directory or cannot be read.
     */
    public SafeFile[] listChildren() {
        String[] names = list();
        if (names == null) return null;
        int count = names.length;
        SafeFile[] files = new SafeFile[count];
        for (int i = 0; i < count; ++i) {
            try {
                files[i] = new SafeFile(getPath(), names[i]);
            } catch (PathException e) {
                Logger2.e(e.toString());
            }
        }
        return files;
    }

    @Override
    public File[] listFiles(FilenameFilter filter) {
        return listFiltered(filter);
    }

    /**
     * The filter sees the raw name before any check, a null filter accepts every name, and names
     * rejected by the guard are left out, so no slots are null.
     */
    public SafeFile[] listFiltered(FilenameFilter filter) {
        String[] names = list();
        if (names == null) return null;
        ArrayList<SafeFile> arr = new ArrayList<>();
        for (String name : names) {
            if (filter == null || filter.accept(this, name)) {
                try {
                    arr.add(new SafeFile(getPath(), name));
                } catch (PathException e) {
                    Logger2.e(e.toString());
                }
            }
        }
        return arr.toArray(new SafeFile[arr.size()]);
    }

    @Override
    public File[] listFiles(FileFilter filter) {
        return listFiltered(filter);
    }

    /**
     * Like the FilenameFilter variant, names that fail the check are dropped before the filter
     * sees them, so the result holds no nulls.
     */
    public SafeFile[] listFiltered(FileFilter filter) {
        String[] names = list();
        if (names == null) return null;
        ArrayList<SafeFile> arr = new ArrayList<>();
        for (String name : names) {
            SafeFile f = null;
            try {
                f = new SafeFile(getPath(), name);
            } catch (PathException e) {
                Logger2.e(e.toString());
            }
            if (f != null && (filter == null || filter.accept(f))) {
                arr.add(f);
            }
        }
        return arr.toArray(new SafeFile[arr.size()]);
    }
}
