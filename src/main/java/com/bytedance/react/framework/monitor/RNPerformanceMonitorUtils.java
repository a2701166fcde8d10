/*
 * Builds analytics payloads for React Native bundle, page and URL lifecycle events and forwards
 * them through sendLog to BRNManager. Each report method first asks PatchProxy whether a redirect
 * handles the call and returns early if so. Otherwise it fills a JSONObject, either with module or
 * sub-bundle keys or, for page and URL events, starting from createCommonParams, then adds
 * event-specific fields and calls sendLog with a fixed event name. Every report ends in sendLog,
 * which enriches the payload and forwards it only when RNConfig.USE_RELEASE_BUNDLE is set, so in
 * other configurations each report is dropped. JSONException from field insertion is caught inside
 * each method rather than passed to callers.
 */
package com.bytedance.react.framework.monitor;

import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.core.BRNManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class RNPerformanceMonitorUtils {
    /**
     * Shared by every PatchProxy.proxy call in the class, always passed with a null receiver and
     * isStatic true because all methods here are static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Adds gumiho_version and is_split to the caller's JSONObject in place, so the object passed
     * in carries these keys afterwards; a null params skips enrichment but is still forwarded.
     * Example: with BUNDLE_MODE 3, is_split is "1"; any other mode gives "0".
     */
    public static void sendLog(String logName, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{logName, params}, null, changeQuickRedirect, true,
                "e63cdee4662f2011caed7c67ea169931") != null) {
            return;
        }
        // When USE_RELEASE_BUNDLE is false nothing is sent, so none of the report methods below
        // has any effect.
        if (RNConfig.USE_RELEASE_BUNDLE) {
            if (params != null) {
                // If the first put throws, is_split is never added, but the log is still sent with
                // whatever keys were already set.
                try {
                    params.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
                    params.put("is_split", RNConfig.BUNDLE_MODE == 3 ? "1" : "0");
                } catch (JSONException e) {
                }
            }
            BRNManager.newInstance().sendLog(logName, params);
        }
    }

    /**
     * Returns a new JSONObject holding scene, module_version, module_name and url, the base
     * payload for the page and URL events. scene is concatenated with an empty string, so a null
     * scene becomes the text "null", while the other three values are put as given.
     */
    public static JSONObject createCommonParams(String scene, String version, String bundleName, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{scene, version, bundleName, url}, null,
                changeQuickRedirect, true, "c630c227ad758265aef466c36d186f2f");
        // A patched result replaces the whole payload and is cast to JSONObject.
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("scene", scene + "");
            params.put("module_version", version);
            params.put("module_name", bundleName);
            params.put("url", url);
        } catch (JSONException ignore) {
        }
        return params;
    }

    /**
     * Bundle 加载完成
     */
    public static void reportBundleLoadFinish(String version, String bundleName, long timeCost) {
        if (PatchProxy.proxy(new Object[]{version, bundleName, timeCost}, null, changeQuickRedirect, true,
                "5aa7108d31dd75fa3e7dec884544293d") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("module_name", bundleName);
            params.put("module_version", version);
            // duration stays a JSON number here rather than a string.
            params.put("duration", timeCost);
        } catch (JSONException ignore) {
        }

        sendLog("jw_jsbundle_loaded_finish", params);
    }

    /**
     * 开始加载 Bundle
     */
    public static void reportBundleLoad(String version, String bundleName) {
        if (PatchProxy.proxy(new Object[]{version, bundleName}, null, changeQuickRedirect, true,
                "0f80f054f6ef5f102cffb3994fa74bf0") != null) {
            return;
        }

        // Carries the same two module keys as the finish event, without a duration.
        JSONObject params = new JSONObject();
        try {
            params.put("module_name", bundleName);
            params.put("module_version", version);
        } catch (JSONException ignore) {
        }

        sendLog("jw_jsbundle_start_loading", params);
    }

    /**
     * Bundle 预加载调用
     */
    public static void reportBundlePreload(String version, String bundleName, int isCanPreload) {
        if (PatchProxy.proxy(new Object[]{version, bundleName, isCanPreload}, null, changeQuickRedirect, true,
                "67ece3550a8ca9172b4e1fe4839feb39") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("module_name", bundleName);
            params.put("module_version", version);
            // isCanPreload is sent as a string, e.g. 1 becomes "1"; the value is not
            // range-checked, so any int passes through.
            params.put("is_preload", isCanPreload + "");
        } catch (JSONException ignore) {
        }

        sendLog("jw_jsbundle_preload_call", params);
    }

    /**
     * RNView 页面初始化开始
     *
     * @param scene      跳转scene
     * @param version    bundle 版本
     * @param bundleName bundle 名称
     * @param url        url
     * @param timeCost   耗时
     */
    public static void reportRNViewInitStart(String scene, String version, String bundleName, String url, String windowId, long timeCost) {
        if (PatchProxy.proxy(new Object[]{scene, version, bundleName, url, windowId, timeCost}, null,
                changeQuickRedirect, true, "5be8291bfbf82bc652d5c6c4edb95ed8") != null) {
            return;
        }
        // Common fields first, then duration and window_id; window_id is the one field that the
        // start, failure, success, TTI and close events all add on top of the common four.
        JSONObject params = createCommonParams(scene, version, bundleName, url);
        try {
            params.put("duration", timeCost);
            params.put("window_id", windowId);
        } catch (JSONException ignore) {
        }
        sendLog("jw_start_loading", params);
    }

    /**
     * RNView 页面初始化失败
     *
     * @param scene      跳转scene
     * @param version    bundle 版本
     * @param bundleName bundle 名称
     * @param errorCode  失败原因
     */
    public static void reportRNViewInitFailed(String scene, String version, String bundleName, String url,
                                              String windowId, int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{scene, version, bundleName, url, windowId, errorCode, errorMsg}, null,
                changeQuickRedirect, true, "4f1b368e0292505753124a66595c992b") != null) {
            return;
        }
        JSONObject params = createCommonParams(scene, version, bundleName, url);
        try {
            // errorCode is stringified, e.g. 3 becomes "3", while duration in the other page
            // events stays numeric.
            params.put("error_code", errorCode + "");
            params.put("error_msg", errorMsg);
            params.put("window_id", windowId);
        } catch (JSONException ignore) {
        }

        sendLog("jw_load_failed", params);
    }

    /**
     * RNView 页面初始化成功
     *
     * @param scene                        跳转scene
     * @param version                      bundle 版本
     * @param bundleName bundle 名称
     * @param url                          url
     */
    public static void reportRNViewInitSuccess(String scene, String version, String bundleName, String url,
                                               String windowId, long timeCost, boolean isDynamicInit) {
        // The boolean is handed to PatchProxy boxed as a Byte of 1 or 0 rather than as a Boolean.
        if (PatchProxy.proxy(new Object[]{scene, version, bundleName, url, windowId, timeCost,
                new Byte(isDynamicInit ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "e59cb6c57f1f3e98c8a2b04bb58d5012") != null) {
            return;
        }
        JSONObject params = createCommonParams(scene, version, bundleName, url);
        try {
            params.put("duration", timeCost);
            params.put("window_id", windowId);
            // is_dynamic goes out as the int 1 or 0, not as a JSON boolean or a string.
            params.put("is_dynamic", isDynamicInit ? 1 : 0);
        } catch (JSONException ignore) {
        }
        sendLog("jw_loaded_finish", params);
    }

    /**
     * RNView 页面可交互时间调用
     *
     * @param scene      跳转scene
     * @param version    bundle 版本
     * @param bundleName bundle 名称
     * @param url        url
     */
    public static void reportRNViewInitTTI(String scene, String version, String bundleName, String url, String windowId, long timeCost) {
        if (PatchProxy.proxy(new Object[]{scene, version, bundleName, url, windowId, timeCost}, null,
                changeQuickRedirect, true, "93e05b84d58e06b6a484559d3d4c7a35") != null) {
            return;
        }
        // Same payload shape as reportRNViewInitStart; only the event name jw_time_to_interact
        // differs.
        JSONObject params = createCommonParams(scene, version, bundleName, url);
        try {
            params.put("duration", timeCost);
            params.put("window_id", windowId);
        } catch (JSONException ignore) {
        }
        sendLog("jw_time_to_interact", params);
    }

    /**
     * RNView 页面关闭
     *
     * @param scene      跳转scene
     * @param version    bundle 版本
     * @param bundleName bundle 名称
     * @param url        url
     */
    public static void reportRNViewClose(String scene, String version, String bundleName, String url,
                                         String window_id) {
        if (PatchProxy.proxy(new Object[]{scene, version, bundleName, url, window_id}, null, changeQuickRedirect,
                true, "5d5ac751cc97e1c0669546badacaa4c6") != null) {
            return;
        }

        // Close carries no duration, only the common fields plus window_id.
        JSONObject params = createCommonParams(scene, version, bundleName, url);
        try {
            params.put("window_id", window_id);
        } catch (JSONException ignore) {
        }

        sendLog("jw_close_page", params);
    }

    /**
     * 子包加载开始
     *
     * @param subName 子包 sub_name
     */
    public static void reportSubBundleLoad(String subName, String subVersion) {
        if (PatchProxy.proxy(new Object[]{subName, subVersion}, null, changeQuickRedirect, true,
                "b675a0129a04f47534c6f8667e17d8de") != null) {
            return;
        }
        // Sub-bundle events use sub_name and sub_version instead of the module keys and do not
        // start from createCommonParams.
        JSONObject params = new JSONObject();
        try {
            params.put("sub_name", subName);
            params.put("sub_version", subVersion);
        } catch (JSONException ignore) {
        }
        sendLog("jw_subbundle_start_loading", params);
    }

    /**
     * 子包加载结束
     *
     * @param subName 子包 sub_name
     */
    public static void reportSubBundleLoadFinish(String subName, String subVersion, long timeCost, int status) {
        if (PatchProxy.proxy(new Object[]{subName, subVersion, timeCost, status}, null, changeQuickRedirect, true,
                "73b48b973abd603786109080de27ce46") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("sub_name", subName);
            params.put("duration", timeCost);
            params.put("sub_version", subVersion);
            // status stays a JSON number here, whereas the other events that set status put it as
            // a string.
            params.put("status", status);
        } catch (JSONException ignore) {
        }
        sendLog("jw_subbundle_loaded_finish", params);
    }

    /**
     * Bundle Gecko 下载开始
     */
    public static void reportGeckoDownloadStart(String bundleName, String version) {
        if (PatchProxy.proxy(new Object[]{bundleName, version}, null, changeQuickRedirect, true,
                "d0dded7cdaf68807f026aae638906bce") != null) {
            return;
        }
        // Download events use the module keys only and carry no scene or url.
        JSONObject params = new JSONObject();
        try {
            params.put("module_name", bundleName);
            params.put("module_version", version);
        } catch (JSONException ignore) {
        }
        sendLog("jw_jsbd_download_start", params);
    }

    /**
     * Bundle Gecko 下载结束
     *
     * @param bundleName moduleName
     * @param duration   经历时间
     * @param version    版本
     */
    public static void reportGeckoDownloadFinish(String bundleName, String version, long duration) {
        if (PatchProxy.proxy(new Object[]{bundleName, version, duration}, null, changeQuickRedirect, true,
                "f24c130cc052d97842ec9dfa48f43feb") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("module_name", bundleName);
            params.put("duration", duration);
            params.put("module_version", version);
        } catch (JSONException ignore) {
        }
        sendLog("jw_jsbd_download_finish", params);
    }

    /**
     * Bundle Gecko 下载失败
     *
     * @param bundleName         moduleName
     * @param version            版本
     * @param geckoDownloadError 错误码
     * @param errorMsg           错误原因
     */
    public static void reportGeckoDownloadFailed(String bundleName, String version, int geckoDownloadError, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{bundleName, version, geckoDownloadError, errorMsg}, null,
                changeQuickRedirect, true, "e73abad529a908400188b310150a5bb3") != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("module_name", bundleName);
            // The download error code goes out under error_code as a string, the same key and form
            // the page-failure event uses.
            params.put("error_code", geckoDownloadError + "");
            params.put("error_msg", errorMsg);
            params.put("module_version", version);
        } catch (JSONException ignore) {
        }

        sendLog("jw_jsbd_download_failed", params);
    }

    /**
     * 直接使用本地 Bundle 无需更新
     */
    public static void reportBundleExist(String scene, String bundleVersion, String bundleName, String url, int isDebug) {
        if (PatchProxy.proxy(new Object[]{scene, bundleVersion, bundleName, url, isDebug}, null, changeQuickRedirect,
                true, "f60fe64b4f5e5f93bb74071a7a8ba9f5") != null) {
            return;
        }
        // isDebug is reported under the status key as a string, e.g. 1 gives "1".
        JSONObject params = createCommonParams(scene, bundleVersion, bundleName, url);
        try {
            params.put("status", isDebug + "");
        } catch (JSONException ignore) {
        }
        sendLog("jw_local_exist", params);
    }

    /**
     * open url begin，记录开始打开的 url
     */
    public static void reportOpenUrlBegin(int status, String url) {
        if (PatchProxy.proxy(new Object[]{status, url}, null, changeQuickRedirect, true,
                "2627379b612b43f3c5602526a8982ad3") != null) {
            return;
        }
        // Unlike most methods here, a JSONException is printed rather than ignored, and the log is
        // still sent afterwards.
        JSONObject params = new JSONObject();
        try {
            params.put("status", status + "");
            params.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendLog("gmd_openUrl_begin", params);
    }

    /**
     * open url end，记录打开的 url
     */
    public static void reportOpenUrl(String sourceUrl, String moduleName, String bundleVersion, String bundleName, int status, boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{sourceUrl, moduleName, bundleVersion, bundleName, status,
                new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "f25c5a9cc6a66ade4c1f77ae102bfed2") != null) {
            return;
        }
        // isSuccess picks the event: true sends gmd_openUrl_success with only status and url,
        // false sends jw_open_url built on the common fields plus status.
        if (isSuccess) {
            JSONObject params = new JSONObject();
            try {
                params.put("status", status + "");
                params.put("url", sourceUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendLog("gmd_openUrl_success", params);
        } else {
            JSONObject params = createCommonParams(bundleName, bundleVersion, moduleName, sourceUrl);
            try {
                params.put("status", status + "");
            } catch (JSONException ignore) {
            }
            sendLog("jw_open_url", params);
        }
    }


    /**
     * 表示打开 url 失败
     */
    public static void reportOpenUrlError(String sourceUrl, String moduleName, String bundleVersion, String bundleName, int status,
                                          int errorCode, String errorMsg, boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{sourceUrl, moduleName, bundleVersion, bundleName, status, errorCode,
                errorMsg, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "3f8d8b651b256d81ebca114512fb2d01") != null) {
            return;
        }
        // When isSuccess is true the event is gmd_openUrl_failed, carrying errorCode twice, as a
        // number under errorCode and as a string under error, and errorMsg is left out; when
        // false, jw_open_url is sent, the same event name reportOpenUrl uses for its false branch,
        // here with error_code and error_msg added.
        if (isSuccess) {
            JSONObject params = new JSONObject();
            try {
                params.put("status", status + "");
                params.put("errorCode", errorCode);
                params.put("error", errorCode + "");
                params.put("url", sourceUrl);
            } catch (JSONException ignore) {
            }

            sendLog("gmd_openUrl_failed", params);
        } else {
            JSONObject params = createCommonParams(bundleName, bundleVersion, moduleName, sourceUrl);
            try {
                params.put("status", status + "");
                params.put("error_code", errorCode + "");
                params.put("error_msg", errorMsg);
            } catch (JSONException ignore) {
            }
            sendLog("jw_open_url", params);
        }
    }
}
