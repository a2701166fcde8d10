/*
 * Keeps a process-wide in-memory cache of JSON responses for React Native pages and fills it ahead
 * of time. Native code calls preFetchData, which filters BRNManager's configured request list by
 * priority and walks it one request at a time, each network callback starting the next, and stores
 * parsed bodies under a key built from url, method, extra, server ID and role ID. preFetchImage
 * likewise warms the Fresco memory or disk cache for configured images. JavaScript reads, writes
 * and removes cache entries through the three ReactMethods, which rebuild the same key string, so
 * any change to key construction must be made in all four places.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.text.TextUtils;

import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNLogger;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.ttgame.engine.api.NetworkRequestHelper;
import com.bytedance.ttgame.engine.network.NetworkCall;
import com.bytedance.ttgame.engine.network.NetworkCallback;
import com.bytedance.ttgame.engine.utils.JsonMapUtils;
import com.bytedance.ttgame.module.rn.utils.FrescoUtil;
import com.bytedance.ttgame.module.rn.utils.PreFetchParamsReplace;
import com.bytedance.ttgame.module.rn.utils.RNHttpRequestUtil;
import com.bytedance.ttgame.module.rn.utils.RNMonitorUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public class BRNPreFetchModule extends ReactContextBaseJavaModule {
  private static final String TAG = BRNPreFetchModule.class.getSimpleName();
  /**
   * Shared by every module instance and by the static prefetch chain running from network
   * callbacks, so every access locks on the map itself. Keys are plain concatenations with no
   * separator, so different splits of the parts that join to the same string share one entry.
   */
  private static final HashMap<String, HashMap> mPreloadData = new HashMap<>();

  public BRNPreFetchModule(@Nonnull ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Nonnull
  @Override
  public String getName() {
    // JavaScript sees the module under this name, which differs from the class name.
    return "BDRNPreFetchModule";
  }

  @ReactMethod
  public void queryOfflineData(ReadableMap rnRequest, Promise promise) {
    BRNLogger.d(TAG, "call native method : queryOfflineData:" + rnRequest);
    if (rnRequest == null) {
      promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
      return;
    }

    // Both url and method are required; a missing key, like most failures here, rejects with the
    // same message, so callers cannot tell the causes apart.
    if (rnRequest.hasKey("url") && rnRequest.hasKey("method")) {
      String url = rnRequest.getString("url");
      String method = rnRequest.getString("method");
      if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty("method")) {
        String serverId = BRNManager.newInstance().getServerID();
        String roleId = BRNManager.newInstance().getRoleID();

        // Priority arrives as a string defaulting to "1"; only the exact value "0" leaves the
        // server and role IDs out of the key, so that entry is shared across accounts.
        String priority = "1";
        if (rnRequest.hasKey("priority")) {
          priority = rnRequest.getString("priority");
        }

        // Empty or null IDs become empty strings so the concatenation below never embeds the text
        // "null".
        if (TextUtils.isEmpty(serverId)) {
          serverId = "";
        }

        if (TextUtils.isEmpty(roleId)) {
          roleId = "";
        }

        String extra = rnRequest.hasKey("extra") ? rnRequest.getString("extra") : "";
        if (TextUtils.isEmpty(extra)) {
          extra = "";
        }

        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(method)) {
          // Example: url "u", method "GET", extra "x", server "s1", role "r1" gives "uGETxs1r1";
          // with priority "0" it is "uGETx".
          String key = url + method + extra;
          if(!"0".equals(priority)) {
            key =  key + serverId + roleId;
          }
          HashMap data;
          // Only the lookup is locked; the map found is turned into a native map outside the lock.
          synchronized (mPreloadData) {
            data = mPreloadData.get(key);
          }
          if (data == null) {
            // A miss rejects with the default error response, so JavaScript sees absent data as a
            // failure rather than an empty result.
            promise.reject(RNUtil.getErrorRsp());
          } else {
            promise.resolve(Arguments.makeNativeMap(data));
          }
        } else {
          promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
        }
      } else {
        promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
      }
    } else {
      promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
    }
  }

  @ReactMethod
  public void saveOfflineData(ReadableMap rnRequest, Promise promise) {
    BRNLogger.i(TAG, "call native method : saveOfflineData:" + rnRequest);
    if (rnRequest == null) {
      promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
      return;
    }

    // The request must carry a nested "key" map describing url, method, priority and extra, and a
    // "data" map that becomes the cached value.
    if (!rnRequest.hasKey("key")) {
      promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
      return;
    }

    if (!rnRequest.hasKey("data")) {
      promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
      return;
    }

    ReadableMap keyParams = rnRequest.getMap("key");
    ReadableMap dataParams = rnRequest.getMap("data");

    if (keyParams != null && dataParams != null) {
      if (keyParams.hasKey("url") && keyParams.hasKey("method")) {
        String url = keyParams.getString("url");
        String method = keyParams.getString("method");
        String priority = "1";
        if (keyParams.hasKey("priority")) {
          priority = keyParams.getString("priority");
        }

        String serverId = BRNManager.newInstance().getServerID();
        String roleId = BRNManager.newInstance().getRoleID();

        if (TextUtils.isEmpty(serverId)) {
          serverId = "";
        }
        if (TextUtils.isEmpty(roleId)) {
          roleId = "";
        }

        String extra = "";
        if (keyParams.hasKey("extra")) {
          extra = keyParams.getString("extra");
        }
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(method)) {
          // Builds the key exactly as queryOfflineData and deleteOfflineData do, so an entry saved
          // here is found by a query with the same url, method, extra and priority.
          String key = url + method + extra;
          if(!"0".equals(priority)) {
            key = key + serverId + roleId;
          }
          synchronized (mPreloadData) {
            // The data map is converted to a Java HashMap and replaces any earlier entry under the
            // same key.
            mPreloadData.put(key, dataParams.toHashMap());
          }
          promise.resolve(RNUtil.getSuccessRsp());
        } else {
          promise.reject(RNUtil.getErrorRsp("data is null"));
        }
      } else {
        promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
      }

    } else {
      promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
    }
  }

  @ReactMethod
  public void deleteOfflineData(ReadableMap rnRequest, Promise promise) {
    BRNLogger.i(TAG, "call native method : deleteOfflineData:" + rnRequest);
    if (rnRequest == null) {
      promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
      return;
    }
    if (rnRequest.hasKey("url") && rnRequest.hasKey("method")) {
      String url = rnRequest.getString("url");
      String method = rnRequest.getString("method");
      String priority = "1";
      if (rnRequest.hasKey("priority")) {
        priority = rnRequest.getString("priority");
      }
      String serverId = BRNManager.newInstance().getServerID();
      String roleId = BRNManager.newInstance().getRoleID();

      if (TextUtils.isEmpty(serverId)) {
        serverId = "";
      }

      if (TextUtils.isEmpty(roleId)) {
        roleId = "";
      }

      String extra = "";
      if (rnRequest.hasKey("extra")) {
        extra = rnRequest.getString("extra");
      }

      if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(method)) {
        String key = url + method + extra;
        if(!"0".equals(priority)) {
          key += serverId + roleId;
        }
        synchronized (mPreloadData) {
          // Removing an absent key is not an error; the promise still resolves with success.
          mPreloadData.remove(key);
        }
        promise.resolve(RNUtil.getSuccessRsp());
      } else {
        promise.reject(RNUtil.getErrorRsp("data is null"));
      }
    } else {
      promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
    }
  }

  /**
   * Entry point for native callers: selects the configured requests of one priority and starts the
   * sequential fetch chain over them.
   */
  public static void preFetchData(int priority, final String rnPanelUrl) {
    preFetch(getPreFetchList(priority), priority, rnPanelUrl);
  }

  public static void preFetchImage(int priority, final String rnPanelUrl) {
    // Each configured image entry is checked on its own; an exception from a malformed entry is
    // swallowed so the remaining images are still processed.
    List<Map<String, Object>> images = BRNManager.newInstance().getPrefetchImage();
    if (images != null) {
      for (Map<String, Object> data : images) {
        try {
          // Entries without an Integer priority equal to the requested one are skipped, so a
          // String "1" does not match priority 1.
          if (!data.containsKey("priority") || !(data.get("priority") instanceof Integer) || (((Integer) data.get("priority")) != priority)) {
            continue;
          }
          if (!data.containsKey("url")) {
            continue;
          }
          final String imageUrl = data.get("url").toString();
          if (TextUtils.isEmpty(imageUrl)) {
            continue;
          }

          // A store value of 1 selects the memory cache; anything else, including a missing or
          // non-Integer value, falls back to disk.
          int store = 0;
          if(data.containsKey("store") && data.get("store") instanceof Integer) {
            store = ((Integer) data.get("store"));
          }

          // 优先级为2时需要匹配RNPanel的url
          if (priority == 2) {
            if(!data.containsKey("panel_url")) {
              continue;
            }
            String panelUrl = data.get("panel_url").toString();
            // A null panel URL from the caller never matches, so priority-2 images load only when
            // a specific panel is named.
            if (rnPanelUrl == null || !rnPanelUrl.equals(panelUrl)) {
              continue;
            }
          }
          if (store == 1) {
            FrescoUtil.loadImageToMemory(imageUrl, new FrescoUtil.LoadImageCallback() {
              @Override
              public void onSuccess() {
                // Reports the outcome to monitoring as 1 for success and 0 for failure, tagged
                // with the panel URL the caller passed.
                RNMonitorUtil.monitorPrefetchImage(imageUrl, rnPanelUrl, priority, 1);
              }

              @Override
              public void onFailed() {
                RNMonitorUtil.monitorPrefetchImage(imageUrl, rnPanelUrl, priority, 0);
              }
            });
          } else {
            FrescoUtil.loadImageToDisk(imageUrl, new FrescoUtil.LoadImageCallback() {
              @Override
              public void onSuccess() {
                RNMonitorUtil.monitorPrefetchImage(imageUrl, rnPanelUrl, priority, 1);
              }

              @Override
              public void onFailed() {
                RNMonitorUtil.monitorPrefetchImage(imageUrl, rnPanelUrl, priority, 0);
              }
            });
          }

        } catch (Exception ignore) {
        }
      }
    }
  }

  /**
   * Builds a new list, so the chain's removals never touch BRNManager's list, though the maps
   * inside are the same objects. Entries whose priority is missing or not an Integer are dropped.
   */
  private static List<HashMap<String, Object>> getPreFetchList(int priority) {
    List<HashMap<String, Object>> data = BRNManager.newInstance().getPrefetchData();
    List<HashMap<String, Object>> preFetchList = new ArrayList<>();
    if (data == null || data.size() == 0) {
      return preFetchList;
    }
    for (int i = 0; i < data.size(); i++) {
      HashMap<String, Object> map = data.get(i);
      if (map.get("priority") instanceof Integer && (priority == (Integer) map.get("priority"))) {
        preFetchList.add(map);
      }
    }
    return preFetchList;
  }

  /**
   * Handles only the head of the list and removes it before recursing, either at once when the
   * entry is skipped or from the network callback when its request ends, so requests go out one
   * after another.
   */
  private static void preFetch(final List<HashMap<String, Object>> list, final int priority, final String rnPanelUrl) {
    if (list != null && list.size() > 0) {
      HashMap<String, Object> map = list.get(0);
      String url = (String) map.get("url");
      String method = (String) map.get("method");
      // An entry without url or method is dropped and the chain moves on.
      if (TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
        list.remove(0);
        preFetch(list, priority, rnPanelUrl);
        return;
      }
      try {
        String header = (String) map.get("header");
        String params = (String) map.get("params");
        // Placeholders in header and params are substituted by PreFetchParamsReplace before the
        // strings are parsed as JSON.
        header = PreFetchParamsReplace.replaceParams(header);
        params = PreFetchParamsReplace.replaceParams(params);
        // Unboxing a missing or non-Integer priority, expiration or clean_strategy throws; the
        // outer catch then drops the entry and continues.
        final int priorityTemp = (int) map.get("priority");
        String panelUrlTemp = (String) map.get("panel_url");
        // A missing panel_url becomes empty, which never equals a non-empty panel URL given by the
        // caller.
        if (TextUtils.isEmpty(panelUrlTemp)) {
          panelUrlTemp = "";
        }
        if (!TextUtils.isEmpty(rnPanelUrl)) {// 指定RNPanel时只预加载与其匹配的数据
          if (!rnPanelUrl.equals(panelUrlTemp)) {
            list.remove(0);
            preFetch(list, priority, rnPanelUrl);
            return;
          }
        }

        final int expiration = (int) map.get("expiration");
        int clearStrategy = (int) map.get("clean_strategy");
        // String.valueOf accepts either the Integer 1 or the String "1" as JSON mode; a missing
        // value becomes "null" and selects form encoding.
        String isJson = String.valueOf(map.get("isJson"));

        String serverId = BRNManager.newInstance().getServerID();
        String roleId = BRNManager.newInstance().getRoleID();
        String extra = (String) map.get("extra");

        // 重复接口判断
        if (TextUtils.isEmpty(serverId)) {
          serverId = "";
        }
        if (TextUtils.isEmpty(roleId)) {
          roleId = "";
        }
        if (TextUtils.isEmpty(extra)) {
          extra = "";
        }
        // This key always appends server and role IDs, matching the key the ReactMethods build for
        // any priority other than "0".
        final String key = url + method + extra + serverId + roleId;
        boolean cached;
        synchronized (mPreloadData) {
          cached = mPreloadData.containsKey(key);
        }
        // A key already cached, whether fetched earlier or saved from JavaScript, is not requested
        // again.
        if (cached) {
          list.remove(0);
          preFetch(list, priority, rnPanelUrl);
          return;
        }

        // Header JSON is always parsed; params JSON only when present, otherwise an empty map is
        // used.
        Map<String, String> headers = RNUtil.decodeFromJson(header);
        Map<String, String> urlParams = null;
        if (!TextUtils.isEmpty(params)) {
          urlParams = RNUtil.decodeFromJson(params);
        }
        if (urlParams == null) {
          urlParams = new HashMap<>();
        }

        NetworkCall<String> audioEncoder = null;
        // Only the exact spellings "post" and "POST" take the POST path; form POST sends params as
        // a map, JSON POST sends the raw params string as the body, empty if absent.
        if ("post".equals(method) || "POST".equals(method)) {
          if(! "1".equals(isJson)) {
            audioEncoder = NetworkRequestHelper.requestNetworkWithExtras(true, true, url, null, urlParams, BRNManager.newInstance().getCommonParams(), String.class, null, headers, null, true);
          }else {
            String jsonParams= params;
            if(TextUtils.isEmpty(jsonParams)) {
              jsonParams="";
            }
            audioEncoder = NetworkRequestHelper.requestNetworkWithExtras(true, false, url, null, null, BRNManager.newInstance().getCommonParams(), String.class, null, headers, jsonParams, true);
          }
        } else {
          // Any other method is sent as GET with params appended to the URL, and that extended URL
          // is what monitoring later reports.
          url = RNHttpRequestUtil.addCommonParams(url, urlParams);
          audioEncoder = NetworkRequestHelper.requestNetworkWithExtras(false, false, url, null, null, BRNManager.newInstance().getCommonParams(), String.class, null, headers, null, true);
        }
        final String finalUrl = url;
        final String finalPanelUrl = panelUrlTemp;
        try {
          audioEncoder.enqueue(new NetworkCallback<String>() {
            @Override
            public void onResponse(NetworkCall<String> audioEncoder, String response, int statusCode) {
              // The next request is started before this response is parsed, so the chain continues
              // whatever the body contains.
              list.remove(0);
              preFetch(list, priority, rnPanelUrl);
              // The status code is not consulted: any body that parses into a map is cached and
              // reported as 1; otherwise 0 is reported and nothing is stored.
              HashMap map = JsonMapUtils.jsonStringToMap(response);
              if (map != null) {
                synchronized (mPreloadData) {
                  mPreloadData.put(key, map);
                }
                RNMonitorUtil.reportPrefetchDataEnd(finalUrl, finalPanelUrl, priorityTemp, 1);
              } else {
                RNMonitorUtil.reportPrefetchDataEnd(finalUrl, finalPanelUrl, priorityTemp, 0);
              }
            }

            @Override
            public void onFailure(NetworkCall audioEncoder, Throwable throwable) {
              // A failed request is reported with 0 and not cached, so a later preFetchData call
              // will request it again.
              list.remove(0);
              preFetch(list, priority, rnPanelUrl);
              RNMonitorUtil.reportPrefetchDataEnd(finalUrl, finalPanelUrl, priorityTemp, 0);
            }
          });
        } catch (Exception e) {
          // If enqueue throws, no callback will fire, so the chain must advance here or it would
          // stop at this entry.
          list.remove(0);
          preFetch(list, priority, rnPanelUrl);
          RNMonitorUtil.reportPrefetchDataEnd(finalUrl, panelUrlTemp, priorityTemp, 0);
        }

      } catch (Exception e) {
        // Advances past the entry that threw, so one bad entry does not end the chain.
        if (list != null && list.size() > 0) {
          list.remove(0);
          preFetch(list, priority, rnPanelUrl);
        }
      }
    }
  }
}
