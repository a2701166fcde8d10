/*
 * Turns account failures from several response types into GSDKError values or UserInfoResponse
 * error objects, all using one scheme of error codes. Three factory objects (close, client,
 * network) build UserInfoResponse errors, and the network factory asks the module's
 * IAccountErrorHandleService for a message and code that fit the throwable. Passport-style
 * responses go through getPassportErrorCode and getPassportErrorMsg. Server responses go through
 * ServerErrorCodeMapping. Each public method first offers its call to PatchProxy and returns any
 * non-null result from it, and otherwise wraps its body in matching moduleApiMonitor enter and
 * exit calls. A null or failing input becomes a client error rather than an exception.
 */
package com.bytedance.ttgame.sdk.module.account.utils;

import android.text.TextUtils;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.sdk.module.core.internal.ServerErrorCodeMapping;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Most results carry two codes. The first is the mapped GSDK code (for example -103001 for network
 * failures), and the second is the raw upstream code kept beside it, so callers can branch on the
 * first and log the second.
 */
public class TTAccountErrorHandleService implements ITTAccountErrorHandleService {
    /**
     * Static hook handed to every PatchProxy.proxy call in the outer class. When proxy returns a
     * non-null PatchProxyResult, the method returns that result cast to its own return type and
     * skips the code below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One monitor per instance, shared by all public methods. Every enter call is paired with an
     * exit call using the same module, interface, class, method, parameter-type and return-type
     * strings, including the early return in isNumeric.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /**
     * Resolved once, when the object is built, and then used for every client GSDKError fallback
     * and for the network message and code lookup. It is read when those methods run, not during
     * field setup, so the order in which the anonymous fields are created does not depend on it.
     */
    private IAccountErrorHandleService accountErrorHandleService;

    /**
     * The closeError, clientError and networkError initializers run before this body even though
     * they appear later in the source, so all three factories exist before the service lookup.
     */
    public TTAccountErrorHandleService() {
        accountErrorHandleService = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class);
    }

    /**
     * Shared factory returned by getCloseError. It takes no input and always yields the same fixed
     * code.
     */
    private final CloseError closeError = new CloseError() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public UserInfoResponse createUserInfoResponse() {
            // Same PatchProxy check as the outer methods, but with the anonymous class's own
            // static hook, so it can be redirected on its own.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9abd6a9c113a9b6dd33a43af95170b55");
            if (result != null) {
                return (UserInfoResponse) result.result;
            }
            UserInfoResponse userInfoResponse = new UserInfoResponse();
            // Marked as not a server error, so convertError passes this code through unchanged
            // instead of sending it to ServerErrorCodeMapping.
            userInfoResponse.code = -102801;
            userInfoResponse.isServerError = false;
            return userInfoResponse;
        }
    };

    /**
     * Hands out the single shared instance. Each call returns the same object, and the object
     * holds no state between calls.
     */
    @Override
    public CloseError getCloseError() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "318d8ff01e7766a47c1aa7119a2e962a");
        if (result != null) {
            return (CloseError) result.result;
        }
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "getCloseError", new String[0], "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$CloseError");
        CloseError closeError = this.closeError;
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "getCloseError", new String[0], "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$CloseError");
        return closeError;
    }

    /**
     * Factory for local failures. Its code, -105999, is in both the isCustomPassportError list and
     * the pass-through cases of getPassportErrorCode, so it keeps that value if it is sent through
     * passport mapping again.
     */
    private final ClientError clientError = new ClientError() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public UserInfoResponse createUserInfoResponse(String errorMsg) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, "bcb92be9318f15eecc99925c38df614a");
            if (result != null) {
                return (UserInfoResponse) result.result;
            }
            UserInfoResponse userInfoResponse = new UserInfoResponse();
            // code and errorCode are set to the same value here. Unlike the network factory, this
            // one has no separate raw code.
            userInfoResponse.code = -105999;
            // The user-facing message is the fixed localized resource, while the caller's detail
            // text goes only into errorMsg below. Reading the resource needs the module manager to
            // have an application context already.
            userInfoResponse.message = ModuleManager.INSTANCE.getAppContext().getResources().getString(R.string.gsdk_account_client_error);
            userInfoResponse.errorCode = -105999;
            // Callers in this class pass short descriptions such as "json parse failed" or "base
            // api response is null". That text never reaches message.
            userInfoResponse.errorMsg = errorMsg;
            userInfoResponse.isServerError = false;
            return userInfoResponse;
        }
    };
    /**
     * Used by the passport-to-UserInfoResponse converters for their fallback results, so those
     * fallbacks carry the localized client-error message and code -105999.
     */
    @Override
    public ClientError getClientError() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cdb84ea0f41ba3fc8f02d7ecd4b724fc");
        if (result != null) {
            return (ClientError) result.result;
        }
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "getClientError", new String[0], "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$ClientError");
        ClientError clientError = this.clientError;
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "getClientError", new String[0], "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$ClientError");
        return clientError;
    }

    /**
     * Network-failure factory with three overloads. Each one delegates to the next, up to the
     * three-argument version, which does all of the work.
     */
    private final NetworkError networkError = new ITTAccountErrorHandleService.NetworkError() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public UserInfoResponse createUserInfoResponse() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "10e020ffad474d39a2fb41025720dbc0");
            if (result != null) {
                return (UserInfoResponse) result.result;
            }
            // With no throwable and no URL, the message and error code come from the shared
            // service's answer for a null throwable.
            return createUserInfoResponse(null, null);
        }

        @Override
        public UserInfoResponse createUserInfoResponse(Throwable throwable, String requestUrl) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{throwable, requestUrl}, this, changeQuickRedirect, false, "160cd1e70fea94b41321a311657e2db8");
            if (result != null) {
                return (UserInfoResponse) result.result;
            }
            // The throwable's own message becomes errorMsg. A null throwable gives a null
            // errorMsg, and the throwable is never dereferenced.
            return createUserInfoResponse(throwable == null ? null : throwable.getMessage(), throwable, requestUrl);
        }

        // errorMsg is taken as given and is not derived from the throwable, so a caller can
        // override the text and still keep the throwable for classification.
        @Override
        public UserInfoResponse createUserInfoResponse(String errorMsg, Throwable throwable, String requestUrl) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{errorMsg, throwable, requestUrl}, this, changeQuickRedirect, false, "f2dfd22f14fe035a86c754149f90293e");
            if (result != null) {
                return (UserInfoResponse) result.result;
            }
            UserInfoResponse userInfoResponse = new UserInfoResponse();
            userInfoResponse.code = -103001;
            // The user message and the errorCode both come from the shared service's NetworkError,
            // chosen by the throwable. The code field stays fixed at -103001 whatever the
            // throwable is.
            userInfoResponse.message = accountErrorHandleService.getNetworkError().getNetworkErrorGMsg(throwable);
            userInfoResponse.errorCode = accountErrorHandleService.getNetworkError().getNetworkErrorCode(throwable);
            userInfoResponse.errorMsg = errorMsg;
            userInfoResponse.isServerError = false;
            // The throwable and the URL are kept on the response, but convertError does not copy
            // them into its JSON data.
            userInfoResponse.throwable = throwable;
            userInfoResponse.requestUrl = requestUrl;
            return userInfoResponse;
        }
    };
    /**
     * Returns the shared network factory. The factory reads accountErrorHandleService on every
     * call, so it relies on the constructor having resolved that service.
     */
    @Override
    public NetworkError getNetworkError() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c57f034d3c2ea5bfa7e2728c102b7320");
        if (result != null) {
            return (NetworkError) result.result;
        }
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "getNetworkError", new String[0], "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$NetworkError");
        NetworkError networkError = this.networkError;
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "getNetworkError", new String[0], "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$NetworkError");
        return networkError;
    }

    /**
     * A server error maps code through ServerErrorCodeMapping and keeps the raw code as the second
     * value. Any other error copies code and errorCode as they are. Either way, all eight fields
     * are serialized into the data string.
     */
    @Override
    public GSDKError convertError(UserInfoResponse userInfoResponse) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userInfoResponse}, this, changeQuickRedirect, false, "55feac1c402d8f2702e59c18489942f0");
        if (result != null) {
            return (GSDKError) result.result;
        }
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertError", new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse"}, "com.bytedance.ttgame.base.GSDKError");
        // Stays null only until one of the three branches below assigns it, so the method always
        // returns a non-null value unless a fallback factory itself returns null.
        GSDKError gsdkError = null;
        if (userInfoResponse != null) {
            try {
                // JSONObject.put throws JSONException on a non-finite number or a bad key, and any
                // exception thrown in this block ends in the "json parse failed" client error
                // instead of a partial GSDKError.
                String errorData = new JSONObject()
                        .put("code", userInfoResponse.code)
                        .put("message", userInfoResponse.message)
                        .put("errorCode", userInfoResponse.errorCode)
                        .put("errorMsg", userInfoResponse.errorMsg)
                        .put("detailErrorCode", userInfoResponse.detailErrorCode)
                        .put("detailErrorMsg", userInfoResponse.detailErrorMsg)
                        .put("logId", userInfoResponse.logId)
                        .put("isServerError", userInfoResponse.isServerError)
                        .toString();

                // Example: isServerError true with code 1234 gives a first code from
                // ServerErrorCodeMapping and keeps 1234 as the second code. errorMsg is used as
                // the detail message, not message.
                if (userInfoResponse.isServerError) {
                    gsdkError = new GSDKError(ServerErrorCodeMapping.convertServerErrorCode(userInfoResponse.code), userInfoResponse.message,
                            userInfoResponse.code, userInfoResponse.errorMsg, errorData);
                } else {
                    // Responses from the passport converters and the factories above take this
                    // branch, because they set isServerError to false. Their code is already in
                    // GSDK form.
                    gsdkError = new GSDKError(userInfoResponse.code, userInfoResponse.message,
                            userInfoResponse.errorCode, userInfoResponse.errorMsg, errorData);
                }
            } catch (Exception exception) {
                // The client-error GSDKError comes from the shared service, not from the local
                // clientError factory, because this method must return a GSDKError.
                gsdkError = accountErrorHandleService.getClientError().createGSDKError("json parse failed");
            }
        } else {
            gsdkError = accountErrorHandleService.getClientError().createGSDKError("user info response is null");
        }
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertError", new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse"}, "com.bytedance.ttgame.base.GSDKError");
        return gsdkError;
    }

    /**
     * Logout responses are always treated as server errors. code is mapped, and message is used
     * both as the user message and as the detail message.
     */
    @Override
    public GSDKError convertServerError(LogoutDeviceResponse logoutDeviceResponse) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logoutDeviceResponse}, this, changeQuickRedirect, false, "c60d46855652a2d203f45bc44fadf903");
        if (result != null) {
            return (GSDKError) result.result;
        }
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertServerError", new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse"}, "com.bytedance.ttgame.base.GSDKError");
        GSDKError gsdkError = null;
        if (logoutDeviceResponse != null) {
            try {
                // Only code, message and logId are serialized. Other fields on the response are
                // not included.
                String errorData = new JSONObject()
                        .put("code", logoutDeviceResponse.code)
                        .put("message", logoutDeviceResponse.message)
                        .put("logId", logoutDeviceResponse.logId)
                        .toString();
                // The raw code is passed second so the original server value survives the mapping.
                gsdkError = new GSDKError(ServerErrorCodeMapping.convertServerErrorCode(logoutDeviceResponse.code), logoutDeviceResponse.message,
                        logoutDeviceResponse.code, logoutDeviceResponse.message, errorData);
            } catch (Exception exception) {
                gsdkError = accountErrorHandleService.getClientError().createGSDKError("json parse failed");
            }
        } else {
            gsdkError = accountErrorHandleService.getClientError().createGSDKError("logout device response is null");
        }
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertServerError", new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse"}, "com.bytedance.ttgame.base.GSDKError");
        return gsdkError;
    }

    /**
     * Generic server-response converter that works like the logout one, but its data holds only
     * code and message because BaseResponse is read for no other fields.
     */
    @Override
    public GSDKError convertServerError(final BaseResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "00ad1630096f60cfd64a62533914620d");
        if (result != null) {
            return (GSDKError) result.result;
        }
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertServerError", new String[]{"com.bytedance.ttgame.base.BaseResponse"}, "com.bytedance.ttgame.base.GSDKError");
        GSDKError gsdkError = null;
        if (response != null) {
            try {
                // If response.message is null, JSONObject.put removes the key, so the data string
                // then holds only "code".
                String errorData = new JSONObject()
                        .put("code", response.code)
                        .put("message", response.message)
                        .toString();
                // convertServerErrorCode is applied to every code here, with no isServerError
                // check, because any BaseResponse passed in is treated as coming from the server.
                gsdkError = new GSDKError(ServerErrorCodeMapping.convertServerErrorCode(response.code), response.message,
                        response.code, response.message, errorData);
            } catch (Exception exception) {
                gsdkError = accountErrorHandleService.getClientError().createGSDKError("json parse failed");
            }
        } else {
            gsdkError = accountErrorHandleService.getClientError().createGSDKError("response is null");
        }
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertServerError", new String[]{"com.bytedance.ttgame.base.BaseResponse"}, "com.bytedance.ttgame.base.GSDKError");
        return gsdkError;
    }

    /**
     * Converts a response from the passport API. The value in g is mapped by getPassportErrorCode
     * and also kept as the raw code. g, h and i together pick the message, i is the detail
     * message, and h, j and b are serialized into the data.
     */
    @Override
    public GSDKError convertPassportError(BaseApiResponse updateUserProfileResponse) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{updateUserProfileResponse}, this, changeQuickRedirect, false, "46d93ed7505f7a7ff65f5f409080b393");
        if (result != null) {
            return (GSDKError) result.result;
        }
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[]{"com.bytedance.sdk.account.api.call.BaseApiResponse"}, "com.bytedance.ttgame.base.GSDKError");
        GSDKError gsdkError = null;
        if (updateUserProfileResponse != null) {
            try {
                // Example: g = -13, h = -100030 gives code -103001 and the localized
                // certificate-date message. g = -13 with any other h gives the localized
                // network-error message instead.
                gsdkError = new GSDKError(getPassportErrorCode(updateUserProfileResponse.g),
                        getPassportErrorMsg(updateUserProfileResponse.g, updateUserProfileResponse.h, updateUserProfileResponse.i),
                        updateUserProfileResponse.g, updateUserProfileResponse.i,
                        new JSONObject()
                                .put("mDetailErrorCode", updateUserProfileResponse.h)
                                .put("mDetailErrorMsg", updateUserProfileResponse.j)
                                .put("logId", updateUserProfileResponse.b)
                                .toString());

            } catch (Exception e) {
                // A failing message lookup (for example a missing app context) or a JSON error is
                // also reported as "json parse failed", because any Exception is caught here.
                gsdkError = accountErrorHandleService.getClientError().createGSDKError("json parse failed");
            }
        } else {
            gsdkError = accountErrorHandleService.getClientError().createGSDKError("base api response is null");
        }
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[]{"com.bytedance.sdk.account.api.call.BaseApiResponse"}, "com.bytedance.ttgame.base.GSDKError");
        return gsdkError;
    }

    /**
     * Builds the same mapping as convertPassportError(BaseApiResponse), but as a UserInfoResponse.
     * With isServerError false, a later convertError keeps the already-mapped code and does not
     * map it again.
     */
    @Override
    public UserInfoResponse convertPassportErrorToUserInfoResponse(BaseApiResponse baseApiResponse) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseApiResponse}, this, changeQuickRedirect, false, "cc75aa8b9cc4e690b4f1c55df2588c3c");
        if (result != null) {
            return (UserInfoResponse) result.result;
        }
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportErrorToUserInfoResponse", new String[]{"com.bytedance.sdk.account.api.call.BaseApiResponse"}, "com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
        // Created before the null check and replaced on either failure path, so the method never
        // returns null.
        UserInfoResponse userInfoResponse = new UserInfoResponse();
        if (baseApiResponse != null) {
            try {
                userInfoResponse.code = getPassportErrorCode(baseApiResponse.g);
                userInfoResponse.message = getPassportErrorMsg(baseApiResponse.g, baseApiResponse.h, baseApiResponse.i);
                userInfoResponse.errorCode = baseApiResponse.g;
                userInfoResponse.errorMsg = baseApiResponse.i;
                userInfoResponse.detailErrorCode = baseApiResponse.h;
                userInfoResponse.detailErrorMsg = baseApiResponse.j;
                userInfoResponse.logId = baseApiResponse.b;
                userInfoResponse.isServerError = false;
            } catch (Exception e) {
                // Any exception replaces the half-filled response with a fresh client error built
                // by the local factory. Fields set before the failure are dropped.
                userInfoResponse = getClientError().createUserInfoResponse("json parse failed");
            }
        } else {
            userInfoResponse = getClientError().createUserInfoResponse("base api response is null");
        }
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportErrorToUserInfoResponse", new String[]{"com.bytedance.sdk.account.api.call.BaseApiResponse"}, "com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
        return userInfoResponse;
    }

    /**
     * Converts a third-party authorization failure. c is read as a string code, d becomes the
     * detail message, and c, d, e, a and f are packed as JSON into detailErrorMsg.
     */
    @Override
    public UserInfoResponse convertPassportErrorToUserInfoResponse(AuthorizeErrorResponse authError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{authError}, this, changeQuickRedirect, false, "b2689a6de25f8649a5c69ad2cdee9267");
        if (result != null) {
            return (UserInfoResponse) result.result;
        }
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportErrorToUserInfoResponse", new String[]{"com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse"}, "com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
        UserInfoResponse userInfoResponse = new UserInfoResponse();
        if (authError != null) {
            try {
                // Example: c = "-1001" gives code -100001. c = "abc" or null fails isNumeric and
                // gives -100999. c = "99999999999" passes isNumeric, but Integer.parseInt throws,
                // so the catch block runs.
                int code = isNumeric(authError.c) ? getPassportErrorCode(Integer.parseInt(authError.c)) : -100999;
                // Parses c a second time for the raw code. A non-numeric value gives -100999 here
                // too, so code and errorCode agree in that case.
                int errorCode = isNumeric(authError.c) ? Integer.parseInt(authError.c) : -100999;
                userInfoResponse.code = code;
                // detailErrorCode is fixed at 0, so the certificate-date message in
                // getPassportErrorMsg never applies to this path.
                userInfoResponse.message = getPassportErrorMsg(errorCode , 0, authError.d);
                userInfoResponse.errorCode = errorCode;
                userInfoResponse.errorMsg = authError.d;
                // The original c is stored as text even when it did not parse. An extras value of
                // null is stored as an empty string because JSONObject.put would drop a null
                // value.
                String errorBody = new JSONObject()
                        .put("platformErrorCode", authError.c)
                        .put("platformErrorMsg", authError.d)
                        .put("platformErrorDetail", authError.e)
                        .put("logId", authError.a)
                        .put("extras", authError.f == null ? "" : authError.f.toString())
                        .toString();
                userInfoResponse.detailErrorMsg = errorBody;
                userInfoResponse.logId = authError.a;
                userInfoResponse.isServerError = false;
            } catch (Exception e) {
                // The fallback text includes c. That works because authError is known to be
                // non-null inside this branch.
                userInfoResponse = getClientError().createUserInfoResponse("integer parse int failed:" + authError.c);
            }
        } else {
            userInfoResponse = getClientError().createUserInfoResponse("authorize error response is null");
        }
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportErrorToUserInfoResponse", new String[]{"com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse"}, "com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
        return userInfoResponse;
    }

    /**
     * The GSDKError form of the authorization converter above, with the same code rules. Here the
     * JSON goes into GSDKError's data argument rather than into detailErrorMsg.
     */
    @Override
    public GSDKError convertPassportError(AuthorizeErrorResponse authError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{authError}, this, changeQuickRedirect, false, "0624f5f78a93709c79a987887bf114f3");
        if (result != null) {
            return (GSDKError) result.result;
        }
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[]{"com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse"}, "com.bytedance.ttgame.base.GSDKError");
        GSDKError gsdkError = null;
        if (authError != null) {
            try {
                // Same as the UserInfoResponse overload: a numeric c is mapped, and anything else
                // gives -100999 for both code and errorCode.
                int code = isNumeric(authError.c) ? getPassportErrorCode(Integer.parseInt(authError.c)) : -100999;
                int errorCode = isNumeric(authError.c) ? Integer.parseInt(authError.c) : -100999;
                // Passing 0 as the detail code means the network-code cases resolve to the plain
                // localized network-error message.
                String message = getPassportErrorMsg(errorCode, 0, authError.d);
                String errorData = new JSONObject()
                        .put("platformErrorCode", authError.c)
                        .put("platformErrorMsg", authError.d)
                        .put("platformErrorDetail", authError.e)
                        .put("logId", authError.a)
                        .put("extras", authError.f == null ? "": authError.f.toString())
                        .toString();
                gsdkError = new GSDKError(code, message, errorCode, authError.d, errorData);
            } catch (Exception e) {
                // Reached when parseInt fails on a value that isNumeric accepted, or when any
                // later step throws. The shared service builds the client GSDKError.
                gsdkError = accountErrorHandleService.getClientError().createGSDKError("integer parse int failed:" + authError.c);
            }
        } else {
            gsdkError = accountErrorHandleService.getClientError().createGSDKError("authorize error response is null");
        }
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[]{"com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse"}, "com.bytedance.ttgame.base.GSDKError");
        return gsdkError;
    }

    /**
     * Reads data.error_code and data.description for the codes and messages, and detailErrorInfo
     * for the data. description is used unchanged as the message, without going through
     * getPassportErrorMsg.
     */
    @Override
    public GSDKError convertPassportError(TTSwitchAccountResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "cbc87c2cba61be829e061dfdfe3427d3");
        if (result != null) {
            return (GSDKError) result.result;
        }
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse"}, "com.bytedance.ttgame.base.GSDKError");
        GSDKError gsdkError = null;
        if (response != null) {
            try {
                // If data or detailErrorInfo is null, the NullPointerException is caught below and
                // the result becomes the "json parse failed" client error.
                gsdkError = new GSDKError(getPassportErrorCode(response.data.error_code),
                        response.data.description,
                        response.data.error_code, response.data.description,
                        new JSONObject()
                                .put("errorCode", response.detailErrorInfo.errorCode)
                                .put("errorMsg", response.detailErrorInfo.errorMsg)
                                .put("detailErrorCode", response.detailErrorInfo.detailErrorCode)
                                .put("detailErrorMsg", response.detailErrorInfo.detailErrorMsg)
                                .toString()
                );

            } catch (Exception e) {
                // All failure kinds share this one fallback text, whatever the exception was.
                gsdkError = accountErrorHandleService.getClientError().createGSDKError("json parse failed");
            }
        } else {
            // The null-input text is the same as in the UserApiResponse overload, so the two cases
            // cannot be told apart by text alone.
            gsdkError = accountErrorHandleService.getClientError().createGSDKError("user api response is null");
        }
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse"}, "com.bytedance.ttgame.base.GSDKError");
        return gsdkError;
    }

    /**
     * Same field handling as the BaseApiResponse overload: g is the raw and mapped code, h and i
     * choose the message, and h, j and b go into the data.
     */
    @Override
    public GSDKError convertPassportError(UserApiResponse userCallbackHandler) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userCallbackHandler}, this, changeQuickRedirect, false, "19466dd5a46539d06845a3ac834d1f70");
        if (result != null) {
            return (GSDKError) result.result;
        }
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse"}, "com.bytedance.ttgame.base.GSDKError");
        GSDKError gsdkError = null;
        if (userCallbackHandler != null) {
            try {
                // Example: g = 1039 with an empty i on the CN flavor gives code -100999 and the
                // localized verification-code-login message. Off that flavor, the message is the
                // empty i as it is.
                gsdkError = new GSDKError(getPassportErrorCode(userCallbackHandler.g),
                        getPassportErrorMsg(userCallbackHandler.g, userCallbackHandler.h, userCallbackHandler.i),
                        userCallbackHandler.g, userCallbackHandler.i,
                        new JSONObject()
                                .put("mDetailErrorCode", userCallbackHandler.h)
                                .put("mDetailErrorMsg", userCallbackHandler.j)
                                .put("logId", userCallbackHandler.b)
                                .toString());

            } catch (Exception e) {
                gsdkError = accountErrorHandleService.getClientError().createGSDKError("json parse failed");
            }
        } else {
            gsdkError = accountErrorHandleService.getClientError().createGSDKError("user api response is null");
        }
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse"}, "com.bytedance.ttgame.base.GSDKError");
        return gsdkError;
    }

    /**
     * Fills a UserInfoResponse from the same fields as the UserApiResponse GSDKError overload,
     * using the local clientError factory for the fallbacks.
     */
    @Override
    public UserInfoResponse convertPassportErrorToUserInfoResponse(UserApiResponse userCallbackHandler) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userCallbackHandler}, this, changeQuickRedirect, false, "60757918cbe63c6b312ccbeae1997c42");
        if (result != null) {
            return (UserInfoResponse) result.result;
        }
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportErrorToUserInfoResponse", new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse"}, "com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
        // Assigned in every branch below, so a non-null value is returned whenever the factory
        // returns one.
        UserInfoResponse userInfoResponse = null;
        if (userCallbackHandler != null) {
            try {
                userInfoResponse = new UserInfoResponse();
                userInfoResponse.code = getPassportErrorCode(userCallbackHandler.g);
                userInfoResponse.message = getPassportErrorMsg(userCallbackHandler.g, userCallbackHandler.h, userCallbackHandler.i);
                userInfoResponse.errorCode = userCallbackHandler.g;
                userInfoResponse.errorMsg = userCallbackHandler.i;
                userInfoResponse.detailErrorCode = userCallbackHandler.h;
                userInfoResponse.detailErrorMsg = userCallbackHandler.j;
                userInfoResponse.isServerError = false;
                userInfoResponse.logId = userCallbackHandler.b;
            } catch (Exception e) {
                // A failure part-way through discards the partly filled object, because the
                // factory result replaces it.
                userInfoResponse = getClientError().createUserInfoResponse("json parse failed");
            }

        } else {
            userInfoResponse = getClientError().createUserInfoResponse("user api response is null");
        }
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportErrorToUserInfoResponse", new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse"}, "com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
        return userInfoResponse;
    }

    /**
     * Checks the same five codes that getPassportErrorCode passes through unchanged. Any other
     * code, including 0, gives false.
     */
    @Override
    public boolean isCustomPassportError(int errorCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, "b317446f0f1523582a92554157a215d2");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "isCustomPassportError", new String[]{"int"}, "boolean");
        boolean isCusom = false;
        // The codes fall through to one shared assignment. There is no default case, so unlisted
        // codes keep the initial false.
        switch (errorCode) {
            case -105999:
            case -105027:
            case -105022:
            case -105021:
            case -105020:
                isCusom = true;
                break;
        }
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "isCustomPassportError", new String[]{"int"}, "boolean");
        return isCusom;
    }

    /**
     * Accepts an optional leading sign followed by zero or more digits. Because the digits are
     * optional, "", "+" and "-" also match, and the callers' catch blocks handle the parseInt
     * failure those cause.
     */
    @Override
    public boolean isNumeric(String string) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, "846c1650c7386e196d3a7c33a63c673e");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "isNumeric", new String[]{"java.lang.String"}, "boolean");
        // Null is rejected before matching, because Pattern.matcher would throw on it. The exit
        // call is repeated here so enter and exit stay paired on this early return.
        if (string == null) {
            moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "isNumeric", new String[]{"java.lang.String"}, "boolean");
            return false;
        }
        // Compiled again on every call. There is no whitespace allowance, so " 12" and "12 " do
        // not match.
        Pattern pattern = Pattern.compile("^[-+]?[\\d]*$");
        boolean matches = pattern.matcher(string).matches();
        moduleApiMonitor.onApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "isNumeric", new String[]{"java.lang.String"}, "boolean");
        return matches;
    }

    /**
     * Picks the user-facing message from the raw code, the detail code and the upstream text.
     * Localized resources are used only for cancel, for network codes, and for empty upstream text
     * in the cases below. Otherwise the upstream text is returned unchanged.
     */
    private String getPassportErrorMsg(int errorCode, int detailErrorCode, String error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errorCode), new Integer(detailErrorCode), error}, this, changeQuickRedirect, false, "8f30332abc84cb461932ce0d46d06e4c");
        if (result != null) {
            return (String) result.result;
        }
        // Resources are read through IMainInternalService's context, not the module manager
        // context that the client factory uses.
        switch (errorCode) {
            case -1001:
                return ModuleManager.INSTANCE.getService(IMainInternalService.class)
                        .getAppContext().getResources().getString(R.string.gsdk_account_three_login_cancel);
            // Empty text is replaced only on the CN flavor. On other flavors an empty or null
            // error is returned as it is.
            case 1039:
                if (TextUtils.isEmpty(error) && FlavorUtilKt.isCnFlavor()) {
                    return ModuleManager.INSTANCE.getService(IMainInternalService.class)
                            .getAppContext().getResources().getString(R.string.gsdk_account_use_verification_code_login);
                }
                return error;
            // These five raw codes also map to -103001 in getPassportErrorCode, so the message and
            // the code both mark the failure as a network error.
            case -1005:
            case -15:
            case -14:
            case -13:
            case -12:
                // Only this detail code gives the certificate-date message. Any other value,
                // including the 0 that the authorization converters pass, gives the general
                // network message.
                if (detailErrorCode == -100030) {
                    return ModuleManager.INSTANCE.getService(IMainInternalService.class)
                            .getAppContext().getResources().getString(R.string.gsdk_account_cert_date_invalid);
                }

                return ModuleManager.INSTANCE.getService(IMainInternalService.class)
                        .getAppContext().getResources().getString(R.string.gsdk_account_network_error);
            // Example: code 500 with the text "bad token" returns "bad token". Code 500 with a
            // null or empty text returns the localized authorization-failed message.
            default:
                if (TextUtils.isEmpty(error)) {
                    return ModuleManager.INSTANCE.getService(IMainInternalService.class)
                            .getAppContext().getResources().getString(R.string.gsdk_account_authorization_failed);

                }

                return error;
        }
    }

    /**
     * Maps a passport SDK error code to the GSDK error code.
     */
    private int getPassportErrorCode(int code) {
        // This method has no PatchProxy or monitor wrapper, so it always runs exactly as written.
        switch (code) {
            // These five codes are kept unchanged, so an error already in GSDK form keeps its code
            // if it is converted again.
            case -105999:
            case -105027:
            case -105022:
            case -105021:
            case -105020:
                return code;
            // Each case maps one fixed raw code to one fixed GSDK code. For example, -1001 becomes
            // -100001, and its message comes from the -1001 case in getPassportErrorMsg.
            case -1001:
                return -100001;
            case 7:
                return -100011;
            case 1902:
                return -100003;
            case 2016:
                return -100008;
            // The same five codes as the network cases in getPassportErrorMsg, all mapped to
            // -103001, the code the network factory uses.
            case -1005:
            case -15:
            case -14:
            case -13:
            case -12:
                return -103001;
            case -1004:
                return -100002;
            // Every unlisted code, including 0 and positive server codes such as 1039, becomes
            // -100999, the same value the authorization converters use for a non-numeric code.
            default:
                return -100999;
        }
    }
}
