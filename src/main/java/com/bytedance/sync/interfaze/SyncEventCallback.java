/*
 * Implementers supply the abstract on* methods. Each default report* method, and
 * onLoginStateChanged, forwards its arguments unchanged to exactly one on* method. The engine can
 * therefore call the report* names while one reporter handles every event. Overriding a default
 * method cuts it off from its on* target.
 */
package com.bytedance.sync.interfaze;

import com.bytedance.sync.persistence.intermediate.PendingRecord;
import com.bytedance.sync.persistence.intermediate.SyncRecord;
import com.bytedance.sync.protocal.AuthorType;
import com.bytedance.sync.protocal.BsyncProtocol;

import java.util.List;

/**
 * Sync's event reports. The reporter implements the on* events; the engine reports through the
 * report* names, each the same event.
 */
public interface SyncEventCallback {
    void onReceiveData(BsyncProtocol protocol, String channel);

    void onSubmitBusinessData(BusinessHandle.DataUpdate update, long syncId, AuthorType bucket, long businessId, long ts);

    void onInsertLog(long syncId, int status, long serviceCursor, long clientCursor, String message);

    void onPatchLog(SyncRecord syncRecord, boolean success, long time);

    void onPatchLogError(SyncRecord record, long ts);

    void onAccountStatus(boolean isLogin);

    void onServiceHeartbeat(PendingRecord record, long ts);

    void onServiceAck(long syncId, long serviceCursor, AuthorType authorType);

    void onConfigError(String originConfig, String errorMessage);

    void onUploadSubcontractRepetition(long syncId, long cursor, AuthorType syncInfoType);

    void onUploadSubcontract(long syncId, long cursor, AuthorType syncInfoType);

    void onPatchQuery(long syncId, List<SyncRecord> list);

    void onChannelSwitch(BsyncProtocol protocol, boolean isFrontier);

    void onChannelSwitchList(List<BsyncProtocol> protocols, boolean isFrontier);

    void reportException(Throwable throwable, String message);

    /** A frame arrived over channel ("frontier" or "http"). */
    default void reportSyncReceipt(BsyncProtocol protocol, String channel) {
        // The String second argument selects this overload: a String channel reports a receipt,
        // while a boolean reports a transport switch.
        onReceiveData(protocol, channel);
    }

    /** A frame switched transport (to http when isFrontier). */
    default void reportSyncReceipt(BsyncProtocol protocol, boolean isFrontier) {
        onChannelSwitch(protocol, isFrontier);
    }

    /**
     * The list form goes to onChannelSwitchList as one call, not one onChannelSwitch per frame.
     */
    default void reportSyncReceipt(List<BsyncProtocol> protocols, boolean isFrontier) {
        onChannelSwitchList(protocols, isFrontier);
    }

    default void reportSyncData(BusinessHandle.DataUpdate update, long syncId, AuthorType bucket, long businessId, long version) {
        // The version argument lands in onSubmitBusinessData's parameter named ts.
        onSubmitBusinessData(update, syncId, bucket, businessId, version);
    }

    default void onLoginStateChanged(boolean isLogin) {
        // This is a default alias despite its on* name. An implementation that overrides it stops
        // login changes from reaching onAccountStatus.
        onAccountStatus(isLogin);
    }

    default void reportSyncLogBacklog(long syncId, List<SyncRecord> records) {
        onPatchQuery(syncId, records);
    }

    /**
     * costMillis lands in onPatchLogError's parameter named ts.
     */
    default void reportPatchFailed(SyncRecord record, long costMillis) {
        onPatchLogError(record, costMillis);
    }

    /**
     * costMillis lands in onPatchLog's parameter named time.
     */
    default void reportPatchResult(SyncRecord record, boolean success, long costMillis) {
        onPatchLog(record, success, costMillis);
    }

    default void reportError(Throwable throwable, String message) {
        reportException(throwable, message);
    }

    default void reportSyncError(long syncId, int status, long serviceCursor, long clientCursor, String message) {
        onInsertLog(syncId, status, serviceCursor, clientCursor, message);
    }

    /**
     * The cursor value lands in onServiceHeartbeat's parameter named ts.
     */
    default void reportCursor(PendingRecord record, long cursor) {
        onServiceHeartbeat(record, cursor);
    }

    default void reportAck(long syncId, long serviceCursor, AuthorType authorType) {
        onServiceAck(syncId, serviceCursor, authorType);
    }
}
