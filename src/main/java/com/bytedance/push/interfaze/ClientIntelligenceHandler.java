/*
 * Extends IClientIntelligenceService with a call to show a NotificationMessage under a client-side
 * strategy, checks for whether the strategy and intelligence are on, a getter for their settings,
 * and an init entry point.
 */
package com.bytedance.push.interfaze;

import com.bytedance.android.service.manager.push.client.intelligence.IClientIntelligenceService;
import com.bytedance.push.NotificationMessage;
import com.bytedance.push.settings.client.intelligence.ClientIntelligenceSettings;

public interface ClientIntelligenceHandler extends IClientIntelligenceService {
    void showPushWithClientIntelligenceStrategy(NotificationMessage message, boolean autoCancel);

    boolean isStrategyEnabled();

    boolean isIntelligenceEnabled();

    ClientIntelligenceSettings getIntelligenceSettings();

    void init();
}
