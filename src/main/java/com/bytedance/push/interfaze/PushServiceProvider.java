/*
 * Registry that hands out the push subsystem's collaborators: settings, status manager,
 * controller, client intelligence handler, event reporter and sender, common service, initializer,
 * logger, message handler and others. It also holds the configuration, headers and extra JSON, and
 * offers a per-Context property lookup. PushCore.getComponents returns this type, so code holding
 * a PushCore reaches each collaborator through it.
 */
package com.bytedance.push.interfaze;

import android.content.Context;

import com.bytedance.android.service.manager.push.interfaze.IMultiProcessEventSenderService;
import com.bytedance.push.PushComponent;
import com.bytedance.push.PushConfig;
import com.bytedance.push.configuration.AbsPushConfiguration;
import com.bytedance.push.log.Logger2;
import com.bytedance.push.network.NetworkListener;
import com.ss.android.message.MessageHandler;

import java.util.Map;

import org.json.JSONObject;

public interface PushServiceProvider extends PushComponent {
    IntelligenceStore getIntelligenceStore();

    void clearCache();

    PushSettingsHolder getPushSettings();

    Map<String, String> getHeaders();

    PushStatusManager getStatusManager();

    void setNetworkListener(PushConfig config, NetworkListener listener);

    AbsPushConfiguration getConfiguration();

    MessageHandler getMessageHandler();

    ClientIntelligenceHandler getClientIntelligence();

    PushController getPushController();

    /**
     * Takes the same AbsPushConfiguration type as PushCore.setConfiguration.
     */
    void setConfiguration(AbsPushConfiguration config);

    void setExtraJson(JSONObject json);

    TicketGuardManager getInterceptor();

    IMultiProcessEventSenderService getEventSender();

    PushEventReporter getEventReporter();

    PushConfig getPushContext();

    PushCommonService getCommonService();

    JSONObject getExtraParams();

    Logger2 getLogger();

    PushInitializer getInitializer();

    TicketReporter getPushHandler();

    String getPushProperty(Context context, String name);
}
