package com.bytedance.ttgame.module.fileupload.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import java.util.Map;

/**
 * Module API of FileUploadService; the methods are those that Proxy__FileUploadService forwards.
 */
public interface IFileUploadService extends IModuleApi {

    void uploadFileAtPath(String filePath, String uploadUrl, Map formData, String authAesKey, Callback callback);
}
