/*
 * Registers the QR-code service: initService maps the ICJPayIntegratedQrCodeService interface to
 * an instance of a provider class that is created by name through reflection. createService
 * returns null on any failure, such as a class that is not found, no accessible no-arg
 * constructor, or an object that is not an ICJPayService, and that null is still passed to put.
 * Both methods first hand their arguments to PatchProxy.proxy and return early when it yields a
 * non-null result.
 */
package com.android.ttcjpaysdk.base.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class ICJPayIntegratedQrCodeService$$CJPayService$$Index {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void initService(Map<Class, ICJPayService> services) {
        if(PatchProxy.proxy(new Object[]{services},null,changeQuickRedirect,true,"8852ba7fc864878d0471e53b015fa7fe")!=null){
            return;
        }
        services.put(ICJPayIntegratedQrCodeService.class, createService("com.android.ttcjpaysdk.integrated.counter.qrcode.provider.CJPayIntegratedQrCodeProvider"));
    }

    private static ICJPayService createService(String className) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{className},null,changeQuickRedirect,true,"3a89f84158df2defda8b05da56847b63");
        if(patchResult!=null){
            return (ICJPayService)patchResult.result;
        }
        ICJPayService service = null;
        try {
            Class<?> serviceClass = Class.forName(className);
            // A ClassCastException from this cast is also an Exception, so it ends in the empty
            // catch and the method returns null.
            service = (ICJPayService)serviceClass.newInstance();
        } catch (Exception e) {

        }

        return service;
    }

}
