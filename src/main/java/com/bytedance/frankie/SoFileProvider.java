/*
 * Supplier of a File chosen from two string arguments.
 */
package com.bytedance.frankie;

import java.io.File;

public interface SoFileProvider {
    File provide(String str, String str2);
}
