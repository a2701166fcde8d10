/*
 * Exposes core SDK data and helpers through the core internal service interface. Most methods
 * forward to a process-wide holder and return its answer unchanged: SdkCoreData, the tea agent
 * from BaseAppLogContextHolder, SchedulerService, MonitorManager, LanguageManager, AppLog, or the
 * event service found through ModuleManager. getGameId is the exception, falling back from gameId
 * to appId. Every method first offers its arguments to PatchProxy.proxy with the shared
 * changeQuickRedirect field, and returns early when that call gives a non-null result. Otherwise
 * the body runs between onApiEnter and onApiExit on the instance's ModuleApiMonitor, and the only
 * state the class keeps itself is the library loader written by setLibraryLoader and read by
 * getLibraryLoader.
 */
package com.bytedance.ttgame.core.coreservice;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.applog.ApplogUtils;
import com.bytedance.ttgame.core.applog.BaseAppLogContextHolder;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.monitor.MonitorManager;
import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.event.IEventService;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.language.LanguageManager;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.rocketapi.callback.ILibLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.AppLog;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * Apart from mLibLoader, instances keep no state of their own; the getters read singletons at call
 * time, so values such as the config or session are fetched fresh on each call rather than cached
 * in this object.
 */
public class CoreInternalService implements ICoreInternalService {
    /**
     * Static and public, so one value is shared by all instances and can be assigned from outside
     * the class; it is passed to every PatchProxy.proxy call below together with that method's
     * boxed arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once per instance and never reassigned. Each method calls onApiEnter before its body
     * and onApiExit after it with the same six arguments, so changing a method's signature means
     * updating the name, parameter-type and return-type strings in both calls. No try/finally
     * wraps the body, so an exception thrown in between skips onApiExit.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public Context getAppContext() {
	    // A non-null PatchProxyResult means the call was handled through changeQuickRedirect; its
	    // result is cast to Context and returned, and neither the monitor nor SdkCoreData is
	    // touched.
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e29d4a2df3fe2985132db7ee594578c0");
	    if (proxy != null) {
		    return (Context) proxy.result;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getAppContext", new String[0], "android.content.Context");
        // Reads the context from the SdkCoreData singleton on each call instead of keeping a copy
        // in this object.
        Context mAppContext = SdkCoreData.getInstance().getAppContext();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getAppContext", new String[0], "android.content.Context");
        return mAppContext;
    }

    @Override
    public String getDeviceId() {
	    // A handled call must supply a String result, since it is cast directly and returned in
	    // place of the tea agent's device id.
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ebff0f5896c89599315fc55372ba116e");
	    if (proxy != null) {
		    return (String) proxy.result;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getDeviceId", new String[0], "java.lang.String");
        // fetchTeaAgent is called on every request and its result is dereferenced at once, so the
        // holder must already have an agent when this runs or a NullPointerException is thrown.
        String serverDeviceId = BaseAppLogContextHolder.getInstance().fetchTeaAgent().getServerDeviceId();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getDeviceId", new String[0], "java.lang.String");
        return serverDeviceId;
    }

    @Override
    public String getInstallId() {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bf603379ea5aa666ec52ec1d0e0c40ad");
	    if (proxy != null) {
		    return (String) proxy.result;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getInstallId", new String[0], "java.lang.String");
        // Uses the same agent lookup as getDeviceId, but reads the install id instead of the
        // server device id.
        String installId = BaseAppLogContextHolder.getInstance().fetchTeaAgent().getInstallId();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getInstallId", new String[0], "java.lang.String");
        return installId;
    }

    @Override
    public String getPangoLinkChannel(Context applicationContext) {
	    // The caller's context is placed in the proxy argument array, so a handler reached through
	    // changeQuickRedirect receives the same context as the tea agent below.
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{applicationContext}, this, changeQuickRedirect, false, "5ee15297a596ffab57d0993497975090");
	    if (proxy != null) {
		    return (String) proxy.result;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getPangoLinkChannel", new String[]{"android.content.Context"}, "java.lang.String");
        // The caller's context is passed straight through to the tea agent; this class does not
        // substitute the app context held by SdkCoreData.
        String pangoLinkChannel = BaseAppLogContextHolder.getInstance().fetchTeaAgent().getPangoLinkChannel(applicationContext);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getPangoLinkChannel", new String[]{"android.content.Context"}, "java.lang.String");
        return pangoLinkChannel;
    }

    @Override
    public String getGameId() {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "91a235d1f9e243152fa685bfe8e4a704");
	    if (proxy != null) {
		    return (String) proxy.result;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getGameId", new String[0], "java.lang.String");
        // The config's fields are read directly, so getConfig must return a non-null SdkConfig or
        // the next line throws NullPointerException.
        SdkConfig config = SdkCoreData.getInstance().getConfig();
        String gameId = config.gameId;
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to appId.
        // For example, gameId "" with appId "1234" returns "1234", while gameId "77" returns "77"
        // whatever appId holds. appId itself is not checked, so it may be returned empty or null.
        if (TextUtils.isEmpty(gameId)) {
            gameId = config.appId;
        }
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getGameId", new String[0], "java.lang.String");
        return gameId;
    }

    @Override
    public SdkConfig getSdkConfig() {
	    // A handled call returns the proxied SdkConfig instead of the one held by SdkCoreData.
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "300fc6e549ff148fc4ab1bdb971f6ee0");
	    if (proxy != null) {
		    return (SdkConfig) proxy.result;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getSdkConfig", new String[0], "com.bytedance.ttgame.core.SdkConfig");
        // Returns the SdkConfig object SdkCoreData hands back, with no copy made in this method;
        // getGameId reads from the same source.
        SdkConfig config = SdkCoreData.getInstance().getConfig();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getSdkConfig", new String[0], "com.bytedance.ttgame.core.SdkConfig");
        return config;
    }

    @Override
    public Map<String, Object> getChannelConfig() {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d01a54ab460d95b620246ab887c6b964");
	    if (proxy != null) {
		    // The cast is to raw Map, so the key and value types of a proxied result are not
		    // checked at this point.
		    return (Map) proxy.result;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getChannelConfig", new String[0], "java.util.Map");
        // Channel settings come from SdkCoreData and are returned as received, with no copy or
        // filtering in this method.
        Map<String, Object> channelConfig = SdkCoreData.getInstance().getChannelConfig();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getChannelConfig", new String[0], "java.util.Map");
        return channelConfig;
    }

    @Override
    public String getApplogSession() {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f1b7cd12c0e10bfb2a408778f6f40ecc");
	    if (proxy != null) {
		    return (String) proxy.result;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getApplogSession", new String[0], "java.lang.String");
        // The applog session is whatever session value SdkCoreData holds at this moment; nothing
        // here starts or renews a session.
        String sessionValue = SdkCoreData.getInstance().getSessionValue();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getApplogSession", new String[0], "java.lang.String");
        return sessionValue;
    }

    @Override
    public void sendLog(String name, JSONObject params) {
	    // Void methods ignore the proxy's result value and only test the result against null to
	    // decide whether to skip the body.
	    if (PatchProxy.proxy(new Object[]{name, params}, this, changeQuickRedirect, false, "bfe6f3c18c2e51c678e95c1e7bec2049") != null) {
		    return;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "sendLog", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        // Delegates with realTime true, so this overload always requests real-time delivery. The
        // delegate runs its own proxy check and its own onApiEnter/onApiExit pair, so the monitor
        // sees the three-argument call nested inside this one.
        sendLog(true, name, params);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "sendLog", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    }

    @Override
    public void sendLog(boolean realTime, String eventName, JSONObject params) {
	    // The boolean is boxed as a Byte holding 1 for true and 0 for false because the proxy
	    // argument array takes objects; for example, realTime false becomes Byte 0.
	    if (PatchProxy.proxy(new Object[]{new Byte(realTime ? (byte) 1 : (byte) 0), eventName, params}, this, changeQuickRedirect, false, "ddfefe7ab51fc2a68b030936036dbddd") != null) {
		    return;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "sendLog", new String[]{"boolean", "java.lang.String", "org.json.JSONObject"}, "void");
        // The event service is looked up in ModuleManager on every call rather than held in a
        // field, so a service registered after this object was created is still found.
        IEventService eventService = ModuleManager.INSTANCE.getService(IEventService.class);
        // When no IEventService is registered, the event is dropped with no error or fallback, and
        // onApiExit is still recorded.
        if (eventService != null) {
            eventService.onEvent(realTime, eventName, params);
        }
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "sendLog", new String[]{"boolean", "java.lang.String", "org.json.JSONObject"}, "void");
    }

    @Override
    public String getEnv() {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3cfbf3bd486d6edd5cf2ad88ed6e1d95");
	    if (proxy != null) {
		    return (String) proxy.result;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getEnv", new String[0], "java.lang.String");
        // The environment string is read from SdkCoreData at call time and returned as received.
        String env = SdkCoreData.getInstance().getEnv();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getEnv", new String[0], "java.lang.String");
        return env;
    }

    @Override
    public boolean isDebug() {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "31063885736fea00ac2c1db9f3fa4630");
	    if (proxy != null) {
		    // The proxied result is unboxed from Boolean, so a handler must supply a non-null
		    // Boolean or this line throws NullPointerException.
		    return ((Boolean) proxy.result).booleanValue();
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "isDebug", new String[0], "boolean");
        // The debug flag comes from SdkCoreData on each call rather than being fixed when this
        // object is built.
        boolean isDebug = SdkCoreData.getInstance().isDebug();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "isDebug", new String[0], "boolean");
        return isDebug;
    }

    @Override
    public void sendItfStatistics(String method, Map<String, Object> params) {
	    if (PatchProxy.proxy(new Object[]{method, params}, this, changeQuickRedirect, false, "86c0eb1cb048f02c0e666af594b1c904") != null) {
		    return;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "sendItfStatistics", new String[]{"java.lang.String", "java.util.Map"}, "void");
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "sendItfStatistics", new String[]{"java.lang.String", "java.util.Map"}, "void");
    }

    @Override
    public void monitorCommonLog(String serviceName, JSONObject contentObject) {
	    if (PatchProxy.proxy(new Object[]{serviceName, contentObject}, this, changeQuickRedirect, false, "23422930a1ef1951edbca32799bd3902") != null) {
		    return;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "monitorCommonLog", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        // Common monitor logs go to the MonitorManager singleton, and the service name and JSON
        // content are passed through unchanged.
        MonitorManager.INSTANCE.monitorCommonLog(serviceName, contentObject);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "monitorCommonLog", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    }

    @Override
    public void monitorEvent(String serviceName, JSONObject logExtra, JSONObject metricObj, JSONObject dimensionObj) {
	    if (PatchProxy.proxy(new Object[]{serviceName, logExtra, metricObj, dimensionObj}, this, changeQuickRedirect, false, "f220ac405664577679fc9842a9912d59") != null) {
		    return;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        // The four arguments are passed to MonitorManager.monitorEvent in the same order, so
        // callers must keep logExtra, the metric object and the dimension object in their
        // positions.
        MonitorManager.INSTANCE.monitorEvent(serviceName, logExtra, metricObj, dimensionObj);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
    }

    @Override
    public void appLogUpdateCustomHeaders() {
	    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "82da0285e4e8d81a0619bd4076e263e3") != null) {
		    return;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "appLogUpdateCustomHeaders", new String[0], "void");
        // Takes no input; refreshing the custom applog headers is left entirely to
        // ApplogUtils.updateCustomHeaders, which is called once per request.
        ApplogUtils.updateCustomHeaders();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "appLogUpdateCustomHeaders", new String[0], "void");
    }

    @Override
    public ExecutorService getExecutor(int type) {
	    // The int type is boxed as an Integer so it fits the proxy argument array.
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "49913e89632da75adfc93ba1ea8f1d6f");
	    if (proxy != null) {
		    return (ExecutorService) proxy.result;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getExecutor", new String[]{"int"}, "java.util.concurrent.ExecutorService");
        // SchedulerService decides which executor a given type maps to; this method adds no range
        // check and passes any int on as received.
        ExecutorService executor = SchedulerService.getInstance().getExecutor(type);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getExecutor", new String[]{"int"}, "java.util.concurrent.ExecutorService");
        return executor;
    }

    @Override
    public ScheduledExecutorService getScheduledExecutor() {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ec59d5e02fc52e714e062499bca09921");
	    if (proxy != null) {
		    return (ScheduledExecutorService) proxy.result;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getScheduledExecutor", new String[0], "java.util.concurrent.ScheduledExecutorService");
        // A single scheduled executor is requested from SchedulerService with no type argument,
        // unlike getExecutor.
        ScheduledExecutorService scheduledExecutor = SchedulerService.getInstance().getScheduledExecutor();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getScheduledExecutor", new String[0], "java.util.concurrent.ScheduledExecutorService");
        return scheduledExecutor;
    }

    @Override
    public void recordMiscLog(Context context, String eventName, JSONObject params) {
	    if (PatchProxy.proxy(new Object[]{context, eventName, params}, this, changeQuickRedirect, false, "cba3b80e8fec360d9ef59288c579e627") != null) {
		    return;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "recordMiscLog", new String[]{"android.content.Context", "java.lang.String", "org.json.JSONObject"}, "void");
        // Calls the static AppLog.recordMiscLog directly with the caller's context, so this record
        // does not pass through the IEventService route that sendLog uses.
        AppLog.recordMiscLog(context, eventName, params);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "recordMiscLog", new String[]{"android.content.Context", "java.lang.String", "org.json.JSONObject"}, "void");
    }

    @Override
    public String getCurrentLanguage() {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "81403aef136b3e95e10069627145ff6a");
	    if (proxy != null) {
		    return (String) proxy.result;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getCurrentLanguage", new String[0], "java.lang.String");
        // The current language is a static read from LanguageManager; no instance state of this
        // class affects it.
        String currentLanguage = LanguageManager.getCurrentLanguage();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getCurrentLanguage", new String[0], "java.lang.String");
        return currentLanguage;
    }

    @Override
    public Context changeContextLocale(Context context) {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "e81d0bf5e50c067b61490e1029aaf2da");
	    if (proxy != null) {
		    return (Context) proxy.result;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "changeContextLocale", new String[]{"android.content.Context"}, "android.content.Context");
        // Callers should use the returned Context, because this method returns LanguageManager's
        // result rather than the argument it was given.
        Context changeContextLocale = LanguageManager.changeContextLocale(context);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "changeContextLocale", new String[]{"android.content.Context"}, "android.content.Context");
        return changeContextLocale;
    }

    /**
     * Starts null, so getLibraryLoader returns null until setLibraryLoader has been called on this
     * same instance; this is the only field an instance changes after construction.
     */
    private ILibLoader mLibLoader = null;
    @Override
    public void setLibraryLoader(ILibLoader libLoader) {
	    if (PatchProxy.proxy(new Object[]{libLoader}, this, changeQuickRedirect, false, "7ecb0d7d49fccb52acd074dfec5e0e8e") != null) {
		    return;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "setLibraryLoader", new String[]{"com.bytedance.ttgame.rocketapi.callback.ILibLoader"}, "void");
        // Replaces any earlier loader, and passing null clears it again.
        mLibLoader = libLoader;
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "setLibraryLoader", new String[]{"com.bytedance.ttgame.rocketapi.callback.ILibLoader"}, "void");
    }

    @Override
    public ILibLoader getLibraryLoader() {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1733ce48512cfe6d6e16dd5e040e7bdc");
	    if (proxy != null) {
		    return (ILibLoader) proxy.result;
	    }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getLibraryLoader", new String[0], "com.bytedance.ttgame.rocketapi.callback.ILibLoader");
        // Returns the loader last stored by setLibraryLoader on this instance, or null if none was
        // stored; a loader set on another instance is not visible here.
        ILibLoader iLibLoader = mLibLoader;
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getLibraryLoader", new String[0], "com.bytedance.ttgame.rocketapi.callback.ILibLoader");
        return iLibLoader;
    }
}
