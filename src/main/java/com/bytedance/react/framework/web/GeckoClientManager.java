/*
 * Records download metrics per channel in static maps and drives GsdkGeckoManager to sync channel
 * resources. init records the channels, runs one-time client setup through initGeckoClient, and
 * then syncs those channels with shared request parameters and the shared GeckoListener.
 * addPackagesAndUpdate syncs more channels once setup has succeeded, and falls back to init
 * otherwise. buildInitBuilder fills the client settings from BRNManager, and getCommonParms builds
 * the extra request parameters once and reuses them for every later sync.
 */
package com.bytedance.react.framework.web;

import android.text.TextUtils;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.utils.BundleFileCopy;
import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.bytedance.ttgame.gecko.GsdkGeckoManager;
import com.bytedance.ttgame.gecko.StatisticMonitorCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class GeckoClientManager {
    /**
     * Used by each PatchProxy.proxy call here; a non-null proxy result replaces the method's own
     * work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // Download start time
    private static Map<String, Long> startTimeMap = new HashMap<>();
    // Download status
    private static Map<String, Integer> downloadStatusMap = new HashMap<>();
    // Download time spent
    private static Map<String, Float> downloadCostMap = new HashMap<>();
    // Bundle file size
    private static Map<String, Long> packageSizeMap = new HashMap<>();
    // Bundle version
    private static Map<String, Long> packageVersionMap = new HashMap<>();

    /**
     * Stores wall-clock milliseconds. A later call for the same channel overwrites the start, so
     * timing restarts.
     */
    public void putStartTime(String channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false,
                "6421806ecd343def21fe656251d51b68") != null) {
            return;
        }
        startTimeMap.put(channel, System.currentTimeMillis());
    }

    public void putPackageSize(String channel, long size) {
        if (PatchProxy.proxy(new Object[]{channel, size}, this, changeQuickRedirect, false,
                "75ae2605fac0dee2a3155edfde390117") != null) {
            return;
        }
        packageSizeMap.put(channel, size);
    }

    public void putPackageVersion(String channel, long version) {
        if (PatchProxy.proxy(new Object[]{channel, version}, this, changeQuickRedirect, false,
                "ff8f47b77ee98d8d319b6272d868d829") != null) {
            return;
        }
        packageVersionMap.put(channel, version);
    }

    public void putDownloadStatus(String channel, int status) {
        if (PatchProxy.proxy(new Object[]{channel, status}, this, changeQuickRedirect, false,
                "1a25cfa3070712151b34865fab151f51") != null) {
            return;
        }
        downloadStatusMap.put(channel, status);
    }

    public void putDownloadCost(String channel, float cost) {
        if (PatchProxy.proxy(new Object[]{channel, cost}, this, changeQuickRedirect, false,
                "fb26fd7748a7c560f2a2ba722e99fa92") != null) {
            return;
        }
        downloadCostMap.put(channel, cost);
    }

    /**
     * -1 marks a channel with no recorded cost; the other metric getters use the same fallback.
     */
    public float getDownloadCost(String channel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false,
                "2f31f25c83eaaf0efc9d835a1560fdaa");
        if (proxy != null) {
            return (float) proxy.result;
        }
        return downloadCostMap.containsKey(channel) ? downloadCostMap.get(channel) : -1;
    }

    public int getDownloadStatus(String channel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false,
                "b0a0cdea0ed9063d78b87efebb81469d");
        if (proxy != null) {
            return (int) proxy.result;
        }
        return downloadStatusMap.containsKey(channel) ? downloadStatusMap.get(channel) : -1;
    }

    public long getPackageVersion(String channel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false,
                "78b874ed8ca75714511fb3ee285c5f74");
        if (proxy != null) {
            return (long) proxy.result;
        }
        return packageVersionMap.containsKey(channel) ? packageVersionMap.get(channel) : -1;
    }

    public long getPackageSize(String channel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false,
                "0e2cb87b7b19293328be94d5e7112036");
        if (proxy != null) {
            return (long) proxy.result;
        }
        return packageSizeMap.containsKey(channel) ? packageSizeMap.get(channel) : -1;
    }

    /**
     * Never returns null: an unknown channel gives -1, boxed as a Long.
     */
    public Long getStartTime(String channel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false,
                "7b3fcec09a9c98cd08b5ac0b9487c2c0");
        if (proxy != null) {
            return (Long) proxy.result;
        }
        return startTimeMap.containsKey(channel) ? startTimeMap.get(channel) : -1;
    }

    private static GeckoClientManager mGeckoClientManager;
    /**
     * Every channel handed to init or added by addPackagesAndUpdate. getChannels returns a copy,
     * so callers can't change this list through it.
     */
    private static List<String> channels = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Creates the instance once, checking again under the class lock after the first unlocked
     * check.
     */
    public static GeckoClientManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "ffc4357ce5666afd95db1cb3105d7104");
        if (proxy != null) {
            return (GeckoClientManager) proxy.result;
        }
        if (mGeckoClientManager == null) {
            synchronized (GeckoClientManager.class) {
                if (mGeckoClientManager == null) {
                    mGeckoClientManager = new GeckoClientManager();
                }
            }
        }
        return mGeckoClientManager;
    }

    public static List<String> getChannels() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "d41815d1fcc1f51457f23be66a9b57b0");
        if (proxy != null) {
            return (List<String>) proxy.result;
        }
        List<String> list = Collections.synchronizedList(new ArrayList<String>());
        list.addAll(channels);
        return list;
    }

    private GeckoClientManager() {
    }

    private static GeckoListener mGeckoListener = new GeckoListener();

    /**
     * Set only by initGeckoClient: true after a successful manager init, false after a failed one.
     */
    private static boolean inited = false;

    /**
     * @Description: did Pre initialization
     */
    public static boolean initBeforeDid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "5645b012d7cfc9385e30bae5a5305930");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        // Whatever buildInitBuilder returns is passed on, including null when building failed.
        // This method then returns true regardless of the outcome.
        GsdkGeckoManager.InitBuilder builder = buildInitBuilder();
        GsdkGeckoManager.getInstance(BRNManager.newInstance().getAppContext()).initBeforeDid(builder);
        return true;
    }

    /**
     * @Description: gecko Initialization
     */
    private static synchronized boolean initGeckoClient() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "c0ad484ebaccc7648dd65c8fd3dceff9");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        // After one success, later calls return at once, so retryOnLaunch and listener
        // registration happen once per process.
        if (inited) {
            return true;
        }
        // Runs before the manager init on each attempt, so a failed setup repeats it on the next
        // init or addPackagesAndUpdate call.
        BundleFileCopy.retryOnLaunch(BRNManager.newInstance().getAppContext());
        GsdkGeckoManager.InitBuilder builder = buildInitBuilder();
        GsdkGeckoManager manager = GsdkGeckoManager.getInstance(BRNManager.newInstance().getAppContext());
        if (manager.init(builder)) {
            manager.addStatisticMonitorCallback(new StatisticMonitorCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void upload(String endpoint, JSONObject logData) {
                    if (PatchProxy.proxy(new Object[]{endpoint, logData}, this, changeQuickRedirect, false,
                            "37b196b1cbb830621993525ea9c91bd5") != null) {
                        return;
                    }
                    // Forwards every statistics upload from the manager to BRNManager.sendLog with
                    // false as its first argument.
                    BRNManager.newInstance().sendLog(false, endpoint, logData);
                }
            });
            inited = true;
        } else {
            inited = false;
            return false;
        }
        return true;
    }

    private static GsdkGeckoManager.InitBuilder buildInitBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "0523ccd9c9284696098ea15d7a7ca253");
        if (proxy != null) {
            return (GsdkGeckoManager.InitBuilder) proxy.result;
        }
        BRNManager brnmanager = BRNManager.newInstance();
        GsdkGeckoManager.InitBuilder builder = new GsdkGeckoManager.InitBuilder();
        try {
            // Region is 0 for the cn flavor and 1 otherwise. A non-numeric app ID or a failed
            // verify() throws, and the method then returns null instead of a partly filled
            // builder.
            builder
                    .region(brnmanager.isCnFlavor() ? 0 : 1)
                    .serverRegion(brnmanager.getServerRegion())
                    .isBoe(brnmanager.isBoe())
                    .isSandbox(brnmanager.isSanbox())
                    .appId(Long.parseLong(BRNManager.newInstance().getAppID()))
                    .did(brnmanager.getServerDeviceIdAgent())
                    .gsdkVersion(getVersion())
                    .verify();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return builder;
    }

    /**
     * @param:[channels]
     * @return:boolean
     * @Description: gecko Initialization Update channel
     */
    public boolean init(List<String> channels) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channels}, this, changeQuickRedirect, false,
                "5bec595269c848ed04082520fbd7eb39");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        // An empty list returns false before any state is touched.
        if (channels.size() < 1) return false;
        try {
            // The channels qualified with this is the static list, so the channels are recorded
            // even if the setup below fails.
            this.channels.addAll(channels);
            if (!initGeckoClient()) return false;
            // Sync options are null here. addPackagesAndUpdate instead passes options that disable
            // throttling.
            GsdkGeckoManager.getInstance(BRNManager.newInstance().getAppContext())
                    .syncGeckoChannels(channels, getCommonParms(GsdkGeckoConfig.
                            getGeckoAdAccessKey()), mGeckoListener, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Cache for getCommonParms; no code in this file resets it.
     */
    private static Map<String, Map<String, Object>> customParam = null;

    /**
     * @Description: Add common parameters to the request
     */
    public static Map<String, Map<String, Object>> getCommonParms(String geckoAd) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{geckoAd}, null, changeQuickRedirect, true,
                "ee66164fdfc41574ab3b135cebde67e3");
        if (proxy != null) {
            return (Map<String, Map<String, Object>>) proxy.result;
        }
        // Built only on the first call. Later calls return the cached map whatever geckoAd they
        // pass, so an empty access key on the first call leaves an empty map cached.
        if (customParam == null) {
            Map<String, Map<String, Object>> params = new HashMap<>();
            if (!TextUtils.isEmpty(geckoAd)) {
                Map<String, Object> accessKeyParam = new HashMap<>();
                // Flags and the device level are stored as strings through string concatenation.
                accessKeyParam.put("rnisrealmodel", BRNManager.newInstance().isEmulator() + "");
                accessKeyParam.put("rn_version", "0.62.2");
                accessKeyParam.put("gumiho_conf_level", BRNManager.newInstance()
                        .getDeviceLevel() + "");
                accessKeyParam.put("astc_support", BRNManager.newInstance
                        ().astcSupport() ? "true" : "false");

                if (!TextUtils.isEmpty(BRNManager.newInstance().getServerID())) {
                    accessKeyParam.put("server_id", BRNManager.newInstance().getServerID());
                }
                String country = BRNManager.newInstance().getRegisterCountry();
                if (!TextUtils.isEmpty(country)) {
                    accessKeyParam.put("register_country", country);
                }

                // SDKVersion
                String enterPriseID = BRNManager.newInstance().getAppID();
                String sdkversion = BRNManager.newInstance().getSDKVersion();
                String gsdkversion = "";
                if (!TextUtils.isEmpty(sdkversion) && !TextUtils.isEmpty(sdkversion)) {
                    String[] sdkstr = sdkversion.split("[._]");
                    if (sdkstr.length == 4 && sdkstr[3] != null) {
                        int off = sdkstr[3].indexOf('-');
                        String hotfix_str = sdkstr[3];
                        if (off != -1) {
                            hotfix_str = hotfix_str.substring(0, off);
                        }
                        int hotfix = 0;
                        int min = 0;
                        if (!TextUtils.isEmpty(hotfix_str)) {
                            // A non-numeric part makes Integer.parseInt throw out of
                            // getCommonParms. init catches it and returns false;
                            // addPackagesAndUpdate has no catch.
                            hotfix = Integer.parseInt(hotfix_str);
                        }
                        if (!TextUtils.isEmpty(sdkstr[2])) {
                            min = Integer.parseInt(sdkstr[2]) * 1000;
                        }
                        min += hotfix;
                        gsdkversion = sdkstr[0] + "." + sdkstr[1] + "." + min;
                    }
                }

                if (!TextUtils.isEmpty(enterPriseID)) {
                    // Stored as an Integer rather than a string, and it throws if the app ID is
                    // not numeric.
                    accessKeyParam.put("app_id", Integer.parseInt(enterPriseID));
                }
                if (!TextUtils.isEmpty(country)) {
                    // The register country is sent twice, as register_country and as region.
                    accessKeyParam.put("region", country);
                }
                if (!TextUtils.isEmpty(gsdkversion)) {
                    accessKeyParam.put("sdk_version", gsdkversion);
                }

                //SDK Language Information
                accessKeyParam.put("sdk_language", Locale.getDefault().getLanguage() + "_"
                        + Locale.getDefault().getCountry());

                //Application packagename
                if (BRNManager.newInstance().getAppContext() != null) {
                    accessKeyParam.put("app_package_name", BRNManager.newInstance()
                            .getAppContext().getPackageName());
                }

                Map<String, Object> commonParams = BRNManager.newInstance().getCommonParams();
                if (commonParams.containsKey("game_id")) {
                    String game_id = (String) commonParams.get("game_id");
                    if (!TextUtils.isEmpty(game_id)) {
                        accessKeyParam.put("game_id", game_id);
                    }
                }
                // The parameters are keyed by the access key, matching the key that init and
                // addPackagesAndUpdate pass in.
                params.put(geckoAd, accessKeyParam);
            }
            customParam = params;
        }
        return customParam;
    }

    /**
     * @Description: Add a new channel
     */
    public void addPackagesAndUpdate(List<String> packages) {
        if (PatchProxy.proxy(new Object[]{packages}, this, changeQuickRedirect, false,
                "2b68a63a23d2a097488f71469a75f58c") != null) {
            return;
        }
        if (packages != null && channels != null) {
            // Once setup has succeeded, new non-empty channels are added without duplicates. The
            // sync still receives the whole packages list as given, with throttling disabled.
            if (inited) {
                for (String c : packages) {
                    if (!TextUtils.isEmpty(c) && !channels.contains(c)) {
                        channels.add(c);
                    }
                }
                GsdkGeckoManager.SyncOptions syncOptions = new GsdkGeckoManager.SyncOptions();
                syncOptions.disableThrottle = true;
                // inited is already true on this path, so this returns true at once unless the
                // proxy path answers.
                if (!initGeckoClient()) return;
                GsdkGeckoManager.getInstance(BRNManager.
                        newInstance().getAppContext()).syncGeckoChannels(packages,
                        getCommonParms(GsdkGeckoConfig.getGeckoAdAccessKey()), mGeckoListener,
                        syncOptions);
            } else {
                // Before setup, init performs both the one-time setup and the first sync for these
                // packages.
                init(packages);
            }
        }
    }

    /**
     * 获取GSDKVersion
     */
    private static String getVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "2f9b593e4d5eb75ed55724fc9675fa93");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Also supplies gsdkVersion to buildInitBuilder: the SDK version for the cn flavor,
        // otherwise the global version.
        if (BRNManager.newInstance().isCnFlavor()) {
            return BRNManager.newInstance().getSDKVersion();
        } else {
            return BRNManager.newInstance().getGlobalVersion();
        }
    }
}
