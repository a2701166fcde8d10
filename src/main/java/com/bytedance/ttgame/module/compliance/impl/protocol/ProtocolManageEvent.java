/*
 * Serializable event object that carries either a ProtocolResult or an agreement flag, together
 * with an integer type code. The license update fragment posts one through EventBus with hasAgreed
 * true and OPEN_LICENSE_TYPE once the user agrees.
 */
package com.bytedance.ttgame.module.compliance.impl.protocol;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.compliance.protocol.ProtocolLogger2;
import gsdk.impl.compliance.protocol.ProtocolResult;

import java.io.Serializable;

public class ProtocolManageEvent implements Serializable{

    public static ChangeQuickRedirect changeQuickRedirect;


    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    /**
     * Type codes stored in eventType; the shown code posts only OPEN_LICENSE_TYPE (6).
     */
    public static final int CLOSE_PROTOCOL_TYPE = 4;
    public static final int OPEN_USERCENTER_TYPE = 5;
    public static final int OPEN_LICENSE_TYPE = 6;

    private ProtocolResult result = null;
    private int eventType;

    /**
     * Set only by the boolean constructor, so it stays false when the ProtocolResult constructor
     * is used, while result stays null when the boolean one is used.
     */
    public boolean hasAgreed;

    public ProtocolManageEvent(ProtocolResult result, int eventType){
        this.result = result;
        this.eventType = eventType;
    }

    public ProtocolManageEvent(boolean hasAgreed, int eventType){
        this.hasAgreed = hasAgreed;
        this.eventType = eventType;
    }


    public ProtocolResult getResult() {
        return result;
    }

    public void setResult(ProtocolResult result) {
        this.result = result;
    }

    public int getEventType() {
        // When a Robust hot patch redirects this method, its result is returned; otherwise each
        // read is written to the protocol error log before the stored type is returned.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a21e7a98aea82ebab4bcfa5f3ffdbd87");
        if (proxy != null) {
            return (int) proxy.result;
        }
        ProtocolLogger2.error("protocol", "getEventType:" + eventType);
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d6d1462a44aac57f96bdabd9c4a31f90");
        if (proxy != null) {
            return (String) proxy.result;
        }
        return "AccountManageEvent{" +
                "result=" + result +
                ", eventType=" + eventType +
                '}';
    }
}
