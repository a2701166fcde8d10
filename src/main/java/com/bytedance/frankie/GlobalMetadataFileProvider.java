/*
 * Supplier that returns a File and takes no arguments.
 */
package com.bytedance.frankie;

import java.io.File;

public interface GlobalMetadataFileProvider {
    File provide();
}
