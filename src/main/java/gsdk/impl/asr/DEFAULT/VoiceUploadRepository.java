/*
 * Uploads a recorded voice clip, turns it into a server-side voice id and reports the outcome
 * through an IUploadVoiceListener. upload moves the work to an executor thread, and
 * fetchUploadParams checks the network and requests a user key, authorization and domain.
 * uploadFile then feeds the clip from the record cache to TTImageUploader, onUploadResult reacts
 * to the uploader's states, and submitVoiceInfo posts the resulting file key with language and
 * region to obtain the voice id. Most failures along the way end in listener.onError, usually
 * built with code -103, which VoiceErrorMapper turns into -110107. The instance holds only its
 * constructor arguments, and these never change.
 */
package gsdk.impl.asr.DEFAULT;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.asr.api.VoiceApi;
import com.bytedance.ttgame.module.asr.api.voice.IUploadVoiceListener;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.ttuploader.TTImageInfo;
import com.ss.ttuploader.TTImageUploader;
import com.ss.ttuploader.UploadEventManager;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class VoiceUploadRepository {

    public static ChangeQuickRedirect redirect;

    /**
     * Root passed to VoiceFileUtils.getRecordFile to find the clip being uploaded.
     */
    private final String cacheDir;
    /**
     * Source of the language and country codes sent with the voice info; those are the only two
     * calls made on it.
     */
    private final VoiceMessageManager deviceInfo;
    /**
     * Used for the connectivity check and for the country code lookup.
     */
    private final Context context;

    /**
     * Stores the arguments only; no work starts until upload is called.
     */
    public VoiceUploadRepository(VoiceMessageManager deviceInfo, Context context, String cacheDir) {
        this.context = context;
        this.cacheDir = cacheDir;
        this.deviceInfo = deviceInfo;
    }

    /**
     * 开始上传
     */
    public void upload(String voiceID,
                       IUploadVoiceListener listener) {
        if (PatchProxy.proxy(new Object[]{voiceID, listener}, this, redirect, false,
                "3aab9832288ea4d11afff0832003a50d") != null) {
            return;
        }
        // If the internal service is not registered, the method returns without any callback, so
        // the listener hears nothing.
        IMainInternalService internalService = ModuleManager
                .INSTANCE
                .getService(IMainInternalService.class);
        if (internalService == null) {
            return;
        }
        //请求token
        internalService.getExecutor(0)
                       .execute(() -> runUpload(voiceID, listener));
    }

    /**
     * Runs on the executor thread chosen in upload and starts the chain with the parameter
     * request.
     */
    private void runUpload(String voiceId,
                           IUploadVoiceListener listener) {
        if (PatchProxy.proxy(new Object[]{voiceId, listener}, this, redirect, false,
                "2f819dc3cbcf638edb8478c18fc18763") != null) {
            return;
        }
        fetchUploadParams(voiceId, listener);
    }

    /**
     * 获取上传参数
     */
    private void fetchUploadParams(String voiceId, IUploadVoiceListener listener) {
        if (PatchProxy.proxy(new Object[]{voiceId, listener}, this, redirect, false,
                "7a3f08ddb10a861e314505b9b213b0f4") != null) {
            return;
        }
        // Without an active connection no request is sent, and the listener gets -103, which maps
        // to -110107.
        final boolean hasNetwork = isNetworkAvailable(context);
        if (!hasNetwork) {
            VoiceLogger.logStopRecord("[CloudVoiceRepository] upload filed ---> current network is off");
            listener.onError(VoiceErrorMapper.buildError(-103
                    , "current network is off."));
            return;
        }
        IRetrofitService service = ModuleManager
                .INSTANCE
                .getService(IRetrofitService.class);
        // The request is asynchronous; one of the two callbacks below either continues the chain
        // or reports the error.
        service.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
               .create(VoiceApi.class)
               .fetchVoiceUploadParams()
               .enqueue(new Callback<VoiceTokenResponse>() {
                   // Each anonymous class has its own patch hook, separate from the outer class's
                   // redirect.
                   public static ChangeQuickRedirect redirect;

                   @Override
                   public void onResponse(Call<VoiceTokenResponse> call, SsResponse<VoiceTokenResponse> response) {
                       if (PatchProxy.proxy(new Object[]{call, response}, this, redirect, false,
                               "fc40388457749f6952b3e6984c4f5788") != null) {
                           return;
                       }
                       // Only an HTTP success whose body also reports success moves on to
                       // uploadFile with the returned user key, authorization and domain. A
                       // body-level failure forwards the server message, and an HTTP failure
                       // forwards the response reason.
                       if (response.isSuccessful()) {
                           if (response.body().isSuccess()) {
                               VoiceTokenResponse.TokenData data = response.body().data;
                               VoiceLogger.logStopRecord("[CloudVoiceRepository]"
                                       + " fetch voice upload params service "
                                       + "response success = " + data);
                               uploadFile(data.userKey,
                                       data.auth,
                                       data.domain,
                                       voiceId,
                                       listener);
                           } else {
                               VoiceLogger.logStopRecord("[CloudVoiceRepository]"
                                       + " fetch voice upload params "
                                       + "service response error, msg:" + response.body().message);
                               listener.onError(VoiceErrorMapper.buildError(-103, response.body().message));
                           }
                       } else {
                           String errorMsg = "[CloudVoiceRepository] upload voice infos service has error:" + response.raw().getReason();
                           VoiceLogger.logStopRecord(errorMsg);
                           listener.onError(VoiceErrorMapper.buildError(-103, errorMsg));
                       }
                   }

                   @Override
                   public void onFailure(Call<VoiceTokenResponse> call, Throwable e) {
                       if (PatchProxy.proxy(new Object[]{call, e}, this, redirect, false,
                               "4660284cd6195f8060e57eabdab5f059") != null) {
                           return;
                       }
                       // Transport failures end here and report the exception's localized message.
                       final String errorMsg = "[CloudVoiceRepository] fetch voice upload params onFailed, errorMsg:" + e.getLocalizedMessage();
                       VoiceLogger.logStopRecord(errorMsg);
                       listener.onError(VoiceErrorMapper.buildError(-103, errorMsg));
                   }
               });
    }

    private void uploadFile(String userKey, String auth, String domain, String voiceId,
                            IUploadVoiceListener listener) {
        if (PatchProxy.proxy(new Object[]{userKey, auth, domain, voiceId, listener}, this, redirect, false,
                "ed51d0f233deb0acaf435288140285a8") != null) {
            return;
        }
        // A failing constructor is reported through the listener, and the rest is skipped because
        // ttImageUploader stays null.
        TTImageUploader ttImageUploader = null;
        try {
            ttImageUploader = new TTImageUploader();
        } catch (Exception e) {
            VoiceLogger.logStopRecord("[CloudVoiceRepository] get ttuploader instance failed = " + e.toString());
            listener.onError(VoiceErrorMapper.buildError(-103, e.toString()));
        }
        if (ttImageUploader != null) {
            // The path comes from VoiceFileUtils.getRecordFile; for cacheDir /c and voice id v1 it
            // is /c/audio/record/v1.wav.
            File audioFile = VoiceFileUtils.getRecordFile(cacheDir, voiceId);
            String[] paths = new String[]{audioFile.getAbsolutePath()};
            // The same media type value goes to setFilePath and to setMediaDataReader, so the
            // reader is registered for the type under which the path was set.
            int mediaType = 1;
            ttImageUploader.setFilePath(mediaType, paths);
            ttImageUploader.setUserKey(userKey);
            ttImageUploader.setAuthorization(auth);
            ttImageUploader.setImageUploadDomain(domain);
            // Uploader state changes are forwarded to onUploadResult together with the caller's
            // listener.
            ttImageUploader.setListener((state,
                                         progress,
                                         info) -> onUploadResult(listener, state, progress, info));
            ttImageUploader.setObjectType("audio");
            ttImageUploader.setMediaDataReader(new FileMediaDataReader(audioFile.getAbsolutePath()), mediaType);
            // When the SDK config has mIsBoe set, the uploader is switched with setOpenBoe(true);
            // otherwise its default is kept.
            if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().mIsBoe) {
                ttImageUploader.setOpenBoe(true);
            }
            VoiceLogger.logStopRecord("[CloudVoiceRepository] begin to upload voice by ttuploader");
            // start launches the upload, and results come back through the listener set above.
            ttImageUploader.start();
        }
    }

    /**
     * Maps uploader states to actions: 0 and 2 are only logged, 3 submits the uploaded file's key
     * to obtain a voice id, 4 reports an error, and any other state is ignored. Of these, only 3
     * and 4 reach the listener.
     */
    private void onUploadResult(IUploadVoiceListener listener, int state, long progress, TTImageInfo info) {
        if (PatchProxy.proxy(new Object[]{listener, state, progress, info}, this, redirect, false,
                "53a5e013fc987f142ad6c72c05f6a17a") != null) {
            return;
        }
        switch (state) {
            case 0:
                VoiceLogger.logStopRecord("[CloudVoiceRepository] upload voice complete.");
                // popAllImageEvents is called only on completion, and its result goes to the log.
                VoiceLogger.logStopRecord("upload voice complete, events: "
                        + UploadEventManager.instance.popAllImageEvents());
                break;
            case 2:
                VoiceLogger.logStopRecord("[CloudVoiceRepository] upload voice fail. info = " + info);
                break;
            case 3:
                // On single-file success the wrapper listener passes both callbacks through
                // unchanged, so the caller receives the voice id returned by submitVoiceInfo, not
                // the file key.
                VoiceLogger.logStopRecord("[CloudVoiceRepository] upload single voice complete. info :" + info);
                // 提交音频在文件服务中的标识，换取语音 id
                submitVoiceInfo(info.mImageToskey, new IUploadVoiceListener() {
                    public static ChangeQuickRedirect redirect;

                    @Override
                    public void onError(GSDKError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, redirect, false,
                                "58bfabfefeb9794a7c2da799a184e821") != null) {
                            return;
                        }
                        listener.onError(error);
                    }

                    @Override
                    public void onUploadSuccess(String voiceId) {
                        if (PatchProxy.proxy(new Object[]{voiceId}, this, redirect, false,
                                "0d3dd6cafe77b1d4389f25ccb0d9960b") != null) {
                            return;
                        }
                        listener.onUploadSuccess(voiceId);
                    }
                });
                break;
            case 4:
                // The uploader's error code is embedded in the message, but the listener still
                // gets the fixed code -103, which maps to -110107.
                String errorMsg = String.format(Locale.CHINA,
                        "[CloudVoiceRepository]  upload single voice fail." +
                                " errorCode: %d & info: %s", info.mErrcode, info);
                VoiceLogger.logStopRecord(errorMsg);
                listener.onError(VoiceErrorMapper.buildError(-103, errorMsg));
                break;
            default:
        }
    }

    /**
     * 提交语音信息
     */
    private void submitVoiceInfo(String fileKey, IUploadVoiceListener listener) {
        if (PatchProxy.proxy(new Object[]{fileKey, listener}, this, redirect, false,
                "8d1a1909204564e53c00b70f3819d4dd") != null) {
            return;
        }
        IRetrofitService service = ModuleManager
                .INSTANCE
                .getService(IRetrofitService.class);
        // Posts fileKey under voice_id together with the current language and the country code
        // from deviceInfo. The map is filled in an instance initializer, which creates an
        // anonymous HashMap subclass that holds fileKey and this repository.
        service.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
               .create(VoiceApi.class)
               .uploadVoiceInfo(new HashMap<String, String>() {
                   {
                       this.put("voice_id", fileKey);
                       this.put("language_code", deviceInfo.getCurrentLanguage());
                       this.put("region_code", deviceInfo.getCountryCode(context));
                   }
               })
               .enqueue(new Callback<VoiceUploadResponse>() {
                   public static ChangeQuickRedirect redirect;

                   @Override
                   public void onResponse(Call<VoiceUploadResponse> call, SsResponse<VoiceUploadResponse> response) {
                       if (PatchProxy.proxy(new Object[]{call, response}, this, redirect, false,
                               "6eb64f81c804fc7831b7d821ccc991c1") != null) {
                           return;
                       }
                       // On success the body's data.voiceId is passed on. When the body is missing
                       // or reports failure, its own code is mapped, with -1 for a missing body,
                       // and -1 is not a known code so it maps to -119999. HTTP failures use -103
                       // with the response reason.
                       if (response.isSuccessful()) {
                           if (response.body() != null && response.body().isSuccess()) {
                               VoiceLogger.logStopRecord("[CloudVoiceRepository] upload voice info success.");
                               listener.onUploadSuccess(response.body().data.voiceId);
                           } else {
                               int errorCode = response.body() == null ? -1 : response.body().code;
                               String errorMsg = response.body() == null ? "" : response.body().message;
                               VoiceLogger.logStopRecord("[CloudVoiceRepository] upload voice infos service response error"
                                       + ", msg = " + errorMsg);
                               listener.onError(VoiceErrorMapper.buildError(errorCode, errorMsg));
                           }
                       } else {
                           String errorMsg = "[CloudVoiceRepository] upload voice infos service has error:" + response.raw().getReason();
                           VoiceLogger.logStopRecord(errorMsg);
                           listener.onError(VoiceErrorMapper.buildError(-103, errorMsg));
                       }
                   }

                   @Override
                   public void onFailure(Call<VoiceUploadResponse> call, Throwable e) {
                       if (PatchProxy.proxy(new Object[]{call, e}, this, redirect, false,
                               "4720ae49f7e4f58f6ca0fe6b5858c29f") != null) {
                           return;
                       }
                       // Transport failures report -103 with the exception's toString.
                       String errorMsg = "[CloudVoiceRepository] upload voice infos onFailed, errorMsg:" + e.toString();
                       VoiceLogger.logStopRecord(errorMsg);
                       listener.onError(VoiceErrorMapper.buildError(-103, errorMsg));
                   }
               });
    }

    /**
     * Any exception while querying ConnectivityManager, such as a SecurityException, counts as
     * offline, and so does a null active network.
     */
    private static boolean isNetworkAvailable(Context cxt) {
        ChangeQuickRedirect changeQuickRedirect = redirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cxt}, null, changeQuickRedirect, true,
                "a60579ca124a12ba2452fc3b68e112a0");
        if (result != null) {
            return (boolean) result.result;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            return (networkInfo != null && networkInfo.isConnected());
        } catch (Exception e) {
            return false;
        }
    }

}
