/*
 * Copies the whole response stream into a byte array at construction and closes the stream. The
 * body can then be read any number of times as bytes, as text or as JSON.
 */
package com.bytedance.sdk.open.aweme.core.net;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** A response's body, read once into memory. */
public class OpenResponseBody {
    private final String contentType;
    private final byte[] bytes;

    public OpenResponseBody(String contentType, long contentLength, InputStream stream) throws IOException {
        this.contentType = contentType;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Try-with-resources closes the stream even when a read throws; the IOException then
        // reaches the caller.
        try (InputStream in = stream) {
            // For a non-empty buffer, read blocks until it returns at least one byte or -1, so the
            // loop ends only at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        this.bytes = out.toByteArray();
    }

    public String contentType() {
        return contentType;
    }

    public byte[] bytes() {
        return bytes;
    }

    public String stringBody() {
        // Decoded as UTF-8, whatever the content type says.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object, or null when it is none. */
    public JSONObject jsonBody() {
        try {
            // An empty body or a JSON array makes the constructor throw, and that becomes null.
            return new JSONObject(stringBody());
        } catch (Exception e) {
            return null;
        }
    }
}
