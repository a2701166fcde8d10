/*
 * Collects event counters keyed by Key and State, persists them through Store and hands them to an
 * IMonitorUploader about once a day. Public record methods only check their arguments and post
 * messages; all loading, counting, saving and reporting runs in handleMessage on the work looper.
 * setContext must be called before anything is loaded or saved: it queues MSG_LOAD, and load and
 * save return early while mContext is null. Each burst of recorded messages schedules one MSG_SAVE
 * ten seconds later, and that save first reports when 24 hours have passed since the last
 * successful report.
 */
package com.bytedance.applog.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;

/**
 * Registered as its own work handler's callback, so every message posted below is processed by
 * handleMessage.
 */
public class Monitor implements Handler.Callback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Message codes: arg1 holds a Key ordinal, arg2 a State ordinal, and obj an Integer count or,
     * for MSG_RECORD_TIME, a Long time.
     */
    static final int MSG_LOAD = 1;
    private static final int MSG_RECORD_COUNT = 2;
    /**
     * Counts a state without also updating its _today bucket; doRecord receives skip = true for
     * this code.
     */
    private static final int MSG_RECORD_COUNT_SKIP_COUNT_OLD = 5;

    private static final int MSG_RECORD_TIME = 3;
    static final int MSG_SAVE = 4;

    private static final int version_code = 3;

    /**
     * 延迟保存时间（10秒）
     */
    private static final long INTERVAL_SAVE=10 * 1000;

    /**
     * 间隔上报时间（24小时）
     */
    private static final long INTERVAL_REPORT = 24 * 60 * 60 * 1000;

    /**
     * 初始化时间
     */
    private long mInstallTime = 0l;

    /**
     * Written into duration once a plain count is recorded, because a count carries no time to
     * accumulate.
     */
    static final long INVALIDATE_DURATION = -1;

    private static final String TAG="Monitor";

    /**
     * One slot per Key, so mRecords is indexed by Key.ordinal(); each slot maps State.ordinal() to
     * a Record and stays null until that key is first recorded.
     */
    static final int COUNT_KEY=Key.values().length;
    private HashMap[] mRecords = new HashMap[COUNT_KEY];

    /**
     * Time of the last successful report, loaded from the store; save compares it with now to
     * decide when to report.
     */
    private long mLastReportTs;

    private Context mContext;
    private final Handler mWorkHandler;
    /**
     * True while a MSG_SAVE is pending, so a burst of records schedules only one save; save clears
     * it before writing.
     */
    private boolean mSaving;

    private Store mStore;
    /**
     * Volatile because setMonitorUploader may run on any thread while report reads it on the work
     * thread.
     */
    private volatile IMonitorUploader mUploader;

    /**
     * Prefixes both the Store files and the SharedPreferences name used for the install time.
     */
    private final String mStoreFilePrefix;

    public Monitor(Looper looper, IMonitorUploader uploader, String storeFilePrefix) {
        mStoreFilePrefix = storeFilePrefix;
        mUploader = uploader;
        // Without a looper a dedicated HandlerThread is started and its looper used for the work
        // handler.
        if (looper == null) {
            HandlerThread handlerThread = new HandlerThread("bd_monitor_wt");
            handlerThread.start();
            looper = handlerThread.getLooper();
        }
        mWorkHandler = new Handler(looper, this);
    }

    public  Monitor(Looper looper, IMonitorUploader uploader) {
        // Defaults the prefix to bdtracker_, so the preferences file becomes bdtracker_monitor.
        this(looper, uploader, "bdtracker_");
    }

    public void setContext(Context context) {
        // When the proxy returns non-null the method returns at once without running its body; the
        // same check opens most methods below.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "2b83b510d64ce5ed1943e59ef2ecc3af") != null) {
            return;
        }
        // Records counted before this call live only in memory; the queued MSG_LOAD later merges
        // them with the stored data.
        mContext = context;
        mWorkHandler.sendEmptyMessage(MSG_LOAD);
    }

    public void setMonitorUploader(IMonitorUploader uploader) {
        mUploader = uploader;
    }

    public void record(Key key, State state) {
        if (PatchProxy.proxy(new Object[]{key, state}, this, changeQuickRedirect, false,
                "5e288a7b492a34ab3dc7c5a093636f72") != null) {
            return;
        }
        // A single occurrence, counted as recordCount with a count of 1.
        recordCount(key, state, 1);
    }

    public void recordCount(Key key, State state, int count) {
        if (PatchProxy.proxy(new Object[]{key, state, count}, this, changeQuickRedirect, false,
                "dc7a4edb54faa5fe20eee4d82b8ccc37") != null) {
            return;
        }
        // A null key or state, or a count of zero or less, is ignored without error.
        if (key != null && state != null && count > 0) {
            mWorkHandler.obtainMessage(MSG_RECORD_COUNT, key.ordinal(), state.ordinal(), count).sendToTarget();
        }
    }


    /**
     * Routes a count by the timestamp of the data it describes. Example with state init: data
     * older than the install time goes to init_drop only; data from an earlier day goes to
     * init_old and to init itself without touching init_today; today's data takes the normal path,
     * which also updates init_today. A dataTs of zero or less always takes the normal path.
     */
    public void recordCountWithTime(Key key, State state, int count, long dataTs) {
        if (PatchProxy.proxy(new Object[]{key, state, count, dataTs}, this, changeQuickRedirect, false,
                "ade10c3dc7ca7062e7a6f668db05833c") != null) {
            return;
        }
        if (key == null || state == null || count <= 0) {
            return;
        }

        int skip = 0;
        // mInstallTime stays 0 until load has run, so before that no positive dataTs is treated as
        // dropped; states without a _drop variant fall through to the checks below.
        if (dataTs > 0 && dataTs < mInstallTime) {
            State drop = State.getDropState(state);
            if (drop != null) {
                mWorkHandler.obtainMessage(MSG_RECORD_COUNT_SKIP_COUNT_OLD, key.ordinal(), drop.ordinal(),
                        count).sendToTarget();
                return;
            }
        }
        // For a state with an _old variant, data not from today is counted there too, and skip
        // makes the base count below bypass the today bucket.
        if (dataTs > 0 && !TimeUtils.isToday(dataTs)) {
            State old = State.getOldState(state);
            if (old != null) {
                mWorkHandler.obtainMessage(MSG_RECORD_COUNT_SKIP_COUNT_OLD, key.ordinal(), old.ordinal(),
                        count).sendToTarget();
                skip = 1;
            }
        }

        if (skip != 0) {
            mWorkHandler.obtainMessage(MSG_RECORD_COUNT_SKIP_COUNT_OLD, key.ordinal(), state.ordinal(),
                    count).sendToTarget();
        } else {
            mWorkHandler.obtainMessage(MSG_RECORD_COUNT, key.ordinal(), state.ordinal(),
                    count).sendToTarget();
        }
    }


    /**
     * Adds a duration sample: doRecord adds the time to duration and one to total. Times of zero
     * or less are ignored.
     */
    public void recordTime(Key key, State state, long time) {
        if (PatchProxy.proxy(new Object[]{key, state, time}, this, changeQuickRedirect, false,
                "3d3089105e8bb92013f70b334ca24a2c") != null) {
            return;
        }
        if (key != null && state != null && time > 0) {
            mWorkHandler.obtainMessage(MSG_RECORD_TIME, key.ordinal(), state.ordinal(), time)
                    .sendToTarget();
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false,
                "f1f9c9d9e6479a182c1472dabac50f8f");
        if (result != null) {
            return (Boolean) result.result;
        }
        switch (msg.what) {
            case MSG_LOAD:
                load();
                break;
            case MSG_RECORD_COUNT:
            case MSG_RECORD_TIME:
                doRecord(msg, false);
                break;
            case MSG_RECORD_COUNT_SKIP_COUNT_OLD:
                doRecord(msg, true);
                break;
            case MSG_SAVE:
                save();
                break;
            default:
                break;
        }
        // Reports every message as handled, unknown codes included.
        return true;
    }

    /**
     * Reads persisted records and the last report time, then combines the stored records with
     * whatever was counted in memory before loading, via TransformUtils.mergeRecords.
     */
    private void load() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "460539b812eb25fc0be2059e3ad0d70f") != null) {
            return;
        }
        // Without a context there is nothing to read; a later setContext queues another load.
        if (mContext == null) {
            return;
        }
        // The Store is created lazily and shared with doSave.
        if (mStore == null) {
            mStore = new Store(mContext, mStoreFilePrefix);
        }
        Store.StoreDataWrapper dataWrapper = mStore.load();
        HashMap[] storedRecords = TransformUtils.jsonToMap(dataWrapper.jsonObjects);
        mRecords = TransformUtils.mergeRecords(storedRecords, mRecords);
        mLastReportTs = dataWrapper.lastReportTS;

        // Install time is loaded last; from then on recordCountWithTime can send data older than
        // it to _drop states.
        loadInstallTimeOrSaveNow();
    }

    private void loadInstallTimeOrSaveNow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "d94f0004b13602bf306d00b65af0fc6b") != null) {
            return;
        }
        // With the default prefix this reads bdtracker_monitor.
        SharedPreferences sp = mContext.getSharedPreferences(mStoreFilePrefix + "monitor", Context.MODE_PRIVATE);
        mInstallTime = sp.getLong("monitor_install_time3", 0);
        // A missing, zero or future install time is replaced with now and written back, so the
        // value stays fixed from the first load on.
        if(mInstallTime <= 0 || mInstallTime > System.currentTimeMillis()){
            mInstallTime = System.currentTimeMillis();
            sp.edit().putLong("monitor_install_time3", mInstallTime).apply();
        }
        Log.d(TAG, "loadInstallTimeOrSaveNow[:296]: mInstallTime = " + mInstallTime);
    }

    /**
     * Runs ten seconds after the first record of a burst.
     */
    private void save() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "28ca4176aabcfdf79627c0947b2ffeb3") != null) {
            return;
        }
        if (mContext == null) {
            return;
        }

        long current = System.currentTimeMillis();

        // Math.abs also triggers a report when the clock has moved back by a day or more. Example:
        // a stored mLastReportTs of 0 is always far enough in the past, so the first save reports.
        if (Math.abs(current - mLastReportTs) >= INTERVAL_REPORT) {
            boolean reportOk = report();
            if(reportOk) {
                mLastReportTs=current;
                // Counters are cleared only after a successful upload; on failure they are kept
                // and sent again at a later save.
                mRecords = new HashMap[COUNT_KEY];
            }
        }
        // Cleared before writing so the next record schedules a fresh save.
        mSaving = false;
        doSave();
    }

    /**
     * Replaces the stored data with the current records and last report time.
     */
    private void doSave() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "1e941d2014ada760a765bfb786dda623") != null) {
            return;
        }
        if (mStore == null) {
            mStore = new Store(mContext, mStoreFilePrefix);
        }

        mStore.delete();
        mStore.save(mLastReportTs, TransformUtils.mapToJson(mRecords));
    }

    /**
     * Returns false, so the counters are kept, when no uploader is set or there is nothing to
     * send; otherwise returns the uploader's result.
     */
    private boolean report() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "54801bd96dbd322050ca2802854a4836");
        if (result != null) {
            return (Boolean) result.result;
        }
        List<ReportData> reportDataLists = TransformUtils.getReportDataLists(mRecords);
        if (mUploader == null) {
            return false;
        }
        if (reportDataLists.size() == 0) {
            return false;
        }
        Log.i(TAG,"[report]: reportDataLists:"+reportDataLists.size());
        return  mUploader.onUpload(reportDataLists);
    }

    /**
     * Applies one count or time message to mRecords[key][state]. Example: recordTime(event,
     * success, 200) twice gives total 2 and duration 400; a later recordCount on the same pair
     * adds its count to total and sets duration to INVALIDATE_DURATION.
     */
    private void doRecord(Message msg, boolean skip) {
        if (PatchProxy.proxy(new Object[]{msg, (byte) (skip ? 1 : 0)}, this, changeQuickRedirect, false,
                "461c6f49c1397c7eabe1443553d4b58f") != null) {
            return;
        }
        // Schedules the delayed save only once per burst and only when a context exists.
        if (mContext != null && !mSaving) {
            mSaving = true;
            mWorkHandler.removeMessages(MSG_SAVE);
            mWorkHandler.sendEmptyMessageDelayed(MSG_SAVE, INTERVAL_SAVE);
        }
        int key = msg.arg1;
        int state = msg.arg2;
        HashMap<Integer, Record> keyRecords = mRecords[key];
        if (keyRecords == null) {
            // The key's map is created on first use with a small initial capacity.
            keyRecords=new HashMap<>(4);
            mRecords[key] = keyRecords;
        }
        Record stateRecord = keyRecords.get(state);
        if (stateRecord == null) {
            stateRecord = new Record();
        }
        // The today bucket is updated only for messages that were not already routed to _old or
        // _drop.
        if (!skip) {
            recordTodayAndOld(state, keyRecords, msg);
        }
        if (msg.what == MSG_RECORD_COUNT || msg.what == MSG_RECORD_COUNT_SKIP_COUNT_OLD) {
            stateRecord.total += (Integer) msg.obj;
            stateRecord.duration = INVALIDATE_DURATION;
        } else if (msg.what == MSG_RECORD_TIME) {
            stateRecord.duration += (Long) msg.obj;
            stateRecord.total ++;
        }
        // Put back so that a newly created Record is stored.
        keyRecords.put(state, stateRecord);
    }

    /**
     * Updates the _today record of init or success; other states have no _today and _old pair and
     * return early. When the stored today record was started on an earlier day, every key's today
     * records are first rolled into their _old records and a fresh today record is used.
     */
    private void recordTodayAndOld(int state, HashMap<Integer, Record> keyRecords, Message msg) {
        if (PatchProxy.proxy(new Object[]{state, keyRecords, msg}, this, changeQuickRedirect, false,
                "8b0dcf7eac1d4c4a2544a2ba3a6a803c") != null) {
            return;
        }
        //记录今日数
        State todayState = State.getTodayState(State.getStateById(state));
        //记录昨日数据
        State oldState = State.getOldState(State.getStateById(state));
        if (todayState == null || oldState == null) {
            return;
        }
        Record today = keyRecords.get(todayState.ordinal());
        if (today == null) {
            today = new Record();
        }
        if (!TimeUtils.isToday(today.ts)) {
            updateRecordsForSecondDay();
            today = new Record();
        }
        // msg.what is never the skip code here, because doRecord calls this only when skip is
        // false.
        if (msg.what == MSG_RECORD_COUNT) {
            today.total += (Integer) msg.obj;
            today.duration = INVALIDATE_DURATION;
        } else if (msg.what == MSG_RECORD_TIME) {
            today.duration += (Long) msg.obj;
            today.total++;
        }
        keyRecords.put(todayState.ordinal(), today);
    }

    /**
     * Rolls over at a day change: for each key and for init and success, a today record whose
     * timestamp is not today is combined with the _old record by TransformUtils.mergeTwoRecord,
     * stored as _old, and replaced by an empty today record stamped now.
     */
    private void updateRecordsForSecondDay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "0ffd2572d6ab9456e7db25ba2317ad72") != null) {
            return;
        }
        //记过过去每个key的今天和昨天的数据
        Key[] keys = Key.values();
        State[] summaryStates = new State[]{State.init, State.success};

        for (Key key : keys) {
            HashMap<Integer, Record> records = mRecords[key.ordinal()];
            if (records != null) {
                for (State baseState : summaryStates) {
                    State todayState = State.getTodayState(baseState);
                    State oldState = State.getOldState(baseState);
                    if (todayState == null || oldState == null) {
                        continue;
                    }
                    Record todayRecord = records.get(todayState.ordinal());
                    Record oldRecord = records.get(oldState.ordinal());
                    if (todayRecord != null && !TimeUtils.isToday(todayRecord.ts)) {
                        //如果todayRecord是昨天的数据，则合并上去，用今天的替换
                        Record mergedRecord = TransformUtils.mergeTwoRecord(todayRecord, oldRecord);
                        records.put(oldState.ordinal(), mergedRecord);
                        Record newTodayRecord = new Record();
                        records.put(todayState.ordinal(), newTodayRecord);
                    }
                }
            }
        }
    }

    /**
     * One counter cell; ts is stamped when the cell is created, and today records are checked
     * against the current date by it.
     */
    static class Record {
        //表示事件和数量
        int total;

        //表示事件和时间
        // 而且这里的duration是增加的duration
        long duration;
        //ts代表第一个统计出来的时间，要由这个时间与当前的日期比较来判断是不是第二天统计出来的
        long ts;

        public Record(long ts) {
            this.ts = ts;
        }

        public Record() {
            this.ts = System.currentTimeMillis();
        }

        /**
         * Copies all three fields.
         */
        public Record(Record r) {
            this.total = r.total;
            this.duration = r.duration;
            this.ts = r.ts;
        }
    }

    /**
     * Declaration order matters: ordinals index mRecords and travel in message arg1.
     */
    public enum Key {
        monitor_default,

        event,

        event_v3,

        log_data,

        item_impression,

        launch,

        terminate,

        real_event,

        pack,

        database,

        register,

        active,

        config,

        ab_config,

        engine;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Ordinals travel in message arg2 and key the per-key maps; getStateById turns them back into
     * states.
     */
    public enum State {
        monitor_default,

        init,

        f_block,

        f_cache,

        f_filter,

        f_sampling,

        f_db_insert,

        f_db_delete,

        f_to_pack,

        success,

        f_net,

        f_to_bytes,

        f_to_bytes_null,

        f_to_bytes_compress,

        f_to_bytes_encrypt,

        f_send_check,

        f_split_terminate,

        f_filter_terminate,

        f_congestion_control,

        f_backoff_ratio,

        f_device_none,

        f_resp_error,

        f_load,

        f_not_init,

        f_no_session,

        s_rt_net,

        f_rt_to_bytes,

        f_size_limit,

        f_log_size_limit,

        f_overflow,

        f_log_overflow,

        f_stop,

        f_expire,

        f_no_network,

        f_exception,

        f_lost_impression,

        total_success,

        before_send,

        f_net_minus,

        f_net_zero,

        f_net_10,

        f_net_11,

        f_net_12,

        f_net_13,

        f_net_14,

        f_net_1xx,

        f_net_2xx,

        f_net_3xx,

        f_net_4xx,

        f_net_5xx,

        init_middle1,
        init_middle2,
        init_middle3,

        /**
         * Only init and success have _today, _old and _drop variants, so suffix lookups for every
         * other state return null.
         */
        init_today,

        success_today,

        init_old,

        success_old,

        init_drop,

        success_drop,

        is_first_launch,

        repeat_first_launch,

        increase_cursor_window_size,

        cursor_window_size_overflow,

        bdinstall_lost_header_ready_callback,

        engine_event_cache_overflow,

        break_pack_misc_other_exception
        ;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Filled once in the static block below for name and ordinal lookups.
         */
        private static HashMap<String, State> stateMap = new HashMap<>();
        private static HashMap<Integer, State> stateIdMap = new HashMap<>();

        static {
            for (State state : State.values()) {
                stateMap.put(state.name(), state);
                stateIdMap.put(state.ordinal(), state);
            }
        }

        /**
         * Appends _old to the name, so success gives success_old; null input or a missing variant
         * gives null.
         */
        public static State getOldState(State state) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{state}, null, changeQuickRedirect, true,
                    "2bf6a063621c9b6403987a707e9091ea");
            if (result != null) {
                return (State) result.result;
            }
            if (state == null) {
                return null;
            }
            return getStateByName(state.name() + "_old");
        }

        /**
         * Same pattern with _drop: init gives init_drop.
         */
        public static State getDropState(State state) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{state}, null, changeQuickRedirect, true,
                    "b32da3ddfb977b53583f4df7f4630d8b");
            if (result != null) {
                return (State) result.result;
            }
            if (state == null) {
                return null;
            }
            return getStateByName(state.name() + "_drop");
        }

        /**
         * Same pattern with _today: init gives init_today.
         */
        public static State getTodayState(State state) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{state}, null, changeQuickRedirect, true,
                    "becf16a969e5e0e9f8edf67f2bf83635");
            if (result != null) {
                return (State) result.result;
            }
            if (state == null) {
                return null;
            }
            return getStateByName(state.name() + "_today");
        }

        /**
         * Returns null for an id that is not an ordinal of this enum.
         */
        public static State getStateById(int id) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true,
                    "5de5db2c67e73c8e4529520de3d2badc");
            if (result != null) {
                return (State) result.result;
            }
            return stateIdMap.get(id);
        }

        /**
         * Returns null for an unknown name.
         */
        public static State getStateByName(String name) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true,
                    "9fc933cdbd3e4f9a930f0a17c1f2769a");
            if (result != null) {
                return (State) result.result;
            }
            return stateMap.get(name);
        }
    }
}
