/*
 * Callback interface that receives the result string of a file upload.
 */
package com.lannorio.crash;

/**
 * 提供上传文件功能的回调接口
 * */
public interface CrashListener {
    public void onUploadFile(String result);
}
