/*
 * Exposes JavaScript-callable bridge methods that let a web page start account-link authorisation,
 * open the share record page with an optional anchor, and run live-SDK actions. Each public method
 * receives the bridge context and a JSONObject holding every page parameter, and each passes its
 * outcome as a b_3 result object to bridgeContext.a. The authorisation and record-page methods
 * first initialise the open API with the platform key from the channel config. The live methods
 * forward the request to IWebViewService and turn the returned map into JSON. The record-page flow
 * puts an AuthCodeListener on WebViewDouyinEntryActivity's companion before opening the page, and
 * removes it again once a response has been handled.
 */
package gsdk.impl.webview.DEFAULT;

import android.text.TextUtils;

import com.bytedance.game.share.video.sdk.anchor.AnchorCallBack;
import com.bytedance.game.share.video.sdk.anchor.DouYinAnchorSdk;
import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.open.aweme.base.AnchorObject;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.OpenRecord;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.account.link.ICallback;
import com.bytedance.ttgame.module.account.link.ILinkService;
import com.bytedance.ttgame.module.account.link.LinkInfo;
import com.bytedance.ttgame.module.account.link.LinkResult;
import com.bytedance.ttgame.module.account.link.ScopeInfo;
import com.bytedance.ttgame.module.webview.WebViewDouyinEntryActivity;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DouyinBridge extends BridgeBase {
    
    /**
     * Builds a ScopeInfo from three optional permission arrays and an encryption flag, then runs
     * ILinkService.linkAuth. On success the callback returns the first linked account's token, ids
     * and scopes. On failure it returns the GSDKError fields.
     */
    @BridgeMethod(
            privilege = "public",
            value = "accountLinkAuth"
    )

    public void accountLinkAuth( @BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext, 
            @BridgeParam("__all_params__") JSONObject par) {
        
        // The tracking event is sent before the identification check, so rejected calls are still
        // counted. Any exception from tracking is printed and swallowed, so it cannot stop the
        // bridge call itself.
        try {
            JSONObject event = new JSONObject();
            event.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("accountLinkAuth"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", event);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    
        WebViewService.Companion.getLogger().d("gsdk_webview_service", "accountLinkAuth, totalParams: " + par);
    
        // When the context fails identification, only the b_3.d() result goes to bridgeContext.a.
        // The open API is not initialised and the link service is never called.
        if ( !WebViewBridgeHandler.INSTANCE.isSafeIdentification( bridgeContext ) ) {
            bridgeContext.a( com.bytedance.sdk.bridge.model.b.b_3.d() );
            return;
        }
    
        // The open API must be initialised with the platform key before the link flow runs. If the
        // key is missing from the channel config, getPlatformKey throws at this point, and no
        // result reaches the page.
        DouYinOpenApiFactory.init( new DouYinOpenConfig( getPlatformKey() ) );
        // opt returns null for an absent key, and that fails the instanceof checks below. A
        // missing array therefore leaves the matching ScopeInfo set unassigned instead of setting
        // it to an empty set.
        Object o1 = par.opt( "permissions" );
        Object o2 = par.opt( "additionalPermissionsSelected" );
        Object o3 = par.opt( "additionalPermissionsUnSelected" );
        
        ScopeInfo scopeInfo = new ScopeInfo();
        // optBoolean yields false when the key is absent or not a boolean, so the encryption token
        // is requested only when the page asks for it explicitly.
        scopeInfo.isNeedAnEncryptionToken = par.optBoolean( "isNeedAnEncryptionToken" );
        
        // Only a JSONArray is accepted. Its JSON text is parsed again by Gson into a List, and
        // only String elements are kept. Numbers, which Gson reads as Double, are dropped, as are
        // nested arrays and objects. Because the target is a HashSet, duplicates collapse:
        // ["user_info","user_info",3] becomes {"user_info"}.
        if ( o1 instanceof JSONArray ) {
            String s = o1.toString( );
            Gson gson = new Gson( );
            List<?> datas = gson.fromJson( s, List.class );
            scopeInfo.scope = new HashSet<>( );
            for ( Object o : datas ) {
                if ( o instanceof String ) {
                    scopeInfo.scope.add( (String) o );
                }
            }
        }
        
        // Same conversion as for permissions, filling the set of optional scopes the user
        // selected. Non-string entries are dropped here too.
        if ( o2 instanceof JSONArray ) {
            String s = o2.toString( );
            Gson gson = new Gson( );
            List<?> datas = gson.fromJson( s, List.class );
            scopeInfo.optionalScopeSelected = new HashSet<>( );
            for ( Object o : datas ) {
                if ( o instanceof String ) {
                    scopeInfo.optionalScopeSelected.add( (String) o );
                }
            }
        }
    
        // Same conversion again, for the optional scopes the user left unselected.
        if ( o3 instanceof JSONArray ) {
            String s = o3.toString( );
            Gson gson = new Gson( );
            List<?> datas = gson.fromJson( s, List.class );
            scopeInfo.optionalScopeNotSelected = new HashSet<>( );
            for ( Object o : datas ) {
                if ( o instanceof String ) {
                    scopeInfo.optionalScopeNotSelected.add( (String) o );
                }
            }
        }
    
        // The link service receives bridgeContext.d() and the assembled scopes. The answer arrives
        // asynchronously through the ICallback below, so this method returns before anything is
        // passed to bridgeContext.a.
        ModuleManager.INSTANCE.getService( ILinkService.class ).linkAuth( bridgeContext.d(), scopeInfo,
                new ICallback( ) {
                    @Override
                    public void onResponse( Object result ) {
                        // The response object is cast to LinkResult here, before
                        // handleLinkResult's try block starts.
                        handleLinkResult( (LinkResult) result );
                    }
    
                    public void handleLinkResult( LinkResult result ) {
                        WebViewService.Companion.getLogger().d( "gsdk_webview_service", "accountLinkAuth result " +result.gsdkError );
                        JSONObject returnJson = new JSONObject( );
                        try {
                            // Success is decided only by gsdkError.isSuccess(). A null or empty
                            // linkInfo list still reports success, but with an empty JSON object.
                            // Only the first LinkInfo in the list is used, even if there are more.
                            if ( result.gsdkError.isSuccess( ) ) {
                                if( result.linkInfo != null && ! result.linkInfo.isEmpty( ) ) {
                                    LinkInfo linkInfo = ( (LinkResult) result ).linkInfo.get( 0 );
                                    returnJson.put( "accessToken", linkInfo.accessToken );
                                    returnJson.put( "openId", linkInfo.openId );
                                    returnJson.put( "nickname", linkInfo.nickname );
                                    returnJson.put( "avatarUrl", linkInfo.avatarUrl );
                                    returnJson.put( "scopeList", linkInfo.scopeList );
                                    WebViewService.Companion.getLogger().d( "gsdk_webview_service", "linkInfo: " + returnJson );
                                }
                                
                                WebViewService.Companion.getLogger().d( "gsdk_webview_service", "authLink, onResponse success, linkInfo: "
                                + returnJson );
                                bridgeContext.a(
                                        com.bytedance.sdk.bridge.model.b.b_3.a( ( returnJson ), "success" ) );
                                
                            }
                            else {
                                // In the failure JSON, "error" and "message" both carry the error
                                // message. The numeric code and the extra error code and message
                                // come from the same GSDKError.
                                returnJson.put( "error", ( (LinkResult) result ).gsdkError.getMessage( ) );
                                returnJson.put( "code", ( (LinkResult) result ).gsdkError.getCode( ) );
                                returnJson.put( "message", ( (LinkResult) result ).gsdkError.getMessage( ) );
                                returnJson.put( "extraCode", ( (LinkResult) result ).gsdkError.getExtraErrorCode( ) );
                                returnJson.put( "extraMessage", ( (LinkResult) result ).gsdkError.getExtraErrorMessage( ) );
                                bridgeContext.a( com.bytedance.sdk.bridge.model.b.b_3.a(
                                        ( (LinkResult) result ).gsdkError.getMessage( ), returnJson ) );
                            }
                        }
                        catch ( Exception e ) {
                            // A JSONException while filling the object is reported through b_3.a
                            // with the exception's message. It carries whatever fields were
                            // already put into returnJson before the failure.
                            e.printStackTrace( );
                            bridgeContext.a( com.bytedance.sdk.bridge.model.b.b_3.a( e.getLocalizedMessage( ), returnJson ) );
                        }
            
                    }
                }
        );
    }
    
    /**
     * Builds an OpenRecord.Request from an optional hashtag and share id. When the page sends an
     * anchorInfo key, it first asks the anchor SDK for anchor data, then opens the record page
     * through openRecordPage.
     */
    @BridgeMethod(
            privilege = "public",
            value = "openDouyinCapture"
    )
    public void openDouyinCapture( @BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext, 
            @BridgeParam("__all_params__") JSONObject par) {
        
        try {
            JSONObject event = new JSONObject();
            event.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("openDouyinCapture"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", event);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    
        WebViewService.Companion.getLogger().d("gsdk_webview_service", "openDouyinCapture, totalParams: " + par);
        
        if ( !WebViewBridgeHandler.INSTANCE.isSafeIdentification( bridgeContext ) ) {
            bridgeContext.a( com.bytedance.sdk.bridge.model.b.b_3.d() );
            return;
        }
    
        String platformKey = getPlatformKey( );
        DouYinOpenApiFactory.init( new DouYinOpenConfig( platformKey ) );
        Object o1 = par.opt( "hashTag" );
        Object o2 = par.opt( "shareId" );
        Object o3 = par.opt( "anchorInfo" );
        Object o4 = par.opt( "extraInfo" );
    
        OpenRecord.Request request = new OpenRecord.Request( );

        // Names the entry activity class whose companion listener openRecordPage installs, so the
        // record page's response can reach that listener.
        request.callerLocalEntry = "com.bytedance.ttgame.module.webview.WebViewDouyinEntryActivity";

        // Only a single string hashtag is supported. "hashTag":"game" becomes the list ["game"],
        // while an array or a number is ignored and no hashtag list is set.
        if ( o1 instanceof String ) {
            ArrayList<String> hashTagList = new ArrayList<>( );
            hashTagList.add( (String) o1 );
            request.mHashTagList = hashTagList;
        }
        // The share id goes into mState. The response's state field is logged and echoed back to
        // the page, as "state" on success and as "code" on failure.
        if ( o2 instanceof String ) {
            request.mState = ( (String) o2 );
        }
        
        // Only the presence of anchorInfo matters; its content is never read. An explicit JSON
        // null still takes this branch, because opt returns the non-null JSONObject.NULL for it.
        if ( o3 != null ) {
            // Opening the record page waits for onDone. When errorCode is 0, the anchor is filled
            // from the SDK's icon, title and type getters plus the returned content. Any other
            // code sends the request without an anchor, so a failed anchor lookup does not block
            // the share.
            DouYinAnchorSdk.getInstance( ).getAnchorInfo( null, new AnchorCallBack( ) {
                @Override
                public void onDone( int errorCode, String content ) {
                    WebViewService.Companion.getLogger().d( "gsdk_webview_service", "DouYinAnchorSdk, code: " + errorCode + ", content: " + content );
                    if ( errorCode == 0 ) {
                        AnchorObject anchorObject = new AnchorObject( );
                        anchorObject.setAnchorIconUrl( DouYinAnchorSdk.getInstance( ).getAnchorIconUrl( ) );
                        anchorObject.setAnchorTitle( DouYinAnchorSdk.getInstance( ).getAnchorTitle( ) );
                        anchorObject.setAnchorBusinessType( DouYinAnchorSdk.getInstance( ).getAnchorType( ) );
                        anchorObject.setAnchorContent( content );
                        request.mAnchorInfo = anchorObject;
                    }
                    else {
                        request.mAnchorInfo = null;
                    }
        
                    openRecordPage( bridgeContext, request );

                }
            } );
        }
        else {
            // Without anchorInfo, the record page opens at once and no anchor is requested.
            openRecordPage( bridgeContext, request );
        }
    }
    
    /**
     * Creates the open API for bridgeContext.d() and checks that the record page is supported. It
     * then installs the response listener and only after that opens the page, so a response cannot
     * arrive before a handler exists.
     */
    private void openRecordPage( final com.bytedance.sdk.bridge.model.d bridgeContext, OpenRecord.Request request ) {
        DouYinOpenApi douyinOpenApi = DouYinOpenApiFactory.create( bridgeContext.d( ) );
        if ( douyinOpenApi != null && douyinOpenApi.isSupportOpenRecordPage( ) ) {
            // The listener is stored on WebViewDouyinEntryActivity's companion and not on this
            // bridge. Each branch below that handles a response clears it again.
            WebViewDouyinEntryActivity.Companion.setAuthCodeListenerNonNull( new WebViewDouyinEntryActivity.AuthCodeListener( ) {
                @Override
                public void onAuthCodeReceived( OpenRecord.Response resp ) {
        
                    // A null response hands the b_3.b() result to bridgeContext.a and removes the
                    // listener.
                    if ( resp == null ) {
                        WebViewService.Companion.getLogger().d( "gsdk_webview_service", "openRecordPage, onResp is null" );
                        bridgeContext.a( com.bytedance.sdk.bridge.model.b.b_3.b() );        
                        WebViewDouyinEntryActivity.Companion.clearAuthCodeListener( );
                    }
                    else {
                        WebViewService.Companion.getLogger().d( "gsdk_webview_service",
                                "openDouyinCapture resp, state: " + resp.state + ", errorCode: " + resp.errorCode
                                        + ", errprMsg: " + resp.errorMsg + ", isSuccess:" + resp.isSuccess( ) );
                        JSONObject returnJson = new JSONObject( );
                        try {
                            // Only an errorCode of exactly 20000 takes the success branch, and
                            // every other value, 0 included, is treated as failure.
                            // resp.isSuccess() is logged but plays no part in this choice.
                            if ( resp.errorCode == 20000 ) {
                                returnJson.put( "shareState", resp.errorCode );
                                returnJson.put( "state", resp.state );
                                bridgeContext.a( com.bytedance.sdk.bridge.model.b.b_3.a( ( returnJson ), "success" ) );
                            }
                            else {
                                // The failure JSON puts the echoed state (the share id) under
                                // "code". The numeric errorCode appears under both "error" and
                                // "extraCode", and errorMsg under both "message" and
                                // "extraMessage". The response's extras are added as
                                // "additionalInfo".
                                returnJson.put( "code", resp.state );
                                returnJson.put( "error", resp.errorCode );
                                returnJson.put( "message", resp.errorMsg );
                                returnJson.put( "extraMessage", resp.errorMsg );
                                returnJson.put( "extraCode", resp.errorCode );
                                returnJson.put( "additionalInfo", resp.extras );
                                bridgeContext.a( com.bytedance.sdk.bridge.model.b.b_3.a( ( resp.errorMsg ), returnJson ) );
                                
                            }
                            
                        } catch (Exception e) {
                            // If building the JSON throws, the exception is only printed and
                            // nothing is passed to bridgeContext.a. The finally block still clears
                            // the listener.
                            e.printStackTrace();
                            
                        } finally {
                            WebViewDouyinEntryActivity.Companion.clearAuthCodeListener( );
                        }
                    }
                }
            } );
            // Runs only after the listener is in place and the API has reported support for the
            // record page.
            douyinOpenApi.openRecordPage( request );
        }
        else {
            // A null API or one without record-page support is reported at once through a plain
            // message result, and no listener is installed.
            bridgeContext.a( com.bytedance.sdk.bridge.model.b.b_3.a( "douyinOpenApi is null or not SupportOpenRecordPage" ) );
        }
    }
    
    /**
     * Reads the "aweme_platform_key" entry of the channel config and converts it with toString. A
     * missing entry makes get return null, and toString then throws a NullPointerException to the
     * caller.
     */
    private String getPlatformKey( ) {
        String icon = "aweme_platform_key";
        String platformKey = ModuleManager.INSTANCE.getService( ICoreInternalService.class )
                .getChannelConfig( )
                .get( icon ).toString( );
        return platformKey;
    }
    
    /**
     * Forwards the page's full parameter JSON as a string under "totalParams" to IWebViewService
     * as the async action "initLiveSdk". Unlike the methods above, it sends no tracking event and
     * makes no identification check.
     */
    @BridgeMethod(
            privilege = "public",
            value = "initLiveSdk"
    )
    public void initLiveSdk(
            @BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext, @BridgeParam("__all_params__") JSONObject par ) {
        WebViewService.Companion.getLogger().i( "gsdk_webview_service", "initLiveSdk totalParams:" + par );
        Map<Object, Object> params = new HashMap<>( );
        params.put( "totalParams", par.toString( ) );
        IWebViewService serviceIns = ModuleManager.INSTANCE.getService( IWebViewService.class );
        // If the service is not registered, the method ends without passing anything to
        // bridgeContext.a.
        if ( serviceIns != null ) {
            serviceIns.handleWebAsyncAction( bridgeContext.d( ), 1, "initLiveSdk", params, new IWebAidlResultCallback( ) {
                @Override public void onResult( String action, Object result ) {
                    try {
                        // The result map is only logged, and the page always receives code 0 with
                        // "success" whatever the map contains. A null result makes map.toString()
                        // throw; that exception is caught and logged here, and no result is passed
                        // on.
                        Map<String, Object> map = (Map<String, Object>) result;
                        WebViewService.Companion.getLogger().i( "gsdk_webview_service", "initLiveSdk action:" + action +
                                ", result:" + map.toString( ) );
                        JSONObject jsonObj = new JSONObject( );
                        
                        jsonObj.put( "code", 0 );
                        jsonObj.put( "message", "success" );
                        bridgeContext.a( com.bytedance.sdk.bridge.model.b.b_3.a( jsonObj, "success" ) );
                    }
                    catch ( Exception e ) {
                        WebViewService.Companion.getLogger().e( "gsdk_webview_service", e.toString(), e );
                    }
                }
                
                // On error the page receives code -1 with "fail", and the GSDKError message is
                // given as the result's message argument.
                @Override public void onError( String action, GSDKError error ) {
                    WebViewService.Companion.getLogger().i( "gsdk_webview_service", "initLiveSdk action:" + action + ", errCode:" + error.getCode() );
                    try {
                        JSONObject jsonObj = new JSONObject( );
                        
                        jsonObj.put( "code", -1 );
                        jsonObj.put( "message", "fail" );
                        bridgeContext.a( com.bytedance.sdk.bridge.model.b.b_3.a( error.getMessage(), jsonObj) );
                    }
                    catch ( Exception e ) {
                        WebViewService.Companion.getLogger().e( "gsdk_webview_service", "initLiveSdk onError", e );
                    }
                }
            } );
        }
    }
    
    /**
     * Forwards the full parameter JSON to IWebViewService as the async action
     * "getDouyinAllLiveList". A non-empty "result" string from the service is returned to the page
     * as parsed JSON without any changes.
     */
    @BridgeMethod(
            privilege = "public",
            value = "getDouyinAllLiveList"
    )
    public void getDouyinAllLiveList(
            @BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext, @BridgeParam("__all_params__") JSONObject par ) {
        WebViewService.Companion.getLogger().i( "gsdk_webview_service", "getDouyinAllLiveList totalParams:" + par.toString( ) );
        Map<Object, Object> params = new HashMap<>( );
        params.put( "totalParams", par.toString( ) );
        IWebViewService serviceIns = ModuleManager.INSTANCE.getService( IWebViewService.class );
        if ( serviceIns != null ) {
            serviceIns.handleWebAsyncAction( bridgeContext.d( ), 1,
                    "getDouyinAllLiveList", params, new IWebAidlResultCallback( ) {
                        @Override public void onResult( String action, Object result ) {
                            try {
                                WebViewService.Companion.getLogger().i( "gsdk_webview_service", "getDouyinAllLiveList action:" + action );
                                Map map = (Map) result;
                                String jsonStr = null;
                                // The service result must be a map whose "result" entry is a
                                // String. If that entry holds text that is not valid JSON, the
                                // JSONObject constructor throws; the exception is caught below and
                                // only logged.
                                if ( map != null && map.containsKey( "result" ) ) {
                                    jsonStr = (String) map.get( "result" );
                                }
                                if ( ! TextUtils.isEmpty( jsonStr ) ) {
                                    JSONObject jsonObject = new JSONObject( jsonStr );
                                    bridgeContext.a( com.bytedance.sdk.bridge.model.b.b_3.a( jsonObject ) );
                                }
                                else {
                                    // A missing or empty "result" produces a fixed error object
                                    // with code -1 and a detailErrorInfo of errorCode 0 and
                                    // errorMsg "error", passed through b_3.a with the message
                                    // "error".
                                    JSONObject jsonObj = new JSONObject( );
                                    jsonObj.put( "code", -1 );
                                    jsonObj.put( "message", "\u76f4\u64adSDK\u76f8\u5173\u9519\u8bef" );
                                    JSONObject errorInfo = new JSONObject( );
                                    errorInfo.put( "errorCode", 0 );
                                    errorInfo.put( "errorMsg", "error" );
                                    jsonObj.put( "detailErrorInfo", errorInfo );
                                    bridgeContext.a(
                                            com.bytedance.sdk.bridge.model.b.b_3.a( "error", jsonObj ) );
                                }
                            }
                            catch ( Exception e ) {
                                WebViewService.Companion.getLogger().e( "gsdk_webview_service", "getDouyinAllLiveList exp:", e );
                            }
                        }
    
                        @Override public void onError( String action, GSDKError error ) {
                            try {
                                WebViewService.Companion.getLogger().i( "gsdk_webview_service", "getDouyinAllLiveList err action:" + action );
                                JSONObject jsonObj = new JSONObject( );
                                jsonObj.put( "code", -1 );
                                jsonObj.put( "message", "\u76f4\u64adSDK\u76f8\u5173\u9519\u8bef" );
                                JSONObject errorInfo = new JSONObject( );
                                errorInfo.put( "errorCode", 0 );
                                // errorMsg is "onError:" followed by the error's message. It is
                                // "onError:" alone when the error is null.
                                errorInfo.put( "errorMsg", "onError:" + ( error != null ? error.getMessage() : "" ) );
                                jsonObj.put( "detailErrorInfo", errorInfo );
                                bridgeContext.a( com.bytedance.sdk.bridge.model.b.b_3.a( error.getMessage(), jsonObj ) );
                            }
                            catch ( Exception e ) {
                                WebViewService.Companion.getLogger().e( "gsdk_webview_service", "getDouyinAllLiveList exp:", e );
                            }
                        }
                    } );
        }
    }
    
    /**
     * Works like getDouyinAllLiveList, except that no parameter map is sent: the page parameters
     * are only logged and never reach the service.
     */
    @BridgeMethod(
            privilege = "public",
            value = "getDouyinFollowedLiveList"
    )
    public void getDouyinFollowedLiveList(
            @BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext, @BridgeParam("__all_params__") JSONObject par ) {
        WebViewService.Companion.getLogger().i( "gsdk_webview_service", "getDouyinFllowedLiveList params:" + par.toString( ) );
        IWebViewService serviceIns = ModuleManager.INSTANCE.getService( IWebViewService.class );
        if ( serviceIns != null ) {
            // null is passed as the parameter map for this action.
            serviceIns.handleWebAsyncAction( bridgeContext.d( ), 1,
                    "getDouyinFollowedLiveList", null, new IWebAidlResultCallback( ) {
                        @Override public void onResult( String action, Object result ) {
                            try {
                                WebViewService.Companion.getLogger().i( "gsdk_webview_service", "getDouyinFllowedLiveList action:" + action );
                                Map map = (Map) result;
                                String jsonStr = null;
                                if ( map != null && map.containsKey( "result" ) ) {
                                    jsonStr = (String) map.get( "result" );
                                }
                                if ( ! TextUtils.isEmpty( jsonStr ) ) {
                                    JSONObject jsonObject = new JSONObject( jsonStr );
                                    bridgeContext.a( com.bytedance.sdk.bridge.model.b.b_3.a( jsonObject ) );
                                }
                                else {
                                    JSONObject jsonObj = new JSONObject( );
                                    jsonObj.put( "code", -1);
                                    jsonObj.put( "message", "\u76f4\u64adSDK\u76f8\u5173\u9519\u8bef" );
                                    JSONObject errorInfo = new JSONObject( );
                                    errorInfo.put( "errorCode", 0);
                                    errorInfo.put( "errorMsg", "error");
                                    jsonObj.put( "detailErrorInfo", errorInfo );
                                    bridgeContext.a(
                                            com.bytedance.sdk.bridge.model.b.b_3.a( "error", jsonObj ) );
                                }
                            }
                            catch ( Exception e ) {
                                WebViewService.Companion.getLogger().e( "gsdk_webview_service", "getDouyinFllowedLiveList exp:", e );
                            }
                        }
                        
                        // Builds the same fixed error object as the empty-result case, but with
                        // the "onError:" prefixed message in detailErrorInfo.
                        @Override public void onError( String action, GSDKError error ) {
                            try {
                                WebViewService.Companion.getLogger().i( "gsdk_webview_service", "getDouyinFllowedLiveList err action:" + action );
                                JSONObject jsonObj = new JSONObject( );
                                jsonObj.put( "code", -1 );
                                jsonObj.put( "message", "\u76f4\u64adSDK\u76f8\u5173\u9519\u8bef" );
                                JSONObject errorInfo = new JSONObject( );
                                errorInfo.put( "errorCode", 0 );
                                errorInfo.put( "errorMsg", "onError:" + ( error != null ? error.getMessage( ) : "" ) );
                                jsonObj.put( "detailErrorInfo", errorInfo );
                                bridgeContext.a( com.bytedance.sdk.bridge.model.b.b_3.a( error.getMessage( ), jsonObj ) );
                            }
                            catch ( Exception e ) {
                                WebViewService.Companion.getLogger().e( "gsdk_webview_service", "getDouyinAllLiveList exp:", e );
                            }
                        }
                    } );
        }
    }
    
    /**
     * Runs "openLive" synchronously through handleWebSyncAction and chooses the page result from
     * the returned map's "code" entry.
     */
    @BridgeMethod(
            privilege = "public",
            value = "openLive"
    )
    public void openLive(
            @BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext, @BridgeParam("__all_params__") JSONObject par ) {
        WebViewService.Companion.getLogger().i( "gsdk_webview_service", "openLive params:" + par.toString( ) );
        Map<Object, Object> params = new HashMap<>( );
        params.put( "totalParams", par.toString( ) );
        IWebViewService serviceIns = ModuleManager.INSTANCE.getService( IWebViewService.class );
        if ( serviceIns != null ) {
            Map<Object, Object> res = serviceIns.handleWebSyncAction( bridgeContext.d( ), 1,
                    "openLive", params );
            try {
                JSONObject jsonObj = new JSONObject( );
                // Success needs a non-null map whose "code" entry is present and unboxes to 0. For
                // example, {"code":0} succeeds, while {"code":3}, a null map or a missing code all
                // report -1 with "err". A code stored as anything other than Integer throws on the
                // cast; that exception is caught and logged, and no result is passed on.
                if ( res != null && res.get( "code" ) != null && (int) res.get( "code" ) == 0 ) {
                    jsonObj.put( "code", 0 );
                    jsonObj.put( "message", "success" );
                    bridgeContext.a( com.bytedance.sdk.bridge.model.b.b_3.a( jsonObj ) );
                }
                else {
                    jsonObj.put( "code", -1 );
                    jsonObj.put( "message", "err" );
                    bridgeContext.a( com.bytedance.sdk.bridge.model.b.b_3.a("err", jsonObj ) );
                }
            }
            catch ( Exception e ) {
                WebViewService.Companion.getLogger().e( "gsdk_webview_service", "openLive exp:", e );
            }
        }
    }
    
    /**
     * Checks identification first, then asks IWebViewService for the stored access token through
     * the async action "isDouyinAuthTokenValid", with no parameter map.
     */
    @BridgeMethod(
            privilege = "public",
            value = "isDouyinAuthTokenValid"
    )
    public void isDouyinAuthTokenValid(
            @BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext, @BridgeParam("__all_params__") JSONObject par ) {
        WebViewService.Companion.getLogger().i( "gsdk_webview_service", "isDouyinAuthTokenValid params:" + par.toString( ) );
        if ( !WebViewBridgeHandler.INSTANCE.isSafeIdentification( bridgeContext ) ) {
            bridgeContext.a( com.bytedance.sdk.bridge.model.b.b_3.d() );
            return;
        }
        IWebViewService serviceIns = ModuleManager.INSTANCE.getService( IWebViewService.class );
        if ( serviceIns != null ) {
            serviceIns.handleWebAsyncAction( bridgeContext.d( ), 1,
                    "isDouyinAuthTokenValid", null, new IWebAidlResultCallback( ) {
                        @Override public void onResult( String action, Object result ) {
                            try {
                                WebViewService.Companion.getLogger().i( "gsdk_webview_service", "isDouyinAuthTokenValid action:" + action );
                                Map map = (Map) result;
                                String useAccessToken = "";
                                // A missing "access_token" leaves the token as an empty string.
                                // {"access_token":"abc"} gives auth_valid 1 with message "abc",
                                // and a missing or empty token gives auth_valid 0 with an empty
                                // message. The message field carries the token text itself.
                                if ( map != null && map.containsKey( "access_token" ) ) {
                                    useAccessToken = (String) map.get( "access_token" );
                                }
                                JSONObject jsonObj = new JSONObject( );
                                jsonObj.put( "code", 0 );
                                jsonObj.put( "auth_valid", ! TextUtils.isEmpty( useAccessToken ) ? 1 : 0 );
                                jsonObj.put( "message", useAccessToken );
                                bridgeContext.a( com.bytedance.sdk.bridge.model.b.b_3.a( jsonObj ) );
                            }
                            catch ( Exception e ) {
                                WebViewService.Companion.getLogger().e( "gsdk_webview_service", "isDouyinAuthTokenValid exp:", e );
                            }
                        }
    
                        // On error the page receives code -1, auth_valid 0 and an empty message,
                        // and the GSDKError message is given as the result's message argument.
                        @Override public void onError( String action, GSDKError error ) {
                            try {
                                JSONObject jsonObj = new JSONObject( );
                                jsonObj.put( "code", -1 );
                                jsonObj.put( "auth_valid", 0 );
                                jsonObj.put( "message", "" );
                                bridgeContext.a( com.bytedance.sdk.bridge.model.b.b_3.a( error.getMessage( ), jsonObj ) );
                            }
                            catch ( Exception e ) {
                                WebViewService.Companion.getLogger().e( "gsdk_webview_service", "isDouyinAuthTokenValid onError:", e );
                            }
                        }
                    } );
        }
    }
}
