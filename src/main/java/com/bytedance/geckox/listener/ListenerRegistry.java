/*
 * Attaches observers to pipeline chains by chain class, one listener group per class, in a static
 * map. Registration, removal and lookup all lock the map, so any thread can use them. The stored
 * group is itself the `PipelineListener` that `getListener` hands back.
 */
package com.bytedance.geckox.listener;

import com.bytedance.pipeline.PipelineChain;
import com.bytedance.pipeline.listener.PipelineListener;
import com.bytedance.pipeline.listener.PipelineListenerGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class ListenerRegistry {
    // Robust hot-patch hook; a non-null proxy result means a patch handled the call
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A plain `HashMap`, so every access below has to hold its monitor.
     */
    private static final Map<Class<? extends PipelineChain<?, ?>>, PipelineListenerGroup> listeners = new HashMap<>();

    public static void addListener(Class<? extends PipelineChain<?, ?>> pipe, PipelineListener listener) {
        if (PatchProxy.proxy(new Object[]{pipe, listener}, null, changeQuickRedirect, true, "b9f59524f3e71136a16ec38e3eea57ef") != null) {
            return;
        }
        synchronized (listeners) {
            PipelineListenerGroup group = listeners.get(pipe);
            // The group for a chain class is created on first registration and is then reused for
            // every later listener of that class.
            if (group == null) {
                group = new PipelineListenerGroup();
                listeners.put(pipe, group);
            }
            group.addListener(listener);
        }
    }

    public static void removeListener(Class<? extends PipelineChain<?, ?>> pipe, PipelineListener listener) {
        if (PatchProxy.proxy(new Object[]{pipe, listener}, null, changeQuickRedirect, true, "59fdd8cc753f861fb5fb854b2ad8ed0a") != null) {
            return;
        }
        synchronized (listeners) {
            PipelineListenerGroup group = listeners.get(pipe);
            // Nothing was ever registered for this chain class, so there is nothing to remove.
            if (group == null) {
                return;
            }
            // The group stays in the map even after its last listener goes, so later lookups still
            // return it rather than null.
            group.removeListener(listener);
        }
    }

    public static PipelineListener getListener(Class<? extends PipelineChain<?, ?>> pipe) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pipe}, null, changeQuickRedirect, true, "bef29d1a7b45d0a831195733a37059ec");
        if (result != null) {
            return (PipelineListener) result.result;
        }
        synchronized (listeners) {
            // Returns the group as a single listener so the chain can notify all its members
            // through one object. Returns null if the class never had a listener added.
            return listeners.get(pipe);
        }
    }
}
