/*
 * Wraps one MonitorService instance so that each IMonitorService call is reported to that
 * instance's moduleApiMonitor before and after it runs. Every method follows the same order.
 * PatchProxy is asked first, and if it returns non-null the method returns without doing anything
 * else. Otherwise onProxyApiEnter fires, the call is forwarded with its arguments unchanged, and
 * onProxyApiExit fires with the same descriptor. The descriptor is a fixed module tag, the
 * interface and implementation class names, the method name, the parameter type names and the
 * return type.
 */
package com.bytedance.ttgame.module.monitor.impl;

import com.bytedance.ttgame.module.monitor.api.IMonitorService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Proxy__MonitorService implements IMonitorService {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once per wrapper and used both for the forwarded calls and for the moduleApiMonitor
     * hooks, so enter and exit events go to the monitor of the instance doing the work.
     */
    private MonitorService proxy = new MonitorService();

    /**
     * Hands out the inner MonitorService; calls made on it directly skip both PatchProxy and the
     * enter/exit reporting.
     */
    public IMonitorService getProxy() {
        return proxy;
    }

    @Override
    public void startTrace(){
        // Any non-null PatchProxy result ends the call here, so neither the hooks nor
        // MonitorService.startTrace run.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9b42e76d5bc113eeb36754ecb842028d") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "startTrace", new String[]{}, "void");
        // No try/finally surrounds the forwarded call, so if it throws, onProxyApiExit is not
        // reached and the enter event has no matching exit.
        proxy.startTrace();
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "startTrace", new String[]{}, "void");
    }

    @Override
    public void cancelTrace(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fa6ca9a7ceeb7f88c378035ec7cffc45") != null) {
            return;
        }
        // cancelTrace follows the startTrace pattern and passes the same descriptor to enter and
        // exit.
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "cancelTrace", new String[]{}, "void");
        proxy.cancelTrace();
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "cancelTrace", new String[]{}, "void");
    }

    @Override
    public void startSpan(String traceid, String spanid){
        if (PatchProxy.proxy(new Object[]{traceid, spanid}, this, changeQuickRedirect, false, "82b023573d67298bfd9bb90096d7c435") != null) {
            return;
        }
        // Parameter type names are listed in declaration order, here two java.lang.String entries
        // matching traceid and spanid.
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "startSpan", new String[]{"java.lang.String", "java.lang.String"}, "void");
        proxy.startSpan(traceid, spanid);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "startSpan", new String[]{"java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public void endSpan(String traceid, String spanid){
        // endSpan mirrors startSpan, including the two-String descriptor.
        if (PatchProxy.proxy(new Object[]{traceid, spanid}, this, changeQuickRedirect, false, "9548298620b678c1b92e846a66fde369") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "endSpan", new String[]{"java.lang.String", "java.lang.String"}, "void");
        proxy.endSpan(traceid, spanid);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "endSpan", new String[]{"java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public void endTrace(String traceName, String slardarEvent, long duration){
        // The primitive duration is boxed into a Long to fit the Object[] argument list, while the
        // descriptor below records it by the primitive name "long".
        if (PatchProxy.proxy(new Object[]{traceName, slardarEvent, new Long(duration)}, this, changeQuickRedirect, false, "bc2f82260d551938a988957567372bd3") != null) {
            return;
        }
        // Types read String, String, long, matching endTrace(traceName, slardarEvent, duration).
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "endTrace", new String[]{"java.lang.String", "java.lang.String", "long"}, "void");
        proxy.endTrace(traceName, slardarEvent, duration);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "endTrace", new String[]{"java.lang.String", "java.lang.String", "long"}, "void");
    }

    @Override
    public void startCollectCurrent(String slardarEvent){
        // From here on, the single-argument methods use the one-element type array
        // {"java.lang.String"} with return type "void".
        if (PatchProxy.proxy(new Object[]{slardarEvent}, this, changeQuickRedirect, false, "73705d3acc8bf75a4703b062496ea533") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "startCollectCurrent", new String[]{"java.lang.String"}, "void");
        proxy.startCollectCurrent(slardarEvent);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "startCollectCurrent", new String[]{"java.lang.String"}, "void");
    }

    @Override
    public void stopCollectCurrent(String slardarEvent){
        if (PatchProxy.proxy(new Object[]{slardarEvent}, this, changeQuickRedirect, false, "372cec37d42163eb259a60cfb21666d4") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "stopCollectCurrent", new String[]{"java.lang.String"}, "void");
        // stopCollectCurrent is forwarded on its own; this wrapper keeps no state linking it to
        // startCollectCurrent.
        proxy.stopCollectCurrent(slardarEvent);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "stopCollectCurrent", new String[]{"java.lang.String"}, "void");
    }

    @Override
    public void reportThreadCount(String slardarEvent){
        if (PatchProxy.proxy(new Object[]{slardarEvent}, this, changeQuickRedirect, false, "e26d7ae65678b5adc3ca077198e29fe6") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "reportThreadCount", new String[]{"java.lang.String"}, "void");
        // Like the other methods, this one returns nothing to the caller and is reported under its
        // own method name.
        proxy.reportThreadCount(slardarEvent);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "reportThreadCount", new String[]{"java.lang.String"}, "void");
    }
}
