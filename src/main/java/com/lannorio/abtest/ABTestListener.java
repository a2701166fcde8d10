/*
 * Declares a single no-argument callback, onSettingUpdate, for setting-change notifications.
 */
package com.lannorio.abtest;

public interface ABTestListener {
    public void onSettingUpdate();
}
