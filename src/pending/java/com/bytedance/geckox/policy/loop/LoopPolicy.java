/*
 * Runs periodic update checks grouped by loop level. A singleton keeps one LoopWorker per level
 * name. Each worker is created and started on the first checkUpdate for its level, with a starting
 * interval taken from a per-level table. When a worker reports due requests, a loop update
 * pipeline is run on a shared executor. A successful pipeline may return new intervals, which go
 * through updateIntervals to retune existing workers and the table. Stopped workers stay in the
 * map, so a later checkUpdate for that level reuses the same worker object.
 */
package com.bytedance.geckox.policy.loop;

import com.bytedance.geckox.Gecko;
import com.bytedance.geckox.OptionCheckUpdateParams;
import com.bytedance.geckox.UpdateRequester;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.CheckRequestParamModel;
import com.bytedance.geckox.pipeline.UpdatePipelineFactory;
import com.bytedance.geckox.policy.loop.model.LoopInterval;
import com.bytedance.geckox.policy.loop.model.LoopRequestModel;
import com.bytedance.geckox.utils.ThreadPoolUtils;
import com.bytedance.pipeline.PipelineContext;
import com.bytedance.pipeline.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoopPolicy {

    /**
     * Every method first asks PatchProxy; a non-null result replaces the body, either returning
     * its value or ending the call early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile LoopPolicy instance;
    /**
     * Read only when each pipeline task runs, not when a worker is created; if setUpdateRequester
     * was never called, null is passed to the pipeline.
     */
    private UpdateRequester updateRequester;

    /**
     * Field initializers run before this body even though they are declared below, so
     * loopIntervals already exists here. These are the starting intervals given to new workers,
     * keyed by Level.name().
     */
    private LoopPolicy() {
        loopIntervals.put(LoopInterval.Level.lv_1.name(), 600);
        loopIntervals.put(LoopInterval.Level.lv_2.name(), 1200);
        loopIntervals.put(LoopInterval.Level.lv_3.name(), 1800);
    }

    public static LoopPolicy getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "3402275ca7dfe93ee16597c6f7e9be39");
        if (result != null) {
            return (LoopPolicy) result.result;
        }
        if (instance == null) {
            synchronized (LoopPolicy.class) {
                if (instance == null) {
                    instance = new LoopPolicy();
                }
            }
        }
        return instance;
    }

    /**
     * Keyed by Level.name(). The concurrent map lets the stop methods read it without the lock
     * that guards worker creation.
     */
    private Map<String, LoopWorker> loopWorkers = new ConcurrentHashMap<>();
    /**
     * Holds the interval a newly created worker starts with; updateIntervals changes an entry only
     * for levels that already have a worker.
     */
    private Map<String, Integer> loopIntervals = new ConcurrentHashMap<>();

    public void setUpdateRequester(UpdateRequester updateRequester) {
        this.updateRequester = updateRequester;
    }

    /**
     * Does nothing when the params carry no loop level. checkUpdateParams must be non-null because
     * getLoopWorker dereferences it.
     */
    public void checkUpdate(String accessKey, List<String> channels, Map<String, List<CheckRequestBodyModel.TargetChannel>> targetChannels,
                            OptionCheckUpdateParams checkUpdateParams) {
        if (PatchProxy.proxy(new Object[]{accessKey, channels, targetChannels, checkUpdateParams}, this,
                changeQuickRedirect, false, "7529df1f1acc28cd04758805bf2a339a") != null) {
            return;
        }
        LoopWorker loopWorker = getLoopWorker(checkUpdateParams);
        if (loopWorker != null) {
            loopWorker.checkUpdate(accessKey, channels, targetChannels, checkUpdateParams.getCustomParam());
        }
    }

    public void checkUpdate(Map<String, CheckRequestParamModel> checkRequestBodyModels, OptionCheckUpdateParams checkUpdateParams) {
        if (PatchProxy.proxy(new Object[]{checkRequestBodyModels, checkUpdateParams}, this, changeQuickRedirect,
                false, "3057fb650ea57b1818c6e271bd744b64") != null) {
            return;
        }
        LoopWorker loopWorker = getLoopWorker(checkUpdateParams);
        if (loopWorker != null) {
            loopWorker.checkUpdate(checkRequestBodyModels, checkUpdateParams.getCustomParam());
        }
    }

    /**
     * Synchronized so two concurrent first calls for the same level cannot both miss the map and
     * start two workers.
     */
    private synchronized LoopWorker getLoopWorker(OptionCheckUpdateParams checkUpdateParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{checkUpdateParams}, this, changeQuickRedirect, false,
                "03709cda1d2e8cc0aca2f095563c5089");
        if (result != null) {
            return (LoopWorker) result.result;
        }
        LoopInterval.Level level = checkUpdateParams.getLoopLevel();
        if (level == null) {
            return null;
        }

        String key = level.name();
        LoopWorker loopWorker;
        if (loopWorkers.get(key) != null) {
            loopWorker = loopWorkers.get(key);
        } else {
            // For example, the first lv_2 request with no interval updates yet starts a worker at
            // 1200.
            loopWorker = new LoopWorker(key, loopIntervals.get(key));
            // On success, non-null pipeline data is cast to a map from level name to LoopInterval
            // and applied through updateIntervals; onFinish does nothing.
            ResultCallback callback = new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false,
                            "478abb46e8946a0990ceedb195e3af0f") != null) {
                        return;
                    }
                    if (data != null) {
                        Map<String, LoopInterval> loopIntervals = (Map<String, LoopInterval>) data;
                        updateIntervals(loopIntervals);
                    }
                }

                @Override
                public void onFinish() {

                }
            };
            loopWorker.setCallback(new LoopWorker.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(int priority, Map<String, LoopRequestModel> loopRequestModels) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(priority), loopRequestModels}, this,
                            changeQuickRedirect, false, "d5e977117f60fe3441ffb61832189146") != null) {
                        return;
                    }
                    // Moves the pipeline off the worker's callback onto the shared executor. Any
                    // exception is logged and swallowed, so a failed check does not escape the
                    // task.
                    ThreadPoolUtils.getExecutor().execute(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                    "ab436ab53d5cd9dce501c1d4a46c17b4") != null) {
                                return;
                            }
                            try {
                                GeckoLogger.debug("gecko-debug-tag", "[loop]loop start checkUpdate");
                                // Channels come from the Gecko singleton when the task runs. The
                                // level and the interval callback are the ones captured when this
                                // worker was created.
                                PipelineContext<Object> context = UpdatePipelineFactory.createLoopUpdatePipeline(
                                        Gecko.getInstance().getChannels(), updateRequester, loopRequestModels, level, callback);
                                context.setPipelineData("req_type", Integer.valueOf(3));
                                context.proceed(null);
                                GeckoLogger.debug("gecko-debug-tag", "[loop] combine checkUpdate success");
                            } catch (Exception e) {
                                GeckoLogger.debug("gecko-debug-tag", "[loop] combine checkUpdate exception", e);
                            }
                        }
                    });
                }
            });

            // Registered before start so the next lookup for this level finds the running worker.
            this.loopWorkers.put(level.name(), loopWorker);
            loopWorker.start();
        }
        return loopWorker;
    }

    /**
     * Shares the instance lock with getLoopWorker, so a worker cannot be created halfway through
     * an update. Keys without a worker, and null entries, are skipped. For example, {"lv_3": 900}
     * with no lv_3 worker changes nothing, so a later lv_3 worker still starts at 1800.
     */
    public synchronized void updateIntervals(Map<String, LoopInterval> loopIntervals) {
        if (PatchProxy.proxy(new Object[]{loopIntervals}, this, changeQuickRedirect, false,
                "529b798c0c070797b669f040c21bf71c") != null) {
            return;
        }
        if (loopIntervals == null) {
            return;
        }
        for (String key : loopIntervals.keySet()) {
            LoopWorker loopWorker = this.loopWorkers.get(key);
            LoopInterval loopInterval = loopIntervals.get(key);

            //更新时间间隔.
            if (loopWorker != null && loopInterval != null) {
                loopWorker.setInterval(loopInterval.getInterval());
                this.loopIntervals.put(key, loopInterval.getInterval());
            }
        }
    }

    /**
     * Stops the worker but leaves it in the map. A null level throws on name().
     */
    public void stopLoop(LoopInterval.Level level) {
        if (PatchProxy.proxy(new Object[]{level}, this, changeQuickRedirect, false,
                "0da0620fef12d1f3bc330224c3f870b4") != null) {
            return;
        }
        LoopWorker loopWorker = this.loopWorkers.get(level.name());
        if (loopWorker != null) {
            loopWorker.stop();
        }
    }

    public void stopAllLoops() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "1e44c442ae5adc1f4c188d43d7dfe078") != null) {
            return;
        }
        // Iteration over the concurrent map is weakly consistent, so a worker added during this
        // loop may or may not be stopped.
        for (String key : loopWorkers.keySet()) {
            LoopWorker loopWorker = loopWorkers.get(key);
            if (loopWorker != null) {
                loopWorker.stop();
            }
        }
    }
}
