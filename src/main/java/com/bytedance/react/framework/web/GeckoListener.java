/*
 * Handles the gecko sync callbacks for one check-and-update round. It turns them into monitoring
 * events, preload requests and bundle copies, and collects a status record for each channel to
 * send to the gumiho report endpoint. The server version check fixes how many packages will be
 * updated. Each onUpdateStart then counts distinct packages and retries, and each download,
 * activation or check-failure outcome writes a record through createBundlePackage. Once the count
 * of started packages reaches the server's count and the last outcome is not a deferred retry, the
 * records get bundle versions added and are posted, and the round state is reset. The counting
 * only works if each package's start arrives before its outcome, and only the record map is a
 * concurrent collection.
 */
package com.bytedance.react.framework.web;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNPreloadViewManager;
import com.bytedance.react.framework.core.RNLogUtil;
import com.bytedance.react.framework.core.VersionCheckCallBack;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;
import com.bytedance.react.framework.utils.BundleFileCopy;
import com.bytedance.sync.util.JsonUtils;
import com.bytedance.ttgame.engine.network.NetworkCall;
import com.bytedance.ttgame.engine.network.NetworkCallback;
import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.bytedance.ttgame.gecko.GsdkGeckoManager;
import com.bytedance.ttgame.gecko.GsdkGeckoSyncListener;
import com.bytedance.ttgame.gecko.GsdkGeckoUpdatePackage;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class GeckoListener extends GsdkGeckoSyncListener{

    private static final String TAG = "GeckoListener";
    /**
     * Static, so every listener instance shares this counter, and clearLocalMsgReportVariables
     * never resets it. Each report takes the next value, giving scene ids
     * "gumiho:resourceDownload_1", then "_2", and so on.
     */
    public static AtomicInteger download_times = new AtomicInteger(0);
    /**
     * Holds one report record per channel name. A later createBundlePackage for the same channel
     * replaces the earlier record, so only the latest outcome of each channel is sent.
     */
    private ConcurrentHashMap<String, JSONObject> updateChannelsMap = new ConcurrentHashMap<>();
    private String downloadChannel = "";
    /**
     * downloadChannel holds the channel of the latest onUpdateStart. This one holds the channel it
     * is compared against to tell a new package from a retry.
     */
    private String preDownloadChannel = "";
    /**
     * Counts repeat starts of the current channel and goes back to 0 when a different channel
     * starts. It is compared with MAX_TRY_TIMES to decide whether a failed download defers the
     * report.
     */
    private int isTrying = 0;
    private final int MAX_TRY_TIMES = 3;
    /**
     * Counts distinct packages started in this round. Together with serverPackageLength it decides
     * when the last package has finished.
     */
    private int downloadCount = 0;
    /**
     * Holds the channels the server returned as needing an update. Only their records get a
     * bundle_version added before reporting.
     */
    private Set<String> updateChannelsSet = new HashSet<>();
    /**
     * Package count from the latest successful server check. It stays 0 after a failed check, and
     * then every createBundlePackage call passes the completion test at once.
     */
    private int serverPackageLength = 0;

    /**
     * Records one channel's outcome from the size, version, cost and status already stored in
     * GeckoClientManager, then checks whether the round is complete. This class writes these
     * statuses: 1 for download success, 0 for download failure, -1 for check failure, -2 for
     * activation failure and -3 for update failure.
     */
    private void createBundlePackage(String channel, String message) {
        JSONObject object = new JSONObject();
        JsonUtils.putString(object,"channel",channel);
        long size = GeckoClientManager.getInstance().getPackageSize(channel);
        long version = GeckoClientManager.getInstance().getPackageVersion(channel);
        float download_cost = GeckoClientManager.getInstance().getDownloadCost(channel);
        int status = GeckoClientManager.getInstance().getDownloadStatus(channel);

        JsonUtils.putLong(object,"package_size", size);
        JsonUtils.putLong(object,"gecko_version",version);
        JsonUtils.putString(object,"err_msg",message);
        try {
            // download_cost is a float and is put directly. If the put throws, the exception is
            // ignored and the record is still stored without the cost.
            object.put("download_cost",download_cost);
        } catch (Exception e) {
        }
        JsonUtils.putInt(object,"status_code",status);
        updateChannelsMap.put(channel,object);

        // Example: the server lists 2 packages. After the first start downloadCount is 1, so that
        // package's outcome only stores its record. After the second start it is 2, and the next
        // outcome sends a report holding both records.
        if (downloadCount >= serverPackageLength) {
            // A download failure (status 0) on the last package defers while isTrying is 0, 1 or
            // 2. A failure after the third repeat start (isTrying 3) is reported, and every other
            // status reports at once. When the report is deferred, the record stays in the map for
            // a later call.
            if (status == 0 && isTrying < MAX_TRY_TIMES) {
                //最后一个包下载失败，但是会重试，直接返回
                return;
            }
            // Versions arrive in an asynchronous callback, and the report is only sent from there,
            // so the records are read when that callback runs.
            BundleVersionManager.getBVManager().getAllBundleVersion(new VersionCheckCallBack() {
                @Override
                public void onResult(List<HashMap<String, String>> bundleInfo) {
                    // For each installed bundle, resolves a version string: the "version" entry,
                    // or "0.0" when it is empty or absent. If it is still "0.0", the version from
                    // RNUtil.getBundleInfo for that channel is used.
                    for (HashMap<String, String> module : bundleInfo) {
                        String bundle_channel = "";
                        String bundle_version = "0.0";
                        boolean channelRead = true;
                        try {
                            bundle_channel = module.get("channel");
                        } catch (Exception e) {
                            channelRead = false;
                        }
                        if (channelRead) {
                            boolean versionRead = true;
                            try {
                                bundle_version = module.get("version");
                                if (TextUtils.isEmpty(bundle_version)) {
                                    bundle_version = "0.0";
                                }
                            } catch (Exception e) {
                                bundle_version = "0.0";
                                versionRead = false;
                            }
                            if (versionRead) {
                                try {
                                    // If the getBundleInfo lookup throws or has no "version" key,
                                    // bundle_version stays "0.0".
                                    if ("0.0".equals(bundle_version)) {
                                        HashMap<String,Object> rnModuleInfo = RNUtil.getBundleInfo(BRNManager.newInstance().getApplicatonContext(), bundle_channel);
                                        if(rnModuleInfo.containsKey("version")) {
                                            bundle_version = (String)rnModuleInfo.get("version");
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                        // Only channels the server asked to update get the version. If no record
                        // exists yet for such a channel, a new one holding just bundle_version is
                        // stored.
                        if (updateChannelsSet.contains(bundle_channel)) {
                            JSONObject obj = updateChannelsMap.get(bundle_channel);
                            if (obj == null) {
                                obj = new JSONObject();
                            }
                            JsonUtils.putString(obj,"bundle_version", bundle_version);
                            updateChannelsMap.put(bundle_channel,obj);
                        }
                    }
                    // incrementAndGet runs before the id is built, so the first report's id ends
                    // in 1.
                    String sceneId = "gumiho:resourceDownload_" + download_times.incrementAndGet();
                    reportGeckoPackageToServer(sceneId);
                }
            });

        }
    }

    /**
     * Resets all per-round state except the static download_times, so the next round counts
     * packages and retries from zero.
     */
    private void clearLocalMsgReportVariables() {
        updateChannelsMap.clear();
        updateChannelsSet.clear();
        downloadChannel = "";
        preDownloadChannel = "";
        downloadCount = 0;
        isTrying = 0;
        serverPackageLength = 0;
    }


    /**
     * Serializes every stored record, posts them with device, app and role details, then clears
     * the round state.
     */
    private void reportGeckoPackageToServer(String sceneId) {
        StringBuilder packageInfoBuilder = new StringBuilder();
        // The array text is built by hand, with a comma after every record except the last. Two
        // records give "[{...},{...}]" and an empty map gives "[]".
        packageInfoBuilder.append("[");
        int count = 0;
        for (HashMap.Entry<String, JSONObject> entry : updateChannelsMap.entrySet()) {
            packageInfoBuilder.append(entry.getValue().toString());
            ++count;
            if (count != updateChannelsMap.size()) {
                packageInfoBuilder.append(",");
            }
        }
        packageInfoBuilder.append("]");
        // The URL is the gumiho host followed by "gumiho/api/v2/<app id>/local_msg/report", so the
        // host value must end where this path can follow it directly.
        String uri = "gumiho/api/v2/" + BRNManager.newInstance().getAppID() + "/local_msg/report";
        String requestUrl = BRNManager.newInstance().getGumihoHost() + uri;
        JSONObject requestBody = new JSONObject();
        JsonUtils.putString(requestBody,"scene_id", sceneId);
        JsonUtils.putString(requestBody,"did", BRNManager.newInstance().getServerDeviceId());
        JsonUtils.putString(requestBody,"platform", "android");
        JsonUtils.putString(requestBody,"sdk_version", BRNManager.newInstance().getSDKVersion());
        JsonUtils.putString(requestBody,"game_version", String.valueOf(RNGeckoMonitorUtil.getAppVersionCode()));
        JsonUtils.putInt(requestBody,"region", BRNManager.newInstance().getServerRegion());
        try {
            // bundle_packages is stored as a string holding the array text, not as a nested JSON
            // array, so the server receives it as a quoted string.
            requestBody.put("bundle_packages", packageInfoBuilder.toString());
        } catch (JSONException e) {
        }
        Map<String, Object> params = BRNManager.newInstance().getCommonParams();
        Map<String, String> headers = new HashMap<>();
        // If collecting a header value throws, the exception is printed and the request still goes
        // out with the headers gathered up to that point.
        try {
            headers.put("access_token", BRNManager.newInstance().getAccessToken());
            headers.put("sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
            headers.put("did", BRNManager.newInstance().getServerDeviceId());
            headers.put("sdk_app_id",BRNManager.newInstance().getAppID());
            headers.put("sdk_version", BRNManager.newInstance().getSDKVersion());
            headers.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
            headers.put("server_id", BRNManager.newInstance().getServerID());
            headers.put("role_id", BRNManager.newInstance().getRoleID());
            headers.put("role_name", BRNManager.newInstance().getRoleName());
            headers.put("hostLoaction", String.valueOf(BRNManager.newInstance().getServerRegion()));
            headers.put("serverRegion", String.valueOf(BRNManager.newInstance().getServerRegion()));
            headers.put("channel_op", BRNManager.newInstance().getChannelOp());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is sent asynchronously. Both callbacks only log the result, and nothing is
        // retried.
        BRNManager.newInstance().requestNetwork(true, false, requestUrl, null, null,
                params, null, null, headers, requestBody.toString(), true, true).enqueue(new NetworkCallback() {
            @Override
            public void onResponse(NetworkCall call, Object o, int i) {
                Log.d("reportPackagesToServer", "onResponse:" + o.toString());
            }

            @Override
            public void onFailure(NetworkCall call, Throwable throwable) {
                Log.d("reportPackagesToServer", "onFailure:" + throwable.getMessage());
            }
        });
        // Clearing right after enqueueing does not change this request, because the body was
        // already turned into a string. It also means a failed request does not bring the records
        // back.
        clearLocalMsgReportVariables();
    }

    /**
     * Logs the raw check result maps and the status under the "rn_activity_request" event with the
     * given step.
     */
    private void reportCheckSuccessLog(String step, String status, Map<String, List<Pair<String, Long>>> requestGeckoPackageList, Map<String, List<GsdkGeckoUpdatePackage>> updatePackageList) {
        JSONObject json = new JSONObject();
        try {
            json.put("requestGeckoPackageList", requestGeckoPackageList);
            json.put("updatePackageList", updatePackageList);
            json.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RNLogUtil.reportLog("rn_activity_request", step, json);
    }

    /**
     * Same event as reportCheckSuccessLog, but with the error message in place of the update list,
     * or "" when there is no throwable.
     */
    private void reportCheckFailLog(String step, String status, Map<String, List<Pair<String, Long>>> requestGeckoPackageList, Throwable e) {
        JSONObject json = new JSONObject();
        try {
            json.put("requestGeckoPackageList", requestGeckoPackageList);
            json.put("error", e == null ? "" : e.getMessage());
            json.put("status", status);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RNLogUtil.reportLog("rn_activity_request", step, json);
    }

    /**
     * Logs one package's channel under "rn_activity_request", or "" for the channel when the
     * package is null.
     */
    private void reportSuccessLog(String step, String status, GsdkGeckoUpdatePackage updatePackage) {
        JSONObject json = new JSONObject();
        try {
            json.put("moduleName", updatePackage == null ? "" : updatePackage.getChannel());
            json.put("status", status);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RNLogUtil.reportLog("rn_activity_request", step, json);
    }

    /**
     * Same as reportSuccessLog, plus the error message, or "" when there is no throwable.
     */
    private void reportFailLog(String step, String status, GsdkGeckoUpdatePackage updatePackage, Throwable e) {
        JSONObject json = new JSONObject();
        try {
            json.put("moduleName", updatePackage == null ? "" : updatePackage.getChannel());
            json.put("status", status);
            json.put("error", e == null ? "" : e.getMessage());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RNLogUtil.reportLog("rn_activity_request", step, json);
    }

    /**
     * Both maps are keyed by gecko access key. Only the entry for
     * GsdkGeckoConfig.getGeckoAdAccessKey() is used, and other keys are ignored.
     */
    @Override
    public void onCheckServerVersionSuccess(
            Map<String, List<Pair<String, Long>>> packageList,
            Map<String, List<GsdkGeckoUpdatePackage>> updatePackageList) {
        Log.d(TAG, "onCheckServerVersionSuccess: ");
        String accessKey = GsdkGeckoConfig.getGeckoAdAccessKey();

        List<Pair<String, Long>> packages = null;
        List<GsdkGeckoUpdatePackage> updatePackages = null;
        if (!(packageList == null)) {
            packages = packageList.get(accessKey);
        }
        if (!(updatePackageList == null)) {
            updatePackages = updatePackageList.get(accessKey);
        }

        // Collects local packages the server did not list for update. With no update list, all
        // local packages go in. Otherwise only those whose channel is absent from it do: local A
        // and B with update B gives A. With no local list the result stays empty.
        List<Pair<String, Long>> notUpdateList = new ArrayList<>();
        if (!(packages == null) && (updatePackages == null)) {
            notUpdateList.addAll(packages);
        } else if (!(packages == null) && !(updatePackages == null)) {
            for (Pair<String, Long> pair : packages) {
                if (pair != null && pair.first != null && !checkExistInServer(pair.first, updatePackages)) {
                    notUpdateList.add(pair);
                }
            }
        }

        reportNotUpdateChannel(notUpdateList);
        // Channels needing no update are preloaded now, because no download or activation callback
        // will come for them.
        preloadLocalNotUpdateChannel(notUpdateList);
        if (updatePackages != null) {
            reportUpdateChannel(updatePackages);
            // Sets the package count that createBundlePackage waits for before reporting.
            serverPackageLength = updatePackages.size();
            for (GsdkGeckoUpdatePackage updatePackage : updatePackages) {
                long source_length = -1;
                long version = 0;
                try {
                    // The channel is added before the reflection steps, so a failure there still
                    // marks it for a bundle_version.
                    updateChannelsSet.add(updatePackage.getChannel());
                    // Size and version are read through the private rawUpdatePackage field of the
                    // wrapper. If the field is missing or any step throws, size -1 and version 0
                    // are stored for the channel.
                    Field field = updatePackage.getClass().getDeclaredField("rawUpdatePackage");
                    field.setAccessible(true);
                    UpdatePackage updatePackages_raw = (UpdatePackage) field.get(updatePackage);
                    source_length = updatePackages_raw.getFullPackage().getLength();
                    version = updatePackages_raw.getVersion();
                } catch (Exception e) {
                }

                GeckoClientManager.getInstance().putPackageSize(updatePackage.getChannel(), source_length);
                GeckoClientManager.getInstance().putPackageVersion(updatePackage.getChannel(), version);
            }
        }
        // Any configured channel found in neither the local list nor the update list is reported
        // as a failed download with code -1 and "channel not exist".
        reportNotExistChannel(packages, updatePackages);
        reportCheckSuccessLog("end", "onCheckServerVersionSuccess", packageList, updatePackageList);
    }

    /**
     * With no server answer, local packages are preloaded as they are. Every configured channel is
     * then treated as failed: start and fail events, cost 0, status -1 and a record. If
     * serverPackageLength and downloadCount are both still 0, each createBundlePackage call here
     * passes the completion test and sends its own report.
     */
    @Override
    public void onCheckServerVersionFail(Map<String, List<Pair<String, Long>>> packageList, Throwable throwable) {
        Log.d(TAG, "onCheckServerVersionFail: ");
        String accessKey = GsdkGeckoConfig.getGeckoAdAccessKey();

        List<Pair<String, Long>> packages = null;
        if (!(packageList == null)) {
            packages = packageList.get(accessKey);
        }

        preloadLocalNotUpdateChannel(packages);
        List<String> channels = GeckoClientManager.getChannels();
        for (String channel : channels) {
            if (channel != null) {
                RNGeckoMonitorUtil.monitorRnGeckoDownloadEvent("gumiho_resource_download_event_start", channel, "suc", 1, "begin");
                RNGeckoMonitorUtil.monitorRnGeckoDownloadEvent("gumiho_resource_download_event_end", channel, "fail", -1, throwable == null ? "check server version fail" : throwable.getMessage());
                GeckoClientManager.getInstance().putDownloadCost(channel, 0);
                GeckoClientManager.getInstance().putDownloadStatus(channel, -1);
                createBundlePackage(channel, throwable == null ? "check server version failed" : throwable.getMessage());
                RNPerformanceMonitorUtils.reportGeckoDownloadStart(channel, RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), channel));
                RNPerformanceMonitorUtils.reportGeckoDownloadFailed(channel, RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), channel), -1,
                        throwable == null ? "check server version failed" : throwable.getMessage());
            }
        }
        reportCheckFailLog("end", "onCheckServerVersionFail", packageList, throwable);
    }

    /**
     * Marks each channel as updated in BRNPreloadViewManager and starts its preload through
     * RNConfig.perload. Null pairs and null channel names are skipped.
     */
    private static void preloadLocalNotUpdateChannel(List<Pair<String, Long>> localChannelList) {
        if (localChannelList != null) {
            for (Pair<String, Long> localChannel : localChannelList) {
                if (localChannel != null && localChannel.first != null) {
                    BRNPreloadViewManager.getInstance().addUpdatedModule(localChannel.first);
                    RNConfig.perload(localChannel.first);
                }
            }
        }
    }

    /**
     * For each channel needing no update, logs start and successful end events with a download
     * time of 0, then checks that the bundle exists at its load path.
     */
    private static void reportNotUpdateChannel(List<Pair<String, Long>> notUpdateList) {
        if (notUpdateList != null) {
            for (Pair<String, Long> localChannel : notUpdateList) {
                if (localChannel != null && localChannel.first != null) {
                    RNGeckoMonitorUtil.monitorRnGeckoDownloadEvent("gumiho_resource_download_event_start", localChannel.first, "suc", 1, "begin");
                    RNGeckoMonitorUtil.monitorRnGeckoDownloadEvent("gumiho_resource_download_event_end", localChannel.first, "suc", 1, "no need update");
                    RNPerformanceMonitorUtils.reportGeckoDownloadStart(localChannel.first, RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), localChannel.first));
                    RNPerformanceMonitorUtils.reportGeckoDownloadFinish(localChannel.first, RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), localChannel.first),0);
                    try {
                        String fChannel = localChannel.first;
                        String source = RNConfig.getLoadPath(fChannel);
                        File jsBundle = new File(source);
                        if (!jsBundle.exists()) {
                            // bundle missing at the load path: copy it from the local gecko package
                            Log.d(TAG, "No need Update but need copy Channel: " + fChannel);
                            Context context = BRNManager.newInstance().getAppContext();
                            // The local version chooses the directory under the offline root. A
                            // null version throws while unboxing and lands in the catch below,
                            // which only logs.
                            long version = localChannel.second;
                            GsdkGeckoManager gecko = GsdkGeckoManager.getInstance(context);
                            File offlineDir = new File(GsdkGeckoConfig.offlineRootDir(context));
                            // After the copy ends, the channel's version entry is refreshed and
                            // the game is sent "refresh_icon" with scene_type "2", the same steps
                            // onUpdateSuccess takes.
                            BundleFileCopy.copy(gecko.getChannelPath(offlineDir, fChannel, version), source,fChannel,""+version,new BundleFileCopy.FileCopyListener() {
                                @Override
                                public void onCopyEnd() {
                                    BundleVersionManager.getBVManager().updateChannels(fChannel);
                                    HashMap<String, String> params = new HashMap<>();
                                    //    刷新红点
                                    params.put("scene_type", "2");
                                    BRNManager.newInstance().sendMessageToGame("refresh_icon", params, "");
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "No need Update but need copy Channel error" + e);
                    }
                }
            }
        }
    }

    /**
     * Sends only start events here. The matching end events come from the download callbacks.
     */
    private static void reportUpdateChannel(List<GsdkGeckoUpdatePackage> updateList) {
        if (updateList != null) {
            for (GsdkGeckoUpdatePackage localChannel : updateList) {
                if (localChannel != null && localChannel.getChannel() != null) {
                    RNGeckoMonitorUtil.monitorRnGeckoDownloadEvent("gumiho_resource_download_event_start", localChannel.getChannel(), "suc", 1, "begin");
                    RNPerformanceMonitorUtils.reportGeckoDownloadStart(localChannel.getChannel(), RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), localChannel.getChannel()));
                }
            }
        }
    }

    /**
     * Walks GeckoClientManager.getChannels() and checks each channel against both lists.
     */
    private static void reportNotExistChannel(List<Pair<String, Long>> packages, List<GsdkGeckoUpdatePackage> updatePackages) {
        List<String> channels = GeckoClientManager.getChannels();
        for (String channel : channels) {
            if (channel != null) {
                if (!checkExistInLocal(channel, packages) && !checkExistInServer(channel, updatePackages)) {
                    RNPerformanceMonitorUtils.reportGeckoDownloadStart(channel, RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), channel));
                    RNPerformanceMonitorUtils.reportGeckoDownloadFailed(channel, RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), channel), -1,
                            "channel not exist");
                }
            }
        }
    }

    /**
     * Linear search by channel name, where a null list counts as not found. The channel argument
     * must be non-null, and every caller checks that first.
     */
    private static boolean checkExistInServer(String channel, List<GsdkGeckoUpdatePackage> updatePackages) {
        if (updatePackages != null) {
            for (GsdkGeckoUpdatePackage update : updatePackages) {
                if (update != null && channel.equals(update.getChannel())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same search over local name and version pairs, comparing only the name.
     */
    private static boolean checkExistInLocal(String channel, List<Pair<String, Long>> packageList) {
        if (packageList != null) {
            for (Pair<String, Long> local : packageList) {
                if (local != null && channel.equals(local.first)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Elapsed time is milliseconds since the start time stored by onUpdateStart, or -1 when none
     * was stored. The cost is kept in seconds: 2500 ms gives 2.5, and -1 gives -0.001. No record
     * is written here; the channel's record is written at activation.
     */
    @Override
    public void onDownloadSuccess(GsdkGeckoUpdatePackage updatePackage) {
        Log.d(TAG, "onDownloadPackageSuccess: name=" + updatePackage.getChannel());
        if (updatePackage != null && updatePackage.getChannel() != null) {
            long startTime = GeckoClientManager.getInstance().getStartTime(updatePackage.getChannel());
            long time = (startTime > 0 ? System.currentTimeMillis() - startTime : -1);
            GeckoClientManager.getInstance().putDownloadStatus(updatePackage.getChannel(), 1);
            GeckoClientManager.getInstance().putDownloadCost(updatePackage.getChannel(), time / 1000f);
            RNGeckoMonitorUtil.monitorRnGeckoDownloadEvent("gumiho_resource_download_event_end", updatePackage.getChannel(), "suc", 1, "download success");
            RNPerformanceMonitorUtils.reportGeckoDownloadFinish(updatePackage.getChannel(),
                    RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), updatePackage.getChannel()), time);
        }
        reportSuccessLog("end", "onDownloadPackageSuccess", updatePackage);
    }

    /**
     * Stores status 0 and the cost, then writes a record through createBundlePackage, which may
     * defer the report for a retry. Afterwards it preloads the module already on the device.
     */
    @Override
    public void onDownloadFail(GsdkGeckoUpdatePackage updatePackage, Throwable throwable) {
        if (updatePackage != null && updatePackage.getChannel() != null) {
            Log.d(TAG, "onDownloadPackageFail:" + updatePackage.getChannel());
        }
        long startTime = GeckoClientManager.getInstance().getStartTime(updatePackage.getChannel());
        long time = (startTime > 0 ? System.currentTimeMillis() - startTime : -1);
        GeckoClientManager.getInstance().putDownloadStatus(updatePackage.getChannel(), 0);
        GeckoClientManager.getInstance().putDownloadCost(updatePackage.getChannel(), time/1000f);
        createBundlePackage(updatePackage.getChannel(),throwable == null ? "download fail" : throwable.getMessage());
        RNGeckoMonitorUtil.monitorRnGeckoDownloadEvent("gumiho_resource_download_event_end", updatePackage.getChannel(), "fail", 0, throwable == null ? "download fail" : throwable.getMessage());
        RNPerformanceMonitorUtils.reportGeckoDownloadFailed(updatePackage.getChannel(), RNUtil.getModuleVersion(BRNManager.newInstance().getAppContext(), updatePackage.getChannel()), -1,
                 throwable == null ? "" : throwable.getMessage());
        RNConfig.perload(updatePackage.getChannel());
        BRNPreloadViewManager.getInstance().addUpdatedModule(updatePackage.getChannel());
        reportFailLog("end", "onDownloadPackageFail", updatePackage, throwable);
    }

    /**
     * Writes no status itself, so the record takes whatever was stored last for the channel, which
     * is 1 after onDownloadSuccess. The perload call passes an extra true argument, unlike the
     * other callers.
     */
    @Override
    public void onActivateSuccess(GsdkGeckoUpdatePackage updatePackage) {
        if (updatePackage != null && updatePackage.getChannel() != null) {
            BRNPreloadViewManager.getInstance().addUpdatedModule(updatePackage.getChannel());
            RNConfig.perload(updatePackage.getChannel(), true);
            Log.d(TAG, "onActivatePackageSuccess:" + updatePackage.getChannel());
            BundleVersionManager.getBVManager().updateChannels(updatePackage.getChannel());
            createBundlePackage(updatePackage.getChannel(),"success");

            HashMap<String, String> params = new HashMap<>();
            //    刷新红点
            params.put("scene_type", "2");
            BRNManager.newInstance().sendMessageToGame("refresh_icon", params, "");

        }
    }

    /**
     * Stores status -2, writes the record, and preloads the module already on the device, as the
     * other failure paths do.
     */
    @Override
    public void onActivateFail(GsdkGeckoUpdatePackage updatePackage, Throwable throwable) {
        if (updatePackage != null && updatePackage.getChannel() != null) {
            Log.d(TAG, "onActivatePackageFail:" + updatePackage.getChannel());
            GeckoClientManager.getInstance().putDownloadStatus(updatePackage.getChannel(), -2);
            createBundlePackage(updatePackage.getChannel(),  throwable == null ? "activate fail" : throwable.getMessage());

            BRNPreloadViewManager.getInstance().addUpdatedModule(updatePackage.getChannel());
            RNConfig.perload(updatePackage.getChannel());

        }
    }

    /**
     * Must run before the outcome callbacks of the same package, because createBundlePackage
     * compares the downloadCount set here. Starts for A, A, B give downloadCount 1 with isTrying
     * 1, then downloadCount 2 with isTrying 0. It also stores the start time used for the download
     * cost.
     */
    @Override
    public void onUpdateStart(GsdkGeckoUpdatePackage gsdkGeckoUpdatePackage) {
        Log.d(TAG, "onStartDownload:");
        String channel = gsdkGeckoUpdatePackage.getChannel();
        downloadChannel = channel;
        // This compares channel text, not references. A start whose channel differs from the
        // previous one counts as a new package. Otherwise it counts as another try of the same
        // package.
        if (!TextUtils.equals(preDownloadChannel, downloadChannel)) {
            ++downloadCount;
            preDownloadChannel = downloadChannel;
            isTrying = 0;
        } else {
            ++isTrying;
        }
        if (gsdkGeckoUpdatePackage != null && gsdkGeckoUpdatePackage.getChannel() != null) {
            GeckoClientManager.getInstance().putStartTime(gsdkGeckoUpdatePackage.getChannel());
        }
    }

    /**
     * Copies the downloaded package of this version from the offline gecko directory to RNConfig's
     * load path. When the copy ends, it refreshes the version entry and signals the game.
     */
    @Override
    public void onUpdateSuccess(final String fChannel, long version) {
        Log.d(TAG, "onUpdateSuccess:" + fChannel);
        String source = RNConfig.getLoadPath(fChannel);
        Context context = BRNManager.newInstance().getAppContext();
        GsdkGeckoManager gecko = GsdkGeckoManager.getInstance(context);
        File offlineDir = new File(GsdkGeckoConfig.offlineRootDir(context));
        BundleFileCopy.copy(gecko.getChannelPath(offlineDir, fChannel, version), source,fChannel,""+version,new BundleFileCopy.FileCopyListener() {
            @Override
            public void onCopyEnd() {
                BundleVersionManager.getBVManager().updateChannels(fChannel);
                HashMap<String, String> params = new HashMap<>();
                //    刷新红点
                params.put("scene_type", "2");
                BRNManager.newInstance().sendMessageToGame("refresh_icon", params, "");
            }
        });
    }

    /**
     * Only stores status -3, with no record and no report. A later createBundlePackage for this
     * channel would read -3 as its status.
     */
    @Override
    public void onUpdateFailed(GsdkGeckoUpdatePackage gsdkGeckoUpdatePackage, Throwable e) {
        Log.d(TAG, "onUpdateFailed:" + gsdkGeckoUpdatePackage.getChannel());
        Log.d(TAG, "onUpdateFailed: e:" + e.toString());
        GeckoClientManager.getInstance().putDownloadStatus(gsdkGeckoUpdatePackage.getChannel(), -3);
    }

}
