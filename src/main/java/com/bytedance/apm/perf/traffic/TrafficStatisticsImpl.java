/*
 * Tracks how many bytes this app has sent and received over Wi-Fi and mobile data, split by
 * whether the app was in the foreground or the background. initialize picks the
 * NetworkStatsManager bucket length and records a per-bucket byte baseline on the ApmExecutor
 * thread. Each getter then calls updateTrafficStats, which queries bytes used since the last
 * update and adds them to the foreground or background totals according to the current flag.
 * setBackground flushes pending traffic before flipping that flag. Every method first asks
 * PatchProxy and, if it returns a result, uses that instead of running its own body.
 */
package com.bytedance.apm.perf.traffic;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;

import com.bytedance.apm.ApmConfig;
import com.bytedance.apm.thread.ApmExecutor;
import com.bytedance.apm6.util.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TrafficStatisticsImpl implements TrafficStatistics {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Settings.Global key read in initialize to learn how long each system traffic bucket lasts;
     * bucket boundaries are found by rounding time down to a multiple of this length.
     */
    public static final String NETSTATS_BUCKET_DURATION_KEY =
            "netstats_uid_bucket_duration";
    private static final long ONE_HOUR_MS = 60 * 60 * 1000;
    private static final long ONE_SECOND_MS = 1000;
    private static final long ONE_KB = 1024;
    private static final String TAG = "NewTrafficStatisticsImp";

    /**
     * Bytes already counted inside the bucket that holds lastUpdateTime; the next update subtracts
     * this baseline so that only new traffic is added.
     */
    private long lastWifiBytes = 0L;
    private long lastMobileBytes = 0L;
    /**
     * Running totals since the baseline, never reset here; each update adds its delta to exactly
     * one of the foreground or background pairs.
     */
    private long backgroundWifiBytes = 0L;
    private long backgroundMobileBytes = 0L;
    private long foregroundWifiBytes = 0L;
    private long foregroundMobileBytes = 0L;
    /**
     * -1 means no baseline has been taken yet, and updateTrafficStats does nothing until
     * initTrafficData sets it.
     */
    private long lastUpdateTime = -1;
    /**
     * Starts as true, so traffic measured before the first setBackground call is counted as
     * foreground.
     */
    private boolean foreground = true;

    private NetworkStatsManager networkStatsManager;
    /**
     * Bucket length in milliseconds, set by initialize; updateTrafficStats and initTrafficData
     * divide by it to find bucket starts.
     */
    private long bucketDuration = -1;
    /**
     * Cached uid of this app, with -1 meaning not yet resolved; queryTrafficBytes keeps only
     * buckets with this uid.
     */
    private int appUid = -1;

    /**
     * Must run before any getter does useful work, because it sets bucketDuration and schedules
     * the baseline query.
     */
    @Override
    public void initialize() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                "501d14f540d6fa21e137d8db05f83c9c") != null) {
            return;
        }

        Context context = ApmConfig.getContext();

        // The default bucket length is two hours on Android R and later and one hour before that;
        // the same default is used when there is no context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (context != null) {
                bucketDuration = Settings.Global.getLong(context.getContentResolver(),
                        NETSTATS_BUCKET_DURATION_KEY, ONE_HOUR_MS * 2);
            } else {
                bucketDuration = ONE_HOUR_MS * 2;
            }
        } else {
            if (context != null) {
                bucketDuration = Settings.Global.getLong(context.getContentResolver(),
                        NETSTATS_BUCKET_DURATION_KEY, ONE_HOUR_MS);
            } else {
                bucketDuration = ONE_HOUR_MS;
            }
        }

        // The baseline is taken on the ApmExecutor thread, either directly when already on it or
        // by posting, so initialize itself never blocks on the stats query.
        if (ApmExecutor.getInstance().isInExecutorThread()) {
            initTrafficData();
        } else {
            ApmExecutor.getInstance().post(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                            "2f3bebe0ed57770038ef1cce7d265101") != null) {
                        return;
                    }
                    initTrafficData();
                }
            });
        }
    }

    private void initTrafficData() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                "bd0d33565f90ccec4f6d52598d950f6f") != null) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        lastUpdateTime = currentTime;

        // Rounds down to the start of the current bucket, e.g. with a one-hour bucket (3,600,000
        // ms) and currentTime 10,000,000: 10,000,000 % 3,600,000 = 2,800,000, giving a start of
        // 7,200,000 and an end of 10,800,000.
        long mActiveBucketStart = currentTime - currentTime % bucketDuration;
        long mActiveBucketEnd = mActiveBucketStart + bucketDuration;

        // The baseline covers the whole current bucket so far, so later deltas in the same bucket
        // count only traffic after this point.
        lastWifiBytes = queryTrafficBytes(mActiveBucketStart, mActiveBucketEnd,
                ConnectivityManager.TYPE_WIFI);
        lastMobileBytes = queryTrafficBytes(mActiveBucketStart, mActiveBucketEnd,
                ConnectivityManager.TYPE_MOBILE);
        if (ApmConfig.isDebugMode()) {
            Logger.debug(TAG, "initTrafficData:mActiveWifiBytes" + lastWifiBytes + " mActiveMobileBytes:" + lastMobileBytes);
        }
    }

    @Override
    public long getMobileBytes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                "d7bd1935e96dce2c238472900bd25ba9");
        if (proxy != null) {
            return (Long) proxy.result;
        }
        // Refreshes the counters first; the refresh is skipped if the last one was under a second
        // ago, so the result can lag by up to that long.
        updateTrafficStats();
        return backgroundMobileBytes + foregroundMobileBytes;
    }

    @Override
    public long getWifiBytes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                "5d92f16656ca1d46b39c24ac6b6df651");
        if (proxy != null) {
            return (Long) proxy.result;
        }
        updateTrafficStats();
        return backgroundWifiBytes + foregroundWifiBytes;
    }

    @Override
    public long getBackgroundBytes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                "c93d79f458527ea40cf5baeb6c506b74");
        if (proxy != null) {
            return (Long) proxy.result;
        }
        updateTrafficStats();
        return backgroundMobileBytes + backgroundWifiBytes;
    }

    @Override
    public long getForegroundBytes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                "6943432bcfec5fcb1660cba88126155c");
        if (proxy != null) {
            return (Long) proxy.result;
        }
        updateTrafficStats();
        return foregroundMobileBytes + foregroundWifiBytes;
    }

    @Override
    public long getForegroundMobileBytes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                "38eb87e1ebf8af3763afd0852af5c3ee");
        if (proxy != null) {
            return (Long) proxy.result;
        }
        updateTrafficStats();
        return foregroundMobileBytes;
    }

    @Override
    public long getBackgroundMobileBytes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                "d5f9f10fe681abf7dcebd6c89c5f78ad");
        if (proxy != null) {
            return (Long) proxy.result;
        }
        updateTrafficStats();
        return backgroundMobileBytes;
    }

    @Override
    public long getForegroundWifiBytes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                "6387b0e751cc65d21431cd0d6847e5c4");
        if (proxy != null) {
            return (Long) proxy.result;
        }
        updateTrafficStats();
        return foregroundWifiBytes;
    }

    @Override
    public long getBackgroundWifiBytes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                "8e89f47510af078efd615297c1b147f5");
        if (proxy != null) {
            return (Long) proxy.result;
        }
        updateTrafficStats();
        return backgroundWifiBytes;
    }

    @Override
    public long getTotalBytes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                "357192873588d0090752f73e58e80a0d");
        if (proxy != null) {
            return (Long) proxy.result;
        }
        // Each getter refreshes on its own, but the second call usually falls inside the
        // one-second guard, so both halves come from the same update.
        return getMobileBytes() + getWifiBytes();
    }

    @Override
    public void setBackground(final boolean isBg) {
        if (PatchProxy.proxy(new Object[]{
                        Byte.valueOf(isBg ? (byte) 1 : (byte) 0)}, this,
                patchRedirect,
                false, "9a5f22f8de029844ece1665f2bc0369f") != null) {
            return;
        }
        // Runs on the executor so the flag changes in order with other posted work.
        ApmExecutor.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                        "12e327a88f51c2a1b75a2e4e8f8eff88") != null) {
                    return;
                }
                // Traffic since the last update is credited to the old state before the flag
                // flips; reversing these two lines would book that traffic under the new state.
                updateTrafficStats();
                foreground = !isBg;
            }
        });
    }

    /**
     * Adds the bytes used since lastUpdateTime to the totals for the current foreground state,
     * then moves lastUpdateTime forward.
     */
    private void updateTrafficStats() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect,
                false, "0ab8fe3fa34f6fe978e19e388c7217f3") != null) {
            return;
        }

        // no baseline yet: initTrafficData has not run
        if (lastUpdateTime < 0) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        //  interval too short
        if (currentTime - lastUpdateTime < ONE_SECOND_MS) {
            return;
        }

        // Same bucket rounding as initTrafficData; currentTime is always below mActiveBucketEnd,
        // so the two branches below cover every case.
        long mActiveBucketStart = currentTime - currentTime % bucketDuration;
        long mActiveBucketEnd = mActiveBucketStart + bucketDuration;
        long periodMobileBytes = 0, activeMobileBucket = 0, periodWifiBytes = 0,
                activeWifiBucket = 0;
        // Since currentTime is always at most the bucket end, this is true exactly when the last
        // update was in the current bucket.
        final boolean onTheSameBucket =
                lastUpdateTime >= mActiveBucketStart && currentTime <= mActiveBucketEnd;

        // Same bucket: the delta is the bucket total so far minus the stored baseline, e.g. 8,000
        // now minus a baseline of 5,000 adds 3,000 bytes.
        if (onTheSameBucket) {
            activeMobileBucket = queryTrafficBytes(mActiveBucketStart, currentTime,
                    ConnectivityManager.TYPE_MOBILE);
            periodMobileBytes = activeMobileBucket - lastMobileBytes;
            if (ApmConfig.isDebugMode()) {
                Logger.debug(TAG, "mActiveMobileBytes:" + lastMobileBytes + " mActiveMobileBytes:" + lastMobileBytes);
            }
            lastMobileBytes = activeMobileBucket;


            activeWifiBucket = queryTrafficBytes(mActiveBucketStart, currentTime,
                    ConnectivityManager.TYPE_WIFI);
            periodWifiBytes = activeWifiBucket - lastWifiBytes;
            if (ApmConfig.isDebugMode()) {
                Logger.debug(TAG, "activeWifiBucket:" + activeWifiBucket + " mActiveWifiBytes:" + lastWifiBytes);
            }
            lastWifiBytes = activeWifiBucket;
        } else if (lastUpdateTime < mActiveBucketStart) {

            // lastUpdateTime is set by initTrafficData here, so this gives the start of its
            // bucket.
            long mLastBucketStart = lastUpdateTime - lastUpdateTime % bucketDuration;
            // The range ends one millisecond before the current bucket, so it spans the old bucket
            // and any buckets skipped since then.
            long mLastBucketEnd = mActiveBucketStart - 1;

            long periodMobilePreBytes =
                    queryTrafficBytes(mLastBucketStart, mLastBucketEnd, ConnectivityManager.TYPE_MOBILE) -
                            lastMobileBytes;

            activeMobileBucket = queryTrafficBytes(mActiveBucketStart, currentTime,
                    ConnectivityManager.TYPE_MOBILE);

            // Old-bucket leftover under 1 KB (including negative results) is dropped, and only the
            // current bucket counts; e.g. an old total of 5,000 with a baseline of 3,000 adds
            // 2,000 on top of the current bucket, but a leftover of 500 is ignored.
            if (periodMobilePreBytes < ONE_KB) {
                periodMobileBytes = activeMobileBucket;
            } else {
                periodMobileBytes = activeMobileBucket + periodMobilePreBytes;
            }
            // The new baseline is the current bucket's total, because later updates in this bucket
            // subtract it.
            lastMobileBytes = activeMobileBucket;


            long periodWifiPreBytes =
                    queryTrafficBytes(mLastBucketStart, mLastBucketEnd,
                            ConnectivityManager.TYPE_WIFI) - lastWifiBytes;

            activeWifiBucket = queryTrafficBytes(mActiveBucketStart, currentTime,
                    ConnectivityManager.TYPE_WIFI);
            if (periodWifiPreBytes < ONE_KB) {
                periodWifiBytes = activeWifiBucket;
            } else {
                periodWifiBytes = periodWifiPreBytes + activeWifiBucket;
            }
            lastWifiBytes = activeWifiBucket;
        }

        // The whole interval is booked under one state: whatever foreground held when the update
        // ran.
        if (foreground) {
            foregroundMobileBytes += periodMobileBytes;
            foregroundWifiBytes += periodWifiBytes;
        } else {
            backgroundMobileBytes += periodMobileBytes;
            backgroundWifiBytes += periodWifiBytes;
        }
        if (ApmConfig.isDebugMode()) {
            Logger.debug(TAG, "periodWifiBytes" + periodWifiBytes
                    + " periodMobileBytes:" + periodMobileBytes
                    + " mMobileBackBytes:" + backgroundMobileBytes
                    + " mWifiBackBytes:" + backgroundWifiBytes);
        }
        // Only moved after the counters are updated; both early returns leave it unchanged, so
        // skipped intervals are measured on the next call.
        lastUpdateTime = currentTime;
    }

    /**
     * Returns the sum of received and sent bytes for this app's uid on one network type over the
     * given range, or -1 if the stats service is unavailable.
     */
    private long queryTrafficBytes(long startTime, long endTime, int networkType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{
                        Long.valueOf(startTime), Long.valueOf(endTime),
                        Integer.valueOf(networkType)}, this, patchRedirect,
                false, "dcb37d89d70728f27750a8f97557861a");
        if (proxy != null) {
            return (Long) proxy.result;
        }
        Context context = ApmConfig.getContext();
        if (networkStatsManager == null) {
            networkStatsManager =
                    (NetworkStatsManager) context.getApplicationContext()
                            .getSystemService(Context.NETWORK_STATS_SERVICE);
        }
        // -1 is returned here, unlike the 0 returned when the query fails; callers subtract and
        // add these values directly.
        if (networkStatsManager == null) {
            return -1;
        }
        NetworkStats nwStats = null;
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        long rxBytes = 0L;
        // A null subscriber id is passed for every network type; if the query throws, the trace is
        // printed, nwStats stays null, and the method returns 0.
        try {
            nwStats =
                    networkStatsManager.querySummary(networkType,
                            null, startTime, endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long txBytes = 0L;
        // querySummary yields buckets for many uids, so only buckets whose uid equals this app's
        // uid are added.
        while (null != nwStats &&
                nwStats.hasNextBucket()) {
            nwStats.getNextBucket(bucket);
            int uid = bucket.getUid();
            if (getAppUid(context) == uid) {
                rxBytes += bucket.getRxBytes();
                txBytes += bucket.getTxBytes();
            }
        }
        if (nwStats != null) {
            // The NetworkStats result is closed once iteration ends.
            nwStats.close();
        }
        return rxBytes + txBytes;
    }

    /**
     * Looks up this app's uid once and caches it in appUid; if the package lookup fails, appUid
     * stays -1 and the lookup is tried again on the next call.
     */
    private int getAppUid(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false,
                "fa2462e70c6f049d11bfec2fbe62435f");
        if (proxy != null) {
            return (Integer) proxy.result;
        }
        if (appUid == -1) {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(context.getApplicationContext().getPackageName(),
                        PackageManager.GET_META_DATA);
                if (pi != null) {
                    appUid = pi.applicationInfo.uid;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appUid;
    }
}
