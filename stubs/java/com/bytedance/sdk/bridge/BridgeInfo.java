// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge;

import java.lang.reflect.Method;

/** A registered bridge method: its owner, name, privilege and sync mode. */
public class BridgeInfo {
    private final Object subscriber;
    private final String namespace;
    private final String bridgeName;
    private String privilege;
    private final String sync;
    private Method method;

    public BridgeInfo(Object subscriber, String namespace, String bridgeName, String privilege, String sync) {
        this.subscriber = subscriber;
        this.namespace = namespace;
        this.bridgeName = bridgeName;
        this.privilege = privilege;
        this.sync = sync;
    }

    public Object getSubscriber() {
        return subscriber;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getBridgeName() {
        return bridgeName;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public String getSync() {
        return sync;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }
}
