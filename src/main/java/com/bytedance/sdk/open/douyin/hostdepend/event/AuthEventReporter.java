/*
 * Builds and sends login auth events: fixed parameters are set first, then the caller's callback
 * adds its own keys before the event is built and flushed.
 */
package com.bytedance.sdk.open.douyin.hostdepend.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AuthEventReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface EventBuilderCallback {
        void populate(OpenEvent.Builder builder);
    }

    public static void reportLoginEvent(String eventName, EventBuilderCallback builderCallback){
        // A non-null result from PatchProxy means a patch ran instead, so no event is built.
        if (PatchProxy.proxy(new Object[]{eventName, builderCallback}, null, changeQuickRedirect, true,
                "eb28386e23d31a9b311dc48fb750ba2a") != null) {
            return;
        }
        OpenEvent.Builder builder=new OpenEvent.Builder(eventName)
                .kv("params_for_special","uc_login")
                .kv("enter_method","other_inside")
                .kv("is_mobile_auth",1)
                .kv("auth_source","external_tel")
                .kv("sdk_version","5.2.2-rc.0-webauth")
                .kv("client_app_type",1);

        // builderCallback is dereferenced without a check, so it must not be null; it runs after
        // the fixed keys are set.
        builderCallback.populate(builder);

        OpenEvent event = builder.build();
        event.flush();
    }
}
