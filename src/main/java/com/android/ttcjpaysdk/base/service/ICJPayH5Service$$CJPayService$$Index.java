package com.android.ttcjpaysdk.base.service;

import java.util.Map;

/**
 * Registry entry that binds ICJPayH5Service to its implementation, as the
 * ICJPayIntegratedQrCodeService entry does: the provider is loaded by name, and stays null when
 * it cannot be.
 */
public class ICJPayH5Service$$CJPayService$$Index {
    public static void initService(Map<Class, ICJPayService> services) {
        ICJPayService service = null;
        try {
            service = (ICJPayService) Class.forName("com.android.ttcjpaysdk.base.h5.CJPayH5Provider").newInstance();
        } catch (Exception ignored) {
        }
        services.put(ICJPayH5Service.class, service);
    }
}
