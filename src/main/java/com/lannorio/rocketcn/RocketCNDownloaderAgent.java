/*
 * Adapts the DownloaderAgent contract to the Downloader library. JSON strings from the caller
 * become DownloadConfig objects, which are grouped into one multi-file task. The task's integer
 * uuid is then what pause, resume, stop, throttle, Wi-Fi and query calls take. Progress flows back
 * through a NativeDownloadListener, which turns each DownloadMultiInfo into a JSON string with
 * TransferMsg and hands it to the inherited listener. init reads the context that
 * onApplicationCreate stores, so that call has to come first. readContent stands apart: it fetches
 * a URL's text on a new thread and reports through its own callback.
 */
package com.lannorio.rocketcn;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.hades.downloader.api.Downloader;
import com.bytedance.hades.downloader.api.data.DownloadConfig;
import com.bytedance.hades.downloader.api.data.DownloadMultiConfig;
import com.bytedance.hades.downloader.api.data.DownloadMultiInfo;
import com.bytedance.hades.downloader.api.listener.IDownloadMultiListener;
import com.lannorio.Logger.Logger;
import com.lannorio.downloader.DownloaderAgent;
import com.lannorio.downloader.GlobalDownloaderListener;
import com.lannorio.downloader.ReadContentListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RocketCNDownloaderAgent extends DownloaderAgent {
    /**
     * Assigned only in onApplicationCreate; until then it is null, and init would pass that null
     * to OasisDownloaderDepend.
     */
    private Context context;
    @Override
    public void init(String game_id, String country, String appid) {
        Logger.i(TAG, String.format("init, appId:%s, appChannel:%s, settings:%s", game_id, country, appid));
        // The context and the three identifiers are wrapped in one OasisDownloaderDepend object,
        // which is all Downloader.init receives.
        Downloader.init(new OasisDownloaderDepend(context, game_id, country, appid));
    }

    @Override
    public String getHadesSDKVersion() {
        return Downloader.getInstance().getSdkVersion();
    }

    @Override
    public int createBatchDownload(String downloadInfoListJson, boolean showNotification, boolean onDownloadFinish) {
        Logger.d(TAG, "createBatchDownload params:" + downloadInfoListJson);

        int uuid = -1;
        try {

            JSONArray downloadInfoList = new JSONArray(downloadInfoListJson);
            List<DownloadConfig> configList = new ArrayList<>();

            for (int i = 0; i < downloadInfoList.length(); i++) {
                JSONObject downloadInfo = downloadInfoList.getJSONObject(i);
                DownloadConfig config = createDownloadConfigBuilderFromJson(downloadInfo);
                if (config != null) {
                    configList.add(config);
                }
            }

            // With no usable entry no task is created and uuid stays -1.
            if (!configList.isEmpty()) {
                DownloadMultiConfig downloadMultiConfig = new DownloadMultiConfig.Builder(configList)
                        .setShowNotification(showNotification)
                        .build();

                // Once create returns, uuid holds the new id, so an exception from the
                // registration or setOnlyWifi call below still returns the created task's id.
                uuid = Downloader.getInstance().create(downloadMultiConfig);
                // The listener is given this uuid so it can unregister itself on success or
                // cancel.
                Downloader.getInstance().registerDownloadMultiListener(uuid, new NativeDownloadListener(listener, uuid));
                Downloader.getInstance().setOnlyWifi(uuid, onDownloadFinish);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return uuid;
    }

    @Override
    public void resumeDownload(int uuid) {
        Downloader.getInstance().start(uuid);
    }

    @Override
    public String getDownloadMultiInfo(int uuid) {
        // Serialises the library's current snapshot of the task into the key set TransferMsg
        // writes.
        return TransferMsg(Downloader.getInstance().getDownloadMultiInfo(uuid));
    }

    // Returns null when any field of the entry cannot be read.
    private DownloadConfig createDownloadConfigBuilderFromJson(JSONObject downloadInfo) {
        DownloadConfig config = null;
        try {

            // getString throws when "url" or "path" is absent; the catch then returns null and the
            // entry is skipped.
            String url = downloadInfo.getString("url");
            String path = downloadInfo.getString("path").replace('\\', '/');

            // Backslashes are already forward slashes here, so "dir\sub\a.bin" is now
            // "dir/sub/a.bin". lastIndexOf gives 7, fileName becomes "a.bin" and savePath keeps
            // the trailing slash as "dir/sub/". A bare "a.bin" has no slash, so fileName is the
            // whole string and savePath stays empty.
            int index = path.lastIndexOf('/');
            String fileName = path;
            String savePath = "";
            if (index != -1) {
                fileName = path.substring(index + 1);
                savePath = path.substring(0, index + 1);
            }

            DownloadConfig.Builder builder = new DownloadConfig.Builder(url);
            builder
                    .setSavePath(savePath)
                    .setFileName(fileName);

            // Each optional key is applied only when present, so absent keys leave the builder's
            // defaults. A present key whose value has the wrong type makes its getter throw, which
            // discards the whole entry.
            if (downloadInfo.has("onlyWifi")) {
                builder.setOnlyWifi(downloadInfo.getBoolean("onlyWifi"));
            }

            if (downloadInfo.has("retryCount")) {
                builder.setRetryCount(downloadInfo.getInt("retryCount"));
            }

            if (downloadInfo.has("autoResume")) {
                builder.setAutoResume(downloadInfo.getBoolean("autoResume"));
            }

            // The JSON names differ from the builder's: urlList feeds setBackupHosts,
            // backupUrlRetryCount feeds setBackupHostRetryCount and fileSize feeds
            // setExpectFileLength. An empty urlList array still sets an empty host list.
            if (downloadInfo.has("urlList")) {
                JSONArray urlList = downloadInfo.getJSONArray("urlList");
                List<String> backupHosts = new ArrayList<>();
                for (int i = 0; i < urlList.length(); i++) {
                    backupHosts.add(urlList.getString(i));
                }
                builder.setBackupHosts(backupHosts);
            }

            if (downloadInfo.has("backupUrlRetryCount")) {
                builder.setBackupHostRetryCount(downloadInfo.getInt("backupUrlRetryCount"));
            }

            if (downloadInfo.has("throttleNetSpeed")) {
                builder.setThrottleNetSpeed(downloadInfo.getInt("throttleNetSpeed"));
            }

            if (downloadInfo.has("throttleSmoothness")) {
                builder.setThrottleSmoothness(downloadInfo.getInt("throttleSmoothness"));
            }

            // Both offsets are read as long, so byte positions beyond the int range are kept
            // intact.
            if (downloadInfo.has("startOffset")) {
                builder.setStartOffset(downloadInfo.getLong("startOffset"));
            }

            if (downloadInfo.has("endOffset")) {
                builder.setEndOffset(downloadInfo.getLong("endOffset"));
            }

            if (downloadInfo.has("downloadSetting")) {
                builder.setDownloadSetting(downloadInfo.getString("downloadSetting"));
            }

            if (downloadInfo.has("showNotification")) {
                builder.setShowNotification(downloadInfo.getBoolean("showNotification"));
            }

            if (downloadInfo.has("notificationName")) {
                builder.setNotificationName(downloadInfo.getString("notificationName"));
            }

            if (downloadInfo.has("overWrite")) {
                builder.setOverWrite(downloadInfo.getBoolean("overWrite"));
            }

            if (downloadInfo.has("md5")) {
                builder.setMd5(downloadInfo.getString("md5"));
            }

            if (downloadInfo.has("fileSize")) {
                builder.setExpectFileLength(downloadInfo.getLong("fileSize"));
            }

            config = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            config = null;
        }
        return config;
    }

    @Override
    public void stopDownload(int uuid, boolean clearData) {
        Downloader.getInstance().cancel(uuid, clearData);
    }

    @Override
    public void pauseDownload(int uuid) {
        Logger.i(TAG, "pauseDownload:" + uuid);
        Downloader.getInstance().pause(uuid);
    }

    @Override
    public void setThrottleNetSpeed(int uuid, int speedBytePerS) {
        Downloader.getInstance().setThrottleNetSpeed(uuid, speedBytePerS);
    }

    @Override
    public void setOnlyWifi(int uuid,boolean onlyWifi) {
        Downloader.getInstance().setOnlyWifi(uuid,onlyWifi);
    }

    @Override
    public int getWorkerCount() {
        return -1;
    }

    @Override
    public void setWorkerCount(int workerCount) {
    }

    @Override
    public void unRegisterDownloadMultiListener(int uuid) {
        Logger.i(TAG, "unRegisterDownloadMultiListener");
        Downloader.getInstance().unRegisterDownloadMultiListener(uuid);
    }


    private static final String TAG = "DownloaderAgent";

    /**
     * Flattens a DownloadMultiInfo into a fixed set of JSON keys, with urlCount always written as
     * 0. All puts share one try, so a failure part-way returns only the keys written before it. A
     * null info fails at the first getter and yields "{}".
     */
    private static String TransferMsg(DownloadMultiInfo info) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("id", info.getId());
            msg.put("status", info.getStatus());
            msg.put("errCode", info.getErrCode());
            msg.put("errMsg", info.getErrMsg());
            msg.put("urlCount", 0);
            msg.put("totalFilesCount", info.getTotalFilesCount());
            msg.put("downloadedFilesCount", info.getDownloadedFilesCount());
            msg.put("curBytes", info.getCurBytes());
            msg.put("totalBytes", info.getTotalBytes());
            msg.put("transientSpeed", info.getTransientSpeed());
            msg.put("showNotification", info.isShowNotification());
            msg.put("notificationName", info.getNotificationName());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg.toString();
    }

    /**
     * Forwards one multi task's callbacks to a GlobalDownloaderListener, converting each
     * DownloadMultiInfo with TransferMsg. With a null listener every callback only logs. Failure
     * and success both map to onComplete and are told apart by its boolean.
     */
    private static class NativeDownloadListener implements IDownloadMultiListener {
        public NativeDownloadListener(GlobalDownloaderListener listener, int uuid) {
            this.listener = listener;
            this.uuid = uuid;
        }

        @Override
        public void OnMultiStart(DownloadMultiInfo info) {
            Logger.i(TAG, "OnMultiStart: taskId == " + info.getId());
            if (listener != null) {
                listener.onStart(info.getId(), TransferMsg(info));
            }
        }

        @Override
        public void OnMultiProgress(DownloadMultiInfo info) {
            Logger.i(TAG, "OnMultiProgress: taskId == " + info.getId() + ", curBytes == " + info.getCurBytes()
                    + ", totalBytes == " + info.getTotalBytes());
            if (listener != null) {
                listener.onProgress(info.getId(), TransferMsg(info));
            }
        }

        @Override
        public void OnMultiFail(DownloadMultiInfo info) {
            Logger.i(TAG, "OnMultiFail: taskId == " + info.getId());
            if (listener != null) {
                listener.onComplete(info.getId(), false, TransferMsg(info));
            }
        }

        @Override
        public void OnMultiPause(DownloadMultiInfo info) {
            Logger.i(TAG, "OnMultiPause: taskId == " + info.getId());
            if (listener != null) {
                listener.onPause(info.getId(), TransferMsg(info));
            }

        }

        @Override
        public void OnMultiSuccess(DownloadMultiInfo info) {
            Logger.i(TAG, "OnMultiSuccess: taskId == " + info.getId());
            if (listener != null) {
                listener.onComplete(info.getId(), true, TransferMsg(info));
            }
            // After success, and likewise after cancel below, the listener unregisters itself by
            // the uuid it was built with. Fail and pause leave it registered, so events after a
            // later resumeDownload still reach the caller.
            Downloader.getInstance().unRegisterDownloadMultiListener(this.uuid);
        }

        @Override
        public void OnMultiCancel(DownloadMultiInfo info) {
            Logger.i(TAG, "OnMultiCancel: taskId == " + info.getId());
            if (listener != null) {
                listener.onCancel(info.getId(), TransferMsg(info));
            }
            Downloader.getInstance().unRegisterDownloadMultiListener(this.uuid);
        }

        private final GlobalDownloaderListener listener;
        private final int uuid;
    }

    @Override
    public void onApplicationCreate(Application app) {
        // Stores the application context rather than the Application; this is the value init later
        // passes on.
        context = app.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public String readContent(final String subUrl, final ReadContentListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    URL url = new URL(subUrl);
                    HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                    // Only connecting is bounded, to 3000 ms; no read timeout is set here, so
                    // reading the body is not limited by this call.
                    connection.setConnectTimeout(3000);
                    BufferedReader bufferedReader = null;
                    String result = "";
                    try {
                        bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            // readLine strips line terminators and none are added back, so a body
                            // with lines "a" and "b" arrives as "ab".
                            result = result + line;
                        }
                    } finally {
                        // The nested finally makes disconnect run even when closing the reader
                        // throws.
                        try {
                            if (bufferedReader != null) {
                                bufferedReader.close();
                            }
                        } finally {
                            connection.disconnect();
                        }
                    }
                    if (listener != null) {
                        listener.onComplete(true, result);
                    }
                } catch (MalformedURLException e) {
                    if (listener != null) {
                        listener.onComplete(false, e.getMessage());
                    }
                } catch (IOException e) {
                    if (listener != null) {
                        listener.onComplete(false, e.getMessage());
                    }
                }
            }
        }).start();

        return "0";
    }
}
