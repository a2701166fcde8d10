/*
 * Background thread that asks the server for the patch list and turns it into PatchFetchInfo
 * objects. run posts a JSON body through IFrankieConfig.executePatchRequest, making at most two
 * attempts, and passes the response's data.patch array to handleRemoteData. handleRemoteData drops
 * offline or badly named entries, merges primary and backup URLs into one encoded list, and
 * updates the stored force-patch names. Results reach FetchListener as onPatchInfoReceived with
 * the raw array, then onPatchesFetched when an array was received or onFetchComplete otherwise.
 * With notifyRemoteFetch set, both exits also call FrankieCrashRescuer.notifyRemoteFetched.
 */
package com.bytedance.frankie;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.bytedance.frankie.patch.model.PatchFetchInfo;
import com.bytedance.frankie.patch.sp.SpPatchStore;
import com.bytedance.frankie.patch.util.PatchUtils;
import com.bytedance.frankie.utils.CommonUtils;
import com.bytedance.frankie.utils.NetworkUtils2;
import com.bytedance.robust.monitor.PatchDataReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemotePatchFetcher extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; results are then only stored and reported.
     */
    private FetchListener listener;
    /**
     * Set only through the package-private constructor. When true, every exit of a fetch also
     * tells FrankieCrashRescuer that the remote config arrived.
     */
    private boolean mNotifyRemoteFetch = false;
    private static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";
    /**
     * Passed as the first argument of executePatchRequest: 33554432 bytes, which is 32 MiB.
     */
    private static final int MAX_RESPONSE_BYTES = 33554432;
    /**
     * With a limit of 2, run makes the first attempt plus at most one more.
     */
    private static final int MAX_RETRY_COUNT = 2;

    public RemotePatchFetcher(FetchListener fetchListener) {
        super("RemoteMossFetcher");
        this.listener = fetchListener;
    }

    RemotePatchFetcher(FetchListener fetchListener, boolean notifyRemoteFetch) {
        super("RemoteMossFetcher");
        this.listener = fetchListener;
        this.mNotifyRemoteFetch = notifyRemoteFetch;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "28b00ffa91615c9c599261470b41046d") != null) {
            return;
        }
        Log.d("Frankie", "RemotePatchFetcher run");
        PatchDataReport.reportFetchPatchInfoStart();
        int failedAttempts = 0;
        // The loop ends only through a return; after a caught error, continue checks the attempt
        // limit and the network again.
        while (true) {
            try {
                // Only a thrown error leads to another attempt; no network or an empty response ends the fetch.
                if (failedAttempts < MAX_RETRY_COUNT && NetworkUtils2.isNetworkConnected(Frankie.getInstance().getApplication())) {
                    JSONObject requestBody = new JSONObject();
                    // The request body carries an empty "patch" array and a debug flag of 1 or 0
                    // from isDebugApp.
                    requestBody.put("patch", new JSONArray());
                    requestBody.put("debug", isDebugApp() ? 1 : 0);
                    String baseUrl = RobustConstants.getBaseUrl();
                    String response = Frankie.getInstance().getFrankieConfig().executePatchRequest(MAX_RESPONSE_BYTES, baseUrl, requestBody.toString().getBytes(), JSON_CONTENT_TYPE);
                    Log.d("Frankie", "server response " + response);
                    if (!CommonUtils.isEmptyString(response)) {
                        // A response without a "data" object throws here, which counts as a failed
                        // attempt. A missing "patch" array gives null, and handleRemoteData then
                        // ends through notifyFetchComplete.
                        JSONArray patches = new JSONObject(response).getJSONObject("data").optJSONArray("patch");
                        if (!(this.listener == null || patches == null)) {
                            this.listener.onPatchInfoReceived(patches.toString());
                        }
                        // handleRemoteData does its own listener and rescuer notification, so run
                        // returns right away. The notifyFetchComplete call below is reached only
                        // when no request was made or the response was empty.
                        handleRemoteData(patches);
                        return;
                    }
                    PatchDataReport.reportHotfixException("RemotePatchFetcher.run", "response empty");
                }
            } catch (Throwable th) {
                PatchDataReport.reportHotfixException("RemotePatchFetcher.run", th);
                Log.e("Frankie", "RemotePatchFetcher run failed: ", th);
                failedAttempts++;
                continue;
            }
            notifyFetchComplete();
            return;
        }
    }

    /**
     * Exit used when no patch array is processed: it tells the rescuer (if enabled), then calls
     * onFetchComplete instead of onPatchesFetched.
     */
    private void notifyFetchComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8d646fe32156d38363bd38175c689cad") == null) {
            if (this.mNotifyRemoteFetch) {
                FrankieCrashRescuer.getInstance(Frankie.getInstance().getApplication()).notifyRemoteFetched();
            }
            if (this.listener != null) {
                this.listener.onFetchComplete();
            }
        }
    }

    /**
     * Passes the "game_server_id" array to PatchUtils.joinStrings with "_" as the separator. It
     * returns null when the field is missing, the input is null or reading fails.
     */
    private String parseGameServerIds(JSONObject patchInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{patchInfo}, this, changeQuickRedirect, false, "2dfb5c49e406647fefe7c7dab789aed6");
        if (proxy != null) {
            return (String) proxy.result;
        } else if (patchInfo == null) {
            return null;
        } else {
            try {
                JSONArray serverIds = patchInfo.optJSONArray("game_server_id");
                if (serverIds == null) {
                    return null;
                }
                List<String> arrayList = new ArrayList<>();
                for (int i = 0; i < serverIds.length(); i++) {
                    arrayList.add(serverIds.getString(i));
                }
                return PatchUtils.joinStrings(arrayList, "_");
            } catch (Throwable th) {
                Log.e("Frankie", "parseGameServerIds", th);
                return null;
            }
        }
    }

    /**
     * Builds one PatchFetchInfo per accepted entry and hands the list to onPatchesFetched, even
     * when the list is empty.
     */
    private void handleRemoteData(JSONArray patches) {
        if (PatchProxy.proxy(new Object[]{patches}, this, changeQuickRedirect, false, "f812907f9c1242dd065048d3745b4bfc") == null) {
            if (Frankie.getInstance().getApplication() == null || patches == null) {
                notifyFetchComplete();
                return;
            }
            List<PatchFetchInfo> arrayList = new ArrayList<>();
            // For an empty array, the loop and the force-name write are skipped, and the listener
            // gets an empty list.
            if (patches.length() > 0) {
                Application application = Frankie.getInstance().getApplication();
                // Loaded once, updated for each accepted entry, and written back once after the
                // loop.
                List<String> forcePatchNames = SpPatchStore.getForcePatchNames(application);
                for (int i = 0; i < patches.length(); i++) {
                    try {
                        JSONObject patchInfo = patches.getJSONObject(i);
                        if (patchInfo != null) {
                            // Offline entries are skipped entirely, so they neither produce a
                            // PatchFetchInfo nor change the force names.
                            if (!patchInfo.optBoolean("offline")) {
                                String url = patchInfo.optString("url");
                                String md5 = patchInfo.optString("md5");
                                int versionCode = patchInfo.optInt("versioncode");
                                JSONArray backupUrls = patchInfo.optJSONArray("backup_urls");
                                // The primary URL comes first, then backups in order: url "a" with
                                // backups ["b"] gives ["a","b"]. That JSON text is then
                                // URL-encoded as one string.
                                JSONArray urls = new JSONArray();
                                urls.put(url);
                                if (backupUrls != null && backupUrls.length() > 0) {
                                    for (int j = 0; j < backupUrls.length(); j++) {
                                        urls.put(backupUrls.get(j));
                                    }
                                }
                                String encodedUrls = URLEncoder.encode(urls.toString(), "UTF-8");
                                boolean supportSubProcess = patchInfo.optBoolean("support_sub_process");
                                boolean asyncLoad = patchInfo.optBoolean("async_load");
                                String patchName = patchInfo.optString("patch_name");
                                boolean force = patchInfo.optBoolean("force");
                                boolean restartIfForce = patchInfo.optBoolean("restart_if_force");
                                String extra = patchInfo.optString("extra");
                                String gameServerIds = parseGameServerIds(patchInfo);
                                // Entries whose name does not give both an SDK name and a version
                                // are logged and dropped.
                                if (checkFetchInfo(patchName)) {
                                    // The first argument is the part of the name after its last
                                    // separator, from extractPatchSuffix.
                                    PatchFetchInfo patchFetchInfo = new PatchFetchInfo(extractPatchSuffix(patchName), encodedUrls, md5, patchName, supportSubProcess, asyncLoad, versionCode);
                                    patchFetchInfo.setForce(force);
                                    patchFetchInfo.setRestartIfForce(restartIfForce);
                                    patchFetchInfo.setExtra(extra);
                                    if (gameServerIds != null) {
                                        patchFetchInfo.setGameServerIds(gameServerIds);
                                    }
                                    arrayList.add(patchFetchInfo);
                                    PatchDataReport.reportPatchInfoFetched(patchName, versionCode);
                                    forcePatchNames = updateForcePatchNames(forcePatchNames, patchFetchInfo);
                                } else {
                                    Log.e("Frankie", "handleRemoteData checkFetchInfo not pass, patchName:" + patchName);
                                }
                            } else {
                                Log.d("Frankie", "handleRemoteData find offline patch");
                            }
                        }
                    } catch (Throwable th) {
                        Log.e("Frankie", "handleRemoteData failed.", th);
                        PatchDataReport.reportHotfixException("RemotePatchFetcher.handleRemoteData", th);
                    }
                }
                SpPatchStore.setForcePatchNames(application, forcePatchNames);
            }
            Log.d("Frankie", "handleRemoteData notifyToPatch, mNotifyRemoteFetch:" + this.mNotifyRemoteFetch);
            // This path does not call notifyFetchComplete, so it repeats the rescuer notification
            // itself.
            if (this.mNotifyRemoteFetch) {
                FrankieCrashRescuer.getInstance(Frankie.getInstance().getApplication()).notifyRemoteFetched();
            }
            if (this.listener != null) {
                this.listener.onPatchesFetched(arrayList);
            }
        }
    }

    /**
     * Keeps the stored force list in step with the server: a forced patch's name is added once,
     * and a non-forced one is removed. Example: ["x"] with "x" not forced becomes []. A null list
     * gets a new one only when a name must be added, and an empty name leaves the list unchanged.
     */
    private List<String> updateForcePatchNames(List<String> list, PatchFetchInfo patchFetchInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, patchFetchInfo}, this, changeQuickRedirect, false, "35c86f42e5e72dc7ef5d622a42bf5833");
        if (proxy != null) {
            return (List) proxy.result;
        } else if (patchFetchInfo == null) {
            return list;
        } else {
            String name = patchFetchInfo.getName();
            if (TextUtils.isEmpty(name)) {
                return list;
            }
            try {
                if (patchFetchInfo.isForce()) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                } else if (list != null) {
                    list.remove(name);
                }
            } catch (Throwable th) {
                Log.e("Frankie", "updateForcePatchNames", th);
            }
            return list;
        }
    }

    /**
     * Accepts a name only when PatchUtils.parseSdkNameAndVersion returns a pair whose name and
     * version are both non-empty. A null pair or a thrown error rejects it.
     */
    private boolean checkFetchInfo(String patchName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{patchName}, this, changeQuickRedirect, false, "3fc24fbbfc2884a13012a002b59afec9");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            Pair sdkNameAndVersion = PatchUtils.parseSdkNameAndVersion(patchName);
            if (sdkNameAndVersion == null) {
                return false;
            }
            String sdkName = (String) sdkNameAndVersion.first;
            String sdkVersion = (String) sdkNameAndVersion.second;
            if (!TextUtils.isEmpty(sdkName) && !TextUtils.isEmpty(sdkVersion)) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            Log.e("Frankie", "checkFetchInfo failed.", th);
            return false;
        }
    }

    /**
     * Result is sent as the request's debug field.
     */
    private boolean isDebugApp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3e0c0afba61023b67105866575e333b5");
        if (proxy == null) {
            try {
                // Any failure counts as not debuggable.
                return (Frankie.getInstance().getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            } catch (Exception unused) {
                return false;
            }
        } else {
            return ((Boolean) proxy.result).booleanValue();
        }
    }

    /**
     * Returns the text after the last occurrence of character 95. An empty name, or a name without
     * that character, gives "".
     */
    private String extractPatchSuffix(String patchName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{patchName}, this, changeQuickRedirect, false, "43263cda69db71ab41c037266671d9a1");
        if (proxy != null) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(patchName)) {
            return "";
        } else {
            if (patchName.lastIndexOf(95) == -1) {
                return "";
            }
            return patchName.substring(patchName.lastIndexOf(95) + 1);
        }
    }

    /**
     * Called on the fetch thread, not on the caller's thread.
     */
    public interface FetchListener {
        void onFetchComplete();

        void onPatchInfoReceived(String str);

        void onPatchesFetched(List<PatchFetchInfo> list);
    }
}
