package com.bytedance.thanos.hotupdate.comp.manifest;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A container of named entries (an APK read by ManifestZipReader) from which the manifest text is
 * taken.
 */
public abstract class BasePage implements Closeable {
    public static final String MANIFEST_ENTRY_NAME = "AndroidManifest.xml";

    /** The entry's bytes, or null where there is no such entry. */
    public abstract byte[] readEntry(String fileName) throws IOException;

    /** The manifest entry as UTF-8 text; empty where there is none. */
    public String readManifest() throws IOException {
        byte[] bytes = readEntry(MANIFEST_ENTRY_NAME);
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public void close() throws IOException {
    }
}
