/*
 * Keeps a process-wide, synchronized list of open React Native windows and routes show, hide,
 * close and message requests to them by token. showWindow stamps each request with a time-based
 * token. Depending on the URL, it then builds a full-screen window view or a dialog fragment and
 * registers it, or hands the URL to the router without registering anything. Lookups either match
 * a token exactly or, when the token is empty, take the most recently added entry. Operations that
 * touch window UI post their work to the activity's UI thread and report the outcome through
 * IOperationWindowListener.
 */
package com.bytedance.react.framework.core;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.react.framework.window.BRNWindowFragment;
import com.bytedance.react.framework.window.BRNWindowSupportFragment;
import com.bytedance.react.framework.window.BRNWindowView;
import com.bytedance.router.RouterInitializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 管理System Window 对象
public class BRNWindowManager {
    /**
     * Passed to PatchProxy.proxy at the top of each method in this class; when that call returns a
     * non-null result, the method returns that result (or simply returns) instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Registration order matters: the last element is treated as the topmost window when no token
     * is given. The synchronized wrapper only guards single calls, so every iteration over it
     * below is wrapped in synchronized (mList).
     */
    private static List<IBRNWindow> mList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Returns the new token, or null when componentName or param is null. On the router branch the
     * token is still returned even though nothing is registered under it. url and paramBundle are
     * dereferenced without checks, so callers must pass non-null values.
     */
    public static String showWindow(final Activity fromActivity,
                                    final String url,
                                    final Bundle paramBundle,
                                    final String componentName,
                                    final String param,
                                    final String bundleName,
                                    final String commonBundleName,
                                    final Bundle commonInfo,
                                    final int fromWhere) {
        Object[] args = {fromActivity, url, paramBundle, componentName, param, bundleName, commonBundleName,
                commonInfo, new Integer(fromWhere)};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "9f19267da3ffac37876857950263c525");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (componentName == null || param == null) {
            return null;
        }
        String token = null;
        // elapsedRealtimeNanos is only available from API 17, so older devices fall back to
        // wall-clock milliseconds; in both cases the token is the decimal string of that number.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            token = String.valueOf(SystemClock.elapsedRealtimeNanos());
        } else {
            token = String.valueOf(System.currentTimeMillis());
        }
        // The token is written into the bundle before branching, so every path, including the
        // routed page, receives it under "windowId".
        paramBundle.putString("windowId", token);
        // Branch order matters: a URL containing both "window" and "rndialog" takes the
        // full-screen view path, because "window" is tested first.
        if (url.contains("window")) {
            BRNWindowView windowView = new BRNWindowView(fromActivity);
            windowView.createRNWindowFullScreen(url, componentName, param, bundleName,
                    commonBundleName,commonInfo,fromWhere,paramBundle);
            windowView.setWindowToken(token);
            // The view is registered before it is shown, so it is already the last list entry, and
            // the default target of token-less calls, when it appears.
            mList.add(windowView);
            windowView.showWindow(fromActivity);
        } else if(url.contains("rndialog")){
            // Only the dialog branch adds "window"="1" to the bundle.
            paramBundle.putString("window", "1");
            IBRNWindow brnWindowFragment = null;
            // A FragmentActivity gets the support-library fragment and any other Activity gets the
            // platform fragment; both receive the token directly.
            if(fromActivity instanceof FragmentActivity){
                brnWindowFragment = BRNWindowSupportFragment.newInstance(url,componentName,param,
                        bundleName,commonBundleName,commonInfo,fromWhere,paramBundle,token);
            }else {
                brnWindowFragment = BRNWindowFragment.newInstance(url,componentName, param,
                        bundleName,commonBundleName,commonInfo,fromWhere,paramBundle,token);
            }
            mList.add(brnWindowFragment);
            brnWindowFragment.showWindow(fromActivity);
        } else {
            // URLs matching neither keyword open as an ordinary routed page. Any Throwable from
            // building or opening the route is swallowed without logging.
            try {
                RouterInitializer.buildRoute(fromActivity, url)
                        .withParam("rnUrl", url)
                        .withParam("ParamBundle", paramBundle)
                        .withParam("bundleName", bundleName)
                        .withParam("commonBundle", commonBundleName)
                        .withParam("fromWhere", fromWhere)
                        .withParam("commonInfo", commonInfo)
                        .open();
            } catch (Throwable ignore){
            }
        }
        return token;
    }

    /**
     * Returns the last registered window when token is null or empty; otherwise it returns the
     * window whose getWindowToken equals token. It returns null if the list is empty or nothing
     * matches. Holding the list's lock for the whole scan stops concurrent adds or removes from
     * breaking the iteration.
     */
    private static IBRNWindow getWindowWithLast(String token) {
        Object[] args = {token};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "6fa3aa959c1b17c0287c989f8d0d95c1");
        if (proxy != null) {
            return (IBRNWindow) proxy.result;
        }
        synchronized (mList) {
            //token 为空，取最后一个window，层级最上，最后弹出
            if (TextUtils.isEmpty(token)) {
                if (mList.size() > 0) {
                    return mList.get(mList.size() - 1);
                } else {
                    return null;
                }
            }
            //有token，取指定的 window
            for (IBRNWindow BRNWindow : mList) {
                if (token.equals(BRNWindow.getWindowToken())) {
                    return BRNWindow;
                }
            }
        }
        return null;
    }

    //如果没有传token，close最后一个window，层级最上的，最后弹出的
    private static IBRNWindow removeWindowWithLast(String token) {
        Object[] args = {token};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "82043d5ba9ca480eee5954a13b321a00");
        if (proxy != null) {
            return (IBRNWindow) proxy.result;
        }
        // Lookup and removal are two separately locked operations. remove drops the first element
        // equal to the found window.
        IBRNWindow BRNWindow = getWindowWithLast(token);
        if (BRNWindow != null) {
            mList.remove(BRNWindow);
            return BRNWindow;
        }
        return null;
    }

    /**
     * Unlike getWindowWithLast, a null or empty token yields null here rather than the topmost
     * window.
     */
    public static IBRNWindow getWindow(String windowToken) {
        Object[] args = {windowToken};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "0f39f1a87392fd1fa390aa6f8cf170a6");
        if (proxy != null) {
            return (IBRNWindow) proxy.result;
        }
        if (!TextUtils.isEmpty(windowToken)) {
            synchronized (mList) {
                for (IBRNWindow BRNWindow : mList) {
                    if (windowToken.equals(BRNWindow.getWindowToken())) {
                        return BRNWindow;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Removes the first element equal to the argument; a window that is not in the list leaves it
     * unchanged.
     */
    public static void removeWindow(IBRNWindow BRNWindow) {
        Object[] args = {BRNWindow};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "b278b678d3deb58b13ed0362d502bbaf");
        if (proxy != null) {
            return;
        }
        mList.remove(BRNWindow);
    }

    /**
     * Skips windows whose token is already registered, so re-adding a window created by showWindow
     * does not duplicate it. A window with a null or empty token always passes this check, because
     * getWindow returns null for such tokens, so it is appended on every call.
     */
    public static void addWindow(IBRNWindow BRNWindow) {
        Object[] args = {BRNWindow};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "ef41d1b63f6eb640c046b190c11ea634");
        if (proxy != null) {
            return;
        }
        if (getWindow(BRNWindow.getWindowToken()) == null) {
            mList.add(BRNWindow);
        }
    }

    /**
     * Runs on the calling thread. The event goes to the token's window, or to the last registered
     * one for an empty token; with no match it is dropped silently.
     */
    public static void sendEventToRN(String eventName,
                                     String message,
                                     String token) {
        Object[] args = {eventName, message, token};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "2367afe031cd7d6831fb85fdac22b759");
        if (proxy != null) {
            return;
        }
        IBRNWindow BRNWindow = getWindowWithLast(token);
        if (BRNWindow != null) {
            BRNWindow.sentMessageToRN(eventName, message);
        }
    }

    /**
     * Receives the outcome of closeWindow, show and hide. It is called on the UI thread, except
     * when the activity is null, in which case it gets false synchronously on the caller's thread.
     */
    public interface IOperationWindowListener{
        public void onOperationResult(boolean success);
    }

    /**
     * The boolean result only says whether the close was posted. Whether a window was actually
     * found and closed arrives later through the listener. An empty token closes the last
     * registered window.
     */
    public static boolean closeWindow(final Activity fromActivity, final String token,
                                      final IOperationWindowListener l) {
        Object[] args = {fromActivity, token, l};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "2ac7c56670cf66bb700af658796f385b");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        // Without an activity there is no UI thread to post to, so the failure is logged together
        // with the token and reported at once.
        if (fromActivity == null) {
            RNLogUtil.reportLog(RNLogUtil.RN_PAGE_CLOSE,
                    RNLogUtil.CATEGORY_ERROR,
                    "activiry is null&token:" + token);
            if(l != null){
                l.onOperationResult(false);
            }
            return false;
        }
        fromActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The window is taken out of the list before close() runs, so lookups made while
                // it is closing no longer reach it.
                IBRNWindow BRNWindow = removeWindowWithLast(token);
                if (BRNWindow != null) {
                    BRNWindow.close();
                    if(l != null){
                        l.onOperationResult(true);
                    }
                }else{
                    if(l != null){
                        l.onOperationResult(false);
                    }
                }
            }
        });
        // This end log is written as soon as the close is queued, which can be before the Runnable
        // has run.
        RNLogUtil.reportLog(RNLogUtil.RN_PAGE_CLOSE, RNLogUtil.CATEGORY_END,token);
        return true;
    }

    /**
     * As with closeWindow, true only means the request was posted. The listener gets the window's
     * own show() result, or false when no window matches. Nothing is removed from the list.
     */
    public static boolean show(final Activity activity, final String token,final IOperationWindowListener l){
        Object[] args = {activity, token, l};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "85f99b442b92325b23fd5e91af08a582");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        if(activity == null){
            if(l != null){
                l.onOperationResult(false);
            }
            return false;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IBRNWindow BRNWindow = getWindowWithLast(token);
                if(BRNWindow != null){
                    boolean success = BRNWindow.show();
                    if(l != null){
                        l.onOperationResult(success);
                    }
                }else{
                    if(l != null){
                        l.onOperationResult(false);
                    }
                }
            }
        });
        return true;
    }

    /**
     * Mirrors show but calls hide(); the window stays registered, so a later show with the same
     * token can still find it.
     */
    public static boolean hide(final Activity activity, final String token,final IOperationWindowListener l){
        Object[] args = {activity, token, l};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "98319074444c01fa2ecb8272370faffd");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        if(activity == null){
            if(l != null){
                l.onOperationResult(false);
            }
            return false;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IBRNWindow BRNWindow = getWindowWithLast(token);
                if(BRNWindow != null){
                    boolean success = BRNWindow.hide();
                    if(l != null){
                        l.onOperationResult(success);
                    }
                }else{
                    if(l != null){
                        l.onOperationResult(false);
                    }
                }
            }
        });
        return true;
    }

    /**
     * A null activity does nothing. Otherwise, on the UI thread, it closes each window that
     * getOpenWindowList returns and then empties the whole registry. Unused preload windows left
     * out of that list are therefore dropped without close() being called.
     */
    public static void popAll(final Activity activity) {
        Object[] args = {activity};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "9e6e52666b7811ae1ef026ff9d60af98");
        if (proxy != null) {
            return;
        }
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mList != null) {
                        List<IBRNWindow> list = getOpenWindowList();
                        for (IBRNWindow window : list) {
                            window.close();
                        }
                        // list is a separate copy, so clearing it does not touch the registry;
                        // mList.clear() is what empties it.
                        list.clear();
                        mList.clear();
                    }
                }
            });
        }
    }

    /**
     * Returns a new list, so callers can modify or iterate it without holding mList's lock. When
     * preloading is enabled, windows whose token the preload manager reports as an unused preload
     * window are skipped. Otherwise every registered window is copied in order.
     */
    public static List<IBRNWindow> getOpenWindowList() {
        Object[] args = {};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "edf2af7603ceaa2e8fec63ca30f82287");
        if (proxy != null) {
            return (List<IBRNWindow>) proxy.result;
        }
        List<IBRNWindow> disPlayList = new ArrayList<>();
        if (BRNPreloadViewManager.getInstance().needPreload()) {
            synchronized (mList) {
                for (IBRNWindow xWindow : mList) {
                    if (!BRNPreloadViewManager.getInstance().isNotUsePreloadWindow(xWindow.getWindowToken())) {
                        disPlayList.add(xWindow);
                    }
                }
            }
        } else {
            // addAll copies through the synchronized list's toArray, which takes its lock, so no
            // explicit block is needed on this path.
            disPlayList.addAll(mList);
        }
        return disPlayList;
    }
}
