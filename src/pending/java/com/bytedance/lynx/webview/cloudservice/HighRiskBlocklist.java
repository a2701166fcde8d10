/*
 * Keeps a local Bloom filter of high-risk URLs, loaded from Base64 text in DynamicWindowManager
 * config, and answers whether a URL hits it. The singleton reads the enable switch, data, version
 * and mode at construction, then registers itself with ConfigUpdateDispatcher. On a changed config
 * it reloads only when data, version or mode differ from the cached values. isHighRisk strips the
 * URL, queries the current filter and reports lookup cost each time. On a hit it reports a block
 * event and returns true in mode 0, or reports a monitor event and returns false in mode 1. State
 * lives in volatile fields, so lookups on other threads read the latest filter reference.
 */
package com.bytedance.lynx.webview.cloudservice;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.lynx.webview.internal.ConfigUpdateDispatcher;
import com.bytedance.lynx.webview.internal.DynamicWindowManager;
import com.bytedance.lynx.webview.internal.EventReporter;
import com.bytedance.lynx.webview.internal.EventType;
import com.bytedance.lynx.webview.util.ByteUtils;
import com.bytedance.lynx.webview.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高危URL黑名单（本地BloomFilter）。
 * 通过配置加载Base64编码的BloomFilter，配置更新后重新加载。
 * 检测时用URL去掉scheme、query和fragment后的部分查询BloomFilter。
 */
public class HighRiskBlocklist implements ConfigUpdateDispatcher.ClickThrottle {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Holder idiom: the JVM initializes INSTANCE on the first getInstance call, once, without
     * explicit locking.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect patchRedirect;
        private static final HighRiskBlocklist INSTANCE = new HighRiskBlocklist();
    }

    public static HighRiskBlocklist getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "808de1b7b4f75ce3a77794caedf71b61");
        if (proxy != null) {
            return (HighRiskBlocklist) proxy.result;
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * Read from config at construction and on every reload. When false, both loading and lookup
     * return early.
     */
    private volatile boolean bloomEnabled;
    private volatile com.bytedance.lynx.webview.util.bloom.SimpleBloomFilter bloomFilter;
    /**
     * The last Base64 string handed to loadBloomFilter, kept so an unchanged payload is not
     * decoded again.
     */
    private volatile String bloomData;
    private volatile String bloomVersion;

    /**
     * Any mode other than 0 or 1 makes a hit return false without a match report.
     */
    private volatile int bloomMode; // 0=拦截，1=监控

    /**
     * bloomEnabled must be set before loadBloomFilter, which returns immediately when it is false.
     * The listener is registered only after the initial load.
     */
    public HighRiskBlocklist() {
        bloomEnabled = DynamicWindowManager.getInstance().getBoolean("scc_sb_url_bloom_enable");
        if (bloomEnabled) {
            loadBloomFilter(
                    DynamicWindowManager.getInstance().getString("scc_sb_url_bloom_data"),
                    DynamicWindowManager.getInstance().getString("scc_sb_url_bloom_version"),
                    DynamicWindowManager.getInstance().getInt("scc_sb_url_bloom_mode"));
        }
        DynamicWindowManager.getInstance();
        ConfigUpdateDispatcher.getInstance().addListener(this);
    }

    /**
     * Empty data clears the filter. Data equal to the cached bloomData keeps the current filter,
     * so a version-only or mode-only change does not re-parse. New data is decoded and
     * deserialized, then success is reported with the parse time. Data, version and mode are
     * cached at the end even after a failed parse. A bad payload is therefore not retried until
     * its text changes.
     */
    private void loadBloomFilter(String data, String version, int mode) {
        if (PatchProxy.proxy(new Object[]{data, version, new Integer(mode)}, this, patchRedirect, false, "604a78f473cbb5e5842cec2e651ff4c3") != null) {
            return;
        }
        if (!bloomEnabled) {
            return;
        }
        try {
            if (TextUtils.isEmpty(data)) {
                bloomFilter = null;
            } else if (!data.equals(this.bloomData)) {
                long currentTimeMillis = System.currentTimeMillis();
                // Flag 8 is Base64.URL_SAFE, so the config text is expected to use '-' and '_'
                // instead of '+' and '/'.
                bloomFilter = com.bytedance.lynx.webview.util.bloom.SimpleBloomFilter.deserialize(Base64.decode(data, 8));
                long parseCost = System.currentTimeMillis() - currentTimeMillis;
                // 上报加载成功
                JSONObject report = new JSONObject();
                try {
                    report.put("scc_high_risk_bloom_parse_result", "success");
                    report.put("scc_high_risk_bloom_version", version);
                    report.put("scc_high_risk_bloom_parse_cost", parseCost);
                } catch (JSONException ignored) {
                }
                EventReporter.report(EventType.SCC_HIGH_RISK_BLOCKLIST_LOAD.getEventName(), report);
            }
        } catch (Exception e) {
            // Any exception from decoding or deserializing leaves no filter. isHighRisk then
            // returns false until a later payload loads.
            bloomFilter = null;
            LogUtils.d("SBHighConfidenceBlocklist load BloomFilter fail: " + e);
            // 上报加载失败
            JSONObject failReport = new JSONObject();
            try {
                failReport.put("scc_high_risk_bloom_parse_result", e.toString());
                failReport.put("scc_high_risk_bloom_version", version);
                if (data != null) {
                    // Only an MD5 hex digest of the raw text goes into the failure event, not the
                    // data itself. Digest errors are swallowed, and the event is still sent
                    // without that field.
                    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                    messageDigest.update(data.getBytes());
                    failReport.put("scc_high_risk_bloom_data_md5", ByteUtils.toHexString(messageDigest.digest()));
                }
            } catch (Exception ignored) {
            }
            EventReporter.report(EventType.SCC_HIGH_RISK_BLOCKLIST_LOAD.getEventName(), failReport);
        }
        this.bloomData = data;
        this.bloomVersion = version;
        this.bloomMode = mode;
    }

    /**
     * When the switch turns off, the old filter is kept but never queried, because isHighRisk
     * checks bloomEnabled first. Turning it back on with unchanged config reuses that filter
     * without reloading.
     */
    private void reloadConfig() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "a9fd43029b20d44b9c4ecdc832922d2c") != null) {
            return;
        }
        bloomEnabled = DynamicWindowManager.getInstance().getBoolean("scc_sb_url_bloom_enable");
        if (bloomEnabled) {
            String remoteData = DynamicWindowManager.getInstance().getString("scc_sb_url_bloom_data");
            String remoteVersion = DynamicWindowManager.getInstance().getString("scc_sb_url_bloom_version");
            int remoteMode = DynamicWindowManager.getInstance().getInt("scc_sb_url_bloom_mode");
            // 数据、版本或模式有变化时重新加载
            if (!remoteData.equals(this.bloomData) || !remoteVersion.equals(this.bloomVersion) ||
                remoteMode != this.bloomMode) {
                loadBloomFilter(remoteData, remoteVersion, remoteMode);
            }
        }
    }

    private static String extractHost(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, "487e82d898861dc53ca70982078992b0");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // 去掉 scheme，以及 query 和 fragment
        int schemeEnd = url.indexOf("://");
        if (schemeEnd > 0) {
            String afterScheme = url.substring(schemeEnd + 3);
            int queryIdx = afterScheme.indexOf("?");
            if (queryIdx > 0) {
                afterScheme = afterScheme.substring(0, queryIdx);
            }
            int fragmentIdx = afterScheme.indexOf("#");
            if (fragmentIdx > 0) {
                afterScheme = afterScheme.substring(0, fragmentIdx);
            }
            return afterScheme;
        }
        return "";
    }

    public boolean isHighRisk(String url) {
        boolean matched;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, "f61622553be03ee86720185c02492e3a");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!bloomEnabled) {
            return false;
        }
        // Copied to a local so a concurrent reload cannot replace or null the filter between the
        // null check and the lookup.
        com.bytedance.lynx.webview.util.bloom.SimpleBloomFilter filter = this.bloomFilter;
        if (filter == null) {
            return false;
        }
        String bloomKey = extractHost(url);
        long currentTimeMillis = System.currentTimeMillis();
        matched = filter.mightContain(bloomKey);
        long cost = System.currentTimeMillis() - currentTimeMillis;
        // 上报匹配耗时（每次都上报）
        EventReporter.reportMetric(EventType.SCC_HIGH_RISK_BLOCKLIST_MATCH_COST, Long.valueOf(cost));

        // The report carries the full URL, the stripped key and the filter version that matched.
        if (matched) {
            // 构建上报参数
            JSONObject report = new JSONObject();
            try {
                report.put("iframe_url", url);
                report.put("bloom_key", bloomKey);
                report.put("scc_high_risk_bloom_version", this.bloomVersion);
            } catch (JSONException ignored) {
            }

            if (this.bloomMode == 0) {
                // 拦截模式：上报拦截事件
                EventReporter.report(EventType.SCC_HIGH_RISK_BLOCKLIST_MATCH.getEventName(), report);
                return true;
            } else if (this.bloomMode == 1) {
                // 监控模式：只上报命中，不拦截
                EventReporter.report(EventType.SCC_HIGH_RISK_BLOCKLIST_MONITOR.getEventName(), report);
            }
        }
        // Reached on no match, in monitor mode, or for any other mode value. Only mode 0 ever
        // returns true.
        return false;
    }

    /**
     * Called by ConfigUpdateDispatcher. The boolean gates the reload, so notifications without a
     * change leave the filter untouched.
     */
    @Override
    public void onConfigChanged(JSONObject jsonObject, boolean changed) {
        if (PatchProxy.proxy(new Object[]{jsonObject, new Byte(changed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "d7f3f96c0174db094d5e71224e86b489") != null) {
            return;
        }
        if (changed) {
            reloadConfig();
        }
    }
}
