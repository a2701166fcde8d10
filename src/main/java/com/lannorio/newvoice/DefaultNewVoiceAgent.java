/*
 * A NewVoiceAgent whose overrides all do nothing: initTOS keeps no settings, and the listeners
 * passed to downloadFile and uploadFile are never called back, so callers waiting on them get no
 * result.
 */
package com.lannorio.newvoice;

public class DefaultNewVoiceAgent extends NewVoiceAgent {
    public DefaultNewVoiceAgent() {}
    @Override
    public void downloadFile(String tosUrl, DownloadListener listener) {}

    @Override
    public void initTOS(String endpoint, String accessKeyId, String accessKeySecret, String bucketName) {}

    @Override
    public void uploadFile(String filePath, String fileName, String token, String tag, UploadListener listener) {}
}
