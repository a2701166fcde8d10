/*
 * Keeps process-wide state for the monitoring SDK: an application context set once, per-app-id
 * JSON headers, device parameters, a debug flag and a cross-process file lock. setHeader stores
 * each header under its app id parsed as a long. Headers are read back by id, or as whichever
 * entry the map yields first. getDeviceParams fills a missing device id from the first cached
 * header whose device_id parses as a long. All methods except init, getContext, setDebug and
 * isDebug first offer the call to the patch proxy and return its result when it gives one.
 * postData sends through a host-registered HTTP service when one exists, else through the SDK's
 * own sender.
 */
package com.bytedance.framwork.core.sdklib.apm6;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.framwork.core.sdklib.apm6.http.HttpSender;
import com.bytedance.framwork.core.sdklib.apm6.safety.ApmLogger;
import com.bytedance.news.common.service.manager.ServiceManager2;
import com.bytedance.services.apm.api.HttpResponse;
import com.bytedance.services.apm.api.IHttpService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class TicketSigner {
    /**
     * Headers keyed by the numeric app id; getHeader returns null for an id that was never stored.
     */
    private static final ConcurrentHashMap<Long, JSONObject> headerCache = new ConcurrentHashMap<>();
    /**
     * The same map object is handed out by getDeviceParams, so callers see later merges and
     * device-id fills in it.
     */
    private static Map<String, String> deviceParams = new HashMap<>();
    /**
     * Kept in a static field so the lock and its open channel stay referenced after tryAcquireLock
     * returns.
     */
    private static FileLock processLock;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean debug;
    /**
     * Once true, tryAcquireLock returns true without touching the file again.
     */
    private static volatile boolean lockAcquired = false;
    private static volatile Context appContext;

    /**
     * Only the first context is kept; later calls return early, so a second context never replaces
     * it.
     */
    public synchronized static void init(Context context) {
        if (appContext != null) {
            return;
        }
        appContext = context;
    }

    public static Context getContext() {
        return appContext;
    }

    public synchronized static JSONObject getHeader(long aid) {
        // A non-null proxy result replaces the normal lookup; the same check opens most methods
        // below.
        PatchProxyResult object = PatchProxy.proxy(new Object[]{new Long(aid)}, null, changeQuickRedirect, true, "1142485afbaedd3b32a79793d8fe5d04");
        if (object != null) {
            return (JSONObject) object.result;
        }
        return headerCache.get(aid);
    }

    public synchronized static JSONObject getFirstHeader() {
        PatchProxyResult object = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "f86abea1bd2d00e83261eb18429fe575");
        if (object != null) {
            return (JSONObject) object.result;
        }
        // ConcurrentHashMap iterates in hash order, not insertion order, so the header returned
        // need not be the first one set.
        Iterator aids = headerCache.keySet().iterator();
        if (aids.hasNext()) {
            return headerCache.get((Long) aids.next());
        }
        return null;
    }

    public synchronized static void setHeader(String aid, JSONObject header) {
        if (PatchProxy.proxy(new Object[]{aid, header}, null, changeQuickRedirect, true, "66c58fd1980a479d791fa9730e390593") != null) {
            return;
        }
        try {
            // Long.parseLong throws for a non-numeric or null id such as "abc", and put throws for
            // a null header; either way nothing is stored and the error is only logged.
            headerCache.put(Long.parseLong(aid), header);
        } catch (Exception e1) {
            ApmLogger.logError("APM-SDK", "setHeader", e1);
        }
    }

    public synchronized static Map<String, String> getDeviceParams() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "145cd49a3209279a91f5c980a59baacb");
        if (patchProxyResult != null) {
            return (Map) patchProxyResult.result;
        }
        // A device id already present, from an earlier scan or merge, skips the header scan.
        if (!TextUtils.isEmpty(deviceParams.get("device_id"))) {
            return deviceParams;
        }

        // Take the first cached header that carries a numeric device id.
        for (Iterator aids = headerCache.keySet().iterator(); aids.hasNext(); ) {
            Long aid = (Long) aids.next();
            JSONObject header = headerCache.get(aid);
            if (header == null) {
                continue;
            }
            try {
                // The parse only validates: an id like "12a" throws, that header is skipped and
                // the next is tried; a numeric one is stored and the loop breaks.
                Long.parseLong(header.optString("device_id"));
                deviceParams.put("device_id", header.optString("device_id"));
            } catch (Throwable e1) {
                continue;
            }
            break;
        }
        // Can still lack device_id when no cached header carries a numeric one.
        return deviceParams;
    }

    public synchronized static void mergeDeviceParams(Map<String, String> deviceParams) {
        if (PatchProxy.proxy(new Object[]{deviceParams}, null, changeQuickRedirect, true, "2be8e77de48f7ae29a78f4c3636b55b4") != null) {
            return;
        }
        if (deviceParams != null && !deviceParams.isEmpty()) {
            if (TicketSigner.deviceParams == null) {
                TicketSigner.deviceParams = new HashMap();
            }
            TicketSigner.deviceParams.putAll(deviceParams);
            // aid is removed after putAll, so it is dropped even when the caller's map included
            // it.
            TicketSigner.deviceParams.remove("aid");
        }
    }

    public synchronized static boolean tryAcquireLock() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "041e7b63ff9eaa31ea0a258c32dc91a1");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        try {
            if (lockAcquired) {
                return true;
            }
            File lockFile = LockFiles.getLockFile();
            if (!lockFile.exists()) {
                lockFile.createNewFile();
            }
            // The channel stays open so the file lock is held for the process lifetime.
            FileChannel channel = new RandomAccessFile(lockFile, "rw").getChannel();
            if (channel != null) {
                // tryLock gives null while another process holds the lock; the channel is then
                // closed and false is reported.
                processLock = channel.tryLock();
                if (processLock == null) {
                    channel.close();
                    return false;
                }
                lockAcquired = processLock.isValid();
            }
            return lockAcquired;
        } catch (Throwable e1) {
            return false;
        }
    }

    public static void setDebug(boolean debug) {
        TicketSigner.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static HttpResponse postData(String url, Map<String, String> headers, byte[] body) throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, headers, body}, null, changeQuickRedirect, true, "8b8be86d7fa67398ec14192f70fdabf7");
        if (patchProxyResult != null) {
            return (HttpResponse) patchProxyResult.result;
        }
        // Looked up on every call, so a service registered later is used from then on.
        IHttpService httpService = ServiceManager2.getService(IHttpService.class);
        if (httpService != null) {
            return httpService.doPost(url, body, headers);
        }
        // No host-provided HTTP service; use the SDK's own sender.
        return HttpSender.doPost(url, body, headers);
    }


}
