/*
 * Schedules bundle package downloads and turns an open URL into a React Native window, all through
 * static entry points. checkupdate and getBundlePackage both feed package names into
 * downloadPackage, which posts its work on the shared MyHandler. getBundlePackage batches names in
 * mCacheBundle so that one LOADING_BUNDLE message drains them a second later. startRNPage parses
 * the URL query into a params Bundle, checks the module, the version range and where the bundle
 * comes from, and rewrites the page path for API level and orientation. It then shows a preloaded
 * window or calls openRNWindow on the UI thread, and most failures go to the callback,
 * BRNManager.handleError and the monitor utilities before it returns false.
 */
package com.bytedance.react.framework.core;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.acitive.ResultCallback;
import com.bytedance.react.framework.monitor.RNMonitorUtils;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;
import com.bytedance.react.framework.utils.BundleFileCopy;
import com.bytedance.react.framework.utils.VersionCompareUtils;
import com.bytedance.react.framework.utils.notchutil.utils.ScreenUtil;
import com.bytedance.react.framework.web.BundleVersionManager;
import com.bytedance.react.framework.web.GeckoClientManager;
import com.bytedance.react.framework.window.BRNMessageHandle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* 负责 bundle 的更新与 RN 页面的打开
*/

public class BRNBundleManager {
    private static final String TAG = "BRNBundleManager";
    /**
     * URI host that sends startRNPage to openWebView instead of building RN params; openWebView
     * also passes it to the callback as the success id.
     */
    private static final String WEB_HOST = "rnweb";
    /**
     * Wall-clock millis of the last successful bundle list fetch, shared by all callers. Zero
     * means never fetched, which disables the 5-second throttle. It is set only inside success
     * callbacks, so a failed fetch does not start the throttle.
     */
    private static long lastchecked = 0;
    /**
     * Holds the result of GeckoClientManager.init. Once it is true, later fallback batches use
     * addPackagesAndUpdate instead of init.
     */
    private static boolean sGeckoInit = false;


    /**
     * 更新 bundle
     */

    public static void checkupdate(final String inGameid, boolean useV2, boolean hostChange) {
        // Returns before the throttle check, so an unsupported device never touches lastchecked.
        if (!RNUtil.isSupportRN())
            return;
        long now = System.currentTimeMillis();
        Log.e("kris", "get bundle" + lastchecked + " " + now);
        // Throttle example: lastchecked=10000 and now=13000 give a gap of 3000, which is under
        // 5000, so the call returns. A negative gap from a clock set backwards fails the >= 0 test
        // and is not throttled. A first call (lastchecked 0) and any call with hostChange always
        // go through.
        if (!hostChange && lastchecked != 0 && now - lastchecked >= 0 && now - lastchecked < 5 * 1000)//5秒内只更新一次
        {
            if (hostChange) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BundleVersionManager.getBVManager().getAllBundleVersion(null);
                    }
                }, 2000);
            }
            return;
        }
        //一次更新多个bundle，主要用到gecko里面去。
        final Handler handler = new Handler(Looper.getMainLooper());
        if (!useV2) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Modes 1 and 2 use only the activity bundle list.
                    if (RNConfig.BUNDLE_MODE == 1 || RNConfig.BUNDLE_MODE == 2) {
                        BRNManager.newInstance().getActivityBundle(inGameid, new ResultCallback() {
                            @Override
                            public void onsucess(List<String> packagelists) {
                                // A null or empty list downloads nothing, but lastchecked is still
                                // updated because the fetch itself succeeded.
                                if (packagelists != null && packagelists.size() > 0) {
                                    downloadPackage(packagelists);
                                }
                                lastchecked = System.currentTimeMillis();
                            }

                            @Override
                            public void onfail(String errorString) {
                                Log.e("kris", "failed : " + errorString);
                            }
                        });
                    } else if (RNConfig.BUNDLE_MODE != -1) {
                        // The activity list request is nested inside the common list's success
                        // callback, so it starts only after the common fetch succeeds. Failure at
                        // either step leaves lastchecked unchanged.
                        BRNManager.newInstance().getCommonBundle(inGameid, new ResultCallback() {
                            @Override
                            public void onsucess(final List<String> commonlist) {
                                Log.e("kris", "suecces commonlist : " + commonlist.size());
                                BRNManager.newInstance().getActivityBundle(inGameid, new ResultCallback() {
                                    @Override
                                    public void onsucess(List<String> packagelists) {
                                        Log.e("kris", "suecces : " + packagelists.size());
                                        // Common names come before activity names, with no
                                        // de-duplication. For example, common [a] and activity [b,
                                        // c] give [a, b, c].
                                        List<String> urlList = Collections.synchronizedList(new ArrayList<>());
                                        urlList.addAll(commonlist);
                                        urlList.addAll(packagelists);
                                        if (urlList != null && urlList.size() > 0) {
                                            downloadPackage(urlList);
                                        }
                                        lastchecked = System.currentTimeMillis();
                                    }

                                    @Override
                                    public void onfail(String errorString) {
                                        Log.e("kris", "failed111 : " + errorString);
                                    }
                                });
                            }

                            @Override
                            public void onfail(String errorString) {
                                Log.e("kris", "failed : " + errorString);
                            }
                        });
                    }
                }
            }, 2000);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // In the V2 path, hostChange also refreshes all bundle versions, with a null
                    // callback, before the list is requested.
                    if (hostChange) {
                        BundleVersionManager.getBVManager().getAllBundleVersion(null);
                    }
                    BRNManager.newInstance().getActivityBundleV2(inGameid, new ResultCallback() {
                        @Override
                        public void onsucess(List<String> packagelists) {
                            if (packagelists != null && packagelists.size() > 0) {
                                downloadPackage(packagelists);
                            }
                            lastchecked = System.currentTimeMillis();
                        }

                        // A failure is dropped without a log, and lastchecked keeps its old value,
                        // so the next call is not throttled.
                        @Override
                        public void onfail(String errorString) {
                        }
                    });
                }
            }, 2000);
        }
    }

    /**
     * Page names queued by getBundlePackage and waiting for the next batched download. MyHandler
     * copies and clears the list, and after that a drained name can be queued again.
     */
    private static final List<String> mCacheBundle = Collections.synchronizedList(new ArrayList<>());
    /**
     * Built with the no-argument Handler constructor during class initialisation, so it binds to
     * the looper of the thread that first loads this class.
     */
    private static final MyHandler mHandle = new MyHandler();

    /**
     * Posts the download 100 ms later on mHandle and first hands the list to
     * BRNManager.downloadPackage. Only when that returns false does it call BRNManager again and
     * then go to GeckoClientManager: init on the first batch and addPackagesAndUpdate after init
     * has succeeded.
     */
    private static final void downloadPackage(final List<String> sAllPackageNameList) {
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Null-safe text of the list, used only by the fallback log.
                String packageStr = sAllPackageNameList != null? sAllPackageNameList.toString() : "list is null";
                if (!BRNManager.newInstance().downloadPackage(sAllPackageNameList)) {

                    BRNManager.newInstance().downloadPackage(sAllPackageNameList);
                    if (sGeckoInit) {
                        GeckoClientManager.getInstance().addPackagesAndUpdate(sAllPackageNameList);
                    } else {
                        // sGeckoInit takes init's own result, so a failed init is tried again with
                        // the next fallback batch.
                        sGeckoInit = GeckoClientManager.getInstance().init(sAllPackageNameList);
                    }
                    RNLogUtil.reportLog("rn_gecko_request", "end", packageStr);
                }
            }
        }, 100);
    }

    /**
     * Convenience overload with no callback, an empty in-game id, an empty monitor map and no
     * arguments. Through the chain of overloads, shouldAlreadyDownloadBundle ends up true.
     */
    public static boolean startRNPage(Activity activity, String url) {
        return startRNPage(activity, url, null, "", new HashMap(), null);
    }

    /**
     * Takes a query string without the leading '?' and keeps the first two '='-separated parts of
     * each '&' entry. Values are not URL-decoded here, and a repeated key keeps its last value.
     * For example, "rctModule=g&rctModuleName=m&x" gives rctModule→g and rctModuleName→m, and x is
     * dropped.
     */
    public static Bundle parseParams(String url) {
        Bundle params = new Bundle();

        if (!TextUtils.isEmpty(url)) {
            String[] queryTemp = url.split("&");
            for (String param : queryTemp) {
                String[] tempArray = param.split("=");
                // An entry such as "a=b=c" stores a→b and loses the rest. "k=" splits to just
                // ["k"] because String.split drops trailing empty strings, so the key is skipped.
                if (tempArray.length >= 2) {
                    params.putString(tempArray[0], tempArray[1]);
                }
            }
        }

        return params;
    }

    /**
     * Handles rnweb URLs. It requires a url query parameter and a non-null activity, and it passes
     * screenOrientation on to showWebView. Each failure reports handleError with only inGameID and
     * calls onFailed("-1"). Success calls onSuccess with WEB_HOST, and the return value matches
     * showWebView's result.
     */
    private static boolean openWebView(Activity activity, Uri uri, String currenInGameId, final BRNWindowCallback callback) {
        // Uri.getQueryParameter returns the decoded value, or null when the parameter is absent;
        // both null and empty fail the check below.
        String openURI = uri.getQueryParameter("url");
        if (TextUtils.isEmpty(openURI)) {
            Bundle msgData = new Bundle();
            msgData.putString("inGameID", currenInGameId);
            BRNManager.newInstance().handleError(new ParamsException("url is empty"), msgData);
            if (callback != null) {
                callback.onFailed("-1");
            }
            return false;
        }

        if (activity == null) {
            Bundle msgData = new Bundle();
            msgData.putString("inGameID", currenInGameId);
            BRNManager.newInstance().handleError(new ParamsException("activity is null") , msgData);
            if (callback != null) {
                callback.onFailed("-1");
            }
            return false;
        }
        String screenOrientation = uri.getQueryParameter("screenOrientation");

        boolean success = BRNManager.newInstance().showWebView(activity, openURI, currenInGameId, screenOrientation, true);

        if (!success) {
            Bundle msgData = new Bundle();
            msgData.putString("inGameID", currenInGameId);
            BRNManager.newInstance().handleError(new ParamsException("open failed"),msgData);
            if (callback != null) {
                callback.onFailed("-1");
            }
        } else {
            if (callback != null) {
                callback.onSuccess(WEB_HOST);
            }
        }
        return success;
    }


    /**
     * Queues a page name for a batched download and ignores empty names and names already queued.
     * Only the first name after a drain schedules LOADING_BUNDLE, so later names join that batch.
     * For example, "a" at t=0 and "b" at t=0.5 s give one download of [a, b] near t=1.1 s: the 1 s
     * delay here plus the 100 ms post in downloadPackage.
     */
    public static void getBundlePackage(String pageName) {
        //exist
        if (TextUtils.isEmpty(pageName) || mCacheBundle.contains(pageName)) return;
        mCacheBundle.add(pageName);
        // The hasMessages check keeps at most one pending drain message, so each extra name does
        // not restart the 1 s delay.
        if (!mHandle.hasMessages(MyHandler.LOADING_BUNDLE)) {
            mHandle.sendEmptyMessageDelayed(MyHandler.LOADING_BUNDLE, 1000);
        }

    }

    /**
     * Handler that drains mCacheBundle into downloadPackage when it receives LOADING_BUNDLE.
     */
    private static class MyHandler extends Handler {
        private static final int LOADING_BUNDLE = 10009;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == LOADING_BUNDLE) {
                // Copies before clearing because downloadPackage reads the list 100 ms later.
                // Names added after the clear start a new batch instead of being lost from this
                // one.
                List<String> copyList = new ArrayList<>();
                copyList.addAll(mCacheBundle);
                mCacheBundle.clear();
                downloadPackage(copyList);
            }
        }
    }

    /**
     * Overload that sets shouldAlreadyDownloadBundle to true, so failures caused by a missing or
     * out-of-range bundle queue that bundle for download.
     */
    public static boolean startRNPage(final Activity activity, String url, final BRNWindowCallback callback, String currenInGameId, Map<String, Object> monitorInfo, final Map<String, ? extends Object> argumentMap) {
        return startRNPage(activity, url, callback, currenInGameId, monitorInfo, argumentMap, true);
    }


    /**
     * Opens url as an RN page and returns true once a window has been shown or scheduled. Checks
     * run in this order: empty URL, parse, rnweb routing, query parsing, params assembly, activity
     * and module names, bundle info and version range, RN support, bundle source. After them come
     * the page-path rewrite and the preload-or-open step. shouldAlreadyDownloadBundle controls
     * whether version or missing-bundle failures call getBundlePackage.
     */
    public static boolean startRNPage(final Activity activity, String url, final BRNWindowCallback callback,
                                      String currenInGameId, Map<String, Object> monitorInfo,
                                      final Map<String, ? extends Object> argumentMap, boolean shouldAlreadyDownloadBundle) {
        RNLogUtil.reportLog("rn_open_url", "begin",  "url:" + url + "&ingameid:" + currenInGameId);
        // When the isDynamic key is present, its value must be a Boolean. It only affects the
        // monitor flag and which end log is written.
        boolean isDynamic = (argumentMap != null && argumentMap.containsKey("isDynamic")) ? (boolean) argumentMap.get("isDynamic") : false;
        // An empty URL fails before the open monitor event and reports empty URL and module
        // fields.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailed("2000");
            }

            Bundle msgData = new Bundle();
            msgData.putString("inGameID", currenInGameId);
            BRNManager.newInstance().handleError(new ParamsException("url is empty"), msgData);
            RNPerformanceMonitorUtils.reportOpenUrlError("", "", "0.0", "0", 0, 1004, "url is empty", isDynamic);
            return false;
        }
        RNMonitorUtils.rnOpenedlMonitor(url, isDynamic);

        long rnOpenUrlStartTime = System.currentTimeMillis();
        // Uses the caller's startTime only when it is a Long, so an Integer value falls back to
        // now. The result becomes rnPageStartTime in params.
        long rnPageStartTime = (monitorInfo != null && monitorInfo.containsKey("startTime") && monitorInfo.get("startTime") instanceof Long)
                ? (long) monitorInfo.get("startTime") : rnOpenUrlStartTime;
        Uri uri = Uri.parse(url);
        if (uri == null) {
            if (callback != null) {
                callback.onFailed("2000");
            }
            Bundle msgData = new Bundle();
            msgData.putString("inGameID", currenInGameId);
            BRNManager.newInstance().handleError(new ParamsException("url cannot parse"), msgData);
            RNPerformanceMonitorUtils.reportOpenUrlError(url, "", "0.0", "0", 0, 1004, "url cannot parse", isDynamic);

            return false;
        }
        // An rnweb host goes straight to openWebView, and none of the RN params below are built.
        if (uri.getHost() != null && uri.getHost().equals(WEB_HOST)) {
            return openWebView(activity, uri, currenInGameId, callback);
        }
        Bundle params = null;
        String reactModuleName = null;
        String moduleBundleName = null;
        String url2 = url;
        String[] paramTemp = url.split("\\?");
        if (paramTemp.length >= 2) {
            Bundle query = parseParams(paramTemp[1]);
            // rctModule gives reactModuleName, which is used to look up the bundle info.
            // rctModuleName gives moduleBundleName, the key inside that bundle's modules map.
            reactModuleName = query.getString("rctModule");
            moduleBundleName = query.getString("rctModuleName");
            try {
                // A missing rctModuleParams decodes from "". A malformed escape such as "%zz"
                // makes URLDecoder throw IllegalArgumentException, which leads to the failure
                // branch below. A null JSON conversion falls back to an empty Bundle.
                String paramString = URLDecoder.decode(query.getString("rctModuleParams", ""), "UTF-8");
                if (paramString != null)
                    params = RNUtil.convertJsonToBundle(paramString);
                if (params == null)
                    params = new Bundle();
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset the Java platform must support, so this branch only prints
                // the trace and carries on.
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                if (callback != null) {
                    callback.onFailed("2000");
                }
                Bundle msgData = new Bundle();
                msgData.putString("inGameID", currenInGameId);
                BRNManager.newInstance().handleError(new ParamsException("url cannot parse"), msgData);
                RNPerformanceMonitorUtils.reportOpenUrlError(url, "", "0.0", "0", 0, 1004, "url cannot parse", isDynamic);
                return false;
            }
        }

        // From here on, params is never null.
        if (params == null)
            params = new Bundle();

        if (params != null) {
            // Defaults are written first. Bundle.putAll then replaces matching keys with device
            // info, and argumentMap is merged last.
            params.putString("inGameID", currenInGameId);
            params.putLong("rnPageStartTime", rnPageStartTime);
            params.putString("rnSceneType", "0");
            // Placeholder version that is overwritten once the bundle info has been read.
            params.putString("moduleVersion", "0.0");
            Bundle commonDeviceInfo = BRNManager.newInstance().getCommonDeviceInfo();
            if (commonDeviceInfo != null)
                params.putAll(commonDeviceInfo);
            String devicelevel = BRNManager.newInstance().getDeviceLevel();
            // An empty device level is stored as "default".
            params.putString("gumiho_conf_level", TextUtils.isEmpty(devicelevel) ? "default" : devicelevel);
            RNUtil.convertBundleValueToBool(params, "rn_preload_view");
            if (params != null && argumentMap != null) {
                RNUtil.putParamsToBundle(params, argumentMap);
            }

            // Width and height are stored only when at least two sizes come back, each converted
            // with ScreenUtil.px2dip.
            int[] screensize = ScreenUtil.getScreenSize(activity);
            if (screensize.length >= 2) {
                params.putInt("width", ScreenUtil.px2dip(activity, screensize[0]));
                params.putInt("height", ScreenUtil.px2dip(activity, screensize[1]));
            }
        }

        final String openUrl = url2;
        // The type value, "0" when absent, is used only as the scene field of monitor reports.
        String scene = params.getString("type", "0");
        // From here, failures pass the full params to handleError rather than a Bundle holding
        // only inGameID.
        if (activity == null) {

            RNLogUtil.reportLog("rn_open_url", "error",  "url:" + openUrl + "&ingameid:" + currenInGameId + "&error:" + "activity is null");
            if (callback != null) {
                callback.onFailed("2004");
            }
            BRNManager.newInstance().handleError(new ParamsException("activity is null"), params);
            RNPerformanceMonitorUtils.reportOpenUrlError(openUrl, moduleBundleName, "0.0", scene, 0, 1004, "activity is null", isDynamic);
            return false;
        }
        // Both rctModule and rctModuleName are required, and each one missing has its own callback
        // code.
        if (TextUtils.isEmpty(reactModuleName)) {
            BRNLogger.d("BRNWindowManager", "open window module null");
            if (callback != null) {
                callback.onFailed("2002");
            }
            BRNManager.newInstance().handleError(new ParamsException("module is empty"), params);
            RNPerformanceMonitorUtils.reportOpenUrlError(openUrl, moduleBundleName, "0.0", scene, 0, 1004, "module is empty", isDynamic);
            return false;
        }
        if (TextUtils.isEmpty(moduleBundleName)) {
            BRNLogger.d("BRNWindowManager", "open window moduleName null");
            if (callback != null) {
                callback.onFailed("2006");
            }
            BRNManager.newInstance().handleError(new ParamsException("moduleName is empty"), params);
            RNPerformanceMonitorUtils.reportOpenUrlError(openUrl, moduleBundleName, "0.0", scene, 0, 1004, "moduleName is empty", isDynamic);
            return false;
        }

        // A null bundleInfo is accepted only when RNConfig.USE_RELEASE_BUNDLE is false. In that
        // case version stays "0.0" and module stays null.
        HashMap<String, Object> bundleInfo = RNUtil.getBundleInfo(activity, reactModuleName);
        if (bundleInfo == null && RNConfig.USE_RELEASE_BUNDLE) {
            if (callback != null) {
                callback.onFailed("2001");
            }
            BRNManager.newInstance().handleError(new ParamsException("bundle is null"), params);
            RNPerformanceMonitorUtils.reportOpenUrlError(openUrl, moduleBundleName, "0.0", scene, 0, 1004, "bundle is null", isDynamic);
            return false;
        }
        String version = "0.0";
        HashMap<String, Object> module = null;
        HashMap<String, ? extends Object> moduleMap = null;
        // Expected shape: "version" is a String and "modules" is a map keyed by module name,
        // including "common". Each entry is a map that may hold fileName, dependence and version.
        // The casts are unchecked, so other types throw ClassCastException.
        if (bundleInfo != null && bundleInfo.containsKey("modules")) {
            version = (String) bundleInfo.get("version");
            moduleMap = (HashMap<String, ? extends Object>) bundleInfo.get("modules");
            if (moduleMap != null) {
                module = (HashMap<String, Object>) moduleMap.get(moduleBundleName);
            }
        }
        // A null or empty version becomes "0.0", which also skips the range check below.
        if (TextUtils.isEmpty(version))
            version = "0.0";
        params.putString("moduleVersion", version);
        // getVersionCode gives [min, max], and a negative compareVersion result is taken to mean
        // lower. With range ["1.2", "1.5"], version "1.1" is below min and "1.6" is above max, so
        // both fail. "1.5" passes because the bounds are inclusive. The check applies only when
        // both bounds are non-empty.
        String[] versionCode = BRNManager.newInstance().getVersionCode(currenInGameId, url);
        if (!TextUtils.isEmpty(version) && !"0.0".equals(version) && versionCode != null && versionCode.length == 2
                && !TextUtils.isEmpty(versionCode[0]) && !TextUtils.isEmpty(versionCode[1])
                && (VersionCompareUtils.compareVersion(version, versionCode[0]) < 0
                || VersionCompareUtils.compareVersion(version, versionCode[1]) > 0)) {
            // Queues the module so that a later open can find a downloaded bundle.
            if (shouldAlreadyDownloadBundle) {
                getBundlePackage(moduleBundleName);
            }
            BRNManager.newInstance().handleError(new BundleNotExistException(), params);
            if (callback != null) {
                callback.onFailed("2001");
            }
            RNPerformanceMonitorUtils.reportOpenUrlError(openUrl, moduleBundleName, version, scene, 0, 1001, "version not match", isDynamic);
            return false;
        }
        Log.e("kris test version", "page started");
        // A device without RN support goes to the final else branch.
        if (RNUtil.isSupportRN()) {
            // Falls back to moduleBundleName when the module entry has no fileName.
            String packageFileName = (module != null && module.containsKey("fileName")) ? (String) module.get("fileName") : null;
            if (TextUtils.isEmpty(packageFileName))
                packageFileName = moduleBundleName;

            // Stays ["0.0", "0.0"] unless dependence holds both minVersion and maxVersion. The
            // pair is copied into gameProperty.
            String[] depVersions = new String[]{"0.0", "0.0"};
            if (module != null && module.containsKey("dependence")) {
                HashMap<String, String> dependence = (HashMap<String, String>) module.get("dependence");
                if (dependence != null && dependence.size() > 1 && dependence.containsKey("minVersion") && dependence.containsKey("maxVersion")) {
                    String maxversion = dependence.get("maxVersion");
                    depVersions = new String[]{dependence.get("minVersion"), maxversion};
                }
            }
            String bundleVer = (module != null && module.containsKey("version")) ? (String) module.get("version") : null;
            if (TextUtils.isEmpty(bundleVer))
                bundleVer = "0.0";
            // The "common" entry of the modules map supplies the commonBundle file name and
            // commonVersion. Missing values become "" and "0.0".
            HashMap<String, Object> common = (moduleMap != null) ? (HashMap<String, Object>) moduleMap.get("common") : null;
            final String commonBundle;
            String commonVersion = "0.0";
            if (common != null) {
                if (common.containsKey("fileName")) {
                    String s = (String) common.get("fileName");
                    commonBundle = TextUtils.isEmpty(s) ? "" : s;
                    // RN_FILE_COMMON_MODULE is set only while it is empty, so the first
                    // reactModuleName with a common fileName keeps it.
                    if (!TextUtils.isEmpty(s) && TextUtils.isEmpty(RNConfig.RN_FILE_COMMON_MODULE)) {
                        RNConfig.RN_FILE_COMMON_MODULE = reactModuleName;
                    }
                } else {
                    commonBundle = "";
                }
                if (common.containsKey("version")) {
                    String p = (String) common.get("version");
                    commonVersion = TextUtils.isEmpty(p) ? "0.0" : p;
                }

            } else {
                // With no common entry, BUNDLE_MODE 3 fails outside debug. In debug it carries on
                // with an empty commonBundle.
                if (RNConfig.BUNDLE_MODE == 3) {
                    RNLogUtil.reportLog("rn_open_url", "error",  "url:" + openUrl + "&ingameid:" + currenInGameId + "&error:" + "mode error");
                    if (callback != null) {
                        callback.onFailed("2005");
                    }
                    BRNManager.newInstance().handleError(new RNNotSupportException(), params);
                    RNPerformanceMonitorUtils.reportOpenUrlError(openUrl, moduleBundleName, version, scene, 0, 1003, "mode error", isDynamic);

                    if (!BRNManager.newInstance().isDebug()) {
                        return false;
                    }
                }
                commonBundle = "";
            }
            //按 bundle 来源检查 bundle 是否存在
            int packageType = 0;
            // fromWhere is read only outside debug, and its value must be an Integer. 0 fails at
            // once, 1 and 2 check that the bundle exists, and any other value returns false
            // without a callback or error report.
            if (bundleInfo != null && bundleInfo.containsKey("fromWhere") && !BRNManager.newInstance().isDebug()) {
                packageType = ((int) bundleInfo.get("fromWhere"));
                if (packageType == 0) {
                    /** 默认值未定义**/
                    if (callback != null) {
                        callback.onFailed("2001");
                    }
                    BRNManager.newInstance().handleError(new ParamsException("module is empty"), params);
                    RNPerformanceMonitorUtils.reportOpenUrlError(openUrl, moduleBundleName, version, scene, 0, 1004, "mode is empty", isDynamic);
                    return false;

                } else if (packageType == 2) {
                    //assets
                    if (!BRNLoaderManager.checkAssetBundleExist(activity, reactModuleName, moduleBundleName, packageFileName)) {

                        // A missing asset bundle is reported to monitoring and logs, sent to the
                        // callback, optionally queued for download, passed to handleError, and the
                        // method returns false.
                        RNPerformanceMonitorUtils.reportOpenUrlError(openUrl, moduleBundleName, version, scene, 0, 1001, "bundle is not exist", isDynamic);
                        RNPerformanceMonitorUtils.reportBundleExist(scene, version, moduleBundleName, openUrl, 0);
                        RNLogUtil.reportLog("rn_open_url", "error",  "url:" + openUrl + "&ingameid:" + currenInGameId + "&error:" + "bundle is not exist");
                        BRNLogger.d("BRNWindowManager", "open window bundle  not found");
                        if (callback != null) {
                            callback.onFailed("2002");
                        }
                        if (shouldAlreadyDownloadBundle) {
                            getBundlePackage(moduleBundleName);
                        }
                        BRNManager.newInstance().handleError(new BundleNotExistException(), params);
                        if (!BRNManager.newInstance().isDebug()) {
                            return false;
                        }
                    }
                } else if (packageType == 1) {
                    //native
                    if (!BRNLoaderManager.checkNativeBundleExist(reactModuleName, moduleBundleName, packageFileName)) {
                        // Same handling as the asset case, except that the callback gets "2001"
                        // instead of "2002".
                        RNPerformanceMonitorUtils.reportOpenUrlError(openUrl, moduleBundleName, version, scene, 0, 1001, "bundle is not exist", isDynamic);
                        RNPerformanceMonitorUtils.reportBundleExist(scene, version, moduleBundleName, openUrl, 0);
                        RNLogUtil.reportLog("rn_open_url", "error",  "url:" + openUrl + "&ingameid:" + currenInGameId + "&error:" + "bundle is not exist");
                        BRNLogger.d("BRNWindowManager", "open window bundle  not found");
                        if (callback != null) {
                            callback.onFailed("2001");
                        }
                        if (shouldAlreadyDownloadBundle) {
                            getBundlePackage(moduleBundleName);
                        }
                        BRNManager.newInstance().handleError(new BundleNotExistException(), params);
                        if (!BRNManager.newInstance().isDebug()) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
            // packageType is still 0 when bundleInfo is null or has no fromWhere. Outside debug
            // that fails here, so in debug any source is accepted.
            if (packageType == 0 && !BRNManager.newInstance().isDebug()) {
                if (callback != null) {
                    callback.onFailed("2002");
                }
                BRNManager.newInstance().handleError(new ParamsException("bundle not found"), params);
                RNPerformanceMonitorUtils.reportOpenUrlError(openUrl, moduleBundleName, version, scene, 0, 1004, "bundle not found", isDynamic);
                return false;
            }
            // Reaching this point records the bundle as present (flag 1).
            RNPerformanceMonitorUtils.reportBundleExist(scene, version, moduleBundleName, openUrl, 1);
            // Android 8.0 (API 26) 上统一改用 _u 页面
            boolean bottom = Build.VERSION.SDK_INT == Build.VERSION_CODES.O;
            // On API 26, all three page paths go to their _u variants. rnpage is replaced first,
            // so a plain rnpage ends at rnpage_u and never matches the rnpage_p check.
            if (bottom) {
                if (url2.contains("://rnpage?")) {
                    url2 = url2.replace("://rnpage?", "://rnpage_u?");
                }
                if (url2.contains("://rnpage_p?")) {
                    url2 = url2.replace("://rnpage_p?", "://rnpage_u?");
                }
                if (url2.contains("://gmrn?")) {
                    url2 = url2.replace("://gmrn?", "://gmrn_u?");
                }
            } else {
                // 竖屏时改用 rnpage_p 页面
                if (url2.contains("://rnpage?")) {
                    // A screenOrientation in params, from rctModuleParams or argumentMap,
                    // overrides the URL's. Only "sensorPortrait" switches rnpage to rnpage_p. For
                    // example, a URL saying sensorPortrait with params saying landscape stays
                    // rnpage.
                    String orientation = uri.getQueryParameter("screenOrientation");
                    String bundleOrientation = params.getString("screenOrientation");
                    if (TextUtils.isEmpty(bundleOrientation)) {
                        if (SCREEN_ORIENTATION_PORTRAIT.equals(orientation)) {
                            url2 = url2.replace("://rnpage?", "://rnpage_p?");
                        }
                    } else {
                        if (SCREEN_ORIENTATION_PORTRAIT.equals(bundleOrientation)) {
                            url2 = url2.replace("://rnpage?", "://rnpage_p?");
                        }
                    }
                }
            }

            // The rewritten URL is used by all later reports and by the window-open step.
            final String openUrlWithDialog = url2;


            Bundle gameProperty = new Bundle();//游戏特有属性
            gameProperty.putString("commonVersion", commonVersion);

            if (depVersions.length >= 2) {
                gameProperty.putString("maxVersion", depVersions[1]);
                gameProperty.putString("minVersion", depVersions[0]);
                gameProperty.putString("moduleName", moduleBundleName);
                gameProperty.putString("bundleVerion", bundleVer);
                gameProperty.putString("module", reactModuleName);
            }
            // Success reports use the rewritten URL and flag 1.
            RNPerformanceMonitorUtils.reportOpenUrl(openUrlWithDialog, moduleBundleName, version, scene, 1, isDynamic);
            RNMonitorUtils.reportOpenUrlToServer(openUrlWithDialog, moduleBundleName, version, scene);


            // A preloaded view is reused only if it exists, has not been shown yet, and its window
            // still exists. Otherwise the preload view for reactModuleName is removed and a fresh
            // window is opened.
            if (BRNPreloadViewManager.getInstance().needPreload()) {
                BRNPreloadViewManager.BRNPreloadView view = BRNPreloadViewManager.getInstance().getPreloadView(openUrlWithDialog, reactModuleName, activity);
                if (view != null && !view.hadShow) {
                    if (BRNWindowManager.getWindow(view.windowId) != null) {
                        // Marked as shown so that one preloaded view serves only one open.
                        view.hadShow = true;
                        // A preloaded URL containing "rndialog" adds window=1 to params.
                        if (view.url.contains("rndialog")) {
                            params.putString("window", "1");
                        }
                        params.putString("windowId", view.windowId);
                        params.putString("moduleName", moduleBundleName);
                        //bundle 里面增加模拟器信息
                        params.putString("isRnModel", "" + BRNManager.newInstance().isEmulator());
                        params.putString("gumiho_version", "" + BRNManager.newInstance().getGumihoVersion());
                        // Params go to the existing window as a JSON show_page event before it is
                        // shown.
                        BRNWindowManager.sendEventToRN("show_page", RNUtil.convertBundleToJson(params), view.windowId);

                        // The show listener ignores its result, and the callback reports success
                        // right after this call.
                        BRNWindowManager.show(activity, view.windowId, new BRNWindowManager.IOperationWindowListener() {
                            @Override
                            public void onOperationResult(boolean success) {

                            }
                        });
                        if (callback != null) {
                            callback.onSuccess(view.windowId);
                        }
                        // Both the preload path and openRNWindow set the running flag after a
                        // window opens.
                        BundleFileCopy.setBundleRunning(true);
                    } else {
                        BRNPreloadViewManager.getInstance().removePreloadView(reactModuleName);
                        openRNWindow(activity, openUrlWithDialog, params, reactModuleName, moduleBundleName, packageFileName, commonBundle, gameProperty, packageType, callback);
                    }
                } else {

                    BRNPreloadViewManager.getInstance().removePreloadView(reactModuleName);
                    openRNWindow(activity, openUrlWithDialog, params, reactModuleName, moduleBundleName, packageFileName, commonBundle, gameProperty, packageType, callback);
                }
            } else {
                openRNWindow(activity, openUrlWithDialog, params, reactModuleName, moduleBundleName, packageFileName, commonBundle, gameProperty, packageType, callback);
            }

            // isDynamic chooses the name of the end log.
            if (isDynamic) {
                RNLogUtil.reportLog("gmd_openUrl", "end", "url:" + openUrlWithDialog + "&ingameid:" + currenInGameId);
            } else {
                RNLogUtil.reportLog("rn_open_url", "end",  "url:" + openUrlWithDialog + "&ingameid:" + currenInGameId);
            }
            // true means the window was dispatched, because openRNWindow finishes later on the UI
            // thread.
            return true;
        } else {
            // The RN-unsupported branch fails with "2003" and reports the version found earlier.
            RNLogUtil.reportLog("rn_open_url", "error",  "url:" + openUrl + "&ingameid:" + currenInGameId + "&error:" + "not support RN");
            if (callback != null) {
                callback.onFailed("2003");
            }
            BRNManager.newInstance().handleError(new RNNotSupportException(), params);
            RNPerformanceMonitorUtils.reportOpenUrlError(openUrl, moduleBundleName, version, scene, 0, 1003, "not support RN", isDynamic);
            return false;
        }
    }

    /**
     * The only orientation value that switches rnpage to rnpage_p.
     */
    private static final String SCREEN_ORIENTATION_PORTRAIT = "sensorPortrait";

    /**
     * Runs showWindow on the activity's UI thread, which returns the window id. A null activity
     * fails at once with "2004" and handleError, and no window is opened.
     */
    public static void openRNWindow(final Activity activity, final String url, final Bundle params, final String module, final String moduleBundleName, final String packageName, final String commonBundle, final Bundle gameProperty, final int packageType, final BRNWindowCallback callback) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BRNLogger.d(TAG, "open window:" + url);
                    String windowsId = BRNWindowManager.showWindow(activity, url, params, module, moduleBundleName, packageName, commonBundle, gameProperty, packageType);
                    if (callback != null) {
                        // The callback is registered for the window id before onSuccess, so that
                        // window's events reach it.
                        BRNMessageHandle.newInstance().registEventById(windowsId, callback);
                        callback.onSuccess(windowsId);
                    }
                    BundleFileCopy.setBundleRunning(true);
                }
            });
        } else {
            if (callback != null) {
                callback.onFailed("2004");
            }
            BRNManager.newInstance().handleError(new ParamsException("activity is null"),params);
        }
    }
}
