/*
 * Inherits all FileProvider behavior unchanged, under its own distinct class name.
 */
package com.bytedance.thanos.hotupdate.comp.provider;

import androidx.core.content.FileProvider;

public class ThanosFileProvider extends FileProvider {

}
