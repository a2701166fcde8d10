/*
 * Connects JavaScript bridge calls from a web page to the speech recognition and voice playback
 * service, in two hops. The bridge methods log, pack their parameters into a Map and pass a
 * command name to IWebViewService.handleWebAsyncAction; the constructor registers six AsyncCommand
 * objects whose name() values match those names, and their execute methods drive
 * ISpeechRecognitionService. The engine, its ASRInitConfig and the result callback are static
 * fields, so all instances share them. Engine and playback events come back through the two
 * listener classes, which fill a Map with asr_event and js_event keys; the callback installed by
 * init turns that Map into JSON and either settles the ASRInit call or forwards the event to the
 * page through sendJSEvent.
 */
package com.bytedance.ttgame.module.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.js.spec.g;
import com.bytedance.sdk.bridge.model.d;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.asr.api.ASRInitConfig;
import com.bytedance.ttgame.module.asr.api.ASRResult;
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionListener;
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService;
import com.bytedance.ttgame.module.asr.api.voice.IPlayVoiceListener;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.AsyncCommand;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Holds the bridge entry points, the six registered commands and the two listener classes; ASRInit
 * is meant to run first, since only it installs the callback that forwards events to the page and
 * only SpeechInit builds the config the other commands reuse.
 */
public class WebAsrBridgeModule {
    private static final String TAG = "gsdk_webview_service";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Module logger created once in the static block; the listeners use it through the enclosing
     * class, so it must exist before any listener fires.
     */
    private static IModuleLogger logutil;
    private static IGLogService gWebViewLog;
    private static final String ASR_EVENT = "asr_event";
    private static final String JS_EVENT = "js_event";
    /**
     * Speech engine shared by every command; SpeechInit replaces it, and the other commands fetch
     * and initialize it lazily only while it is still null.
     */
    private static ISpeechRecognitionService mService;
    /**
     * Built only by SpeechInit; the lazy setup in the other commands passes this value to init, so
     * it is null there if SpeechInit has never run.
     */
    private static ASRInitConfig mConfig;
    /**
     * Callback handed to every handleWebAsyncAction call; the constructor sets a log-only version
     * and init replaces it with one that forwards events to JavaScript, so start, stop and the
     * playback calls use whichever was installed last.
     */
    private static IWebAidlResultCallback mWebAidlResultCallback;
    /**
     * Only the value 1 selects speakerphone; 0, any other number, or a missing value all end up as
     * the default mode.
     */
    private static final int PLAY_MODE_DEFAULT = 0x0;
    private static final int PLAY_MODE_SPEAKERPHONE = 0x1;

    /**
     * Runs when handleWebAsyncAction is asked for "SpeechInit", which the ASRInit bridge method
     * does with a Map holding playModel.
     */
    private Command SpeechInit = new AsyncCommand() {

        public static ChangeQuickRedirect redirectPatch;

        /**
         * 处理命令的回调方法
         * <p>
         * 初始化语音识别引擎。
         *
         * @param param           {"playModel":1}
         *                        0:默认
         *                        1：扬声器
         * @param resultCallback  native 回调 Web 的方法
         */
        @Override
        public void execute(Context context, Map param, IWebAidlResultCallback resultCallback) {
            // When PatchProxy.proxy returns a non-null result the method returns at once and skips
            // its body; the same guard opens every method in this class.
            if (PatchProxy.proxy(new Object[]{context, param, resultCallback}, this, redirectPatch, false, "9e34225d97be66be269d9baa6b654a77") != null) return;
            int play_mode = PLAY_MODE_DEFAULT;
            try {
                // The cast unboxes the Map value, so a missing key throws NullPointerException and
                // a non-Integer value throws ClassCastException; both land in the catch and leave
                // play_mode at the default 0.
                if ((int) param.get("playModel") == PLAY_MODE_SPEAKERPHONE) {
                    play_mode = PLAY_MODE_SPEAKERPHONE;
                }
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
                gWebViewLog.e(TAG, "JsonError：" + e.toString());
            }
            // Takes the main Activity from the lifecycle service's reference rather than the
            // passed context, and scanForActivity then unwraps it if needed.
            Activity activity = ModuleManager.INSTANCE.getService(ILifecycleService.class).getMainActivity().get();
            // The resultCallback passed here is the one the caller supplied, so the listeners
            // built by SpeechInit report straight back to it.
            SpeechInit(scanForActivity(activity), play_mode, resultCallback);
        }

        /**
         * 获取命令名称
         */
        @Override
        public String name() {
            return "SpeechInit";
        }
    };

    /**
     * Handles "speechStart"; when the engine is still null it is fetched and initialized with the
     * current mConfig before recording starts.
     */
    private Command speechStart = new AsyncCommand() {

        public static ChangeQuickRedirect redirectPatch;

        /**
         * 处理命令的回调方法
         * 语音识别引擎开始识别，参数为空。
         *
         * @param resultCallback  native 回调 Web 的方法
         */
        @Override
        public void execute(Context context, Map param, IWebAidlResultCallback resultCallback) {
            if (PatchProxy.proxy(new Object[]{context, param, resultCallback}, this, redirectPatch, false, "216e5b3c1f8a74b34aea201b750562c7") != null) return;
            try {
                if (mService == null) {
                    mService = ModuleManager.INSTANCE.getService(ISpeechRecognitionService.class);
                    mService.init(mConfig);
                }
                // Any exception from fetching, initializing or starting is only logged; nothing is
                // reported back through resultCallback.
                mService.startRecord();
            } catch (Exception e) {
                logutil.d(name(), e.toString());
                gWebViewLog.e(TAG, name() + " " + e);
            }
        }

        /**
         * 获取命令名称
         */
        @Override
        public String name() {
            return "speechStart";
        }
    };

    /**
     * Same lazy engine setup as speechStart, followed by stopRecord.
     */
    private Command speechStop = new AsyncCommand() {

        public static ChangeQuickRedirect redirectPatch;

        /**
         * 处理命令的回调方法
         * <p>
         * 语音识别引擎停止识别
         *
         * @param resultCallback  native 回调 Web 的方法
         */
        @Override
        public void execute(Context context, Map param, IWebAidlResultCallback resultCallback) {
            if (PatchProxy.proxy(new Object[]{context, param, resultCallback}, this, redirectPatch, false, "36ab0c93885b4489231ad48dc157f03f") != null) return;
            try {
                if (mService == null) {
                    mService = ModuleManager.INSTANCE.getService(ISpeechRecognitionService.class);
                    mService.init(mConfig);
                }
                mService.stopRecord();
            } catch (Exception e) {
                logutil.d(name(), e.toString());
                gWebViewLog.e(TAG, name() + " " + e);
            }
        }

        /**
         * 获取命令名称
         */
        @Override
        public String name() {
            return "speechStop";
        }
    };

    /**
     * Same lazy engine setup as speechStart; the shared mService reference is kept after unInit,
     * so later commands skip the lazy init and reuse it.
     */
    private Command speechUnInit = new AsyncCommand() {

        public static ChangeQuickRedirect redirectPatch;

        /**
         * 处理命令的回调方法
         * <p>
         * 释放语音识别引擎资源，参数为空。
         *
         * @param resultCallback  native 回调 Web 的方法
         */
        @Override
        public void execute(Context context, Map param, IWebAidlResultCallback resultCallback) {
            if (PatchProxy.proxy(new Object[]{context, param, resultCallback}, this, redirectPatch, false, "031f25399eff4b565531ad45a23a065c") != null) return;
            try {
                if (mService == null) {
                    mService = ModuleManager.INSTANCE.getService(ISpeechRecognitionService.class);
                    mService.init(mConfig);
                }
                mService.unInit();
            } catch (Exception e) {
                logutil.d(name(), e.toString());
                gWebViewLog.e(TAG, name() + " " + e);
            }
        }

        /**
         * 获取命令名称
         */
        @Override
        public String name() {
            return "speechUnInit";
        }
    };

    /**
     * Handles "playVoice"; the Map carries voiceIdList as a JSON array string, which playVoice
     * fills with optString.
     */
    private Command playVoice = new AsyncCommand() {

        public static ChangeQuickRedirect redirectPatch;

        /**
         * 处理命令的回调方法
         * <p>
         * 播放语音，传入 voiceId json 数组
         *
         * @param param           {"voiceIdList": "[\"test\"]"}
         * @param resultCallback  native 回调 Web 的方法
         */
        @Override
        public void execute(Context context, Map param, IWebAidlResultCallback resultCallback) {
            if (PatchProxy.proxy(new Object[]{context, param, resultCallback}, this, redirectPatch, false, "784d58420a057f26adea6fd109e8a658") != null) return;
            try {
                String voiceIdStr = (String) param.get("voiceIdList");
                JSONArray voiceIdListJsonArray;
                // An empty string (what optString gives for a missing key) or non-array text makes
                // the JSONArray constructor throw, which is caught and logged, so nothing plays.
                voiceIdListJsonArray = new JSONArray(voiceIdStr);
                // An empty array "[]" makes no engine call at all; "[\"a\",\"b\"]" becomes the
                // list [a, b] in array order.
                if (voiceIdListJsonArray.length() > 0) {
                    List<String> voiceIdList = new ArrayList<>();
                    for (int i = 0; i < voiceIdListJsonArray.length(); i++) {
                        voiceIdList.add(voiceIdListJsonArray.getString(i));
                    }
                    // The engine is initialized lazily only after the list proves non-empty, so an
                    // empty request never creates it.
                    if (mService == null) {
                        mService = ModuleManager.INSTANCE.getService(ISpeechRecognitionService.class);
                        mService.init(mConfig);
                    }
                    mService.playVoice(voiceIdList);
                }
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
        }

        /**
         * 获取命令名称
         */
        @Override
        public String name() {
            return "playVoice";
        }
    };
    /**
     * Handles "stopVoice" with the same lazy engine setup; failures go only to the module logger.
     */
    private Command stopVoice = new AsyncCommand() {

        public static ChangeQuickRedirect redirectPatch;

        /**
         * 处理命令的回调方法
         * 停止播放语音
         *
         * @param resultCallback  native 回调 Web 的方法
         */
        @Override
        public void execute(Context context, Map param, IWebAidlResultCallback resultCallback) {
            if (PatchProxy.proxy(new Object[]{context, param, resultCallback}, this, redirectPatch, false, "cc4fbdc1c95a3ca9d6cca84c4c49055c") != null) return;
            try {
                if (mService == null) {
                    mService = ModuleManager.INSTANCE.getService(ISpeechRecognitionService.class);
                    mService.init(mConfig);
                }
                mService.stopVoice();
            } catch (Exception e) {
                logutil.d(name(), e.toString());
            }
        }

        /**
         * 获取命令名称
         */
        @Override
        public String name() {
            return "stopVoice";
        }
    };


    static {
        // Both loggers are fetched once at class load; the commands, listeners and callbacks all
        // dereference them without null checks.
        logutil = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger(TAG);
        gWebViewLog = ModuleManager.INSTANCE.getService(IGLogService.class);
    }

    /**
     * Registers the commands and installs a log-only default callback; because
     * mWebAidlResultCallback is static, creating another instance resets it and drops any
     * forwarding callback installed earlier by init.
     */
    public WebAsrBridgeModule() {
        IWebViewService mWebViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (null != mWebViewService) {
            // The name() of each registered command is the string the bridge methods later pass to
            // handleWebAsyncAction.
            mWebViewService.registerCommand(1, SpeechInit);
            mWebViewService.registerCommand(1, speechStart);
            mWebViewService.registerCommand(1, speechStop);
            mWebViewService.registerCommand(1, speechUnInit);
            mWebViewService.registerCommand(1, playVoice);
            mWebViewService.registerCommand(1, stopVoice);
        }
        mWebAidlResultCallback = new IWebAidlResultCallback() {

            public static ChangeQuickRedirect redirectPatch;

            @Override
            public void onResult(String name, Object o) {
                if (PatchProxy.proxy(new Object[]{name, o}, this, redirectPatch, false, "b06099d15ea1ec6159c2f02617835066") != null) return;
                gWebViewLog.i(TAG, name + " " + o.toString());
            }

            @Override
            public void onError(String name, GSDKError error) {
                if (PatchProxy.proxy(new Object[]{name, error}, this, redirectPatch, false, "1b77ec6dc2c7629a0f82d48ab2831def") != null) return;
                gWebViewLog.e(TAG, name + " " + error.toString());
            }
        };
    }


    /**
     * 初始化语音识别引擎
     *
     * @param params {"playModel":1} 0:默认策略，1:播放时走扬声器
     */
    @BridgeMethod("ASRInit")
    public void init(@BridgeContext d bridgeContext, @BridgeParam("__all_params__") JSONObject params) {
        // Bridge entry "ASRInit"; bridgeContext is captured by the new callback so engine events
        // can settle this call or reach the page later.
        if (PatchProxy.proxy(new Object[]{bridgeContext, params}, this, changeQuickRedirect, false, "aa122e9c01e3f45ef91544d64d00e2cb") != null) return;
        logutil.i("SpeechInit", "params: " + params);
        gWebViewLog.i(TAG, "SpeechInit params: " + params);
        int play_mode = PLAY_MODE_DEFAULT;
        try {
            // getInt throws JSONException when playModel is absent or not numeric; e.g. {} logs an
            // error and keeps mode 0, {"playModel":1} gives 1, {"playModel":2} gives 0.
            if (params.getInt("playModel") == PLAY_MODE_SPEAKERPHONE) {
                play_mode = PLAY_MODE_SPEAKERPHONE;
            }
        } catch (Exception e) {
            Timber.tag(TAG).e("JsonError：" + e.toString());
            gWebViewLog.e(TAG, "JsonError：" + e.toString());
        }

        // Only the normalized play mode (0 or 1) is forwarded to the SpeechInit command, never the
        // raw params.
        Map data = new HashMap();
        data.put("playModel", play_mode);
        IWebViewService mWebViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (mWebViewService != null) {
            // Replaces the shared static callback, so start, stop and playback calls made after
            // this forward their events to the page through this bridgeContext.
            mWebAidlResultCallback = new IWebAidlResultCallback() {

                public static ChangeQuickRedirect redirectPatch;

                @Override
                public void onResult(String name, Object o) {
                    if (PatchProxy.proxy(new Object[]{name, o}, this, redirectPatch, false, "447268d5f93077a86dd3744612e67a63") != null) return;
                    Timber.tag(TAG).d(name + o.toString());
                    gWebViewLog.d(TAG, name + o.toString());
                    // Assumes the listeners always pass a Map; the JSONObject copy lets asr_event
                    // and js_event be read with getString.
                    Map values = (Map) o;
                    JSONObject json = new JSONObject(values);
                    try {
                        // A payload without asr_event makes getString throw; the catch below only
                        // logs it, so that event reaches neither the bridge call nor the page.
                        String action = json.getString("asr_event");
                        switch (action) {
                            case "initSuccess":
                                // initSuccess and initFailed settle the original ASRInit call;
                                // every other asr_event value falls to the default branch.
                                bridgeContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(json, null));
                                break;
                            case "initFailed":
                                bridgeContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(null, json));
                                break;
                            default:
                                // Engine and playback events name their JavaScript handler in
                                // js_event, e.g. "view.onASRStart" for engineStart; a missing
                                // js_event throws and is caught below.
                                String jsEvent = json.getString("js_event");
                                sendJSEvent(bridgeContext, jsEvent, json);
                                break;
                        }
                    } catch (Exception e) {
                        gWebViewLog.e(TAG, name + e.toString());

                    }
                }

                @Override
                public void onError(String name, GSDKError error) {
                    if (PatchProxy.proxy(new Object[]{name, error}, this, redirectPatch, false, "c62dff1328e782f1264159d6ba025e34") != null) return;
                    gWebViewLog.e(TAG, name + error.toString());
                }
            };
            // The Map goes to the SpeechInit command registered in the constructor, whose execute
            // reads playModel again and calls SpeechInit.
            mWebViewService.handleWebAsyncAction(bridgeContext.d(), 1, "SpeechInit", data, mWebAidlResultCallback);
        }else{
            // Without the web view service no command runs, so the ASRInit call is answered here
            // with a message string.
            bridgeContext.a(com.bytedance.sdk.bridge.model.b.b_3.a("webviewService not exists", null));
        }
    }

    /**
     * Builds a fresh config every call, wiring both listeners to resultCallback, and overwrites
     * mService and mConfig so later lazy setups reuse this config.
     */
    public void SpeechInit(Context mContext, int playmode, IWebAidlResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{mContext, playmode, resultCallback}, this, changeQuickRedirect, false, "33782cb503ef905efe403e5ed46460e1") != null) return;
        mService = ModuleManager.INSTANCE.getService(ISpeechRecognitionService.class);
        // scanForActivity returns null for a context with no Activity underneath, and that null
        // goes into the config unchanged.
        mConfig = new ASRInitConfig(scanForActivity(mContext), playmode, new SpeechRecognitionBridgeListener(resultCallback), new PlayVoiceEventListener(resultCallback));
        mService.init(mConfig);
    }

    /**
     * Walks a chain of ContextWrapper base contexts until it reaches an Activity; e.g. a
     * ContextThemeWrapper around an Activity yields that Activity.
     */
    private static Activity scanForActivity(Context cont) {
        PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{cont}, null, changeQuickRedirect, true, "6d6159d846444a3cea901ac7d31a7f26");
        if (proxyResult != null)
            return (Activity) proxyResult.result;
        if (cont == null) {
            return null;
        } else if (cont instanceof Activity) {
            return (Activity) cont;
        } else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) cont).getBaseContext());
        // Reached for a non-wrapper context, such as the base context under an Application, so
        // such chains end in null.
        return null;
    }

    /**
     * 开始识别
     * <p>
     * 语音识别引擎开始识别，参数为空。
     */
    @BridgeMethod("ASRStart")
    public void start() {
        // Bridge entry "ASRStart"; it passes no data and reuses the shared callback, so events
        // reach the page only if init has already installed its forwarding callback.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "9577725c7d82bf374e7e72c2bf6ab975") != null) return;
        logutil.i("speechStart", "time:" + System.currentTimeMillis());
        gWebViewLog.i(TAG, "speechStart time:" + System.currentTimeMillis());
        IWebViewService mWebViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (mWebViewService != null) {
            // Uses the application context here, while init passes a value taken from
            // bridgeContext.
            mWebViewService.handleWebAsyncAction(ModuleManager.INSTANCE.getAppContext(), 1, "speechStart", null, mWebAidlResultCallback);
        } else {
            logutil.i("speechStart", "webviewService is null");
        }
    }

    /**
     * 停止识别
     * <p>
     * 语音识别引擎停止识别
     */
    @BridgeMethod("ASRStop")
    public void stop() {
        // Bridge entry "ASRStop"; mirrors start but routes to the "speechStop" command and also
        // writes the missing-service case to the web view log.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "f75c9f46146ea09ca1dddad421123366") != null) return;
        logutil.i("speechStop", "time:" + System.currentTimeMillis());
        gWebViewLog.i(TAG, "speechStop time:" + System.currentTimeMillis());
        IWebViewService mWebViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (mWebViewService != null) {
            mWebViewService.handleWebAsyncAction(ModuleManager.INSTANCE.getAppContext(), 1, "speechStop", null, mWebAidlResultCallback);
        } else {
            logutil.i("speechStop", "webviewService is null");
            gWebViewLog.i(TAG, "speechStop webviewService is null");
        }
    }

    /**
     * 释放语音引擎
     * <p>
     * 释放语音识别引擎资源，参数为空
     */
    @BridgeMethod("ASRUnInit")
    public void unInit() {
        // Bridge entry "ASRUnInit"; routes to "speechUnInit" with no data and the shared callback.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "76d19fe431f21de342fb2d66a4351d29") != null) return;
        logutil.i("speechUnInit", "time:" + System.currentTimeMillis());
        IWebViewService mWebViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (mWebViewService != null) {
            mWebViewService.handleWebAsyncAction(ModuleManager.INSTANCE.getAppContext(), 1, "speechUnInit", null, mWebAidlResultCallback);
        } else {
            logutil.i("speechUnInit", "webviewService is null");
        }
    }

    /**
     * 播放语音
     * @param params {"voiceIdList": "['test']"}
     * <p>
     * 播放语音，传入 voiceId json 数组
     */
    @BridgeMethod("StartPlayAudio")
    public void playVoice(@BridgeParam("__all_params__") JSONObject params) {
        // Bridge entry "StartPlayAudio"; voiceIdList must be a string holding a JSON array, not a
        // JSON array itself.
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, "157e0bd81d47e85f0c13b73d898b195a") != null) return;
        logutil.i("playVoice", "params:" + params);
        gWebViewLog.i(TAG, "playVoice params:" + params);
        try {
            Map data = new HashMap();
            // optString never throws: a missing key becomes an empty string, and a real JSON array
            // value becomes its text form, so parsing is deferred to the playVoice command.
            data.put("voiceIdList", params.optString("voiceIdList"));
            IWebViewService mWebViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
            if (mWebViewService != null) {
                mWebViewService.handleWebAsyncAction(ModuleManager.INSTANCE.getAppContext(), 1, "playVoice", data, mWebAidlResultCallback);
            } else {
                logutil.i("playVoice", "webviewService is null");
            }
        } catch (Exception e) {
            Timber.tag(TAG).e("JsonError：" + e.toString());
            gWebViewLog.e(TAG, "JsonError：" + e);
        }
    }


    /**
     * 停止播报语音
     */
    @BridgeMethod("StopPlayAudio")
    public void stopVoice() {
        // Bridge entry "StopPlayAudio"; routes to "stopVoice" with no data.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "6780176f6ae295145e9492c8b31f4cd0") != null) return;
        logutil.i("stopVoice", "time:" + System.currentTimeMillis());
        gWebViewLog.i(TAG, "stopVoice time:" + System.currentTimeMillis());
        IWebViewService mWebViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (mWebViewService != null) {
            mWebViewService.handleWebAsyncAction(ModuleManager.INSTANCE.getAppContext(), 1, "stopVoice", null, mWebAidlResultCallback);
        } else {
            logutil.i("stopVoice", "webviewService is null");
        }
    }


    /**
     * 发送js事件
     */
    private static void sendJSEvent(@BridgeContext final d bridgeContext, final String jsEvent, final JSONObject eventObject) {
        // Delivers one event to the page, and only when the web view is still alive and
        // bridgeContext.d() is non-null; otherwise the event is dropped without any log beyond the
        // line below.
        if (PatchProxy.proxy(new Object[]{bridgeContext, jsEvent, eventObject}, null, changeQuickRedirect, true, "aa1594dd0f9730dd7121d42767c25e3b") != null) return;
        gWebViewLog.i(TAG, "sendJSEvent " + jsEvent + " " + eventObject);
        // The web view is held weakly, so a destroyed page is seen as a null referent instead of
        // being kept alive.
        final WeakReference weakView = ModuleManager.INSTANCE.getService(IWebViewService.class).getWeakRefWebView();
        // The same weak reference is read again inside run, so the view can still be collected
        // between this check and the UI-thread callback.
        if (weakView.get() != null && bridgeContext.d() != null) {
            bridgeContext.d().runOnUiThread(new Runnable() {

                public static ChangeQuickRedirect redirectPatch;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, redirectPatch, false, "d16ed6d5112ba8b446bedec63c640aee") != null) return;
                    // Runs on the UI thread via runOnUiThread, with the handler name from js_event
                    // and the whole event JSON as its payload.
                    g.b_3.a(jsEvent, eventObject, (WebView) weakView.get());

                }
            });
        }
    }

    /**
     * Turns playback callbacks into Maps with asr_event and js_event keys so init's callback can
     * forward them to the page.
     */
    public static class PlayVoiceEventListener implements IPlayVoiceListener {

        public static ChangeQuickRedirect redirectPatch;
        private IWebAidlResultCallback resultCallback;
        /**
         * One map reused for every event of this listener, so a key set earlier, such as Error,
         * stays present until overwritten.
         */
        private Map<String, Object> eventData;

        public PlayVoiceEventListener(IWebAidlResultCallback listener) {
            this.resultCallback = listener;
            eventData = new HashMap<>();
        }

        /**
         * 开始播放
         */
        @Override
        public void onStart(String voiceId) {
            if (PatchProxy.proxy(new Object[]{voiceId}, this, redirectPatch, false, "d7626c50bb95c83521c993f0b2e1a7a9") != null) return;
            logutil.d("PlayVoiceStart", "voiceId: " + voiceId);
            try {
                eventData.put(ASR_EVENT, "PlayVoiceStart");
                eventData.put(JS_EVENT, "view.onStartPlayAudio");
                eventData.put("Voice_Id", voiceId);
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
            // The same map instance is passed on every event, so anyone holding it sees later
            // events overwrite it.
            resultCallback.onResult("PlayVoiceStart", eventData);
        }

        /**
         * 播放完成
         */
        @Override
        public void onComplete(String voiceId) {
            if (PatchProxy.proxy(new Object[]{voiceId}, this, redirectPatch, false, "ee0135381faf0b89d48269ff9d3d5c20") != null) return;
            logutil.d("PlayVoiceComplete", "voiceId: " + voiceId);
            try {
                eventData.put(ASR_EVENT, "PlayVoiceComplete");
                eventData.put(JS_EVENT, "view.onCompletePlayAudio");
                eventData.put("Voice_Id", voiceId);
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
            resultCallback.onResult("PlayVoiceComplete", eventData);
        }

        /**
         * 播放失败
         */
        @Override
        public void onError(GSDKError error) {
            if (PatchProxy.proxy(new Object[]{error}, this, redirectPatch, false, "b120e932a85fa82261758b805ddf2e21") != null) return;
            // The code is formatted with %s, so e.g. code 5 with message "busy" becomes "errorCode
            // = 5 & errorMsg = busy".
            int errorCode = error.getCode();
            String errorMsg = error.getMessage();
            logutil.w("PlayVoiceError", "errorCode: " + errorCode + " msg:" + errorMsg);
            try {
                eventData.put(ASR_EVENT, "PlayVoiceError");
                eventData.put(JS_EVENT, "view.onErrorPlayAudio");
                eventData.put("Error", String.format("errorCode = %s & errorMsg = %s", errorCode, errorMsg));
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
            // onResult runs before onError so the page gets the view.onErrorPlayAudio event;
            // init's callback only logs onError.
            resultCallback.onResult("PlayVoiceError", eventData);
            resultCallback.onError("PlayVoiceError", error);
        }
    }

    /**
     * Turns engine callbacks into Maps carrying asr_event, ASR_status and often js_event; init's
     * callback uses asr_event to pick between settling ASRInit and forwarding to the page.
     */
    public static class SpeechRecognitionBridgeListener implements ISpeechRecognitionListener {

        public static ChangeQuickRedirect redirectPatch;
        private IWebAidlResultCallback resultCallback;
        /**
         * Shared by every event of this listener, so keys accumulate; e.g. Voice_Id set by a final
         * result stays in later events.
         */
        private Map<String, Object> eventData;
        public SpeechRecognitionBridgeListener(IWebAidlResultCallback listener) {
            this.resultCallback = listener;
            eventData = new HashMap<>();
        }

        /**
         * 初始化语音识别成功
         */
        @Override
        public void initSuccess(String status) {
            if (PatchProxy.proxy(new Object[]{status}, this, redirectPatch, false, "acbd8c08310204866e80afb8180238a9") != null) return;
            logutil.i("SpeechInitSuccess", status);
            gWebViewLog.i(TAG, "SpeechInitSuccess " + status);
            try {
                // No js_event is set here; this only works because init's callback settles ASRInit
                // for initSuccess without reading js_event.
                eventData.put("ASR_status", status);
                eventData.put(ASR_EVENT, "initSuccess");
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
            resultCallback.onResult("SpeechInitSuccess", eventData);

        }

        /**
         * 初始化语音识别失败
         */
        @Override
        public void initFiled(GSDKError error) {
            if (PatchProxy.proxy(new Object[]{error}, this, redirectPatch, false, "bb787162de61284da0cd0ab6edc7644a") != null) return;
            int errorCode = error.getCode();
            String errorMsg = error.getMessage();
            logutil.e("SpeechInitFailed", "code: " + errorCode + " msg:" + errorMsg);
            try {
                // initFailed also carries no js_event, and init's callback passes this map as the
                // error side of the ASRInit result.
                eventData.put(ASR_EVENT, "initFailed");
                eventData.put("ASR_status", String.format("errorCode = %s & errorMsg = %s", errorCode, errorMsg));
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
            // If an earlier event set js_event it is still in the map, but asr_event initFailed
            // makes init's callback settle ASRInit instead of forwarding.
            resultCallback.onResult("SpeechInitFailed", eventData);
            resultCallback.onError("SpeechInitFailed", error);
        }

        @Override
        public void engineStart(String msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, redirectPatch, false, "72271221016de721209b685affdf4bbe") != null) return;
            logutil.d("SpeechEngineStart", msg);
            try {
                // Each event sets asr_event, which decides forwarding, and js_event, which names
                // the page handler.
                eventData.put(ASR_EVENT, "engineStart");
                eventData.put(JS_EVENT, "view.onASRStart");
                eventData.put("ASR_status", "Engine_Start");
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
            resultCallback.onResult("SpeechEngineStart", eventData);
        }

        @Override
        public void engineStop(String msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, redirectPatch, false, "cd6dce79591306aa4687747ac7247a60") != null) return;
            logutil.d("SpeechEngineStop", msg);
            try {
                eventData.put(ASR_EVENT, "engineStop");
                eventData.put("ASR_status", "Engine_Stop");
                // Clears the last recognized text so the stop event does not repeat a partial or
                // final result from this session.
                if (eventData.containsKey("ASR_Result")) {
                    eventData.remove("ASR_Result");
                }
                eventData.put(JS_EVENT, "view.onASRStop");
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
            resultCallback.onResult("SpeechEngineStop", eventData);
        }

        @Override
        public void engineError(GSDKError error) {
            if (PatchProxy.proxy(new Object[]{error}, this, redirectPatch, false, "d9b875831cb4f1cdb567e3fb98408772") != null) return;
            String errorMsg = error.getMessage();
            logutil.d("SpeechEngineError", errorMsg);
            try {
                eventData.put(ASR_EVENT, "engineError");
                eventData.put("ASR_status", "Engine_Error");
                eventData.put("Error", errorMsg);
                eventData.put(JS_EVENT, "view.onASRError");
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
            resultCallback.onResult("SpeechEngineError", eventData);
            resultCallback.onError("SpeechEngineError", error);
        }

        @Override
        public void partialResult(String result, String originalData) {
            if (PatchProxy.proxy(new Object[]{result, originalData}, this, redirectPatch, false, "39f38513a2ce4e9a64f8b5045801675d") != null) return;
            logutil.d("SpeechPartialResult", "result: " + result + " origin:" + originalData);
            try {
                eventData.put(ASR_EVENT, "partialResult");
                eventData.put("ASR_status", "PartialResult");
                // Sends originalData rather than result; later partial results overwrite
                // ASR_Result in the shared map.
                eventData.put("ASR_Result", originalData);
                eventData.put(JS_EVENT, "view.onASRPartialResult");
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
            resultCallback.onResult("SpeechPartialResult", eventData);
        }

        @Override
        public void finalResultSuccess(ASRResult result) {
            if (PatchProxy.proxy(new Object[]{result}, this, redirectPatch, false, "324d57c9a52507ba60bc61e673a5df52") != null) return;
            logutil.d("SpeechPartialResult", "result: " + result);
            try {
                eventData.put(ASR_EVENT, "finalResultSuccess");
                eventData.put("ASR_status", "FinalResultSuccess");
                // Reads getOriginalData and getVoiceId; a null result throws NullPointerException
                // before the catch, so no event is sent.
                eventData.put("ASR_Result", result.getOriginalData());
                eventData.put("Voice_Id", result.getVoiceId());
                eventData.put(JS_EVENT, "view.onASRFinalResult");
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
            resultCallback.onResult("SpeechPartialResult", eventData);
        }

        @Override
        public void finalResultFailed(ASRResult result, GSDKError error) {
            if (PatchProxy.proxy(new Object[]{result, error}, this, redirectPatch, false, "6717acbdaaa8f2043e517baac6863a5f") != null) return;
            int errorCode = error.getCode();
            String errorMsg = error.getExtraErrorMessage();
            logutil.d("SpeechPartialResult", "result: " + result + " code:" + errorCode + " msg:" + errorMsg);
            try {
                eventData.put(ASR_EVENT, "finalResultFailed");
                eventData.put("ASR_status", "FinalResultFailed");
                // Sends result.toString() instead of its original data, and the text comes from
                // getExtraErrorMessage rather than getMessage.
                eventData.put("ASR_Result", result.toString());
                eventData.put("Error", String.format("errorCode = %s & errorMsg = %s", errorCode, errorMsg));
                eventData.put(JS_EVENT, "view.onASRFinalResult");
            } catch (Exception e) {
                Timber.tag(TAG).e("JsonError：" + e.toString());
            }
            // Success and failure both use js_event view.onASRFinalResult, so the page tells them
            // apart by asr_event or ASR_status.
            resultCallback.onResult("SpeechPartialResult", eventData);
            resultCallback.onError("SpeechPartialResult", error);
        }
    }
}
