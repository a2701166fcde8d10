/*
 * PrintWriter that guards every path and File target through the shared PathGuard before opening
 * it; those constructors can throw PathException. Writer and OutputStream targets are passed to
 * PrintWriter unchanged, because they are already open and name no path.
 */
package bytedance.io;

import bytedance.core.PathGuard;
import bytedance.io.exception.PathException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 *通过替换PrintWriter 使得可以通过print directly output representation of
 * objects to a safe output writer and output streams.
 *
 */
public class SafePrintWriter extends PrintWriter{
    /**
     * Static because it is read inside super(...) arguments, where instance fields are not yet
     * usable.
     */
    private static final PathGuard pathGuard = PathGuard.getInstance();

    public SafePrintWriter(Writer writer) {
        super(writer);
    }

    public SafePrintWriter(Writer writer, boolean autoFlush) {
        super(writer, autoFlush);
    }

    public SafePrintWriter(OutputStream stream) {
        super(stream);
    }

    public SafePrintWriter(OutputStream stream, boolean autoFlush) {
        super(stream, autoFlush);
    }
    /**
     * Guarding happens first; a rejected path throws before PrintWriter opens anything.
     */
    public SafePrintWriter(String path) throws FileNotFoundException, PathException {
        super(pathGuard.guard(path));
    }

    public SafePrintWriter(String path, String charset) throws FileNotFoundException, UnsupportedEncodingException, PathException {
        super(pathGuard.guard(path), charset);
    }

    public SafePrintWriter(File file) throws FileNotFoundException, PathException {
        super(pathGuard.guard(file));
    }

    public SafePrintWriter(File file, String charset) throws FileNotFoundException, UnsupportedEncodingException, PathException {
        super(pathGuard.guard(file), charset);
    }
}
