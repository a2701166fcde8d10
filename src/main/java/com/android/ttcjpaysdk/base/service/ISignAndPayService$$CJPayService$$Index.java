package com.android.ttcjpaysdk.base.service;

import java.util.Map;

/**
 * Registry entry that binds ISignAndPayService to the sign-and-pay page, in the form
 * of the other service indexes.
 */
public class ISignAndPayService$$CJPayService$$Index {
    public static void initService(Map<Class, ICJPayService> services) {
        ICJPayService service = null;
        try {
            service = (ICJPayService) Class.forName(
                    "com.android.ttcjpaysdk.integrated.counter.dypay.provider.SignAndPayProvider").newInstance();
        } catch (Exception e) {
        }
        services.put(ISignAndPayService.class, service);
    }
}
