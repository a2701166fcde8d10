/*
 * Puts a GameSdkConfigService behind the IGameSdkConfigService interface. Each call can first be
 * answered through PatchProxy; otherwise it is reported to the delegate's moduleApiMonitor around
 * the real call. Each interface method takes the same path: PatchProxy.proxy receives the
 * arguments boxed into an Object array, and a non-null result ends the call early. Otherwise the
 * method calls onProxyApiEnter, then the matching delegate method, then onProxyApiExit. The only
 * state is the delegate built in the constructor and the static changeQuickRedirect shared by all
 * instances. Values are stored and produced by the delegate alone; the wrapper never changes an
 * argument or a result.
 */
package com.bytedance.ttgame.core.gamesdkconfig;

import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__GameSdkConfigService implements com.bytedance.ttgame.main.internal.IGameSdkConfigService {
    /**
     * Static and public, so one value is shared by every wrapper instance and can be assigned from
     * outside the class. Every interface method hands it to PatchProxy.proxy unchanged. Until
     * something assigns it, it holds Java's default of null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** @Proxy com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService */
    private GameSdkConfigService proxy;

    /**
     * Creates its own delegate with the no-argument constructor instead of taking one from the
     * caller, so two wrappers never share a delegate object. No setup beyond that happens here;
     * init(Context) is a separate forwarded call.
     */
    public Proxy__GameSdkConfigService() {
        proxy = new GameSdkConfigService();
    }

    /**
     * Returns the raw delegate typed as the interface. Calls made through the returned object skip
     * both the PatchProxy check and the enter and exit monitor reports that the wrapper methods
     * add.
     */
    public IGameSdkConfigService getProxy() {
        return proxy;
    }

    /**
     * Shows the shape every method here follows. PatchProxy.proxy receives an empty argument array
     * (there are no parameters), this wrapper, the shared changeQuickRedirect, false, and the
     * string literal written into this method. A non-null PatchProxyResult ends the call: its
     * result field is cast to String and returned, and neither the monitor nor the delegate is
     * touched.
     */
    @Override
    public java.lang.String getAccessToken() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "be1f8a8bbaff797f1b3d8fd397d128d3");
        if (proxyResult != null) {
            return (java.lang.String) proxyResult.result;
        }
        // Enter is reported before the delegate runs, and exit only after it returns normally. The
        // six arguments are the module label, interface name, implementation class name, method
        // name, parameter type names and return type name. If the delegate throws, the exception
        // propagates without onProxyApiExit, because no finally block surrounds the call.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAccessToken", new String[]{}, "java.lang.String");
        java.lang.String result = proxy.getAccessToken();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAccessToken", new String[]{}, "java.lang.String");
        // The delegate's value is held in result so it can be returned after the exit report
        // rather than before it.
        return result;
    }

    /**
     * Read side of setAdid. It returns whatever String the delegate holds, or the patch result
     * when PatchProxy returns non-null. A null result field comes back as null, because casting
     * null to String succeeds.
     */
    @Override
    public java.lang.String getAdid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "45c6ddaa6ecf6ec0084cfca2a2aa6d77");
        if (proxyResult != null) {
            return (java.lang.String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAdid", new String[]{}, "java.lang.String");
        java.lang.String result = proxy.getAdid();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAdid", new String[]{}, "java.lang.String");
        return result;
    }

    /**
     * The primitive return type means a patched result is cast with (int), which Java does by
     * casting the Object to Integer and unboxing it. A patch must therefore supply an Integer. A
     * Long such as 3L throws ClassCastException and a null result throws NullPointerException,
     * unlike the String getters, where null passes through.
     */
    @Override
    public int getAgeType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "c53ca477007dccf84f93a9ad04ac34c1");
        if (proxyResult != null) {
            return (int) proxyResult.result;
        }
        // The monitor is told the return type is "int", matching the primitive signature, with an
        // empty parameter-type list.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAgeType", new String[]{}, "int");
        int result = proxy.getAgeType();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAgeType", new String[]{}, "int");
        return result;
    }

    /**
     * Paired with setAppsFlyerUID. The monitor gets the method name as a string literal spelled
     * like the declaration. Renaming the method without updating both literals would make its
     * reports carry the old name.
     */
    @Override
    public java.lang.String getAppsFlyerUID() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "24153c772a17d96e0e52f67b2b090a85");
        if (proxyResult != null) {
            return (java.lang.String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAppsFlyerUID", new String[]{}, "java.lang.String");
        java.lang.String result = proxy.getAppsFlyerUID();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAppsFlyerUID", new String[]{}, "java.lang.String");
        return result;
    }

    /**
     * Passes the delegate's value straight through. The wrapper adds no caching or defaulting of
     * its own, so two calls return whatever the delegate returns each time.
     */
    @Override
    public java.lang.String getAwemeName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "9d501c4685943959cf422b61e863f7fa");
        if (proxyResult != null) {
            return (java.lang.String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAwemeName", new String[]{}, "java.lang.String");
        java.lang.String result = proxy.getAwemeName();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAwemeName", new String[]{}, "java.lang.String");
        return result;
    }

    /**
     * Follows the same path as the other String getters. The enter and exit calls carry identical
     * arguments and no call identifier, so a monitor can only pair them by order or by state it
     * keeps itself.
     */
    @Override
    public java.lang.String getBoeHeader() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "d6eca54d9baf8d4c2a81ac16079ed257");
        if (proxyResult != null) {
            return (java.lang.String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getBoeHeader", new String[]{}, "java.lang.String");
        java.lang.String result = proxy.getBoeHeader();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getBoeHeader", new String[]{}, "java.lang.String");
        return result;
    }

    /**
     * For the long return, the patched result goes through a (long) cast, which requires a Long
     * object. An Integer such as 1000 would throw ClassCastException, so a patch must box its
     * value as 1000L. The monitor is told the return type is "long".
     */
    @Override
    public long getFirstLoginShowTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "ab677f99f69c1780f911d37ea24a9b6d");
        if (proxyResult != null) {
            return (long) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getFirstLoginShowTime", new String[]{}, "long");
        long result = proxy.getFirstLoginShowTime();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getFirstLoginShowTime", new String[]{}, "long");
        return result;
    }

    /**
     * The monitor literal keeps the same capitalisation as the method name. When PatchProxy yields
     * null, the delegate call is the only source of the returned value.
     */
    @Override
    public java.lang.String getGMPatchVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "3de14ff5383d557c3604f2112f2a0852");
        if (proxyResult != null) {
            return (java.lang.String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getGMPatchVersion", new String[]{}, "java.lang.String");
        java.lang.String result = proxy.getGMPatchVersion();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getGMPatchVersion", new String[]{}, "java.lang.String");
        return result;
    }

    /**
     * Read-only through this class, since it has no setGlobalSdkVersion. The value can come only
     * from the delegate or from a patch result.
     */
    @Override
    public java.lang.String getGlobalSdkVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "53351fa684246595c67ed9ad1189ba7d");
        if (proxyResult != null) {
            return (java.lang.String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getGlobalSdkVersion", new String[]{}, "java.lang.String");
        java.lang.String result = proxy.getGlobalSdkVersion();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getGlobalSdkVersion", new String[]{}, "java.lang.String");
        return result;
    }

    /**
     * The matching setLoginEventSeq takes no argument, so the value read here is whatever the
     * delegate produced on that call. This wrapper never supplies it.
     */
    @Override
    public java.lang.String getLoginEventSeq() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "e528a1d27bcc47d074b09c7e02fd317a");
        if (proxyResult != null) {
            return (java.lang.String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginEventSeq", new String[]{}, "java.lang.String");
        java.lang.String result = proxy.getLoginEventSeq();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginEventSeq", new String[]{}, "java.lang.String");
        return result;
    }

    /**
     * Like getLoginEventSeq, it is paired with a setter that takes no argument (setLoginId), so
     * the returned String is created and kept by the delegate.
     */
    @Override
    public java.lang.String getLoginId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "a93ec8e04b180a35d9853fbbfc4848e5");
        if (proxyResult != null) {
            return (java.lang.String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginId", new String[]{}, "java.lang.String");
        java.lang.String result = proxy.getLoginId();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginId", new String[]{}, "java.lang.String");
        return result;
    }

    /**
     * Paired with setLoginType. A value passed to that setter reaches the delegate only when the
     * setter's own PatchProxy call returned null. After a patched setLoginType, this getter can
     * still return the earlier value.
     */
    @Override
    public java.lang.String getLoginType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "3c340457384813c606001fa05d71ae0d");
        if (proxyResult != null) {
            return (java.lang.String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginType", new String[]{}, "java.lang.String");
        java.lang.String result = proxy.getLoginType();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginType", new String[]{}, "java.lang.String");
        return result;
    }

    /**
     * setLoginWay writes to the delegate held in the proxy field, and this getter reads from that
     * same object. A value set through one wrapper is therefore visible through the same wrapper.
     */
    @Override
    public java.lang.String getLoginWay() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "83b9676ffc42d0225aed7ee2c2b78437");
        if (proxyResult != null) {
            return (java.lang.String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginWay", new String[]{}, "java.lang.String");
        java.lang.String result = proxy.getLoginWay();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginWay", new String[]{}, "java.lang.String");
        return result;
    }

    /**
     * Works like the other String getters: the empty argument array sent to PatchProxy means a
     * patch sees no input and must produce the role id on its own.
     */
    @Override
    public java.lang.String getRoleId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "059a3cc251ced5f2c92ea107687f082a");
        if (proxyResult != null) {
            return (java.lang.String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getRoleId", new String[]{}, "java.lang.String");
        java.lang.String result = proxy.getRoleId();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getRoleId", new String[]{}, "java.lang.String");
        return result;
    }

    /**
     * Paired with setRoleName. The monitor receives only names and type names, never the returned
     * role name, so these reports never carry the value itself.
     */
    @Override
    public java.lang.String getRoleName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "959c33eb92138e73f803a30caef08f74");
        if (proxyResult != null) {
            return (java.lang.String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getRoleName", new String[]{}, "java.lang.String");
        java.lang.String result = proxy.getRoleName();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getRoleName", new String[]{}, "java.lang.String");
        return result;
    }

    /**
     * Another read-only value: there is no setSdkVersion in this class. The value comes only from
     * the delegate's getSdkVersion or from a patch result.
     */
    @Override
    public java.lang.String getSdkVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "3b58bc5dcb8ac64d7748eb01f805f001");
        if (proxyResult != null) {
            return (java.lang.String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSdkVersion", new String[]{}, "java.lang.String");
        java.lang.String result = proxy.getSdkVersion();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSdkVersion", new String[]{}, "java.lang.String");
        return result;
    }

    /**
     * Paired with setServerId. Null is a possible return whenever the delegate or a patch yields
     * null; this wrapper does not turn it into an empty string.
     */
    @Override
    public java.lang.String getServerId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "fca5afe6e62d7308804f9bf8998b8323");
        if (proxyResult != null) {
            return (java.lang.String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getServerId", new String[]{}, "java.lang.String");
        java.lang.String result = proxy.getServerId();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getServerId", new String[]{}, "java.lang.String");
        return result;
    }

    /**
     * Passes through the delegate's String for the key named as it stands. Its setter,
     * setSourceToActivation, forwards its argument unchanged, so a value set through the wrapper
     * comes back unchanged unless the delegate or a patch alters it.
     */
    @Override
    public java.lang.String getSourceToActivation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "90d7a74ac262dc061b8172066309c96f");
        if (proxyResult != null) {
            return (java.lang.String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSourceToActivation", new String[]{}, "java.lang.String");
        java.lang.String result = proxy.getSourceToActivation();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSourceToActivation", new String[]{}, "java.lang.String");
        return result;
    }

    /**
     * The same long cast rule applies as in getFirstLoginShowTime: a patch must hand back a Long,
     * such as 1500L, because a boxed Integer fails the cast. Unpatched, the primitive comes
     * straight from the delegate with no conversion.
     */
    @Override
    public long getStartSendLoginCallTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "fb68784430e7a6601d953e513e53789b");
        if (proxyResult != null) {
            return (long) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getStartSendLoginCallTime", new String[]{}, "long");
        long result = proxy.getStartSendLoginCallTime();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getStartSendLoginCallTime", new String[]{}, "long");
        return result;
    }

    /**
     * Paired with setStoreRegion. The returned String is the delegate's, with no normalisation
     * such as trimming or case change done here.
     */
    @Override
    public java.lang.String getStoreRegion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "362379fd480adcaa7a22e56f97df064d");
        if (proxyResult != null) {
            return (java.lang.String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getStoreRegion", new String[]{}, "java.lang.String");
        java.lang.String result = proxy.getStoreRegion();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getStoreRegion", new String[]{}, "java.lang.String");
        return result;
    }

    /**
     * Forwards to the delegate's getTtToken, which is separate from getAccessToken. The two are
     * read through different delegate methods and set through different setters.
     */
    @Override
    public java.lang.String getTtToken() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "3691a6f814e783e7793e6c96f4deb620");
        if (proxyResult != null) {
            return (java.lang.String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getTtToken", new String[]{}, "java.lang.String");
        java.lang.String result = proxy.getTtToken();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getTtToken", new String[]{}, "java.lang.String");
        return result;
    }

    /**
     * The int cast here has the same rule as getAgeType. For example, a patch result of Integer 1
     * returns 1, while a null result throws NullPointerException during unboxing. setUiFlag boxes
     * its argument to Integer before handing it to PatchProxy.
     */
    @Override
    public int getUiFlag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "9332bea3dbbc0994c810aa533ea93b5c");
        if (proxyResult != null) {
            return (int) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUiFlag", new String[]{}, "int");
        int result = proxy.getUiFlag();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUiFlag", new String[]{}, "int");
        return result;
    }

    /**
     * Paired with setUniqueId, which is the one setter here that returns a value. getsUniqueIdLast
     * is a separate getter that forwards to a different delegate method.
     */
    @Override
    public java.lang.String getUniqueId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "e93412bfe5d5f6a4c5c9c8856b1ea1cb");
        if (proxyResult != null) {
            return (java.lang.String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUniqueId", new String[]{}, "java.lang.String");
        java.lang.String result = proxy.getUniqueId();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUniqueId", new String[]{}, "java.lang.String");
        return result;
    }

    /**
     * Returned as a String, whereas getFirstLoginShowTime and getStartSendLoginCallTime return
     * long. A caller that needs arithmetic on this value must parse it itself.
     */
    @Override
    public java.lang.String getUserCreateTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "f229357a370c5478b93fb51976ed1027");
        if (proxyResult != null) {
            return (java.lang.String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUserCreateTime", new String[]{}, "java.lang.String");
        java.lang.String result = proxy.getUserCreateTime();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUserCreateTime", new String[]{}, "java.lang.String");
        return result;
    }

    /**
     * A patched result must be a Boolean for the (boolean) cast. The boolean setters hand
     * PatchProxy a Byte of 1 or 0, not a Boolean, and a Byte arriving here would throw
     * ClassCastException.
     */
    @Override
    public boolean getsIsVerify() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "5695c04a6ae88b91947870a2983883d9");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsIsVerify", new String[]{}, "boolean");
        boolean result = proxy.getsIsVerify();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsIsVerify", new String[]{}, "boolean");
        return result;
    }

    /**
     * No setter for this value exists in this class, so only the delegate or a patch result
     * decides it. It is read through a different delegate method from getUniqueId.
     */
    @Override
    public java.lang.String getsUniqueIdLast() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "68a6f452161db2b1e0eec974fd1a1cae");
        if (proxyResult != null) {
            return (java.lang.String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsUniqueIdLast", new String[]{}, "java.lang.String");
        java.lang.String result = proxy.getsUniqueIdLast();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsUniqueIdLast", new String[]{}, "java.lang.String");
        return result;
    }

    /**
     * Returns the delegate's long. A patched result needs a Long object, for example 42L, because
     * the (long) cast rejects other boxed numbers and null.
     */
    @Override
    public long getsUserId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "9b3cb67bb2945e2287d1453d82cd5450");
        if (proxyResult != null) {
            return (long) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsUserId", new String[]{}, "long");
        long result = proxy.getsUserId();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsUserId", new String[]{}, "long");
        return result;
    }

    /**
     * Void method with one parameter: context is the sole element of the array passed to
     * PatchProxy. In void methods only whether the PatchProxyResult is null matters; its result
     * field is never read. When it is non-null, the delegate's init is never invoked.
     */
    @Override
    public void init(android.content.Context context) {
        if (PatchProxy.proxy(new Object[]{ context }, this, changeQuickRedirect, false, "70f83fd8b213fcbb6e8c45a422df4141") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "init", new String[]{"android.content.Context"}, "void");
        proxy.init(context);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "init", new String[]{"android.content.Context"}, "void");
    }

    /**
     * Boolean getter named as declared, paired with setIsCreateVisitor. Unpatched, it returns the
     * delegate's primitive directly; patched, it needs a Boolean result.
     */
    @Override
    public boolean isIsCreateVisitor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "ce86cf0f2f06694f99b2328be1f6b47e");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsCreateVisitor", new String[]{}, "boolean");
        boolean result = proxy.isIsCreateVisitor();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsCreateVisitor", new String[]{}, "boolean");
        return result;
    }

    /**
     * Paired with setIsExitLogout. The monitor is given return type "boolean" and no parameter
     * types, like the other is-prefixed getters.
     */
    @Override
    public boolean isIsExitLogout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "14c41eef0180f159c011f51ce7cf334b");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsExitLogout", new String[]{}, "boolean");
        boolean result = proxy.isIsExitLogout();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsExitLogout", new String[]{}, "boolean");
        return result;
    }

    /**
     * Reads the delegate's flag that setIsSwitchLogout writes. If that setter was cut short by a
     * non-null patch result, this can still report the previous value.
     */
    @Override
    public boolean isIsSwitchLogout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "163f8772a992d3a245955298bb8bba0c");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsSwitchLogout", new String[]{}, "boolean");
        boolean result = proxy.isIsSwitchLogout();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsSwitchLogout", new String[]{}, "boolean");
        return result;
    }

    /**
     * Paired with setIsLogining. The wrapper adds no locking, so reading and setting the flag from
     * different threads relies entirely on whatever the delegate does.
     */
    @Override
    public boolean isLogining() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "2ebd15c2b9042a56ae81cce5e9a881df");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isLogining", new String[]{}, "boolean");
        boolean result = proxy.isLogining();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isLogining", new String[]{}, "boolean");
        return result;
    }

    /**
     * Returns the delegate's flag written by setIsLogoff. A patched result cast to boolean must be
     * a Boolean; null throws NullPointerException.
     */
    @Override
    public boolean isLogoff() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "8bab83837d0136b80062337b64012e31");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isLogoff", new String[]{}, "boolean");
        boolean result = proxy.isLogoff();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isLogoff", new String[]{}, "boolean");
        return result;
    }

    /**
     * Takes no arguments, and the wrapper holds no user fields of its own, so any clearing happens
     * inside the delegate's resetUserInfo. A non-null patch result skips that call entirely.
     */
    @Override
    public void resetUserInfo() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "c2f13a60f0a3dcfa2933a0ba5a60965d") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "resetUserInfo", new String[]{}, "void");
        proxy.resetUserInfo();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "resetUserInfo", new String[]{}, "void");
    }

    /**
     * The String argument goes into the PatchProxy array as is, null included, and then to the
     * delegate unchanged. No validation happens in the wrapper.
     */
    @Override
    public void setAccessToken(java.lang.String accessToken) {
        if (PatchProxy.proxy(new Object[]{ accessToken }, this, changeQuickRedirect, false, "b62170803898178d3d0e7a485ca04113") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAccessToken", new String[]{"java.lang.String"}, "void");
        proxy.setAccessToken(accessToken);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAccessToken", new String[]{"java.lang.String"}, "void");
    }

    /**
     * Forwards adid unchanged. The monitor receives the parameter type name "java.lang.String" but
     * not the value, so the id itself never reaches the monitor through this wrapper.
     */
    @Override
    public void setAdid(java.lang.String adid) {
        if (PatchProxy.proxy(new Object[]{ adid }, this, changeQuickRedirect, false, "86dcca5edb5d6384d87218e195d7a64b") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAdid", new String[]{"java.lang.String"}, "void");
        proxy.setAdid(adid);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAdid", new String[]{"java.lang.String"}, "void");
    }

    /**
     * The int is autoboxed into the Object array. For example, setAgeType(2) passes Integer 2 to
     * PatchProxy and the primitive 2 to the delegate.
     */
    @Override
    public void setAgeType(int ageType) {
        if (PatchProxy.proxy(new Object[]{ ageType }, this, changeQuickRedirect, false, "be29f001f31cafe945fe6783fbe78576") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAgeType", new String[]{"int"}, "void");
        proxy.setAgeType(ageType);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAgeType", new String[]{"int"}, "void");
    }

    /**
     * Same String path as setAdid. The delegate receives the argument only after the PatchProxy
     * check has returned null and the enter report has been made.
     */
    @Override
    public void setAppsFlyerUID(java.lang.String appsFlyerUID) {
        if (PatchProxy.proxy(new Object[]{ appsFlyerUID }, this, changeQuickRedirect, false, "b967da52b635dc40601d3bbede2cfe79") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAppsFlyerUID", new String[]{"java.lang.String"}, "void");
        proxy.setAppsFlyerUID(appsFlyerUID);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAppsFlyerUID", new String[]{"java.lang.String"}, "void");
    }

    /**
     * Forwards awemeName unchanged, with the parameter type list {"java.lang.String"} reported on
     * both enter and exit.
     */
    @Override
    public void setAwemeName(java.lang.String awemeName) {
        if (PatchProxy.proxy(new Object[]{ awemeName }, this, changeQuickRedirect, false, "0e43eb52a85217e19da2d1a9a5289a76") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAwemeName", new String[]{"java.lang.String"}, "void");
        proxy.setAwemeName(awemeName);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAwemeName", new String[]{"java.lang.String"}, "void");
    }

    /**
     * Forwards boeHeader as given. Its getter, getBoeHeader, reads from the same delegate, so the
     * pair round-trips through one object.
     */
    @Override
    public void setBoeHeader(java.lang.String boeHeader) {
        if (PatchProxy.proxy(new Object[]{ boeHeader }, this, changeQuickRedirect, false, "53da7d651cb4fd238fb5acd3e6ffd585") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setBoeHeader", new String[]{"java.lang.String"}, "void");
        proxy.setBoeHeader(boeHeader);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setBoeHeader", new String[]{"java.lang.String"}, "void");
    }

    /**
     * The long argument is autoboxed to Long in the PatchProxy array. For example, 1700L arrives
     * as Long 1700, while the delegate receives the primitive.
     */
    @Override
    public void setFirstLoginShowTime(long firstLoginShowTime) {
        if (PatchProxy.proxy(new Object[]{ firstLoginShowTime }, this, changeQuickRedirect, false, "ab3b60343bcd8b85f07e1f49301b67d5") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setFirstLoginShowTime", new String[]{"long"}, "void");
        proxy.setFirstLoginShowTime(firstLoginShowTime);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setFirstLoginShowTime", new String[]{"long"}, "void");
    }

    /**
     * The parameter is spelled gmPatchVersion while the method keeps GMPatchVersion. The monitor
     * sees only the method name and type names, so neither spelling of the value is reported.
     */
    @Override
    public void setGMPatchVersion(java.lang.String gmPatchVersion) {
        if (PatchProxy.proxy(new Object[]{ gmPatchVersion }, this, changeQuickRedirect, false, "f230a30a9c1080ca3c8233e7daa22071") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setGMPatchVersion", new String[]{"java.lang.String"}, "void");
        proxy.setGMPatchVersion(gmPatchVersion);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setGMPatchVersion", new String[]{"java.lang.String"}, "void");
    }

    /**
     * Booleans are not autoboxed here. They are encoded by hand as a Byte, so true reaches
     * PatchProxy as Byte 1 and false as Byte 0, while the delegate still gets the primitive
     * boolean.
     */
    @Override
    public void setIsCreateVisitor(boolean isCreateVisitor) {
        if (PatchProxy.proxy(new Object[]{ new Byte(isCreateVisitor ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, "7b46c7773ec04184a81b0d6b84afd205") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsCreateVisitor", new String[]{"boolean"}, "void");
        proxy.setIsCreateVisitor(isCreateVisitor);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsCreateVisitor", new String[]{"boolean"}, "void");
    }

    /**
     * Uses the same Byte 1 or 0 encoding for PatchProxy. The monitor is still told the parameter
     * type is "boolean", so the two descriptions of the argument differ.
     */
    @Override
    public void setIsExitLogout(boolean isExitLogout) {
        if (PatchProxy.proxy(new Object[]{ new Byte(isExitLogout ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, "7b7bada9fe27b5bf2b5e98c2ac020504") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsExitLogout", new String[]{"boolean"}, "void");
        proxy.setIsExitLogout(isExitLogout);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsExitLogout", new String[]{"boolean"}, "void");
    }

    /**
     * Writes the flag read by isLogining. Byte 1 or 0 goes to PatchProxy, and the unchanged
     * primitive goes to the delegate.
     */
    @Override
    public void setIsLogining(boolean isLogining) {
        if (PatchProxy.proxy(new Object[]{ new Byte(isLogining ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, "54cd0bd8009872926d3ae2cfa88be085") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsLogining", new String[]{"boolean"}, "void");
        proxy.setIsLogining(isLogining);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsLogining", new String[]{"boolean"}, "void");
    }

    /**
     * setIsLogoff(false) passes Byte 0 to PatchProxy and false to the delegate. The flag is read
     * back through isLogoff.
     */
    @Override
    public void setIsLogoff(boolean isLogoff) {
        if (PatchProxy.proxy(new Object[]{ new Byte(isLogoff ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, "0fce63c88ead41c204872dc104efb99c") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsLogoff", new String[]{"boolean"}, "void");
        proxy.setIsLogoff(isLogoff);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsLogoff", new String[]{"boolean"}, "void");
    }

    /**
     * Byte-encoded like the other boolean setters. A non-null patch result means the delegate's
     * flag is left as it was.
     */
    @Override
    public void setIsSwitchLogout(boolean isSwitchLogout) {
        if (PatchProxy.proxy(new Object[]{ new Byte(isSwitchLogout ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, "4bb7e2089e423d7716d7ee2c62a9e766") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsSwitchLogout", new String[]{"boolean"}, "void");
        proxy.setIsSwitchLogout(isSwitchLogout);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsSwitchLogout", new String[]{"boolean"}, "void");
    }

    /**
     * Takes no argument, so the PatchProxy array is empty and the delegate alone decides what
     * value getLoginEventSeq will later return.
     */
    @Override
    public void setLoginEventSeq() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "2881af8b4be99f06267ff26748c2821a") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginEventSeq", new String[]{}, "void");
        proxy.setLoginEventSeq();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginEventSeq", new String[]{}, "void");
    }

    /**
     * Takes no argument, like setLoginEventSeq. The stored id is produced inside the delegate, and
     * this wrapper never sees it unless getLoginId is called.
     */
    @Override
    public void setLoginId() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "deb564809b39c77d24ed2fb3861bf4be") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginId", new String[]{}, "void");
        proxy.setLoginId();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginId", new String[]{}, "void");
    }

    /**
     * Forwards loginType unchanged to the delegate after the PatchProxy check and enter report,
     * and reports exit only if the delegate returns normally.
     */
    @Override
    public void setLoginType(java.lang.String loginType) {
        if (PatchProxy.proxy(new Object[]{ loginType }, this, changeQuickRedirect, false, "c5e424d2347a46dece51c2156172ea25") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginType", new String[]{"java.lang.String"}, "void");
        proxy.setLoginType(loginType);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginType", new String[]{"java.lang.String"}, "void");
    }

    /**
     * Passes loginWay through without checks. A null argument reaches both PatchProxy's array and
     * the delegate as null.
     */
    @Override
    public void setLoginWay(java.lang.String loginWay) {
        if (PatchProxy.proxy(new Object[]{ loginWay }, this, changeQuickRedirect, false, "6da4e4544eb0b1746859a21da62de53f") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginWay", new String[]{"java.lang.String"}, "void");
        proxy.setLoginWay(loginWay);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginWay", new String[]{"java.lang.String"}, "void");
    }

    /**
     * Forwards roleId unchanged. getRoleId reads from the same delegate instance.
     */
    @Override
    public void setRoleId(java.lang.String roleId) {
        if (PatchProxy.proxy(new Object[]{ roleId }, this, changeQuickRedirect, false, "d5abc51076c39fe91107a8d680b89644") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setRoleId", new String[]{"java.lang.String"}, "void");
        proxy.setRoleId(roleId);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setRoleId", new String[]{"java.lang.String"}, "void");
    }

    /**
     * Same String setter path: first the patch check, then enter, the delegate's setRoleName, and
     * exit.
     */
    @Override
    public void setRoleName(java.lang.String roleName) {
        if (PatchProxy.proxy(new Object[]{ roleName }, this, changeQuickRedirect, false, "fcd61253835c55326f911a173293824c") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setRoleName", new String[]{"java.lang.String"}, "void");
        proxy.setRoleName(roleName);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setRoleName", new String[]{"java.lang.String"}, "void");
    }

    /**
     * Forwards serverId unchanged. The monitor's parameter list names only the type
     * "java.lang.String".
     */
    @Override
    public void setServerId(java.lang.String serverId) {
        if (PatchProxy.proxy(new Object[]{ serverId }, this, changeQuickRedirect, false, "04076e1ee96039c4a327bda069ae482a") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setServerId", new String[]{"java.lang.String"}, "void");
        proxy.setServerId(serverId);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setServerId", new String[]{"java.lang.String"}, "void");
    }

    /**
     * Passes sourceToActivation straight to the delegate. Its getter returns whatever the delegate
     * then holds.
     */
    @Override
    public void setSourceToActivation(java.lang.String sourceToActivation) {
        if (PatchProxy.proxy(new Object[]{ sourceToActivation }, this, changeQuickRedirect, false, "d772434e826e2de5c02faabee74a7720") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setSourceToActivation", new String[]{"java.lang.String"}, "void");
        proxy.setSourceToActivation(sourceToActivation);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setSourceToActivation", new String[]{"java.lang.String"}, "void");
    }

    /**
     * Boxes the long argument as Long for PatchProxy, matching the Long that
     * getStartSendLoginCallTime's cast needs when patched.
     */
    @Override
    public void setStartSendLoginCallTime(long startSendLoginCallTime) {
        if (PatchProxy.proxy(new Object[]{ startSendLoginCallTime }, this, changeQuickRedirect, false, "ca9c7a1349a98e41f56f24413491f6ca") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setStartSendLoginCallTime", new String[]{"long"}, "void");
        proxy.setStartSendLoginCallTime(startSendLoginCallTime);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setStartSendLoginCallTime", new String[]{"long"}, "void");
    }

    /**
     * Forwards storeRegion unchanged, and skips the delegate whenever PatchProxy returns a
     * non-null result.
     */
    @Override
    public void setStoreRegion(java.lang.String storeRegion) {
        if (PatchProxy.proxy(new Object[]{ storeRegion }, this, changeQuickRedirect, false, "c0e6d7161fe90d0d5dc7a1ad4eaeb639") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setStoreRegion", new String[]{"java.lang.String"}, "void");
        proxy.setStoreRegion(storeRegion);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setStoreRegion", new String[]{"java.lang.String"}, "void");
    }

    /**
     * Passes ttToken unchanged. The monitor receives only the type name, not the token value.
     */
    @Override
    public void setTtToken(java.lang.String ttToken) {
        if (PatchProxy.proxy(new Object[]{ ttToken }, this, changeQuickRedirect, false, "721ec13a2c45e7f9dee499036b8298e2") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setTtToken", new String[]{"java.lang.String"}, "void");
        proxy.setTtToken(ttToken);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setTtToken", new String[]{"java.lang.String"}, "void");
    }

    /**
     * The int is boxed as Integer in the PatchProxy array. The delegate receives the primitive,
     * and getUiFlag reads it back.
     */
    @Override
    public void setUiFlag(int uiFlag) {
        if (PatchProxy.proxy(new Object[]{ uiFlag }, this, changeQuickRedirect, false, "69fb91b2bd1279eef11e4051de13aede") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUiFlag", new String[]{"int"}, "void");
        proxy.setUiFlag(uiFlag);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUiFlag", new String[]{"int"}, "void");
    }

    /**
     * The only setter that returns a value. A patched result must be a Boolean for the (boolean)
     * cast, and unpatched the delegate's answer is passed back. The monitor is told the return
     * type is "boolean" rather than "void".
     */
    @Override
    public boolean setUniqueId(java.lang.String uniqueId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ uniqueId }, this, changeQuickRedirect, false, "3da7f9a33000d6390fe553741df3f97d");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUniqueId", new String[]{"java.lang.String"}, "boolean");
        boolean result = proxy.setUniqueId(uniqueId);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUniqueId", new String[]{"java.lang.String"}, "boolean");
        return result;
    }

    /**
     * Forwards userCreateTime as a String, matching getUserCreateTime's String return. No
     * conversion to a number happens here.
     */
    @Override
    public void setUserCreateTime(java.lang.String userCreateTime) {
        if (PatchProxy.proxy(new Object[]{ userCreateTime }, this, changeQuickRedirect, false, "f419dae53d62de584c520baa94925186") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUserCreateTime", new String[]{"java.lang.String"}, "void");
        proxy.setUserCreateTime(userCreateTime);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUserCreateTime", new String[]{"java.lang.String"}, "void");
    }

    /**
     * Encodes isVerify as Byte 1 or 0 for PatchProxy, like the other boolean setters, while
     * getsIsVerify's patched path needs a Boolean instead.
     */
    @Override
    public void setsIsVerify(boolean isVerify) {
        if (PatchProxy.proxy(new Object[]{ new Byte(isVerify ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, "61e00137a61763b8c13e9651fc0d9ca3") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setsIsVerify", new String[]{"boolean"}, "void");
        proxy.setsIsVerify(isVerify);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setsIsVerify", new String[]{"boolean"}, "void");
    }

    /**
     * Boxes userId as Long for PatchProxy. For example, setsUserId(42L) passes Long 42 there and
     * the primitive 42 to the delegate, which getsUserId then reads back.
     */
    @Override
    public void setsUserId(long userId) {
        if (PatchProxy.proxy(new Object[]{ userId }, this, changeQuickRedirect, false, "1dcb6203cd3c807f8486069456f185c8") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setsUserId", new String[]{"long"}, "void");
        proxy.setsUserId(userId);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setsUserId", new String[]{"long"}, "void");
    }
}
