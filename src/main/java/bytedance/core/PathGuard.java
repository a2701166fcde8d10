package bytedance.core;

import java.io.File;
import java.net.URI;

import bytedance.io.exception.PathException;

/**
 * The check every Safe* file class runs on a path before it opens or builds it: a path must be
 * given and must not climb out of its directory through a ".." segment or carry a NUL character.
 */
public class PathGuard {
    private static final PathGuard INSTANCE = new PathGuard();

    public static PathGuard getInstance() {
        return INSTANCE;
    }

    public String checkPath(String path) throws PathException {
        if (path == null) {
            throw new PathException("path is null");
        }
        if (path.indexOf('\0') >= 0) {
            throw new PathException("path has a NUL character", path);
        }
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                throw new PathException("path leaves its directory", path);
            }
        }
        return path;
    }

    public String checkPath(String parent, String child) throws PathException {
        checkPath(child);
        return parent == null ? child : new File(checkPath(parent), child).getPath();
    }

    public String checkPath(File parent, String child) throws PathException {
        return checkPath(parent == null ? null : parent.getPath(), child);
    }

    public File checkPath(File file) throws PathException {
        if (file == null) {
            throw new PathException("path is null");
        }
        checkPath(file.getPath());
        return file;
    }

    public URI checkPath(URI uri) throws PathException {
        if (uri == null) {
            throw new PathException("path is null");
        }
        checkPath(uri.getPath());
        return uri;
    }

    public String guard(String path) throws PathException {
        return checkPath(path);
    }

    public File guard(File file) throws PathException {
        return checkPath(file);
    }
}
