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

/**
 * A background thread that posts a JSON request to the base URL and turns data.patch into
 * PatchFetchInfo entries. It updates the stored force-patch names and notifies the listener.
 */
public class RemotePatchFetcher extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FetchListener listener;
    /**
     * When true, the crash rescuer is told the remote config was fetched, on both the success and
     * the give-up paths.
     */
    private boolean mNotifyRemoteFetch = false;
    private static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";
    /**
     * 33554432 = 32 × 1024 × 1024. Passed as the first argument of executePatchRequest.
     */
    private static final int MAX_RESPONSE_BYTES = 33554432;
    private static final int MAX_RETRY_COUNT = 2;

    public RemotePatchFetcher(FetchListener fetchListener) {
        super("RemoteMossFetcher");
        this.listener = fetchListener;
    }

    RemotePatchFetcher(FetchListener fetchListener, boolean z) {
        super("RemoteMossFetcher");
        this.listener = fetchListener;
        this.mNotifyRemoteFetch = z;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "28b00ffa91615c9c599261470b41046d") != null) {
            return;
        }
        Log.d("Frankie", "RemotePatchFetcher run");
        PatchDataReport.reportFetchPatchInfoStart();
        // Counts attempts that threw. It is not incremented on any other path.
        int i = 0;
        while (true) {
            try {
                // Only a thrown error leads to another attempt; no network or an empty response ends the fetch.
                if (i < MAX_RETRY_COUNT && NetworkUtils2.isNetworkConnected(Frankie.getInstance().getApplication())) {
                    JSONObject jSONObject = new JSONObject();
                    // The request body is {"patch":[],"debug":0} for a non-debuggable app.
                    jSONObject.put("patch", new JSONArray());
                    jSONObject.put("debug", isDebugApp() ? 1 : 0);
                    String baseUrl = RobustConstants.getBaseUrl();
                    String executePatchRequest = Frankie.getInstance().getFrankieConfig().executePatchRequest(MAX_RESPONSE_BYTES, baseUrl, jSONObject.toString().getBytes(), JSON_CONTENT_TYPE);
                    Log.d("Frankie", "server response " + executePatchRequest);
                    if (!CommonUtils.isEmptyString(executePatchRequest)) {
                        // A missing "data" object throws and is retried. A missing "patch" array
                        // yields null, and handleRemoteData then calls notifyFetchComplete.
                        JSONArray optJSONArray = new JSONObject(executePatchRequest).getJSONObject("data").optJSONArray("patch");
                        if (!(this.listener == null || optJSONArray == null)) {
                            // The listener gets the raw array before filtering, including offline
                            // and rejected entries.
                            this.listener.onPatchInfoReceived(optJSONArray.toString());
                        }
                        // handleRemoteData does its own notification, so returning here skips
                        // notifyFetchComplete. Each run ends in exactly one of onFetchComplete or
                        // onPatchesFetched.
                        handleRemoteData(optJSONArray);
                        return;
                    }
                    PatchDataReport.reportHotfixException("RemotePatchFetcher.run", "response empty");
                }
            } catch (Throwable th) {
                PatchDataReport.reportHotfixException("RemotePatchFetcher.run", th);
                Log.e("Frankie", "RemotePatchFetcher run failed: ", th);
                i++;
                continue;
            }
            // Reached with no network, after all attempts are used, or on an empty response.
            notifyFetchComplete();
            return;
        }
    }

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
     * Joins the game_server_id entries with "_" via PatchUtils.joinStrings. A missing array or any
     * error returns null, and the field stays unset.
     */
    private String parseGameServerIds(JSONObject jSONObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, "2dfb5c49e406647fefe7c7dab789aed6");
        if (proxy != null) {
            return (String) proxy.result;
        } else if (jSONObject == null) {
            return null;
        } else {
            try {
                JSONArray optJSONArray = jSONObject.optJSONArray("game_server_id");
                if (optJSONArray == null) {
                    return null;
                }
                List<String> arrayList = new ArrayList<>();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    arrayList.add(optJSONArray.getString(i));
                }
                return PatchUtils.joinStrings(arrayList, "_");
            } catch (Throwable th) {
                Log.e("Frankie", "parseGameServerIds", th);
                return null;
            }
        }
    }

    /**
     * Turns each accepted entry into a PatchFetchInfo. A null array or a missing Application ends
     * with onFetchComplete instead of onPatchesFetched.
     */
    private void handleRemoteData(JSONArray jSONArray) {
        if (PatchProxy.proxy(new Object[]{jSONArray}, this, changeQuickRedirect, false, "f812907f9c1242dd065048d3745b4bfc") == null) {
            if (Frankie.getInstance().getApplication() == null || jSONArray == null) {
                notifyFetchComplete();
                return;
            }
            List<PatchFetchInfo> arrayList = new ArrayList<>();
            // An empty array leaves the stored force names untouched and delivers an empty list.
            if (jSONArray.length() > 0) {
                Application application = Frankie.getInstance().getApplication();
                List<String> forcePatchNames = SpPatchStore.getForcePatchNames(application);
                for (int i = 0; i < jSONArray.length(); i++) {
                    // Each entry has its own try, so one malformed entry does not drop the rest.
                    try {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        if (jSONObject != null) {
                            // Offline entries are neither listed nor removed from the stored force
                            // names.
                            if (!jSONObject.optBoolean("offline")) {
                                String optString = jSONObject.optString("url");
                                String optString2 = jSONObject.optString("md5");
                                int optInt = jSONObject.optInt("versioncode");
                                JSONArray optJSONArray = jSONObject.optJSONArray("backup_urls");
                                // The primary url comes first, then backup_urls. The list is
                                // JSON-encoded and then URL-encoded, e.g. ["a","b"] becomes
                                // %5B%22a%22%2C%22b%22%5D. A missing url puts "" first.
                                JSONArray jSONArray2 = new JSONArray();
                                jSONArray2.put(optString);
                                if (optJSONArray != null && optJSONArray.length() > 0) {
                                    for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                                        jSONArray2.put(optJSONArray.get(i2));
                                    }
                                }
                                String encode = URLEncoder.encode(jSONArray2.toString(), "UTF-8");
                                boolean optBoolean = jSONObject.optBoolean("support_sub_process");
                                boolean optBoolean2 = jSONObject.optBoolean("async_load");
                                String optString3 = jSONObject.optString("patch_name");
                                boolean optBoolean3 = jSONObject.optBoolean("force");
                                boolean optBoolean4 = jSONObject.optBoolean("restart_if_force");
                                String optString4 = jSONObject.optString("extra");
                                String parseGameServerIds = parseGameServerIds(jSONObject);
                                // Entries whose patch_name does not split into a non-empty SDK
                                // name and version are skipped.
                                if (checkFetchInfo(optString3)) {
                                    PatchFetchInfo patchFetchInfo = new PatchFetchInfo(extractPatchSuffix(optString3), encode, optString2, optString3, optBoolean, optBoolean2, optInt);
                                    patchFetchInfo.setForce(optBoolean3);
                                    patchFetchInfo.setRestartIfForce(optBoolean4);
                                    patchFetchInfo.setExtra(optString4);
                                    if (parseGameServerIds != null) {
                                        patchFetchInfo.setGameServerIds(parseGameServerIds);
                                    }
                                    arrayList.add(patchFetchInfo);
                                    PatchDataReport.reportPatchInfoFetched(optString3, optInt);
                                    forcePatchNames = updateForcePatchNames(forcePatchNames, patchFetchInfo);
                                } else {
                                    Log.e("Frankie", "handleRemoteData checkFetchInfo not pass, patchName:" + optString3);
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
                // Written back once, after every entry has been applied to the list.
                SpPatchStore.setForcePatchNames(application, forcePatchNames);
            }
            Log.d("Frankie", "handleRemoteData notifyToPatch, mNotifyRemoteFetch:" + this.mNotifyRemoteFetch);
            if (this.mNotifyRemoteFetch) {
                FrankieCrashRescuer.getInstance(Frankie.getInstance().getApplication()).notifyRemoteFetched();
            }
            if (this.listener != null) {
                this.listener.onPatchesFetched(arrayList);
            }
        }
    }

    /**
     * A force patch's name is added once; a non-force patch's name is removed. A null list is
     * created only when adding, and null is returned unchanged otherwise.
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
                    // remove(Object) drops one occurrence. The contains check above keeps names
                    // from being duplicated.
                    list.remove(name);
                }
            } catch (Throwable th) {
                Log.e("Frankie", "updateForcePatchNames", th);
            }
            return list;
        }
    }

    /**
     * Passes only when PatchUtils yields a pair with both parts non-empty. A null pair or any
     * exception fails.
     */
    private boolean checkFetchInfo(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "3fc24fbbfc2884a13012a002b59afec9");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            Pair parseSdkNameAndVersion = PatchUtils.parseSdkNameAndVersion(str);
            if (parseSdkNameAndVersion == null) {
                return false;
            }
            String str2 = (String) parseSdkNameAndVersion.first;
            String str3 = (String) parseSdkNameAndVersion.second;
            if (!TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3)) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            Log.e("Frankie", "checkFetchInfo failed.", th);
            return false;
        }
    }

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
     * Returns the text after the last '_' (char 95), e.g. "sdk_1_3" gives "3". No underscore, or a
     * trailing one, gives "".
     */
    private String extractPatchSuffix(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "43263cda69db71ab41c037266671d9a1");
        if (proxy != null) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            if (str.lastIndexOf(95) == -1) {
                return "";
            }
            return str.substring(str.lastIndexOf(95) + 1);
        }
    }

    public interface FetchListener {
        void onFetchComplete();

        void onPatchInfoReceived(String str);

        void onPatchesFetched(List<PatchFetchInfo> list);
    }
}
