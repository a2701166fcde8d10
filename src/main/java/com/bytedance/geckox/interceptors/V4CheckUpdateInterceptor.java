/*
 * Runs the v4 check-update step of an interceptor pipeline: it posts the local channel versions to
 * the server's package endpoint, parses the reply and hands the returned package list to the next
 * interceptor. Before handing the list on, it removes on-disk version directories newer than a
 * server target that is below the local version. Afterwards it runs the channel cleaner on each
 * returned channel. One statistic object is filled in along the request path and reported on
 * success and on each failure branch. init must run first, because it reads every collaborator
 * from its config array by position and builds the policy chain that requestPackages signals.
 */
package com.bytedance.geckox.interceptors;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.OptionCheckUpdateParams;
import com.bytedance.geckox.clean.ChannelCleaner;
import com.bytedance.geckox.clean.CleanManager;
import com.bytedance.geckox.gson.GsonUtil;
import com.bytedance.geckox.listener.CleanListener;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.CombineComponentModel;
import com.bytedance.geckox.model.Common;
import com.bytedance.geckox.model.Response;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.net.NetResponse;
import com.bytedance.geckox.policy.v4.model.V4RequestModel;
import com.bytedance.geckox.statistic.StatisticReporter;
import com.bytedance.geckox.utils.AppUtils;
import com.bytedance.geckox.utils.FileUtils;
import com.bytedance.geckox.utils.GeckoUtils;
import com.bytedance.geckox.utils.NetworkUtils;
import com.bytedance.geckox.utils.ThreadPoolUtils;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;
import com.bytedance.pipeline.exception.DataException;
import com.bytedance.pipeline.exception.JsonException;
import com.bytedance.pipeline.exception.RequestException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Input maps each access key to its (channel, local version) pairs; the list passed downstream is
 * the server's UpdatePackage list.
 */
public class V4CheckUpdateInterceptor extends Interceptor<List<UpdatePackage>, Map<String, List<Pair<String, Long>>>> {
    private GeckoConfig geckoClient;

    /**
     * Maps an access key to its group directories; rollback walks the ones for one key, while
     * clean strategies are applied to the directories of every key.
     */
    private Map<String, List<String>> groupDirs;

    /**
     * Resolved with access key, group and channel through GeckoUtils.getRootDir for post-update
     * cleaning; an empty result skips that package.
     */
    private Map<String, String> rootDirs;

    /**
     * Per access key settings whose deployment and custom fields go into the request body; the map
     * also yields the compatible parameter for the retry policy.
     */
    private Map<String, V4RequestModel> accessKeyRequests;

    private CleanListener listener;

    private OptionCheckUpdateParams checkUpdateParams;

    private com.bytedance.geckox.policy.request.RequestPolicyChain requestChain;

    /**
     * May be null, in which case no global config is passed on.
     */
    private com.bytedance.pipeline.Callback globalConfigCallback;

    /**
     * Shared by one request: buildRequestBody, requestPackages and proceed all write into it
     * before StatisticReporter sends it.
     */
    private com.bytedance.geckox.statistic.model.CheckUpdateStatistic statisticModel = new com.bytedance.geckox.statistic.model.CheckUpdateStatistic();

    /**
     * Taken from pipeline data under req_type; the value 2 sets the first RetryPolicy flag.
     */
    private int reqType;

    public V4CheckUpdateInterceptor() {

    }


    /**
     * The casts depend on a fixed config order: client config, group dirs, root dirs, per-key
     * request models, clean listener, check-update params, global config callback.
     */
    @Override
    protected void init(Object... configs) {
        super.init(configs);
        geckoClient = (GeckoConfig) configs[0];
        groupDirs = (Map<String, List<String>>) configs[1];
        rootDirs = (Map<String, String>) configs[2];
        accessKeyRequests = (Map<String, V4RequestModel>) configs[3];
        listener = (CleanListener) configs[4];
        checkUpdateParams = (OptionCheckUpdateParams) configs[5];
        globalConfigCallback = (com.bytedance.pipeline.Callback) configs[6];
        // Unboxing cast, so the pipeline must already hold an Integer under req_type or this
        // throws.
        reqType = (int) getPipelineData().getData("req_type");

        String compatible = GeckoUtils.buildCompatibleParam(accessKeyRequests);
        // Built once per init; requestPackages signals request start, success and failure to it.
        requestChain = new com.bytedance.geckox.policy.request.RequestPolicyChain()
                .addPolicy(new com.bytedance.geckox.policy.request.MonitorPolicy(reqType, statisticModel))
                .addPolicy(new com.bytedance.geckox.policy.request.RetryPolicy(reqType == 2, checkUpdateParams.isEnableRetry(), compatible,
                        new UpdateListenerAdapter(geckoClient.getUpdateListener(), getPipelineData())));
    }


    /**
     * Errors from the request itself propagate to the caller, while downstream failures are only
     * logged, so cleaning still runs after them.
     */
    @Override
    public Object proceed(Chain<List<UpdatePackage>> pipeline, Map<String, List<Pair<String, Long>>> input)
            throws Throwable {
        GeckoLogger.debug("gecko-debug-tag", "start get server channel version[v4]... local channel version:", input);
        pipeline.putData("api_version", "v4");
        List<UpdatePackage> packages = requestPackages(input);
        if (packages == null) {
            return null;
        }

        // Reported here only after a successful request; the failure branches in requestPackages
        // report it themselves before throwing.
        StatisticReporter.report(geckoClient, statisticModel);
        // Runs before the downstream stages, so newer version directories are already renamed
        // aside when those stages proceed.
        rollbackPackages(packages);
        Object proceedResult = null;
        try {
            proceedResult = pipeline.proceed(packages);
        } catch (Throwable throwable) {
            // 更新失败只记录日志，不向上抛出
            GeckoLogger.warn("gecko-debug-tag", "filterChannel:", throwable);
        } finally {
            GeckoLogger.debug("gecko-debug-tag", "all channel update finished");
        }
        // Runs even when downstream failed, because that failure is swallowed above.
        cleanChannelDirs(packages);
        return proceedResult;
    }

    /**
     * The channel dir is root/accessKey/channel; for example, root /data/gecko, key k1 and channel
     * c1 give /data/gecko/k1/c1.
     */
    private void cleanChannelDirs(List<UpdatePackage> updatePackages) {
        if (updatePackages == null || updatePackages.isEmpty()) {
            return;
        }

        for (UpdatePackage updatePackage : updatePackages) {
            String accessKey = updatePackage.getAccessKey();
            String groupName = updatePackage.getGroupName();
            String channel = updatePackage.getChannel();

            String rootDir = GeckoUtils.getRootDir(rootDirs, accessKey, groupName, channel);
            if (TextUtils.isEmpty(rootDir)) {
                continue;
            }

            File accessKeyDir = new File(rootDir, accessKey);
            File channelDir = new File(accessKeyDir, updatePackage.getChannel());
            ChannelCleaner.clean(channelDir.getAbsolutePath());
        }
    }

    /**
     * Only a server version below the local one triggers rollback. For example, local 12 with
     * target 10 rolls back, while local 10 with target 12 is left to the update stages.
     */
    private void rollbackPackages(List<UpdatePackage> updatePackages) {
        for (UpdatePackage updatePackage : updatePackages) {
            long currentVersion = updatePackage.getLocalVersion();
            long targetVersion = updatePackage.getVersion();
            if (targetVersion < currentVersion) {
                rollback(updatePackage, currentVersion, targetVersion);
            }
        }
    }

    private void rollback(UpdatePackage updatePackage, final long currentVersion, final long targetVersion) {
        GeckoLogger.debug("gecko-debug-tag", updatePackage.getChannel(), "rollback\uff1a",
                currentVersion, "->", targetVersion);
        String accessKey = updatePackage.getAccessKey();
        for (String groupDir : groupDirs.get(accessKey)) {
            File dirFile = new File(groupDir, accessKey + File.separator + updatePackage.getChannel());
            // Only directories count as versions; listFiles returns null when the path is missing
            // or is not a directory.
            File[] versionFiles = dirFile.listFiles(new FileFilter() {

                public boolean accept(File file) {
                    return file.isDirectory();
                }

            });

            // A missing or empty channel dir skips this group dir only.
            if (versionFiles == null || versionFiles.length == 0) {
                continue;
            }

            for (File file : versionFiles) {
                long version;
                try {
                    version = Long.parseLong(file.getName());
                } catch (Exception e) {
                    // 目录名不是版本号，跳过
                    continue;
                }
                // Example: with target 10 and directories 9, 10, 11 and 12, the directories 11 and
                // 12 are removed and 9 and 10 are kept.
                if (version > targetVersion) {
                    // The rename drops the numeric name at once, so the parse above skips this
                    // directory on later scans, while the recursive delete runs on the thread
                    // pool.
                    final File pendingFile = new File(file.getParent(), file.getName() + "--pending-delete");
                    file.renameTo(pendingFile);
                    ThreadPoolUtils.getExecutor().execute(new Runnable() {

                        public void run() {
                            FileUtils.delete(pendingFile);
                        }

                    });
                }
            }

        }
    }

    /**
     * Each failure path records a message where one is available, reports the statistic and
     * throws. IOException is rethrown as is, other request errors become RequestException, parse
     * errors become JsonException, and a bad status or missing data becomes DataException.
     */
    private List<UpdatePackage> requestPackages(Map<String, List<Pair<String, Long>>> channels) throws Exception {
        String url = "https://" + geckoClient.getHost() + "/gecko/server/v4/package";
        String response;
        try {
            statisticModel.netType = NetworkUtils.getNetworkType(geckoClient.getContext());
            statisticModel.reqType = reqType;
            statisticModel.apiVersion = "v4";
            String reqData = buildRequestBody(channels);
            requestChain.onRequestStart();
            NetResponse res = geckoClient.getNetWork().doPost(url, reqData);
            // Status, message and headers are recorded before the code check, so a non-200 reply
            // is reported with them.
            statisticModel.httpCode = res.statusCode;
            statisticModel.errMsg = res.message;
            statisticModel.headers = com.bytedance.geckox.statistic.model.CheckUpdateStatistic.headersToString(res.headers);
            if (res.statusCode != 200) {
                requestChain.onRequestFailed();
                // Thrown inside the try, so the general catch below wraps it in a RequestException
                // and reports the statistic.
                throw new NetworkErrorException("net work get failed, code: " + res.statusCode + ", url:" + url);
            }
            requestChain.onRequestSuccess();
            response = res.body;
            GeckoLogger.debug("gecko-debug-tag", "response:", response);
        } catch (IOException ioException) {
            requestChain.onRequestFailed();
            statisticModel.errMsg = ioException.getMessage();
            StatisticReporter.report(geckoClient, statisticModel);
            throw ioException;
        } catch (Exception e) {
            StatisticReporter.report(geckoClient, statisticModel);
            throw new RequestException("request failed\uff1a" + "url:" + url + ", caused by:" + e.getMessage(), e);
        }

        Response<CombineComponentModel> rp;
        try {
            // TypeToken keeps the generic parameter so that Gson can build a Response whose data
            // is a CombineComponentModel.
            Type responseType = new TypeToken<Response<CombineComponentModel>>() {}.getType();
            rp = GsonUtil.getInstance().getGson().fromJson(response, responseType);
            // Gson yields null for an empty body; that case is turned into a parse failure here.
            if (rp == null) {
                throw new IllegalStateException("empty response body");
            }
        } catch (Exception e) {
            statisticModel.errMsg = "json parse failed\uff1a" + e.getMessage();
            StatisticReporter.report(geckoClient, statisticModel);
            throw new JsonException("json parse failed\uff1a" + response + " caused by:" + e.getMessage(), e);
        }

        //notify global config changed
        if (globalConfigCallback != null) {
            CombineComponentModel data = rp.data;
            if (data != null) {
                globalConfigCallback.call(data.getGlobalConfig().getCheckUpdate());
            }
        }

        // Status 0 is handled as success with data, 2000 as an empty result, and any other value
        // throws.
        if (rp.status == 0) {
            if (rp.data == null) {
                statisticModel.errMsg = "check update error\uff1aresponse.data==null";
                StatisticReporter.report(geckoClient, statisticModel);
                throw new DataException("check update error\uff1aresponse.data==null");
            }

            // The universal strategies are applied to every group directory of every access key,
            // not only to the keys that returned packages.
            for (List<String> rootDirs : groupDirs.values()) {
                for (String rootDir : rootDirs) {
                    CleanManager.applyStrategies(geckoClient.getContext(), rp.data.getUniversalStrategies(), new File(rootDir), listener);
                }
            }

            List<UpdatePackage> packageList = rp.data.getPackages();
            // An absent or empty package list ends with a general cleanup and an empty list, which
            // proceed then passes downstream.
            if (packageList == null || packageList.isEmpty()) {
                CleanManager.cleanUp(geckoClient);
                return new ArrayList<>();
            }

            // Each package gets the local version the client sent, matched by access key and
            // channel, or 0; rollbackPackages compares the target against this value.
            for (UpdatePackage updatePackage : packageList) {
                long currentVersion = findLocalVersion(channels.get(updatePackage.getAccessKey()), updatePackage.getChannel());
                updatePackage.setLocalVersion(currentVersion);
            }
            return packageList;
        }

        if (rp.status == 2000) {
            CleanManager.cleanUp(geckoClient);
            return new ArrayList<>();
        }

        String errMsg = "check update error\uff0cunknow status code\uff0cresponse.status\uff1a" + rp.status;
        statisticModel.errMsg = errMsg;
        StatisticReporter.report(geckoClient, statisticModel);
        throw new DataException(errMsg);
    }


    /**
     * Linear scan where the first pair whose name equals channel wins and 0 means no local
     * version; for example, [(a,3),(b,7)] with b returns 7.
     */
    private long findLocalVersion(List<Pair<String, Long>> localVersionList, String channel) {
        if (localVersionList == null) {
            return 0;
        }

        for (Pair<String, Long> localVersionPair : localVersionList) {
            if (localVersionPair.first.equals(channel)) {
                return localVersionPair.second;
            }
        }

        return 0;
    }

    /**
     * Builds the JSON body from common app and device info, local versions per access key and
     * channel, per-key deployments and custom data, and request meta carrying reqType. The local
     * and deployment parts are also serialised into the statistic.
     */
    private String buildRequestBody(Map<String, List<Pair<String, Long>>> channels) {
        CheckRequestBodyModel reqModel = new CheckRequestBodyModel();
        Context context = geckoClient.getContext();
        Common common = new Common(geckoClient.getAppId(), geckoClient.getAppVersion(), geckoClient.getDeviceId(),
                AppUtils.getAppName(context), NetworkUtils.getNetworkType(context), geckoClient.getRegion(), geckoClient.getUid());
        reqModel.setCommon(common);

        Map<String, Map<String, CheckRequestBodyModel.LocalChannel>> reqLocalModel = new HashMap<>();
        for (Map.Entry<String, List<Pair<String, Long>>> accessKeyEntry : channels.entrySet()) {
            Map<String, CheckRequestBodyModel.LocalChannel> channelsModel = new HashMap<>();
            // A channel repeated under one access key keeps only its last version, because put
            // overwrites.
            for (Pair<String, Long> channelPair : accessKeyEntry.getValue()) {
                CheckRequestBodyModel.LocalChannel localChannel = new CheckRequestBodyModel.LocalChannel();
                localChannel.localVersion = channelPair.second;
                channelsModel.put(channelPair.first, localChannel);
            }
            reqLocalModel.put(accessKeyEntry.getKey(), channelsModel);
        }
        statisticModel.localInfo = GsonUtil.getInstance().getGson().toJson(reqLocalModel);
        reqModel.setLocal(reqLocalModel);

        Map<String, Object> deploymentsModel = new HashMap<>();
        Map<String, Map<String, Object>> customsModel = new HashMap<>();
        for (String accessKey : accessKeyRequests.keySet()) {
            // Every configured access key contributes a deployment even when it has no local
            // channels; custom data is added only when it is non-null.
            deploymentsModel.put(accessKey, accessKeyRequests.get(accessKey).getDeployment());
            Map<String, Object> custom = accessKeyRequests.get(accessKey).getCustom();
            if (custom != null) {
                customsModel.put(accessKey, custom);
            }
        }
        statisticModel.deployments = GsonUtil.getInstance().getGson().toJson(deploymentsModel);
        reqModel.setDeployments(deploymentsModel);
        reqModel.setCustom(customsModel);

        //request meta info
        CheckRequestBodyModel.RequestMeta requestMeta = new CheckRequestBodyModel.RequestMeta(reqType);
        reqModel.setRequestMeta(requestMeta);

        return GsonUtil.getInstance().getGson().toJson(reqModel);
    }

}
