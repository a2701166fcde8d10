/*
 * Declares the voice endpoints for an HTTP client that builds calls from these annotations.
 * Relative paths resolve against the client's base URL.
 */
package com.bytedance.ttgame.module.asr.api;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttgame.main.internal.net.ApiResponse;

import gsdk.impl.asr.DEFAULT.ServerUrlResponse;
import gsdk.impl.asr.DEFAULT.VoiceTokenResponse;
import gsdk.impl.asr.DEFAULT.VoiceUploadResponse;

import java.util.Map;

/** The gsdk server's voice-message calls: upload credentials, the uploaded voice's record, its play url. */
public interface VoiceApi {
    @GET("gsdk/voice/upload_params")
    Call<VoiceTokenResponse> fetchVoiceUploadParams();

    /**
     * FormUrlEncoded is required for FieldMap; each map entry is sent as one form field of the
     * POST body.
     */
    @FormUrlEncoded
    @POST("gsdk/voice/upload_info")
    Call<VoiceUploadResponse> uploadVoiceInfo(@FieldMap Map<String, String> params);

    /**
     * Returns LiveData instead of a Call, so the caller observes the result rather than executing
     * the call.
     */
    @GET("gsdk/voice/url")
    LiveData<ApiResponse<ServerUrlResponse>> fetchVoiceUrl(@Query("voice_id") String voiceId);

    /**
     * The Url parameter supplies the full address, which is why the GET annotation has no path.
     */
    @GET
    Call<TypedInput> downloadVoice(@Url String url);
}
