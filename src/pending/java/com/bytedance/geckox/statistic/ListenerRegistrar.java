/*
 * Wires statistics listeners onto the update pipeline. register attaches one listener from
 * StatisticListeners to each interceptor or listener class. The registrations fall into groups:
 * common reporting, single-file patch, single-file full, zip patch and zip full updates. Listeners
 * that need app resources receive the application context, and the two common reporting listeners
 * also draw on the Common settings. Each registration makes its own factory call, even where two
 * stages use the same factory.
 */
package com.bytedance.geckox.statistic;

import android.content.Context;

import com.bytedance.geckox.interceptors.CommonInterceptor;
import com.bytedance.geckox.interceptors.PassThroughInterceptor;
import com.bytedance.geckox.interceptors.singlefile.full.SingleFileFullDownloadInterceptor;
import com.bytedance.geckox.interceptors.singlefile.full.SingleFileFullFinishInterceptor;
import com.bytedance.geckox.interceptors.singlefile.full.SingleFileFullStartInterceptor;
import com.bytedance.geckox.interceptors.singlefile.full.SingleFileFullVerifyInterceptor;
import com.bytedance.geckox.interceptors.singlefile.patch.SingleFilePatchCleanInterceptor;
import com.bytedance.geckox.interceptors.singlefile.patch.SingleFilePatchFinishInterceptor;
import com.bytedance.geckox.interceptors.singlefile.patch.SingleFilePatchListener;
import com.bytedance.geckox.interceptors.singlefile.patch.SingleFilePatchRetryInterceptor;
import com.bytedance.geckox.interceptors.singlefile.patch.SingleFilePatchStartInterceptor;
import com.bytedance.geckox.interceptors.singlefile.patch.SingleFilePatchVerifyInterceptor;
import com.bytedance.geckox.interceptors.zip.full.ZipFullDownloadInterceptor;
import com.bytedance.geckox.interceptors.zip.full.ZipFullFinishInterceptor;
import com.bytedance.geckox.interceptors.zip.full.ZipFullStartInterceptor;
import com.bytedance.geckox.interceptors.zip.full.ZipFullVerifyInterceptor;
import com.bytedance.geckox.interceptors.zip.patch.ZipPatchCleanInterceptor;
import com.bytedance.geckox.interceptors.zip.patch.ZipPatchFinishInterceptor;
import com.bytedance.geckox.interceptors.zip.patch.ZipPatchListener;
import com.bytedance.geckox.interceptors.zip.patch.ZipPatchRetryInterceptor;
import com.bytedance.geckox.interceptors.zip.patch.ZipPatchStartInterceptor;
import com.bytedance.geckox.interceptors.zip.patch.ZipPatchVerifyInterceptor;
import com.bytedance.geckox.listener.ListenerRegistry;
import com.bytedance.geckox.model.Common;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListenerRegistrar {
    /**
     * Redirect hook read by PatchProxy.proxy in every method of this class. When that call yields
     * a non-null result, the method returns early and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Takes the application context and the Common settings. Nothing here guards against a second
     * call, so running it twice repeats every registerListener call below.
     */
    public static void register(Context applicationContext, Common common) {
        // A non-null proxy result makes the method return before any listener is registered.
        if (PatchProxy.proxy(new Object[]{applicationContext, common}, null, changeQuickRedirect, true,
                "4864b76c153f0f267019333793b547d6") != null) {
            return;
        }
        // The pass-through interceptor gets the reporting listener, the only one here built from
        // both the context and Common.
        ListenerRegistry.registerListener(PassThroughInterceptor.class, StatisticListeners.createReportingListener(applicationContext, common));
        // CommonInterceptor's listener is built from Common alone, without the context.
        ListenerRegistry.registerListener(CommonInterceptor.class, StatisticListeners.createCommonReportListener(common));

        //增量更新的统计逻辑
        ListenerRegistry.registerListener(SingleFilePatchStartInterceptor.class, StatisticListeners.createPatchListener(applicationContext));
        // The start and retry stages of a single-file patch each get a patch listener from a
        // separate factory call with the same context.
        ListenerRegistry.registerListener(SingleFilePatchRetryInterceptor.class, StatisticListeners.createPatchListener(applicationContext));
        ListenerRegistry.registerListener(SingleFilePatchVerifyInterceptor.class, StatisticListeners.createPackageFlagListener());
        ListenerRegistry.registerListener(SingleFilePatchFinishInterceptor.class, StatisticListeners.createStatusListener());
        ListenerRegistry.registerListener(SingleFilePatchCleanInterceptor.class, StatisticListeners.createTimedListener());
        // The single-file patch listener itself gets a step listener, whereas the zip patch path
        // further down uses a patch status listener here.
        ListenerRegistry.registerListener(SingleFilePatchListener.class, StatisticListeners.createStepListener());

        //全量更新的统计逻辑
        ListenerRegistry.registerListener(SingleFileFullStartInterceptor.class, StatisticListeners.createFullPackageListener(applicationContext));
        ListenerRegistry.registerListener(SingleFileFullDownloadInterceptor.class, StatisticListeners.createFullPackageListener(applicationContext));
        ListenerRegistry.registerListener(SingleFileFullVerifyInterceptor.class, StatisticListeners.createFullFlagListener());
        // Single-file full finish uses the flag-time listener, while zip full finish at the end
        // uses the retry listener.
        ListenerRegistry.registerListener(SingleFileFullFinishInterceptor.class, StatisticListeners.createFlagTimeListener());

        //压缩包增量更新的统计逻辑
        ListenerRegistry.registerListener(ZipPatchStartInterceptor.class,
                StatisticListeners.createPatchListener(applicationContext));
        // Zip patches use the same factories as single-file patches for the start, retry, verify,
        // finish and clean stages.
        ListenerRegistry.registerListener(ZipPatchRetryInterceptor.class,
                StatisticListeners.createPatchListener(applicationContext));
        ListenerRegistry.registerListener(ZipPatchVerifyInterceptor.class,
                StatisticListeners.createPackageFlagListener());
        ListenerRegistry.registerListener(ZipPatchFinishInterceptor.class,
                StatisticListeners.createStatusListener());
        ListenerRegistry.registerListener(ZipPatchCleanInterceptor.class, StatisticListeners.createTimedListener());
        ListenerRegistry.registerListener(ZipPatchListener.class, StatisticListeners.createPatchStatusListener());

        //压缩包全量更新的统计逻辑
        ListenerRegistry.registerListener(ZipFullStartInterceptor.class,
                StatisticListeners.createFullPackageListener(applicationContext));
        // Mirrors the single-file full path: start and download both get the full-package
        // listener, and verify gets the full flag listener.
        ListenerRegistry.registerListener(ZipFullDownloadInterceptor.class,
                StatisticListeners.createFullPackageListener(applicationContext));
        ListenerRegistry.registerListener(ZipFullVerifyInterceptor.class,
                StatisticListeners.createFullFlagListener());
        // Last registration. The zip full path has no clean stage listed, matching the single-file
        // full path.
        ListenerRegistry.registerListener(ZipFullFinishInterceptor.class, StatisticListeners.createRetryListener());
    }
}
