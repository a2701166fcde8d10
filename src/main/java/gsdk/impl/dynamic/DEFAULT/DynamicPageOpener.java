/*
 * Checks a dynamic-page URL and opens it as a React Native window. Failures are reported through
 * the listener's onDegrade or onFailed callbacks and through EventReporter. openPage checks RN
 * support and a non-empty URL, then calls openPageWithReset, which calls openPageInternal with
 * checkUpdate set to true. openPageInternal reads the query string with parseQueryParams and
 * builds a launch Bundle from rctModuleParams, the start time, the version, the caller's
 * parameters and the screen size. It then looks up bundle info for the module and checks the load
 * source before calling openDynamicWindow. That method posts to the UI thread, where the window is
 * pushed onto DynamicWindowStack and the listener is registered under the returned window id.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.module.dynamic.api.IDynamicListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class DynamicPageOpener {
    /**
     * Shared by every static method in this class. Each method passes it to PatchProxy.proxy
     * first, and when that call yields a non-null result, the method returns it and skips its own
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Returns false without opening anything when RN is unsupported (error_code 2007) or the URL
     * is empty (2000). The caller's backparams map is mutated and passed to onDegrade when given;
     * otherwise a new map is sent. A null listener only skips the callback.
     */
    public static boolean openPage(Activity activity, String url, HashMap<String, Object> backparams, Map<String, ?> startParams, IDynamicListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, url, backparams, startParams, listener}, null, patchRedirect, true, "352a0c05aa0819fe991f62680f2a5cb4");
        if (result != null) {
            return (Boolean) result.result;
        }
        // This start time travels in startMap and takes precedence in openPageInternal, so the
        // timing includes these pre-checks.
        long startTime = System.currentTimeMillis();
        Map<String, Object> startMap = new HashMap<>();
        startMap.put("startTime", Long.valueOf(startTime));
        if (!RnDynamicManager.getInstance().isRNSupported()) {
            EventReporter.reportBridgeCallError("openDynamicPage", "url:" + url, "rn not support");
            if (listener != null) {
                HashMap<String, Object> back = backparams;
                if (back == null) {
                    back = new HashMap<>();
                }
                back.put("error_code", "2007");
                listener.onDegrade(back);
            }
            return false;
        } else if (TextUtils.isEmpty(url)) {
            EventReporter.reportBridgeCallError("openDynamicPage", "url:" + url, "url is empty");
            if (listener != null) {
                HashMap<String, Object> back2 = backparams;
                if (back2 == null) {
                    back2 = new HashMap<>();
                }
                back2.put("error_code", "2000");
                listener.onDegrade(back2);
            }
            return false;
        } else {
            // The arguments are reordered on the way down: startMap becomes startParams, which
            // holds only the timing key, and the caller's startParams become moduleParams, which
            // are merged into the launch Bundle.
            return openPageWithReset(activity, url, listener, backparams, startMap, startParams);
        }
    }

    /**
     * Forwards with checkUpdate true, so a bundle that is missing from its recorded source also
     * triggers RnDynamicManager's update check.
     */
    public static boolean openPageWithReset(Activity activity, String url, IDynamicListener listener, HashMap<String, Object> backparams, Map<String, Object> startParams, Map<String, ?> moduleParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, url, listener, backparams, startParams, moduleParams}, null, patchRedirect, true, "e286f21f09dedb8c36ad79ceafb38b92");
        if (result != null) {
            return (Boolean) result.result;
        }
        return openPageInternal(activity, url, listener, backparams, startParams, moduleParams, true);
    }

    /**
     * Returns true only after openDynamicWindow has been requested; every earlier return leaves
     * the window unopened. The degrade codes are 2000 for an unparsable URL, 2002 for a missing
     * rctModule, 2006 for a missing rctModuleName and 2001 for bundle-related failures. A null
     * activity instead calls onFailed with 2004.
     */
    public static boolean openPageInternal(Activity activity, String urlStr, IDynamicListener listener, HashMap<String, Object> backparams, Map<String, Object> startParams, Map<String, ?> moduleParams, boolean checkUpdate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, urlStr, listener, backparams, startParams, moduleParams, new Byte(checkUpdate ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "dc0074438303f94c41d853772f9d7b57");
        if (result != null) {
            return (Boolean) result.result;
        }
        EventReporter.reportOpenUrlBeginWithUrl(0, urlStr);
        long startTime = System.currentTimeMillis();
        String version = "0.0";
        // A startTime from openPage replaces the local clock reading. A missing key or a non-Long
        // value keeps the current time.
        if (startParams != null && startParams.containsKey("startTime") && startParams.get("startTime") instanceof Long) {
            startTime = (Long) startParams.get("startTime");
        }
        String pageName = "";
        if (Uri.parse(urlStr) == null) {
            if (listener != null) {
                HashMap<String, Object> back;
                if (backparams == null) {
                    back = new HashMap<>();
                } else {
                    back = backparams;
                }
                back.put("error_code", "2000");
                listener.onDegrade(back);
            }
            EventReporter.reportOpenUrlFailedWithCode(urlStr, pageName, "0.0", 0, 1004, "url parese failed");
            return false;
        }
        String[] splits = urlStr.split("\\?");
        Bundle paramsBundle = new Bundle();
        String module;
        String bundleName;
        if (splits.length >= 2) {
            Bundle uriBundle = parseQueryParams(splits[1]);
            module = uriBundle.getString("rctModule");
            bundleName = uriBundle.getString("rctModuleName");
            try {
                // parseQueryParams leaves values encoded, so only rctModuleParams is URL-decoded
                // here, as UTF-8, before it is parsed from JSON. A missing key decodes to an empty
                // string, and a null result from jsonToBundle falls back to an empty Bundle.
                String strParams = URLDecoder.decode(uriBundle.getString("rctModuleParams", ""), "UTF-8");
                if (strParams != null) {
                    paramsBundle = RnDynamicManager.jsonToBundle(strParams);
                }
                if (paramsBundle == null) {
                    paramsBundle = new Bundle();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            bundleName = null;
            module = null;
        }
        Bundle rnBundle = paramsBundle == null ? new Bundle() : paramsBundle;
        if (rnBundle != null) {
            // rnPageStartTime and a default moduleVersion of "0.0" are written first. The caller's
            // moduleParams are merged after them and after the JSON params, and moduleVersion is
            // set again once the bundle info has been read.
            rnBundle.putLong("rnPageStartTime", startTime);
            rnBundle.putString("moduleVersion", "0.0");
            if (!(rnBundle == null || moduleParams == null)) {
                RnDynamicManager.putAllToBundle(rnBundle, moduleParams);
            }
            int[] size = ScreenUtils.getScreenSize(activity);
            // Width and height are added only when the size array has at least two entries, each
            // passed through dpToPx with the activity.
            if (size.length >= 2) {
                rnBundle.putInt("width", ScreenUtils.dpToPx(activity, size[0]));
                rnBundle.putInt("height", ScreenUtils.dpToPx(activity, size[1]));
            }
        }
        // The checks run in a fixed order (activity, module, bundle name, bundle info, load
        // source), and the first one that fails decides the reported code and message.
        if (activity == null) {
            EventReporter.reportMsgEvent("rn_open_url", "error", "url:" + urlStr + "&error:" + "activity is null");
            if (listener != null) {
                listener.onFailed("2004");
            }
            EventReporter.reportOpenUrlFailedWithCode(urlStr, bundleName, "0.0", 0, 1004, "activity is null");
            return false;
        } else if (TextUtils.isEmpty(module)) {
            if (listener != null) {
                HashMap<String, Object> back6;
                if (backparams == null) {
                    back6 = new HashMap<>();
                } else {
                    back6 = backparams;
                }
                back6.put("error_code", "2002");
                listener.onDegrade(back6);
            }
            EventReporter.reportOpenUrlFailedWithCode(urlStr, bundleName, "0.0", 0, 1004, "module is empty");
            return false;
        } else if (TextUtils.isEmpty(bundleName)) {
            if (listener != null) {
                HashMap<String, Object> back5;
                if (backparams == null) {
                    back5 = new HashMap<>();
                } else {
                    back5 = backparams;
                }
                back5.put("error_code", "2006");
                listener.onDegrade(back5);
            }
            EventReporter.reportOpenUrlFailedWithCode(urlStr, bundleName, "0.0", 0, 1004, "moduleName is empty");
            return false;
        } else {
            // In RN debug mode missing bundle info is tolerated: version stays "0.0", fileName
            // stays bundleName and loadType stays 0, and the page still opens.
            HashMap<String, Object> info = RnDynamicManager.getBundleInfo(activity, module);
            if (info == null && !RnDynamicManager.getInstance().isRNDebug()) {
                if (listener != null) {
                    HashMap<String, Object> back4;
                    if (backparams == null) {
                        back4 = new HashMap<>();
                    } else {
                        back4 = backparams;
                    }
                    back4.put("error_code", "2001");
                    listener.onDegrade(back4);
                }
                EventReporter.reportOpenUrlFailedWithCode(urlStr, bundleName, "0.0", 0, 1004, "bundle is null");
                return false;
            }
            HashMap<String, String> modInfo = null;
            // The "modules" map in the info is keyed by bundle name. Its entry for this page may
            // supply the file name to load.
            if (info != null && info.containsKey("modules")) {
                version = (String) info.get("version");
                HashMap<String, HashMap<String, String>> modrs = (HashMap) info.get("modules");
                if (modrs != null) {
                    modInfo = modrs.get(bundleName);
                }
            }
            // A missing or empty version from the info falls back to "0.0" before it is stored in
            // the launch Bundle and passed to the reports.
            if (TextUtils.isEmpty(version)) {
                version = "0.0";
            }
            rnBundle.putString("moduleVersion", version);
            String fileName = bundleName;
            // fileName defaults to bundleName. For example, bundleName "home" with modInfo
            // {fileName: "home.v2"} loads "home.v2", while an absent or empty fileName entry keeps
            // "home".
            if (!(modInfo == null || !modInfo.containsKey("fileName") || TextUtils.isEmpty(modInfo.get("fileName")))) {
                fileName = modInfo.get("fileName");
            }
            int loadType = 0;
            // Outside debug mode, fromWhere selects the check: 2 uses hasAssetBundle and 1 uses
            // hasLocalBundle, while 0 and any other value degrade with 2001. The cast to Integer
            // assumes the info stores it as one.
            if (info != null && info.containsKey("fromWhere") && !RnDynamicManager.getInstance().isRNDebug()) {
                loadType = (Integer) info.get("fromWhere");
                if (loadType == 0) {
                    if (listener != null) {
                        HashMap<String, Object> back2;
                        if (backparams == null) {
                            back2 = new HashMap<>();
                        } else {
                            back2 = backparams;
                        }
                        back2.put("error_code", "2001");
                        listener.onDegrade(back2);
                    }
                    EventReporter.reportOpenUrlFailedWithCode(urlStr, bundleName, version, 0, 1004, "mode is empty");
                    return false;
                } else if (loadType == 2) {
                    if (!RnDynamicManager.hasAssetBundle(activity, module, bundleName, fileName)) {
                        EventReporter.reportOpenUrlFailedWithCode(urlStr, bundleName, version, 0, 1001, "bundle is not exist");
                        EventReporter.reportMsgEvent("rn_open_url", "error", "url:" + urlStr + "&error:" + "bundle is not exist");
                        if (listener != null) {
                            HashMap<String, Object> back3;
                            if (backparams == null) {
                                back3 = new HashMap<>();
                            } else {
                                back3 = backparams;
                            }
                            back3.put("error_code", "2001");
                            listener.onDegrade(back3);
                        }
                        // A bundle missing from its source degrades with 2001 and is reported with
                        // code 1001. When checkUpdate is true, it also starts RnDynamicManager's
                        // update check.
                        if (checkUpdate) {
                            RnDynamicManager.getInstance().checkUpdate();
                        }
                        if (!RnDynamicManager.getInstance().isRNDebug()) {
                            return false;
                        }
                    }
                } else if (loadType == 1) {
                    if (!RnDynamicManager.hasLocalBundle(module, bundleName, fileName)) {
                        EventReporter.reportOpenUrlFailedWithCode(urlStr, bundleName, version, 0, 1001, "bundle is not exist");
                        EventReporter.reportMsgEvent("rn_open_url", "error", "url:" + urlStr + "&error:" + "bundle is not exist");
                        if (listener != null) {
                            HashMap<String, Object> back;
                            if (backparams == null) {
                                back = new HashMap<>();
                            } else {
                                back = backparams;
                            }
                            back.put("error_code", "2001");
                            listener.onDegrade(back);
                        }
                        if (checkUpdate) {
                            RnDynamicManager.getInstance().checkUpdate();
                        }
                        if (!RnDynamicManager.getInstance().isRNDebug()) {
                            return false;
                        }
                    }
                } else {
                    // A fromWhere outside 0 to 2 degrades without sending a failure report to
                    // EventReporter.
                    if (listener != null) {
                        HashMap<String, Object> back3;
                        if (backparams == null) {
                            back3 = new HashMap<>();
                        } else {
                            back3 = backparams;
                        }
                        back3.put("error_code", "2001");
                        listener.onDegrade(back3);
                    }
                    return false;
                }
            }
            // Reached with loadType still 0 when the info had no fromWhere key or the check above
            // was skipped. Outside debug mode this fails as "bundle not found".
            if (loadType == 0 && !RnDynamicManager.getInstance().isRNDebug()) {
                if (listener != null) {
                    HashMap<String, Object> back3;
                    if (backparams == null) {
                        back3 = new HashMap<>();
                    } else {
                        back3 = backparams;
                    }
                    back3.put("error_code", "2001");
                    listener.onDegrade(back3);
                }
                EventReporter.reportOpenUrlFailedWithCode(urlStr, bundleName, version, 0, 1001, "bundle not found");
                return false;
            }
            // Success and the "end" event are reported before the window exists, because
            // openDynamicWindow only posts the work to the UI thread.
            EventReporter.reportOpenUrlSuccessWithCode(urlStr, bundleName, version, 1);
            openDynamicWindow(activity, urlStr, rnBundle, module, bundleName, fileName, loadType, listener);
            EventReporter.reportMsgEvent("rn_open_url", "end", "url:" + urlStr);
            return true;
        }
    }

    /**
     * The parameter names are shifted relative to the caller: bundleStr receives the module,
     * moduleStr receives the bundle name, and iRet is the loadType. With a null activity nothing
     * is posted, and the listener gets onFailed with 2004.
     */
    public static void openDynamicWindow(final Activity act, final String urlStr, final Bundle rnBundle, final String bundleStr, final String moduleStr, final String fileName, final int iRet, final IDynamicListener listener) {
        if (PatchProxy.proxy(new Object[]{act, urlStr, rnBundle, bundleStr, moduleStr, fileName, new Integer(iRet), listener}, null, patchRedirect, true, "d9b5f7cdad616d71cec80bacfac4504f") != null) {
            return;
        }
        if (act != null) {
            act.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "50d5978d4eccd87dee9c22dfebc1b679") != null) {
                        return;
                    }
                    Log.i("DynamicPageManager", "open Dynamic Window");
                    // Outside RN debug mode, DynamicLoader reloads the common instance for the
                    // application before each window is opened.
                    if (!RnDynamicManager.getInstance().isRNDebug()) {
                        DynamicLoader.reloadCommonInstance(act.getApplication(), true, false);
                    }
                    // The listener is registered under the window id that DynamicWindowStack
                    // returns before onWindowCreated is called, so the listener is already in
                    // DynamicListenerHub when it learns the id.
                    String uuid = DynamicWindowStack.openWindow(act, urlStr, rnBundle, bundleStr, moduleStr, fileName, iRet);
                    if (listener != null) {
                        DynamicListenerHub.getInstance().registerListener(uuid, listener);
                        listener.onWindowCreated(uuid);
                    }
                }
            });
        } else if (listener != null) {
            listener.onFailed("2004");
        }
    }

    /**
     * Splits on '&' and then on '='. Pairs without a value are dropped, only the text up to a
     * second '=' is kept, and a later duplicate key replaces an earlier one. For example,
     * "a=1&b&c=x=y" gives {a:1, c:x}. Null or empty input gives an empty Bundle.
     */
    public static Bundle parseQueryParams(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, patchRedirect, true, "9136153d4f369010d8ac92fd496710d8");
        if (result != null) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(data)) {
            for (String value : data.split("&")) {
                String[] splitValue = value.split("=");
                if (splitValue.length >= 2) {
                    bundle.putString(splitValue[0], splitValue[1]);
                }
            }
        }
        return bundle;
    }
}
