/*
 * Moves voice files between local storage and Volcengine TOS object storage through one shared
 * TOSV2 client, which initTOS must build before any transfer. uploadFile and downloadFile each run
 * the network work on a new thread and report to their listener with a JSON error object from
 * getErrorInfo. downloadFile first checks its JSON parameters on the caller's thread, then streams
 * the object into a local file and returns a JSON summary built by getDownloadInfo. Upload
 * failures use code -7, bad parameters or a missing client -1, download read or write failures -2,
 * and TOS service failures the exception's HTTP status code.
 */
package com.lannorio.rocketcn;

import com.lannorio.Logger.Logger;
import com.lannorio.newvoice.DownloadListener;
import com.lannorio.newvoice.NewVoiceAgent;
import com.lannorio.newvoice.UploadListener;
import com.volcengine.tos.TOSV2;
import com.volcengine.tos.TOSV2ClientBuilder;
import com.volcengine.tos.TosException;
import com.volcengine.tos.comm.event.DataTransferListener;
import com.volcengine.tos.comm.event.DataTransferStatus;
import com.volcengine.tos.comm.event.DataTransferType;
import com.volcengine.tos.model.object.GetObjectV2Input;
import com.volcengine.tos.model.object.GetObjectV2Output;
import com.volcengine.tos.model.object.PutObjectBasicInput;
import com.volcengine.tos.model.object.PutObjectFromFileInput;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNNewVoiceAgent extends NewVoiceAgent {

    /**
     * Shared by both transfers and checked by each before it starts; it stays null until initTOS
     * gets four non-null arguments, and a later successful initTOS replaces it.
     */
    private TOSV2 mTOSV2 = null;

    @Override
    public void initTOS(String region, String endpoint, String accessKey, String secretKey) {
        Logger.i("NewVoiceAgent", "initTOS");

        // Any null argument leaves mTOSV2 as it was, so an earlier client, or null, stays in use,
        // and the caller learns of it only through the log.
        if (region == null || endpoint == null || accessKey == null || secretKey == null) {
            Logger.e("NewVoiceAgent", "init tos error, params error");
            return;
        }

        TOSV2ClientBuilder builder = new TOSV2ClientBuilder();
        mTOSV2 = builder.build(endpoint, region, accessKey, secretKey);
    }

    @Override
    public void uploadFile(String filePath, String bucketName, String objectKey, String extParams, UploadListener listener) {
        Logger.i("NewVoiceAgent", "uploadFile, filePath = " + filePath);

        // Without a client the upload returns here and the listener is not called on this path,
        // while downloadFile reports the same case as -1.
        if (mTOSV2 == null) {
            Logger.e("NewVoiceAgent", "uploadFile tosv2 is null");
            return;
        }

        // The blocking upload runs on its own thread, so uploadFile returns at once and the
        // listener is called from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                DataTransferListener dataTransferListener = new DataTransferListener() {
                    @Override
                    public void dataTransferStatusChange(DataTransferStatus dataTransferStatus) {
                        // Events are only logged. The listener is called once, below, when
                        // putObjectFromFile returns (code 0) or throws (code -7); extParams is
                        // handed back unchanged.
                        if (dataTransferStatus.getType() == DataTransferType.DATA_TRANSFER_SUCCEED)
                        {
                            Logger.i("NewVoiceAgent", "data transfer finishes, has sent bytes: " + dataTransferStatus.getConsumedBytes() + ", total bytes: " + dataTransferStatus.getTotalBytes());
                        }
                    }
                };

                try {
                    PutObjectBasicInput objectBasicInput = new PutObjectBasicInput().setBucket(bucketName).setKey(objectKey);

                    objectBasicInput.setDataTransferListener(dataTransferListener);

                    PutObjectFromFileInput putObjectFromFileInput = new PutObjectFromFileInput()
                            .setPutObjectBasicInput(objectBasicInput).setFilePath(filePath);

                    mTOSV2.putObjectFromFile(putObjectFromFileInput);
                    if (listener != null) {
                        listener.onComplete(true, getErrorInfo(0, "success"), extParams);
                    }
                } catch (TosException e) {
                    Logger.e("NewVoiceAgent", "putObjectFromFile failed");
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onComplete(false, getErrorInfo(-7, "tos upload failed"), extParams);
                    }
                }
            }
        }).start();
    }

    private String getUploadInfo(String filePath, String bucketName, String objectKey)
    {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("filePath", filePath);
            jsonObject.put("bucketName", bucketName);
            jsonObject.put("objectKey", objectKey);

            String[] key_array = objectKey.split("\\.");
            if (key_array.length == 2)
            {
                jsonObject.put("voiceId", key_array[0]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public void downloadFile(String params, DownloadListener listener) {
        Logger.i("NewVoiceAgent", "downloadFile");

        // A missing client is reported as a parameter error (-1) with an empty info object, on the
        // caller's thread rather than a worker.
        if (mTOSV2 == null) {
            Logger.e("NewVoiceAgent", "downloadFile tosv2 is null");
            if (listener != null) {
                String error = getErrorInfo(-1, "params error");
                listener.onComplete(false, error, "{}");
            }
            return;
        }

        // Declared outside the try so the parsed values survive it; keys are checked in the order
        // voiceId, storePath, bucketName, objectKey, readyToPlay, and the first missing one ends
        // the call with its own -1 message.
        String voiceId = null;
        String saveFilePath = null;
        String bucketName = null;
        String objectKey = null;
        boolean readyToPlay = false;

        try {
            // Malformed JSON, or a readyToPlay value that getBoolean cannot read as a boolean,
            // throws JSONException and ends in the catch below with the generic -1 error.
            JSONObject jsonObject = new JSONObject(params);
            if (!jsonObject.has("voiceId")) {
                if (listener != null) {
                    String error = getErrorInfo(-1, "params error, voiceid is null");
                    listener.onComplete(false, error, "{}");
                }
                Logger.e("NewVoiceAgent", "downloadFile error, voice id is null");
                return;
            }
            voiceId = jsonObject.getString("voiceId");

            if (!jsonObject.has("storePath")) {
                if (listener != null) {
                    String error = getErrorInfo(-1, "params error, storePath is null");
                    listener.onComplete(false, error, "{}");
                }
                Logger.e("NewVoiceAgent", "downloadFile error, storePath is null");
                return;
            }
            saveFilePath = jsonObject.getString("storePath");

            if (!jsonObject.has("bucketName")) {
                if (listener != null) {
                    String error = getErrorInfo(-1, "params error, bucketName is null");
                    listener.onComplete(false, error, "{}");
                }
                Logger.e("NewVoiceAgent", "downloadFile error, bucketName is null");
                return;
            }
            bucketName = jsonObject.getString("bucketName");

            if (!jsonObject.has("objectKey")) {
                if (listener != null) {
                    String error = getErrorInfo(-1, "params error, objectKey is null");
                    listener.onComplete(false, error, "{}");
                }
                Logger.e("NewVoiceAgent", "downloadFile error, objectKey is null");
                return;
            }
            objectKey = jsonObject.getString("objectKey");

            if (!jsonObject.has("readyToPlay")) {
                if (listener != null) {
                    String error = getErrorInfo(-1, "params error, play is null");
                    listener.onComplete(false, error, "{}");
                }
                Logger.e("NewVoiceAgent", "downloadFile error, ready to play is null");
                return;
            }
            readyToPlay = jsonObject.getBoolean("readyToPlay");

        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onComplete(false, getErrorInfo(-1, "params error"), "{}");
            }
            return;
        }

        // Built before the thread starts so both success and the -2 failure return it; for example
        // voiceId "v1", storePath "/a/v1.mp3" and readyToPlay true give an object with voiceid
        // "v1", path "/a/v1.mp3" and play true.
        String downloadInfo = getDownloadInfo(voiceId, saveFilePath, readyToPlay);

        // Copies into single-assignment locals because the anonymous Runnable may only capture
        // effectively final variables, and the originals are each assigned twice.
        String finalBucketName = bucketName;
        String finalObjectKey = objectKey;

        String finalSaveFilePath = saveFilePath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GetObjectV2Input getObjectV2Input = new GetObjectV2Input().setBucket(finalBucketName).setKey(finalObjectKey);
                    // The three resources close in reverse order (file, content stream, object
                    // output) even on failure. A save path that cannot be opened throws
                    // FileNotFoundException, an IOException, so it is reported as -2 like a read
                    // or write failure.
                    try (GetObjectV2Output getObjectV2Output = mTOSV2.getObject(getObjectV2Input);
                         InputStream inputStream = getObjectV2Output.getContent();
                         FileOutputStream outputStream = new FileOutputStream(finalSaveFilePath)) {
                        // Copies in 1 KB chunks until read returns -1 at end of stream; only the
                        // first len bytes are written each time because a read may fill less than
                        // the whole buffer.
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = inputStream.read(buf)) != -1) {
                            outputStream.write(buf, 0, len);
                        }

                        if (listener != null) {
                            listener.onComplete(true, getErrorInfo(0, ""), downloadInfo);
                        }
                    } catch (IOException e) {
                        if (listener != null) {
                            listener.onComplete(false, getErrorInfo(-2, "download error"), downloadInfo);
                        }
                        Logger.e("NewVoiceAgent", "read data in object failed");
                        e.printStackTrace();
                    }
                } catch (TosException e) {
                    if (e.getStatusCode() == 404) {
                        Logger.e("NewVoiceAgent", "the object you want to download is not found");
                    } else {
                        Logger.e("NewVoiceAgent", "getObject failed");
                    }
                    if (listener != null) {
                        listener.onComplete(false, getErrorInfo(e.getStatusCode(), e.getLocalizedMessage()), "{}");
                    }
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Builds the text every listener call carries, a JSON object with code and message;
     * getErrorInfo(-7, "tos upload failed") gives code -7 and that message.
     */
    private String getErrorInfo(int code, String message)
    {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * The output keys are voiceid, path and play, not the input names voiceId, storePath and
     * readyToPlay, so callers must read these names.
     */
    private String getDownloadInfo(String voiceId, String path, boolean play)
    {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("voiceid", voiceId);
            jsonObject.put("path", path);
            jsonObject.put("play", play);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
