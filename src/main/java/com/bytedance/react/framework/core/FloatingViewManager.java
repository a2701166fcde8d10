/*
 * Lazily created singleton that keeps one FloatingView per window token and forwards add, attach,
 * detach, listener and removal calls to it. Floating views are enabled only when
 * RNConfig.USE_RELEASE_BUNDLE is false. The per-token methods check canUseFloatingView first, so
 * when floating views are disabled the map stays unused and those calls do nothing.
 * initFloatingView and destroyFloatingView wrap the usual sequences: add, set listener, attach;
 * then detach, clear listener, remove.
 */
package com.bytedance.react.framework.core;

import android.view.Window;

import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.floatingview.FloatingView;
import com.bytedance.react.framework.floatingview.MagnetViewListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentHashMap;

public class FloatingViewManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created only if floating views were allowed when the singleton was built; replaced with an
     * empty map by release().
     */
    private ConcurrentHashMap<String, FloatingView> map;

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private volatile static FloatingViewManager INSTANCE;

    public static FloatingViewManager getInstance() {
        Object[] args = {
        };
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "4d7a22c4d125861b8ab1b084c3757280");
        if (proxy != null) {
            return (FloatingViewManager) proxy.result;
        }
        if (INSTANCE == null) {
            synchronized (FloatingViewManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FloatingViewManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * When floating views are disabled at construction the map stays null, so methods must check
     * canUseFloatingView before touching it.
     */
    private FloatingViewManager() {
        if (canUseFloatingView()) {
            map = new ConcurrentHashMap<>();
        }
    }

    public void attach(String token, Window window) {
        Object[] args = {token, window};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, "d06184cb678b593375616fa200fb21f2");
        if (proxy != null) {
            return;
        }
        // Tokens without a FloatingView entry are ignored.
        if (canUseFloatingView() && map.get(token) != null) {
            map.get(token).attach(window);
        }
    }

    public void detach(String token, Window window) {
        Object[] args = {token, window};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, "7eb1f3f1fff8bd57328ae684859e2e62");
        if (proxy != null) {
            return;
        }
        if (canUseFloatingView() && map.get(token) != null) {
            map.get(token).detach(window);
        }
    }

    public void add(String token) {
        Object[] args = {token};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, "d38725f7095ed29715cd00734e05b0e1");
        if (proxy != null) {
            return;
        }
        // Creates the entry on first use and calls FloatingView.add on every call, including
        // repeat calls for the same token.
        if (canUseFloatingView()) {
            if (map.get(token) == null) {
                map.put(token, new FloatingView());
            }
            map.get(token).add();
        }
    }

    public void remove(String token) {
        Object[] args = {token};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, "0c80b7cd4036160089ef0b3005e51282");
        if (proxy != null) {
            return;
        }
        // The view is told to remove itself before its entry is dropped. Afterwards, attach,
        // detach and setListener for that token do nothing until add runs again.
        if (canUseFloatingView() && map.get(token) != null) {
            map.get(token).remove();
            map.remove(token);
        }
    }

    public void setListener(String token, MagnetViewListener listener) {
        Object[] args = {token, listener};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, "54ee5bfced694894ae150521530cc467");
        if (proxy != null) {
            return;
        }
        if (canUseFloatingView() && map.get(token) != null) {
            map.get(token).listener(listener);
        }
    }

    public void initFloatingView(String token, Window window, MagnetViewListener listener) {
        Object[] args = {token, window, listener};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, "eda5f1c39b54d6991f576bd0a5358497");
        if (proxy != null) {
            return;
        }
        // Order matters: add must run first so the entry exists, because setListener and attach
        // skip tokens that have no entry.
        if (canUseFloatingView()) {
            add(token);
            setListener(token, listener);
            attach(token, window);
        }
    }

    public void destroyFloatingView(String token, Window window) {
        Object[] args = {token, window};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, "002b3f011b95fc5ca23c6147f8001e12");
        if (proxy != null) {
            return;
        }
        // Detach and listener clearing run while the entry still exists; after remove they would
        // find nothing and do nothing.
        if (canUseFloatingView()) {
            detach(token, window);
            setListener(token, null);
            remove(token);
        }
    }

    /**
     * Drops all entries without calling detach or remove on them, then installs a fresh map, or
     * null when floating views are disabled.
     */
    public void release() {
        Object[] args = {
        };
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, "af2938f7b51d6bfbb747e64e93251840");
        if (proxy != null) {
            return;
        }
        if (map != null) {
            map.clear();
        }
        map = canUseFloatingView() ? new ConcurrentHashMap<String, FloatingView>() : null;
    }

    /**
     * Reads the static flag on every call instead of caching it.
     */
    public static boolean canUseFloatingView() {
        return !RNConfig.USE_RELEASE_BUNDLE;
    }
}
