/*
 * Classifies an incoming BsyncProtocol message into the SDK's EventType by its header flag.
 * Messages flagged Event are further resolved by reading a little-endian int from the AppEvent
 * entry of the header infos map and matching it against SyncCommand2 values. Null input, a missing
 * infos map or a missing AppEvent entry each yield the None type, while an unrecognised app-event
 * code throws.
 */
package com.bytedance.sync.util;

import com.bytedance.sync.protocal.BsyncProtocol;
import com.bytedance.sync.protocal.PayloadType;
import com.bytedance.sync.protocal.SyncCommand2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.ByteOrder;
import java.util.Map;

import okio.ByteString;

public class EventTypeParser {
    public static ChangeQuickRedirect patchRedirect;

    public enum EventType {
        BDUGSyncSDKEventTypeNone(-1),
        BDUGSyncSDKEventTypeStartup(0),
        BDUGSyncSDKEventTypeLogin(1),
        BDUGSyncSDKEventTypeSwitch2Foreground(3),
        BDUGSyncSDKEventTypeHeartbeat(4),

        BDUGSyncSDKEventTypePull(5),
        BDUGSyncSDKEventTypeAck(6),
        BDUGSyncSDKEventTypeCalibration(7),
        BDUGSyncSDKEventTypeReport(8),
        BDUGSyncSDKEventTypePullNotify(9),
        ;
        public static ChangeQuickRedirect patchRedirect;
        private final int value;

        private EventType(int value) {
            this.value = value;
        }

        /**
         * The int code is widened to long for callers; None returns -1.
         */
        public long getValue() {
            return value;
        }

    }

    public static EventType toEventType(BsyncProtocol bsyncProtocol) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bsyncProtocol}, null, patchRedirect, true, "53ce9722b0f861bb37079df3d42fba0a");
        if (result != null) {
            return (EventType) result.result;
        }
        if (bsyncProtocol == null) {
            return EventType.BDUGSyncSDKEventTypeNone;
        }

        // The header and its flag must be non-null, because switching on a null enum throws
        // NullPointerException. Notify and Pull both map to PullNotify, while Poll maps to Pull,
        // and any flag not listed falls through to None.
        switch (bsyncProtocol.header.flag) {

            case Data:
                return EventType.BDUGSyncSDKEventTypeReport;
            case Event:
                return parseAppEvent(bsyncProtocol);
            case Notify:
                return EventType.BDUGSyncSDKEventTypePullNotify;
            case Poll:
                return EventType.BDUGSyncSDKEventTypePull;
            case Pull:
                return EventType.BDUGSyncSDKEventTypePullNotify;
            case ACK:
                return EventType.BDUGSyncSDKEventTypeAck;
            case Calibration:
                return EventType.BDUGSyncSDKEventTypeCalibration;
        }
        return EventType.BDUGSyncSDKEventTypeNone;
    }

    private static EventType parseAppEvent(BsyncProtocol bsyncProtocol) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bsyncProtocol}, null, patchRedirect, true, "460fecce545faea230012b0b77739aa9");
        if (result != null) {
            return (EventType) result.result;
        }
        Map<Integer, ByteString> payloads = bsyncProtocol.header.infos;
        if (payloads == null) {
            return EventType.BDUGSyncSDKEventTypeNone;
        }
        ByteString data = payloads.get(PayloadType.AppEvent.getValue());
        if (data == null) {
            return EventType.BDUGSyncSDKEventTypeNone;
        }
        // Reads the first four bytes as a little-endian int, so bytes 01 00 00 00 give 1. A value
        // shorter than four bytes throws BufferUnderflowException.
        int appEvent = data.asByteBuffer().order(ByteOrder.LITTLE_ENDIAN).getInt();
        if (appEvent == SyncCommand2.Startup.getValue()) {
            return EventType.BDUGSyncSDKEventTypeStartup;
        }
        if (appEvent == SyncCommand2.Login.getValue()) {
            return EventType.BDUGSyncSDKEventTypeLogin;
        }
        if (appEvent == SyncCommand2.Switch2Foreground.getValue()) {
            return EventType.BDUGSyncSDKEventTypeSwitch2Foreground;
        }
        if (appEvent == SyncCommand2.SyncHeartbeat.getValue()) {
            return EventType.BDUGSyncSDKEventTypeHeartbeat;
        }
        // Only the four commands above are accepted, and any other code throws instead of mapping
        // to None.
        throw new IllegalStateException("not support app event : " + appEvent);
    }
}
