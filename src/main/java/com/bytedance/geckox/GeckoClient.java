/*
 * Runs one update pipeline per check on a thread pool. The caller's thread reads the newest
 * installed version of each asked channel, then builds a pipeline from the listener, a download
 * folder under the root, an UpdateContext, the targets, the first access key and the options. It
 * tags the pipeline with request and group type and queues it with the local versions as input.
 * checkUpdate returns at once, so results reach the caller only through the listener.
 */
package com.bytedance.geckox;

import android.util.Pair;

import com.bytedance.geckox.listener.DownloadProgressListener;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.pipeline.UpdatePipelineFactory;
import com.bytedance.geckox.utils.GeckoUtils;
import com.bytedance.geckox.utils.ThreadPoolUtils;
import com.bytedance.pipeline.PipelineContext;
import com.bytedance.pipeline.PipelineInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The package updater: checks the asked channels against the server and downloads, verifies and
 * activates their new versions under the config's root folder (root/accessKey/channel/version).
 * Checks run on the updater's threads; the listener hears each step.
 */
public class GeckoClient {
    /** Request types the server sees: 1 a caller's check. */
    public static final int REQ_TYPE_NORMAL = 1;
    /**
     * Shared by every client; incrementAndGet gives each pipeline a distinct number, starting at
     * 1, even when checks start on several threads at once.
     */
    private static final AtomicInteger TASKS = new AtomicInteger();

    protected final GeckoConfig config;

    protected GeckoClient(GeckoConfig config) {
        this.config = config;
    }

    public static GeckoClient create(GeckoConfig config) {
        return new GeckoClient(config);
    }

    public GeckoConfig getConfig() {
        return config;
    }

    /** Checks and updates targets (access key to channels); groupType names the request in logs. */
    public void checkUpdate(String groupType, Map<String, Map<String, Object>> customParams,
                            Map<String, List<CheckRequestBodyModel.TargetChannel>> targets,
                            DownloadProgressListener listener) {
        // Throttling keeps its default of on, because this overload has no way to change it.
        OptionCheckUpdateParams params = new OptionCheckUpdateParams();
        params.setCustomParam(customParams);
        params.setListener(listener);
        checkUpdate(groupType, targets, params);
    }

    public void checkUpdate(String groupType, final Map<String, List<CheckRequestBodyModel.TargetChannel>> targets,
                            final OptionCheckUpdateParams params) {
        // The versions are read here, on the caller's thread, before the task is queued, so the
        // pipeline sees the folders as they were at call time.
        final File root = config.getResRootDir();
        final Map<String, List<Pair<String, Long>>> local = localVersions(root, targets);
        // Only the first key in the map's iteration order is passed on, so with several access
        // keys the choice depends on the map type; an empty map gives null.
        String accessKey = targets.isEmpty() ? null : targets.keySet().iterator().next();
        // A null request handler means every checked update goes on.
        UpdateContext context = new UpdateContext(config, root, null);
        final PipelineContext<Object> pipeline = UpdatePipelineFactory.createUpdatePipeline(params.getListener(),
                new File(root, ".gecko_download"), context, targets, accessKey, params,
                new PipelineInfo(TASKS.incrementAndGet()));
        // Both values are set before the task is queued, so every stage can read them once proceed
        // runs.
        pipeline.setPipelineData("req_type", REQ_TYPE_NORMAL);
        pipeline.setPipelineData("group_type", groupType);
        ThreadPoolUtils.getExecutor().execute(() -> pipeline.proceed(local));
    }

    /** The newest installed version of each asked channel (0 when none). */
    static Map<String, List<Pair<String, Long>>> localVersions(File root,
                                                                Map<String, List<CheckRequestBodyModel.TargetChannel>> targets) {
        Map<String, List<Pair<String, Long>>> local = new HashMap<>();
        for (Map.Entry<String, List<CheckRequestBodyModel.TargetChannel>> e : targets.entrySet()) {
            List<Pair<String, Long>> channels = new ArrayList<>();
            for (CheckRequestBodyModel.TargetChannel channel : e.getValue()) {
                // Looks in root/accessKey/channelName; any negative result, such as -1, is sent as
                // 0 through the Math.max below.
                long v = GeckoUtils.getLatestVersion(new File(new File(root, e.getKey()), channel.channelName));
                channels.add(new Pair<>(channel.channelName, Math.max(0L, v)));
            }
            local.put(e.getKey(), channels);
        }
        return local;
    }
}
