/*
 * Drives the associated-auth screen. start reports the trigger event. loadAuthData fetches the
 * auth data from the info path on a worker thread and reports success or failure to a callback.
 * cancelAuth reports a refusal and answers the view with a cancel, while sendResponse and
 * reportResult finish the flow. The server host comes from OpenSettings and is chosen by
 * DouYinOpenApiFactory.isBoe(); authData is public and is not assigned in this class.
 */
package com.bytedance.sdk.open.tt;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;
import com.bytedance.sdk.open.aweme.utils.ThreadUtils;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.auth.entity.OpenAuthData;
import com.bytedance.sdk.open.douyin.auth.entity.OpenMoblieAuthResponse;
import com.bytedance.sdk.open.douyin.hostdepend.event.AuthEventReporter;
import com.bytedance.sdk.open.douyin.hostdepend.event.EventNames;
import com.bytedance.sdk.open.douyin.hostdepend.net.OpenNetworkManager;
import com.bytedance.sdk.open.douyin.settings.OpenSettings;
import com.google.gson.Gson;

/**
 * The associated-auth screen's logic: asks the open platform's server for the auth data of the
 * request (the app, its scopes, the agreement), answers the caller and reports the flow's events.
 */
public class AssociatedAuthPresenter {
    /** The open platform's paths of the associated auth (the tree names none). */
    public static final String AUTH_INFO_PATH = "/passport/open/mobile_auth/info/";
    /**
     * AuthFragment appends this to openHost() for its authorize POST.
     */
    public static final String AUTHORIZE_PATH = "/passport/open/mobile_auth/authorize/";

    private final Authorization.Request request;
    private final AssociatedAuthView view;
    public OpenAuthData authData;

    public AssociatedAuthPresenter(Authorization.Request request, AssociatedAuthView view) {
        this.request = request;
        this.view = view;
    }

    /** The open platform's server, a setting of the open SDK (open_host, open_boe_host). */
    public static String openHost() {
        // Each call rereads the settings, so a later OpenSettings.set changes the host; a missing
        // key falls back to the built-in host.
        return DouYinOpenApiFactory.isBoe()
                ? OpenSettings.get().optString("open_boe_host", "http://open-boe.douyin.com")
                : OpenSettings.get().optString("open_host", "https://open.douyin.com");
    }

    public void start() {
        AuthEventReporter.reportLoginEvent(EventNames.AuthEventNames.AUTH_TRIGGER,
                builder -> builder.kv("scope", request.scope));
    }

    /** Asks the server for the auth data off the main thread; the callback hears the answer there. */
    public void loadAuthData(Context context, final AuthUtils.AuthDataCallback callback) {
        // Only the application context is kept, so the worker task does not hold on to the
        // activity.
        final Context app = context.getApplicationContext();
        ThreadUtils.summit(() -> {
            OpenMoblieAuthResponse answer = null;
            try {
                // The client key and scope are added as encoded query parameters on the info URL.
                String url = Uri.parse(openHost() + AUTH_INFO_PATH).buildUpon()
                        .appendQueryParameter("client_key", DouYinOpenApiFactory.getClientKey())
                        .appendQueryParameter("scope", request.scope)
                        .build().toString();
                OpenHostResponse response = OpenNetworkManager.with(app).get(url);
                if (response != null && response.isSuccessful() && response.getBody() != null) {
                    answer = new Gson().fromJson(response.getBody().stringBody(), OpenMoblieAuthResponse.class);
                }
            } catch (Exception e) {
                // Any thrown error ends the task with code -1 and its message, and the checks
                // below are skipped.
                callback.onAuthDataFailed(-1, e.getMessage());
                return;
            }
            if (answer == null) {
                callback.onAuthDataFailed(-1, "network error");
            } else if (answer.statusCode != 0 || answer.openAuthData == null) {
                // A non-zero status code is passed on unchanged, while status 0 without auth data
                // becomes -1; e.g. status 0 with null data gives (-1, statusMsg).
                callback.onAuthDataFailed(answer.statusCode == 0 ? -1 : answer.statusCode, answer.statusMsg);
            } else {
                callback.onAuthDataLoaded(answer.openAuthData);
            }
        });
    }

    /** The user backs out: the caller hears a cancel (-2). */
    public void cancelAuth(Activity activity, final String cancelInfo) {
        AuthEventReporter.reportLoginEvent(EventNames.AuthEventNames.AUTH_REFUSE,
                builder -> builder.kv("cancel_info", cancelInfo));
        Authorization.Response response = new Authorization.Response();
        // -2 marks a user cancel, distinct from the -1 used for network and server failures.
        response.errorCode = -2;
        response.errorMsg = "cancel";
        response.state = request.state;
        // The cancel takes the same onAuthResult path as a real answer from the server.
        view.onAuthResult(request, response, "");
    }

    public void sendResponse(Authorization.Request req, Authorization.Response response, Activity activity) {
        // The response is sent only when the request names a caller entry; otherwise it is
        // dropped.
        if (req.callerLocalEntry != null) {
            DouYinOpenApiFactory.sendAuthResponse(activity, req, response);
        }
    }

    public void reportResult(final Authorization.Response response, final String userInfo) {
        // Status is success or fail according to response.isSuccess(), sent with the error code
        // and the given user info.
        AuthEventReporter.reportLoginEvent(EventNames.AuthEventNames.AUTH_RESULT, builder -> builder
                .kv("status", response.isSuccess() ? "success" : "fail")
                .kv("error_code", response.errorCode)
                .kv("user_info", userInfo));
    }
}
