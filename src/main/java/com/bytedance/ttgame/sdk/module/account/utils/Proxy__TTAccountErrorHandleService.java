/*
 * Wraps a TTAccountErrorHandleService so that each call on the ITTAccountErrorHandleService
 * interface goes through two stages before it reaches that object. Each method first hands its
 * arguments to PatchProxy.proxy together with the shared static changeQuickRedirect. A non-null
 * result ends the call: its result field is cast and returned. Otherwise the method reports entry
 * to the delegate's moduleApiMonitor, forwards the same arguments to the delegate, reports exit,
 * and returns the delegate's value unchanged. On that path, enter, call and exit run in that
 * order, and the monitor receives identical descriptive strings on both sides.
 */
package com.bytedance.ttgame.sdk.module.account.utils;

import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * One instance owns one delegate, created in the constructor, and keeps no per-call state, so a
 * result depends only on the patch redirect and the delegate.
 */
public class Proxy__TTAccountErrorHandleService implements ITTAccountErrorHandleService{

    /**
     * Static, so every instance of this class consults the same value. Each method passes it to
     * PatchProxy.proxy along with the receiver and the arguments, and nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor and never reassigned here. Besides being the call target, its
     * moduleApiMonitor field supplies the monitor that every fallback path notifies.
     */
    private TTAccountErrorHandleService proxy;

    /**
     * Each proxy builds its own delegate instead of sharing one, so two proxies never share
     * delegate state.
     */
    public Proxy__TTAccountErrorHandleService() {
        proxy = new TTAccountErrorHandleService();
    }

    /**
     * Returns the bare delegate typed as the interface. Calls made through it skip both the
     * PatchProxy check and the monitor enter and exit notifications that this class adds.
     */
    public ITTAccountErrorHandleService getProxy() {
        return proxy;
    }

    /**
     * Wraps convertError for a UserInfoResponse. The argument is packed into a one-element Object
     * array for PatchProxy.proxy. The string literal is this method's key, and each method in the
     * class passes a different one.
     */
    @Override
    public com.bytedance.ttgame.base.GSDKError convertError(com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse userInfoResponse){
        // The receiver handed to PatchProxy.proxy is this proxy, not the delegate, and the fourth
        // argument is the constant false in every method here.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{userInfoResponse},this,changeQuickRedirect,false,"e0f887ba26d07637459ae2c4b13e62d9");
        // A non-null PatchProxyResult means the redirect produced the answer, so neither the
        // monitor nor the delegate is touched. The result is cast to GSDKError: a null result
        // comes back as null, and a result of another type throws ClassCastException.
        if(patchProxyResult != null){
            return (com.bytedance.ttgame.base.GSDKError) patchProxyResult.result;
        }else{
            // The six arguments name the module, the interface, the delegate class, the method,
            // the parameter type list and the return type. The parameter type list is what
            // separates this call from the overloads that share its method name.
            proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","convertError",new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse"},"com.bytedance.ttgame.base.GSDKError");
            // The delegate receives the original argument unchanged, null included. If it throws,
            // the exception propagates out before onProxyApiExit runs, so the monitor then sees an
            // enter with no matching exit.
            com.bytedance.ttgame.base.GSDKError sDKError= proxy.convertError(userInfoResponse);
            // Exit repeats the enter descriptor exactly, so a monitor that pairs the two calls by
            // these strings gets matching records.
            proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","convertError",new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse"},"com.bytedance.ttgame.base.GSDKError");
            return sDKError;
        }
    }

    /**
     * First of four convertPassportError overloads. Java picks among them at compile time by the
     * argument's static type, here BaseApiResponse. The monitor strings carry that type name, so
     * this call is reported apart from the other three.
     */
    @Override
    public com.bytedance.ttgame.base.GSDKError convertPassportError(com.bytedance.sdk.account.api.call.BaseApiResponse getListApiCall){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{getListApiCall},this,changeQuickRedirect,false,"2bbadb2afdcc8f194d1c5e5cc9a2a173");
        if(patchProxyResult != null){
            return (com.bytedance.ttgame.base.GSDKError) patchProxyResult.result;
        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","convertPassportError",new String[]{"com.bytedance.sdk.account.api.call.BaseApiResponse"},"com.bytedance.ttgame.base.GSDKError");
            com.bytedance.ttgame.base.GSDKError sDKError= proxy.convertPassportError(getListApiCall);
            proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","convertPassportError",new String[]{"com.bytedance.sdk.account.api.call.BaseApiResponse"},"com.bytedance.ttgame.base.GSDKError");
            return sDKError;
        }
    }

    /**
     * Same pattern for a UserApiResponse. Apart from the parameter type string and the key passed
     * to PatchProxy.proxy, the body matches the BaseApiResponse overload.
     */
    @Override
    public com.bytedance.ttgame.base.GSDKError convertPassportError(com.bytedance.sdk.account.api.call.UserApiResponse handler){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{handler},this,changeQuickRedirect,false,"695f3c2b5d3974aae272c59d01752d57");
        if(patchProxyResult != null){
            return (com.bytedance.ttgame.base.GSDKError) patchProxyResult.result;
        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","convertPassportError",new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse"},"com.bytedance.ttgame.base.GSDKError");
            com.bytedance.ttgame.base.GSDKError sDKError= proxy.convertPassportError(handler);
            proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","convertPassportError",new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse"},"com.bytedance.ttgame.base.GSDKError");
            return sDKError;
        }
    }

    /**
     * Variant for an AuthorizeErrorResponse from the account platform package. A patched result is
     * still cast to GSDKError, the return type shared by all convertPassportError overloads.
     */
    @Override
    public com.bytedance.ttgame.base.GSDKError convertPassportError(com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse authError){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{authError},this,changeQuickRedirect,false,"baa8ec45a38f12068121affd2d787637");
        if(patchProxyResult != null){
            return (com.bytedance.ttgame.base.GSDKError) patchProxyResult.result;
        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","convertPassportError",new String[]{"com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse"},"com.bytedance.ttgame.base.GSDKError");
            com.bytedance.ttgame.base.GSDKError sDKError= proxy.convertPassportError(authError);
            proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","convertPassportError",new String[]{"com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse"},"com.bytedance.ttgame.base.GSDKError");
            return sDKError;
        }
    }

    /**
     * Variant for a TTSwitchAccountResponse. That type comes from the toutiao account pojo package
     * rather than the SDK call package used by the first two overloads.
     */
    @Override
    public com.bytedance.ttgame.base.GSDKError convertPassportError(com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse switchAccountResponse){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{switchAccountResponse},this,changeQuickRedirect,false,"f76df3240d085651ef53c5059acbb0de");
        if(patchProxyResult != null){
            return (com.bytedance.ttgame.base.GSDKError) patchProxyResult.result;
        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","convertPassportError",new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse"},"com.bytedance.ttgame.base.GSDKError");
            com.bytedance.ttgame.base.GSDKError sDKError= proxy.convertPassportError(switchAccountResponse);
            proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","convertPassportError",new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse"},"com.bytedance.ttgame.base.GSDKError");
            return sDKError;
        }
    }

    /**
     * Unlike the convert methods above, this family returns a UserInfoResponse, so both the
     * patched-result cast and the monitor's return-type string use that type. There are three
     * overloads, taking BaseApiResponse, UserApiResponse and AuthorizeErrorResponse.
     */
    @Override
    public com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse convertPassportErrorToUserInfoResponse(com.bytedance.sdk.account.api.call.BaseApiResponse getListApiCall){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{getListApiCall},this,changeQuickRedirect,false,"f7bb4251e795a496c0399add3e51f654");
        if(patchProxyResult != null){
            return (com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse) patchProxyResult.result;
        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","convertPassportErrorToUserInfoResponse",new String[]{"com.bytedance.sdk.account.api.call.BaseApiResponse"},"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
            com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse userInfoResponse= proxy.convertPassportErrorToUserInfoResponse(getListApiCall);
            proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","convertPassportErrorToUserInfoResponse",new String[]{"com.bytedance.sdk.account.api.call.BaseApiResponse"},"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
            return userInfoResponse;
        }
    }

    /**
     * UserApiResponse overload. It reuses the parameter name handler from the matching
     * convertPassportError overload and forwards the value unchanged.
     */
    @Override
    public com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse convertPassportErrorToUserInfoResponse(com.bytedance.sdk.account.api.call.UserApiResponse handler){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{handler},this,changeQuickRedirect,false,"eb98fd661403ea6f24de54905dd37260");
        if(patchProxyResult != null){
            return (com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse) patchProxyResult.result;
        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","convertPassportErrorToUserInfoResponse",new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse"},"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
            com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse userInfoResponse= proxy.convertPassportErrorToUserInfoResponse(handler);
            proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","convertPassportErrorToUserInfoResponse",new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse"},"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
            return userInfoResponse;
        }
    }

    /**
     * AuthorizeErrorResponse overload. A null from either the patch result or the delegate goes
     * straight back to the caller.
     */
    @Override
    public com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse convertPassportErrorToUserInfoResponse(com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse authError){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{authError},this,changeQuickRedirect,false,"2c8a2d3baddd41ef8f035c8f68cc81ed");
        if(patchProxyResult != null){
            return (com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse) patchProxyResult.result;
        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","convertPassportErrorToUserInfoResponse",new String[]{"com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse"},"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
            com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse userInfoResponse= proxy.convertPassportErrorToUserInfoResponse(authError);
            proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","convertPassportErrorToUserInfoResponse",new String[]{"com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse"},"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
            return userInfoResponse;
        }
    }

    /**
     * First of two convertServerError overloads, one for BaseResponse and one for
     * LogoutDeviceResponse. Both return GSDKError and report the same method name, differing only
     * in the parameter type string and the patch key.
     */
    @Override
    public com.bytedance.ttgame.base.GSDKError convertServerError(com.bytedance.ttgame.base.BaseResponse baseResponse){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{baseResponse},this,changeQuickRedirect,false,"509db5b434f6e7cc3804e0deab9e9ea0");
        if(patchProxyResult != null){
            return (com.bytedance.ttgame.base.GSDKError) patchProxyResult.result;
        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","convertServerError",new String[]{"com.bytedance.ttgame.base.BaseResponse"},"com.bytedance.ttgame.base.GSDKError");
            com.bytedance.ttgame.base.GSDKError sDKError= proxy.convertServerError(baseResponse);
            proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","convertServerError",new String[]{"com.bytedance.ttgame.base.BaseResponse"},"com.bytedance.ttgame.base.GSDKError");
            return sDKError;
        }
    }

    /**
     * The parameter is named baseResponse although its type is LogoutDeviceResponse; the monitor
     * strings record the real type.
     */
    @Override
    public com.bytedance.ttgame.base.GSDKError convertServerError(com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse baseResponse){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{baseResponse},this,changeQuickRedirect,false,"cd698126911123afe10f942cd123d5d8");
        if(patchProxyResult != null){
            return (com.bytedance.ttgame.base.GSDKError) patchProxyResult.result;
        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","convertServerError",new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse"},"com.bytedance.ttgame.base.GSDKError");
            com.bytedance.ttgame.base.GSDKError sDKError= proxy.convertServerError(baseResponse);
            proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","convertServerError",new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse"},"com.bytedance.ttgame.base.GSDKError");
            return sDKError;
        }
    }

    /**
     * The three no-argument getters pass an empty Object array to PatchProxy.proxy and an empty
     * parameter type array to the monitor.
     */
    @Override
    public com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService.ClientError getClientError(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"10e8809866b1ae04ec32d46ef6611f60");
        if(patchProxyResult != null){
            return (com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService.ClientError) patchProxyResult.result;
        }else{
            // The return type is written in binary form, with a dollar sign before ClientError as
            // Class.getName reports nested types. The Java cast above uses the dotted source name
            // instead.
            proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","getClientError",new String[]{},"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$ClientError");
            com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService.ClientError clientError= proxy.getClientError();
            proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","getClientError",new String[]{},"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$ClientError");
            return clientError;
        }
    }

    /**
     * Same shape as getClientError, for the nested CloseError type; the monitor string again uses
     * the dollar-sign form.
     */
    @Override
    public com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService.CloseError getCloseError(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"ec9262f02b1af7b913246ae3e1fac363");
        if(patchProxyResult != null){
            return (com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService.CloseError) patchProxyResult.result;
        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","getCloseError",new String[]{},"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$CloseError");
            com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService.CloseError closeError= proxy.getCloseError();
            proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","getCloseError",new String[]{},"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$CloseError");
            return closeError;
        }
    }

    /**
     * Same shape, for the nested NetworkError type; the value the delegate returns is passed back
     * as is.
     */
    @Override
    public com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService.NetworkError getNetworkError(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,"4e196ee2aef0319e694ce0573cd3e9c0");
        if(patchProxyResult != null){
            return (com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService.NetworkError) patchProxyResult.result;
        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","getNetworkError",new String[]{},"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$NetworkError");
            com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService.NetworkError networkError= proxy.getNetworkError();
            proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","getNetworkError",new String[]{},"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$NetworkError");
            return networkError;
        }
    }

    /**
     * Takes a primitive int, unlike the other wrappers, so the value is autoboxed to an Integer
     * when placed in the Object array.
     */
    @Override
    public boolean isCustomPassportError(int errorCode){
        // Only the boxed value reaches the redirect; the monitor receives the type name int, not
        // the value.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{errorCode},this,changeQuickRedirect,false,"012ef88046d13307821f1d639c5ac15b");
        if(patchProxyResult != null){
            // Casting the Object result to boolean unboxes it, so a patched result has to be a
            // Boolean. A null result throws NullPointerException here, and any other type throws
            // ClassCastException.
            return (boolean) patchProxyResult.result;
        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","isCustomPassportError",new String[]{"int"},"boolean");
            boolean isCustomPassportError= proxy.isCustomPassportError(errorCode);
            proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","isCustomPassportError",new String[]{"int"},"boolean");
            return isCustomPassportError;
        }
    }

    /**
     * str goes to PatchProxy.proxy and to the delegate exactly as given; a null string is not
     * screened here, so the delegate decides how null is handled.
     */
    @Override
    public boolean isNumeric(String str){
        // As in isCustomPassportError, the patched result is unboxed by the boolean cast below, so
        // the Boolean-only rule applies to this method too.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str},this,changeQuickRedirect,false,"80a6f15b6be86009bb025442aa0da8b9");
        if(patchProxyResult != null){
            return (boolean) patchProxyResult.result;
        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","isNumeric",new String[]{"java.lang.String"},"boolean");
            boolean isNumeric= proxy.isNumeric(str);
            proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao","com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService","com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService","isNumeric",new String[]{"java.lang.String"},"boolean");
            return isNumeric;
        }
    }


}
