/*
 * Keeps report headers per app id and session id, both in memory and on disk. addHeader gives each
 * header a new session id, stores it in headerMap, and writes it through HeaderFileCache under the
 * key aid_sessionId. On its first call it also triggers cleanup of expired files. getHeader checks
 * memory first, then disk, caching a disk hit, and finally falls back to ApmGlobalState.getHeader.
 * The manager is a lazily created singleton using double-checked locking on a volatile field.
 */
package com.bytedance.framwork.core.sdklib.apm6.header;

import com.bytedance.framwork.core.sdklib.apm6.ApmGlobalState;
import com.bytedance.framwork.core.sdklib.apm6.safety.ApmLogger;
import com.bytedance.framwork.core.sdklib.util.HeaderUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class HeaderManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The outer key is the app id and the inner key the session id; both levels are concurrent
     * maps, so adds and gets need no lock.
     */
    private ConcurrentHashMap<Long, ConcurrentHashMap<Long, JSONObject>> headerMap = new ConcurrentHashMap<>();

    private volatile static HeaderManager instance;

    /**
     * Static, so the session id clock is shared by every caller in the process and only moves
     * forward.
     */
    private static final AtomicLong lastSessionTime = new AtomicLong();

    /**
     * Guarded by the synchronized persistHeaders and set before the cleanup runs, so cleanup is
     * tried at most once even if it fails.
     */
    private volatile boolean initialized = false;

    public static HeaderManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "0cb39eba42857e11a9a72a806adc10de");
        if (result != null) {
            return (HeaderManager) result.result;
        }

        if (instance == null) {
            synchronized (HeaderManager.class) {
                if (instance == null) {
                    instance = new HeaderManager();
                }
            }
        }
        return instance;
    }

    public long addHeader(long aid, JSONObject header) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(aid), header}, this, changeQuickRedirect, false,
                "fa762bc803fcd64e18c92460e4f6cdfc");
        if (result != null) {
            return (Long) result.result;
        }

        long sessionId = generateSessionId();
        // putIfAbsent keeps a single inner map when two threads race past containsKey, so the get
        // below never returns null.
        if (!headerMap.containsKey(aid)) {
            headerMap.putIfAbsent(aid, new ConcurrentHashMap<Long, JSONObject>());
        }
        headerMap.get(aid).put(sessionId, header);

        String key = buildKey(aid, sessionId);

        if (ApmGlobalState.isDebug()) {
            ApmLogger.debug("APM-SDK", "header init:" + aid + ":" + key + " " + header);
        }

        HeaderFileCache.getInstance().saveHeader(key, HeaderUtils.copy(header));

        persistHeaders();

        return sessionId;
    }

    // 首次调用时清理过期的 Header 文件
    private synchronized void persistHeaders() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c2f585d69b05babbb4192aaf84177a94") != null) {
            return;
        }

        if (initialized) {
            return;
        }

        initialized = true;

        HeaderFileCache.getInstance().cleanExpiredFiles();

    }

    public JSONObject getHeader(long aid, long sessionId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(aid), new Long(sessionId)}, this, changeQuickRedirect, false,
                "bafcc455849461d77fdb43630f45f1fe");
        if (result != null) {
            return (JSONObject) result.result;
        }

        ConcurrentHashMap<Long, JSONObject> appHeaders = headerMap.get(aid);
        if (appHeaders != null && appHeaders.containsKey(sessionId)) {
            return appHeaders.get(sessionId);
        }

        // On a memory miss, such as a session id from an earlier process, the header is read back
        // from the file addHeader wrote under the same aid_sessionId key.
        JSONObject header = HeaderFileCache.getInstance().loadHeader(buildKey(aid, sessionId));

        if (ApmGlobalState.isDebug()) {
            ApmLogger.debug("APM-SDK", "header init:" + aid + ":" + sessionId + " " + buildKey(aid, sessionId));
        }

        if (!headerMap.containsKey(aid)) {
            headerMap.putIfAbsent(aid, new ConcurrentHashMap<Long, JSONObject>());
        }

        if (header != null) {
            headerMap.get(aid).put(sessionId, header);
        } else {
            // The app's global header is not cached here, so a later call for this session reads
            // disk again.
            header = ApmGlobalState.getHeader(aid);
        }

        if (header == null) {
            ApmLogger.e("APM-SDK", "header==null " + aid);
        }
        return header;
    }

    private static long generateSessionId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "e9129d93750a6d76c31f5996401f079e");
        if (result != null) {
            return (Long) result.result;
        }
        // The millisecond time goes in the high bits and the pid in the low 16. For example, time
        // 1000 and pid 42 give 65536042. Within a process each id takes a later millisecond than
        // the one before, so ids differ within and across processes. The
        // value stays positive while the time fits in 47 bits.
        long time;
        long prev;
        // Compare-and-set retries when another thread moved lastSessionTime between the read and
        // the write, so two threads never take the same millisecond.
        do {
            prev = lastSessionTime.get();
            time = Math.max(System.currentTimeMillis(), prev + 1);
        } while (!lastSessionTime.compareAndSet(prev, time));
        return time << 16 | android.os.Process.myPid();
    }

    private String buildKey(long aid, long sessionId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(aid), new Long(sessionId)}, this, changeQuickRedirect, false,
                "93d770068c77fb88e1e0cf90e60d40f0");
        if (result != null) {
            return (String) result.result;
        }
        // Must match the name format HeaderFileCache.isExpired parses, where the session id is the
        // second underscore-separated part.
        return aid + "_" + sessionId;
    }
}
