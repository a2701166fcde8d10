/*
 * Bridges three JavaScript calls into BRNWindowManager so a script can close, hide or show a React
 * Native window by its module name on the current activity. Each method first offers the call to
 * PatchProxy and stops if it was taken, then logs a begin record, issues the window request with a
 * listener, and logs an end record. The listener resolves the JavaScript promise with the success
 * flag, so results arrive as true or false rather than as rejections.
 */
package com.bytedance.react.framework.modules;

import com.bytedance.react.framework.core.BRNWindowManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.annotation.Nonnull;

public class RNWindowManagerModule extends ReactContextBaseJavaModule {
    /**
     * Shared redirect hook passed to every PatchProxy.proxy call in this class; a non-null result
     * from proxy means the call was handled there and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Module name seen by JavaScript and the prefix of every log key built here, e.g.
     * "WindowManagerModule-closeRNWindow".
     */
    private static final String NAME = "WindowManagerModule";

    public RNWindowManagerModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }


    @ReactMethod
    public void closeRNWindow(String moduleName, final Promise promise) {
        if (PatchProxy.proxy(new Object[]{moduleName, promise}, this, changeQuickRedirect, false, "659e8e6e11587e3b327859e4803e5e74") != null) {
            return;
        }

        BridgeLogUtil.reportBegin(getName() + "-closeRNWindow", moduleName);
        BRNWindowManager.closeWindow(getCurrentActivity(), moduleName, new BRNWindowManager.IOperationWindowListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOperationResult(boolean success) {
                // The flag is boxed as a Byte of 1 or 0 for the proxy argument array; a null
                // promise is tolerated and simply receives no result.
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "da241ce52aaf51294ebcb221e9c5f38f") == null && promise != null) {
                    promise.resolve(success);
                }
            }
        });
        // Logged right after closeWindow returns, so it marks the request being issued, not the
        // moment the listener reports.
        BridgeLogUtil.reportEnd(getName() + "-closeRNWindow", moduleName);

    }

    @ReactMethod
    public void hideRNWindow(String moduleName, final Promise promise) {
        if (PatchProxy.proxy(new Object[]{moduleName, promise}, this, changeQuickRedirect, false, "f4a37436ced25acf3f967c80189354f7") != null) {
            return;
        }

        BridgeLogUtil.reportBegin(getName() + "-hideRNWindow", moduleName);
        BRNWindowManager.hide(getCurrentActivity(), moduleName, new BRNWindowManager.IOperationWindowListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOperationResult(boolean success) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "944703d94ab5dea07f3545fcaee88174") == null && promise != null) {
                    promise.resolve(success);
                }
            }
        });
        // As in closeRNWindow, the end record follows the hide call itself, not its result.
        BridgeLogUtil.reportEnd(getName() + "-hideRNWindow", moduleName);
    }

    @ReactMethod
    public void showRNWindow(String moduleName, final Promise promise) {
        if (PatchProxy.proxy(new Object[]{moduleName, promise}, this, changeQuickRedirect, false, "370b54bf0688828a6accab046b238496") != null) {
            return;
        }

        BridgeLogUtil.reportBegin(getName() + "-showRNWindow", moduleName);
        BRNWindowManager.show(getCurrentActivity(), moduleName, new BRNWindowManager.IOperationWindowListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOperationResult(boolean success) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d78c8f59053a16e2a8e4a212f794d3f0") == null && promise != null) {
                    promise.resolve(success);
                }
            }
        });
        BridgeLogUtil.reportEnd(getName() + "-showRNWindow", moduleName);
    }


    @Nonnull
    @Override
    public String getName() {
        return NAME;
    }
}
