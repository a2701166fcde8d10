/*
 * Runs one v3 check-update round trip: it serializes the local channel versions, custom values and
 * common device fields into a JSON body, posts it, and turns the reply into a list of updates. A
 * policy chain is told when the request starts, fails or succeeds. One statistic object gathers
 * the network type, HTTP code, headers and any error, and is reported once whether the post
 * throws, returns a non-200 code, cannot be parsed or parses. After a valid reply the server's
 * clean strategies run under the root folder, then each update gets its local version from the
 * same map that was sent.
 */
package com.bytedance.geckox.interceptors;

import android.util.Pair;

import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.OptionCheckUpdateParams;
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
import com.bytedance.geckox.policy.request.MonitorPolicy;
import com.bytedance.geckox.policy.request.RequestPolicyChain;
import com.bytedance.geckox.policy.request.RetryPolicy;
import com.bytedance.geckox.statistic.StatisticReporter;
import com.bytedance.geckox.statistic.model.CheckUpdateStatistic;
import com.bytedance.geckox.utils.AppUtils;
import com.bytedance.geckox.utils.NetworkUtils;
import com.bytedance.pipeline.Callback;
import com.bytedance.pipeline.PipelineContext;
import com.bytedance.pipeline.exception.DataException;
import com.bytedance.pipeline.exception.JsonException;
import com.bytedance.pipeline.exception.RequestException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The v3 check-update request shared by the check stages. */
final class CheckRequests {
    static final String PATH = "/gecko/server/v3/package";

    private CheckRequests() {
    }

    /**
     * Asks the server which of the local channels have updates; returns them with their local
     * versions set (an empty list when there is nothing to update).
     */
    static List<UpdatePackage> check(GeckoConfig config, File rootDir, Map<String, List<Pair<String, Long>>> local,
                                     Map<String, Map<String, Object>> custom, OptionCheckUpdateParams params,
                                     Callback<Map<String, Object>> configCallback, CleanListener cleanListener,
                                     PipelineContext<?> pipeline) throws Exception {
        // The request type comes from pipeline data; when none was stored, 1 is used both in the
        // body's request meta and for the monitor policy.
        Integer reqType = (Integer) pipeline.getData("req_type");
        CheckUpdateStatistic statistic = new CheckUpdateStatistic();
        statistic.apiVersion = "v3";
        statistic.netType = NetworkUtils.getNetworkType(config.getContext());
        // The body is built before the policies because the retry policy receives it; building it
        // also fills the statistic's local info and custom fields.
        String body = body(config, local, custom, reqType == null ? 1 : reqType, statistic);
        // Retry stays on when no options are given, since a null params counts as enabled; the
        // adapter ties the retry policy to the config's update listener and this pipeline.
        RequestPolicyChain policies = new RequestPolicyChain()
                .addPolicy(new RetryPolicy(false, params == null || params.isEnableRetry(), body,
                        new UpdateListenerAdapter(config.getUpdateListener(), pipeline)))
                .addPolicy(new MonitorPolicy(reqType == null ? 1 : reqType, statistic));
        policies.onRequestStart();
        String url = config.getServerUrl() + PATH;
        NetResponse response;
        try {
            response = config.getNetWork().doPost(url, body);
        } catch (Exception e) {
            policies.onRequestFailed();
            statistic.errMsg = e.getMessage();
            StatisticReporter.report(config, statistic);
            throw new RequestException("request failed: url:" + url + ", caused by:" + e.getMessage(), e);
        }
        statistic.httpCode = response.statusCode;
        statistic.headers = CheckUpdateStatistic.headersToString(response.headers);
        // Only status 200 counts as success; a 304 or a 500, for example, is reported with the
        // response message and fails the check.
        if (response.statusCode != 200) {
            policies.onRequestFailed();
            statistic.errMsg = response.message;
            StatisticReporter.report(config, statistic);
            throw new RequestException("check update failed, code: " + response.statusCode + ", url:" + url);
        }
        policies.onRequestSuccess();
        GeckoLogger.debug("gecko-debug-tag", "response:", response.body);
        Response<CombineComponentModel> rp;
        try {
            rp = GsonUtil.getInstance().getGson().fromJson(response.body,
                    new TypeToken<Response<CombineComponentModel>>() { }.getType());
        } catch (Exception e) {
            statistic.errMsg = "json parse failed: " + e.getMessage();
            StatisticReporter.report(config, statistic);
            throw new JsonException("json parse failed: " + response.body, e);
        }
        // Reached only after parsing succeeded, so the statistic is reported exactly once on this
        // path too, including the null and error-status cases below.
        StatisticReporter.report(config, statistic);
        if (rp == null) {
            throw new JsonException("empty response: " + url);
        }
        // Status 2000 means nothing to update: the empty list is returned without calling the
        // config callback or applying clean strategies.
        if (rp.status == 2000) {
            return new ArrayList<>();
        }
        if (rp.status != 0 || rp.data == null) {
            throw new DataException("check update error, status: " + rp.status + ", message: " + rp.message);
        }
        if (configCallback != null) {
            configCallback.call(rp.data.getGlobalConfig().getCheckUpdate());
        }
        CleanManager.applyStrategies(config.getContext(), rp.data.getUniversalStrategies(), rootDir, cleanListener);
        // A missing package list becomes an empty list, so neither the loop nor the caller sees
        // null.
        List<UpdatePackage> packages = rp.data.getPackages() == null ? new ArrayList<UpdatePackage>() : rp.data.getPackages();
        for (UpdatePackage p : packages) {
            p.setLocalVersion(localVersion(local.get(p.getAccessKey()), p.getChannel()));
        }
        return packages;
    }

    /**
     * Linear search that returns the version of the first pair whose name equals the channel, or 0
     * when the list is null or has no match; for example [("a",3),("b",7)] gives 7 for "b" and 0
     * for "c".
     */
    private static long localVersion(List<Pair<String, Long>> local, String channel) {
        if (local != null) {
            for (Pair<String, Long> p : local) {
                if (p.first.equals(channel)) return p.second;
            }
        }
        return 0;
    }

    /**
     * Builds the JSON body from common app and device fields, a map from access key to channel to
     * local version, optional custom values and the request meta; local must be non-null and hold
     * non-null lists.
     */
    private static String body(GeckoConfig config, Map<String, List<Pair<String, Long>>> local,
                               Map<String, Map<String, Object>> custom, int reqType, CheckUpdateStatistic statistic) {
        CheckRequestBodyModel model = new CheckRequestBodyModel();
        model.setCommon(new Common(config.getAppId(), config.getAppVersion(), config.getDeviceId(),
                AppUtils.getAppName(config.getContext()), statistic.netType, config.getRegion(), config.getUid()));
        Map<String, Map<String, CheckRequestBodyModel.LocalChannel>> localModel = new HashMap<>();
        for (Map.Entry<String, List<Pair<String, Long>>> e : local.entrySet()) {
            Map<String, CheckRequestBodyModel.LocalChannel> channels = new HashMap<>();
            for (Pair<String, Long> p : e.getValue()) {
                CheckRequestBodyModel.LocalChannel c = new CheckRequestBodyModel.LocalChannel();
                c.localVersion = p.second;
                // A channel listed twice keeps the version of its last pair here, while
                // localVersion later returns the first pair's version.
                channels.put(p.first, c);
            }
            localModel.put(e.getKey(), channels);
        }
        model.setLocal(localModel);
        // Null custom values are left out of the body, and the statistic's custom field is then
        // null too.
        if (custom != null) model.setCustom(custom);
        model.setRequestMeta(new CheckRequestBodyModel.RequestMeta(reqType));
        statistic.localInfo = GsonUtil.getInstance().getGson().toJson(localModel);
        statistic.custom = custom == null ? null : GsonUtil.getInstance().getGson().toJson(custom);
        return GsonUtil.getInstance().getGson().toJson(model);
    }
}
