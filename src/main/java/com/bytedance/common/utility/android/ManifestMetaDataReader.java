/*
 * Reads values from the application's manifest meta-data by key and offers typed views of them.
 * All four public getters go through readMetaData, which looks up this package's ApplicationInfo
 * with the meta-data flag and fetches the key from its Bundle. Every method first gives PatchProxy
 * a chance to supply the result. A missing key, a null context or any lookup failure comes back
 * from readMetaData as null, and each getter maps that null to its own default.
 */
package com.bytedance.common.utility.android;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ManifestMetaDataReader {
    public static ChangeQuickRedirect patchRedirect;

    private static Object readMetaData(Context context, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key}, null, patchRedirect, true, "d4f081d5bf8fefbe3a114ddd8bf28d7d");
        if (proxyResult != null) {
            return (Object) proxyResult.result;
        } else if (context == null) {
            return null;
        } else {
            try {
                // 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled.
                // A package with no meta-data at all gives a null Bundle, lands in the catch, and
                // also yields null.
                return context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.get(key);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static String getMetaString(Context context, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key}, null, patchRedirect, true, "959dc813110235c55597de7121474c67");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        Object data = readMetaData(context, key);
        if (data != null) {
            // A value stored with another type makes this cast throw ClassCastException to the
            // caller, since there is no catch here.
            return (String) data;
        }
        return null;
    }

    public static int getMetaInt(Context context, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key}, null, patchRedirect, true, "2fba67a9ec2006bbc535b7b1ed8d80a5");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        }
        Object data = readMetaData(context, key);
        if (data == null) {
            // -1 stands for a missing key, a null context or a failed lookup.
            return -1;
        }
        return ((Integer) data).intValue();
    }

    public static Boolean getMetaBoolean(Context context, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key}, null, patchRedirect, true, "0bc3eb323b4bdd1c72e797b079368ce3");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        Object data = readMetaData(context, key);
        if (data != null) {
            return (Boolean) data;
        }
        // A Boolean object is returned so that absence, shown as null, can be told apart from
        // false.
        return null;
    }

    public static Object getMetaValue(Context context, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key}, null, patchRedirect, true, "75a1ca88b6d8128bd2d9e1e5639eb270");
        if (proxyResult != null) {
            return (Object) proxyResult.result;
        }
        return readMetaData(context, key);
    }
}
