/*
 * PrintStream whose path and File constructors route the target through the shared PathGuard
 * before the file is opened, and each declares the PathException that guarding can raise. The
 * OutputStream constructors hand the stream straight to PrintStream unchecked, as there is no path
 * to guard.
 */
package bytedance.io;

import bytedance.core.PathGuard;
import bytedance.io.exception.PathException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

/**
 * Use this class to print representations of
 * objects to a safe output stream.
 *
 */


public class SafePrintStream extends PrintStream{
    /**
     * Must be static: arguments to a super(...) call cannot read instance fields.
     */
    private static final PathGuard pathGuard = PathGuard.getInstance();
    public SafePrintStream(OutputStream stream) {
        super(stream);
    }

    public SafePrintStream(OutputStream stream, boolean autoFlush) {
        super(stream, autoFlush);
    }

    public SafePrintStream(OutputStream stream, boolean autoFlush, String encoding)
            throws UnsupportedEncodingException {
        super(stream, autoFlush,encoding);
    }

    public SafePrintStream(String path) throws FileNotFoundException, PathException {
        // guard runs before the superclass constructor, so if it throws, no file is opened or
        // created.
        super(pathGuard.guard(path));
    }

    public SafePrintStream(String path, String charset) throws FileNotFoundException, UnsupportedEncodingException, PathException {
        super(pathGuard.guard(path), charset);
    }

    public SafePrintStream(File file) throws FileNotFoundException, PathException {
        super(pathGuard.guard(file));
    }

    public SafePrintStream(File file, String charset) throws FileNotFoundException, UnsupportedEncodingException, PathException {
        super(pathGuard.guard(file), charset);
    }
}
