/*
 * Downloads one patch file to a given path, trying a list of URLs in turn. The URL list arrives
 * URL-encoded as a JSON array, is parsed only when urlIndex is 0, and is kept on the instance.
 * Each failure advances urlIndex and recurses until a download succeeds or the list runs out.
 * Subclasses supply the OkHttp client. Success and final failure are both reported through
 * PatchDataReport.
 */
package com.bytedance.frankie.patch;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frankie.utils.CommonUtils;
import com.bytedance.robust.monitor.PatchDataReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

public abstract class PatchDownloader {

    public static ChangeQuickRedirect redirect;
    private String targetPath;
    /**
     * Parsed once per chain of attempts and reused by the recursive calls, which pass the next URL
     * string only to pass the emptiness check.
     */
    private JSONArray urls;
    /**
     * Never reset inside download, so a later call on the same instance starts where the last one
     * stopped unless setUrlIndex resets it.
     */
    private int urlIndex = 0;

    /**
     * 依次尝试备用 url 下载补丁，直到下载成功或者所有的都失败
     */
    public void download(String patchName, int versionCode, String backupUrlsStr, String saveFilePath) throws Exception {
        // A non-null PatchProxy result through redirect replaces the whole method body.
        if (PatchProxy.proxy(new Object[]{patchName, new Integer(versionCode), backupUrlsStr, saveFilePath}, this, redirect, false, "f974b2f1b91235ae9379fd84548c0ac3") != null) {
            return;
        }
        if (TextUtils.isEmpty(backupUrlsStr)) {
            return;
        }
        targetPath = saveFilePath;
        if (urlIndex == 0) {
            urls = new JSONArray(URLDecoder.decode(backupUrlsStr, "UTF-8"));
            if (urls == null || urls.length() == 0) {
                return;
            }
        }
        Request request = new Request.Builder().url(urls.getString(urlIndex)).build();
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            long startTime = System.currentTimeMillis();
            OkHttpClient okHttpClient = createClient();
            Response response = okHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                // Example with three URLs: a failure at index 0 moves to index 1 and recurses; a
                // failure at index 2 makes urlIndex 3, equal to the length, so the failure is
                // reported and thrown.
                urlIndex += 1;
                if (urls.length() <= urlIndex) {
                    PatchDataReport.reportPatchDownload(false, patchName, versionCode, "response fail, code=" + response.code() + ", message=" + response.message());
                    throw new Exception("network error");
                } else {
                    download(patchName, versionCode, urls.getString(urlIndex), saveFilePath);
                    return;
                }
            } else {
                inputStream = response.body().byteStream();
                File file = new File(saveFilePath);
                // saveFilePath must contain a directory part, since getParentFile is dereferenced
                // here.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int count;
                while ((count = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                long cost = System.currentTimeMillis() - startTime;
                PatchDataReport.reportPatchDownloadCost(patchName, versionCode, cost);
                PatchDataReport.reportPatchDownload(true, patchName, versionCode, null);
            }
        } catch (Exception e) {
            // True when the exception is the network error thrown above, after urlIndex has
            // already passed the end; it is rethrown without a second report.
            if (urls.length() <= urlIndex) {
                throw e;
            }
            urlIndex += 1;
            if (urls.length() <= urlIndex) {
                PatchDataReport.reportPatchDownload(false, patchName, versionCode, Log.getStackTraceString(e));
                throw e;
            } else {
                download(patchName, versionCode, urls.getString(urlIndex), saveFilePath);
                return;
            }
        } finally {
            CommonUtils.closeQuietly(fos);
            CommonUtils.closeQuietly(inputStream);
        }
    }

    protected abstract OkHttpClient createClient();

    public void setUrlIndex(int index) {
        this.urlIndex = index;
    }
}
