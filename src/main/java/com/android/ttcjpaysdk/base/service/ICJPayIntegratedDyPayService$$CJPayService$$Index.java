package com.android.ttcjpaysdk.base.service;

import java.util.Map;

/**
 * Registry entry that binds ICJPayIntegratedDyPayService (show_style 6) to its provider, in the
 * form of the other service indexes.
 */
public class ICJPayIntegratedDyPayService$$CJPayService$$Index {
    public static void initService(Map<Class, ICJPayService> services) {
        ICJPayService service = null;
        try {
            service = (ICJPayService) Class.forName(
                    "com.android.ttcjpaysdk.integrated.counter.dypay.provider.CJPayIntegratedDyPayProvider").newInstance();
        } catch (Exception e) {
        }
        services.put(ICJPayIntegratedDyPayService.class, service);
    }
}
