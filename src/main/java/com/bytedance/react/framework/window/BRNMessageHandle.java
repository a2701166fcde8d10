/*
 * Keeps one shared map from window id to BRNWindowCallback and routes messages and close requests
 * to the callback registered under that id. Callers register with registEventById, deliver events
 * with sendMessage or sendCloseMessage, and drop the entry with removeEventListner. A message for
 * an id with no entry is ignored. newInstance creates the object lazily and then reuses it, so all
 * callers work on the same map.
 */
package com.bytedance.react.framework.window;

import android.text.TextUtils;

import com.bytedance.react.framework.core.BRNWindowCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * window 消息
 */
public class BRNMessageHandle {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps window id to callback. Only non-empty ids with non-null callbacks are ever put here, so
     * a stored key maps to a non-null callback.
     */
    private HashMap<String, BRNWindowCallback> mBRNWindowMap = new HashMap<>();

    private static BRNMessageHandle mBRNMessageHandle;

    private BRNMessageHandle() {

    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static BRNMessageHandle newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "71dfc594a8e6215ee96d26a84e218515");
        if (result != null) {
            return (BRNMessageHandle) result.result;
        }
        if (mBRNMessageHandle == null) {
            mBRNMessageHandle = new BRNMessageHandle();
        }
        return mBRNMessageHandle;
    }

    /**
     * 注册 window 消息
     *
     * @param windowId 窗口 id
     * @param listener 窗口监听
     */
    public void registEventById(String windowId, BRNWindowCallback listener) {

        if (PatchProxy.proxy(new Object[]{windowId, listener}, this, changeQuickRedirect, false, "57a42a4d1486ed4116a89cdec395e2c4") != null) {
            return;
        }

        // Empty ids and null listeners are ignored without error. Registering an id that already
        // exists replaces the earlier callback.
        if (!TextUtils.isEmpty(windowId) && listener != null) {
            mBRNWindowMap.put(windowId, listener);
        }
    }

    /**
     * 利用 eventId 发消息
     *
     * @param windowId  窗口 id
     * @param eventName 事件名
     * @param params    事件参数
     * @param transId   事件 id
     */
    public boolean sendMessage(String windowId, String eventName, HashMap params, String transId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{windowId, eventName, params, transId}, this, changeQuickRedirect, false, "714ee19fecda32df03b72eaa56e30002");
        if (result != null) {
            return (Boolean) result.result;
        }

        // Returns true only when a callback is registered for windowId and onMessage has been
        // called on it. An unknown or null id yields false.
        if (mBRNWindowMap.containsKey(windowId)) {
            BRNWindowCallback listener = mBRNWindowMap.get(windowId);

            if (listener != null) {
                listener.onMessage(windowId, eventName, params, transId);
                return true;
            }
        }
        return false;
    }

    /**
     * 删除 event 监听
     *
     * @param windowId 窗口 id
     */
    public void removeEventListner(String windowId) {

        if (PatchProxy.proxy(new Object[]{windowId}, this, changeQuickRedirect, false, "1e47d733d83f950d2104a226f905aafa") != null) {
            return;
        }

        // Removing an id that was never registered does nothing.
        mBRNWindowMap.remove(windowId);
    }

    /**
     * 关闭窗口
     *
     * @param windowId 窗口 id
     */
    public void sendCloseMessage(String windowId) {

        if (PatchProxy.proxy(new Object[]{windowId}, this, changeQuickRedirect, false, "cf2ee010fa93aef482d6412b34455b05") != null) {
            return;
        }

        // Calls onClose on the registered callback but leaves the entry in the map, so
        // removeEventListner must be called separately to drop it.
        if (mBRNWindowMap.containsKey(windowId)) {
            BRNWindowCallback listener = mBRNWindowMap.get(windowId);

            if (listener != null) {
                listener.onClose(windowId);
            }
        }
    }
}
