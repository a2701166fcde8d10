/*
 * Wraps one EventService it creates itself and forwards each IEventService call to it unchanged.
 * Each forward is bracketed by proxy-level enter and exit calls on that instance's
 * moduleApiMonitor. Like the wrapped methods, each method returns without forwarding when
 * PatchProxy.proxy yields non-null. Because the inner service also reports its own enter and exit,
 * one call through the wrapper produces nested proxy and implementation records.
 */
package com.bytedance.ttgame.core.event;

import com.bytedance.ttgame.main.event.IEventClient;
import com.bytedance.ttgame.main.event.IEventService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class Proxy__EventService implements IEventService {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Created together with the wrapper, so EventService's constructor and its log-service lookup
   * run at once. getProxy returns this same instance, and calls made on it directly skip the
   * proxy-level records.
   */
  private EventService proxy = new EventService();

  public IEventService getProxy() {
    return proxy;
  }

  @Override public void onEvent(String eventName, JSONObject eventData) {
    if (PatchProxy.proxy(new Object[]{eventName, eventData}, this, changeQuickRedirect, false,
            "c8e1cadc2c459000e1bf120f9638d14a") != null) {
      return;
    }
    // Uses the wrapped service's monitor, so both levels of records go to one ModuleApiMonitor.
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    proxy.onEvent(eventName, eventData);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
  }

  @Override public void onEvent(boolean needMgamePrefix, String eventName, JSONObject eventData) {
    if (PatchProxy.proxy(new Object[]{new Byte(needMgamePrefix ? (byte) 1 : (byte) 0), eventName, eventData}, this,
            changeQuickRedirect, false, "488a55336ea118a0d697de41b25c683a") != null) {
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", new String[]{"boolean", "java.lang.String", "org.json.JSONObject"}, "void");
    // Flag and name pass through untouched; prefixing and the empty-name check happen only inside
    // EventService.
    proxy.onEvent(needMgamePrefix, eventName, eventData);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", new String[]{"boolean", "java.lang.String", "org.json.JSONObject"}, "void");
  }

  @Override public void setEventClient(IEventClient eventClient) {
    if (PatchProxy.proxy(new Object[]{eventClient}, this, changeQuickRedirect, false,
            "9717f7acba2d3c4abd9d1a226b0132ec") != null) {
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "setEventClient", new String[]{"com.bytedance.ttgame.main.event.IEventClient"}, "void");
    // The client is stored on the wrapped instance, so it is shared with any holder of the object
    // from getProxy.
    proxy.setEventClient(eventClient);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "setEventClient", new String[]{"com.bytedance.ttgame.main.event.IEventClient"}, "void");
  }
}
