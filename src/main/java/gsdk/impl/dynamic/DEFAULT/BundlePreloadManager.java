/*
 * Holds React bundles prepared ahead of time in a static map keyed by string, and hands each one
 * out at most once through takeBundle. takeBundle removes any entry it finds. It returns the
 * bundle only when its keepAlive matches the request, its React context, catalyst instance and
 * source file still exist, and no exception is pending. Every other bundle it finds has its
 * ReactInstanceManager destroyed and torn down, and the caller gets null. The maps and list are
 * static, so all callers share them whichever instance they go through.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BundlePreloadManager {
    /**
     * Every method first offers its call to PatchProxy; when that returns a result, the result is
     * used and the method body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static BundlePreloadManager instance;
    /**
     * Maps a key to its prepared bundle; in this class entries leave the map only through
     * takeBundle.
     */
    private static ConcurrentHashMap<String, DynamicLoader.LoadedBundle> bundles;
    private static ConcurrentHashMap<String, WeakReference<DynamicLoader.LoadedBundle>> weakBundles;
    private static List<String> pendingKeys;

    static {
        BundlePreloadManager.bundles = new ConcurrentHashMap<String, DynamicLoader.LoadedBundle>();
        BundlePreloadManager.weakBundles = new ConcurrentHashMap<String, WeakReference<DynamicLoader.LoadedBundle>>();
        BundlePreloadManager.pendingKeys = Collections.synchronizedList(new ArrayList<String>());
    }

    public static BundlePreloadManager getInstance() {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, BundlePreloadManager.changeQuickRedirect, true, "b11ac1155c6ecc9628c5900c76af21bb");
        if (proxy != null) {
            return (BundlePreloadManager) proxy.result;
        }
        // Created on the first call; later calls return the same object.
        if (BundlePreloadManager.instance == null) {
            BundlePreloadManager.instance = new BundlePreloadManager();
        }
        return BundlePreloadManager.instance;
    }

    /**
     * Returns the bundle for key only if it was prepared with the same keepAlive value and is
     * still usable; otherwise, or when there is no entry, returns null.
     */
    public DynamicLoader.LoadedBundle takeBundle(final String key, final boolean keepAlive) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Byte(keepAlive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4239a0c31525a72034fdef5c4fb013d8");
        if (proxy != null) {
            return (DynamicLoader.LoadedBundle) proxy.result;
        }
        final DynamicLoader.LoadedBundle bundle = BundlePreloadManager.bundles.get(key);
        if (bundle != null) {
            if (bundle.manager != null && bundle.keepAlive == keepAlive) {
                // The entry is removed before validation, so a second call with the same key gets
                // null whether or not this call succeeds.
                BundlePreloadManager.bundles.remove(key);
                // The instance is unusable if its context is incomplete or its bundle file is gone.
                boolean invalid = false;
                if (bundle.manager != null) {
                    final ReactContext currentReactContext = bundle.manager.getCurrentReactContext();
                    if (currentReactContext != null) {
                        final CatalystInstance catalystInstance = currentReactContext.getCatalystInstance();
                        if (catalystInstance != null) {
                            final String sourceURL = catalystInstance.getSourceURL();
                            // An empty source URL counts as missing, and a non-empty one must name
                            // an existing file: a path whose file was deleted after preloading
                            // makes the bundle invalid.
                            boolean sourceMissing = true;
                            if (!TextUtils.isEmpty(sourceURL)) {
                                sourceMissing = false;
                                if (!new File(sourceURL).exists()) {
                                    Log.e("BRNPreloadFullPack", "file path not exist");
                                    sourceMissing = true;
                                }
                            }
                            invalid = sourceMissing;
                        }
                        else {
                            invalid = true;
                        }
                    }
                    else {
                        invalid = true;
                    }
                }
                // The bundle is handed out only if its exception handler holds no pending
                // exception and its context is complete and backed by a file.
                if (!bundle.exceptionHandler.hasPendingException && !invalid) {
                    return bundle;
                }
                Log.e("BRNPreloadFullPack", "exception happened now");
                if (bundle.manager != null) {
                    Log.e("BRNPreloadFullPack", "load error, release it");
                    // The rejected bundle is already out of the map, so its manager is destroyed
                    // here and its current context torn down.
                    bundle.manager.destroy();
                    bundle.manager.tearDownReactContext(bundle.manager.getCurrentReactContext());
                }
                return null;
            }
            else {
                // keepAlive mismatch, for example prepared with true but requested with false: the
                // manager is destroyed and cleared from the bundle object, the entry is dropped
                // and null is returned.
                Log.e("BRNPreloadFullPack", "means land mode errorland:" + keepAlive + " " + bundle.keepAlive);
                final ReactInstanceManager manager = bundle.manager;
                if (manager != null) {
                    Log.e("BRNPreloadFullPack", "means land mode error, release it");
                    manager.destroy();
                    manager.tearDownReactContext(manager.getCurrentReactContext());
                }
                // Clearing the field also affects anyone else holding this same LoadedBundle
                // object.
                bundle.manager = null;
                BundlePreloadManager.bundles.remove(key);
            }
        }
        return null;
    }
}
