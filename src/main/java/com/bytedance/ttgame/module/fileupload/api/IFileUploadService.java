package com.bytedance.ttgame.module.fileupload.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import java.util.Map;

/**
 * Module API of FileUploadService; the methods are those that Proxy__FileUploadService forwards.
 * The arguments are in the order every caller passes them: the file's type, the scene, the form
 * data and the file's path.
 */
public interface IFileUploadService extends IModuleApi {

    void uploadFileAtPath(String fileType, String scene, Map formData, String filePath, Callback callback);
}
