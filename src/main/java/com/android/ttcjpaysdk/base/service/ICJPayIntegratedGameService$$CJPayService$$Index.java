package com.android.ttcjpaysdk.base.service;

import java.util.Map;

/**
 * Registry entry that binds ICJPayIntegratedGameService to the cashier's game look, in the form
 * of the other service indexes.
 */
public class ICJPayIntegratedGameService$$CJPayService$$Index {
    public static void initService(Map<Class, ICJPayService> services) {
        ICJPayService service = null;
        try {
            service = (ICJPayService) Class.forName(
                    "com.android.ttcjpaysdk.integrated.counter.game.provider.CJPayIntegratedGameProvider").newInstance();
        } catch (Exception e) {
        }
        services.put(ICJPayIntegratedGameService.class, service);
    }
}
