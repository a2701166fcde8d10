/*
 * Wraps one MainInternalService instance behind IMainInternalService, so every interface call goes
 * through two layers before it reaches that instance. Each forwarding method first hands its
 * arguments, as an Object array, to PatchProxy.proxy together with the static changeQuickRedirect.
 * A non-null PatchProxyResult ends the call at once, and for non-void methods its result field,
 * cast to the declared return type, becomes the return value. Otherwise the method reports entry
 * to the delegate's moduleApiMonitor, calls the same-named method on the delegate, reports exit
 * with the same descriptor values, and returns the delegate's result unchanged. The delegate and
 * its moduleApiMonitor are the only state these methods share, and getProxy hands out that same
 * delegate.
 */
package com.bytedance.ttgame.main.internal;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebViewClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Every override keeps the same order: patch check, onProxyApiEnter, delegate call,
 * onProxyApiExit, then return. Within one method the enter and exit calls get identical arguments.
 * Those are a module key, the interface name, the implementation class name, the method name, the
 * parameter type names in declaration order and the return type name.
 */
public class Proxy__MainInternalService implements IMainInternalService{

    /**
     * The single delegate that receives every forwarded call. It is created when this wrapper is
     * constructed and is not reassigned in this class, so all calls on one wrapper reach the same
     * MainInternalService and read the same moduleApiMonitor field from it.
     */
    private MainInternalService proxy = new MainInternalService();
    /**
     * Static, so one value is shared by every instance of this class and is read on every call of
     * every override. It is public and never assigned in this class, so until code elsewhere sets
     * it, Java leaves it null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Calls made on the returned object go straight to the delegate, so they skip both the
     * PatchProxy check and the monitor enter and exit hooks that the overrides below add around
     * each call.
     */
    public IMainInternalService getProxy() {
        /**
         * Just return a real object that implements {@link IMainInternalService}{@link
         * Proxy__MainInternalService::proxy}.
         */

        return proxy;
    }

    /**
     * Forwards a log line: level, TAG and message go to the delegate unchanged. The LogLevel
     * parameter appears in the descriptor under its binary name, with "$" between
     * IMainInternalService and LogLevel, which is the form Class.getName gives for a nested type.
     */
    @Override
    public void alog(IMainInternalService.LogLevel level, String
            TAG, String message) {
        // The arguments are packed in parameter order. Because the method is void, only whether
        // the result is null matters, so any non-null PatchProxyResult suppresses the whole call,
        // including both monitor hooks.
        if (PatchProxy.proxy(new Object[]{level, TAG, message}, this,
                changeQuickRedirect, false, "44c7e58f3c6cac636d7e1c2643523c79") !=
                null) {
            return;
        }
        // The parameter-type array holds three names for three parameters; the exit call below
        // passes the same six values so the two reports describe the same method.
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","alog",
                new String[]{"com.bytedance.ttgame.main.internal.IMainInternalService$LogLevel","java.lang.String","java.lang.String"},
                "void");

        // If the delegate throws, the exception leaves this method at once and onProxyApiExit
        // below is never reached, because the exit hook is not in a finally block. The monitor
        // then sees an entry with no matching exit. The same holds for every override in this
        // class.
        proxy.alog(level, TAG, message);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","alog",
                new String[]{"com.bytedance.ttgame.main.internal.IMainInternalService$LogLevel","java.lang.String","java.lang.String"},
                "void");
    }

    /**
     * Takes no arguments, so an empty Object array goes to PatchProxy and an empty String array
     * goes to both monitor hooks. These empty arrays are allocated afresh on each call.
     */
    @Override
    public void appLogUpdateCustomHeaders() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "c27b66a7ef2e1e54100b3c1b34aa8d28") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","appLogUpdateCustomHeaders",
                new String[]{},
                "void");

        // The delegate call is the only effect here apart from the two hooks, since there is no
        // value to return.
        proxy.appLogUpdateCustomHeaders();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","appLogUpdateCustomHeaders",
                new String[]{},
                "void");
    }

    /**
     * First override with a return value: a patched result short-circuits everything, otherwise
     * the delegate's value is held in a local so the exit hook can run between the delegate call
     * and the return.
     */
    @Override
    public Context changeContextLocale(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect,
                false, "6e74694efe936dc8ddc0dffab3c21fd9");
        if (patchProxyResult != null) {
            // The cast only checks the type. A null result field comes back as null, and an object
            // that is not a Context throws ClassCastException at this line.
            return (Context) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","changeContextLocale",
                new String[]{"android.content.Context"},
                "android.content.Context");

        // Whatever Context the delegate produces is returned as is. This wrapper does not look at
        // the passed context again after forwarding it.
        Context result = proxy.changeContextLocale(context);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","changeContextLocale",
                new String[]{"android.content.Context"},
                "android.content.Context");

        return result;
    }

    /**
     * requestCode is autoboxed to an Integer inside the Object array. The permissions and
     * grantResults arrays are passed by reference to both PatchProxy and the delegate, so both
     * work on the caller's own arrays.
     */
    @Override
    public void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{activity, requestCode, permissions, grantResults},
                this, changeQuickRedirect, false, "b691ce460315a404eeb6a5a02622ea42") != null) {
            return;
        }
        // Array parameters are named in source style, "java.lang.String[]" and "int[]", not in the
        // "[Ljava.lang.String;" and "[I" forms that Class.getName returns for array classes.
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","dispatchPermissionResult",
                new String[]{"android.app.Activity","int","java.lang.String[]","int[]"},
                "void");

        // The four arguments reach the delegate in the same order they were received.
        proxy.dispatchPermissionResult(activity, requestCode, permissions, grantResults);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","dispatchPermissionResult",
                new String[]{"android.app.Activity","int","java.lang.String[]","int[]"},
                "void");
    }

    /**
     * Returns the AgentWeb settings object from either the patch result or the delegate. The
     * descriptor names the return type by its full name, com.just.agentweb.IAgentWebSettings.
     */
    @Override
    public IAgentWebSettings generateWebSettings() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "f354dcc38c8e0d585b31a8effe3f779b");
        if (patchProxyResult != null) {
            // Null passes through; any object that does not implement IAgentWebSettings throws
            // ClassCastException here.
            return (IAgentWebSettings) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","generateWebSettings",
                new String[]{},
                "com.just.agentweb.IAgentWebSettings");

        // The delegate decides whether this is a new settings object on each call; the wrapper
        // adds no caching.
        IAgentWebSettings result = proxy.generateWebSettings();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","generateWebSettings",
                new String[]{},
                "com.just.agentweb.IAgentWebSettings");

        return result;
    }

    /**
     * Returns a primitive boolean, which changes how a patched result is handled compared with the
     * reference-returning methods above.
     */
    @Override
    public boolean geoNameIdWhiteList() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                "310d27b0f0f65801d72bec6e99e03f59");
        if (patchProxyResult != null) {
            // Casting the Object result to boolean unboxes it. The result field must hold a
            // Boolean, a null result throws NullPointerException, and any other type throws
            // ClassCastException.
            return (boolean) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","geoNameIdWhiteList",
                new String[]{},
                "boolean");

        // The delegate's boolean is kept in a local only so the exit hook can run before it is
        // returned.
        boolean result = proxy.geoNameIdWhiteList();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","geoNameIdWhiteList",
                new String[]{},
                "boolean");

        return result;
    }

    /**
     * Same pattern as changeContextLocale, but with no argument, so both the Object array and the
     * parameter-type array are empty.
     */
    @Override
    public Context getAppContext() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                "15f7f4b3f9de34639600822342a90b16");
        if (patchProxyResult != null) {
            return (Context) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getAppContext",
                new String[]{},
                "android.content.Context");

        // The delegate's Context is returned without any check, so a null from the delegate
        // reaches the caller as null.
        Context result = proxy.getAppContext();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getAppContext",
                new String[]{},
                "android.content.Context");

        return result;
    }

    /**
     * Uses the raw Map type, so neither the patched value nor the delegate's value has its key or
     * value types checked by this wrapper.
     */
    @Override
    public Map getChannelConfig() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "ecb87c1c5389d6a1987d3e2b9ed61bfa");
        if (patchProxyResult != null) {
            // The cast only checks that the object implements Map. A map holding unexpected key or
            // value types passes here and fails only where its entries are later read with a cast.
            return (Map) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getChannelConfig",
                new String[]{},
                "java.util.Map");

        Map result = proxy.getChannelConfig();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getChannelConfig",
                new String[]{},
                "java.util.Map");

        return result;
    }

    /**
     * Returns a String. A patched null and a delegate null both reach the caller as null, because
     * nothing here substitutes a default.
     */
    @Override
    public String getCurrentLanguage() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "8e4431890e554e8a7613114ffcc92b9a");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getCurrentLanguage",
                new String[]{},
                "java.lang.String");

        String result = proxy.getCurrentLanguage();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getCurrentLanguage",
                new String[]{},
                "java.lang.String");

        return result;
    }

    /**
     * Returns a primitive int that the delegate computes from the passed Context.
     */
    @Override
    public int getCurrentNetState(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect,
                false, "5297a2d1b807758d6b0c0c8a2a407426");
        if (patchProxyResult != null) {
            // Unboxing cast: the result field must hold an Integer. For example, a Long 1L throws
            // ClassCastException rather than being converted to 1, and a null result throws
            // NullPointerException.
            return (int) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getCurrentNetState",
                new String[]{"android.content.Context"},
                "int");

        // The Context is forwarded unchanged, and the int comes back unchanged; this wrapper
        // attaches no meaning to its values.
        int result = proxy.getCurrentNetState(context);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getCurrentNetState",
                new String[]{"android.content.Context"},
                "int");

        return result;
    }

    /**
     * No-argument String getter; the value is fetched from the delegate on every call, with
     * nothing cached in this wrapper.
     */
    @Override
    public String getDeviceId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "20c52468b215970244c83ad0e47fa6ea");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getDeviceId",
                new String[]{},
                "java.lang.String");

        String result = proxy.getDeviceId();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getDeviceId",
                new String[]{},
                "java.lang.String");

        return result;
    }

    /**
     * No-argument String getter with the same forwarding steps as getDeviceId; only the method
     * name, the patch key string and the delegate method differ.
     */
    @Override
    public String getDownloadSource() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "4e8b40bc10a6345e912614fe4278bb07");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getDownloadSource",
                new String[]{},
                "java.lang.String");

        String result = proxy.getDownloadSource();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getDownloadSource",
                new String[]{},
                "java.lang.String");

        return result;
    }

    /**
     * No-argument String getter. The descriptor records "java.lang.String" as the return type, the
     * same as for the other String getters.
     */
    @Override
    public String getEnv() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "e61b2e77b07320942f790b399a7a263e");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getEnv",
                new String[]{},
                "java.lang.String");

        String result = proxy.getEnv();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getEnv",
                new String[]{},
                "java.lang.String");

        return result;
    }

    /**
     * The int type is autoboxed to an Integer for the Object array given to PatchProxy, while the
     * descriptor records the primitive name "int". The delegate receives the primitive value.
     */
    @Override
    public ExecutorService getExecutor(int type) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect,
                false, "fbccf65c9de69b7d81d1d419dbdea1eb");
        if (patchProxyResult != null) {
            // The patched value must implement ExecutorService; null is returned as null.
            return (ExecutorService) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getExecutor",
                new String[]{"int"},
                "java.util.concurrent.ExecutorService");

        // The meaning of each type value is decided by the delegate alone, since this wrapper
        // passes it through without checking its range.
        ExecutorService result = proxy.getExecutor(type);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getExecutor",
                new String[]{"int"},
                "java.util.concurrent.ExecutorService");

        return result;
    }

    /**
     * No-argument String getter that follows the same steps as getDeviceId; this wrapper neither
     * caches the value nor checks it for null.
     */
    @Override
    public String getInstallId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "a0587659cebf6ad6d9d5a09b53bce983");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getInstallId",
                new String[]{},
                "java.lang.String");

        String result = proxy.getInstallId();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getInstallId",
                new String[]{},
                "java.lang.String");

        return result;
    }

    /**
     * Takes a Context and returns a String. The Context is the only element of the Object array
     * and the only entry in the parameter-type array.
     */
    @Override
    public String getPangoLinkChannel(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect,
                false, "5df96be2e77a7217c3b62e42c22dd983");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getPangoLinkChannel",
                new String[]{"android.content.Context"},
                "java.lang.String");

        String result = proxy.getPangoLinkChannel(context);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getPangoLinkChannel",
                new String[]{"android.content.Context"},
                "java.lang.String");

        return result;
    }

    /**
     * A separate method from getExecutor, with its own patch key. A patched result must implement
     * ScheduledExecutorService, not just ExecutorService, or the cast below throws.
     */
    @Override
    public ScheduledExecutorService getScheduledExecutor() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "1616b0cdb31afed9a3cebc5aa4aabf54");
        if (patchProxyResult != null) {
            return (ScheduledExecutorService) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getScheduledExecutor",
                new String[]{},
                "java.util.concurrent.ScheduledExecutorService");

        // The delegate's executor is returned as is; whether repeated calls give the same instance
        // depends only on the delegate.
        ScheduledExecutorService result = proxy.getScheduledExecutor();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getScheduledExecutor",
                new String[]{},
                "java.util.concurrent.ScheduledExecutorService");

        return result;
    }

    /**
     * Returns the delegate's SdkConfig reference directly, so callers share whatever object the
     * delegate hands out.
     */
    @Override
    public SdkConfig getSdkConfig() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "a580a8e3ff073221283c2e55a1011097");
        if (patchProxyResult != null) {
            return (SdkConfig) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getSdkConfig",
                new String[]{},
                "com.bytedance.ttgame.core.SdkConfig");

        SdkConfig result = proxy.getSdkConfig();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","getSdkConfig",
                new String[]{},
                "com.bytedance.ttgame.core.SdkConfig");

        return result;
    }

    /**
     * Primitive boolean getter, so the unboxing rules described at geoNameIdWhiteList apply to a
     * patched result here too.
     */
    @Override
    public boolean isDebug() {
        // The whole patch call is on one line here, but its arguments follow the same layout as
        // the other no-argument methods.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "a3bb93cef6499244c4f07e7e3a6427fa");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","isDebug",
                new String[]{},
                "boolean");

        boolean result = proxy.isDebug();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","isDebug",
                new String[]{},
                "boolean");

        return result;
    }

    /**
     * The answer arrives through callback, not a return value. This wrapper never calls callback
     * itself, and onProxyApiExit runs as soon as the delegate method returns, whenever the
     * callback is later invoked.
     */
    @Override
    public void isEmulator(ICallback callback) {
        // When PatchProxy returns a non-null result, the delegate is skipped, so any callback then
        // depends entirely on the code that handled the patched call.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect,
                false, "1ea96bf71258ed53977d8b4269cabda2") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","isEmulator",
                new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"},
                "void");

        proxy.isEmulator(callback);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","isEmulator",
                new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"},
                "void");
    }

    /**
     * serviceName and jsonObject are forwarded by reference. Changes the delegate makes to the
     * JSONObject are visible to the caller, and changes the caller makes later are visible to
     * anything the delegate kept.
     */
    @Override
    public void monitorCommonLog(String serviceName, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{serviceName, jsonObject}, this, changeQuickRedirect,
                false, "476c914287c2771452bf65308b4d2a8e") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","monitorCommonLog",
                new String[]{"java.lang.String","org.json.JSONObject"},
                "void");

        proxy.monitorCommonLog(serviceName, jsonObject);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","monitorCommonLog",
                new String[]{"java.lang.String","org.json.JSONObject"},
                "void");
    }

    /**
     * Four parameters become four Object-array elements and four descriptor names. The three
     * JSONObject parameters each get their own "org.json.JSONObject" entry, so both arrays have
     * length 4.
     */
    @Override
    public void monitorEvent(String serviceName, JSONObject categoryJsonObject, JSONObject metricJsonObject, JSONObject dimensionJsonObject) {
        if (PatchProxy.proxy(new Object[]{serviceName, categoryJsonObject, metricJsonObject, dimensionJsonObject}, this, changeQuickRedirect,
                false, "6f27f7931d6daabf058bba4e12505696") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","monitorEvent",
                new String[]{"java.lang.String","org.json.JSONObject","org.json.JSONObject","org.json.JSONObject"},
                "void");

        // The three JSON objects keep their order, category, metric, dimension, when passed to the
        // delegate; swapping them here would pass them to the wrong delegate parameters without
        // any compile error.
        proxy.monitorEvent(serviceName, categoryJsonObject, metricJsonObject, dimensionJsonObject);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","monitorEvent",
                new String[]{"java.lang.String","org.json.JSONObject","org.json.JSONObject","org.json.JSONObject"},
                "void");
    }

    /**
     * Returns com.just.agentweb.WebViewClient, the class imported above, and the descriptor names
     * that class rather than the platform WebViewClient.
     */
    @Override
    public WebViewClient newSslWebViewClient() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "7d74f2403520929e0ed823e67357b366");
        if (patchProxyResult != null) {
            // A patched object must be an instance of the AgentWeb WebViewClient class, or this
            // cast throws ClassCastException.
            return (WebViewClient) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","newSslWebViewClient",
                new String[]{},
                "com.just.agentweb.WebViewClient");

        WebViewClient result = proxy.newSslWebViewClient();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","newSslWebViewClient",
                new String[]{},
                "com.just.agentweb.WebViewClient");

        return result;
    }

    /**
     * Returns the nested Timber.DebugTree type. The descriptor names it
     * "timber.log.Timber$DebugTree", using "$" for the nested class as in the LogLevel case above.
     */
    @Override
    public Timber.DebugTree newThreadAwareDebugTree() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, "945fde2411fca82efd36d0c36220c5e0");
        if (patchProxyResult != null) {
            return (Timber.DebugTree) patchProxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","newThreadAwareDebugTree",
                new String[]{},
                "timber.log.Timber$DebugTree");

        // Whether a new tree comes back on each call depends on the delegate; this wrapper does
        // not keep the returned tree.
        Timber.DebugTree result = proxy.newThreadAwareDebugTree();

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","newThreadAwareDebugTree",
                new String[]{},
                "timber.log.Timber$DebugTree");

        return result;
    }

    /**
     * Any outcome is reported through listener, not a return value. activity, permissions and
     * listener go to the delegate in parameter order, and the permissions array is passed by
     * reference.
     */
    @Override
    public void requestPermission(Activity activity, String[] permissions, IPermissionReqListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, listener}, this, changeQuickRedirect,
                false, "80ecfde6f4481e25d6da30165b8b307d") != null) {
            return;
        }
        // The parameter-type array is split over two lines but still holds three names, matching
        // the three parameters.
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","requestPermission",
                new String[]{"android.app.Activity","java.lang.String[]",
                        "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"},
                "void");

        proxy.requestPermission(activity, permissions, listener);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","requestPermission",
                new String[]{"android.app.Activity","java.lang.String[]",
                        "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"},
                "void");
    }

    /**
     * Raw Map parameter: the map is passed by reference with no check of its contents, and the
     * descriptor records it as "java.util.Map".
     */
    @Override
    public void sendItfStatistics(String interfaceName, Map map) {
        if (PatchProxy.proxy(new Object[]{interfaceName, map}, this, changeQuickRedirect,
                false, "c104bce54fd136fd4605cb595eea1422") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","sendItfStatistics",
                new String[]{"java.lang.String","java.util.Map"},
                "void");

        proxy.sendItfStatistics(interfaceName, map);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","sendItfStatistics",
                new String[]{"java.lang.String","java.util.Map"},
                "void");
    }

    /**
     * First of two sendLog overloads. Both give "sendLog" as the method name to the monitor, so
     * only the parameter-type arrays tell the two apart there. Each overload passes its own patch
     * key string to PatchProxy.
     */
    @Override
    public void sendLog(String name, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{name, params}, this, changeQuickRedirect, false,
                "be6b31e80c18a7f3982db49b664907aa") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","sendLog",
                new String[]{"java.lang.String","org.json.JSONObject"},
                "void");

        // Both arguments go to the delegate's two-argument sendLog; overload resolution uses the
        // static types String and JSONObject.
        proxy.sendLog(name, params);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","sendLog",
                new String[]{"java.lang.String","org.json.JSONObject"},
                "void");
    }

    /**
     * Second sendLog overload, which adds a leading boolean; its parameter-type array begins with
     * "boolean", which separates it from the first overload in the monitor.
     */
    @Override
    public void sendLog(boolean realTime, String name, JSONObject json) {
        // realTime goes into the Object array as a Byte, not a Boolean: true becomes new Byte(1)
        // and false becomes new Byte(0). The Byte constructor allocates a new object on every
        // call.
        if (PatchProxy.proxy(new Object[]{new Byte(realTime ? (byte) 1 : (byte) 0), name, json}, this, changeQuickRedirect,
                false, "a6ef8c3fb8e89ba6a2a78fdd56db1488") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","sendLog",
                new String[]{"boolean","java.lang.String","org.json.JSONObject"},
                "void");

        // The delegate receives the original primitive boolean, not the Byte built for PatchProxy.
        proxy.sendLog(realTime, name, json);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","sendLog",
                new String[]{"boolean","java.lang.String","org.json.JSONObject"},
                "void");
    }

    /**
     * Uses the same Byte packing as the boolean sendLog, so for example setDebug(false) passes new
     * Byte(0) to PatchProxy, while the descriptor still records "boolean".
     */
    @Override
    public void setDebug(boolean debug) {
        // A non-null result means the delegate's setDebug is never called, so the delegate does
        // not receive the new value on that call.
        if (PatchProxy.proxy(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "641bac469c028842e220ad72237b3df5") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","setDebug",
                new String[]{"boolean"},
                "void");

        // The primitive debug value is passed to the delegate unchanged; isDebug above reads back
        // through the same delegate instance.
        proxy.setDebug(debug);

        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IMainInternalService",
                "com.bytedance.ttgame.main.internal.MainInternalService","setDebug",
                new String[]{"boolean"},
                "void");
    }

}
