/*
 * Base controller that remembers the host it is registered with and reaches host services through
 * it. attachHost stores the host and updateHost clears it, both through detachHost, which only
 * assigns the field; BasePluginHost calls these when it adds, removes or releases controllers. By
 * default it handles no events, reports priority -1 and declines gestures.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoGestureSupportViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseVideoPlugin implements PlayerController {
    private static final int DEFAULT_TIMEOUT = 250;
    private static final int SHORT_TIMEOUT = 140;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until attachHost runs and null again after updateHost; getContext and getGestureView
     * return null while it is unset.
     */
    private PlayerHost host;

    @Override
    public void attachHost(PlayerHost player) {
        if (PatchProxy.proxy(new Object[]{player}, this, changeQuickRedirect, false,
                "84e455cc57674e5c8dcbbe8b60701397") != null) {
            return;
        }
        Log.d("BaseVideoPlugin", "onRegister: " + getClass().getSimpleName());
        // detachHost only assigns the field, so passing the new host here is what attaches it.
        detachHost(player);
    }

    @Override
    public boolean handleEvent(PlayerEvent event) {
        return false;
    }

    @Override
    public PlayerHost getHost() {
        return host;
    }

    @Override
    public void detachHost(PlayerHost host) {
        this.host = host;
    }

    @Override
    public void updateHost(PlayerHost player) {
        if (PatchProxy.proxy(new Object[]{player}, this, changeQuickRedirect, false,
                "ae5f63f8777a9c3f2990b903f6e3e92f") != null) {
            return;
        }
        Log.d("BaseVideoPlugin", "onUnregister: " + getClass().getSimpleName());
        // Passing null clears the host, so later getContext calls return null.
        detachHost(null);
    }

    @Override
    public int getPriority() {
        // Every base plugin shares -1, so getControllerAt(-1) returns the earliest one added.
        return -1;
    }

    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "2c15a4872e4507e9bedd131527613823");
        if (result != null) {
            return (Context) result.result;
        }
        return getHost() != null? getHost().getContext() : null;
    }

    public VideoGestureSupportViewGroup getGestureView(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "cf6ae7e142611df89911ea632b6cb1ce");
        if (result != null) {
            return (VideoGestureSupportViewGroup) result.result;
        }
        PlayerHost host = getHost();
        return host != null? host.getGestureView() : null;
    }

    protected boolean canHandleGesture() {
        return false;
    }

}
