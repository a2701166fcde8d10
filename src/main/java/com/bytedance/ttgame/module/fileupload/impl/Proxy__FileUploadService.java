/*
 * Wraps FileUploadService behind IFileUploadService so that each upload call is reported to that
 * service's moduleApiMonitor before and after it is delegated. Each wrapper owns one
 * FileUploadService, created when the wrapper is constructed. uploadFileAtPath first lets
 * PatchProxy take over the call. Otherwise it builds strings describing the call (module id,
 * interface, target class, method, parameter type names and return type), hands them to
 * onProxyApiEnter, calls the real method, then hands the same strings to onProxyApiExit.
 */
package com.bytedance.ttgame.module.fileupload.impl;

import com.bytedance.ttgame.module.fileupload.api.Callback;
import com.bytedance.ttgame.module.fileupload.api.IFileUploadService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class Proxy__FileUploadService implements IFileUploadService {


    public static ChangeQuickRedirect changeQuickRedirect;
    public Proxy__FileUploadService(){

    }

    private FileUploadService proxy = new FileUploadService();
    /**
     * Returns the wrapped instance itself, so calls made through it bypass the monitor hooks.
     */
    public IFileUploadService getProxy(){
        return proxy;
    }



    @Override
    
    public void uploadFileAtPath(String filePath, String uploadUrl, Map formData, String authAesKey, Callback callback){
        if (PatchProxy.proxy(new Object[]{filePath, uploadUrl, formData, authAesKey, callback}, this, changeQuickRedirect, false, "6b27ee2277b85530c1b02d9ee630426b") != null){
            return;
        }
        String module = "main:impl:DEFAULT";
        String clazz = "com.bytedance.ttgame.module.fileupload.api.IFileUploadService";
        String target = "com.bytedance.ttgame.module.fileupload.impl.FileUploadService";
        String method = "uploadFileAtPath";
        // The five type names follow uploadFileAtPath's parameter order, and the trailing comma is
        // legal Java.
        String[] parames = new String[]{"java.lang.String","java.lang.String","java.util.Map","java.lang.String","com.bytedance.ttgame.module.fileupload.api.Callback",};
        String returnType = "void";
        proxy.moduleApiMonitor.onProxyApiEnter(module, clazz, target, method, parames, returnType);
        proxy.uploadFileAtPath( filePath,  uploadUrl,  formData,  authAesKey,  callback);
        // No try/finally surrounds the call, so if uploadFileAtPath throws, the exit hook is not
        // reached.
        proxy.moduleApiMonitor.onProxyApiExit(module, clazz, target, method, parames, returnType);
    }


}
