/*
 * A process-wide chain that runs its interceptors one after another before an app install. Each
 * interceptor may finish asynchronously. The next index starts only from the previous
 * interceptor's finish callback, and after the last one the caller's callback runs.
 */
package com.ss.android.downloadlib.install;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.socialbase.appdownloader.depend.IAppInstallInterceptCallback;
import com.ss.android.socialbase.appdownloader.depend.IBeforeAppInstallInterceptor;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class BeforeAppInstallInterceptorManager implements IBeforeAppInstallInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so the double-checked locking in getInstance never exposes a partly built
     * instance.
     */
    private static volatile BeforeAppInstallInterceptorManager sInstance;
    private List<IBeforeAppInstallInterceptor> mInterceptors = new ArrayList<>();

    private BeforeAppInstallInterceptorManager() {
        // The order matters: the params step sets the link mode on the info before the invoke step
        // runs.
        mInterceptors.add(new AppInstallParamsInterceptor());
        mInterceptors.add(new AppInstallInvokeInterceptor());
    }

    public static BeforeAppInstallInterceptorManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "0b94e9bbc9b960ef46535aaadf2a1f5f");
        if (proxy != null) {
            return (BeforeAppInstallInterceptorManager) proxy.result;
        }
        if (sInstance == null) {
            synchronized (BeforeAppInstallInterceptorManager.class) {
                if (sInstance == null) {
                    sInstance = new BeforeAppInstallInterceptorManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void intercept(DownloadInfo info, IAppInstallInterceptCallback callback) {
        if (PatchProxy.proxy(new Object[]{info, callback}, this, changeQuickRedirect, false, "9806ac8762a7bb736131a324a66a0562") != null) {
            return;
        }
        // A null info or an empty list finishes at once without running any interceptor.
        if (info == null || mInterceptors.size() == 0) {
            if (callback != null) {
                callback.onInterceptFinish();
            }
            return;
        }
        executeInterceptors(info, 0, callback);
    }

    private void executeInterceptors(DownloadInfo info, int index, IAppInstallInterceptCallback callback) {
        if (PatchProxy.proxy(new Object[]{info, new Integer(index), callback}, this, changeQuickRedirect, false, "35306b472c692943fa2e88e8dacc1b4a") != null) {
            return;
        }
        // With two interceptors, index 0 runs params, its finish runs index 1 for invoke, and
        // index 2 equals the size, so the caller's callback fires. A negative index also ends the
        // chain.
        if (index == mInterceptors.size() || index < 0) {
            callback.onInterceptFinish();
            return;
        }
        IBeforeAppInstallInterceptor interceptor = mInterceptors.get(index);
        interceptor.intercept(info, new IAppInstallInterceptCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInterceptFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f33bbaf09768c15aead6ae1e2108ac3e") != null) {
                    return;
                }
                // Captured info, index and callback carry the chain's state, so no fields change
                // while it runs.
                executeInterceptors(info, index + 1, callback);
            }
        });
    }

}
