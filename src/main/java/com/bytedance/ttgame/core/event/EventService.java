/*
 * Sends named events with JSON payloads to a replaceable IEventClient. setEventClient installs and
 * initialises the client, and both onEvent overloads funnel into the three-argument form, which
 * validates the name, optionally prefixes it and tags the payload, then forwards it. Events sent
 * before a client is set are logged and dropped. Each method skips its body when PatchProxy.proxy
 * returns non-null, and otherwise brackets its work with moduleApiMonitor enter and exit calls.
 */
package com.bytedance.ttgame.core.event;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.event.IEventClient;
import com.bytedance.ttgame.main.event.IEventService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class EventService implements IEventService {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Public so the wrapper class can report its own enter and exit calls through this same monitor
   * instance.
   */
  public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

  private IEventClient eventClient;
  private final IGLogService logService;

  public EventService() {
    // Looked up once at construction; most uses below check it for null before logging.
    this.logService = ModuleManager.INSTANCE.getService(IGLogService.class);
  }

  @Override public void setEventClient(IEventClient eventClient) {
    if (PatchProxy.proxy(new Object[]{eventClient}, this, changeQuickRedirect, false,
            "9f505732701bdcf61023fc30db0fe7bb") != null) {
      return;
    }
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "setEventClient", new String[]{"com.bytedance.ttgame.main.event.IEventClient"}, "void");
    // Passing null clears the client, so later events are only logged. A non-null client is
    // initialised at once, so setting the same instance twice runs init twice.
    this.eventClient = eventClient;
    if (this.eventClient != null) {
      eventClient.init();
    }
    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "setEventClient", new String[]{"com.bytedance.ttgame.main.event.IEventClient"}, "void");
  }

  @Override public void onEvent(String eventName, JSONObject eventData) {
    if (PatchProxy.proxy(new Object[]{eventName, eventData}, this, changeQuickRedirect, false,
            "f94789ac1318b0328223684e6bb803f8") != null) {
      return;
    }
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    // No prefix, so only the empty-name check applies.
    onEvent(false, eventName, eventData);
    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
  }

  @InternalApi
  @Override public void onEvent(boolean needMgamePrefix, String eventName, JSONObject eventData) {
    // The boolean is boxed as a Byte holding 1 or 0 for the argument array.
    if (PatchProxy.proxy(new Object[]{new Byte(needMgamePrefix ? (byte) 1 : (byte) 0), eventName, eventData}, this,
            changeQuickRedirect, false, "26f99df1be173c6acb88e121ed30a538") != null) {
      return;
    }
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", new String[]{"boolean", "java.lang.String", "org.json.JSONObject"}, "void");
    // Null and "" both count as empty. The monitor exit is issued here because the return skips
    // the exit at the end.
    if (TextUtils.isEmpty(eventName)) {
      logService.e("EventService", "onEvent meet empty event");
      moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", new String[]{"boolean", "java.lang.String", "org.json.JSONObject"}, "void");
      return;
    }
    // With the flag set, "login" becomes "mgame_login" and gets the extra field, while
    // "mgame_login" is left as is and gets no field.
    if (needMgamePrefix && !eventName.startsWith("mgame_")) {
      eventName = "mgame_" + eventName;
      // The field is written into the caller's own JSONObject. A null payload is still forwarded,
      // without the field.
      if (eventData != null) {
        try {
          eventData.put("params_for_special",
            FlavorUtilKt.isCnFlavor() ? "xuanwu" : "xuanwu_overseas");
        } catch (JSONException exception) {
          if (logService != null) {
            logService.e("EventService",
              "onEvent meet JSONException: " + exception.getLocalizedMessage());
          }
        }
      }
    }
    if (eventClient != null) {
      eventClient.sendEventData(eventName, eventData);
    } else {
      if (logService != null) {
        logService.e("EventService", "EventClient must not be null, you need check it");
      }
    }
    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", new String[]{"boolean", "java.lang.String", "org.json.JSONObject"}, "void");
  }
}
