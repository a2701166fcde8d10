/*
 * A request body the host network writes out: its content type, its length in bytes, and writeTo,
 * which streams it.
 */
package com.bytedance.sdk.open.aweme.core.net;

import java.io.IOException;
import java.io.OutputStream;

/** A request's body. */
public abstract class OpenRequestBody {
    public abstract String contentType();

    public abstract long length();

    public abstract void writeTo(OutputStream stream) throws IOException;

    /**
     * Null by default; a subclass that sends a file can return the file's name.
     */
    public String fileName() {
        return null;
    }
}
