/*
 * Registers two service implementations with ServiceManager2 so that other code can pull data from
 * this crash module. One answers IFdCheck with the list from TicketSigner, and the other answers
 * ApmDataProvider with message data from TicketGuardManager. Every method, including registerHooks
 * itself, first asks PatchProxy and returns a non-null proxy result instead of its own. Each
 * registration sits in its own try block, so a failure to register one does not stop the other,
 * and nothing is thrown to the caller.
 */
package com.bytedance.crash;

import android.os.SystemClock;

import com.bytedance.crash.anr.TicketGuardManager;
import com.bytedance.crash.util.TicketSigner;
import com.bytedance.news.common.service.manager.ServiceManager2;
import com.bytedance.services.apm.api.ApmDataProvider;
import com.bytedance.services.apm.api.IFdCheck;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NpthOther {
    public static ChangeQuickRedirect patchRedirect;
    public static final boolean enabled = true;

    public static void registerHooks() {
        // With a non-null proxy result, nothing is registered.
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "c98bb3cf25a38eed79db22edc368c713") != null) {
            return;
        }
        try {
            ServiceManager2.registerService(IFdCheck.class, new IFdCheck() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.bytedance.services.apm.api.IFdCheck
                public List<String> getFdList() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f1444284bdafe6bad68b2e126334d835");
                    if (proxy != null) {
                        return (List) proxy.result;
                    }
                    return TicketSigner.getFdList();
                }
            });
        } catch (Throwable unused) {
        }
        try {
            ServiceManager2.registerService(ApmDataProvider.class, new ApmDataProvider() {
                public static ChangeQuickRedirect patchRedirect;

                @Override // com.bytedance.services.apm.api.ApmDataProvider
                public JSONArray getLogs() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "f0dd6e13b1b6ef93816f076c113840c6");
                    if (proxy != null) {
                        return (JSONArray) proxy.result;
                    }
                    // Logs map to the history messages, so getLogs and the history_message entry
                    // of getCommonParams read the same source.
                    return TicketGuardManager.getHistoryMessages();
                }

                @Override // com.bytedance.services.apm.api.ApmDataProvider
                public JSONArray getEvents() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "21d00108eede129ada4d63b50e47923a");
                    if (proxy != null) {
                        return (JSONArray) proxy.result;
                    }
                    // Events are at most 50 pending messages. The second argument is the
                    // SystemClock uptime, which counts milliseconds since boot and leaves out deep
                    // sleep.
                    return TicketGuardManager.getPendingMessages(50, SystemClock.uptimeMillis());
                }

                @Override // com.bytedance.services.apm.api.ApmDataProvider
                public JSONObject getHeaderParams() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "5432de80ab1eb6b77963f2ab6bb5d7fb");
                    if (proxy != null) {
                        return (JSONObject) proxy.result;
                    }
                    // Header params are just the current message object.
                    return TicketGuardManager.getCurrentMessage();
                }

                @Override // com.bytedance.services.apm.api.ApmDataProvider
                public JSONObject getCommonParams() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "b713a1be0745c8956f76259aead6233f");
                    if (proxy != null) {
                        return (JSONObject) proxy.result;
                    }
                    // Reads the clock once, so the pending list is taken at one fixed moment. The
                    // limit here is 100, not the 50 used by getEvents.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    JSONObject snapshot = new JSONObject();
                    JSONArray historyMessages = TicketGuardManager.getHistoryMessages();
                    JSONObject currentMessage = TicketGuardManager.getCurrentMessage();
                    JSONArray pendingMessages = TicketGuardManager.getPendingMessages(100, uptimeMillis);
                    // If a put throws, keys already added stay in place, and the partly filled
                    // object is still returned rather than null.
                    try {
                        snapshot.put("history_message", historyMessages);
                        snapshot.put("current_message", currentMessage);
                        snapshot.put("pending_messages", pendingMessages);
                    } catch (JSONException unused) {
                    }
                    return snapshot;
                }
            });
        } catch (Throwable unused) {
        }
    }
}
