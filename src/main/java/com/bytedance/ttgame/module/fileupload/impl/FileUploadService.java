/*
 * Checks the path first, then builds a multipart form of type, scene and the caller's fields and
 * posts it with the file. The callback gets false for a bad path, a failed request, a non-2xx
 * answer or a server code reporting failure, and true otherwise.
 */
package com.bytedance.ttgame.module.fileupload.impl;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.mime.TypedFile;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.retrofit2.mime.TypedString;
import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.fileupload.api.Callback;
import com.bytedance.ttgame.module.fileupload.api.IFileUploadService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Posts a file to the SDK server (gsdk/fileupload/upload) with its type, scene and the caller's
 * form data; the callback hears whether the server took it. A path that is no readable file fails
 * at once.
 */
public class FileUploadService implements IFileUploadService {
    private static final String TAG = "FileUploadService";
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void uploadFileAtPath(String fileType, String scene, Map formData, String filePath, final Callback callback) {
        // A null path gives no File, so it takes the same early failure as a missing or unreadable
        // file.
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile() || !file.canRead()) {
            Timber.tag(TAG).w("no file at %s", filePath);
            callback.onResult(false);
            return;
        }
        // LinkedHashMap keeps insertion order, so the parts go out as type, scene, then the
        // caller's fields; a caller key named type or scene overwrites those values.
        Map<String, TypedOutput> form = new LinkedHashMap<>();
        // String.valueOf turns a null type or scene into the text "null" instead of throwing.
        form.put("type", new TypedString(String.valueOf(fileType)));
        form.put("scene", new TypedString(String.valueOf(scene)));
        if (formData != null) {
            for (Object key : formData.keySet()) {
                Object value = formData.get(key);
                // Entries with a null value are left out; keys and values of any class are sent as
                // their string form, so 3 goes out as "3".
                if (value != null) {
                    form.put(String.valueOf(key), new TypedString(String.valueOf(value)));
                }
            }
        }
        // A fresh Retrofit client for the SDK server is made on each upload. The request is
        // enqueued, so the method returns before the result arrives.
        ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(FileUploadApi.class).upload(true, form, new TypedFile("application/octet-stream", file))
                .enqueue(new com.bytedance.retrofit2.Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, SsResponse<BaseResponse> response) {
                        // An unsuccessful HTTP status gives no body, so it reports false, the same
                        // as a body whose code says failure.
                        BaseResponse body = response.isSuccessful() ? response.body() : null;
                        callback.onResult(body != null && body.isSuccess());
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        Timber.tag(TAG).w(t, "upload of %s failed", filePath);
                        callback.onResult(false);
                    }
                });
    }
}
