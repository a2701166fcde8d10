package com.android.ttcjpaysdk.base.service;

import java.util.Map;

/**
 * Registry entry that binds ICJPayIntegratedNormalService to the cashier's plain look, in the form
 * of the other service indexes.
 */
public class ICJPayIntegratedNormalService$$CJPayService$$Index {
    public static void initService(Map<Class, ICJPayService> services) {
        ICJPayService service = null;
        try {
            service = (ICJPayService) Class.forName(
                    "com.android.ttcjpaysdk.integrated.counter.normal.provider.CJPayIntegratedNormalProvider").newInstance();
        } catch (Exception e) {
        }
        services.put(ICJPayIntegratedNormalService.class, service);
    }
}
