/*
 * Base for the per-platform handlers used by bind, login and profile flows; subclasses implement
 * the abstract lifecycle methods. Each constructor stores its owner and nulls the other two
 * references, so exactly one of platformBinder, callbackHandler and serviceHandler is non-null.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 平台绑定、登录等流程中的处理器，只持有其中一种调用方
 */
public abstract class PlatformBindingHandler {
    public static ChangeQuickRedirect patchRedirect;
    AbstractPlatformBinder platformBinder;
    LoginPlatform callbackHandler;
    ProfilePlatform serviceHandler;

    PlatformBindingHandler(LoginPlatform loginPlatform) {
        this.callbackHandler = loginPlatform;
        platformBinder = null;
        serviceHandler = null;
    }

    abstract void onStart();

    abstract void onResume();

    PlatformBindingHandler(AbstractPlatformBinder binder) {
        platformBinder = binder;
        callbackHandler = null;
        serviceHandler = null;
    }

    PlatformBindingHandler(ProfilePlatform profilePlatform) {
        serviceHandler = profilePlatform;
        callbackHandler = null;
        platformBinder = null;
    }

    abstract void onDestroy();

    abstract void onSaveState(Bundle arguments);

    abstract void onRestoreState(Bundle savedInstanceState);

    abstract void onCreate(Bundle savedInstanceState);

    /**
     * One factory is registered per platform name. AbstractPlatformBinder looks it up in
     * platformFactories and calls the binder overload, passing itself as the owner.
     */
    interface PlatformHandlerFactory {
        PlatformBindingHandler create(AbstractPlatformBinder binder);

        PlatformBindingHandler create(LoginPlatform platform);

        PlatformBindingHandler create(ProfilePlatform profilePlatform);
    }
}
