/*
 * Filters log entries by a stored level and uploads them in a background task, keeping a small
 * retry cache. uploadLogs reads the level and, unless it is -2, schedules sendAsync. That task
 * merges cached entries with new ones in mergeQueue and sends them through encodeLogs and
 * postToServer. It then either clears the cache or writes the unsent entries back with cacheLogs.
 * The level is shared through one PreferenceStore key and the pending entries through LogStore, so
 * setLogLevel affects the next upload. Every method first lets an installed Robust patch replace
 * it.
 */
package cn.com.chinatelecom.account.upload;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.Helper;
import cn.com.chinatelecom.account.api.codec.KeyProvider;
import cn.com.chinatelecom.account.api.config.BackgroundExecutor;
import cn.com.chinatelecom.account.api.internal.PreferenceStore;
import cn.com.chinatelecom.account.api.internal.UrlConfig2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URLEncoder;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogUploader extends BackgroundExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "c";

    public static void uploadLogs(Context context, final List<String> logs) {
        Object[] objArr = {context, logs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A non-null proxy result means a Robust patch handled the call, so nothing else runs.
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, "0870a54634ff849d5404bb335a2ce5f5") != null) {
            return;
        }
        int i = getLogLevel(context);
        // Level -2 means off, so neither new nor cached entries are sent on this call.
        if (i != -2) {
            sendAsync(context, logs, i);
        }
    }

    private static String postToServer(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, "2621024f99a537e5e46cca698f8b752e");
        if (result != null) {
            return (String) result.result;
        }
        // This returns whatever HttpUtil.post gives, which is "" on any failure or non-200 reply.
        String post = HttpUtil.post(context, UrlConfig2.getLogUrl(), str);
        return post;
    }

    private static int getLogLevel(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, "4a72a6176b5276c13e118fd85fab48da");
        if (result != null) {
            return (Integer) result.result;
        }
        try {
            // With no saved value the level is 0, which uploads every entry; a read failure also
            // falls back to 0.
            return PreferenceStore.getInt2(context, "key_c_l_l_v", 0);
        } catch (Throwable th) {
            th.printStackTrace();
            return 0;
        }
    }

    /**
     * Stored levels: -2 uploads nothing, -1 uploads only entries whose "rt" is not 0, 0 uploads everything.
     */
    public static void setLogLevel(Context context, String str) {
        int i = 0;
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, "6034b8522a28a856ae255f51b080040e") != null) {
            return;
        }
        // Matching is exact and case-sensitive, so "off" or any unknown text stores 0; a null str
        // throws NullPointerException from the switch.
        switch (str) {
            case "OFF":
                i = -2;
                break;
            case "ERROR":
                i = -1;
                break;
            case "ALL":
            default:
                break;
        }
        saveLogLevel(context, i);
    }

    private static void saveLogLevel(Context context, int i) {
        Object[] objArr = {context, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, "206867ddaee8150085c82883c6ddc270") != null) {
            return;
        }
        try {
            // This writes the key that getLogLevel reads, and a failed save is only printed.
            PreferenceStore.saveInt(context, "key_c_l_l_v", i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one JSON array from the queued entries, passes its text through Helper.guulam and
     * URL-encodes it, then posts it and returns the server reply. It returns "" without posting
     * when no entry parsed as a JSON object.
     */
    private static String encodeLogs(Context context, Queue<String> queue) {
        Object[] objArr = {context, queue};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, "6b67e1add5371aa9a46699c15a7f8a4d");
        if (result != null) {
            return (String) result.result;
        }
        JSONArray jSONArray = new JSONArray();
        // This fallback payload "[]" is what gets posted if the guulam or URL-encoding step
        // throws.
        String jSONArray2 = jSONArray.toString();
        if (!queue.isEmpty()) {
            for (String next : queue) {
                try {
                    // Entries that are not valid JSON objects are printed and dropped, so a queue
                    // of only bad strings ends in the "" return below.
                    jSONArray.put(new JSONObject(next));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (jSONArray.length() <= 0) {
            return "";
        }
        String jSONArray3 = jSONArray.toString();
        if (!TextUtils.isEmpty(jSONArray3)) {
            try {
                jSONArray2 = URLEncoder.encode(Helper.guulam(context, jSONArray3), "UTF-8");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return postToServer(context, jSONArray2);
    }

    private static void sendAsync(final Context context, final List<String> logs, final int i) {
        Object[] objArr = {context, logs, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, "bf676077d1c48859326f0783a628af5f") != null) {
            return;
        }
        // Merging, posting and the cache update all happen inside this task, which is handed to
        // the inherited execute.
        execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0721ea11c8ee49c5d25d7915b5fff9dc") != null) {
                    return;
                }
                try {
                    // Once the stored cache parses, merging empties it, so from here those entries
                    // exist only in this queue until they are cached again.
                    Queue<String> mergeQueue = mergeQueue(context, logs, i);
                    if (!mergeQueue.isEmpty()) {
                        String response = LogUploader.encodeLogs(context, mergeQueue);
                        JSONObject jSONObject = null;
                        int code = -1;
                        try {
                            // A blank reply leaves code at -1, and an unparsable reply or one
                            // without "code" leaves jSONObject null or code -1, so each counts as
                            // failure.
                            if (!TextUtils.isEmpty(response)) {
                                jSONObject = new JSONObject(response);
                                code = jSONObject.getInt("code");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only a JSON reply whose integer "code" is 0 counts as success:
                        // {"code":0} clears the cache, while {"code":1} or "" keeps the entries.
                        if (jSONObject != null && code == 0) {
                            clearCache(context);
                            mergeQueue.clear();
                        } else {
                            // upload failed: keep the entries for the next attempt
                            cacheLogs(context, mergeQueue, i);
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }

    /**
     * The method is synchronized on the class, so two upload tasks cannot both read the same
     * cached entries before one of them empties the store.
     */
    private static synchronized Queue<String> mergeQueue(Context context, List<String> list, int i) {
        Object[] objArr = {context, list, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, "8e7f8365ecc0ca29502b4d1a5a07f690");
        if (result != null) {
            return (Queue) result.result;
        }
        Queue<String> concurrentLinkedQueue = new ConcurrentLinkedQueue<>();
        String read = LogStore.read(context);
        if (!TextUtils.isEmpty(read)) {
            // The stored text goes through KeyProvider.decode and Helper.dneulret before it is
            // parsed as a JSON array.
            String cached = new String(Helper.dneulret(KeyProvider.decode(read)));
            try {
                JSONArray jSONArray = new JSONArray(cached);
                int length = jSONArray.length();
                // This takes at most indices 0 through 10, so up to eleven cached entries are read
                // before the new ones are added.
                for (int i2 = 0; i2 < length && i2 <= 10; i2++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i2);
                    if (jSONObject != null) {
                        concurrentLinkedQueue.add(jSONObject.toString());
                    }
                }
                // The store is emptied only after the cached array parsed, so text that fails to
                // parse stays stored.
                LogStore.write(context, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Level -1 keeps new entries whose "rt" is non-zero and drops those with "rt" 0 or with no
        // readable "rt"; level 0 keeps all; any other level adds none.
        if (i == -1) {
            for (String next : list) {
                try {
                    if (new JSONObject(next).getInt("rt") != 0) {
                        concurrentLinkedQueue.add(next);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } else if (i == 0) {
            concurrentLinkedQueue.addAll(list);
        }
        // Entries are dropped from the head, where cached ones sit, until 10 remain; with 8 cached
        // and 5 new entries, 3 cached ones go.
        while (concurrentLinkedQueue.size() > 10) {
            concurrentLinkedQueue.poll();
        }
        return concurrentLinkedQueue;
    }

    /**
     * Writes the unsent entries back to LogStore as the Helper.eneulret result of a JSON array,
     * using the same level filter as mergeQueue.
     */
    private static void cacheLogs(Context context, Queue<String> queue, int i) {
        Object[] objArr = {context, queue, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, "dc591e79338636f00efcf4da6cd335cc") != null) {
            return;
        }
        JSONArray jSONArray = new JSONArray();
        String str = null;
        if (!(queue == null || queue.isEmpty())) {
            int i2 = 0;
            for (String next : queue) {
                try {
                    JSONObject jSONObject = new JSONObject(next);
                    // Under level -1, entries with "rt" 0 are skipped without counting toward the
                    // limit, while entries that fail to parse still count.
                    if (i == -1 && jSONObject.getInt("rt") == 0) {
                        continue;
                    }
                    jSONArray.put(jSONObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (++i2 > 10) {
                    break;
                }
            }
        }
        if (jSONArray.length() > 0) {
            try {
                str = Helper.eneulret(jSONArray.toString());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            str = "";
        }
        // When nothing survives, str is "" and nothing is written, so the store keeps what
        // mergeQueue left there; a failed eneulret leaves str null with the same effect.
        if (!TextUtils.isEmpty(str)) {
            LogStore.write(context, str);
        }
    }

    private static void clearCache(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, "b05104eff1a2e72e6839ef0f4f0ef422") != null) {
            return;
        }
        // This runs only after a successful upload, and an empty string is what mergeQueue treats
        // as no cached entries.
        LogStore.write(context, "");
    }
}
