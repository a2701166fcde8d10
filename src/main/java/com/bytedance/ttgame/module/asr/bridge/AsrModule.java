/*
 * Bridges a speech-recognition and voice-playback service to a caller on the far side of a named
 * bridge tunnel. Bridge calls tagged with a callName are forwarded to the
 * ISpeechRecognitionService, which is looked up from ServiceManager afresh in each method. The
 * service's callbacks arrive in two nested listeners, which turn each one into a JSONObject and
 * send it back as a named event on the same tunnel. The tunnel string is the only state the module
 * shares with its listeners. initEngine registers the recognition events and hands both listeners
 * to the service, and startPlay registers the two playback events before asking for playback.
 */
package com.bytedance.ttgame.module.asr.bridge;

import android.app.Activity;
import android.util.SparseIntArray;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.asr.api.ASRInitConfig;
import com.bytedance.ttgame.module.asr.api.ASRResult;
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionListener;
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService;
import com.bytedance.ttgame.module.asr.api.voice.IPlayVoiceListener;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds no recognition state of its own; every bridge method logs, optionally registers events,
 * and delegates to the service.
 */
public class AsrModule implements BaseModule {
    /**
     * Event names sent back over the tunnel; each must be registered with GBridgeManager before
     * the listeners send it, and the names are what the other side of the bridge listens for.
     */
    private static final String ASR_INIT_RESULT = "requestInitResult";
    private static final String ASR_START_ENGINE_RESULT = "requestStartEngineResult";
    private static final String ASR_STOP_ENGINE_RESULT = "requestStopEngineResult";
    private static final String ASR_ENGINE_ERROR_RESULT = "requestEngineErrorResult";
    private static final String ASR_START_RECORD_RESULT = "requestStartRecordResult";
    private static final String ASR_STOP_RECORD_RESULT = "requestStopRecordResult";
    private static final String ASR_CANCEL_RECORD_RESULT = "requestCancelRecordResult";
    private static final String ASR_PARTIAL_TRANSLATE_RESULT = "requestPartialTranslateResult";
    private static final String ASR_TRANSLATE_RESULT = "requestTranslateResult";
    private static final String ASR_FINAL_TRANSLATE_RESULT = "requestFinalTranslateResult";
    private static final String ASR_RECORD_VOLUME_RESULT = "requestVolumeLevelResult";
    private static final String IM_START_PLAY_RESULT = "requestStartPlayResult";
    private static final String IM_FINISH_PLAY_RESULT = "requestFinishPlayResult";
    /**
     * Tunnel name passed to every registerEvent and sendEvent call, and copied into both listeners
     * so their events reach the same receiver.
     */
    private final String mTunnel;
    /**
     * Supplies the current Activity that initEngine puts into the service's init config.
     */
    private final IApplicationProvider mApplication;

    public AsrModule(String tunnel, IApplicationProvider provider) {
        mTunnel = tunnel;
        mApplication = provider;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * playMode and language are passed through unchecked into ASRInitConfig, so any value range is
     * enforced only by the service.
     */
    @GBridgeMethod(callName = "requestASRInit")
    public void initEngine(@GBridgeParam("playMode") int playMode,
                           @GBridgeParam("language") int language) {
        SdkLog.v("SdkInteraction", "initEngine");

        // Registers all eleven recognition events here, before init, so that callbacks fired
        // during or after init have registered names to send on; the two playback events are left
        // to startPlay.
        GBridgeManager.registerEvent(mTunnel, ASR_INIT_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_START_ENGINE_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_STOP_ENGINE_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_ENGINE_ERROR_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_START_RECORD_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_STOP_RECORD_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_CANCEL_RECORD_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_PARTIAL_TRANSLATE_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_TRANSLATE_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_FINAL_TRANSLATE_RESULT);
        GBridgeManager.registerEvent(mTunnel, ASR_RECORD_VOLUME_RESULT);

        // The Activity is read at call time, so the config captures whichever Activity the
        // provider reports when init is requested.
        Activity activity = mApplication.getCurrentActivity();
        // A fresh pair of listeners is built on every init call; the play listener gets false for
        // its custom-code flag, so its error codes are forwarded unmapped.
        ASRInitConfig initConfig =
                new ASRInitConfig(activity, playMode, language,
                        new SpeechRecognitionListener(mTunnel), new PlayVoiceListener(false, mTunnel));

        // Init is asynchronous from the caller's view: its outcome comes back through initSuccess
        // or initFiled as a requestInitResult event, not through a return value.
        ServiceManager.get().getService(ISpeechRecognitionService.class).init(initConfig);
    }

    /**
     * The result arrives later as a requestStartRecordResult event from startRecordSuccess or
     * startRecordFailed.
     */
    @GBridgeMethod(callName = "requestASRStartRecord")
    public void startRecord() {
        SdkLog.v("SdkInteraction", "startRecord");
        ServiceManager.get().getService(ISpeechRecognitionService.class).startRecord();
    }

    /**
     * The result is reported as a requestStopRecordResult event; recognition text follows through
     * the translate and final-result events.
     */
    @GBridgeMethod(callName = "requestASRStopRecord")
    public void stopRecord() {
        SdkLog.v("SdkInteraction", "stopRecord");
        ServiceManager.get().getService(ISpeechRecognitionService.class).stopRecord();
    }

    /**
     * The result is reported as a requestCancelRecordResult event.
     */
    @GBridgeMethod(callName = "requestASRCancelRecord")
    public void cancelRecord() {
        SdkLog.v("SdkInteraction", "cancelRecord");
        ServiceManager.get().getService(ISpeechRecognitionService.class).cancelRecord();
    }

    /**
     * Forwards teardown only; events registered on the tunnel are not unregistered here.
     */
    @GBridgeMethod(callName = "requestASRUnInit")
    public void unInit() {
        SdkLog.v("SdkInteraction", "unInit");
        ServiceManager.get().getService(ISpeechRecognitionService.class).unInit();
    }

    /**
     * voiceIds arrives as a JSON array string, for example "[\"v1\",\"v2\"]", which becomes a
     * two-element list handed to playVoice.
     */
    @GBridgeMethod(callName = "requestASRStartPlayVoice")
    public void startPlay(@GBridgeParam("voiceIds") String voiceIdList) {
        SdkLog.v("SdkInteraction", "startPlay");

        // The play listener was already given to the service in initEngine, but its start and
        // finish events are registered only when playback is first requested.
        GBridgeManager.registerEvent(mTunnel, IM_START_PLAY_RESULT);
        GBridgeManager.registerEvent(mTunnel, IM_FINISH_PLAY_RESULT);

        // An anonymous TypeToken subclass keeps the generic List<String> type so that Gson builds
        // a list of strings rather than a raw list.
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        // Gson returns null for a null input string, and that null is passed to playVoice as is;
        // malformed JSON makes Gson throw before the service is called.
        List<String> voiceIds = GSON.fromJson(voiceIdList, listType);
        ServiceManager.get().getService(ISpeechRecognitionService.class)
                .playVoice(voiceIds);
    }

    /**
     * Playback stop has no event of its own here; only the listener callbacks below produce
     * playback events.
     */
    @GBridgeMethod(callName = "requestASRStopPlayVoice")
    public void stopPlay() {
        SdkLog.v("SdkInteraction", "stopPlay");
        ServiceManager.get().getService(ISpeechRecognitionService.class).stopVoice();
    }

    /**
     * Maps service error codes to small codes from 1 to 4; PlayVoiceListener.onError reads it only
     * when its custom-code flag is set.
     */
    private static final SparseIntArray sImVoiceErrorCode = new SparseIntArray();

    static {
        // Two keys share the value 3, so that mapped code does not identify a single source code.
        sImVoiceErrorCode.put(-110103, 2);
        sImVoiceErrorCode.put(-110107, 1);
        sImVoiceErrorCode.put(-112101, 3);
        sImVoiceErrorCode.put(-110105, 3);
        sImVoiceErrorCode.put(-110104, 4);
    }

    /**
     * Reports playback progress for the requested voice ids as events on the tunnel it was built
     * with.
     */
    private static class PlayVoiceListener implements IPlayVoiceListener {
        /**
         * When true, onError replaces service codes found in sImVoiceErrorCode with their mapped
         * value; when false, codes pass through unchanged.
         */
        private final boolean mIsCustomCode;
        private final String mTunnel;

        /**
         * Constructed in initEngine with isCustomCode set to false and the module's tunnel.
         */
        protected PlayVoiceListener(boolean isCustomCode, String tunnel) {
            mIsCustomCode = isCustomCode;
            mTunnel = tunnel;
        }

        @Override
        public void onDownLoadSuccess(String voiceId, File voiceFile) {
            SdkLog.i("SdkInteraction", "download voice success, voiceId:" + voiceId);
        }

        /**
         * Success events carry code 0 plus the voiceId, so the receiver can match the event to the
         * id it asked to play.
         */
        @Override
        public void onStart(String voiceId) {
            SdkLog.v("SdkInteraction", "onPlayStart  voiceId = " + voiceId);
            JSONObject json = new JSONObject();
            BaseModule.add(json, "code", 0);
            BaseModule.add(json, "message", "start play voice");
            BaseModule.add(json, "voiceId", voiceId);
            GBridgeManager.sendEvent(mTunnel, IM_START_PLAY_RESULT, json);
        }

        /**
         * Playback errors go out on the start-play event rather than a separate error event, so a
         * requestStartPlayResult with a nonzero code signals failure.
         */
        @Override
        public void onError(GSDKError e) {
            SdkLog.v("SdkInteraction", "onPlayError " + e.toString());
            JSONObject json = new JSONObject();
            // indexOfKey is checked first because SparseIntArray.get returns 0 for a missing key,
            // which would look like success; e.g. with the flag set, -110107 becomes 1, while an
            // unmapped -1 stays -1.
            BaseModule.add(json, "code", sImVoiceErrorCode.indexOfKey(e.getCode()) >= 0 && mIsCustomCode ?
                    sImVoiceErrorCode.get(e.getCode()) : e.getCode());
            BaseModule.add(json, "message", e.getMessage());
            // The extra fields are copied as the error reports them, with no mapping even when the
            // main code was mapped.
            BaseModule.add(json, "extraErrorCode", e.getExtraErrorCode());
            BaseModule.add(json, "extraErrorMessage", e.getExtraErrorMessage());
            BaseModule.add(json, "additionalInfo", e.getAdditionalInfo());
            GBridgeManager.sendEvent(mTunnel, IM_START_PLAY_RESULT, json);
        }

        /**
         * Sent on a separate finish event, so a played voice yields a start event followed by a
         * finish event with the same voiceId.
         */
        @Override
        public void onComplete(String voiceId) {
            SdkLog.v("SdkInteraction", "onPlayComplete  voiceId = " + voiceId);
            JSONObject json = new JSONObject();
            BaseModule.add(json, "code", 0);
            BaseModule.add(json, "message", "play voice onComplete");
            BaseModule.add(json, "voiceId", voiceId);
            GBridgeManager.sendEvent(mTunnel, IM_FINISH_PLAY_RESULT, json);
        }
    }

    /**
     * Turns each recognition callback into one event; failure variants reuse the success event
     * name and add code and the four error fields.
     */
    private static class SpeechRecognitionListener implements ISpeechRecognitionListener {
        private final String mTunnel;

        public SpeechRecognitionListener(String tunnel) {
            mTunnel = tunnel;
        }

        /**
         * Success payloads carry only a message, with no code field; a receiver can tell success
         * from failure on the same event by whether code is present.
         */
        @Override
        public void initSuccess(String msg) {
            SdkLog.v("SdkInteraction", "initSuccess");
            JSONObject json = new JSONObject();
            BaseModule.add(json, "message", msg);
            GBridgeManager.sendEvent(mTunnel, ASR_INIT_RESULT, json);
        }

        /**
         * Failed init is reported on the same requestInitResult event as success, distinguished by
         * the error fields.
         */
        @Override
        public void initFiled(GSDKError error) {
            SdkLog.v("SdkInteraction", "initFiled  error: " + error.toString());
            JSONObject json = new JSONObject();
            BaseModule.add(json, "code", error.getCode());
            BaseModule.add(json, "message", error.getMessage());
            BaseModule.add(json, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(json, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(json, "additionalInfo", error.getAdditionalInfo());
            GBridgeManager.sendEvent(mTunnel, ASR_INIT_RESULT, json);
        }

        /**
         * Engine start and stop are reported only as messages; engine failures have their own
         * requestEngineErrorResult event.
         */
        @Override
        public void engineStart(String msg) {
            SdkLog.v("SdkInteraction", "engineStart");
            JSONObject json = new JSONObject();
            BaseModule.add(json, "message", msg);
            GBridgeManager.sendEvent(mTunnel, ASR_START_ENGINE_RESULT, json);
        }

        @Override
        public void engineStop(String msg) {
            SdkLog.v("SdkInteraction", "engineStop");
            JSONObject json = new JSONObject();
            BaseModule.add(json, "message", msg);
            GBridgeManager.sendEvent(mTunnel, ASR_STOP_ENGINE_RESULT, json);
        }

        /**
         * Unlike the record callbacks, engine errors do not share an event with a success path.
         */
        @Override
        public void engineError(GSDKError error) {
            SdkLog.v("SdkInteraction", "engineError  error: " + error.toString());
            JSONObject json = new JSONObject();
            BaseModule.add(json, "code", error.getCode());
            BaseModule.add(json, "message", error.getMessage());
            BaseModule.add(json, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(json, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(json, "additionalInfo", error.getAdditionalInfo());
            GBridgeManager.sendEvent(mTunnel, ASR_ENGINE_ERROR_RESULT, json);
        }

        /**
         * The message text is fixed here; the callback receives no text from the service.
         */
        @Override
        public void startRecordSuccess() {
            SdkLog.v("SdkInteraction", "startRecordSuccess");
            JSONObject json = new JSONObject();
            BaseModule.add(json, "message", "start record voice");
            GBridgeManager.sendEvent(mTunnel, ASR_START_RECORD_RESULT, json);
        }

        /**
         * Shares requestStartRecordResult with startRecordSuccess, so that event may carry either
         * outcome.
         */
        @Override
        public void startRecordFailed(GSDKError error) {
            SdkLog.v("SdkInteraction", "startRecordFailed  error: " + error.toString());
            JSONObject json = new JSONObject();
            BaseModule.add(json, "code", error.getCode());
            BaseModule.add(json, "message", error.getMessage());
            BaseModule.add(json, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(json, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(json, "additionalInfo", error.getAdditionalInfo());
            GBridgeManager.sendEvent(mTunnel, ASR_START_RECORD_RESULT, json);
        }

        @Override
        public void stopRecordSuccess() {
            SdkLog.v("SdkInteraction", "stopRecordSuccess");
            JSONObject json = new JSONObject();
            BaseModule.add(json, "message", "stop record voice");
            GBridgeManager.sendEvent(mTunnel, ASR_STOP_RECORD_RESULT, json);
        }

        @Override
        public void stopRecordFailed(GSDKError error) {
            SdkLog.v("SdkInteraction", "stopRecordFailed  error: " + error.toString());
            JSONObject json = new JSONObject();
            BaseModule.add(json, "code", error.getCode());
            BaseModule.add(json, "message", error.getMessage());
            BaseModule.add(json, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(json, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(json, "additionalInfo", error.getAdditionalInfo());
            GBridgeManager.sendEvent(mTunnel, ASR_STOP_RECORD_RESULT, json);
        }

        /**
         * Cancel success and failure share requestCancelRecordResult, like the start and stop
         * pairs above.
         */
        @Override
        public void cancelRecordSuccess() {
            SdkLog.v("SdkInteraction", "cancelRecordSuccess");
            JSONObject json = new JSONObject();
            BaseModule.add(json, "message", "cancel record voice");
            GBridgeManager.sendEvent(mTunnel, ASR_CANCEL_RECORD_RESULT, json);
        }

        @Override
        public void cancelRecordFailed(GSDKError error) {
            SdkLog.v("SdkInteraction", "cancelRecordFailed  error\uff1a " + error.toString());
            JSONObject json = new JSONObject();
            BaseModule.add(json, "code", error.getCode());
            BaseModule.add(json, "message", error.getMessage());
            BaseModule.add(json, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(json, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(json, "additionalInfo", error.getAdditionalInfo());
            GBridgeManager.sendEvent(mTunnel, ASR_CANCEL_RECORD_RESULT, json);
        }

        /**
         * voiceId is received but left out of the payload, so partial results cannot be matched to
         * a voice by id.
         */
        @Override
        public void partialResult(String result, String voiceId) {
            SdkLog.v("SdkInteraction", "partialResult  result = " + result);
            JSONObject json = new JSONObject();
            BaseModule.add(json, "message", "partial translate result");
            // Each call carries the latest partial text; earlier partial events are not combined
            // here.
            BaseModule.add(json, "partialResult", result);
            GBridgeManager.sendEvent(mTunnel, ASR_PARTIAL_TRANSLATE_RESULT, json);
        }

        /**
         * Volume events carry code 0 and the level as sent by the service, with no scaling or
         * range check here.
         */
        @Override
        public void volumeLevel(double v) {
            SdkLog.v("SdkInteraction", "volumeLevel  result = " + v);
            JSONObject json = new JSONObject();
            BaseModule.add(json, "code", 0);
            // Boxed explicitly to Double so the value goes into the JSON as a number.
            BaseModule.add(json, "volume", Double.valueOf(v));
            GBridgeManager.sendEvent(mTunnel, ASR_RECORD_VOLUME_RESULT, json);
        }

        /**
         * Intermediate translated text; the final text and voice id come later through
         * finalResultSuccess.
         */
        @Override
        public void translateResult(String result) {
            SdkLog.v("SdkInteraction", "translateResult  result = " + result);
            JSONObject json = new JSONObject();
            BaseModule.add(json, "message", "translate result");
            BaseModule.add(json, "translateResult", result);
            GBridgeManager.sendEvent(mTunnel, ASR_TRANSLATE_RESULT, json);
        }

        /**
         * The final event is the only recognition event that carries voiceId and voiceTime, tying
         * the text to a recorded voice that startPlay can later play by id.
         */
        @Override
        public void finalResultSuccess(ASRResult result) {
            SdkLog.v("SdkInteraction", "finalResultSuccess  translate = " +
                    result.getTranslateResult() + "voiceId = " + result.getVoiceId());
            JSONObject json = new JSONObject();
            BaseModule.add(json, "message", "final translate result success");
            BaseModule.add(json, "translateResult", result.getTranslateResult());
            BaseModule.add(json, "voiceId", result.getVoiceId());
            // voiceTime is boxed to Long and passed to the receiver unchanged, in whatever unit
            // the service uses.
            BaseModule.add(json, "voiceTime", Long.valueOf(result.getVoiceTime()));
            GBridgeManager.sendEvent(mTunnel, ASR_FINAL_TRANSLATE_RESULT, json);
        }

        /**
         * Failure still reports any translated text from the result, alongside the error fields,
         * on the same final-result event as success.
         */
        @Override
        public void finalResultFailed(ASRResult result, GSDKError error) {
            SdkLog.v("SdkInteraction", "finalResultFailed translate = "
                    + result.getTranslateResult() + " error: " + error.toString());
            JSONObject json = new JSONObject();
            BaseModule.add(json, "code", error.getCode());
            BaseModule.add(json, "message", error.getMessage());
            BaseModule.add(json, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(json, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(json, "additionalInfo", error.getAdditionalInfo());
            // Sent without voiceId or voiceTime, so the receiver cannot use this failure payload
            // to replay the voice.
            BaseModule.add(json, "translateResult", result.getTranslateResult());
            GBridgeManager.sendEvent(mTunnel, ASR_FINAL_TRANSLATE_RESULT, json);
        }
    }
}
