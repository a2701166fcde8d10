/*
 * Scans local bundle folders for channel subfolders, reads each channel's version through
 * RNUtil.getBundleInfo, and hands the collected list to waiting callbacks. The static
 * loadingStatus works as a small state machine: -1 before any scan, 0 while an ExcuteTask runs,
 * and 1 once results are ready. getAllBundleVersion fills the static pending list and starts the
 * first task, and updateChannels adds channels later. Each task empties pending on a background
 * thread and merges what it reads into bundleVersions by channel. When it finishes, it either
 * notifies and clears the queued callbacks or, if more channels arrived meanwhile, starts another
 * task.
 */
package com.bytedance.react.framework.web;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.VersionCheckCallBack;
import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BundleVersionManager {
    /**
     * Passed to every PatchProxy.proxy call in this class. When the proxy returns a non-null
     * result, that result is returned and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static BundleVersionManager mBundleVersionManager;

    /**
     * Creates the instance on first use. All working state is static, so any instance would see
     * the same data.
     */
    public static BundleVersionManager getBVManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "e001c8d8409467fb1e219938500e70dd");
        if (proxy != null) {
            return (BundleVersionManager) proxy.result;
        }
        if (mBundleVersionManager == null) {
            mBundleVersionManager = new BundleVersionManager();
        }
        return mBundleVersionManager;
    }

    /**
     * Callbacks registered while a scan runs (state 0); onPostExecute delivers to them once and
     * then clears the list.
     */
    private static List<VersionCheckCallBack> versionCheckCallBacklist =
            Collections.synchronizedList(new ArrayList<VersionCheckCallBack>());
    /**
     * Channels waiting to be read. getAllBundleVersion and updateChannels fill it; doInBackground
     * empties it under its lock.
     */
    private static List<String> pending = Collections.synchronizedList(new ArrayList<String>());
    /**
     * -1 means never scanned, 0 means a task is running, 1 means bundleVersions is ready to hand
     * out directly.
     */
    private static int loadingStatus = -1;
    /**
     * One map per channel with keys "channel" and "version"; a rescan of a channel replaces its
     * entry instead of adding a second one.
     */
    public static List<HashMap<String, String>> bundleVersions =
            Collections.synchronizedList(new ArrayList<HashMap<String, String>>());
    /**
     * The raw bundle info per channel as read by getBundleVersion, kept for getBundleMap.
     */
    private static Map<String, HashMap<String, Object>> bundleMap = Collections.synchronizedMap(new HashMap<>());

    public class ExcuteTask extends AsyncTask<Integer, Integer,
            ArrayList<HashMap<String, String>>> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ExcuteTask() {
        }

        protected void onPreExecute() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "9eb6fb2bc2f0d2c498f0d6cfc0174758") != null) {
                return;
            }
            super.onPreExecute();
        }

        /**
         * Copying and clearing under the list's lock means channels added during this scan stay in
         * pending, so onPostExecute sees them and starts another run.
         */
        protected ArrayList<HashMap<String, String>> doInBackground(Integer... params) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false,
                    "868ff0f9a536b466671ffb1358252afd");
            if (proxy != null) {
                return (ArrayList) proxy.result;
            }
            ArrayList<HashMap<String, String>> versionUpdates = new ArrayList<>();
            ArrayList<String> upLoading = new ArrayList<>();
            synchronized (pending) {
                upLoading.addAll(pending);
                pending.clear();
            }
            updateAllLocalChannels(versionUpdates, upLoading);
            return versionUpdates;
        }

        protected void onProgressUpdate(Integer... int_values) {
            if (PatchProxy.proxy(new Object[]{int_values}, this, changeQuickRedirect, false,
                    "d0213dcdd4dbbfe93c0cca9499465c35") != null) {
                return;
            }
            super.onProgressUpdate(int_values);
        }


        /**
         * Runs after doInBackground on the thread AsyncTask posts results to. The result argument
         * is always emptied by updateAllLocalChannels, so callbacks get bundleVersions instead.
         */
        protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false,
                    "da56d975abd33fbdbd7195f4adc0cc30") != null) {
                return;
            }
            super.onPostExecute(result);
            if (pending.size() <= 0) {
                loadingStatus = 1;
                // Callbacks are copied and then cleared, so a callback that registers again during
                // onResult is not called twice in this loop. Each one gets its own snapshot of
                // bundleVersions, so later merges don't change it.
                List<VersionCheckCallBack> callbacklist = new ArrayList<>();
                callbacklist.addAll(versionCheckCallBacklist);
                versionCheckCallBacklist.clear();
                ArrayList<HashMap<String, String>> bundleVers = new ArrayList<>();
                bundleVers.addAll(bundleVersions);

                for (VersionCheckCallBack call : callbacklist) {
                    if (call != null) {
                        call.onResult(bundleVers);
                    }
                }
                callbacklist.clear();
            } else {
                // Queued callbacks stay waiting and are served when a later run finds pending
                // empty.
                loadingStatus = 0;
                new ExcuteTask().execute();
            }
        }
    }

    /**
     * Description: Check a bundle.version
     */
    private HashMap<String, String> getBundleVersion(String channel) {
        // If the info has a non-empty "version" "1.2", the result is {channel, version "1.2"}.
        // With no "version" key it defaults to "0.0". If the key is present but empty, the result
        // is an empty map, which updateAllLocalChannels drops. The raw info is cached in bundleMap
        // in every case.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false,
                "1c765dbc8c4429371d1fbfa3c78b1138");
        if (proxy != null) {
            return (HashMap<String, String>) proxy.result;
        }
        HashMap<String, Object> map = RNUtil.getBundleInfo(BRNManager.newInstance().getApplicatonContext(), channel);
        HashMap<String, String> results = new HashMap<>();
        if (map.containsKey("version")) {
            String version = (String) map.get("version");
            if (!TextUtils.isEmpty(version)) {
                results.put("channel", channel);
                results.put("version", version);
            }
        } else {
            results.put("channel", channel);
            results.put("version", "0.0");
        }
        bundleMap.put(channel, map);
        return results;
    }

    /**
     * Returns null for a channel no scan has read yet.
     */
    public HashMap<String, Object> getBundleMap(String channel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false,
                "7a2d54f5187c14f2e1fe818f26a9115a");
        if (proxy != null) {
            return (HashMap<String, Object>) proxy.result;
        }
        return bundleMap.get(channel);
    }

    /**
     * Description: Supports updating a single version
     */
    private HashMap<String, String> updateBundleVersion(String channel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false,
                "bb6c31fb15068d30a68ce245355dff2f");
        if (proxy != null) {
            return (HashMap<String, String>) proxy.result;
        }
        // An empty channel yields null, which updateAllLocalChannels skips.
        if (TextUtils.isEmpty(channel)) return null;
        return getBundleVersion(channel);
    }

    /**
     * Description: Update all local channel information
     */
    private void updateAllLocalChannels(ArrayList<HashMap<String,
            String>> versionUpdates, ArrayList<String> upLoading) {
        if (PatchProxy.proxy(new Object[]{versionUpdates, upLoading}, this, changeQuickRedirect, false,
                "f44bf83fbfee2b6dd610f20bed498bfb") != null) {
            return;
        }
        // Each channel is read inside its own try, so an exception for one channel only leaves
        // that channel out while the others are still read.
        if (versionUpdates == null) return;
        if (upLoading != null && upLoading.size() > 0) {
            for (String channel : upLoading) {
                try {
                    HashMap<String, String> map = updateBundleVersion(channel);
                    if (map != null && map.size() > 0) {
                        versionUpdates.add(map);
                    }
                } catch (Exception e) {}
            }
        }
        // Before appending, the old entry for each refreshed channel is removed. For example, if
        // bundleVersions holds {a, 1.0} and this run read {a, 1.1}, the old map goes and the new
        // one is added, keeping one entry per channel.
        if (bundleVersions.size() > 0) {
            for (HashMap<String, String> map : versionUpdates) {
                if (map == null) continue;
                if (map.containsKey("channel")) {
                    String channel = map.get("channel");
                    if (!TextUtils.isEmpty(channel)) {
                        for (HashMap<String, String> oldmap : bundleVersions) {
                            if (oldmap == null) continue;
                            if (oldmap.containsKey("channel")) {
                                String oldchannel = oldmap.get("channel");
                                if (channel.equals(oldchannel)) {
                                    bundleVersions.remove(oldmap);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        bundleVersions.addAll(versionUpdates);
        // Clearing here is why onPostExecute receives an empty list.
        versionUpdates.clear();
    }

    public void updateChannels(String channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false,
                "adc06a51bfb5286d703b741e578cfd97") != null) {
            return;
        }
        if (!TextUtils.isEmpty(channel)) {
            pending.add(channel);
        }
        // Before the first scan, the channel waits in pending for getAllBundleVersion. While a
        // run is active, the channel just waits in pending, and onPostExecute starts another run
        // for it.
        if (loadingStatus == 1) {
            // Setting 0 before starting means further updateChannels calls during this run only
            // queue their channel.
            loadingStatus = 0;
            new ExcuteTask().execute();
        }
    }

    /**
     * Description: Get all bundle.version on your phone and pass them to the callback
     */
    public void getAllBundleVersion(VersionCheckCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false,
                "1f52a9868b933f3ffdeb45a1ce65e6a1") != null) {
            return;
        }
        // State 1 answers at once with a copy, state 0 queues the callback, and state -1 starts
        // the first scan.
        if (loadingStatus == 1) {
            List<HashMap<String, String>> bundleVers = new ArrayList<>();
            bundleVers.addAll(bundleVersions);
            if (callBack != null) {
                callBack.onResult(bundleVers);
            }
        } else if (loadingStatus == 0) {
            if (callBack != null) {
                versionCheckCallBacklist.add(callBack);
            }
        } else if (loadingStatus == -1) {
            // Both roots are searched under the same subfolder name, and each entry inside is
            // treated as a channel name.
            File rnFile = new File(RNConfig.getRnPath(), GsdkGeckoConfig.getGeckoAdAccessKey());
            File geckoRnFile = new File(RNConfig.getGeckoRnPath(), GsdkGeckoConfig.getGeckoAdAccessKey());

            // When neither folder exists, the callback gets an empty list and the state stays -1,
            // so a later call scans again.
            if (!rnFile.exists() && !geckoRnFile.exists()) {
                if (callBack != null) {
                    callBack.onResult(new ArrayList<HashMap<String, String>>());
                }
                return;
            }
            loadingStatus = 0;
            if (rnFile.exists()) {
                String channelNames[] = rnFile.list();
                if (channelNames != null && channelNames.length > 0) {
                    for (String channel : channelNames) {
                        if (!TextUtils.isEmpty(channel)) {
                            // The contains check keeps a channel that appears in both roots, or
                            // was already queued by updateChannels, from being read twice.
                            if (!pending.contains(channel)) pending.add(channel);
                        }
                    }
                }
            }
            if (geckoRnFile.exists()) {
                String channelNames[] = geckoRnFile.list();
                if (channelNames != null && channelNames.length > 0) {
                    for (String channel : channelNames) {
                        if (!TextUtils.isEmpty(channel)) {
                            if (!pending.contains(channel)) {
                                pending.add(channel);
                            }
                        }
                    }
                }
            }
            if (callBack != null) {
                versionCheckCallBacklist.add(callBack);
            }
            // The task runs even when both folders were empty. It then finishes with nothing read,
            // sets state 1 and gives callbacks the current bundleVersions.
            new ExcuteTask().execute();
        }
    }
}
