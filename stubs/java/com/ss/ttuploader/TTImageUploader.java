// Stand-in for the media uploader SDK (outside code, not served): stores each file with an HTTP PUT
// to the upload domain the server handed out (a url, or a host name reached over https), under a
// new object key, with the server's authorization; reports each file and the end to its listener.
package com.ss.ttuploader;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class TTImageUploader {
    private String[] filePaths = new String[0];
    private String userKey;
    private String authorization;
    private String domain;
    private String objectType = "image";
    private TTImageUploaderListener listener;
    private TTMediaDataReader reader;
    private boolean openBoe;
    private volatile boolean stopped;

    public void setFilePath(int count, String[] paths) {
        filePaths = paths;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setImageUploadDomain(String domain) {
        this.domain = domain;
    }

    public void setListener(TTImageUploaderListener listener) {
        this.listener = listener;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setMediaDataReader(TTMediaDataReader reader, int count) {
        this.reader = reader;
    }

    public void setOpenBoe(boolean openBoe) {
        this.openBoe = openBoe;
    }

    public void start() {
        stopped = false;
        new Thread(this::uploadAll, "TTImageUploader").start();
    }

    public void stop() {
        stopped = true;
    }

    private void uploadAll() {
        boolean allStored = true;
        for (int i = 0; i < filePaths.length && !stopped; i++) {
            TTImageInfo info = new TTImageInfo();
            info.mFileIndex = i;
            try {
                String key = objectType + "/" + userKey + "/" + UUID.randomUUID().toString().replace("-", "");
                put(key, read(i));
                info.mImageToskey = key;
                event(i, key, 0);
                notifyListener(3, 100, info);
            } catch (Exception e) {
                allStored = false;
                info.mErrcode = -1;
                event(i, String.valueOf(e), -1);
                notifyListener(4, 0, info);
            }
        }
        if (!stopped) {
            notifyListener(allStored ? 0 : 2, allStored ? 100 : 0, null);
        }
    }

    private byte[] read(int index) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        if (reader != null) {
            if (reader.open(index) != 1) {
                throw new IllegalStateException("can't open " + filePaths[index]);
            }
            try {
                long offset = 0;
                int n;
                while ((n = reader.read(index, offset, buf, buf.length)) > 0) {
                    out.write(buf, 0, n);
                    offset += n;
                }
            } finally {
                reader.close(index);
            }
        } else {
            try (InputStream in = new FileInputStream(filePaths[index])) {
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
        }
        return out.toByteArray();
    }

    private void put(String key, byte[] body) throws Exception {
        String base = domain.contains("://") ? domain : "https://" + domain;
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/" + key).openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            if (authorization != null) {
                connection.setRequestProperty("Authorization", authorization);
            }
            if (openBoe) {
                connection.setRequestProperty("X-Use-Boe", "1");
            }
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IllegalStateException("upload answered " + code);
            }
        } finally {
            connection.disconnect();
        }
    }

    private void event(int index, String detail, int result) {
        try {
            JSONObject event = new JSONObject();
            event.put("file_index", index);
            event.put("result", result);
            event.put("detail", detail);
            UploadEventManager.instance.add(event);
        } catch (Exception ignored) {
            // an event that can't be written is left out
        }
    }

    private void notifyListener(int state, long progress, TTImageInfo info) {
        if (listener != null) {
            listener.onNotify(state, progress, info);
        }
    }
}
