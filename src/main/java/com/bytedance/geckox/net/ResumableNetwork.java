/*
 * Downloads a URL with resume support. A break-point file named after the URL path stores, in its
 * first eight bytes, how many bytes have been written, and the next call sends a Range request
 * from that offset. Each chunk is written at its absolute position through
 * ProgressOutputStream.writeRangeAt, and the break point is advanced after each chunk. A complete
 * download zeros and deletes the break-point file. Break-point read and write errors are only
 * logged, while network or stream errors are rethrown as a RuntimeException that carries the HTTP
 * code.
 */
package com.bytedance.geckox.net;

import android.content.Context;
import android.net.Uri;

import com.bytedance.geckox.buffer.stream.ProgressOutputStream;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.utils.CloseableUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 具有断点续传能力(Range请求)的 NetworkClient
 */
public class ResumableNetwork extends OkHttpNetworkClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Folder holding the files that record download break points.
     */
    private File resumeDir;

    public ResumableNetwork(Context context) {
        // The folder is under the app's internal files directory. If mkdirs fails, opening the
        // break-point file throws, the error is logged, and the download starts at 0.
        resumeDir = new File(context.getFilesDir(), "gecko-resume-net-work");
        resumeDir.mkdirs();
    }

    @Override
    public void downloadFile(String url, long rangeAt, ProgressOutputStream os) throws Exception {
        if (PatchProxy.proxy(new Object[]{url, new Long(rangeAt), os}, this, changeQuickRedirect, false, "5edb26ab663cfc6df240ff641373b410") != null) {
            return;
        }
        // the start comes only from the break point file, rangeAt is not used
        long start = 0;
        File file = null;
        RandomAccessFile accessFile = null;
        try {
            // Slashes become dashes, so the path "/a/b.zip" maps to "-a-b.zip". The query string
            // is dropped, so URLs that differ only in their query share a break point.
            String fileName = Uri.parse(url).getPath();
            fileName = fileName.replace("/", "-");
            file = new File(resumeDir, fileName);
            accessFile = new RandomAccessFile(file, "rw");
            // An empty file means there is no earlier break point. A file shorter than eight bytes
            // makes readLong throw, which is logged, and start stays 0.
            if (accessFile.length() != 0) {
                // read break point
                start = accessFile.readLong();
            }
        } catch (Exception e) {
            GeckoLogger.warn("gecko-debug-tag", "read break point failed:" + url, e);
        }

        long chunkSize = 2048;
        int code = 0;

        BufferedInputStream in = null;
        try {
            Request request = new Request.Builder().get()
                    .url(url)
                    .addHeader("RANGE", "bytes=" + start + "-")
                    .build();
            Response response = httpClient.newCall(request).execute();
            code = response.code();
            if (!response.isSuccessful()) {
                response.close();
                throw new Exception("unexpected response code");
            }
            // A plain 200 reply carries the whole file from byte 0, so the saved offset must be
            // dropped or the bytes would land at the wrong position.
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                // the range was not honoured, the body starts at 0
                start = 0;
            }
            in = new BufferedInputStream(response.body().byteStream());
            byte[] buffer = new byte[(int) chunkSize];

            int len = 0;
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                // The chunk is flushed before the break point is advanced, so the saved offset
                // does not count bytes still held in the stream.
                os.writeRangeAt(start, buffer, 0, len);
                os.flush();
                start += len;

                if (accessFile != null) {
                    try {
                        // The first eight bytes are overwritten with the new offset: starting from
                        // 0, chunks of 2048 and 1000 bytes leave 3048 stored.
                        accessFile.seek(0);
                        accessFile.writeLong(start);
                    } catch (Exception e) {
                        GeckoLogger.warn("gecko-debug-tag", "write break point failed", e);
                    }
                }
            }

            // Reached only at end of stream. On any earlier failure the break point is kept, so
            // the next call resumes from it.
            resetBreakPoint(file, accessFile);

        } catch (Exception e) {
            throw new RuntimeException("downloadFile failed, code: " + code + ", url:" + url
                    + ", caused by:" + e.getMessage(), e);
        } finally {
            CloseableUtils.close(in);
            CloseableUtils.close(accessFile);
        }
    }

    /**
     * Writes 0 before deleting, so if the delete fails the next download still reads offset 0 and
     * starts over. It closes accessFile itself, and the later close in downloadFile's finally
     * block has no further effect.
     */
    private void resetBreakPoint(File file, RandomAccessFile accessFile) {
        if (PatchProxy.proxy(new Object[]{file, accessFile}, this, changeQuickRedirect, false, "baed232a4fe85dbe0416d7ac3455d176") != null) {
            return;
        }
        if (accessFile != null) {
            try {
                accessFile.seek(0);
                accessFile.writeLong(0);
            } catch (Exception e) {
                GeckoLogger.warn("gecko-debug-tag", "resume-network-reset:", e);
            }
        }

        // delete file
        if (file != null) {
            boolean fd = file.delete();
            if (!fd) {
                GeckoLogger.debug("gecko-debug-tag", "delete break point file failed", file.getAbsolutePath());
            }
        }

        CloseableUtils.close(accessFile);
    }

}
