/*
 * Builds and drives a patch executor. A Builder collects the context, info provider, downloader,
 * callback, manipulate strategy, cache directory and class loader, and the private constructor
 * turns them into a PatchRunner that shares one RobustCallBack adapter. Callers configure the
 * runner through the setters, then call start or run. During a pass the executor reports back
 * through the adapter, which logs, forwards to the PatchCallBack, reports exceptions, and triggers
 * so installation or crash-rescue bookkeeping. fetchPatchInfos and downloadPatch wrap the provider
 * and downloader and catch their errors.
 */
package com.bytedance.frankie.patch;

import android.content.Context;
import android.util.Log;

import com.bytedance.frankie.Frankie;
import com.bytedance.frankie.FrankieCrashRescuer;
import com.bytedance.frankie.PatchApplyInterceptor;
import com.bytedance.frankie.patch.model.PatchFetchInfo;
import com.bytedance.frankie.patch.sp.SpPatchStore;
import com.bytedance.frankie.so.Il2CppPatchUtil;
import com.bytedance.frankie.so.SoPatchManager;
import com.bytedance.robust.monitor.PatchDataReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.RobustCallBack;

import java.io.File;
import java.util.List;
import java.util.Objects;

public class Patcher {
    /**
     * When a redirect is set and PatchProxy.proxy returns a non-null result, each checking method
     * returns that result or does nothing, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These codes go to onPatchDownloadResult: 0 when a download begins, 1 after the downloader
     * returns, and 2 when it throws.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DOWNLOAD = 1;
    private static final int MODE_APPLY = 2;

    private PatchCallBack patchCallBack;
    private PatchInfoProvider patchFetcher;
    private PatchDownloader patchDownloader;
    private Context context;
    private PatchRunner executor;
    /**
     * One adapter instance is handed to the executor and also used by downloadPatch and
     * notifyPatchApplied, so executor events and download errors take the same reporting path.
     */
    private RobustCallBack robustCallBack = new PatchCallbackAdapter();
    private PatchManipulate patchManipulate;
    private String cacheDir;
    /**
     * This flag is false by default, and when true it makes isLoadAllowed ignore
     * Il2CppPatchUtil.sEnabled.
     */
    private boolean forceLoad = false;

    private Patcher(Builder builder) {
        // A null builder fails here with a NullPointerException carrying this message, before any
        // field is set.
        Objects.requireNonNull(builder, "Build could not be null");
        context = builder.context;
        patchFetcher = builder.patchFetcher;
        patchDownloader = builder.patchDownloader;
        patchCallBack = builder.patchCallBack;
        // The default strategy receives this Patcher, which is still being constructed at this
        // point.
        patchManipulate = builder.patchManipulate == null ? new PatchManipulateImpl(this) : builder.patchManipulate;
        // Without an explicit cache directory, the context's cache path is used, so the context
        // must be non-null in that case.
        cacheDir = builder.cacheDir == null ? context.getCacheDir().getAbsolutePath() : builder.cacheDir;
        // The runner is created last so it gets the resolved manipulate strategy; the builder's
        // class loader is passed as is, even when it was never set.
        executor = new PatchRunner(context, patchManipulate, robustCallBack, builder.classLoader);
    }

    public void setExecuteListener(PatchExecutor.PatchExecuteListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "60bf51aaf1f7b0fda7dfe29e49c308f6") != null) {
            return;
        }
        if (executor != null) {
            // The runner reports only one result per listener and then drops it, so a listener
            // must be set again before each pass.
            executor.setExecuteListener(listener);
        }
    }

    public void setSkipDownload(boolean skipDownload) {
        // The boolean travels to the proxy boxed as a Byte of 1 or 0; without a redirect result,
        // the flag is simply forwarded to the executor.
        if (PatchProxy.proxy(new Object[]{new Byte(skipDownload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7aceea40537b95e2132390b97674d067") != null) {
            return;
        }
        if (executor != null) {
            executor.setSkipDownload(skipDownload);
        }
    }

    public void setSpecificLoad(boolean isSpecificLoad) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSpecificLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3be220da14c05b6c23620f0a2460fbc7") != null) {
            return;
        }
        if (executor != null) {
            executor.setSpecificLoad(isSpecificLoad);
        }
    }

    public void setHandleExceptPatch(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c1b5267d5e7e017fdca951576d8247b0") != null) {
            return;
        }
        if (executor != null) {
            executor.setHandleExceptPatch(enabled);
        }
    }

    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    /**
     * For example, with forceLoad false and sEnabled false the result is false, and setting
     * forceLoad to true returns true regardless of sEnabled.
     */
    public boolean isLoadAllowed() {
        if (forceLoad) {
            return true;
        }
        return Il2CppPatchUtil.sEnabled;
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "87548e99b4e5c89d22139f96007e5322") != null) {
            return;
        }
        executor.start();
    }

    /**
     * Calling the runner's run here performs the whole pass on the caller's thread, including the
     * listener callback and the pending-patch start.
     */
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f56404c102864c1b62a32b9adaf7d406") != null) {
            return;
        }
        executor.run();
    }

    public boolean isExecuting() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "59bb534b7315a419f4cd9c06a44344ac");
        if (proxy != null) {
            // A redirect result is unboxed as a boolean in place of the runner's volatile flag.
            return (boolean) proxy.result;
        }
        return executor.isRunning();
    }

    /**
     * This lets outside code overwrite the runner's running flag directly, independent of where a
     * pass currently is.
     */
    public void setExecuting(boolean running) {
        if (PatchProxy.proxy(new Object[]{new Byte(running ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "324d17193fa2172d8b3f9c928a797e4a") != null) {
            return;
        }
        executor.setRunning(running);
    }

    /**
     * Returns null both when no provider was configured and when the provider throws, with the
     * error only logged, so callers must handle null.
     */
    public List<PatchFetchInfo> fetchPatchInfos() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "918d68bacefef54ecfd4837ce6448f29");
        if (proxy != null) {
            return (List) proxy.result;
        }
        if (patchFetcher != null) {
            try {
                return patchFetcher.loadPatchInfos();
            } catch (Exception e) {
                Log.e("Frankie", "fetchMosses failed.", e);
            }
        }
        return null;
    }

    /**
     * Returns true once download returns without throwing, and false when no downloader is
     * configured or any step throws.
     */
    public boolean downloadPatch(Patch patch) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{patch}, this, changeQuickRedirect, false, "b09b7fe438ba4d140f1b53d92d5bc1bb");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        if (patchDownloader != null) {
            String tempPath = "";
            try {
                // Drops the last four characters of the local path and appends a suffix, so
                // "/data/p/fix.jar" becomes "/data/p/fix_download"; a path shorter than four
                // characters throws and takes the failure branch.
                tempPath = patch.getLocalPath().substring(0, patch.getLocalPath().length() - 4) + "_download";
                if (this.patchCallBack != null) {
                    this.patchCallBack.onPatchDownloadResult(MODE_NONE, patch);
                }
                // The URL index is reset to 0 before every download, so state left by an earlier
                // download does not carry over.
                patchDownloader.setUrlIndex(0);
                patchDownloader.download(patch.getName(), patch.getPluginVersion(), patch.getUrl(), tempPath);
                if (this.patchCallBack != null) {
                    this.patchCallBack.onPatchDownloadResult(MODE_DOWNLOAD, patch);
                }
                File tempFile = new File(tempPath);
                // The finished temp file is moved onto the local path only if it exists; true is
                // returned in both cases.
                if (tempFile.exists()) {
                    tempFile.renameTo(new File(patch.getLocalPath()));
                }
                return true;
            } catch (Exception e) {
                // The exception goes through the adapter, which logs it, forwards it to the
                // PatchCallBack log and reports it to PatchDataReport.
                if (this.robustCallBack != null) {
                    this.robustCallBack.exceptionNotify(e, "Patcher.download");
                }
                if (this.patchCallBack != null) {
                    this.patchCallBack.onPatchDownloadResult(MODE_APPLY, patch);
                }
                File tempFile = new File(tempPath);
                // Any partial temp file is removed so a failed download leaves nothing at the temp
                // path.
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                return false;
            }
        }
        return false;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    /**
     * Only the context is passed to the constructor; every other setting is optional, and a null
     * manipulate strategy or cache directory is replaced with defaults in the Patcher constructor.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private PatchInfoProvider patchFetcher;
        private PatchDownloader patchDownloader;
        private PatchCallBack patchCallBack;
        private PatchManipulate patchManipulate;
        private String cacheDir;
        private ClassLoader classLoader;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setFetcher(PatchInfoProvider fetcher) {
            this.patchFetcher = fetcher;
            return this;
        }

        public Builder setDownloader(PatchDownloader downloader) {
            this.patchDownloader = downloader;
            return this;
        }

        public Builder setCallBack(PatchCallBack callBack) {
            this.patchCallBack = callBack;
            return this;
        }

        public Builder setManipulate(PatchManipulate manipulate) {
            this.patchManipulate = manipulate;
            return this;
        }

        public Builder setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder setClassLoader(ClassLoader classLoader) {
            this.classLoader = classLoader;
            return this;
        }

        public Patcher build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "58e65049e0ed8a1476d874f5a6c10e74");
            if (proxy != null) {
                return (Patcher) proxy.result;
            }
            return new Patcher(this);
        }
    }

    /**
     * As an inner class, it reads the outer patchCallBack and context when each callback fires, so
     * later changes to those fields are seen.
     */
    private class PatchCallbackAdapter implements RobustCallBack {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {

        }

        @Override
        public void onPatchFetched(boolean result, boolean isNet, Patch patch) {

        }

        @Override
        public void onPatchApplied(boolean result, Patch patch, String msg) {
            if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), patch, msg}, this, changeQuickRedirect, false, "4bae6d5187bfd6237cc9eb48e8984bb3") != null) {
                return;
            }
            if (patch != null) {
                // Only the log line needs the patch; the result is still forwarded when patch is
                // null.
                Log.d("Frankie", "onPatchApplied: result: " + result + "[" + patch.getName() + "]");
            }
            if (patchCallBack != null) {
                patchCallBack.onPatchResult(result, patch, msg);
            }

            // The crash rescuer is notified only for a successful, non-null, non-preset patch
            // whose name is not "patch_total".
            if (result && patch != null && !patch.isPreset() && !"patch_total".equals(patch.getName())) {
                FrankieCrashRescuer.getInstance(context).notifyPatchApplied();
            }
        }

        @Override
        public void onPatchVerified(boolean result, Patch patch) {
            if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), patch}, this, changeQuickRedirect, false, "0078d62cc76a7f5a17a84fcfc24b7aae") != null) {
                return;
            }
            if (patch != null) {
                Log.d("Frankie", "onPatchVerified: result: " + result + "[" + patch.getName() + "]");
                // A so payload is installed only after a successful verification, only when the
                // patch has one, and only in the main process; other processes just log.
                if (result && patch.hasSo() && Frankie.getInstance().getFrankieConfig().isMainProcess()) {
                    SoPatchManager.getInstance().installPatchIfNotInstalled(patch);
                }
            }
        }

        @Override
        public void logNotify(String s, String tag) {
            if (PatchProxy.proxy(new Object[]{s, tag}, this, changeQuickRedirect, false, "197694f1873d21508b67570e811d3dd2") != null) {
                return;
            }
            // Each message is logged locally and, when a callback exists, also passed to it with a
            // "logNotify: " prefix.
            Log.d("Frankie", s + "[" + tag + "]");
            if (patchCallBack != null) {
                patchCallBack.log("logNotify: " + s + "[" + tag + "]");
            }

        }

        @Override
        public void exceptionNotify(Throwable throwable, String tag) {
            if (PatchProxy.proxy(new Object[]{throwable, tag}, this, changeQuickRedirect, false, "c1ec0c9c97c9d83bea7b43711b3da4d2") != null) {
                return;
            }
            Log.e("Frankie", "exceptionNotify[" + tag + "]", throwable);
            if (patchCallBack != null) {
                patchCallBack.log("exceptionNotify: " + throwable + "[" + tag + "]");
            }
            // The report is sent even when no PatchCallBack is configured.
            PatchDataReport.reportHotfixException(tag, throwable);
        }

        @Override
        public boolean shouldInterceptPatchApply(Patch patch) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{patch}, this, changeQuickRedirect, false, "f490ea0d7e10a01136f61646b80f3c82");
            if (proxy != null) {
                return (boolean) proxy.result;
            }
            // Any throwable from the interceptor is logged and treated as no interception, so a
            // failing interceptor lets the patch apply.
            boolean interceptPatchApply = false;
            PatchApplyInterceptor interceptor = Frankie.getInstance().getPatchApplyInterceptor();
            if (interceptor != null) {
                try {
                    interceptPatchApply = interceptor.interceptPatchApply(patch);
                } catch (Throwable throwable) {
                    Log.e("Frankie", "interceptor.interceptPatchApply failed.", throwable);
                }
            }
            return interceptPatchApply;
        }

        @Override
        public boolean isExceptPatch(Patch patch) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{patch}, this, changeQuickRedirect, false, "1527b579e2c3feb7c9ad08d86e805090");
            if (proxy != null) {
                return (boolean) proxy.result;
            }
            // A null patch is never treated as an except patch; otherwise the decision comes from
            // Frankie's list, looked up by patch name.
            if (patch == null) {
                return false;
            }
            return Frankie.getInstance().isExceptPatch(patch.getName());
        }

        @Override
        public void onPatchLoadComplete(){
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ed00d39767dc62add8470425e4078fe0") != null) {
                return;
            }
            // This records on Frankie that at least one load pass has finished.
            Frankie.getInstance().setPatchLoadCompletedOnce(true);
        }

        @Override
        public boolean isPatchSoInstalledSuccess(Patch patch) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{patch}, this, changeQuickRedirect, false, "4a22d0b3e0526c2fc2a75102e9584861");
            if (proxy != null) {
                return (boolean) proxy.result;
            }
            if (patch == null) {
                return false;
            }
            // The stored status is keyed by patch name and plugin version, and only the value 1
            // counts as installed; any other value gives false.
            return 1 == SpPatchStore.getPatchSoInstallStatus(patch.getName(), patch.getPluginVersion()) ? true : false;
        }
    }

    /**
     * Routing through the adapter gives outside callers the same logging, PatchCallBack forwarding
     * and crash-rescue notice as results reported by the executor.
     */
    public void notifyPatchApplied(boolean result, Patch patch, String msg) {
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), patch, msg}, this, changeQuickRedirect, false, "b174796b43902f6160f3b5a5fd10b96b") != null) {
            return;
        }
        if (robustCallBack != null) {
            robustCallBack.onPatchApplied(result, patch, msg);
        }
    }

}
