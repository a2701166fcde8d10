/*
 * Exposes real-name verification to web pages through a JS bridge: the constructor stores the
 * outcome callback, registers two web commands, `faceIdentify` and `fetch`, with the web view
 * service, and creates the module logger. The bridge methods `faceLive` and `fetch` pack their
 * parameters into a map and pass it to `handleWebAsyncAction` with type 1 and the command's name.
 * The matching command does the work and answers through an `IWebAidlResultCallback`, which the
 * bridge method turns back into a bridge result. `close` finishes the page, marks the stored
 * account as verified and reports to the shared callback, while `open` shows a URL in a web view
 * or a verify dialog. `logger` and `mCallback` are static and set by the constructor, so an
 * instance must be built before any bridge method runs.
 */
package com.bytedance.ttgame.module.compliance.impl.realname.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.b;
import com.bytedance.sdk.bridge.model.d;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameService;
import com.bytedance.ttgame.module.compliance.api.realname.callback.IFaceLiveCallback;
import com.bytedance.ttgame.module.compliance.api.realname.callback.IRealNameCallback;
import com.bytedance.ttgame.module.compliance.impl.realname.api.RealNameApi;
import com.bytedance.ttgame.module.compliance.impl.realname.ui.VerifyDialog;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.AsyncCommand;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;
import com.google.gson.JsonObject;

import gsdk.impl.compliance.realname.RealNameLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/** @noinspection unchecked*/
public class RealNameBridgeModule {
    /**
     * Tag used both for the module logger and for every `RealNameLog` entry in this class.
     */
    private static final String TAG = "RealNameBridgeModule";

    private static final String EVENT_NAME = "RealName";


    /**
     * Static, so the last instance built sets it for all; assigned only when
     * `ISdkMonitorLogService` is available.
     */
    private static IModuleLogger logger;

    /**
     * Static and overwritten by each constructor call; only `close` reports to it, with code 0 on
     * success or -105999 when there is no activity.
     */
    private static IRealNameCallback mCallback;

    /**
     * Stores the callback first, then registers the commands, then creates the logger.
     */
    public RealNameBridgeModule(IRealNameCallback callback) {
        mCallback = callback;
        registerCommands();
        registerMonitor();
    }

    private void registerMonitor() {
        ISdkMonitorLogService sdkMonitorLogService = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        if (sdkMonitorLogService != null) {
            logger = sdkMonitorLogService.newModuleLogger(TAG);
        }
    }

    /**
     * Both commands use type 1, the same type the bridge methods pass to `handleWebAsyncAction`
     * together with the names returned by each command's `name()`.
     */
    private void registerCommands() {
        IWebViewService service = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (service != null) {
            service.registerCommand(1, faceLive);
            service.registerCommand(1, fetch);
        }
    }

    /**
     * Runs the face check on executor 0 from `IMainInternalService` rather than on the calling
     * thread.
     */
    private final Command faceLive = new AsyncCommand() {
        @Override
        public void execute(Context context, Map args, IWebAidlResultCallback callback) {
            ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(0).execute(() -> handleFaceLive(args, callback, context));
        }

        // Needs all four args as non-null Strings. The bridge method always fills `youthCertScene`
        // from `String.valueOf(int)`, so only code, name or ticket can be missing on that path. A
        // missing `IRealNameService` gives error code 0, and missing args give code -1.
        private void handleFaceLive(Map args, IWebAidlResultCallback callback, Context context) {
            IRealNameService service = ModuleManager.INSTANCE.getService(IRealNameService.class);
            if (service != null) {
                String name = (String) args.get("name");
                String code = (String) args.get("code");
                String ticket = (String)args.get("ticket");
                String scene = (String) args.get("youthCertScene");
                if (name != null && code != null && scene != null && ticket != null) {
                    // `setInfo` returns the service that `doFaceLive` is called on; `context` must
                    // be an Activity or the cast throws. On success the page receives
                    // `{"code":1}`.
                    service.setInfo(ticket, scene).doFaceLive((Activity) context, code, name, new IFaceLiveCallback() {
                        @Override
                        public void onSuccess() {
                            Map<String, Object> map = new HashMap<>();
                            map.put("code",1);
                            callback.onResult(name(), new JSONObject(map));
                        }

                        @Override
                        public void onFailed(GSDKError error) {
                            callback.onError(name(), error);
                        }
                    });
                } else {
                    logger.e(EVENT_NAME, "identity name or code is empty.");
                    callback.onError(name(), new GSDKError(-1 , "没有添加实名认证功能"));
                }
            } else {
                logger.w(EVENT_NAME, "call jsbridge - faceLive failed, because real name service is null");
                callback.onError(name(), new GSDKError(0, "没有添加实名认证功能"));
            }
        }

        @Override
        public String name() {
            return "faceIdentify";
        }
    };

    /**
     * Sends a POST from the page to the account host and maps the server's `status_code` to a
     * result or an error.
     */
    private final Command fetch = new AsyncCommand() {
        @Override
        public void execute(Context context, Map args, IWebAidlResultCallback callback) {
            IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
            if (retrofitService != null) {
                String url = (String) args.get("url");
                String method = (String) args.get("method");
                // The signed request goes only to a path on the account host: a url with a scheme
                // or a host of its own (a leading "//", where "\" counts as "/") is refused.
                if (url != null && url.replaceAll("[\\x00-\\x20]", "").matches("(?s)([a-zA-Z][a-zA-Z0-9+.-]*:|[/\\\\]{2}).*")) {
                    callback.onError("fetch", new GSDKError(-1, "url not allowed"));
                } else if ("POST".equals(method)) {

                    // Copies the top-level keys of the JSON string in args "data". If that string
                    // is missing or malformed, the error is only logged and the request goes out
                    // with an empty map.
                    HashMap<String, Object> data = new HashMap<>();
                    try {
                        String o = (String) Objects.requireNonNull(args.get("data"));
                        JSONObject json = new JSONObject(o);
                        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                            String key = it.next();
                            data.put(key, json.get(key));
                        }
                    } catch (Exception e) {
                        RealNameLog.error(TAG,"get json data error: " + e);
                    }

                    retrofitService.createAccountBsdkRetrofit().create(RealNameApi.class)
                            .sendPostRequest(url, true, data)
                            .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, SsResponse<JsonObject> response) {
                            JSONObject object = new JSONObject();
                            try {
                                if (response.isSuccessful() && response.body() != null) {
                                    JsonObject body = response.body();
                                    RealNameLog.debug(TAG, response.body().toString());
                                    int statusCode = body.get("status_code").getAsInt();
                                    if (statusCode == 0) {
                                        object.put("code",1);
                                        // Re-parses the Gson body text into `org.json` so it can
                                        // be nested inside the `JSONObject` result.
                                        object.put("data",new JSONObject(body.toString()));
                                        callback.onResult("fetch", object);
                                    } else {
                                        callback.onError("fetch", new GSDKError(statusCode, body.get("message").getAsString()));
                                    }
                                } else { // network error
                                    // Covers both an unsuccessful HTTP status and an empty body.
                                    callback.onError("fetch", new GSDKError(-101003, "network error."));
                                }
                            } catch (Exception e) {
                                RealNameLog.error(TAG,"json error, e: " + e);
                                callback.onError("fetch", new GSDKError(-1, "json error."));
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Transport failures report the same -101003 code as unsuccessful HTTP
                            // responses.
                            RealNameLog.error(TAG, "sendPostRequest fail: " + t);
                            callback.onError("fetch", new GSDKError(-101003, "network error."));
                        }
                    });

                } else {
                    // Only the exact string "POST" passes the equals check; a null or lower-case
                    // method lands here.
                    callback.onError("fetch", new GSDKError(-1, "unsupported method"));
                }
            } else {
                callback.onError("fetch", new GSDKError(-1, "retrofit service not exists"));
            }
        }

        @Override
        public String name() {
            return "fetch";
        }
    };

    /**
     * The scene arrives as an int under "youth_cert_scene" and is handed to the command as a
     * String under "youthCertScene".
     */
    @BridgeMethod(privilege = "public", sync = "ASYNC", value = "faceIdentify")
    public void faceLive(
            @BridgeContext d bridgeContext,
            @BridgeParam("code") String code,
            @BridgeParam("name") String name,
            @BridgeParam("ticket") String ticket,
            @BridgeParam("youth_cert_scene") int scene
        ) {
        logger.i(EVENT_NAME, "called FaceLive jsbridge method");

        IWebViewService service = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (service != null) {
            Map map = new HashMap();
            // Missing values are only logged here; the map still carries the nulls, and the
            // `faceIdentify` command then rejects them with code -1.
            if (code == null || name == null) {
                logger.e(EVENT_NAME, "identity name or code is empty.");
            }
            map.put("code", code);
            map.put("name", name);
            map.put("ticket", ticket);
            map.put("youthCertScene", String.valueOf(scene));

            RealNameLog.debug(TAG, "faceLive: youth " + scene);

            service.handleWebAsyncAction(
                    bridgeContext.d(),
                    1,
                    "faceIdentify",
                    map,
                    new IWebAidlResultCallback() {

                @Override
                public void onResult(String s, Object o) {
                    // `o` is cast to JSONObject; on this path it is the `{"code":1}` map built by
                    // the command's success callback.
                    b result = b.b_3.a((JSONObject) o, null);
                    RealNameLog.debug(TAG, "faceLive onResult："+ result.d().toString());
                    bridgeContext.a(result);
                }

                @Override
                public void onError(String s, GSDKError error) {
                    // The payload uses `getExtraErrorCode`, whereas the fetch bridge's `onError`
                    // uses `getCode`. If `put` throws, the exception is only printed and the
                    // payload goes out with whatever fields were already set.
                    JSONObject result = new JSONObject();
                    try {
                        result.put("error_code", error.getExtraErrorCode());
                        result.put("error_message", error.getMessage());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    b bridgeResult = b.b_3.a(error.getMessage(),new JSONObject());
                    bridgeResult.a(0);
                    bridgeResult.a("");
                    bridgeResult.a(result);
                    RealNameLog.error(TAG, "faceLive onError："+ bridgeResult.d().toString());
                    bridgeContext.a(bridgeResult);
                }
            });
        } else {
            logger.w("faceIdentify", "failed, because webviewService is null");
            bridgeContext.a(b.b_3.a("webviewService not exists", null));
        }
    }

    /**
     * All three of url, method (strings) and data (object) are required. A missing or mistyped one
     * throws `JSONException`, which answers "params error" before the web view service is even
     * checked.
     */
    @BridgeMethod(privilege = "public", sync = "ASYNC", value = "fetch")
    public void fetch(
            @BridgeContext d bridgeContext,
            @BridgeParam("__all_params__") JSONObject allParams) {

        IWebViewService service = ModuleManager.INSTANCE.getService(IWebViewService.class);
        try {
            String url = allParams.getString("url");
            String method = allParams.getString("method");
            // `data` must be a nested object here, but it is sent to the command as a JSON string,
            // which the command parses back into a map.
            JSONObject data = allParams.getJSONObject("data");

            Map mMap = new HashMap();
            RealNameLog.debug(TAG, "fetch: method " + method
                    + " url " + url
                    + " data " + data.toString());
            if (service != null) {
                try {
                    mMap.put("method",method);
                    mMap.put("url",url);
                    mMap.put("data", data.toString());
                    service.handleWebAsyncAction(
                            bridgeContext.d(),
                            1,
                            "fetch",
                            mMap,
                            new IWebAidlResultCallback() {

                                @Override
                                public void onResult(String s, Object o) {
                                    // `o` is the `{"code":1,"data":...}` object built by the fetch
                                    // command when `status_code` is 0.
                                    b result = b.b_3.a((JSONObject) o,null);
                                    RealNameLog.debug(TAG, "fetch onResult："+ result.d().toString());
                                    bridgeContext.a(result);
                                }

                                @Override
                                public void onError(String s, GSDKError error) {
                                    // Error code and message are written twice, as top-level
                                    // `error_code`/`error_message` and again under "data" as
                                    // code/message.
                                    JSONObject result = new JSONObject();
                                    try {
                                        JSONObject data = new JSONObject();
                                        result.put("error_code", error.getCode());
                                        result.put("error_message", error.getMessage());

                                        data.put("code", error.getCode());
                                        data.put("message", error.getMessage());
                                        result.put("data", data);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    b bridgeResult = b.b_3.a(error.getMessage(),new JSONObject());
                                    bridgeResult.a(1);
                                    bridgeResult.a("");
                                    bridgeResult.a(result);
                                    RealNameLog.error(TAG, "fetch onError："+ bridgeResult.d().toString());
                                    bridgeContext.a(bridgeResult);
                                }
                            });
                } catch(Exception e){
                    e.printStackTrace();
                    bridgeContext.a(b.b_3.a("fetch error", null));
                }
            } else {
                logger.w("faceIdentify", "failed, because webviewService is null");
                bridgeContext.a(b.b_3.a("webviewService not exists", null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            bridgeContext.a(b.b_3.a("params error", null));
        }
    }

    @BridgeMethod(privilege = "public", sync = "SYNC", value = "close")
    public b close(@BridgeContext d bridgeContext) {
        // The same activity that is finished here is also the null check that decides between the
        // success and failure reports.
        Activity activity = bridgeContext.d();
        if (activity != null) {
            // Skips `finish()` when the activity is already finishing, so a repeated close does
            // not finish it twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
            // The database update is queued on the shared `AsyncTask` pool, and `mCallback` is
            // told of success right away without waiting for the write.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        IDatabaseService dataBaseService = ModuleManager.INSTANCE.getService(IDatabaseService.class);
                        if (dataBaseService != null) {
                            // Takes the first history account, sets `isVerified`, and inserts a
                            // clone of it. A null or empty list is only logged, and any exception
                            // from the DAO is caught and logged.
                            List<UserInfoData> userInfoList = dataBaseService.getUserInfoDao().getHistoryAccountByThread();
                            if (userInfoList != null && userInfoList.size() != 0) {
                                UserInfoData userInfo = userInfoList.get(0);
                                userInfo.isVerified = true;
                                dataBaseService.getUserInfoDao().insertUserInfo(userInfo.clone());
                            } else {
                                RealNameLog.error(TAG, "verify get userInfoList from Dao is empty.");
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        RealNameLog.error(TAG, "", e);
                    }
                }
            });
            // Returned synchronously to the page along with "success"; no activity gives -105999
            // to the callback and a "context is null" result to the page.
            mCallback.onResult(new GSDKError(0,"success"));
            return b.b_3.a(new JSONObject(), "success");
        } else {
            mCallback.onResult(new GSDKError(-105999,"context is nul"));
            return b.b_3.a("context is null", new JSONObject());
        }
    }

    /**
     * Synchronous: a missing url or webStyle, or a non-int webStyle, returns "params error".
     */
    @BridgeMethod(privilege = "public", sync = "SYNC", value = "open")
    public b open(@BridgeContext d bridgeContext, @BridgeParam("__all_params__") JSONObject allParams) {
        JSONObject result = new JSONObject();
        try {
            String url = allParams.getString("url");
            int webStyle = allParams.getInt("webStyle");

            // webStyle 2 opens the url in a web view and webStyle 1 starts `VerifyDialog` with the
            // url and status 1. Any other value opens nothing but still returns code 1.
            if (webStyle == 2) {
                IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
                // The error callback only logs; the page still receives code 1.
                webViewService.showWebViewWithCallback(bridgeContext.d(), null, url, null, null, error -> {
                    RealNameLog.error(TAG,"web open webview error: " + error);
                });
            }else if(webStyle == 1){
                Activity activity = bridgeContext.d();
                Intent intent = new Intent(activity,VerifyDialog.class);
                intent.putExtra("url",url);
                intent.putExtra("status",1);
                activity.startActivity(intent);
            }
            result.put("code",1);
        } catch (JSONException e) {
            e.printStackTrace();
            return b.b_3.a("params error", new JSONObject());
        }
        return b.b_3.a(result,"success");
    }
}
