/*
 * Defines sync command codes 0 to 4 as a Wire protobuf enum, plus an adapter that turns wire
 * integers back into constants. Decoding runs fromValue, then lookupValue, then fromValue2, and
 * each adapter step first asks PatchProxy, using a non-null proxy result in place of the normal
 * lookup.
 */
package com.bytedance.sync.protocal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SyncCommand2 implements WireEnum {
    Startup(0),
    Login(1),
    Logout(2),
    Switch2Foreground(3),
    SyncHeartbeat(4);

    // Hot-patch redirect hook used by Robust
    public static ChangeQuickRedirect patchRedirect;
    public static final ProtoAdapter<SyncCommand2> ADAPTER = new SyncCommandAdapter();
    /**
     * Wire number given to the constructor and returned by getValue for encoding.
     */
    private final int value;

    private SyncCommand2(int i) {
        this.value = i;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Only 0 through 4 map to a constant; any other number, such as 7, returns null.
     */
    public static SyncCommand2 fromValue2(int i) {
        if (i == 0) {
            return Startup;
        }
        if (i == 1) {
            return Login;
        }
        if (i == 2) {
            return Logout;
        }
        if (i == 3) {
            return Switch2Foreground;
        }
        if (i != 4) {
            return null;
        }
        return SyncHeartbeat;
    }

    private static final class SyncCommandAdapter extends EnumAdapter {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        protected WireEnum fromValue(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, "85f237d452273affa3fe997c8f0fbb6b");
            // A non-null proxy result is cast and returned as is; otherwise decoding falls through
            // to lookupValue.
            return proxy != null ? (WireEnum) proxy.result : lookupValue(i);
        }

        SyncCommandAdapter() {
            super(SyncCommand2.class);
        }

        protected SyncCommand2 lookupValue(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, "85f237d452273affa3fe997c8f0fbb6b");
            return proxy != null ? (SyncCommand2) proxy.result : SyncCommand2.fromValue2(i);
        }
    }
}
