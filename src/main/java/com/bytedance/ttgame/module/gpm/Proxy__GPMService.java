/*
 * Wraps one GPMService and forwards each IGPMService method to it, with the same three steps in
 * every method. First it asks the Robust PatchProxy hook; if that returns non-null, the method
 * returns at once, with the hook's value for methods that have a result and with nothing for void
 * ones. Otherwise it reports entry to the wrapped service's moduleApiMonitor, calls the same-named
 * method with the same arguments, then reports exit. Each report carries the module tag
 * "gpm:impl:DEFAULT", the interface and implementation class names, the method name, the parameter
 * type names and the return type name. Overloads such as the two logSceneEnd forms are therefore
 * told apart by their type lists.
 */
package com.bytedance.ttgame.module.gpm;

import com.bytedance.ttgame.module.gpm.api.IGPMService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class Proxy__GPMService implements IGPMService {
    /**
     * Static and public, so one value is shared by every instance and is set from outside this
     * class; it is passed to every PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in the constructor and never reassigned here, so each wrapper forwards to exactly one
     * GPMService for its whole life.
     */
    private GPMService proxy;

    /**
     * Each wrapper builds its own GPMService with the no-argument constructor, so two wrappers
     * never share an implementation instance.
     */
    public Proxy__GPMService() {
        this.proxy = new GPMService();
    }

    /**
     * Returns the wrapped GPMService itself, typed as the interface; calls made on it go straight
     * to the implementation and skip the PatchProxy check and the monitor reports this wrapper
     * adds.
     */
    public IGPMService getProxy() {
        return this.proxy;
    }
    
    @Override
    public String getCPUModel() {
        java.lang.String result;
                // The argument array is empty because getCPUModel takes no parameters; the final
                // string is this method's own constant key, and each method below passes a
                // different one.
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7761d430fe39fd43b3991a0db4c09b24");
        if (patchProxyResult != null) {
                    // The hook's value is returned without any monitor report; the cast to String
                    // is checked only at run time, so a value of another type would throw
                    // ClassCastException here.
                    return (java.lang.String) patchProxyResult.result;
        }
                // Entry is reported before the real call and exit after it, with an empty
                // parameter-type array and "java.lang.String" as the return type; if getCPUModel
                // throws, the exit report is not reached because there is no try/finally.
                this.proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getCPUModel", new String[]{}, "java.lang.String");
                result = this.proxy.getCPUModel();
                this.proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getCPUModel", new String[]{}, "java.lang.String");
                // The value is held in result so that the exit report can run after the call but
                // before the return.
                return result;
    }
    
    @Override
    public String getGLExtensions() {
        java.lang.String result;
                // Same steps as getCPUModel with its own key; a non-null hook result skips both
                // the forwarded call and the monitor.
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ead7281505c76322879af597964796e6");
        if (patchProxyResult != null) {
                    return (java.lang.String) patchProxyResult.result;
        }
                this.proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getGLExtensions", new String[]{}, "java.lang.String");
                result = this.proxy.getGLExtensions();
                this.proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getGLExtensions", new String[]{}, "java.lang.String");
                return result;
    }
    
    @Override
    public String getGPUModel() {
        java.lang.String result;
                // Same no-argument pattern again; only the key and the method name given to the
                // monitor differ.
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "673cee32a188765587f862c11542e9a5");
        if (patchProxyResult != null) {
                    return (java.lang.String) patchProxyResult.result;
        }
                this.proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getGPUModel", new String[]{}, "java.lang.String");
                result = this.proxy.getGPUModel();
                this.proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getGPUModel", new String[]{}, "java.lang.String");
                return result;
    }
    
    @Override
    public int getRAMSize() {
        int result;
                // getRAMSize follows the same steps but returns a primitive int, so the return
                // type sent to the monitor is "int".
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d81001f3b857328ec1586aeb68f24747");
        if (patchProxyResult != null) {
                    // The hook's value is cast to Integer and then unboxed to int; a null value
                    // would throw NullPointerException during unboxing.
                    return (java.lang.Integer) patchProxyResult.result;
        }
                this.proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getRAMSize", new String[]{}, "int");
                result = this.proxy.getRAMSize();
                this.proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getRAMSize", new String[]{}, "int");
                return result;
    }
    
    @Override
    public void logMemoryUsage() {
        // Void methods test the hook result only against null and discard it, since there is
        // nothing to return.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "63a25dd2c487be56efe562dbfaec9ea7") != null) {
            return;
        }
                this.proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logMemoryUsage", new String[]{}, "void");
                this.proxy.logMemoryUsage();
                this.proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logMemoryUsage", new String[]{}, "void");
    }
    
    @Override
    public void logSceneEnd(String first, String second) {
        // Arguments go to the hook in declaration order, first then second, so the hook receives
        // them as an Object array read by position.
        if (PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false, "73d2082cbfda7d54381d39ab832f2450") != null) {
            return;
        }
                // This two-argument overload lists two String types; the three-argument overload
                // below adds "boolean", which is how the monitor can tell them apart.
                this.proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[]{ "java.lang.String",  "java.lang.String",  }, "void");
                this.proxy.logSceneEnd(first, second);
                this.proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[]{ "java.lang.String",  "java.lang.String",  }, "void");
    }
    
    @Override
    public void logSceneEnd(String first, String second, boolean flag) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, not as a Boolean; for
        // example logSceneEnd("a", "b", true) passes {"a", "b", (byte) 1} to the hook.
        if (PatchProxy.proxy(new Object[]{first, second, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a78890c5757ebd2a62413a644c8745d0") != null) {
            return;
        }
                this.proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[]{ "java.lang.String",  "java.lang.String",  "boolean",  }, "void");
                this.proxy.logSceneEnd(first, second, flag);
                this.proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[]{ "java.lang.String",  "java.lang.String",  "boolean",  }, "void");
    }
    
    @Override
    public void logSceneInfo(String first, String second, String third, int number) {
        // The int number is boxed with new Integer because the array holds only objects; the
        // wrapped service still receives the primitive value.
        if (PatchProxy.proxy(new Object[]{first, second, third, new Integer(number)}, this, changeQuickRedirect, false, "ea7976d32a3cd16d5b08c3d6ba5df430") != null) {
            return;
        }
                this.proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[]{ "java.lang.String",  "java.lang.String",  "java.lang.String",  "int",  }, "void");
                this.proxy.logSceneInfo(first, second, third, number);
                this.proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[]{ "java.lang.String",  "java.lang.String",  "java.lang.String",  "int",  }, "void");
    }
    
    @Override
    public void logSceneInfo(String first, String second, String third, String fourth) {
        // This overload differs from the one above only in its last parameter, String instead of
        // int; the type array sent to the monitor records which one was called.
        if (PatchProxy.proxy(new Object[]{first, second, third, fourth}, this, changeQuickRedirect, false, "0f04c26d7aeb22819d26a4f076b20a18") != null) {
            return;
        }
                this.proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[]{ "java.lang.String",  "java.lang.String",  "java.lang.String",  "java.lang.String",  }, "void");
                this.proxy.logSceneInfo(first, second, third, fourth);
                this.proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[]{ "java.lang.String",  "java.lang.String",  "java.lang.String",  "java.lang.String",  }, "void");
    }
    
    @Override
    public void logSceneStart(String first, String second, Map map) {
        // This class neither reads nor changes the Map; the same reference goes to the hook and to
        // the wrapped service, and its type is reported by the raw name "java.util.Map".
        if (PatchProxy.proxy(new Object[]{first, second, map}, this, changeQuickRedirect, false, "cb09c57666800b08d55ea4d3b7a9bd51") != null) {
            return;
        }
                this.proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneStart", new String[]{ "java.lang.String",  "java.lang.String",  "java.util.Map",  }, "void");
                this.proxy.logSceneStart(first, second, map);
                this.proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneStart", new String[]{ "java.lang.String",  "java.lang.String",  "java.util.Map",  }, "void");
    }
    
    @Override
    public void monitorCost(String first, String second, long cost, Map map) {
        // The long cost is boxed as a Long for the hook; for example a cost of 250 enters the
        // array as Long 250 and reaches the wrapped service as the primitive 250.
        if (PatchProxy.proxy(new Object[]{first, second, new Long(cost), map}, this, changeQuickRedirect, false, "14277397ce22b7f0105f8205f9e6fb32") != null) {
            return;
        }
                this.proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCost", new String[]{ "java.lang.String",  "java.lang.String",  "long",  "java.util.Map",  }, "void");
                this.proxy.monitorCost(first, second, cost, map);
                this.proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCost", new String[]{ "java.lang.String",  "java.lang.String",  "long",  "java.util.Map",  }, "void");
    }
    
    @Override
    public void monitorCostEnd(String first, String second, String third, Map map) {
        // monitorCostStart, monitorCostStage and monitorCostEnd each forward three Strings, the
        // start and end forms also adding a Map; this wrapper keeps no state between them and
        // checks no order among them.
        if (PatchProxy.proxy(new Object[]{first, second, third, map}, this, changeQuickRedirect, false, "df446fdd63851f45228a6872c4e9abfb") != null) {
            return;
        }
                this.proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostEnd", new String[]{ "java.lang.String",  "java.lang.String",  "java.lang.String",  "java.util.Map",  }, "void");
                this.proxy.monitorCostEnd(first, second, third, map);
                this.proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostEnd", new String[]{ "java.lang.String",  "java.lang.String",  "java.lang.String",  "java.util.Map",  }, "void");
    }
    
    @Override
    public void monitorCostStage(String first, String second, String third) {
        // Three-String form with no Map, so the hook array and the type list both have three
        // entries.
        if (PatchProxy.proxy(new Object[]{first, second, third}, this, changeQuickRedirect, false, "f414614f4bcca37ce732f8b942b47275") != null) {
            return;
        }
                this.proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStage", new String[]{ "java.lang.String",  "java.lang.String",  "java.lang.String",  }, "void");
                this.proxy.monitorCostStage(first, second, third);
                this.proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStage", new String[]{ "java.lang.String",  "java.lang.String",  "java.lang.String",  }, "void");
    }
    
    @Override
    public void monitorCostStart(String first, String second, String third, Map map) {
        // Same four-parameter shape as monitorCostEnd, with its own key and method name.
        if (PatchProxy.proxy(new Object[]{first, second, third, map}, this, changeQuickRedirect, false, "c67e10b3b08c5e48bc920d7201d0b852") != null) {
            return;
        }
                this.proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStart", new String[]{ "java.lang.String",  "java.lang.String",  "java.lang.String",  "java.util.Map",  }, "void");
                this.proxy.monitorCostStart(first, second, third, map);
                this.proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStart", new String[]{ "java.lang.String",  "java.lang.String",  "java.lang.String",  "java.util.Map",  }, "void");
    }
    
    @Override
    public void monitorRateFailed(String first, String second, Map map) {
        // monitorRateFailed, monitorRateSuccess and monitorReport share one signature of two
        // Strings and a Map; only the key and the reported method name separate them.
        if (PatchProxy.proxy(new Object[]{first, second, map}, this, changeQuickRedirect, false, "74a84c850c915b891739b34aa950a9b7") != null) {
            return;
        }
                this.proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateFailed", new String[]{ "java.lang.String",  "java.lang.String",  "java.util.Map",  }, "void");
                this.proxy.monitorRateFailed(first, second, map);
                this.proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateFailed", new String[]{ "java.lang.String",  "java.lang.String",  "java.util.Map",  }, "void");
    }
    
    @Override
    public void monitorRateSuccess(String first, String second, Map map) {
        // Reports use "void" as the return type for each method without a result.
        if (PatchProxy.proxy(new Object[]{first, second, map}, this, changeQuickRedirect, false, "337c6db44d6621836dc191c83549470d") != null) {
            return;
        }
                this.proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateSuccess", new String[]{ "java.lang.String",  "java.lang.String",  "java.util.Map",  }, "void");
                this.proxy.monitorRateSuccess(first, second, map);
                this.proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateSuccess", new String[]{ "java.lang.String",  "java.lang.String",  "java.util.Map",  }, "void");
    }
    
    @Override
    public void monitorReport(String first, String second, Map map) {
        // As in the other methods, the enter and exit reports carry identical arguments, so a
        // monitor can pair them by their content.
        if (PatchProxy.proxy(new Object[]{first, second, map}, this, changeQuickRedirect, false, "582c4d8636daba42ec1cb705e78efd5a") != null) {
            return;
        }
                this.proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorReport", new String[]{ "java.lang.String",  "java.lang.String",  "java.util.Map",  }, "void");
                this.proxy.monitorReport(first, second, map);
                this.proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorReport", new String[]{ "java.lang.String",  "java.lang.String",  "java.util.Map",  }, "void");
    }
}
