/*
 * Empty subclass of the androidx FileProvider that adds no behavior of its own.
 */
package com.bytedance.ttgame.module.upgrade;

import androidx.core.content.FileProvider;

public class BaseFileProvider extends FileProvider {
}
