/*
 * Builds the PipelineListener instances that record per-channel statistics while an update package
 * moves through a pipeline, and the listeners that hand those statistics to StatisticReporter.
 * Every factory first asks PatchProxy whether a replacement supplies the listener, and each
 * callback makes the same check before running its own body. The recording listeners read the Pair
 * of download Uri and UpdatePackage left as output by FullPackageInterceptor or PatchInterceptor.
 * They look up the StatisticModel2 for the chain id and that package's channel, then write success
 * flags, uptime stamps and error messages into it. Several listeners write the same fields on one
 * model, so the order in which the pipeline calls them decides the values a report carries.
 */
package com.bytedance.geckox.statistic;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.geckox.interceptors.CommonInterceptor;
import com.bytedance.geckox.interceptors.FullPackageInterceptor;
import com.bytedance.geckox.interceptors.PatchInterceptor;
import com.bytedance.geckox.model.Common;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.statistic.model.StatisticModel;
import com.bytedance.geckox.statistic.model.StatisticModel2;
import com.bytedance.geckox.utils.SystemInfoUtils;
import com.bytedance.pipeline.PipelineChain;
import com.bytedance.pipeline.PipelineContext;
import com.bytedance.pipeline.listener.PipelineListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Static factories for pipeline listeners. Each listener looks up the StatisticModel2 for its
 * chain id and the package channel, then records one stage's result, time and error message in it.
 * The reporting listeners send what has been collected.
 */
public class StatisticListeners {
    // Robust hot-fix hook: a non-null proxy result replaces the method body
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds no instance state; every factory and the redirect field are static.
     */
    StatisticListeners() {}

    /**
     * Builds the listener that sends the whole statistics store for a chain when the pipeline ends
     * or fails. appContext and common are captured by the anonymous class and passed unchanged to
     * every report it makes, so each callback reports with the same pair.
     */
    static PipelineListener createReportingListener(final Context appContext, final Common common) {
        // The args array is passed in parameter order, with a null receiver and true because the
        // method is static. A non-null result means the replacement body ran, and its value is
        // returned instead of a newly built listener.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appContext, common}, null, changeQuickRedirect, true,
                "14f28c3b22825a9bc60c5e17eadffd66");
        if (result != null) {
            // The replacement must return a PipelineListener, or this cast throws
            // ClassCastException.
            return (PipelineListener) result.result;
        }
        return new PipelineListener() {
            // Each anonymous listener has its own redirect field, separate from the outer class
            // field, so its callbacks can be replaced on their own.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onPipelineEnd(PipelineContext<T> context, PipelineChain chain) {
                // A non-null result means the replacement handled the callback, so neither the
                // base callback nor the report below runs.
                if (PatchProxy.proxy(new Object[]{context, chain}, this, changeQuickRedirect, false, "0176d1f99952987dfac8dbcdec32ba35") != null) {
                    return;
                }
                // The base callback always runs before any recording or reporting, in every
                // override in this file.
                super.onPipelineEnd(context, chain);
                // Reports the whole store for this chain id, not one channel's model.
                // onPipelineEnd, onError and onPipelineError each report on their own, so a run
                // where more than one of them fires reports more than once.
                StatisticReporter.report(appContext, common,StatisticsStore.getInstance(chain.getId()));
            }

            // Unlike the recording listeners below, this one reads nothing from the context or
            // interceptor outputs; only chain.getId() chooses which store is sent.
            @Override
            public <T> void onError(PipelineContext<T> context, PipelineChain chain, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{context, chain, throwable}, this, changeQuickRedirect, false, "22e23b351c10ba2b701b4fd96e77fadc")
                        != null) {
                    return;
                }
                super.onError(context, chain, throwable);
                StatisticReporter.report(appContext, common,StatisticsStore.getInstance(chain.getId()));
            }

            // The throwable goes only to the base callback; nothing here writes it into the store
            // before reporting, so the report holds whatever the recording listeners stored.
            @Override
            public <T> void onPipelineError(PipelineContext<T> context, PipelineChain chain, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{context, chain, throwable}, this, changeQuickRedirect, false, "a3241a83df1814d654f3dda597700062")
                        != null) {
                    return;
                }
                super.onPipelineError(context, chain, throwable);
                StatisticReporter.report(appContext, common,StatisticsStore.getInstance(chain.getId()));
            }
        };
    }

    /**
     * Records the full package download stage, using the Uri and package that
     * FullPackageInterceptor stored as its output.
     */
    static PipelineListener createFullPackageListener(final Context appContext) {
        // Same static redirect check as the other factories, with appContext as the only argument;
        // a non-null result is returned as the listener and nothing below is built.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appContext}, null, changeQuickRedirect, true, "5bf9bc65a2c236b008398aff2de7e854");
        if (result != null) {
            return (PipelineListener) result.result;
        }
        return new PipelineListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Opens the full package stage on a channel. If this callback does not run for a
            // channel, fullDownloadStartTime keeps whatever value the model already held, and the
            // cost computed in onError is measured from that value instead.
            @Override
            public <T> void onStart(PipelineContext<T> context, PipelineChain chain) {
                if (PatchProxy.proxy(new Object[]{context, chain}, this, changeQuickRedirect, false, "16111aabd2a13052e7a3ed85d3e7da8d") != null) {
                    return;
                }
                super.onStart(context, chain);
                //extract_data with fullpackageinterceptor
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                // Looked up by chain id and channel. Every listener in this file uses the same two
                // keys, so the stage results for one channel all go to the entry the store returns
                // for them.
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                // These casts throw ClassCastException if the pipeline stores a value of another
                // type under these keys.
                model.reqType = (Integer)context.getParam("req_type");
                // reqType, syncTaskId and apiVersion are also written by the patch listener's
                // onStart, so when both stages start on one channel the later start leaves its
                // values.
                model.syncTaskId = (Integer)context.getParam("sync_task_id");
                model.apiVersion = (String)context.getParam("api_version");
                // pair.first must be non-null, since toString is called on it here and again in
                // onError.
                model.fullPackageUrl = pair.first.toString();
                // The patch listener's onStart writes the same systemInfo field, so the snapshot
                // on a channel comes from whichever stage started last.
                model.systemInfo = SystemInfoUtils.getSystemInfo(appContext);
                // uptimeMillis is monotonic and stops during deep sleep. Start and end values are
                // only meaningful as differences, not as wall-clock times.
                model.fullDownloadStartTime = SystemClock.uptimeMillis();
                // If getFullPackage() returns null, getId throws NullPointerException here, and
                // channel, accessKey and groupName are not copied for this start.
                model.fullPackageId = pair.second.getFullPackage().getId();
                // channel is taken from the same value used as the store key, so the model's own
                // channel matches the key it is stored under.
                model.channel = pair.second.getChannel();
                // An empty or null access key or group name leaves the model's current value in
                // place instead of clearing it.
                if (!TextUtils.isEmpty(pair.second.getAccessKey())) {
                    model.accessKey = pair.second.getAccessKey();
                }
                if (!TextUtils.isEmpty(pair.second.getGroupName())) {
                    model.groupName = pair.second.getGroupName();
                }
            }

            @Override
            public <T> void onEnd(PipelineContext<T> context, PipelineChain chain) {
                if (PatchProxy.proxy(new Object[]{context, chain}, this, changeQuickRedirect, false, "de950b1af438ca126a0f0fca6d9dae30") != null) {
                    return;
                }
                super.onEnd(context, chain);
                // The Pair is looked up again rather than kept from onStart; the listener holds no
                // fields apart from its redirect, so each callback reads the context afresh.
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                // Success changes only the flag and end time; the URL, ids and start time written
                // in onStart stay as they were.
                model.fullDownloadSuccess = true;
                // Pairs with fullDownloadStartTime from onStart; both values come from the same
                // clock.
                model.fullDownloadEndTime = SystemClock.uptimeMillis();
            }

            // Failure path. Unlike onEnd, it also appends a fail record, and it sets the flag
            // false even if an earlier attempt on this channel had set it true.
            @Override
            public <T> void onError(PipelineContext<T> context, PipelineChain chain, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{context, chain, throwable}, this, changeQuickRedirect, false, "85af4fb3baba5714c8d91f0f112cfa6b")
                        != null) {
                    return;
                }
                super.onError(context, chain, throwable);
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                // The URL is read again from the interceptor output rather than from
                // model.fullPackageUrl, so the record carries the Uri present when the failure is
                // reported.
                String url = pair.first.toString();
                model.fullDownloadSuccess = false;
                // The end time is written before the cost is computed, so the cost uses the stamp
                // just taken, not one left by an earlier onEnd.
                model.fullDownloadEndTime = SystemClock.uptimeMillis();
                // Duration of the failed attempt in milliseconds. For example, a start of 10000
                // and an end of 12500 give a cost of 2500.
                long cost = model.fullDownloadEndTime - model.fullDownloadStartTime;
                // The record is appended, not replaced, so each failed attempt on this channel
                // adds its own entry. getMessage may be null for an exception built without a
                // message.
                model.fullDownloadFailRecords.add(new StatisticModel.PackageStatisticModel.DownloadFailRecords(url, throwable.getMessage(), cost));
            }
            // Each listener has its own extract_data, and the interceptor class named in it
            // decides which channel every callback of that listener uses as its key.
            private Pair<Uri, UpdatePackage> extract_data(PipelineContext<?> context){
                // Unchecked cast. FullPackageInterceptor's output must be a Pair of download Uri
                // and UpdatePackage, or the failure surfaces at the first use of pair.first or
                // pair.second.
                return (Pair<Uri, UpdatePackage>)context.getInterceptorOutput(FullPackageInterceptor.class);
            }
        };
    }

    /**
     * Records the patch download stage from PatchInterceptor's output. It fills the patch fields
     * the same way the full package listener fills the full download fields.
     */
    static PipelineListener createPatchListener(final Context appContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appContext}, null, changeQuickRedirect, true, "95e92b727158e33b42295e34e0744e70");
        if (result != null) {
            return (PipelineListener) result.result;
        }
        return new PipelineListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Patch counterpart of the full package onStart. Unlike that method, it does not copy
            // accessKey or groupName, so those fields keep whatever the full package stage or an
            // earlier start set.
            @Override
            public <T> void onStart(PipelineContext<T> context, PipelineChain chain) {
                if (PatchProxy.proxy(new Object[]{context, chain}, this, changeQuickRedirect, false, "a6a27a4dcc53d570218b4bd1c09b79dc") != null) {
                    return;
                }
                super.onStart(context, chain);
                //extract_data with patchinterceptor
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                model.reqType = (Integer)context.getParam("req_type");
                model.syncTaskId = (Integer)context.getParam("sync_task_id");
                model.apiVersion = (String)context.getParam("api_version");
                // patchUrl and fullPackageUrl are separate fields, so one channel's model can hold
                // both URLs when both stages run.
                model.patchUrl = pair.first.toString();
                model.systemInfo = SystemInfoUtils.getSystemInfo(appContext);
                model.patchDownloadStartTime = SystemClock.uptimeMillis();
                // Both getPatch() and getFullPackage() are dereferenced, so a patch update must
                // carry a full package too.
                model.patchId = pair.second.getPatch().getId();
                // fullPackageId is shared with the full package listener; if both stages start on
                // one channel, the later start sets it.
                model.fullPackageId = pair.second.getFullPackage().getId();
                model.channel = pair.second.getChannel();
            }

            @Override
            public <T> void onEnd(PipelineContext<T> context, PipelineChain chain) {
                if (PatchProxy.proxy(new Object[]{context, chain}, this, changeQuickRedirect, false, "bc568eae681f58a92d7e1a18b7ba2905") != null) {
                    return;
                }
                super.onEnd(context, chain);
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                // As in the full package onEnd, only the flag and the end time change, and no fail
                // record is added.
                model.patchDownloadSuccess = true;
                model.patchDownloadEndTime = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onError(PipelineContext<T> context, PipelineChain chain, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{context, chain, throwable}, this, changeQuickRedirect, false, "bb4ce69fb95c9ca2d4973d992e304d7b")
                        != null) {
                    return;
                }
                super.onError(context, chain, throwable);
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                String url = pair.first.toString();
                model.patchDownloadSuccess = false;
                // The end time is stamped on failure too, so the cost and the fail record below
                // cover the failed attempt.
                model.patchDownloadEndTime = SystemClock.uptimeMillis();
                // Same cost rule as the full download: end minus the start set in onStart, in
                // milliseconds.
                long cost = model.patchDownloadEndTime - model.patchDownloadStartTime;
                // Patch failures go to patchDownloadFailRecords, a list separate from
                // fullDownloadFailRecords, although both use the same record type.
                model.patchDownloadFailRecords.add(new StatisticModel.PackageStatisticModel.DownloadFailRecords(url, throwable.getMessage(), cost));
            }

            private Pair<Uri, UpdatePackage> extract_data(PipelineContext<?> context) {
                // Same unchecked cast rule, applied to PatchInterceptor's output.
                return (Pair<Uri, UpdatePackage>) context.getInterceptorOutput(PatchInterceptor.class);
            }

        };

    }

    /**
     * Records the patch merge outcome, keyed by the channel from PatchInterceptor's output.
     */
    static PipelineListener createPackageFlagListener(){
        // This factory takes no arguments, so the redirect check is given an empty argument array.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "eb3f23689c33f4dc4f6baf08968e15f5");
        if (result != null) {
            return (PipelineListener) result.result;
        }
        return new PipelineListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onEnd(PipelineContext<T> context, PipelineChain chain) {
                if (PatchProxy.proxy(new Object[]{context, chain}, this, changeQuickRedirect, false, "dc827714b79dbae88520e59cfe5edb5e") != null) {
                    return;
                }
                super.onEnd(context, chain);
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                // Success sets only the flag. patchMergeTime and patchMergeError are written on
                // the error path alone, so after a success they keep whatever values they already
                // held.
                model.patchMergeSuccess = true;
            }

            @Override
            public <T> void onError(PipelineContext<T> context, PipelineChain chain, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{context, chain, throwable}, this, changeQuickRedirect, false, "fab3b802164c01efacbea0330ac92d69")
                        != null) {
                    return;
                }
                super.onError(context, chain, throwable);
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                model.patchMergeSuccess = false;
                model.patchMergeTime = SystemClock.uptimeMillis();
                // The message replaces any earlier merge error stored for this channel. A
                // throwable built without a message stores null here.
                model.patchMergeError = throwable.getMessage();
            }

            // Patch merge reads PatchInterceptor's output, so the merge result is stored under the
            // patch update's channel.
            private Pair<Uri, UpdatePackage> extract_data(PipelineContext<?> context){
                return (Pair<Uri, UpdatePackage>) context.getInterceptorOutput(PatchInterceptor.class);
            }
        };
    }

    /**
     * Records the patch verification outcome and time, keyed by the channel from
     * PatchInterceptor's output.
     */
    static PipelineListener createStatusListener(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "93c3e45d02fea63114926aeba3c18956");
        if (result != null) {
            return (PipelineListener) result.result;
        }
        return new PipelineListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onEnd(PipelineContext<T> context, PipelineChain chain) {
                if (PatchProxy.proxy(new Object[]{context, chain}, this, changeQuickRedirect, false, "d25e90cc7e7466ae937364ae9ff6cd7b") != null) {
                    return;
                }
                super.onEnd(context, chain);
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                model.patchVerifySuccess = true;
                // Unlike the merge listener, the verify time is stamped on success as well, so
                // patchVerifyTime is set on both outcomes.
                model.patchVerifyTime = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onError(PipelineContext<T> context, PipelineChain chain, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{context, chain, throwable}, this, changeQuickRedirect, false, "294a33434f0fa1605f6f3409d368c1e0")
                        != null) {
                    return;
                }
                super.onError(context, chain, throwable);
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                model.patchVerifySuccess = false;
                model.patchVerifyTime = SystemClock.uptimeMillis();
                // patchVerifyError is not cleared in onEnd, so a message from a failed verify
                // stays in the model if a later onEnd on the same channel sets the flag true.
                model.patchVerifyError = throwable.getMessage();
            }

            private Pair<Uri, UpdatePackage> extract_data(PipelineContext<?> context){
                return (Pair<Uri, UpdatePackage>) context.getInterceptorOutput(PatchInterceptor.class);
            }
        };
    }

    /**
     * Writes the same patchVerifySuccess and patchVerifyError fields as createStatusListener, but
     * its own mergedVerifyTime. If both listeners run on one channel, the callback that writes
     * last decides the shared fields.
     */
    static PipelineListener createTimedListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "ff9a971ac6897a7c4197426b39a81600");
        if (result != null) {
            return (PipelineListener) result.result;
        }
        return new PipelineListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onEnd(PipelineContext<T> context, PipelineChain chain) {
                if (PatchProxy.proxy(new Object[]{context, chain}, this, changeQuickRedirect, false, "e4300806ecae41cf1e6202e9af76a276") != null) {
                    return;
                }
                super.onEnd(context, chain);
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                model.patchVerifySuccess = true;
                // mergedVerifyTime comes from the same uptime clock as the download stamps, so
                // differences between them are elapsed milliseconds. For example, a
                // patchDownloadEndTime of 5000 and a mergedVerifyTime of 5800 mean 800 ms passed
                // between download end and this verify.
                model.mergedVerifyTime = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onError(PipelineContext<T> context, PipelineChain chain, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{context, chain, throwable}, this, changeQuickRedirect, false, "74404db50d4eaf57485e2cce7cb2a2ec")
                        != null) {
                    return;
                }
                super.onError(context, chain, throwable);
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                model.patchVerifySuccess = false;
                model.mergedVerifyTime = SystemClock.uptimeMillis();
                model.patchVerifyError = throwable.getMessage();
            }

            // Uses the same interceptor output as createStatusListener, so both listeners resolve
            // to the same model for a channel.
            private Pair<Uri, UpdatePackage> extract_data(PipelineContext<?> context) {
                return (Pair<Uri, UpdatePackage>) context.getInterceptorOutput(PatchInterceptor.class);
            }
        };

    }

    /**
     * Records the full package verification outcome and time, keyed by the channel from
     * FullPackageInterceptor's output.
     */
    static PipelineListener createFullFlagListener(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "ca3588ea9288963bc45ae1fa31328c94");
        if (result != null) {
            return (PipelineListener) result.result;
        }
        return new PipelineListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onEnd(PipelineContext<T> context, PipelineChain chain) {
                if (PatchProxy.proxy(new Object[]{context, chain}, this, changeQuickRedirect, false, "380d4fe64bf6ae475a0b73997ce007da") != null) {
                    return;
                }
                super.onEnd(context, chain);
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                model.fullVerifySuccess = true;
                // fullVerifyTime is stamped on both outcomes. Compared with fullDownloadEndTime it
                // gives the delay after download; for example, an end of 20000 and a verify time
                // of 20300 give 300 ms.
                model.fullVerifyTime = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onError(PipelineContext<T> context, PipelineChain chain, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{context, chain, throwable}, this, changeQuickRedirect, false, "f9bda3508c7ac7a07ec3568aaee28e32")
                        != null) {
                    return;
                }
                super.onError(context, chain, throwable);
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                model.fullVerifySuccess = false;
                model.fullVerifyTime = SystemClock.uptimeMillis();
                // fullVerifyError is left untouched by onEnd, so a later success on the same
                // channel leaves this message beside a true flag.
                model.fullVerifyError = throwable.getMessage();
            }

            // Keys on FullPackageInterceptor's output, so verification is recorded on the full
            // package update's channel.
            private Pair<Uri, UpdatePackage> extract_data(PipelineContext<?> context){
                return (Pair<Uri, UpdatePackage>) context.getInterceptorOutput(FullPackageInterceptor.class);
            }
        };
    }

    /**
     * Records the full package activation outcome and time, keyed by the channel from
     * FullPackageInterceptor's output.
     */
    static PipelineListener createFlagTimeListener(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "997b542af60f42672835db8733658282");
        if (result != null) {
            return (PipelineListener) result.result;
        }
        return new PipelineListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onEnd(PipelineContext<T> context, PipelineChain chain) {
                if (PatchProxy.proxy(new Object[]{context, chain}, this, changeQuickRedirect, false, "3b821e99e4f97ee14dcd1f7f24450c49") != null) {
                    return;
                }
                super.onEnd(context, chain);
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                // onEnd sets the flag and time but leaves fullActivateError. After an error
                // followed by a success on one channel, the model shows success together with the
                // older message. createRetryListener writes these same three fields.
                model.fullActivateSuccess = true;
                model.fullActivateTime = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onError(PipelineContext<T> context, PipelineChain chain, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{context, chain, throwable}, this, changeQuickRedirect, false, "8f46034dda4c67189f1978ea0dab8bbc")
                        != null) {
                    return;
                }
                super.onError(context, chain, throwable);
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                model.fullActivateSuccess = false;
                model.fullActivateTime = SystemClock.uptimeMillis();
                // Here, as in createRetryListener, the time and the message are both replaced
                // together with the flag.
                model.fullActivateError = throwable.getMessage();
            }

            private Pair<Uri, UpdatePackage> extract_data(PipelineContext<?> context){
                return (Pair<Uri, UpdatePackage>) context.getInterceptorOutput(FullPackageInterceptor.class);
            }
        };
    }

    /**
     * Records the patch activation outcome and time, keyed by the channel from PatchInterceptor's
     * output.
     */
    static PipelineListener createStepListener(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "8d15e3cd694fe9ddee7042e99b181be3");
        if (result != null) {
            return (PipelineListener) result.result;
        }
        return new PipelineListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onEnd(PipelineContext<T> context, PipelineChain chain) {
                if (PatchProxy.proxy(new Object[]{context, chain}, this, changeQuickRedirect, false, "44169fe8148fe59da0880f3f85c12eb2") != null) {
                    return;
                }
                super.onEnd(context, chain);
                // createPatchStatusListener writes the same patchActivate fields at step and at
                // pipeline level, so on one channel the last of these callbacks to run decides
                // their values.
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                model.patchActivateSuccess = true;
                model.patchActivateTime = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onError(PipelineContext<T> context, PipelineChain chain, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{context, chain, throwable}, this, changeQuickRedirect, false, "fcb6791f7022a634ea08c5a273cf224c")
                        != null) {
                    return;
                }
                super.onError(context, chain, throwable);
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                model.patchActivateSuccess = false;
                // The error message is written before the time, unlike the other listeners; both
                // are plain field writes, so their order here does not change the result.
                model.patchActivateError = throwable.getMessage();
                model.patchActivateTime = SystemClock.uptimeMillis();
            }

            private Pair<Uri, UpdatePackage> extract_data(PipelineContext<?> context){
                return (Pair<Uri, UpdatePackage>) context.getInterceptorOutput(PatchInterceptor.class);
            }
        };
    }

    /**
     * Tracks full package activation across the whole pipeline. A step error or pipeline error
     * marks it failed, and pipeline end marks it successful.
     */
    static PipelineListener createRetryListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "2db53cfa0d5f330557ce89ee06e88b9f");
        if (result != null) {
            return (PipelineListener) result.result;
        }
        return new PipelineListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Every step error that reaches this listener marks full package activation failed,
            // whatever the error was.
            @Override
            public <T> void onError(PipelineContext<T> context, PipelineChain chain, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{context, chain, throwable}, this, changeQuickRedirect, false, "17be2545e5757b7164d8affeb7adbf60")
                        != null) {
                    return;
                }
                super.onError(context, chain, throwable);
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                // Shares the fullActivate fields with createFlagTimeListener. Whichever callback
                // writes last decides their values.
                model.fullActivateSuccess = false;
                model.fullActivateTime = SystemClock.uptimeMillis();
                model.fullActivateError = throwable.getMessage();
            }

            // A pipeline error writes the same three fields as a step error, so when both fire on
            // one channel the later call's time and message remain.
            @Override
            public <T> void onPipelineError(PipelineContext<T> context, PipelineChain chain, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{context, chain, throwable}, this, changeQuickRedirect, false, "dfef1a804be1c401b1b65bdb282d9a99")
                        != null) {
                    return;
                }
                super.onPipelineError(context, chain, throwable);
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                model.fullActivateSuccess = false;
                model.fullActivateTime = SystemClock.uptimeMillis();
                model.fullActivateError = throwable.getMessage();
            }

            @Override
            public <T> void onPipelineEnd(PipelineContext<T> context, PipelineChain chain) {
                if (PatchProxy.proxy(new Object[]{context, chain}, this, changeQuickRedirect, false, "b2c478c53e5c866883806cbe7628ff11") != null) {
                    return;
                }
                // Pipeline end sets the flag true and stamps the time but leaves
                // fullActivateError, so a message from an earlier step or pipeline error stays
                // beside a true flag.
                super.onPipelineEnd(context, chain);
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                model.fullActivateSuccess = true;
                model.fullActivateTime = SystemClock.uptimeMillis();
            }

            // Pipeline-level callbacks also read FullPackageInterceptor's output. If that output
            // is null when the pipeline ends or fails, reading pair.second throws
            // NullPointerException.
            private Pair<Uri, UpdatePackage> extract_data(PipelineContext<?> context) {
                return (Pair<Uri, UpdatePackage>) context.getInterceptorOutput(FullPackageInterceptor.class);
            }
        };
    }

    /**
     * Records the patch activation outcome at step and pipeline level, keyed by the channel from
     * PatchInterceptor's output.
     */
    static PipelineListener createPatchStatusListener(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "dadbab3e17ce734a6a58dbb12edf6266");
        if (result != null) {
            return (PipelineListener) result.result;
        }
        return new PipelineListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // onEnd only forwards to the base callback. patchActivateSuccess becomes true only in
            // onPipelineEnd, while failures are recorded at both step and pipeline level.
            @Override
            public <T> void onEnd(PipelineContext<T> context, PipelineChain chain) {
                if (PatchProxy.proxy(new Object[]{context, chain}, this, changeQuickRedirect, false, "3bd2b81a248a80f7341c8a4bc3341f4e") != null) {
                    return;
                }
                super.onEnd(context, chain);
            }

            @Override
            public <T> void onError(PipelineContext<T> context, PipelineChain chain, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{context, chain, throwable}, this, changeQuickRedirect, false, "985eb18a2d684db8a384ddc5ff81623f")
                        != null) {
                    return;
                }
                super.onError(context, chain, throwable);
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                model.patchActivateSuccess = false;
                model.patchActivateTime = SystemClock.uptimeMillis();
                model.patchActivateError = throwable.getMessage();
            }

            // Writes the same fields as onError, so a pipeline error after a step error on one
            // channel replaces the step's time and message.
            @Override
            public <T> void onPipelineError(PipelineContext<T> context, PipelineChain chain, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{context, chain, throwable}, this, changeQuickRedirect, false, "f118631708fbba5916158ae9efa429e2")
                        != null) {
                    return;
                }
                super.onPipelineError(context, chain, throwable);
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                model.patchActivateSuccess = false;
                model.patchActivateTime = SystemClock.uptimeMillis();
                model.patchActivateError = throwable.getMessage();
            }

            @Override
            public <T> void onPipelineEnd(PipelineContext<T> context, PipelineChain chain) {
                if (PatchProxy.proxy(new Object[]{context, chain}, this, changeQuickRedirect, false, "bd32a1eb3f9b6d082d5860670483dace") != null) {
                    return;
                }
                super.onPipelineEnd(context, chain);
                Pair<Uri, UpdatePackage> pair = extract_data(context);
                StatisticModel2 model = StatisticsStore.getInstance(chain.getId()).getModel(pair.second.getChannel());
                // Success at pipeline level leaves patchActivateError as it was, so a message from
                // an earlier error stays beside the true flag.
                model.patchActivateSuccess = true;
                model.patchActivateTime = SystemClock.uptimeMillis();
            }

            private Pair<Uri, UpdatePackage> extract_data(PipelineContext<?> context){
                return (Pair<Uri, UpdatePackage>) context.getInterceptorOutput(PatchInterceptor.class);
            }
        };
    }

    /**
     * Reports only the model for the channel named by CommonInterceptor's input.
     * createReportingListener reports the whole store instead.
     */
    static PipelineListener createCommonReportListener(final Common common) {
        // Captures only common. The report call here takes a single model plus common and needs no
        // Context.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{common}, null, changeQuickRedirect, true, "6243a69b8278f67e278e37f00fec91e3");
        if (result != null) {
            return (PipelineListener) result.result;
        }
        return new PipelineListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onError(PipelineContext<T> context, PipelineChain chain, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{context, chain, throwable}, this, changeQuickRedirect, false, "380bc0f3e3de48cfb01b4da26dfa250a")
                        != null) {
                    return;
                }
                super.onError(context, chain, throwable);
                // Reads CommonInterceptor's input, not its output. The input must be an
                // UpdatePackage, or the implicit cast throws ClassCastException; if it is null,
                // getChannel throws NullPointerException.
                UpdatePackage up = context.getInterceptorInput(CommonInterceptor.class);
                // The model is looked up by the channel of CommonInterceptor's input, so it is the
                // one the recording listeners filled only when their interceptor output carried
                // the same channel.
                StatisticReporter.report(StatisticsStore.getInstance(chain.getId()).getModel(up.getChannel()), common);
            }

            @Override
            public <T> void onPipelineError(PipelineContext<T> context, PipelineChain chain, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{context, chain, throwable}, this, changeQuickRedirect, false, "80e9421e40529a676a248614b2934677")
                        != null) {
                    return;
                }
                // Reports again at pipeline level, so a run with both a step error and a pipeline
                // error sends this channel's model twice.
                super.onPipelineError(context, chain, throwable);
                UpdatePackage up = context.getInterceptorInput(CommonInterceptor.class);
                StatisticReporter.report(StatisticsStore.getInstance(chain.getId()).getModel(up.getChannel()), common);
            }

            @Override
            public <T> void onPipelineEnd(PipelineContext<T> context, PipelineChain chain) {
                if (PatchProxy.proxy(new Object[]{context, chain}, this, changeQuickRedirect, false, "5a49a7210aee080426c9ae3209614803") != null) {
                    return;
                }
                super.onPipelineEnd(context, chain);
                // Pipeline end sends the same model once more. Together with the two error
                // callbacks, one channel can be reported up to three times in a run.
                UpdatePackage up = context.getInterceptorInput(CommonInterceptor.class);
                StatisticReporter.report(StatisticsStore.getInstance(chain.getId()).getModel(up.getChannel()), common);
            }
        };
    }
}
