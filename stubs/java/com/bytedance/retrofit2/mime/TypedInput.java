// Stand-in for the forked retrofit library (outside code, not served): only the members the SDK calls; requests go out through okhttp 3.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.InputStream;

/** A response or request body that can be read. */
public interface TypedInput {
    String mimeType();

    long length();

    InputStream in() throws IOException;
}
