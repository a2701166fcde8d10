/*
 * Callback that receives the new configuration string for a named process when that configuration
 * changes.
 */
package com.bytedance.services.apm.api;

public interface ConfigChangeListener {

  void onConfigChanged(String processName, String config);
}
