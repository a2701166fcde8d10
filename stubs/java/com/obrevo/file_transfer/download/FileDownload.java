// Stand-in for the file-transfer library (outside code, not served): downloads a URL (http(s) via
// OkHttp, or file://) into the download folder on a background thread and reports to listeners.
package com.obrevo.file_transfer.download;

import android.net.Uri;

import com.obrevo.file_transfer.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownload {
    private static final FileDownload INSTANCE = new FileDownload();
    private final OkHttpClient client = new OkHttpClient();
    private String folder;

    public static FileDownload getInstance() {
        return INSTANCE;
    }

    public FileDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public String getFolder() {
        return folder;
    }

    public Task request(String tag, String url) {
        return new Task(tag, url);
    }

    public class Task {
        final Progress progress = new Progress();
        final List<DownloadListener> listeners = new ArrayList<>();
        String fileName;

        Task(String tag, String url) {
            progress.tag = tag;
            progress.url = url;
        }

        public Task fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Task register(DownloadListener listener) {
            listeners.add(listener);
            return this;
        }

        public Task save() {
            return this;
        }

        public void start() {
            new Thread(this::download, "FileDownload").start();
        }

        void download() {
            for (DownloadListener l : listeners) l.onStart(progress);
            String name = fileName != null ? fileName : Uri.parse(progress.url).getLastPathSegment();
            File dir = new File(folder != null ? folder : System.getProperty("java.io.tmpdir"));
            File target = new File(dir, name == null ? "download.tmp" : name);
            progress.filePath = target.getAbsolutePath();
            try {
                dir.mkdirs();
                if (progress.url.startsWith("file://")) {
                    try (InputStream in = new java.io.FileInputStream(Uri.parse(progress.url).getPath())) {
                        copy(in, target, new File(Uri.parse(progress.url).getPath()).length());
                    }
                } else {
                    try (Response response = client.newCall(new Request.Builder().url(progress.url).build()).execute()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " for " + progress.url);
                        }
                        copy(response.body().byteStream(), target, response.body().contentLength());
                    }
                }
            } catch (Exception e) {
                progress.exception = e;
                for (DownloadListener l : listeners) l.onError(progress);
                return;
            }
            progress.fraction = 1f;
            for (DownloadListener l : listeners) l.onFinish(target, progress);
        }

        void copy(InputStream in, File target, long total) throws IOException {
            progress.totalSize = total;
            byte[] buffer = new byte[8192];
            try (OutputStream out = new FileOutputStream(target)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    progress.currentSize += n;
                    if (total > 0) {
                        progress.fraction = progress.currentSize / (float) total;
                        for (DownloadListener l : listeners) l.onProgress(progress);
                    }
                }
            }
        }
    }
}
