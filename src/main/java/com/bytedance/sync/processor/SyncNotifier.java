/*
 * Delivers synced data to the listeners registered in BusinessRegistry. An intermediate record is
 * resolved to bytes, read through FileCache when it is stored as a file path, and deleted from
 * SyncDao, and only after that is it handed to listeners. Invalid records are deleted without any
 * notification. A snapshot is delivered when its device matches the current session and, for user
 * buckets, its user matches too; its notified cursor is saved before delivery. Listener calls and
 * reporting run on ExecutorHolder's executor. querySnapshot reads a stored snapshot on the sync
 * looper and blocks the caller until the read finishes.
 */
package com.bytedance.sync.processor;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.common.utility.HashUtils;
import com.bytedance.sync.BusinessInfo;
import com.bytedance.sync.BusinessRegistry;
import com.bytedance.sync.LazyHolder;
import com.bytedance.sync.SyncEventReporter;
import com.bytedance.sync.SyncStatsReporter;
import com.bytedance.sync.interfaze.BusinessHandle;
import com.bytedance.sync.interfaze.DataUpdateListener;
import com.bytedance.sync.interfaze.FileCache;
import com.bytedance.sync.interfaze.PatchErrorListener;
import com.bytedance.sync.logger.SyncLog;
import com.bytedance.sync.model.StorageMode;
import com.bytedance.sync.persistence.SyncDao;
import com.bytedance.sync.persistence.business.BusinessEntity;
import com.bytedance.sync.persistence.intermediate.SyncRecord;
import com.bytedance.sync.persistence.snapshot.SyncSnapshot;
import com.bytedance.sync.protocal.AuthorType;
import com.bytedance.sync.protocal.ValidFlag;
import com.bytedance.sync.user.UserSyncManager;
import com.bytedance.sync.util.JsonUtils;
import com.bytedance.sync.util.StringUtils2;
import com.bytedance.sync.v2.utils.ExecutorHolder;
import com.ss.android.ug.bus.ServiceBus;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class SyncNotifier {
    
    private final BusinessRegistry businessRegistry;

    private final UserSyncManager userManager;

    /**
     * querySnapshot compares this looper with the current one to decide whether to run its lookup
     * inline or post it.
     */
    private final LazyHolder<Looper> looperHolder;

    /**
     * A plain Handler with no callback, used only to post querySnapshot's lookup onto the sync
     * looper.
     */
    private final LazyHolder<Handler> handlerHolder;

    public SyncNotifier(BusinessRegistry businessRegistry,
                        UserSyncManager userManager,
                        final LazyHolder<Looper> looperHolder) {
        this.businessRegistry = businessRegistry;
        this.userManager = userManager;
        this.looperHolder = looperHolder;

        handlerHolder = new LazyHolder<Handler>() {
            @Override
            protected Handler create(Object... args) {
                return new Handler(looperHolder.getOrCreate());
            }
        };

    }

    /**
     * Null records are ignored. Otherwise FileCache is fetched from ServiceBus on each call.
     */
    void dispatchSyncLog(SyncRecord log) {

        if (log == null) {
            return;
        }

        FileCache fileCache = ServiceBus.get(FileCache.class);
        deliverSyncLog(log, fileCache);
    }

    private void deliverSyncLog(SyncRecord log, FileCache fileCache) {

        if (log.status == ValidFlag.InValid) {
            SyncLog.debug("status is invalid ,delete it." + "syncId = " + log.id + ", cursor = " + log.createdAt);                deleteSyncLog(log);
            return;
        }

        // The registry is searched by log.size, and the same value is later passed as businessId
        // to submitToListeners.
        final BusinessInfo business = businessRegistry.findBusiness(log.size);
        if (business == null) {
            SyncLog.debug("business not register,ignore it. " + "syncId = " + log.id + ", cursor = " + log.createdAt);                return;
        }

        Object[] outerListeners = business.getListeners();

        // Returning here skips the delete, so a record with no registered business or no listeners
        // stays stored.
        if (outerListeners == null || outerListeners.length <= 0) {
            SyncLog.debug("listener is empty ,ignore it." + "syncId = " + log.id + ", cursor = " + log.createdAt);                return;
        }


        BusinessHandle.DataUpdate data = new BusinessHandle.DataUpdate();
        // For FILE_PATH records the payload is decoded as UTF-8 and resolved through the cache
        // together with the record id. A null result or a decoding error reports a patch error and
        // leaves the record undeleted.
        if (log.origin == StorageMode.FILE_PATH) {
            try {
                String deserialize = fileCache.deserialize(log.id, new String(log.payload,"UTF-8"));
                if (deserialize == null) {
                    reportFailure(log.id, log.bucket, "deserialization failed when submit synclog");
                    return;
                } else {
                    data.data = deserialize.getBytes("UTF-8");
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                reportFailure(log.id, log.bucket, "byte to str failed when submit synclog");
                return;
            }
        } else {
            data.data = log.payload;
        }

        data.key = log.key;
        data.name = log.name;
        data.cursor = log.createdAt;


        // Deleting before notifying means listeners hear about a record only after its removal
        // succeeded. If the delete fails, nobody is notified and the record is kept.
        boolean deleted = deleteSyncLog(log);

        if (deleted) {
            submitToListeners(outerListeners, data, log.id, log.bucket, log.size, log.version);
        } else {
            SyncLog.error("delete synclog failed, not notify, " + "syncId = " + log.id + ", cursor = " + log.createdAt);        }
    }

    private boolean deleteSyncLog(SyncRecord log) {
        // The cache entry is removed only after the DAO removal succeeds. An encoding error during
        // that step is just printed, and the method still returns true.
        boolean deleted = ServiceBus.get(SyncDao.class).removeRecord(log);
        if (!deleted) {
            return false;
        }

        if (log.origin == StorageMode.FILE_PATH) {
            FileCache fileCache = ServiceBus.get(FileCache.class);
            try {
                fileCache.remove(new String(log.payload,"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return deleted;
    }

    private void submitToListeners(Object[] outerListeners, final BusinessHandle.DataUpdate data, final long syncId, final AuthorType bucket,
                                   final long businessId, final long version) {

        // Everything runs on the executor, off the caller's thread. A stats event with the MD5 of
        // the data is reported first, then the sync event, and then each listener is cast to
        // DataUpdateListener and called in array order.
        ExecutorHolder.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                JSONObject extra = new JSONObject();
                JsonUtils.putLong(extra, "business", businessId);
                JsonUtils.putLong(extra, "cursor", data.cursor);
                // new String(data.data) decodes with the platform default charset, not the
                // explicit UTF-8 used elsewhere in this class.
                JsonUtils.putString(extra, "data_md5", HashUtils.hashTextWith(new String(data.data), "MD5"));
                SyncStatsReporter.report("sync_sdk_submit", extra);

                SyncEventReporter.getInstance().reportSyncData(data, syncId, bucket, businessId, version);
                for (Object one : outerListeners) {
                    ((DataUpdateListener) one).onDataUpdate(data);
                }
            }
        });
    }

    /**
     * Delivers the stored intermediate records that belong to the business of one sync id. It
     * resolves the business entity, builds the owner key, lists the matching records and passes
     * each one through deliverSyncLog.
     */
    public void notifyBySyncId(Long syncId) {

        final UserSyncManager.SessionInfo user = userManager.getSessionInfo();
        if (user == null) {
            return;
        }

        HashSet<Long> syncIds = new HashSet<>();
        syncIds.add(syncId);

        List<BusinessEntity> businesses = null;
        try {
            // Any DAO exception is reported and ends the call, so nothing is delivered.
            businesses = ServiceBus.get(SyncDao.class).listBusinessesByIds(syncIds);
        } catch (Exception e) {
            SyncEventReporter.getInstance().reportException(e, "execute sql failed when queryBusinessInfo");
            e.printStackTrace();
            return;
        }

        if (businesses == null || businesses.isEmpty()) {
            return;
        }

        BusinessEntity businessEntity = null;
        // Only the first non-null entity is used, even if the lookup returns several.
        for (BusinessEntity element : businesses) {
            if (element != null) {
                businessEntity = element;
                break;
            }
        }

        if (businessEntity == null) {
            return;
        }

        String key;
        // Device-bucket records are stored under the key "0" rather than a user id. For example,
        // with userId "42", a Device business queries key "0" and a User business queries "42".
        if (businessEntity.bucket == AuthorType.Device) {
            key = "0";
        } else {
            key = user.userId;
        }

        List<SyncRecord> logs = null;

        try {
            logs = ServiceBus.get(SyncDao.class).listIntermediateRecordsByUser(user.deviceId, key, businessEntity.businessId);
        } catch (Exception e) {
            SyncEventReporter.getInstance().reportException(e, "execute sql failed when queryOneByOneSyncLog");
            e.printStackTrace();
            return;
        }

        if (logs == null || logs.isEmpty()) {
            return;
        }

        // This check uses the syncId itself as the registry key. With no business or no listeners,
        // the records stay stored.
        final BusinessInfo business = businessRegistry.findBusiness(syncId);
        if (business == null) {
            return;
        }

        Object[] outerListeners = business.getListeners();

        if (outerListeners == null || outerListeners.length <= 0) {
            return;
        }

        com.bytedance.sync.interfaze.FileCache fileCache = ServiceBus.get(FileCache.class);
        // Each record goes through deliverSyncLog, which repeats the invalid, registry and
        // listener checks and deletes and delivers each record separately.
        for (SyncRecord log : logs) {
            BusinessHandle.DataUpdate data = new BusinessHandle.DataUpdate();
            data.key = log.key;
            data.name = log.name;
            data.cursor = log.createdAt;
            deliverSyncLog(log, fileCache);

        }

        return;
    }

    /**
     * Delivers every stored snapshot whose business has listeners and whose device matches the
     * current session. A User-bucket snapshot must also match the session user; snapshots in other
     * buckets skip the user check.
     */
    public void notifySnapshots() {
        List<SyncSnapshot> snapshots = null;
        try {
            snapshots = ServiceBus.get(SyncDao.class).listSnapshots();
        } catch (Exception e) {
            e.printStackTrace();
            SyncEventReporter.getInstance().reportException(e, "execute sql failed. notifySnapshots .");
            return;
        }

        // The session is read only when there are snapshots to check, so an empty table returns
        // before touching userManager.
        if (snapshots == null || snapshots.isEmpty()) {
            return;
        }

        final UserSyncManager.SessionInfo user = userManager.getSessionInfo();
        if (user == null) {
            return;
        }

        FileCache fileCache = ServiceBus.get(FileCache.class);

        for (SyncSnapshot snapshot : snapshots) {

            final BusinessInfo business = businessRegistry.findBusiness(snapshot.businessId);
            if (business == null) {
                continue;
            }

            Object[] outerListeners = business.getListeners();

            if (outerListeners == null) {
                continue;
            }

            if (outerListeners.length <= 0) {
                continue;
            }

            if (!TextUtils.equals(snapshot.did, user.deviceId)) {
                continue;
            }

            if (snapshot.bucket != AuthorType.User || StringUtils2.isSameId(snapshot.userId, user.userId)) {
                BusinessHandle.DataUpdate data = new BusinessHandle.DataUpdate();

                // A failed deserialization reports a patch error and moves on to the next snapshot
                // without saving or delivering this one.
                if (snapshot.dataType == StorageMode.FILE_PATH) {
                    try {
                        String deserialize = fileCache.deserialize(snapshot.syncId, new String(snapshot.data,"UTF-8"));
                        if (deserialize == null) {
                            reportFailure(snapshot.syncId, snapshot.bucket, "deserialization failed when submit snapshots");
                            continue;
                        } else {
                            data.data = deserialize.getBytes("UTF-8");
                        }

                    } catch (UnsupportedEncodingException e) {
                        reportFailure(snapshot.syncId, snapshot.bucket, "deserialization failed when submit snapshots");
                        continue;
                    }
                } else {
                    data.data = snapshot.data;
                }

                data.key = snapshot.did;
                data.name = snapshot.userId;
                data.cursor = snapshot.syncCursor;


                // The notified cursor is saved before the listeners are submitted. If the save
                // fails, the method returns, so any snapshots later in the list are not delivered
                // in this run.
                snapshot.notified = snapshot.syncCursor;



                try {
                    ServiceBus.get(SyncDao.class).saveSnapshot(snapshot);
                } catch (Exception e) {
                    e.printStackTrace();
                    SyncEventReporter.getInstance().reportException(e, "execute sql failed when changeSnapshotToNotified.");
                    return;
                }

                // Unlike intermediate records, a snapshot passes snapshot.ts as the version.
                submitToListeners(outerListeners, data, snapshot.syncId, snapshot.bucket, snapshot.businessId, snapshot.ts);
            }
        }
    }


    /**
     * Routes failures to the PatchErrorListener registered in ServiceBus, keyed by sync id and
     * bucket.
     */
    private void reportFailure(long syncId, AuthorType bucket, String msg) {
        ServiceBus.get(PatchErrorListener.class).onPatchError(syncId, bucket, msg);
    }


    // Runs the lookup on the sync looper and blocks the caller until it is done.
    public BusinessHandle.DataUpdate querySnapshot(final long businessId, final AuthorType type,
                                                   final String userId) {
        // A one-element array lets the runnable hand its result back to the waiting caller; it
        // stays null when nothing matches.
        final BusinessHandle.DataUpdate[] data = new BusinessHandle.DataUpdate[1];
        // Without a session there is nothing to look up; deviceId is read immediately.
        final UserSyncManager.SessionInfo user = userManager.getSessionInfo();
        if (user == null) {
            return null;
        }
        final String deviceId = user.deviceId;

        final CountDownLatch latch = new CountDownLatch(1);

        Runnable action = new Runnable() {
            @Override
            public void run() {
                try {
                    List<SyncSnapshot> snapshots = ServiceBus.get(SyncDao.class).listSnapshotsByBucket(businessId);
                    // The first snapshot that matches bucket, device and, for User type, user
                    // wins. File-path entries that fail to deserialize are skipped and the search
                    // goes on. Unlike notifySnapshots, no cursor is set on the result.
                    if (snapshots != null) {
                        FileCache fileCache = ServiceBus.get(FileCache.class);
                        for (SyncSnapshot snapshot : snapshots) {
                            if (snapshot == null) {
                                continue;
                            }

                            if (snapshot.bucket != type) {
                                continue;
                            }

                            if (!TextUtils.equals(deviceId, snapshot.did)) {
                                continue;
                            }

                            if (type != AuthorType.User || StringUtils2.isSameId(userId, snapshot.userId)) {
                                BusinessHandle.DataUpdate temp = new BusinessHandle.DataUpdate();

                                if (snapshot.dataType == StorageMode.FILE_PATH) {
                                    try {
                                        String deserialize = fileCache.deserialize(snapshot.syncId, new String(snapshot.data,"UTF-8"));
                                        if (deserialize == null) {
                                            continue;
                                        } else {
                                            temp.data = deserialize.getBytes("UTF-8");
                                        }

                                    } catch (UnsupportedEncodingException e) {
                                        continue;
                                    }
                                } else {
                                    temp.data = snapshot.data;
                                }

                                temp.key = snapshot.did;
                                temp.name = snapshot.userId;

                                data[0] = temp;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SyncEventReporter.getInstance().reportException(e, "execute sql failed when querySnapshot");
                } finally {
                    // Always counts down, even with no match or a failed query, so the waiting
                    // caller wakes and gets null.
                    if (latch.getCount() > 0) {
                        latch.countDown();
                    }
                }
            }
        };

        Looper looper = looperHolder.getOrCreate();
        // Running inline on the sync looper avoids a deadlock: posting and then awaiting from that
        // thread would block the very looper that has to run the post.
        if (looper == Looper.myLooper()) {
            action.run();
        } else {
            handlerHolder.getOrCreate().post(action);
            try {
                // If the wait is interrupted, the method returns whatever data[0] holds at that
                // moment, possibly null, while the posted lookup may still run later.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return data[0];
    }


    public BusinessHandle.DataUpdate querySnapshotForDevice(long businessId) {
        // The user id is null here and goes unused, because only the User type compares user ids.
        return querySnapshot(businessId, AuthorType.Device, null);
    }


    /**
     * Matches only User-bucket snapshots for this device whose user id agrees with userId
     * according to StringUtils2.isSameId.
     */
    public BusinessHandle.DataUpdate querySnapshotForUser(long businessId, String userId) {
        return querySnapshot(businessId, AuthorType.User, userId);
    }
}
