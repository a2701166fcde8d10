/*
 * Callback that receives each WLPluginInstallResult a plugin install reports.
 */
package com.eldanex.gamesdk.listener;

import com.eldanex.gamesdk.entity.WLPluginInstallResult;

public interface WLPluginInstallListener {
    void installPluginResult(WLPluginInstallResult result);
}
