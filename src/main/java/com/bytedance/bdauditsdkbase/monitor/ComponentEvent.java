/*
 * Pairs one of the TYPE_ constants with a component class name. AutoStartMonitor creates one for
 * each captured start and reads both fields through the getters when writing its report JSON.
 */
package com.bytedance.bdauditsdkbase.monitor;

import com.meituan.robust.ChangeQuickRedirect;

public class ComponentEvent {
    public static ChangeQuickRedirect patchRedirect;

    public static final String TYPE_ACTIVITY = "activity";
    public static final String TYPE_SERVICE = "service";
    public static final String TYPE_RECEIVER = "receiver";
    public static final String TYPE_PROVIDER = "provider";

    private String componentType;
    private String componentName;

    public ComponentEvent(String type, String name) {
        this.componentType = type;
        this.componentName = name;
    }

    public String getType() {
        return componentType;
    }

    public String getComponentName() {
        return componentName;
    }
}
