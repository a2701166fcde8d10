/*
 * Asks a server which channels need updating, given the local version of each channel per access
 * key, and passes the resulting packages down a pipeline. init reads its settings from positional
 * user data and builds a request policy chain, and proceed relies on that having run first.
 * proceed posts a JSON check body, parses the reply, applies cleanup strategies and tags each
 * package with its local version. It then narrows the list to channels whose update lock could be
 * taken and removes version dirs newer than a lower server version. After the next stage runs, it
 * cleans the channel dirs and releases the locks. Every channel path goes through
 * resolveChannelDir, which rejects paths that lead outside the root dir.
 */
package com.bytedance.geckox.interceptors;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.util.Pair;

import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.gson.GsonUtil;
import com.bytedance.geckox.listener.DownloadProgressListener;
import com.bytedance.geckox.lock.UpdateLock;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.CombineComponentModel;
import com.bytedance.geckox.model.Common;
import com.bytedance.geckox.model.Response;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.net.NetResponse;
import com.bytedance.geckox.policy.loop.model.LoopInterval;
import com.bytedance.geckox.policy.loop.model.LoopRequestModel;
import com.bytedance.geckox.policy.request.MonitorPolicy;
import com.bytedance.geckox.policy.request.RequestPolicyChain;
import com.bytedance.geckox.policy.request.RetryPolicy;
import com.bytedance.geckox.statistic.StatisticReporter;
import com.bytedance.geckox.utils.AppUtils;
import com.bytedance.geckox.utils.FileUtils;
import com.bytedance.geckox.utils.NetworkUtils;
import com.bytedance.geckox.utils.RequestMetaUtils;
import com.bytedance.geckox.utils.ThreadPoolUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pipeline stage whose input maps each access key to (channel, local version) pairs and whose
 * output to the next stage is the list of packages to update. One statistic object is created per
 * instance and filled in across init, the request and the reply parsing.
 */
public class UpdateChecker extends com.bytedance.pipeline.Interceptor<List<UpdatePackage>, Map<String, List<Pair<String, Long>>>> {
    private GeckoConfig geckoConfig;
    private Map<String, String> rootDirs;
    private com.bytedance.pipeline.CheckUpdateCallback configCallback;
    private Map<String, LoopRequestModel> loopRequests;
    private LoopInterval.Interval loopInterval;
    private DownloadProgressListener updateListener;
    private com.bytedance.geckox.statistic.model.CheckUpdateStatistic statistic;
    /**
     * Read from the pipeline data key "req_type". The value 2 makes the retry policy async, and
     * the same value goes into the request meta and the stats.
     */
    private int requestType;
    private RequestPolicyChain requestPolicy;

    public UpdateChecker() {
        statistic = new com.bytedance.geckox.statistic.model.CheckUpdateStatistic();
    }

    /**
     * userData must hold six entries in this order: config, root dir per access key, loop
     * requests, loop interval, download listener and check callback. A shorter array or a wrong
     * type throws, and a missing "req_type" fails when a null is unboxed.
     */
    @Override
    protected void init(Object... userData) {
        super.init(userData);
        geckoConfig = (GeckoConfig) userData[0];
        rootDirs = (Map<String, String>) userData[1];
        loopRequests = (Map<String, LoopRequestModel>) userData[2];
        loopInterval = (LoopInterval.Interval) userData[3];
        updateListener = (DownloadProgressListener) userData[4];
        configCallback = (com.bytedance.pipeline.CheckUpdateCallback) userData[5];
        String requestMetas = RequestMetaUtils.buildRequestMetas(loopRequests);
        requestType = (Integer) getPipelineData().getData("req_type");
        boolean async = (requestType == 2);
        // The policies run as retry then monitor, and requestUpdatePackages drives them through
        // onRequestStart, onRequestSuccess and onRequestFailed.
        requestPolicy = new RequestPolicyChain().
                addPolicy(new RetryPolicy(async, true, requestMetas,
                        new UpdateListenerAdapter(geckoConfig.getUpdateListener(), getPipelineData()))).
                addPolicy(new MonitorPolicy(requestType, statistic));
    }

    /**
     * Order matters: stats are reported after a successful check, only channels whose update lock
     * is taken go on, rolled-back version dirs are removed before the next stage sees the packages,
     * and channel dirs are cleaned and their locks released in finally even if that stage throws.
     * Errors from later stages are logged and turn into a null result.
     */
    @Override
    public Object proceed(com.bytedance.pipeline.Chain<List<UpdatePackage>> pipeline,
                      Map<String, List<Pair<String, Long>>> localChannelMap) throws Throwable {
        GeckoLogger.debug("gecko-debug-tag", "start get server channel version[v3]... local channel version:",
                localChannelMap);
        // Re-read from this pipeline, overwriting the value init stored, so the body and stats
        // built below use the current request type.
        requestType = (Integer) pipeline.getData("req_type");
        pipeline.putData("api_version", "v1");
        // Failures here propagate out of proceed because they happen before the try block, so no
        // locks have been taken yet.
        List<UpdatePackage> requestedUpdatePackages = requestUpdatePackages(localChannelMap);
        if (requestedUpdatePackages == null) {
            return null;
        }
        StatisticReporter.report(geckoConfig, statistic);
        // lockChannels rewrites requestedUpdatePackages in place to hold only the locked packages,
        // so rollback, the next stage and cleanup all see that narrowed list.
        List<Pair<String, UpdateLock>> channelLocks = lockChannels(requestedUpdatePackages);
        rollbackChannels(requestedUpdatePackages);
        try {
            // Any Throwable from later stages, Errors included, is logged and turned into a null
            // result.
            return pipeline.proceed(requestedUpdatePackages);
        } catch (Throwable e) {
            GeckoLogger.warn("gecko-debug-tag", "filterChannel:", e);
            return null;
        } finally {
            GeckoLogger.debug("gecko-debug-tag", "all channel update finished");
            cleanChannelDirs(requestedUpdatePackages);
            for (Pair<String, UpdateLock> channelLock : channelLocks) {
                channelLock.second.release();
            }
        }
    }

    /**
     * A package whose dir cannot be resolved is skipped with a warning, so one bad key or channel
     * does not stop cleanup of the others.
     */
    private void cleanChannelDirs(List<UpdatePackage> updates) {
        if (updates == null || updates.isEmpty()) {
            return;
        }
        String channelDir;
        for (UpdatePackage update : updates) {
            File channelDirFile;
            try {
                channelDirFile = resolveChannelDir(update.getAccessKey(), update.getChannel());
            } catch (IOException e) {
                GeckoLogger.warn("gecko-debug-tag", "cleanChannelDirs:", e);
                continue;
            }
            channelDir = channelDirFile.getAbsolutePath();
            com.bytedance.geckox.clean.ChannelCleaner.clean(channelDir);
        }
    }

    /**
     * Example: for packages A, B and C, suppose A's lock is held elsewhere, B's dir cannot be
     * created and C locks. The listener then gets onUpdating for A and onUpdateFailed for B, the
     * list becomes [C], and the method returns [(C, lock)].
     */
    private List<Pair<String, UpdateLock>> lockChannels(List<UpdatePackage> updates) {
        if (updates == null || updates.isEmpty()) {
            return Collections.emptyList();
        }

        List<Pair<String, UpdateLock>> lockedChannels = new ArrayList<>();
        List<UpdatePackage> lockedUpdates = new ArrayList<>();
        for (UpdatePackage update : updates) {
            try {
                File channelDir = resolveChannelDir(update.getAccessKey(), update.getChannel());

                // A plain file at the channel path would block mkdirs, so it is deleted first.
                if (channelDir.isFile()) {
                    FileUtils.delete(channelDir);
                }

                // mkdirs returns false when the dir already exists, so the isDirectory check lets
                // that case continue.
                if (!channelDir.mkdirs() && !channelDir.isDirectory()) {
                    GeckoLogger.debug("gecko-debug-tag", "can not create channel dir：", channelDir.getAbsolutePath());
                    throw new RuntimeException("can not create channel dir:" + channelDir.getAbsolutePath());
                }

                // tryAcquire returns null when the lock cannot be taken. The lock file lives
                // inside the channel dir it guards.
                UpdateLock updateLock = UpdateLock.tryAcquire(channelDir.getAbsolutePath() + File.separator + "update.lock");
                if (updateLock != null) {
                    lockedChannels.add(new Pair<>(update.getChannel(), updateLock));
                    lockedUpdates.add(update);
                } else {
                    notifyUpdating(updateListener, update.getChannel());
                }
            } catch (Exception e) {
                GeckoLogger.warn("gecko-debug-tag", "filterChannel:", e);
                notifyUpdateFailed(update, updateListener, e);
            }
        }
        // The list is replaced in place because proceed keeps using this same list object for the
        // later steps.
        updates.clear();
        updates.addAll(lockedUpdates);
        return lockedChannels;
    }

    /**
     * Both the access key dir and the channel dir must canonicalize to a path strictly below their
     * parent. A key or channel such as ".." or one containing separators that escapes therefore
     * raises IOException. The non-canonical File is returned.
     */
    private File resolveChannelDir(String accessKey, String channel) throws IOException {
        String root = rootDirs.get(accessKey);
        File base = new File(root, ".").getCanonicalFile();
        File accessKeyDir = new File(root, accessKey);
        File channelDir = new File(accessKeyDir, channel);
        File canonicalAccessKeyDir = accessKeyDir.getCanonicalFile();
        if (!isUnder(base, canonicalAccessKeyDir) || !isUnder(canonicalAccessKeyDir, channelDir.getCanonicalFile())) {
            throw new IOException("channel dir outside root dir: " + accessKey + ", " + channel);
        }
        return channelDir;
    }

    /**
     * The trailing separator stops "/data/ab/x" from counting as under "/data/a": the parent
     * becomes "/data/a/", which "/data/ab/x" does not start with. A child equal to the parent also
     * fails.
     */
    private static boolean isUnder(File parent, File child) {
        String parentPath = parent.getPath();
        if (!parentPath.endsWith(File.separator)) {
            parentPath += File.separator;
        }
        return child.getPath().startsWith(parentPath);
    }

    /**
     * Listener exceptions are caught and logged, so a faulty listener cannot break the locking
     * loop.
     */
    private void notifyUpdating(DownloadProgressListener updateListener, String channel) {
        if (updateListener == null) {
            return;
        }

        try {
            updateListener.onUpdating(channel);
        } catch (Throwable e) {
            GeckoLogger.debug("gecko-debug-tag", "onUpdating:", e);
        }
    }

    /**
     * Both onUpdateFailed overloads are called in turn; if the first throws, the second is
     * skipped.
     */
    private void notifyUpdateFailed(UpdatePackage update, DownloadProgressListener updateListener, Exception e) {
        if (updateListener == null) {
            return;
        }

        try {
            updateListener.onUpdateFailed(update.getChannel(), e);
            updateListener.onUpdateFailed(update, e);
        } catch (Throwable e2) {
            GeckoLogger.debug("gecko-debug-tag", "onUpdateFailed:", e2);
        }
    }

    /**
     * Example: with local version 5 and server version 3, version dirs named 4 and 5 are removed
     * and 3 and below are kept.
     */
    private void rollbackChannels(List<UpdatePackage> updates) {
        for (UpdatePackage pkg : updates) {
            // A server version below the local one means the channel rolls back.
            long localVersion = pkg.getLocalVersion();
            long serverVersion = pkg.getVersion();
            if (serverVersion < localVersion) {
                deleteNewerVersions(pkg, localVersion, serverVersion);
            }
        }
    }

    /**
     * Only subdirectories with numeric names above the server version are touched. Each one is
     * renamed with a "--pending-delete" suffix and then deleted on the shared executor, so the
     * method does not wait for the deletion.
     */
    private void deleteNewerVersions(UpdatePackage pkg, long localVersion, final long serverVersion) {
        GeckoLogger.debug("gecko-debug-tag", pkg.getChannel(), "rollback：", localVersion, "->", serverVersion);
        File channelDir;
        try {
            channelDir = resolveChannelDir(pkg.getAccessKey(), pkg.getChannel());
        } catch (IOException e) {
            GeckoLogger.warn("gecko-debug-tag", "rollback:", e);
            return;
        }
        File[] children = channelDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isDirectory();
            }
        });
        if (children == null || children.length == 0) {
            return;
        }
        for (final File verDir : children) {
            long v;
            try {
                // Renamed "--pending-delete" dirs fail this parse, so later scans skip them as
                // well.
                v = Long.parseLong(verDir.getName());
            } catch (Exception e) {
                // not an integer, so not a version dir
                continue;
            }
            if (v > serverVersion) {
                final File pending = new File(verDir.getParent(), verDir.getName() + "--pending-delete");
                verDir.renameTo(pending);
                ThreadPoolUtils.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.delete(pending);
                    }
                });
            }
        }
    }

    /**
     * Throws on network, HTTP, JSON, missing-data and unknown-status failures, reporting stats
     * before each throw. It returns the packages for status 0, and an empty list when status 0
     * brings no packages or when the status is 2000.
     */
    private List<UpdatePackage> requestUpdatePackages(Map<String, List<Pair<String, Long>>> localChannelMap)
            throws Exception {
        String checkApi = "https://" + geckoConfig.getHost() + "/gecko/server/combine/check";
        String responseText;
        try {
            // Stats are filled before the request, so a report made on a failure path still
            // carries them.
            statistic.netType = NetworkUtils.getNetworkType(geckoConfig.getContext());
            statistic.reqType = requestType;
            statistic.apiVersion = "v1";

            String checkBody = buildCheckRequestBody(localChannelMap);
            requestPolicy.onRequestStart();
            NetResponse response = geckoConfig.getNetWork().doPost(checkApi, checkBody);
            statistic.httpCode = response.statusCode;
            statistic.errMsg = response.message;
            statistic.headers = com.bytedance.geckox.statistic.model.CheckUpdateStatistic.headersToString(response.headers);
            // NetworkErrorException is not an IOException, so it falls to the generic catch below
            // and is wrapped in RequestException. onRequestFailed is therefore called only once on
            // this path.
            if (response.statusCode != 200) {
                requestPolicy.onRequestFailed();
                throw new NetworkErrorException("net work get failed, code: " + response.statusCode + ", url:" + checkApi);
            }
            requestPolicy.onRequestSuccess();
            responseText = response.body;
            GeckoLogger.debug("gecko-debug-tag", "response:", responseText);
        } catch (IOException e) {
            requestPolicy.onRequestFailed();
            statistic.errMsg = e.getMessage();
            StatisticReporter.report(geckoConfig, statistic);
            throw e;
        } catch (Exception e) {
            StatisticReporter.report(geckoConfig, statistic);
            throw new com.bytedance.pipeline.exception.RequestException("request failed：url:" + checkApi
                    + ", caused by:" + e.getMessage(), e);
        }
        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a Response
        // of CombineComponentModel.
        Type type = new TypeToken<com.bytedance.geckox.model.Response<CombineComponentModel>>() {
        }.getType();
        Response<CombineComponentModel> checkResults;
        try {
            checkResults = GsonUtil.getInstance().getGson().fromJson(responseText, type);
            // Gson yields null for an empty body, so that case is reported as a parse failure
            // instead of failing later.
            if (checkResults == null) {
                throw new IllegalStateException("empty response body");
            }
        } catch (Exception e) {
            statistic.errMsg = "json parse failed：" + e.getMessage();
            StatisticReporter.report(geckoConfig, statistic);
            throw new com.bytedance.pipeline.exception.JsonException("json parse failed：" + responseText
                    + " caused by:" + e.getMessage(), e);
        }
        // The callback receives the server's check-update config whatever the status is, as long
        // as data is present.
        if (configCallback != null) {
            CombineComponentModel data = checkResults.data;
            if (data != null) {
                configCallback.onCheckUpdate(checkResults.data.getGlobalConfig().getCheckUpdate());
            }
        }

        if (checkResults.status == 0) {
            if (checkResults.data == null) {
                statistic.errMsg = "check update error：response.data==null";
                StatisticReporter.report(geckoConfig, statistic);

                throw new com.bytedance.pipeline.exception.DataException("check update error：response.data==null");
            }
            /* status ok 时，进行垃圾回收**/
            for (String rootDir : rootDirs.values()) {
                // Strategies are applied to every configured root dir, not only to those with
                // returned packages.
                com.bytedance.geckox.clean.CleanManager.applyStrategies(geckoConfig.getContext(),
                        checkResults.data.getUniversalStrategies(), new File(rootDir), updateListener);
            }
            List<UpdatePackage> packs = checkResults.data.getPackages();
            if (packs == null || packs.isEmpty()) {
                // With no packages, stored data is cleaned up and the next stage receives an empty
                // list.
                com.bytedance.geckox.clean.CleanManager.cleanUp(geckoConfig);
                return new ArrayList<>();
            }

            for (UpdatePackage pkg : packs) {
                // A channel missing from the local map gets local version 0, so rollback does not
                // apply to it unless the server version is negative.
                pkg.setLocalVersion(findLocalVersion(localChannelMap.get(pkg.getAccessKey()), pkg.getChannel()));
            }
            return packs;
        } else if (checkResults.status == 2000) {
            // Status 2000 cleans up and falls through to return an empty list.
            com.bytedance.geckox.clean.CleanManager.cleanUp(geckoConfig);
        } else {
            String err = "check update error，unknow status code，response.status：" + checkResults.status;
            statistic.errMsg = err;
            StatisticReporter.report(geckoConfig, statistic);

            throw new com.bytedance.pipeline.exception.DataException(err);
        }
        return new ArrayList<>();
    }

    /**
     * The first pair whose channel matches wins, so any later duplicates are ignored.
     */
    private long findLocalVersion(List<Pair<String, Long>> localChannels, String channel) {
        if (localChannels == null) {
            return 0;
        }
        for (Pair<String, Long> pair : localChannels) {
            if (pair.first.equals(channel)) {
                return pair.second;
            }
        }
        return 0;
    }

    /**
     * The body combines common app and device fields, the local version per access key and
     * channel, the deployment and custom data per loop request, and a request meta. Most parts are
     * also serialized into the stats.
     */
    private String buildCheckRequestBody(Map<String, List<Pair<String, Long>>> localChannelMap) {
        CheckRequestBodyModel checkRequestModel = new CheckRequestBodyModel();
        Context context = geckoConfig.getContext();
        checkRequestModel.setCommon(new Common(geckoConfig.getAppId(), geckoConfig.getAppVersion(),
                geckoConfig.getDeviceId(), AppUtils.getAppName(context), NetworkUtils.getNetworkType(context),
                geckoConfig.getRegion(), geckoConfig.getUid()));
        Map<String, Map<String, CheckRequestBodyModel.LocalChannel>> localChannelsMap = new HashMap<>(localChannelMap
                .size());
        Map<String, Object> deployments = new HashMap<>();
        for (Map.Entry<String, List<Pair<String, Long>>> entry : localChannelMap.entrySet()) {
            Map<String, CheckRequestBodyModel.LocalChannel> localChannels = new HashMap<>();
            // If one key lists the same channel twice, the later pair overwrites the earlier one
            // in this map.
            for (Pair<String, Long> pair : entry.getValue()) {
                CheckRequestBodyModel.LocalChannel localChannel = new CheckRequestBodyModel.LocalChannel();
                localChannel.localVersion = pair.second;
                localChannels.put(pair.first, localChannel);
            }
            localChannelsMap.put(entry.getKey(), localChannels);
        }

        statistic.localInfo = GsonUtil.getInstance().getGson().toJson(localChannelsMap);

        checkRequestModel.setLocal(localChannelsMap);
        Map<String, Map<String, Object>> customInfo = new HashMap<>();
        // Every loop request key gets a deployment entry, but a custom entry is added only when
        // its custom map is non-null.
        for (String accessKey : loopRequests.keySet()) {
            deployments.put(accessKey, loopRequests.get(accessKey).getDeployment());
            if (loopRequests.get(accessKey).getCustom() != null) {
                customInfo.put(accessKey, loopRequests.get(accessKey).getCustom());
            }
        }

        statistic.custom = GsonUtil.getInstance().getGson().toJson(customInfo);

        checkRequestModel.setCustom(customInfo);
        statistic.deployments = GsonUtil.getInstance().getGson().toJson(deployments);

        checkRequestModel.setDeployments(deployments);

        CheckRequestBodyModel.RequestMeta requestMeta = new CheckRequestBodyModel.RequestMeta(requestType);
        // When an interval is set, its enum constant name is sent as the combine level.
        if (loopInterval != null) {
            requestMeta.setCombineLevel(loopInterval.name());
        }
        checkRequestModel.setRequestMeta(requestMeta);
        // Build request data.
        return GsonUtil.getInstance().getGson().toJson(checkRequestModel);
    }
}
