// Stand-in for the downloader library's task builder (outside code, not served): downloads the
// url (then each backup url) over HTTP into savePath/name on a background thread, checks the md5
// when one is given, and tells the listener about start, progress, retries, success or failure.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class Downloader {
    /** Error codes of this stand-in. */
    public static final int ERROR_NETWORK = 1000;
    public static final int ERROR_ONLY_WIFI = 1013;
    public static final int ERROR_MD5 = 1034;

    private final Context context;
    private String url;
    private String name;
    private String savePath;
    private int retryCount;
    private List<String> backUpUrls;
    private IDownloadListener listener;
    private boolean onlyWifi;
    private String md5;
    private String mimeType;

    private Downloader(Context context) {
        this.context = context;
    }

    /** Ids of tasks asked to pause; a paused task stops after its current read. */
    private static final java.util.Set<Integer> PAUSED = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private static volatile Downloader instance;

    public static Downloader getInstance(Context context) {
        if (instance == null) {
            instance = new Downloader(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return instance;
    }

    public void pause(int id) {
        PAUSED.add(id);
    }

    /** Stops the task after its current read, as pause does. */
    public void cancel(int id) {
        PAUSED.add(id);
    }

    /** Kept; this stand-in's cache lives in memory and needs no sync. */
    public void registerDownloadCacheSyncListener(Object listener) {
        cacheSyncListener = listener;
    }

    private static volatile Object cacheSyncListener;

    /** The tasks of this mime type that have not finished. */
    public List<DownloadInfo> getUnCompletedDownloadInfosWithMimeType(String mimeType) {
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadInfo info : DownloadComponentManager.getDownloadCache().getAllDownloadInfo()) {
            if (info.getStatus() != DownloadStatus.SUCCESSED && mimeType != null && mimeType.equals(info.getMimeType())) {
                result.add(info);
            }
        }
        return result;
    }

    /** The task of this url saved under this name; null where none. */
    public DownloadInfo getDownloadInfo(String url, String name) {
        for (DownloadInfo info : DownloadComponentManager.getDownloadCache().getAllDownloadInfo()) {
            if (url != null && url.equals(info.getConnectionUrl()) && name != null && name.equals(info.getName())) {
                return info;
            }
        }
        return null;
    }

    public static Downloader with(Context context) {
        return new Downloader(context);
    }

    public Downloader url(String url) {
        this.url = url;
        return this;
    }

    public Downloader name(String name) {
        this.name = name;
        return this;
    }

    public Downloader savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public Downloader retryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * The delays are ignored in this stub, so failed attempts are retried at once; the library's
     * builder keeps them for the task.
     */
    public Downloader retryDelayTimeArray(String delays) {
        return this;
    }

    /**
     * The flag is ignored in this stub; the library's builder keeps it for the task.
     */
    public Downloader needRetryDelay(boolean need) {
        return this;
    }

    /**
     * The count is ignored in this stub; each backup url gets retryCount + 1 attempts, as the
     * task's url does.
     */
    public Downloader backUpUrlRetryCount(int count) {
        return this;
    }

    /** This stand-in always downloads in one chunk. */
    public Downloader chunkStategy(IChunkCntCalculator calculator) {
        return this;
    }

    public Downloader backUpUrls(List<String> backUpUrls) {
        this.backUpUrls = backUpUrls;
        return this;
    }

    /**
     * The flag is ignored in this stub, so a paused or failed task stays as it is until download
     * is called again.
     */
    public Downloader autoResumed(boolean autoResumed) {
        return this;
    }

    public Downloader subThreadListener(IDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /** Like subThreadListener, with every call posted to the main thread. */
    public Downloader mainThreadListener(final IDownloadListener mainListener) {
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        this.listener = (IDownloadListener) java.lang.reflect.Proxy.newProxyInstance(
                IDownloadListener.class.getClassLoader(), new Class<?>[]{IDownloadListener.class},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(mainListener, args);
                    }
                    main.post(() -> {
                        try {
                            method.invoke(mainListener, args);
                        } catch (Exception ignored) {
                        }
                    });
                    return null;
                });
        return this;
    }

    public Downloader onlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
        return this;
    }

    /**
     * The settings are ignored in this stub; the library's builder keeps them for the task.
     */
    public Downloader downloadSetting(JSONObject setting) {
        return this;
    }

    /**
     * The scene is ignored in this stub; the library's builder keeps it for the task.
     */
    public Downloader monitorScene(String scene) {
        return this;
    }

    /**
     * The flag is ignored in this stub; the library's builder keeps it for the task.
     */
    public Downloader needSDKMonitor(boolean need) {
        return this;
    }

    /** The id a task for this url and save path has (or will have). */
    public int getDownloadId(String url, String savePath) {
        return DownloadComponentManager.getDownloadId(url, savePath);
    }

    public Downloader mimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public Downloader md5(String md5) {
        this.md5 = md5;
        return this;
    }

    /** Starts the task and returns its id. */
    public int download() {
        int id = DownloadComponentManager.getDownloadId(url, savePath);
        PAUSED.remove(id);
        final DownloadInfo info = new DownloadInfo(id, savePath, name);
        info.setConnectionUrl(url);
        info.setMimeType(mimeType);
        info.setStatus(DownloadStatus.PREPARE);
        DownloadComponentManager.getDownloadCache().put(info);
        Thread thread = new Thread(() -> run(info), "downloader-" + id);
        thread.setDaemon(true);
        thread.start();
        return id;
    }

    /**
     * This stub calls onPrepare, onStart, onProgress, onRetry, onPause, onSuccessed and onFailed,
     * but never onFirstStart, onFirstSuccess, onRetryDelay or onCanceled.
     */
    private void run(DownloadInfo info) {
        IDownloadListener l = listener;
        info.setStatus(DownloadStatus.RUNNING);
        if (l != null) {
            l.onPrepare(info);
            l.onStart(info);
        }
        if (onlyWifi && !isWifi()) {
            fail(info, new BaseException(ERROR_ONLY_WIFI, "download only over wifi, wifi is not connected"));
            return;
        }
        List<String> urls = new ArrayList<>();
        urls.add(url);
        if (backUpUrls != null) {
            urls.addAll(backUpUrls);
        }
        long start = System.currentTimeMillis();
        BaseException last = null;
        for (String candidate : urls) {
            for (int attempt = 0; attempt <= retryCount; attempt++) {
                try {
                    info.setConnectionUrl(candidate);
                    if (!fetch(candidate, info, start)) {
                        info.setStatus(DownloadStatus.PAUSE);
                        if (l != null) {
                            l.onPause(info);
                        }
                        return;
                    }
                    if (md5 != null && !md5.equalsIgnoreCase(md5Of(new File(info.getTargetFilePath())))) {
                        fail(info, new BaseException(ERROR_MD5, "md5 mismatch: " + info.getTargetFilePath()));
                        return;
                    }
                    info.setStatus(DownloadStatus.SUCCESSED);
                    if (l != null) {
                        l.onSuccessed(info);
                    }
                    return;
                } catch (Exception e) {
                    last = new BaseException(ERROR_NETWORK, e);
                    if (l != null && attempt < retryCount) {
                        l.onRetry(info, last);
                    }
                }
            }
        }
        fail(info, last);
    }

    /** False when the task was paused before the whole file arrived. */
    private boolean fetch(String from, DownloadInfo info, long start) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(from).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new java.io.IOException("http status " + code + " for " + from);
            }
            long total = connection.getContentLengthLong();
            File target = new File(info.getTargetFilePath());
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (PAUSED.contains(info.getId())) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    info.update(done, total > 0 ? total : done, System.currentTimeMillis() - start);
                    if (listener != null) {
                        listener.onProgress(info);
                    }
                }
            }
            info.update(done, done, System.currentTimeMillis() - start);
            return true;
        } finally {
            connection.disconnect();
        }
    }

    private void fail(DownloadInfo info, BaseException e) {
        info.setStatus(DownloadStatus.FAILED);
        if (listener != null) {
            listener.onFailed(info, e);
        }
    }

    @SuppressWarnings("deprecation")
    private boolean isWifi() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
        return active != null && active.isConnected() && active.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static String md5Of(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
