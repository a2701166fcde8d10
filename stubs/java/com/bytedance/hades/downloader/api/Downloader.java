// Stand-in for the CDN downloader SDK (outside code, not served): batch download tasks. Each task
// fetches its files one after another over HTTP on its own thread (resuming a partial file with a
// range request), reports start, progress, pause, cancel, failure and success to its listener, and
// checks the md5 where one is given.
package com.bytedance.hades.downloader.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bytedance.hades.downloader.api.data.DownloadConfig;
import com.bytedance.hades.downloader.api.data.DownloadMultiConfig;
import com.bytedance.hades.downloader.api.data.DownloadMultiInfo;
import com.bytedance.hades.downloader.api.listener.IDownloadMultiListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Downloader {
    private static final Downloader INSTANCE = new Downloader();
    private static DownloaderDepend depend;

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();

    private static final class Task {
        final DownloadMultiConfig config;
        final DownloadMultiInfo info = new DownloadMultiInfo();
        volatile IDownloadMultiListener listener;
        volatile boolean onlyWifi;
        volatile int throttleBytesPerSecond;
        volatile boolean stop;
        volatile boolean clearOnStop;
        Thread worker;

        Task(DownloadMultiConfig config) {
            this.config = config;
        }
    }

    public static void init(DownloaderDepend downloaderDepend) {
        depend = downloaderDepend;
    }

    public static Downloader getInstance() {
        return INSTANCE;
    }

    /**
     * A fixed text in this stub, where the real downloader returns its own version string.
     */
    public String getSdkVersion() {
        return "stand-in";
    }

    public int create(DownloadMultiConfig config) {
        Task task = new Task(config);
        task.info.id = nextId.getAndIncrement();
        task.info.status = DownloadMultiInfo.STATUS_WAITING;
        task.info.totalFilesCount = config.configs.size();
        task.info.showNotification = config.showNotification;
        for (DownloadConfig c : config.configs) {
            task.onlyWifi |= c.onlyWifi;
            if (c.notificationName != null) {
                task.info.notificationName = c.notificationName;
            }
        }
        tasks.put(task.info.id, task);
        return task.info.id;
    }

    public void registerDownloadMultiListener(int id, IDownloadMultiListener listener) {
        Task task = tasks.get(id);
        if (task != null) {
            task.listener = listener;
        }
    }

    public void unRegisterDownloadMultiListener(int id) {
        Task task = tasks.get(id);
        if (task != null) {
            task.listener = null;
        }
    }

    public void setOnlyWifi(int id, boolean onlyWifi) {
        Task task = tasks.get(id);
        if (task != null) {
            task.onlyWifi = onlyWifi;
        }
    }

    public void setThrottleNetSpeed(int id, int bytesPerSecond) {
        Task task = tasks.get(id);
        if (task != null) {
            task.throttleBytesPerSecond = bytesPerSecond;
        }
    }

    public DownloadMultiInfo getDownloadMultiInfo(int id) {
        Task task = tasks.get(id);
        if (task == null) {
            DownloadMultiInfo none = new DownloadMultiInfo();
            none.id = id;
            none.status = DownloadMultiInfo.STATUS_FAILED;
            none.errCode = -1;
            none.errMsg = "no such task";
            return none;
        }
        synchronized (task) {
            return task.info.copy();
        }
    }

    public synchronized void start(int id) {
        final Task task = tasks.get(id);
        if (task == null || (task.worker != null && task.worker.isAlive())
                || task.info.status == DownloadMultiInfo.STATUS_SUCCESS || task.info.status == DownloadMultiInfo.STATUS_CANCELED) {
            return;
        }
        task.stop = false;
        task.worker = new Thread(() -> run(task), "hades-download-" + id);
        task.worker.start();
    }

    public void pause(int id) {
        Task task = tasks.get(id);
        if (task != null) {
            task.stop = true;
        }
    }

    public void cancel(int id, boolean clearData) {
        Task task = tasks.get(id);
        if (task == null) {
            return;
        }
        task.clearOnStop = clearData;
        task.stop = true;
        boolean running = task.worker != null && task.worker.isAlive();
        if (!running) {
            finishCanceled(task);
        } else {
            task.info.status = DownloadMultiInfo.STATUS_CANCELED;
        }
    }

    private void run(Task task) {
        update(task, DownloadMultiInfo.STATUS_RUNNING, 0, "");
        IDownloadMultiListener l = task.listener;
        if (l != null) {
            l.OnMultiStart(snapshot(task));
        }
        if (task.onlyWifi && !onWifi()) {
            update(task, DownloadMultiInfo.STATUS_PAUSED, 0, "waiting for wifi");
            notifyPause(task);
            return;
        }
        try {
            for (int i = task.info.downloadedFilesCount; i < task.config.configs.size(); i++) {
                fetch(task, task.config.configs.get(i));
                if (task.stop) {
                    break;
                }
                synchronized (task) {
                    task.info.downloadedFilesCount = i + 1;
                }
            }
        } catch (IOException e) {
            update(task, DownloadMultiInfo.STATUS_FAILED, -1, String.valueOf(e.getMessage()));
            l = task.listener;
            if (l != null) {
                l.OnMultiFail(snapshot(task));
            }
            return;
        }
        if (task.info.status == DownloadMultiInfo.STATUS_CANCELED) {
            finishCanceled(task);
        } else if (task.stop) {
            update(task, DownloadMultiInfo.STATUS_PAUSED, 0, "");
            notifyPause(task);
        } else {
            update(task, DownloadMultiInfo.STATUS_SUCCESS, 0, "");
            l = task.listener;
            if (l != null) {
                l.OnMultiSuccess(snapshot(task));
            }
        }
    }

    private void fetch(Task task, DownloadConfig config) throws IOException {
        File file = target(config);
        if (file.exists() && config.overWrite && task.info.downloadedFilesCount == 0 && task.info.curBytes == 0) {
            file.delete();
        }
        IOException last = null;
        for (int attempt = 0; attempt <= Math.max(0, config.retryCount); attempt++) {
            String url = attempt == 0 || config.backupHosts.isEmpty() ? config.url
                    : config.backupHosts.get((attempt - 1) % config.backupHosts.size());
            try {
                fetchOnce(task, config, url, file);
                if (!task.stop && config.md5 != null && !config.md5.isEmpty() && !config.md5.equalsIgnoreCase(md5(file))) {
                    file.delete();
                    throw new IOException("md5 mismatch for " + file.getName());
                }
                return;
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    private void fetchOnce(Task task, DownloadConfig config, String url, File file) throws IOException {
        file.getParentFile().mkdirs();
        long have = file.length();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            long from = config.startOffset + have;
            if (from > 0 || config.endOffset > 0) {
                conn.setRequestProperty("Range", "bytes=" + from + "-" + (config.endOffset > 0 ? String.valueOf(config.endOffset) : ""));
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("http " + code + " for " + url);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            long length = conn.getContentLengthLong();
            if (!append) {
                // A resumed file was counted in full when it started.
                synchronized (task) {
                    task.info.totalBytes += length > 0 ? length : config.expectFileLength;
                }
            }
            byte[] buffer = new byte[8192];
            long started = System.currentTimeMillis();
            long read = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                int n;
                while (!task.stop && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    long elapsed = Math.max(1, System.currentTimeMillis() - started);
                    synchronized (task) {
                        task.info.curBytes += n;
                        task.info.transientSpeed = read * 1000 / elapsed;
                    }
                    IDownloadMultiListener l = task.listener;
                    if (l != null) {
                        l.OnMultiProgress(snapshot(task));
                    }
                    int limit = task.throttleBytesPerSecond > 0 ? task.throttleBytesPerSecond : config.throttleNetSpeed;
                    if (limit > 0 && read * 1000 / elapsed > limit) {
                        try {
                            Thread.sleep(read * 1000 / limit - elapsed);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                }
            }
        } finally {
            conn.disconnect();
        }
    }

    private File target(DownloadConfig config) {
        File dir = new File(config.savePath);
        if (!dir.isAbsolute() && depend != null && depend.getContext() != null) {
            dir = new File(depend.getContext().getFilesDir(), config.savePath);
        }
        return new File(dir, config.fileName);
    }

    private void finishCanceled(Task task) {
        update(task, DownloadMultiInfo.STATUS_CANCELED, 0, "");
        if (task.clearOnStop) {
            for (DownloadConfig c : task.config.configs) {
                target(c).delete();
            }
        }
        IDownloadMultiListener l = task.listener;
        if (l != null) {
            l.OnMultiCancel(snapshot(task));
        }
    }

    private void notifyPause(Task task) {
        IDownloadMultiListener l = task.listener;
        if (l != null) {
            l.OnMultiPause(snapshot(task));
        }
    }

    private static void update(Task task, int status, int errCode, String errMsg) {
        synchronized (task) {
            task.info.status = status;
            task.info.errCode = errCode;
            task.info.errMsg = errMsg;
        }
    }

    private static DownloadMultiInfo snapshot(Task task) {
        synchronized (task) {
            return task.info.copy();
        }
    }

    private static boolean onWifi() {
        if (depend == null || depend.getContext() == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) depend.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
