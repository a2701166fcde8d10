/*
 * Keeps one process-wide registry of download progress listeners, grouped first by access key and
 * then by group name. A lazily created singleton owns the two-level map, and `addListener`,
 * `getListeners` and `removeListeners` all work on that shared structure. Registration and removal
 * are synchronized on the instance. Lookups are not synchronized and rely on the concurrent maps.
 */
package com.bytedance.geckox.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ListenerManager {

    // Robust hot-patch hook; a non-null proxy result means a patch handled the call
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read and written under double-checked locking in `getInstance`. `volatile` makes sure a
     * thread that sees a non-null reference also sees the map set up by the constructor.
     */
    private static volatile ListenerManager instance;

    /**
     * Maps access key, then group, to a synchronized list. Both map levels are
     * `ConcurrentHashMap`, so a null access key or group throws `NullPointerException` on lookup
     * or insert.
     */
    private static Map<String, Map<String, List<DownloadProgressListener>>> listenerMap;

    /**
     * The static map is only created here, so it exists once `getInstance` has built the single
     * instance.
     */
    private ListenerManager() {
        listenerMap = new ConcurrentHashMap<>();
    }

    public static ListenerManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "158675bd488258d4b34d8ca908b4e441");
        if (result != null) {
            return (ListenerManager) result.result;
        }
        // The first check skips locking on the common path. The second check, under the class
        // lock, stops two racing threads from each building an instance.
        if (instance == null) {
            synchronized (ListenerManager.class) {
                if (instance == null) {
                    instance = new ListenerManager();
                }
            }
        }

        return instance;
    }

    /**
     * Synchronized so that two concurrent first registrations for the same key cannot each build a
     * fresh inner map and lose one of them.
     */
    public synchronized void addListener(String accessKey, String group, DownloadProgressListener listener) {
        if (PatchProxy.proxy(new Object[]{accessKey, group, listener}, this, changeQuickRedirect, false, "e771247278960436ba9208483bfd581c") != null) {
            return;
        }
        Map<String, List<DownloadProgressListener>> listeners = listenerMap.get(accessKey);
        List<DownloadProgressListener> list;
        if (listeners != null) {
            list = listeners.get(group);
            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<DownloadProgressListener>());
            }
        } else {
            listeners = new ConcurrentHashMap<>();
            list = Collections.synchronizedList(new ArrayList<DownloadProgressListener>());
        }

        // There is no duplicate check, so adding the same listener twice stores it twice and it is
        // returned twice.
        list.add(listener);
        // These puts are what make a newly built list or inner map reachable. For entries that
        // already existed they store the same reference again.
        listeners.put(group, list);
        listenerMap.put(accessKey, listeners);
    }

    @SuppressWarnings("unchecked")
    public List<DownloadProgressListener> getListeners(String accessKey, String group) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{accessKey, group}, this, changeQuickRedirect, false,
                "7795f50283a21e3d914d849a2565ae08");
        if (result != null) {
            return (List<DownloadProgressListener>) result.result;
        }
        Map<String, List<DownloadProgressListener>> listeners = listenerMap.get(accessKey);
        if (listeners != null) {
            return listeners.get(group);
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    public synchronized List<DownloadProgressListener> removeListeners(String accessKey, String group) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{accessKey, group}, this, changeQuickRedirect, false,
                "a1ebcb364d9531fb96d6f347a5c7b846");
        if (result != null) {
            return (List<DownloadProgressListener>) result.result;
        }
        Map<String, List<DownloadProgressListener>> listeners = listenerMap.get(accessKey);
        if (listeners != null) {
            return listeners.remove(group);
        }

        return null;
    }
}
