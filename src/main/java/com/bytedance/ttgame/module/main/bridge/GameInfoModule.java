/*
 * Exposes game-info queries (zone lists, role lists, combined server-and-role lists and server
 * pings) as bridge calls on one tunnel. Each fetch method looks up IGameInfoService, starts the
 * request with an anonymous callback and, unless a PatchProxy guard returns first, answers the
 * caller once through its GBridgeContext with a JSONObject that carries "code", "message" and
 * either the converted data or the error details. The ping methods take no context. They register
 * the PING_RESULT event on the tunnel and send one event per update from the service. Results are
 * converted with GMGameInfoModelsKt and serialized with JsonMapper before they are added to the
 * JSON reply.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService;
import com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback;
import com.bytedance.ttgame.module.gameinfo.api.RoleList;
import com.bytedance.ttgame.module.gameinfo.api.ServerInfo;
import com.bytedance.ttgame.module.gameinfo.api.ServerList;
import com.bytedance.ttgame.module.gameinfo.api.ServerRoleList;
import com.bytedance.ttgame.module.main.bridge.model.GMGameInfoModelsKt;
import com.bytedance.ttgame.module.main.bridge.model.GMServerAndRoleModel;
import com.bytedance.ttgame.module.main.bridge.model.GMServerModel;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class GameInfoModule implements BaseModule {
    /**
     * Passed to every PatchProxy.proxy guard in the outer methods of this class. Each anonymous
     * callback declares its own static field with the same name, which hides this one inside the
     * callback body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Event name that both ping methods register and send on. Because the name is shared, an
     * update sent by requestPing and one sent by requestPingWithTimeout look the same to the
     * receiver, apart from the server and finish fields in the payload.
     */
    private static final String PING_RESULT = "requestPingResult";

    /**
     * Set once by the constructor and never reassigned. It is returned by getBridgeTunnel and is
     * the channel that registerEvent and sendEvent use for ping updates.
     */
    private String mTunnel;

    /**
     * The tunnel string is stored as given, with no null or empty check.
     */
    public GameInfoModule(String tunnel) {
        mTunnel = tunnel;
    }


    /**
     * Bridge call "requestZoneList". It takes the "gameVersion" argument and answers
     * asynchronously. The method itself returns before the service replies, and the reply comes
     * later through context.callBackResult from onSuccess or onFail.
     */
    @GBridgeMethod(callName = "requestZoneList")
    public void fetchServerList(@GBridgeParam("gameVersion") String version, @GBridgeParam GBridgeContext context) {
        // If the proxy returns a non-null result, the method stops here and neither logs nor calls
        // the service. The Object array passes the arguments in declaration order.
        if (PatchProxy.proxy(new Object[]{version, context}, this, changeQuickRedirect, false, "a87e5d4620e3b3f0816f91b712aaf718") != null) {
            return;
        }
        SdkLog.i("SdkInteraction", "fetchServerList");
        // The service is looked up through ServiceManager on every call rather than being kept in
        // a field. The callback built here holds the context so that it can answer later.
        ServiceManager.get().getService(IGameInfoService.class).getServerList(version, new IGameInfoService.GetGameInfoCallback<ServerList>() {
            // Hides the outer changeQuickRedirect, so the guards inside this callback read the
            // callback's own field.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ServerList result) {
                // Same early-return guard as the outer method. A non-null proxy result skips the
                // reply entirely.
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "fd145999436db6856abfff24c7927a64") != null) {
                    return;
                }
                // Success reply: code 0, a fixed message and, when a result exists, "zoneList"
                // holding the JsonMapper output of the converted zones.
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", 0);
                BaseModule.add(data, "message", "fetch servers list success");
                // A null result still produces code 0 and the success message, but the reply has
                // no "zoneList" key. The zone list itself is passed straight to
                // transformServerZone, without the separate null check that the role callbacks
                // apply.
                if (result != null) {
                    BaseModule.add(data, "zoneList", JsonMapper.toJson(GMGameInfoModelsKt.transformServerZone(result.getZoneList())));
                }
                // Hands the reply back to the bridge caller. It is the only answer this callback
                // gives.
                context.callBackResult(data);
            }

            @Override
            public void onFail(GSDKError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "6059668da3a31d261df8d55981101fde") != null) {
                    return;
                }
                JSONObject data = new JSONObject();
                // When error is null, the reply is code -139999 with the message "GameInfoError =
                // null" and carries no extra keys. Otherwise, code and message come from the
                // error.
                int code = error != null ? error.getCode() : -139999;
                String message = error != null ? error.getMessage() : "GameInfoError = null";
                BaseModule.add(data, "code", code);
                BaseModule.add(data, "message", message);
                // The three extra error fields are added only when an error object exists, so a
                // null error gives a reply with just code and message.
                if (error != null) {
                    BaseModule.add(data, "extraErrorCode", error.getExtraErrorCode());
                    BaseModule.add(data, "extraErrorMessage", error.getExtraErrorMessage());
                    BaseModule.add(data, "additionalInfo", error.getAdditionalInfo());
                }
                context.callBackResult(data);
            }
        });
    }

    /**
     * Bridge call "requestZoneListWithExtraInfo". Its reply format matches requestZoneList
     * exactly. The only difference is the extraInfo string, which is handed to the getServerList
     * overload after the callback, and the log text.
     */
    @GBridgeMethod(callName = "requestZoneListWithExtraInfo")
    public void fetchServerListWithExtraInfo(@GBridgeParam("gameVersion") String version, @GBridgeParam("extraInfo") String extraInfo, @GBridgeParam GBridgeContext context) {
        if (PatchProxy.proxy(new Object[]{version, extraInfo, context}, this, changeQuickRedirect, false, "18d7a3bcfc876018fff344a27760200b") != null) {
            return;
        }
        // The log text uses the bridge callName, whereas requestZoneList logs the Java method
        // name.
        SdkLog.i("SdkInteraction", "requestZoneListWithExtraInfo");
        ServiceManager.get().getService(IGameInfoService.class).getServerList(version, new IGameInfoService.GetGameInfoCallback<ServerList>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ServerList result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "f5c9207e766cbc118b2a23187ef923aa") != null) {
                    return;
                }
                // Same success shape as requestZoneList: code 0, the fixed message and "zoneList"
                // only when the result is non-null.
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", 0);
                BaseModule.add(data, "message", "fetch servers list success");
                if (result != null) {
                    BaseModule.add(data, "zoneList", JsonMapper.toJson(GMGameInfoModelsKt.transformServerZone(result.getZoneList())));
                }
                context.callBackResult(data);
            }

            @Override
            public void onFail(GSDKError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "db0d6c2c810a27b72ecfba6637ebc032") != null) {
                    return;
                }
                JSONObject data = new JSONObject();
                // A null error falls back to -139999 and "GameInfoError = null", as in the other
                // fetch callbacks.
                int code = error != null ? error.getCode() : -139999;
                String message = error != null ? error.getMessage() : "GameInfoError = null";
                BaseModule.add(data, "code", code);
                BaseModule.add(data, "message", message);
                if (error != null) {
                    BaseModule.add(data, "extraErrorCode", error.getExtraErrorCode());
                    BaseModule.add(data, "extraErrorMessage", error.getExtraErrorMessage());
                    BaseModule.add(data, "additionalInfo", error.getAdditionalInfo());
                }
                context.callBackResult(data);
            }
        },extraInfo);
    }

    /**
     * Bridge call "requestZoneListWithTimeout". The "timeout" argument arrives as a primitive
     * double and is passed on unchanged after the callback. The reply keys are the same as for
     * requestZoneList.
     */
    @GBridgeMethod(callName = "requestZoneListWithTimeout")
    public void fetchServerListWithTimeout(@GBridgeParam("gameVersion") String version, @GBridgeParam("timeout") double timeout, @GBridgeParam GBridgeContext context) {
        // The double is boxed into a Double because the proxy takes its arguments as an Object
        // array.
        if (PatchProxy.proxy(new Object[]{version, new Double(timeout), context}, this, changeQuickRedirect, false, "0916d189bf2265986c0286c6d1566fc4") != null) {
            return;
        }
        SdkLog.i("SdkInteraction", "requestZoneListWithTimeout");
        ServiceManager.get().getService(IGameInfoService.class).getServerList(version, new IGameInfoService.GetGameInfoCallback<ServerList>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ServerList result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "7bfa6a4a5eec7fbd92e490b0a1d438f6") != null) {
                    return;
                }
                // Success reply is identical to the untimed variant. The timeout changes only the
                // arguments sent to the service, not the JSON built here.
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", 0);
                BaseModule.add(data, "message", "fetch servers list success");
                if (result != null) {
                    BaseModule.add(data, "zoneList", JsonMapper.toJson(GMGameInfoModelsKt.transformServerZone(result.getZoneList())));
                }
                context.callBackResult(data);
            }

            @Override
            public void onFail(GSDKError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "43cd8bad8c165e39cd9024ae21ab96f3") != null) {
                    return;
                }
                JSONObject data = new JSONObject();
                // Error path matches the other fetch callbacks: the -139999 fallback code, plus
                // extra fields only for a non-null error.
                int code = error != null ? error.getCode() : -139999;
                String message = error != null ? error.getMessage() : "GameInfoError = null";
                BaseModule.add(data, "code", code);
                BaseModule.add(data, "message", message);
                if (error != null) {
                    BaseModule.add(data, "extraErrorCode", error.getExtraErrorCode());
                    BaseModule.add(data, "extraErrorMessage", error.getExtraErrorMessage());
                    BaseModule.add(data, "additionalInfo", error.getAdditionalInfo());
                }
                context.callBackResult(data);
            }
        }, timeout);
    }

    /**
     * Bridge call "requestZoneListWithTimeoutAndExtraInfo". The bridge parameter order is
     * gameVersion, timeout, extraInfo, context, and that order is mirrored in the proxy array
     * below.
     */
    @GBridgeMethod(callName = "requestZoneListWithTimeoutAndExtraInfo")
    public void fetchServerListWithTimeoutAndExtraInfo(@GBridgeParam("gameVersion") String version, @GBridgeParam("timeout") double timeout, @GBridgeParam("extraInfo") String extraInfo, @GBridgeParam GBridgeContext context) {
        // The array order version, Double(timeout), extraInfo, context must match the parameter
        // list for the guard to see the arguments as declared.
        if (PatchProxy.proxy(new Object[]{version, new Double(timeout), extraInfo, context}, this, changeQuickRedirect, false, "810dfde080f67483706e045c833789d2") != null) {
            return;
        }
        SdkLog.i("SdkInteraction", "requestZoneListWithTimeoutAndExtraInfo");
        ServiceManager.get().getService(IGameInfoService.class).getServerList(version, new IGameInfoService.GetGameInfoCallback<ServerList>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ServerList result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "60be74b0d091a92f93c030cc5886d594") != null) {
                    return;
                }
                // Builds the same "zoneList" reply as the three other zone-list calls.
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", 0);
                BaseModule.add(data, "message", "fetch servers list success");
                if (result != null) {
                    BaseModule.add(data, "zoneList", JsonMapper.toJson(GMGameInfoModelsKt.transformServerZone(result.getZoneList())));
                }
                context.callBackResult(data);
            }

            @Override
            public void onFail(GSDKError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "95e1ef982de38f8dfe39ef942e0a498f") != null) {
                    return;
                }
                JSONObject data = new JSONObject();
                // When error is null, code -139999 is reported and the extra error keys are left
                // out.
                int code = error != null ? error.getCode() : -139999;
                String message = error != null ? error.getMessage() : "GameInfoError = null";
                BaseModule.add(data, "code", code);
                BaseModule.add(data, "message", message);
                if (error != null) {
                    BaseModule.add(data, "extraErrorCode", error.getExtraErrorCode());
                    BaseModule.add(data, "extraErrorMessage", error.getExtraErrorMessage());
                    BaseModule.add(data, "additionalInfo", error.getAdditionalInfo());
                }
                context.callBackResult(data);
            }
        }, timeout,extraInfo);
    }

    /**
     * Bridge call "requestRoleList". It takes no arguments besides the context and answers once
     * through callBackResult from whichever callback the service invokes.
     */
    @GBridgeMethod(callName = "requestRoleList")
    public void fetchRoleList(@GBridgeParam GBridgeContext context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "b214613e038f69b5396424ecd5a63dbf") != null) {
            return;
        }
        SdkLog.i("SdkInteraction", "fetchRoleList");
        // getRoleList takes only the callback here, with no version string, unlike the server-list
        // calls.
        ServiceManager.get().getService(IGameInfoService.class).getRoleList(new IGameInfoService.GetGameInfoCallback<RoleList>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(RoleList result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "1e20e105590051cfea826206a53d780e") != null) {
                    return;
                }
                // Success reply carries code 0 and "fetch roles list success". "roleList" is added
                // only when both the result and its inner list are non-null.
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", 0);
                BaseModule.add(data, "message", "fetch roles list success");
                if (result != null) {
                    // Logs the raw role list at verbose level before conversion. It is logged even
                    // when the list is null, because this line comes before the inner null check.
                    SdkLog.v("SdkInteraction","roleList:" + result.getRoleList());
                    // With a null inner list the reply has code 0 and no "roleList" key. So a
                    // caller must treat a missing key as "no roles", not as an error.
                    if (result.getRoleList() != null) {
                        BaseModule.add(data, "roleList", JsonMapper.toJson(GMGameInfoModelsKt.transformRole(result.getRoleList())));
                    }
                }
                context.callBackResult(data);
            }

            @Override
            public void onFail(GSDKError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "9e7a68777be88bf1c49e607f2e603026") != null) {
                    return;
                }
                JSONObject data = new JSONObject();
                // Same fallback as the zone-list callbacks: code -139999 and "GameInfoError =
                // null" when no error object is given.
                int code = error != null ? error.getCode() : -139999;
                String message = error != null ? error.getMessage() : "GameInfoError = null";
                BaseModule.add(data, "code", code);
                BaseModule.add(data, "message", message);
                if (error != null) {
                    BaseModule.add(data, "extraErrorCode", error.getExtraErrorCode());
                    BaseModule.add(data, "extraErrorMessage", error.getExtraErrorMessage());
                    BaseModule.add(data, "additionalInfo", error.getAdditionalInfo());
                }
                context.callBackResult(data);
            }
        });
    }

    /**
     * Bridge call "requestRoleListWithTimeout". It builds the same reply as requestRoleList and
     * adds the timeout as the second argument to getRoleList.
     */
    @GBridgeMethod(callName = "requestRoleListWithTimeout")
    public void fetchRoleListWithTimeout(@GBridgeParam("timeout") double timeout, @GBridgeParam GBridgeContext context) {

        // The timeout is boxed to a Double for the proxy array, and the context follows it.
        if (PatchProxy.proxy(new Object[]{new Double(timeout), context}, this, changeQuickRedirect, false, "9b1e1df60bb3c825e323028ae8e51af8") != null) {
            return;
        }
        SdkLog.i("SdkInteraction", "requestRoleListWithTimeout");
        ServiceManager.get().getService(IGameInfoService.class).getRoleList(new IGameInfoService.GetGameInfoCallback<RoleList>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(RoleList result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "cdefda48a45f9a91024d47bf45654aad") != null) {
                    return;
                }
                // Same two-step null check as requestRoleList: a null result or a null inner list
                // leaves "roleList" out of a code 0 reply.
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", 0);
                BaseModule.add(data, "message", "fetch roles list success");
                if (result != null) {
                    SdkLog.v("SdkInteraction","roleList:" + result.getRoleList());
                    if (result.getRoleList() != null) {
                        BaseModule.add(data, "roleList", JsonMapper.toJson(GMGameInfoModelsKt.transformRole(result.getRoleList())));
                    }
                }
                context.callBackResult(data);
            }

            @Override
            public void onFail(GSDKError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "5fc09d2d7190499347539b685c66a775") != null) {
                    return;
                }
                JSONObject data = new JSONObject();
                // Error reply follows the shared pattern: the error code, or -139999 when the
                // error object is null.
                int code = error != null ? error.getCode() : -139999;
                String message = error != null ? error.getMessage() : "GameInfoError = null";
                BaseModule.add(data, "code", code);
                BaseModule.add(data, "message", message);
                if (error != null) {
                    BaseModule.add(data, "extraErrorCode", error.getExtraErrorCode());
                    BaseModule.add(data, "extraErrorMessage", error.getExtraErrorMessage());
                    BaseModule.add(data, "additionalInfo", error.getAdditionalInfo());
                }
                context.callBackResult(data);
            }
        }, timeout);
    }

    /**
     * Bridge call "requestServerAndRole". It fetches servers and roles in one service call and
     * replies with a single "serverAndRole" value instead of separate keys.
     */
    @GBridgeMethod(callName = "requestServerAndRole")
    public void fetchServerAndRoleList(@GBridgeParam("gameVersion") String version, @GBridgeParam GBridgeContext context) {
        if (PatchProxy.proxy(new Object[]{version, context}, this, changeQuickRedirect, false, "680071cd5f33055564efde80dbd70f8f") != null) {
            return;
        }
        SdkLog.i("SdkInteraction", "requestServerAndRole");
        // Uses getServerAndRoleList, whose result type is ServerRoleList and exposes both
        // getServerList and getRoleList.
        ServiceManager.get().getService(IGameInfoService.class).getServerAndRoleList(version, new IGameInfoService.GetGameInfoCallback<ServerRoleList>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ServerRoleList result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "7aebf934fe143705abea925e63e4e3fe") != null) {
                    return;
                }
                // On success the code is 0 and the message names both lists. "serverAndRole" is
                // added only when the result itself is non-null.
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", 0);
                BaseModule.add(data, "message", "fetch server and roles list success");
                if (result != null) {
                    // A null sub-list is replaced with an empty list, so GMServerAndRoleModel
                    // always receives two lists. For example, if servers are present and roles are
                    // null, the reply holds the converted servers and an empty role list. Only a
                    // null result removes "serverAndRole" entirely.
                    List serverZoneList = result.getServerList() != null ? GMGameInfoModelsKt.transformServerZone(result.getServerList()) : Collections.emptyList();
                    List roleList = result.getRoleList() != null ? GMGameInfoModelsKt.transformRole(result.getRoleList()) : Collections.emptyList();
                    // The two lists are raw List types, filled from the transform helpers or
                    // Collections.emptyList, and are wrapped together before serialization.
                    GMServerAndRoleModel roleModel = new GMServerAndRoleModel(serverZoneList, roleList);
                    BaseModule.add(data, "serverAndRole", JsonMapper.toJson(roleModel));
                }
                context.callBackResult(data);
            }

            @Override
            public void onFail(GSDKError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "b942216960dd4e97bedb4a687bb975c2") != null) {
                    return;
                }
                JSONObject data = new JSONObject();
                // A null error yields code -139999 with no extra fields, matching every other
                // fetch callback.
                int code = error != null ? error.getCode() : -139999;
                String message = error != null ? error.getMessage() : "GameInfoError = null";
                BaseModule.add(data, "code", code);
                BaseModule.add(data, "message", message);
                if (error != null) {
                    BaseModule.add(data, "extraErrorCode", error.getExtraErrorCode());
                    BaseModule.add(data, "extraErrorMessage", error.getExtraErrorMessage());
                    BaseModule.add(data, "additionalInfo", error.getAdditionalInfo());
                }
                context.callBackResult(data);
            }
        });
    }

    /**
     * Bridge call "requestServerAndRoleWithExtraInfo". Its reply logic is identical to
     * requestServerAndRole, and extraInfo is forwarded after the callback.
     */
    @GBridgeMethod(callName = "requestServerAndRoleWithExtraInfo")
    public void fetchServerAndRoleListWithExtraInfo(@GBridgeParam("gameVersion") String version, @GBridgeParam("extraInfo") String extraInfo, @GBridgeParam GBridgeContext context) {
        if (PatchProxy.proxy(new Object[]{version, extraInfo, context}, this, changeQuickRedirect, false, "83bff50fb33cf5d4f54afaa45da8d1e9") != null) {
            return;
        }
        SdkLog.i("SdkInteraction", "requestServerAndRoleWithExtraInfo");
        ServiceManager.get().getService(IGameInfoService.class).getServerAndRoleList(version, new IGameInfoService.GetGameInfoCallback<ServerRoleList>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ServerRoleList result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "9458fecae9a2419d9cbdd761b6cf2b8a") != null) {
                    return;
                }
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", 0);
                BaseModule.add(data, "message", "fetch server and roles list success");
                if (result != null) {
                    // Same empty-list substitution as the plain variant, so a partial result still
                    // serializes both fields.
                    List serverZoneList = result.getServerList() != null ? GMGameInfoModelsKt.transformServerZone(result.getServerList()) : Collections.emptyList();
                    List roleList = result.getRoleList() != null ? GMGameInfoModelsKt.transformRole(result.getRoleList()) : Collections.emptyList();
                    GMServerAndRoleModel roleModel = new GMServerAndRoleModel(serverZoneList, roleList);
                    BaseModule.add(data, "serverAndRole", JsonMapper.toJson(roleModel));
                }
                context.callBackResult(data);
            }

            @Override
            public void onFail(GSDKError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "fc5b71db14de04c308698afdce96ba9b") != null) {
                    return;
                }
                JSONObject data = new JSONObject();
                // Error handling is unchanged from the other variants: the fallback code and the
                // extras only for a non-null error.
                int code = error != null ? error.getCode() : -139999;
                String message = error != null ? error.getMessage() : "GameInfoError = null";
                BaseModule.add(data, "code", code);
                BaseModule.add(data, "message", message);
                if (error != null) {
                    BaseModule.add(data, "extraErrorCode", error.getExtraErrorCode());
                    BaseModule.add(data, "extraErrorMessage", error.getExtraErrorMessage());
                    BaseModule.add(data, "additionalInfo", error.getAdditionalInfo());
                }
                context.callBackResult(data);
            }
        },extraInfo);
    }

    /**
     * Bridge call "requestServerAndRoleWithTimeout". It is the same as requestServerAndRole, plus
     * a double timeout passed after the callback.
     */
    @GBridgeMethod(callName = "requestServerAndRoleWithTimeout")
    public void fetchServerAndRoleListWithTimeout(@GBridgeParam("gameVersion") String version, @GBridgeParam("timeout") double timeout, @GBridgeParam GBridgeContext context) {
        if (PatchProxy.proxy(new Object[]{version, new Double(timeout), context}, this, changeQuickRedirect, false, "bb9ef08ce1fcf9bc24fb8c2a8c657945") != null) {
            return;
        }
        SdkLog.i("SdkInteraction", "requestServerAndRoleWithTimeout");
        ServiceManager.get().getService(IGameInfoService.class).getServerAndRoleList(version, new IGameInfoService.GetGameInfoCallback<ServerRoleList>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ServerRoleList result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "22b021e7a4d98ccbe915a696fabf98eb") != null) {
                    return;
                }
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", 0);
                BaseModule.add(data, "message", "fetch server and roles list success");
                if (result != null) {
                    // Null server or role lists become empty lists before the model is built, as
                    // in the untimed call.
                    List serverZoneList = result.getServerList() != null ? GMGameInfoModelsKt.transformServerZone(result.getServerList()) : Collections.emptyList();
                    List roleList = result.getRoleList() != null ? GMGameInfoModelsKt.transformRole(result.getRoleList()) : Collections.emptyList();
                    GMServerAndRoleModel roleModel = new GMServerAndRoleModel(serverZoneList, roleList);
                    BaseModule.add(data, "serverAndRole", JsonMapper.toJson(roleModel));
                }
                context.callBackResult(data);
            }

            @Override
            public void onFail(GSDKError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "ad32e15f0d2dd7fd8cfeb58ddeac09c8") != null) {
                    return;
                }
                JSONObject data = new JSONObject();
                // Falls back to -139999 and "GameInfoError = null" when the service reports
                // failure without an error object.
                int code = error != null ? error.getCode() : -139999;
                String message = error != null ? error.getMessage() : "GameInfoError = null";
                BaseModule.add(data, "code", code);
                BaseModule.add(data, "message", message);
                if (error != null) {
                    BaseModule.add(data, "extraErrorCode", error.getExtraErrorCode());
                    BaseModule.add(data, "extraErrorMessage", error.getExtraErrorMessage());
                    BaseModule.add(data, "additionalInfo", error.getAdditionalInfo());
                }
                context.callBackResult(data);
            }
        }, timeout);
    }

    /**
     * Bridge call "requestServerAndRoleWithTimeoutAndExtraInfo". Arguments reach the service as
     * version, callback, timeout, extraInfo, and the reply matches the other server-and-role
     * calls.
     */
    @GBridgeMethod(callName = "requestServerAndRoleWithTimeoutAndExtraInfo")
    public void fetchServerAndRoleListWithTimeoutAndExtraInfo(@GBridgeParam("gameVersion") String version, @GBridgeParam("timeout") double timeout, @GBridgeParam("extraInfo") String extraInfo, @GBridgeParam GBridgeContext context) {
        if (PatchProxy.proxy(new Object[]{version, new Double(timeout), extraInfo, context}, this, changeQuickRedirect, false, "98c8af91f3be067508ef4d7f9e680045") != null) {
            return;
        }
        SdkLog.i("SdkInteraction", "requestServerAndRoleWithTimeoutAndExtraInfo");
        ServiceManager.get().getService(IGameInfoService.class).getServerAndRoleList(version, new IGameInfoService.GetGameInfoCallback<ServerRoleList>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ServerRoleList result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "643d3544ad94eaf092296d174be54c64") != null) {
                    return;
                }
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", 0);
                BaseModule.add(data, "message", "fetch server and roles list success");
                if (result != null) {
                    // Empty lists stand in for missing sub-lists, so the model never gets a null
                    // list from this code.
                    List serverZoneList = result.getServerList() != null ? GMGameInfoModelsKt.transformServerZone(result.getServerList()) : Collections.emptyList();
                    List roleList = result.getRoleList() != null ? GMGameInfoModelsKt.transformRole(result.getRoleList()) : Collections.emptyList();
                    GMServerAndRoleModel roleModel = new GMServerAndRoleModel(serverZoneList, roleList);
                    BaseModule.add(data, "serverAndRole", JsonMapper.toJson(roleModel));
                }
                context.callBackResult(data);
            }

            @Override
            public void onFail(GSDKError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "1eb3187776d3a5d45f199716142dd204") != null) {
                    return;
                }
                JSONObject data = new JSONObject();
                // A null error object gives code -139999 and omits the extra error keys.
                int code = error != null ? error.getCode() : -139999;
                String message = error != null ? error.getMessage() : "GameInfoError = null";
                BaseModule.add(data, "code", code);
                BaseModule.add(data, "message", message);
                if (error != null) {
                    BaseModule.add(data, "extraErrorCode", error.getExtraErrorCode());
                    BaseModule.add(data, "extraErrorMessage", error.getExtraErrorMessage());
                    BaseModule.add(data, "additionalInfo", error.getAdditionalInfo());
                }
                context.callBackResult(data);
            }
        }, timeout,extraInfo);
    }

    /**
     * Bridge call "requestPing". Unlike the fetch calls, it has no GBridgeContext. Every update
     * reaches the caller as a PING_RESULT event on this module's tunnel, and the method itself
     * returns no reply.
     */
    @GBridgeMethod(callName = "requestPing")
    public void pingServerList(@GBridgeParam("servers") String serversJson) {
        if (PatchProxy.proxy(new Object[]{serversJson}, this, changeQuickRedirect, false, "1925fa3bfee3f1db781495e0b9eeb256") != null) {
            return;
        }
        SdkLog.i("SdkInteraction", "pingServerList");
        // parse turns the "servers" JSON into ServerInfo objects. A null string yields an empty
        // list, which is still passed to the service.
        List<ServerInfo> servers = parse(serversJson);
        IGameInfoService service = ServiceManager.get().getService(IGameInfoService.class);
        // Registers the event before pingServerList starts, so any update the service reports,
        // even one delivered during the call, is sent to an event name that is already registered.
        GBridgeManager.registerEvent(mTunnel, PING_RESULT);
        service.pingServerList(servers, new IPingServerCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpdatePing(ServerInfo serverInfo, GSDKError error, boolean finish) {
                // The boolean finish is boxed as a Byte, 1 for true and 0 for false, to fit the
                // proxy's Object array.
                if (PatchProxy.proxy(new Object[]{serverInfo, error, new Byte(finish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1b48206f4f2381738d6c20c028785d96") != null) {
                    return;
                }
                JSONObject data = new JSONObject();
                // The payload carries all five error fields every time, read directly from the
                // error object, followed by the server and finish fields.
                BaseModule.add(data, "code", error.getCode());
                BaseModule.add(data, "message", error.getMessage());
                BaseModule.add(data, "extraErrorCode", error.getExtraErrorCode());
                BaseModule.add(data, "extraErrorMessage", error.getExtraErrorMessage());
                BaseModule.add(data, "additionalInfo", error.getAdditionalInfo());
                // A null serverInfo is added as null. Otherwise the server is converted with
                // transform and serialized with JsonMapper.
                BaseModule.add(data, "server", serverInfo == null ? null : JsonMapper.toJson(GMGameInfoModelsKt.transform(serverInfo)));
                // finish is copied through as given, which lets the receiver tell whether the
                // service flagged this update as finished.
                BaseModule.add(data, "finish", finish);
                // Sends the payload on the tunnel under PING_RESULT, the name registered above.
                GBridgeManager.sendEvent(mTunnel, PING_RESULT, data);
            }
        });
    }

    /**
     * Bridge call "requestPingWithTimeout". It behaves like requestPing, with a timeout passed to
     * the pingServerList overload, and it sends events under the same PING_RESULT name.
     */
    @GBridgeMethod(callName = "requestPingWithTimeout")
    public void pingServerListWithTimeout(@GBridgeParam("servers") String serversJson, @GBridgeParam("timeout") double timeout) {
        // Both arguments are boxed into the proxy array, the timeout as a Double.
        if (PatchProxy.proxy(new Object[]{serversJson, new Double(timeout)}, this, changeQuickRedirect, false, "33624609ee7e73ed44bcb70b1acf771d") != null) {
            return;
        }
        SdkLog.i("SdkInteraction", "pingServerListWithTimeout");
        List<ServerInfo> servers = parse(serversJson);
        IGameInfoService service = ServiceManager.get().getService(IGameInfoService.class);
        // Registers the same event name that requestPing uses, before the ping starts.
        GBridgeManager.registerEvent(mTunnel, PING_RESULT);
        service.pingServerList(servers, new IPingServerCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpdatePing(ServerInfo serverInfo, GSDKError error, boolean finish) {
                if (PatchProxy.proxy(new Object[]{serverInfo, error, new Byte(finish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "85177b145f10f52e344808f490f2c71f") != null) {
                    return;
                }
                JSONObject data = new JSONObject();
                // Builds the same event payload as requestPing: the error fields, then server,
                // then finish.
                BaseModule.add(data, "code", error.getCode());
                BaseModule.add(data, "message", error.getMessage());
                BaseModule.add(data, "extraErrorCode", error.getExtraErrorCode());
                BaseModule.add(data, "extraErrorMessage", error.getExtraErrorMessage());
                BaseModule.add(data, "additionalInfo", error.getAdditionalInfo());
                BaseModule.add(data, "server", serverInfo == null ? null : JsonMapper.toJson(GMGameInfoModelsKt.transform(serverInfo)));
                BaseModule.add(data, "finish", finish);
                GBridgeManager.sendEvent(mTunnel, PING_RESULT, data);
            }
        }, timeout);
    }

    /**
     * Converts the bridge's servers JSON into service objects in three steps: Gson parses it into
     * GMServerModel objects, each model is converted with transform, and the results are collected
     * in input order. For example, a two-element JSON array gives two ServerInfo entries in the
     * same order. "[]" or a JSON null gives an empty list.
     */
    private List<ServerInfo> parse(String json) {
        // Unlike the void methods, this guard returns the proxy's result, cast to the list type,
        // instead of just stopping.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, "101458ff359761ea7adac2777acdb65a");
        if (proxyResult != null) {
            return (List<ServerInfo>) proxyResult.result;
        }
        // A null input returns an empty list before Gson is reached.
        if (json == null) {
            return Collections.emptyList();
        }
        // The anonymous TypeToken subclass captures the generic type List<GMServerModel>, so Gson
        // builds model objects rather than untyped maps.
        Type dataType = new TypeToken<List<GMServerModel>>() {
        }.getType();
        List<GMServerModel> serversData = GSON.fromJson(json, dataType);
        // Gson gives null for JSON null input. That case and an empty array both return an empty
        // list instead of a new ArrayList.
        if (serversData == null || serversData.isEmpty()) {
            return Collections.emptyList();
        }
        // The list is pre-sized to the parsed count, and each model maps to exactly one
        // ServerInfo.
        List<ServerInfo> servers = new ArrayList<>(serversData.size());
        for (GMServerModel data : serversData) {
            servers.add(GMGameInfoModelsKt.transform(data));
        }
        return servers;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

}
