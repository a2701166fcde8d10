/*
 * Saves a copy of an app list, sorted by package name, under the LocalCacheStore key
 * "UGDataDeviceInfo", and later tells whether a new list holds the same packages as the saved one.
 * Both save and the comparison go through sortedCopy, so the saved and current arrays line up
 * index by index whatever order the input had. isUnchanged wraps the comparison and turns any
 * error into false, and load returns the saved array. save, isUnchanged and sameWithLastUpload are
 * static synchronized, so they lock on the Muxer class and do not run at the same time.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已上传App列表的持久化与比较
 */
public final class Muxer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AppListDiff";

    Muxer() {
    }

    /**
     * 数据持久化
     */
    static synchronized void save(Context context, JSONArray jsonArray) {
        if (PatchProxy.proxy(
                new Object[]{context, jsonArray},
                null,
                changeQuickRedirect,
                true,
                "de641b13905d271c8296c6d143649734")
                    != null) {
            return;
        }
        // 如果context或jsonArray为null，则返回
        if (context == null || jsonArray == null) {
            return;
        }
        // 删除LocalCacheStore中的"UGDataDeviceInfo"
        LocalCacheStore.getInstance(context).remove("UGDataDeviceInfo");
        try {
            // 将jsonArray复制并排序，然后存入LocalCacheStore
            LocalCacheStore.getInstance(context).put("UGDataDeviceInfo",
                    sortedCopy(jsonArray).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断App列表是否与上次上传的一致，出错时返回false
     */
    static synchronized boolean isUnchanged(Context context, JSONArray jsonArray) {
        PatchProxyResult proxy = PatchProxy.proxy(
                new Object[]{context, jsonArray},
                null, changeQuickRedirect,
                true, "d47847712d8a1cfb4763c4a47755835a");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        // Catching Throwable means that saved text which is not valid JSON, or an element that is
        // not an object in either list, makes the result false, which treats the list as changed.
        try {
            return sameWithLastUpload(context, jsonArray);

        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    private static synchronized boolean sameWithLastUpload(Context context, JSONArray jsonArray)
            throws JSONException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, jsonArray}, null,
                changeQuickRedirect, true, "36c84e433cf265885d3f56e7906209cb");
        if (proxy != null) {
            return (boolean) proxy.result;
        }

        // Sorting makes input order irrelevant: current [b, a] against saved [a, b] becomes [a, b]
        // against [a, b], and the two compare equal.
        JSONArray currentApps = sortedCopy(jsonArray);
        Log.d(TAG, "sameWithLastUploadAppList: size=" + currentApps.length());

        JSONArray lastApps;
        String strLast = LocalCacheStore.getInstance(context).get("UGDataDeviceInfo");

        // Absent or empty saved text is read as an empty list, which then only matches nothing.
        if (TextUtils.isEmpty(strLast)) {
            lastApps = new JSONArray();
        } else {
            lastApps = new JSONArray(strLast);
        }

        // 两个列表都为空时视为不一致
        boolean same = false;
        int localSize = lastApps.length();

        // Only package names are compared, pair by pair at the same index, so changed versions or
        // install times of the same packages still count as unchanged. A size mismatch skips the
        // loop and leaves same false.
        if (currentApps.length() == localSize) {
            for (int i = 0; i < localSize; i++) {
                JSONObject curApp = currentApps.optJSONObject(i);
                JSONObject localApp = lastApps.optJSONObject(i);
                if (curApp == null || localApp == null) {
                    same = false;
                    break;
                }

                // The two different fallbacks make an entry that lacks packageName on both sides
                // compare as different.
                String curPkgName = curApp.optString("packageName", "package_name_fallback_empty_1");
                String localPkgName = localApp.optString("packageName", "package_name_fallback_empty_2");
                if (!curPkgName.equals(localPkgName)) {
                    same = false;
                    break;
                }
                // The loop ends with true only if the final pair matches, because any mismatch
                // breaks out with false.
                same = true;
            }
        }
        Log.d(TAG, "sameWithLastUploadAppList() returned: " + same);
        return same;
    }

    /**
     * Returns an empty array when nothing is saved and null when the saved text fails to parse, so
     * callers see two different empty outcomes.
     */
    static JSONArray load(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(
                new Object[]{context}, null,
                changeQuickRedirect, true, "727f99f053c28d6825fb9bf5dad5eb04");
        if (proxy != null) {
            return (JSONArray) proxy.result;
        }
        String str = LocalCacheStore.getInstance(context).get("UGDataDeviceInfo");
        JSONArray jsonArray = null;
        if (TextUtils.isEmpty(str)) {
            jsonArray = new JSONArray();
        } else {
            try {
                jsonArray = new JSONArray(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * 返回按包名排序后的副本
     */
    private static JSONArray sortedCopy(JSONArray source) throws JSONException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, null,
                changeQuickRedirect, true, "f2fc56faa204ab6cc641db4703da3462");
        if (proxy != null) {
            return (JSONArray) proxy.result;
        }
        // A null source gives an empty array instead of an exception.
        if (source == null) {
            return new JSONArray();
        }
        int len = source.length();
        ArrayList<JSONObject> jsonObjectList = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // getJSONObject throws JSONException for an element that is not an object, and that
            // exception reaches the caller.
            JSONObject obj = source.getJSONObject(i);
            jsonObjectList.add(obj);
        }
        // Collections.sort is stable, so entries with equal package names keep their input order.
        Collections.sort(jsonObjectList, new Comparator<JSONObject>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(JSONObject o1, JSONObject o2) {
                PatchProxyResult proxy = PatchProxy.proxy(
                        new Object[]{o1, o2},
                        this, changeQuickRedirect,
                        false, "3fab7abc1ecaba6150e1070a101bc4dc");
                if (proxy != null) {
                    return (int) proxy.result;
                }
                return compareByPackage(o1, o2);
            }

            public int compareByPackage(JSONObject o1, JSONObject o2) {
                PatchProxyResult proxy = PatchProxy.proxy(
                        new Object[]{o1, o2},
                        this, changeQuickRedirect,
                        false, "d4d88ccd07abb98d8199224c3239c346");
                if (proxy != null) {
                    return (int) proxy.result;
                }
                // Plain String.compareTo orders by UTF-16 code unit and is case sensitive, so "B"
                // sorts before "a"; a missing packageName reads as "" and sorts first.
                return o1.optString("packageName")
                        .compareTo(o2
                                .optString("packageName"));
            }
        });
        // The result is a new array holding the same JSONObject instances as source.
        JSONArray ret = new JSONArray();
        for (JSONObject obj : jsonObjectList) {
            ret.put(obj);
        }
        return ret;
    }
}
