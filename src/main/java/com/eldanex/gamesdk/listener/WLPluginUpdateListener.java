/*
 * Callback that receives each WLPluginUpdateResult a plugin update reports.
 */
package com.eldanex.gamesdk.listener;

import com.eldanex.gamesdk.entity.WLPluginUpdateResult;

public interface WLPluginUpdateListener {
    void onUpdateResult(WLPluginUpdateResult wlPluginUpdateResult);
}
