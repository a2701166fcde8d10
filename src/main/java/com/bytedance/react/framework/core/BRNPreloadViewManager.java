/*
 * Keeps a process-wide registry of React Native pages that are opened ahead of time in windows and
 * then handed to later requests. URLs are parsed into BRNPreloadView entries keyed by their
 * rctModule query parameter. A module is preloaded only after setNeedPreload(true), addPreloadUrl
 * and addUpdatedModule have all been called for it, and an activity is available. preloadView
 * starts the page through BRNBundleManager with an rn_preload_view flag, and its success callback
 * stores a copy holding the window id and activity in preloadViews. Callers look that entry up by
 * module and activity, and remove it once consumed. All maps are plain HashMaps with no locking.
 */
package com.bytedance.react.framework.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.react.framework.RNUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预加载对象管理器
 */
public class BRNPreloadViewManager {
    /**
     * Master switch checked by preloadView(String, Activity); nothing is preloaded until
     * setNeedPreload(true).
     */
    private boolean needPreload = false;
    /**
     * Parsed URL entries keyed by module; a later URL for the same module replaces the earlier
     * one.
     */
    private Map<String, BRNPreloadView> needPreloadModule = new HashMap<>();
    /**
     * Created windows keyed by module, filled only from the onSuccess callback.
     */
    private Map<String, BRNPreloadView> preloadViews = new HashMap<>();
    /**
     * Only the presence of a key is checked; the stored value is always true.
     */
    private Map<String, Boolean> updatedModule = new HashMap<>();
    /**
     * Fallback used when preloadView gets no activity; it is weak, so the manager does not keep
     * the activity alive.
     */
    private WeakReference<Activity> activityWeakReference;

    private static volatile BRNPreloadViewManager mInstance;

    public final static String SHOW_PAGE_EVENT = "show_page";

    private BRNPreloadViewManager() {
    }

    /**
     * Double-checked locking; volatile on mInstance makes other threads see a fully constructed
     * instance.
     */
    public static BRNPreloadViewManager getInstance() {
        if (mInstance == null) {
            synchronized (BRNPreloadViewManager.class) {
                if (mInstance == null) {
                    mInstance = new BRNPreloadViewManager();
                }
            }
        }
        return mInstance;
    }

    public boolean needPreload() {
        return needPreload;
    }

    public void addPreloadUrl(List<String> urlList) {
        if (urlList == null) {
            return;
        }
        for (String url : urlList) {
            addPreloadUrl(url);
        }
    }

    public void setNeedPreload(boolean needPreload) {
        this.needPreload = needPreload;
    }

    /**
     * A URL with no '?' or no rctModule parses to an entry with a null module, which is dropped
     * here.
     */
    public void addPreloadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        BRNPreloadView brnPreloadView = parseUrl(url);
        if (!TextUtils.isEmpty(brnPreloadView.module)) {
            needPreloadModule.put(brnPreloadView.module, brnPreloadView);
        }
    }

    public void addUpdatedModule(String module) {
        if (!TextUtils.isEmpty(module)) {
            updatedModule.put(module, true);
        }
    }

    public void setActivity(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }

    private BRNPreloadView parseUrl(String url) {
        BRNPreloadView brnPreloadView = new BRNPreloadView();
        // Only the text between the first and second '?' is used as the query; with no '?', every
        // field of the returned entry stays null.
        String[] urlList = url.split("\\?");
        Bundle bd = new Bundle();
        if (urlList.length >= 2) {
            String paramStr = urlList[1];
            bd = BRNBundleManager.parseParams(paramStr);
            brnPreloadView.module = bd.getString("rctModule");
            brnPreloadView.moduleName = bd.getString("rctModuleName");
            brnPreloadView.url = url;
            try {
                String moduleParams = bd.getString("rctModuleParams", "");
                // rctModuleParams carries URL-encoded JSON, e.g. %7B%22a%22%3A1%7D decodes to
                // {"a":1} before conversion to a Bundle.
                moduleParams = URLDecoder.decode(moduleParams, "UTF-8");
                Bundle bundle = null;
                if (moduleParams != null) {
                    bundle = RNUtil.convertJsonToBundle(moduleParams);
                }
                // Gives params an empty Bundle rather than null when conversion yields nothing.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                brnPreloadView.params = bundle;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        return brnPreloadView;
    }

    /**
     * Passes no activity, so each module falls back to the stored activity and is filtered by the
     * checks in the two-argument overload.
     */
    public void preloadView() {
        for (Map.Entry<String, BRNPreloadView> item : needPreloadModule.entrySet()) {
            preloadView(item.getValue().module, null);
        }
    }

    /**
     * True when some created window whose id equals mode has not yet been shown; an empty mode
     * gives false.
     */
    public boolean isNotUsePreloadWindow(String mode) {
        if (TextUtils.isEmpty(mode)) {
            return false;
        }
        for (Map.Entry<String, BRNPreloadView> item : preloadViews.entrySet()) {
            BRNPreloadView brnPreloadView = item.getValue();
            if (brnPreloadView == null) {
                continue;
            }
            if (brnPreloadView.hadShow == false && mode.equals(brnPreloadView.windowId)) {
                return true;
            }
        }
        return false;
    }

    public void preloadView(String module, Activity a) {
        Activity activity = a;
        // 是否需要创建
        if (activity == null && this.activityWeakReference != null) {
            activity = this.activityWeakReference.get();
        }
        // Example: module "x" registered by URL but never passed to addUpdatedModule returns here,
        // even with needPreload true.
        if (!needPreload
                || !needPreloadModule.containsKey(module)
                || !updatedModule.containsKey(module)
                || activity == null) {
            return;
        }
        // 若已经创建并且window还在，不做事情
        if (preloadViews.containsKey(module)) {
            BRNPreloadView temp = preloadViews.get(module);
            if (temp != null
                    && !TextUtils.isEmpty(temp.windowId)
                    && BRNWindowManager.getWindow(temp.windowId) != null) {
                return;
            }
        }
        BRNPreloadView brnPreloadView = needPreloadModule.get(module);
        Map<String, Object> param = new HashMap<>();
        // isPreloadViewMode reads this flag so the started page can tell it is a preload.
        param.put("rn_preload_view", true);
        final Activity finalActivity = activity;
        BRNWindowCallback windowCallback = new BRNWindowCallback() {

            @Override
            public void onSuccess(String windowId) {
                // Stores a copy, so the entry in needPreloadModule never gets a window id or
                // activity.
                BRNPreloadView cp = new BRNPreloadView(brnPreloadView);
                cp.windowId = windowId;
                cp.activityWeakReference = new WeakReference<Activity>(finalActivity);
                preloadViews.put(module, cp);
            }

            @Override
            public void onClose(String type) {
            }

            @Override
            public void onFailed(String error) {
            }

            @Override
            public void onMessage(String eventType, String message, HashMap<String, Object> extras, String origin) {

            }
        };
        // onClose and onFailed do nothing, so a failed start stores no entry and a later call
        // tries again.
        BRNBundleManager.startRNPage(activity, brnPreloadView.url, windowCallback,
                "", null, param, false);

    }

    private boolean judgeActivity(Activity currentActivity, WeakReference<Activity> preActivity) {
        // Compares by identity; false if either side is null or the referenced activity has been
        // collected.
        return (currentActivity != null && preActivity != null && currentActivity == preActivity.get());
    }

    private boolean judgeMode(String currentMode, String preMode) {
        if (TextUtils.isEmpty(currentMode) || TextUtils.isEmpty(preMode)) {
            return false;
        }
        // Example: current "rndialog" with previous "rndialog_window" gives false, because the
        // previous mode also contains "window".
        if (currentMode.contains("window")) {
            if (preMode.contains("window")) {
                return true;
            }
        } else if (currentMode.contains("rndialog")) {
            if (preMode.contains("rndialog") && !preMode.contains("window")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the entry only when it was created for this same activity instance; mode is not
     * consulted.
     */
    public BRNPreloadView getPreloadView(String mode, String module, Activity activity) {
        BRNPreloadView currentPreloadView = null;
        if (preloadViews.containsKey(module)) {
            BRNPreloadView temp = preloadViews.get(module);
            if (temp != null && judgeActivity(activity, temp.activityWeakReference)) {
                currentPreloadView = temp;
            }
        }
        return currentPreloadView;
    }

    public void removePreloadView(String module) {
        if (preloadViews.containsKey(module)) {
            preloadViews.remove(module);
        }
    }

    public BRNPreloadView getPreloadView(String module) {
        return preloadViews.get(module);
    }

    /**
     * One page's parsed URL data plus, once the window exists, its window id and owning activity.
     */
    public static class BRNPreloadView {
        public WeakReference<Activity> activityWeakReference;
        public String windowId;
        public String module;
        public String moduleName;
        public String url;
        public Bundle params;
        public boolean hadShow;

        /**
         * Copies URL data and windowId only; activityWeakReference and hadShow keep their defaults
         * of null and false.
         */
        public BRNPreloadView(BRNPreloadView v) {
            this.params = v.params;
            this.url = v.url;
            this.windowId = v.windowId;
            this.module = v.module;
            this.moduleName = v.moduleName;
        }

        public BRNPreloadView() {

        }
    }

    public static boolean isPreloadViewMode(Bundle bundle) {
        boolean isPreloadViewMode = false;
        // A null bundle or a missing key both give false.
        if (bundle != null && bundle.containsKey("rn_preload_view")) {
            isPreloadViewMode = bundle.getBoolean("rn_preload_view", false);
        }
        return isPreloadViewMode;
    }

    public static boolean isPreloadViewMode(Map<String, ? extends Object> param) {
        boolean isPreloadViewMode = false;
        // A value that is not a Boolean is treated as false.
        if (param != null && param.containsKey("rn_preload_view")
                && param.get("rn_preload_view") instanceof Boolean) {
            isPreloadViewMode = (boolean) param.get("rn_preload_view");
        }
        return isPreloadViewMode;
    }


}
