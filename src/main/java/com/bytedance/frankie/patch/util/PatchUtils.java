/*
 * Static helpers for a patch loader: they convert string maps and lists to and from text, hash
 * files, split patch names into an SDK name and version, and check a downloaded patch archive.
 * verifyPatchDexMd5 is the longest path. It streams the archive once, hashes the dex entry and
 * decrypts the stored digest. It then sets the patch's Java and so flags and keeps an only-so
 * record in SpPatchStore, keyed by name and plugin version, in step with what it found. Every
 * method first hands its arguments to PatchProxy.proxy with the shared redirector; a non-null
 * result is returned in place of the method's own body.
 */
package com.bytedance.frankie.patch.util;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.bytedance.frankie.decrypt.XorDecryptor;
import com.bytedance.frankie.patch.model.PatchFetchInfo;
import com.bytedance.frankie.patch.sp.SpPatchStore;
import com.bytedance.frankie.utils.FileUtils3;
import com.bytedance.robust.monitor.PatchDataReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatchUtils {
    /**
     * Passed as the redirect argument to PatchProxy.proxy by every method here; it is public and
     * static, so code outside the class can assign it.
     */
    public static ChangeQuickRedirect redirector;

    public static String mapToJson(Map<String, String> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, null, redirector, true, "7d5029a97746d82126cbba912dd01d38");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // A null map yields "[]". Otherwise every pair goes into one object wrapped in a
        // one-element array: {a=1, b=2} gives [{"a":"1","b":"2"}], with key order following the
        // map's iteration, and an empty map gives [{}].
        JSONArray array = new JSONArray();
        if (map != null) {
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            JSONObject entries = new JSONObject();
            while (it.hasNext()) {
                Map.Entry<String, String> next = it.next();
                try {
                    entries.put(next.getKey(), next.getValue());
                } catch (JSONException e) {
                    // A pair that put rejects is logged and skipped, so the rest of the map is
                    // still written.
                    Log.e("Frankie", "map2String Error:" + Log.getStackTraceString(e));
                }
            }
            array.put(entries);
        }
        return array.toString();
    }

    public static Map<String, String> jsonToMap(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, null, redirector, true, "a0afb62d1341cc0801db2925a0001785");
        if (proxy != null) {
            return (Map) proxy.result;
        }
        // Reads the array shape that mapToJson writes, but also merges several objects, with keys
        // from later objects overwriting earlier ones; null or empty text gives an empty map.
        HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entries = array.getJSONObject(i);
                    JSONArray names = entries.names();
                    if (names != null) {
                        for (int j = 0; j < names.length(); j++) {
                            String string = names.getString(j);
                            hashMap.put(string, entries.getString(string));
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed input ends parsing here, and pairs already put stay in the returned
                // map, so the caller gets a partial map rather than an exception.
                Log.e("Frankie", "string2Map Error:" + Log.getStackTraceString(e));
            }
        }
        return hashMap;
    }

    public static boolean isNotJsonLike(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, redirector, true, "f7360ab8f7f4113e76b000cb702f1282");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        // Only checks whether either bracket character appears anywhere, without parsing: "abc"
        // gives true, "x{" gives false, and null or "" count as not JSON-like.
        return !text.contains("{") && !text.contains("[");
    }

    public static String joinFetchInfos(List<PatchFetchInfo> list, String separator) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, separator}, null, redirector, true, "6b2a8e81f53854d655afe8b13e671cb9");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // A null or empty list, or an empty separator, gives "" rather than null.
        if (list == null || list.isEmpty() || TextUtils.isEmpty(separator)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i) != null) {
                // The separator goes before every non-null element except the one at index 0, and
                // null elements add nothing: [a, null, b] with ";" gives "a;b", built from each
                // element's toString.
                if (i != 0) {
                    sb.append(separator);
                }
                sb.append(list.get(i).toString());
            }
        }
        return sb.toString();
    }

    public static List<PatchFetchInfo> splitFetchInfos(String joined, String separator) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{joined, separator}, null, redirector, true, "5acc8c3bec0f2437ba251e1576b2ff6f");
        if (proxy != null) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        if (TextUtils.isEmpty(joined)) {
            return arrayList;
        }
        // String.split treats the separator as a regular expression and drops trailing empty
        // strings; empty pieces between separators are skipped below, so "a;;b;" with ";" makes
        // two PatchFetchInfo objects.
        String[] split = joined.split(separator);
        if (split == null) {
            return arrayList;
        }
        for (String item : split) {
            if (!TextUtils.isEmpty(item)) {
                arrayList.add(new PatchFetchInfo(item));
            }
        }
        return arrayList;
    }

    public static String getFileMd5(String filePath) {
        File file;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath}, null, redirector, true, "3c861f35b4fd2bf513d632e531111465");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Returns null when the path is empty, names nothing or names a directory. Otherwise
        // FileUtils3 computes the digest, and a non-empty result is lowercased so it can be
        // compared with lowercase hex.
        if (!TextUtils.isEmpty(filePath) && (file = new File(filePath)).exists() && file.isFile()) {
            String md5 = FileUtils3.getFileMd5(file);
            if (!TextUtils.isEmpty(md5)) {
                return md5.toLowerCase();
            }
            return null;
        }
        return null;
    }

    // Compares the MD5 of classes.dex with the decrypted content of sign.RSA and records whether the patch carries Java and so parts.
    public static boolean verifyPatchDexMd5(Patch patch) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{patch}, null, redirector, true, "3bb52480e0de44617516ff7b1aa850d0");
        boolean result = false;
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ZipInputStream zipInputStream = null;
        // A null patch or an empty temp path returns false without opening anything.
        if (patch != null && !TextUtils.isEmpty(patch.getTempPath())) {
            try {
                zipInputStream = new ZipInputStream(new FileInputStream(new File(patch.getTempPath())));
                // Both digests start empty, so the length check below can tell a missing entry
                // apart from a mismatch.
                String dexMd5 = "";
                String signedMd5 = dexMd5;
                boolean hasJava = false;
                boolean hasSo = false;
                // A single pass over all entries; each name is matched independently, so entry
                // order in the archive does not matter.
                while (true) {
                    ZipEntry nextEntry = zipInputStream.getNextEntry();
                    if (nextEntry == null) {
                        break;
                    }
                    byte[] buffer = new byte[4096];
                    if ("classes.dex".equals(nextEntry.getName())) {
                        MessageDigest instance = MessageDigest.getInstance("MD5");
                        if (instance == null) {
                            try {
                                zipInputStream.close();
                            } catch (Throwable closeError) {
                                closeError.printStackTrace();
                            }
                            return false;
                        }
                        // Streams the dex entry into the digest in 4096-byte chunks; read returns
                        // -1 at the end of the current entry, not of the archive.
                        while (true) {
                            int read = zipInputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            instance.update(buffer, 0, read);
                        }
                        dexMd5 = FileUtils3.bytesToHex(instance.digest());
                        hasJava = true;
                    }
                    if ("sign.RSA".equals(nextEntry.getName())) {
                        // A single read fills at most the 4096-byte buffer. XorDecryptor then
                        // works on those signLength bytes in place, and the result is decoded as
                        // UTF-8 for comparison with the hex text of the dex digest.
                        int signLength = zipInputStream.read(buffer);
                        new XorDecryptor().decrypt(buffer, signLength);
                        signedMd5 = new String(buffer, 0, signLength, "utf-8");
                    }
                    // Only the presence of this entry matters; its content is not read.
                    if ("so-info.txt".equals(nextEntry.getName())) {
                        hasSo = true;
                    }
                }
                zipInputStream.close();
                patch.setHasJava(hasJava);
                patch.setHasSo(hasSo);
                // When isOnlySo is true, the digest comparison is skipped: the record is saved and
                // true is returned. Otherwise any stored only-so record for this name and version
                // is cleared, so the store follows the latest archive.
                if (patch.isOnlySo()) {
                    Log.d("Frankie", "verifyPatchDexMd5, only has so patch");
                    SpPatchStore.recordPatchOnlySo(patch.getName(), patch.getPluginVersion(), true);
                    try {
                        zipInputStream.close();
                    } catch (Throwable closeError) {
                        closeError.printStackTrace();
                    }
                    return true;
                } else if (SpPatchStore.isPatchOnlySo(patch.getName(), patch.getPluginVersion())) {
                    SpPatchStore.recordPatchOnlySo(patch.getName(), patch.getPluginVersion(), false);
                }
                // An archive lacking either classes.dex or sign.RSA leaves an empty string, which
                // is reported and yields false; otherwise the result is a case-sensitive
                // comparison of the two digest strings.
                if (dexMd5.length() < 1 || signedMd5.length() < 1) {
                    Log.d("Frankie", "verify failed, length is not legal");
                    PatchDataReport.reportHotfixException("Utils.verifyPatchDexMd5", "verify failed, length is not legal");
                } else {
                    result = dexMd5.equals(signedMd5);
                }
                try {
                    zipInputStream.close();
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                }
                return result;
            } catch (Throwable e) {
                try {
                    Log.e("Frankie", "verifyDex Error:" + Log.getStackTraceString(e));
                    PatchDataReport.reportHotfixException("Utils.verifyPatchDexMd5", e);
                } finally {
                    if (zipInputStream != null) {
                        try {
                            zipInputStream.close();
                        } catch (Throwable closeError) {
                            closeError.printStackTrace();
                        }
                    }
                }
                return false;
            }
        }
        return false;
    }

    public static Pair<String, String> parseSdkNameAndVersion(String patchName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{patchName}, null, redirector, true, "af752c3e847a0c07f10b72501ec22e98");
        if (proxy != null) {
            return (Pair) proxy.result;
        }
        try {
            // Names must start with the prefix. For example, config_robust_foo_bar_1.2 becomes
            // foo_bar_1.2, and the last underscore splits it into ("foo_bar", "1.2"), so the SDK
            // name may itself contain underscores.
            if (patchName == null || !patchName.startsWith("config_robust_")) {
                return null;
            }
            String nameAndVersion = patchName.replaceAll("config_robust_", "");
            int separatorIndex = nameAndVersion.lastIndexOf("_");
            // With no underscore after the prefix there is no version part, so null is returned;
            // the same happens for a name without the prefix and for any exception.
            if (separatorIndex == -1) {
                return null;
            }
            return new Pair<>(nameAndVersion.substring(0, separatorIndex), nameAndVersion.substring(separatorIndex + 1));
        } catch (Throwable th) {
            Log.e("Frankie", "getSdkNameAndVersionFromPatchName failed", th);
            return null;
        }
    }

    public static String joinStrings(List<String> list, String separator) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, separator}, null, redirector, true, "2e996a7eabced8740a3d6e70f48392fc");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (list == null || list.isEmpty() || TextUtils.isEmpty(separator)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String item = list.get(i);
            if (!TextUtils.isEmpty(item)) {
                // Unlike joinFetchInfos, a separator is added only once something has been
                // appended, and empty strings are dropped: ["", "a", "", "b"] with "," gives
                // "a,b".
                if (sb.length() != 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    public static List<String> splitStrings(String joined, String separator) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{joined, separator}, null, redirector, true, "f436ad642d795e518863b74a7515fc22");
        if (proxy != null) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        if (TextUtils.isEmpty(joined) || TextUtils.isEmpty(separator)) {
            return arrayList;
        }
        // The separator is a regular expression here too, and empty pieces are dropped: "a,,b"
        // with "," gives [a, b], and "," alone gives an empty array, so an empty list is returned.
        String[] split = joined.split(separator);
        if (split.length <= 0) {
            return arrayList;
        }
        for (String item : split) {
            if (!TextUtils.isEmpty(item)) {
                arrayList.add(item);
            }
        }
        return arrayList;
    }
}
