/*
 * Declares a single no-argument callback, onSettingsChanged, for implementers to provide.
 */
package com.bytedance.ug.sdk.deeplink.settings;

public interface SettingsListener {

    void onSettingsChanged();
}
