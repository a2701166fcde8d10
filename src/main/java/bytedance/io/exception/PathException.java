/*
 * IOException subclass, so catching IOException also catches it; "bad path" with detail "x" gives
 * "bad path (x)".
 */
package bytedance.io.exception;

import java.io.IOException;

public class PathException extends IOException {
    public PathException() {
    }

    public PathException(String message) {
        super(message);
    }

    public PathException(String message, String detail) {
        super(message + (detail == null?"":" (" + detail + ")"));
    }
}
