/*
 * Reuses androidx FileProvider unchanged under this package's own class name.
 */
package com.bytedance.react.framework;

import androidx.core.content.FileProvider;

public class BRNFileProvider extends FileProvider {}
