/*
 * Fetches voice clips from the server and uploads recorded ones, reporting each outcome through
 * LiveData. A download runs fetchVoiceUrl, then requestVoiceUrl, handleVoiceUrlResponse,
 * downloadVoice and saveVoiceFile, and posts a DownloadResult to urlResult. An upload runs
 * uploadVoice, then requestUploadParams, startUpload, UploadListener2 and submitVoiceInfo, and
 * posts an AsrResult to uploadResult. Both chains work on files under storePath through
 * VoiceFileUtils. Each public call replaces its result field, so callbacks from an older request
 * post into the newest LiveData. release clears the context and storePath that both chains read.
 */
package gsdk.impl.asr.DEFAULT;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.asr.api.VoiceApi;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.ttuploader.TTImageInfo;
import com.ss.ttuploader.TTImageUploader;
import com.ss.ttuploader.TTImageUploaderListener;
import com.ss.ttuploader.UploadEventManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

/**
 *  将云端和本地依托起来：云端到本地可以下载；本地到云端可以上传；
 */
public class CloudVoiceRepository {

    /**
     * Every method first passes its arguments to PatchProxy with this field. A non-null result
     * means the call was handled there, and the method returns that result, or simply returns,
     * without running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private Context context;

    /**
     * provides language and region codes.
     */
    private VoiceMessageManager localeProvider;

    /**
     * app internal directory.
     */
    private String storePath;

    /**
     * Receives the outcome of the latest fetchVoiceUrl call. It is replaced on each call and
     * written with postValue from network and executor threads.
     */
    private MediatorLiveData<DownloadResult> urlResult;

    /**
     * Receives the outcome of the latest uploadVoice call, written with postValue from executor,
     * network and uploader callbacks.
     */
    private MediatorLiveData<AsrResult> uploadResult;

    /**
     * The single active uploader: startUpload stops any previous instance before creating a new
     * one, and release stops it.
     */
    private TTImageUploader uploader;

    /**
     * Keeps the application context rather than the one passed in, so the repository does not hold
     * on to a short-lived context such as an activity.
     */
    public CloudVoiceRepository(VoiceMessageManager localeProvider, Context context, String storePath) {
        this.context = context.getApplicationContext();
        this.storePath = storePath;
        this.localeProvider = localeProvider;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                "96fdce7c4554415ad50a240a7dce9449") != null) {
            return;
        }
        // A request made after this finds context null, and isNetworkAvailable turns that into a
        // no-network failure.
        context = null;
        storePath = null;
        if (uploader != null) {
            uploader.stop();
        }
    }

    public LiveData<DownloadResult> fetchVoiceUrl(String voiceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{voiceId}, this, patchRedirect, false,
                "dad4d77bf793fe81b1b179fb70f1e8bf");
        if (result != null) {
            return (LiveData<DownloadResult>) result.result;
        }
        // Only one request runs at a time. Every later callback posts to whichever urlResult is
        // current, so a second call made before the first finishes sends the first request's
        // outcome to the second caller's LiveData. requestVoiceUrl calls
        // MediatorLiveData.addSource, which is a main-thread operation, so this method has to run
        // on the main thread.
        urlResult = new MediatorLiveData<>();
        requestVoiceUrl(voiceId);
        return urlResult;
    }

    /**
     * request voice url from server.
     *
     * @param voiceId voice id.
     */
    private void requestVoiceUrl(String voiceId) {
        if (PatchProxy.proxy(new Object[]{voiceId}, this, patchRedirect, false,
                "54b03ffd3e03fc13e5fd155c640c0c9e") != null) {
            return;
        }
        // With no active connection the request is not sent, and the caller receives failure code
        // -202 through postValue.
        if (!isNetworkAvailable(context)) {
            urlResult.postValue(DownloadResult.failure(-202, "current network is off."));
            return;
        }
        // NetworkOnlyBoundResource wraps the Retrofit call built in createCall into a LiveData of
        // Resource states. This call goes to the fixed SDK server, not to the host the voice is
        // later downloaded from.
        LiveData<Resource<ServerUrlResponse>> data = new NetworkOnlyBoundResource<ServerUrlResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            protected LiveData<ApiResponse<ServerUrlResponse>> createCall() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                        "b464811981dbc15eec8494182638c6ea");
                if (result != null) {
                    return (LiveData<ApiResponse<ServerUrlResponse>>) result.result;
                }
                return ModuleManager.INSTANCE.getService(IRetrofitService.class)
                        .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                        .create(VoiceApi.class)
                        .fetchVoiceUrl(voiceId);
            }
        }.asLiveData();
        // The mediator observes data only while urlResult itself has an active observer, so
        // handleVoiceUrlResponse runs only once the caller observes the returned LiveData.
        urlResult.addSource(data, qr -> handleVoiceUrlResponse(voiceId, qr));
    }

    private void handleVoiceUrlResponse(String voiceId, Resource<ServerUrlResponse> qr) {
        if (PatchProxy.proxy(new Object[]{voiceId, qr}, this, patchRedirect, false,
                "cb0a4e32765b3aab19201de29bde6ab9") != null) {
            return;
        }
        // Only SUCCESS and ERROR states are acted on. Any other status the resource emits is
        // ignored, and urlResult stays empty until one of these two arrives.
        if (qr.status == Resource.Status.SUCCESS) {
            // A successful call can still carry a server-side failure. A missing body gives code
            // -1 and an empty message; otherwise the server's code and message are passed on.
            if (qr.data == null || !qr.data.isSuccess()) {
                int errorCode = qr.data == null ? -1 : qr.data.code;
                String message = qr.data == null ? "" : qr.data.message;
                VoiceLogger.logVoiceStartPlay("response data has error, code:" + errorCode + ", message:" + message);
                urlResult.postValue(DownloadResult.failure(errorCode, message));
            } else {
                // The main URL is used unless it is empty. For example, an empty mainUrl with
                // backupUrl set downloads from backupUrl.
                String downloadUrl = TextUtils.isEmpty(qr.data.data.mainUrl)
                        ? qr.data.data.backupUrl : qr.data.data.mainUrl;
                VoiceLogger.logVoiceStartPlay("fetch voice download url success.");
                // Nothing is posted at this point; urlResult gets its value only after the
                // download and the file save finish.
                downloadVoice(downloadUrl, voiceId);
            }
        } else if (qr.status == Resource.Status.ERROR) {
            // For a failed call, the server body supplies the code and message when present.
            // Otherwise the code is -1 and the message comes from the Resource itself.
            int errorCode = qr.data == null ? -1 : qr.data.code;
            String message = qr.data == null ? qr.message : qr.data.message;
            VoiceLogger.logVoiceStartPlay("service has error,code:" + errorCode + ", message:" + message);
            urlResult.postValue(DownloadResult.failure(errorCode, message));
        }
    }

    /**
     * download voice file from server.
     *
     * @param url server voice download url.
     * @param voiceId voice id.
     */
    private void downloadVoice(String url, String voiceId) {
        if (PatchProxy.proxy(new Object[]{url, voiceId}, this, patchRedirect, false,
                "f8bec726b9deb5eb68d954b6860f50fb") != null) {
            return;
        }
        // Retrofit needs a base URL, so the scheme and host are split off the download URL, while
        // the full URL is still passed to the API method.
        String domain = buildBaseUrl(url);
        ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(domain)
                .create(VoiceApi.class)
                .downloadVoice(url).enqueue(new Callback<TypedInput>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onResponse(Call<TypedInput> call, SsResponse<TypedInput> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, patchRedirect, false,
                        "12d621ce33cd3de39c50df58a54b76cf") != null) {
                    return;
                }
                // A non-2xx status or an empty body ends the chain with code -1 and the HTTP
                // reason phrase in the message.
                if (!response.isSuccessful() || response.body() == null) {
                    String errorMessage = "download voice service has error:" + response.raw()
                            .getReason();
                    VoiceLogger.logVoiceStartPlay(errorMessage);
                    urlResult.postValue(DownloadResult.failure(-1, errorMessage));
                    return;
                }
                // Writing the file is moved off the callback thread onto executor 1. If
                // IMainInternalService is not available, the body is not saved and urlResult
                // receives no value.
                IMainInternalService service =
                        ModuleManager.INSTANCE.getService(IMainInternalService.class);
                if(service!=null){
                    service.getExecutor(1).execute(new Runnable() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                                    "293b296908380430bf24eab1e3893f4a") != null) {
                                return;
                            }
                            saveVoiceFile(voiceId, response);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<TypedInput> call, Throwable t) {
                if (PatchProxy.proxy(new Object[]{call, t}, this, patchRedirect, false,
                        "ed671371057317679ee7967f07b0a1cb") != null) {
                    return;
                }
                // A call that produced no response is reported with code -202, the same code used
                // when the network is off.
                String errorMessage = "download voice doesn't response. error:" + t.getLocalizedMessage();
                VoiceLogger.logVoiceStartPlay(errorMessage);
                urlResult.postValue(DownloadResult.failure(-202, errorMessage));
            }
        });
    }

    /**
     * save download voice file.
     *  @param voiceId voice id.
     * @param response download voice response.
     */
    private void saveVoiceFile(String voiceId, SsResponse<TypedInput> response) {
        if (PatchProxy.proxy(new Object[]{voiceId, response}, this, patchRedirect, false,
                "63da41e69d482695f749bf2069db6f7c") != null) {
            return;
        }
        try {
            // The body is written to the download-file path that VoiceCache.hasCachedVoice and
            // getVoiceFile also check. For the same storePath, a successful save therefore makes
            // the voice a cache hit.
            InputStream inputStream = response.body().in();
            File voiceFile = VoiceFileUtils.getDownloadFile(storePath, voiceId);
            DownloadResult result;
            // writeStream's boolean decides the result: true gives success carrying the file, and
            // false gives code -1. An IOException while reading the body is also reported with
            // code -1.
            if (VoiceFileUtils.writeStream(inputStream, voiceFile)) {
                result = DownloadResult.success(voiceFile);
            } else {
                result = DownloadResult.failure(-1, "save voice file error.");
            }
            urlResult.postValue(result);
            VoiceLogger.logVoiceStartPlay("download and save save voice file -->" + result.toString());
        } catch (IOException e) {
            VoiceLogger.logVoiceStartPlay("save voice file error:" + e.getLocalizedMessage());
            urlResult.postValue(DownloadResult.failure(-1,
                    "down voice response voice has error: " + e.getMessage()));
        }
    }

    /**
     * get base url from request url for retrofit base url.
     *
     * @param requestUrl request url
     * @return base url.
     */
    private String buildBaseUrl(String requestUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestUrl}, this, patchRedirect, false,
                "e2c3012dfd5ba6047f07d37e970a04fd");
        if (result != null) {
            return (String) result.result;
        }
        Uri parse = Uri.parse(requestUrl);
        return parse.getScheme() + "://" + parse.getHost();
    }

    /**
     * upload voice, include fetching upload params and uploading voice file.
     *
     * @param voiceId voice id.
     * @return upload result.
     */
    public LiveData<AsrResult> uploadVoice(String voiceId) {
        // Each call replaces uploadResult, with the same one-at-a-time rule as fetchVoiceUrl. If
        // the service is missing, the returned LiveData never receives a value.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{voiceId}, this, patchRedirect, false,
                "a37f4c24749c164019a5318ae682a45b");
        if (result != null) {
            return (LiveData<AsrResult>) result.result;
        }
        uploadResult = new MediatorLiveData<>();
        IMainInternalService service =
                ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if(service!=null){
            // Fetching the upload parameters runs on executor 0, unlike the file save, which uses
            // executor 1. uploadResult is returned to the caller before this work runs.
            service.getExecutor(0).execute(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                            "e79cdfa3fb21cab03badf7ce3f46ba86") != null) {
                        return;
                    }
                    requestUploadParams(voiceId);
                }
            });
        }
        return uploadResult;
    }

    /**
     * request upload params, user key, auth, domain.
     *
     * @param voiceId voice id.
     */
    private void requestUploadParams(String voiceId) {
        if (PatchProxy.proxy(new Object[]{voiceId}, this, patchRedirect, false,
                "4917064ea2812efa6e5b9394abe47cbd") != null) {
            return;
        }
        // This chain reports its own failures with -103, here for being offline. Only the final
        // submit step can pass a server error code through.
        if (!isNetworkAvailable(context)) {
            VoiceLogger.logStopRecord("[CloudVoiceRepository] upload filed ---> " +
                    "current network is off");
            uploadResult.postValue(AsrResult.failure(-103, "current network is off."));
            return;
        }
        ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(VoiceApi.class)
                .fetchVoiceUploadParams().enqueue(new Callback<VoiceTokenResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onResponse(Call<VoiceTokenResponse> call,
                                   SsResponse<VoiceTokenResponse> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, patchRedirect, false,
                        "853e06b68d615013521a8af3a8b96b4c") != null) {
                    return;
                }
                // A 2xx response whose body is marked unsuccessful posts the server's message with
                // -103. A successful body hands the user key, authorization and domain to
                // startUpload.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        VoiceTokenResponse.TokenData tokenData = response.body().data;
                        VoiceLogger.logStopRecord("[CloudVoiceRepository] fetch voice upload params service response success = " + tokenData);
                        startUpload(tokenData.userKey, tokenData.auth, tokenData.domain, voiceId);
                    } else {
                        VoiceLogger.logStopRecord("[CloudVoiceRepository] fetch voice upload params service" +
                                " response error, msg:" + response.body().message);
                        uploadResult.postValue(AsrResult.failure(-103,
                                response.body().message));
                    }
                } else {
                    String errorMessage = "[CloudVoiceRepository] upload voice infos service has error:" + response.raw()
                            .getReason();
                    VoiceLogger.logStopRecord(errorMessage);
                    uploadResult.postValue(AsrResult.failure(-103, errorMessage));
                }
            }

            @Override
            public void onFailure(Call<VoiceTokenResponse> call, Throwable t) {
                if (PatchProxy.proxy(new Object[]{call, t}, this, patchRedirect, false,
                        "cd888b68882253e3cd7077cefd7a9ad4") != null) {
                    return;
                }
                String errorMessage = "[CloudVoiceRepository] fetch voice upload params onFailed, errorMsg:" +
                        t.getLocalizedMessage();
                VoiceLogger.logStopRecord(errorMessage);
                uploadResult.postValue(AsrResult.failure(-103, errorMessage));
            }
        });
    }

    /**
     * Turns uploader notifications into the next step of the upload chain. Code 3 passes the
     * uploaded file's key to submitVoiceInfo, which posts the final result, and code 4 posts a
     * -103 failure. Codes 0 and 2 only log, and any other value is ignored, so uploadResult is
     * filled only after a 3 or a 4.
     */
    public class UploadListener2 implements TTImageUploaderListener {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * As an inner class, each listener reads the repository's current uploadResult field at
         * the moment it fires.
         */
        private UploadListener2() {}

        @Override
        public void onNotify(int i, long l, TTImageInfo ttImageInfo) {
            if (PatchProxy.proxy(new Object[]{new Integer(i), new Long(l), ttImageInfo}, this, patchRedirect,
                    false, "176836447d26836aa91f3b5cd0b6bfe3") != null) {
                return;
            }
            switch (i) {
                // 上传失败
                case 2:
                    VoiceLogger.logStopRecord("[CloudVoiceRepository] upload voice fail. info = " + ttImageInfo);
                    break;
                // 上传成功
                case 0:
                    VoiceLogger.logStopRecord("[CloudVoiceRepository] upload voice complete.");
                    VoiceLogger.logStopRecord("upload voice complete, events: " +
                            UploadEventManager.instance.popAllImageEvents());
                    break;
                // 单个文件上传完成
                case 3:
                    VoiceLogger.logStopRecord("[CloudVoiceRepository] upload single voice complete." +
                            " info :" + ttImageInfo);
                    // The uploader's mImageToskey value, not the local voiceId, becomes the
                    // voice_id sent to the server.
                    submitVoiceInfo(ttImageInfo.mImageToskey);
                    break;
                // 单个文件上传失败
                case 4:
                    // Locale.CHINA only affects how the %d error code is formatted. The same
                    // message goes to both the log and uploadResult.
                    String errorMessage = String.format(Locale.CHINA, "[CloudVoiceRepository] " +
                            " upload single voice fail. errorCode: %d & info: %s", ttImageInfo.mErrcode, ttImageInfo);
                    VoiceLogger.logStopRecord(errorMessage);
                    uploadResult.postValue(AsrResult.failure(-103, errorMessage));
                    break;
            }
        }
    }

    private void startUpload(String userKey, String auth, String domain, String voiceId) {
        if (PatchProxy.proxy(new Object[]{userKey, auth, domain, voiceId}, this, patchRedirect, false,
                "8de71f180e7f0f28e6b1696acdb2523e") != null) {
            return;
        }
        // Stopping the previous uploader first keeps a single upload object alive, so a repeated
        // uploadVoice call stops the earlier upload.
        if (uploader != null) {
            uploader.stop();
        }
        try {
            uploader = new TTImageUploader();
        } catch (Exception e) {
            VoiceLogger.logStopRecord("[CloudVoiceRepository] get ttuploader " +
                    "instance failed = " + e.toString());
        }
        if (uploader != null) {
            // The recording is read from the record-file path for voiceId under storePath. The
            // same path is given both as the single file path (count 1) and through a
            // FileMediaDataReader.
            File recordFile = VoiceFileUtils.getRecordFile(storePath, voiceId);
            String[] paras = {recordFile.getAbsolutePath()};
            uploader.setFilePath(1, paras);
            uploader.setUserKey(userKey);
            uploader.setAuthorization(auth);
            uploader.setImageUploadDomain(domain);
            uploader.setListener(new UploadListener2());
            uploader.setObjectType("audio");

            String filePath = recordFile.getAbsolutePath();
            FileMediaDataReader reader = new FileMediaDataReader(filePath);
            uploader.setMediaDataReader(reader, 1);

            IMainInternalService service = ModuleManager.INSTANCE
                    .getService(IMainInternalService.class);
            // The SDK config flag mIsBoe turns on setOpenBoe; without the flag, the uploader keeps
            // its default setting.
            if (service.getSdkConfig().mIsBoe) {
                uploader.setOpenBoe(true);
            }
            VoiceLogger.logStopRecord("[CloudVoiceRepository] begin to upload voice by ttuploader");
            // Progress and the outcome of this upload are reported through the UploadListener2 set
            // above.
            uploader.start();
        }
    }

    private void submitVoiceInfo(String voiceId) {
        if (PatchProxy.proxy(new Object[]{voiceId}, this, patchRedirect, false,
                "0995bc12ba296a757c23ca17b441d9e5") != null) {
            return;
        }
        VoiceApi api = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(VoiceApi.class);
        // The request body pairs the uploaded key with the current language and the region code
        // that localeProvider derives from the held context.
        HashMap<String, String> params = new HashMap<>();
        params.put("voice_id", voiceId);
        params.put("language_code", localeProvider.getCurrentLanguage());
        params.put("region_code", localeProvider.getCountryCode(context));
        api.uploadVoiceInfo(params).enqueue(new Callback<VoiceUploadResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onResponse(Call<VoiceUploadResponse> call,
                                   SsResponse<VoiceUploadResponse> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, patchRedirect, false,
                        "6b883fa5bc152465fa09011a78916701") != null) {
                    return;
                }
                // Success needs a 2xx status and a body marked successful, and then posts the
                // voiceId the server returns. A 2xx with no body posts -1 and an empty message; a
                // non-2xx status posts -103 with the HTTP reason phrase.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().isSuccess()) {
                        VoiceLogger.logStopRecord("[CloudVoiceRepository] upload voice info success.");
                        uploadResult.postValue(AsrResult.success(response.body().data.voiceId));
                    } else {
                        int errorCode = response.body() == null ? -1 : response.body().code;
                        String message = response.body() == null ? "" : response.body().message;
                        VoiceLogger.logStopRecord("[CloudVoiceRepository] upload voice infos" +
                                " service response error, msg = " + message);
                        uploadResult.postValue(AsrResult.failure(errorCode, message));
                    }
                } else {
                    String errorMessage = "[CloudVoiceRepository] upload voice infos service has error:" + response.raw()
                            .getReason();
                    VoiceLogger.logStopRecord(errorMessage);
                    uploadResult.postValue(AsrResult.failure(-103, errorMessage));
                }
            }

            @Override
            public void onFailure(Call<VoiceUploadResponse> call, Throwable t) {
                if (PatchProxy.proxy(new Object[]{call, t}, this, patchRedirect, false,
                        "d743e4a44977b2d5e20f382eef0e9957") != null) {
                    return;
                }
                // Unlike the other failure paths, this one uses t.toString(), so the exception
                // class name becomes part of the message.
                String errorMessage = "[CloudVoiceRepository] upload voice infos onFailed, errorMsg:" +
                        t.toString();
                VoiceLogger.logStopRecord(errorMessage);
                uploadResult.postValue(AsrResult.failure(-103, errorMessage));
            }
        });
    }

    /**
     * Any exception counts as offline, for example a null context after release or a missing
     * connectivity service. When there is no active network, getActiveNetworkInfo returns null and
     * the result is false.
     */
    private static boolean isNetworkAvailable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true,
                "d63c9763839ffa83655838763e2f70cc");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

}
