/*
 * Static hand-off point between this module and outside code. A registered JsonProvider supplies
 * the array that getJsonArray returns. An EventListener, settable only within the package,
 * receives what dispatchEvent passes on. Exceptions from either callback are swallowed, and a
 * started flag records whether start has run.
 */
package com.bytedance.crash.mira;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;

public class MiraEventBridge {
    public static ChangeQuickRedirect patchRedirect;
    static EventListener eventListener;
    private static JsonProvider jsonProvider;
    private static boolean started;

    public interface JsonProvider {
        JSONArray provide();
    }

    public static class StatusReporter {
        public static ChangeQuickRedirect patchRedirect;

        public void report(String str) {
        }

        public void report(String str, boolean z) {
        }
    }

    interface EventListener {
        void onEvent(StatusReporter statusReporter);
    }

    public static void setJsonProvider(JsonProvider provider) {
        jsonProvider = provider;
    }

    public static JSONArray getJsonArray() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "c191226eecf02bbb5a4fc92ec607bcbf");
        if (proxy != null) {
            return (JSONArray) proxy.result;
        }
        // Returns null both when no provider is set and when provide throws.
        try {
            // The field is read once into a local, so the null check and the call use the same
            // provider.
            JsonProvider provider = jsonProvider;
            if (provider != null) {
                return provider.provide();
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isStarted() {
        return started;
    }

    public static void start() {
        // Nothing resets this flag, so once start runs, isStarted stays true for the rest of the
        // process.
        started = true;
    }

    public static void dispatchEvent(StatusReporter statusReporter) {
        if (PatchProxy.proxy(new Object[]{statusReporter}, null, patchRedirect, true, "f0de4ac7ed87bc8dd16bd381be898d0d") != null) {
            return;
        }
        EventListener listener = eventListener;
        if (listener != null) {
            try {
                // Listener exceptions are caught and dropped, so dispatching never throws to the
                // caller.
                listener.onEvent(statusReporter);
            } catch (Throwable e) {
            }
        }
    }

    static void setEventListener(EventListener listener) {
        eventListener = listener;
    }
}
