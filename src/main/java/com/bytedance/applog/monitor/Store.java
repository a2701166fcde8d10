/*
 * Stores monitor records for one app id in a private text file and reads them back. save replaces
 * the whole file with the last report timestamp on the first line and one JSON record on each
 * following line; load parses that layout into a StoreDataWrapper, and delete removes the file.
 * The path is fixed in the constructor, so every instance built with the same context and app id
 * shares one file. Each method first calls PatchProxy.proxy and, when it returns non-null, returns
 * that result or returns at once instead of running its own body.
 */
package com.bytedance.applog.monitor;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Store {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CHARSET = "UTF-8";
    private static final String FILE_NAME = "monitor_file";
    /**
     * Falls back to "\n" if the property is missing; readLine splits on \n, \r or \r\n, so a file
     * written with any of these reads back line by line.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");
    private static final String TAG = "Store";
    private final String FILE_PATH;

    /**
     * Result of load. When the file is missing, or its first line fails to parse, callers get
     * these defaults: an empty list and a timestamp of 0.
     */
    static class StoreDataWrapper {
        ArrayList<JSONObject> jsonObjects = new ArrayList();
        long lastReportTS = 0;

        StoreDataWrapper() {
        }
    }

    Store(Context context, String appId) {
        // No separator goes between appId and FILE_NAME, so for appId "1234" the path is
        // <filesDir>/1234monitor_file.
        this.FILE_PATH = context.getFilesDir() + "/" + appId + FILE_NAME;
    }

    void delete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "58a864fa32ff3b7cb26764d4f60d8e41") != null) {
            return;
        }
        File file = new File(this.FILE_PATH);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Reads the file through loadByLine; this method adds only the summary log line.
     */
    StoreDataWrapper load() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "603f1c57dc2479da9894dbf812ae6bee");
        if (result != null) {
            return (StoreDataWrapper) result.result;
        }
        StoreDataWrapper storeDataWrapper = loadByLine(this.FILE_PATH);
        Log.i(TAG, "[loadRecords]: ts:" + storeDataWrapper.lastReportTS + ",jsonObjects:" + storeDataWrapper.jsonObjects.size());
        return storeDataWrapper;
    }

    /**
     * jsonObjects must not be null here, because the log line calls size() on it before
     * saveByLine's own null check.
     */
    void save(long lastReportTS, List<JSONObject> jsonObjects) {
        if (PatchProxy.proxy(new Object[]{new Long(lastReportTS), jsonObjects}, this, changeQuickRedirect, false, "15856d8feb9657034b15116e8d999881") != null) {
            return;
        }
        Log.i(TAG, "[saveRecords]: lastReportTS:" + lastReportTS + ",jsonObjects:" + jsonObjects.size());
        saveByLine(this.FILE_PATH, lastReportTS, jsonObjects);
    }

    // File layout: first line is the last report timestamp, each further line one JSON record.
    private void saveByLine(String filePath, long lastReportTS, List<JSONObject> jsonObjects) {
        if (PatchProxy.proxy(new Object[]{filePath, new Long(lastReportTS), jsonObjects}, this, changeQuickRedirect, false, "d87f417736f994566b0758926f82ad0b") != null) {
            return;
        }
        FileOutputStream outputStream = null;
        OutputStreamWriter writer = null;
        BufferedWriter bufferedWriter = null;
        try {
            // Opened without append, so each save truncates the file and replaces all earlier
            // content.
            outputStream = new FileOutputStream(filePath);
            writer = new OutputStreamWriter(outputStream, "UTF-8");
            bufferedWriter = new BufferedWriter(writer);
            // The timestamp line is written even when the list is null or empty, so such a file
            // loads as that timestamp with no records.
            bufferedWriter.write(lastReportTS + LINE_SEPARATOR);
            if (jsonObjects != null) {
                if (jsonObjects.size() != 0) {
                    for (int i = 0; i < jsonObjects.size(); i++) {
                        bufferedWriter.write(jsonObjects.get(i).toString() + LINE_SEPARATOR);
                    }
                }
            }
        } catch (Throwable th) {
            // Errors are logged and not rethrown, so the caller cannot tell whether the file was
            // fully written.
            Log.e(TAG, "[saveByLine]: ", th);
        } finally {
            // The buffered writer is closed first so its pending text is flushed through the
            // encoder into the file; close ignores nulls left when a constructor above failed.
            close(bufferedWriter);
            close(writer);
            close(outputStream);
        }
    }

    private StoreDataWrapper loadByLine(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, "3eb6912d06b79a9b30e847ca91ec8e36");
        if (result != null) {
            return (StoreDataWrapper) result.result;
        }
        StoreDataWrapper storeDataWrapper = new StoreDataWrapper();
        File file = new File(fileName);
        // A missing file is not an error for callers: they get a wrapper with timestamp 0 and no
        // records.
        if (!file.exists()) {
            Log.e(TAG, "[loadByLine]: !exists");
            return storeDataWrapper;
        }
        FileInputStream inputStream = null;
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = new FileInputStream(fileName);
            reader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(reader);
            int lineIndex = 0;
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                Log.e(TAG, "[loadByLine]:lineIndex:" + lineIndex + ",line:" + readLine);
                if (lineIndex == 0) {
                    storeDataWrapper.lastReportTS = Long.parseLong(readLine);
                } else {
                    storeDataWrapper.jsonObjects.add(new JSONObject(readLine));
                }
                lineIndex++;
            }
        } catch (Exception e) {
            Log.e(TAG, "[close]: ", e);
        } finally {
            close(bufferedReader);
            close(reader);
            close(inputStream);
        }
        return storeDataWrapper;
    }

    /**
     * Closes quietly: a null argument is skipped and a failing close is only logged, so one
     * stream's error cannot stop the others from closing.
     */
    private void close(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, this, changeQuickRedirect, false, "c44bf6f8147b7b478219be9fcae4949a") == null && closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                Log.e(TAG, "[close]: ", e);
            }
        }
    }
}
