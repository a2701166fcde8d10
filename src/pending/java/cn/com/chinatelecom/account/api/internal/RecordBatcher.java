/*
 * Keeps one CallRecord per in-flight request and batches finished ones for upload through
 * LogUploader. getRecord creates or returns the active record, and appendResponse and recordResult
 * add to it. Once the call ends, scheduleFlush or finishRecord moves the record out of
 * activeRecords. scheduleFlush arms at most one 8-second Timer at a time; when it fires,
 * flushRecords serializes lastRecord and the finished list, clears them and uploads the bodies.
 * The static state is shared across threads and guarded by the class monitor, which both the
 * synchronized static methods and the synchronized (RecordBatcher.class) blocks use.
 */
package cn.com.chinatelecom.account.api.internal;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.upload.LogUploader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class RecordBatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String TAG = "f";
    // key: request id, value: record
    private static Map<String, CallRecord> activeRecords = new HashMap<String, CallRecord>();
    // wait merge and sent
    private static List<CallRecord> finishedRecords = new ArrayList<CallRecord>();
    // last finished record, sent with the next flush
    private static CallRecord lastRecord = null;
    // 1 while a flush timer is pending
    private static int flushScheduled = 0;

    /**
     * retrieve or create record
     */
    synchronized public static CallRecord getRecord(String requestId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{requestId}, null, changeQuickRedirect, true, "f52bf395cae9e595cc6e282668e93389");
        if (patchProxyResult != null) {
            return (CallRecord) patchProxyResult.result;
        }
        // A key mapped to null is treated like a missing key, so a fresh record replaces it.
        try {
            CallRecord record = null;
            if (activeRecords.containsKey(requestId)) {
                record = activeRecords.get(requestId);
            }
            if (record == null) {
                record = new CallRecord(requestId);
                activeRecords.put(requestId, record);
            }

            return record;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only if the lookup throws; this record is not stored, so a later lookup for the
        // same id makes another one.
        return new CallRecord(requestId);
    }

    public static void persistRecord(Context context, String body) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, body}, null, changeQuickRedirect, true, "e796b571575f041b5b3c24ed216eade7");
        if (patchProxyResult != null) {
            return;
        }
        LogUploader.setLogLevel(context, body);
    }

    /**
     * append the event information of network request or response to record
     */
    synchronized public static void appendResponse(String requestId, JSONObject responseBody, String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{requestId, responseBody, url}, null, changeQuickRedirect, true, "0351382b40d0ee6941ad5f6f1b468095");
        if (patchProxyResult != null) {
            return;
        }
        try {
            // For a record still in progress only the url is appended; responseBody is ignored.
            if (activeRecords.containsKey(requestId)) {
                CallRecord record = activeRecords.get(requestId);
                record.appendEvent(url);
            } else {
                // Otherwise only records waiting for upload are searched, not lastRecord. For each
                // match, responseBody loses its "data" key, which changes the caller's object, and
                // then its JSON and the url are appended; for example, events "a;" become
                // "a;{"result":0};u;".
                if (finishedRecords.size() > 0) {
                    for (CallRecord record : finishedRecords) {
                        if (record.getRequestId() != null && record.getRequestId().equals(requestId) && responseBody != null) {
                            responseBody.remove("data");
                            record.appendEvent(responseBody.toString());
                            record.appendEvent(url);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    static void access$5700(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "0810c13f7a87f28f1c684d2c5b33ac70");
        if (patchProxyResult != null) {
            return;
        }
        // Called by the timer task in scheduleFlush to start a flush.
        flushRecords(context);
    }

    private static void flushRecords(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "eb9c7047570d3aac3baa40064c311cf6");
        if (patchProxyResult != null) {
            return;
        }
        // Without a context nothing is read or cleared, and flushScheduled is left unchanged.
        if (context == null) {
            return;
        }
        try {
            List<String> bodies = new ArrayList<String>();
            // Records are serialized and the lists cleared under the lock, and flushScheduled is
            // reset so the next scheduleFlush can arm a new timer; the upload then runs outside
            // the lock so other threads can keep recording.
            synchronized (RecordBatcher.class) {
                if (lastRecord != null) {
                    bodies.add(lastRecord.toString());
                    lastRecord = null;
                }

                for (CallRecord record : finishedRecords) {
                    bodies.add(record.toString());
                }
                flushScheduled = 0;
                finishedRecords.clear();
            }
            // An empty queue means no upload call at all.
            if (bodies.isEmpty()) {
                return;
            }
            LogUploader.uploadLogs(context, bodies);
            return;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    synchronized public static void finishRecord(String requestId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{requestId}, null, changeQuickRedirect, true, "d39af56ff85f117dc203135169294404");
        if (patchProxyResult != null) {
            return;
        }
        try {
            // The ended record becomes lastRecord, replacing any earlier one not yet flushed. This
            // method arms no timer, so the record is sent only when a later scheduleFlush timer
            // fires.
            if (activeRecords.containsKey(requestId)) {
                lastRecord = activeRecords.get(requestId);
                lastRecord.markEnd();
                activeRecords.remove(requestId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Not synchronized itself: getRecord takes the lock, and the setters then run on the returned
     * record outside it.
     */
    public static void recordResult(String requestId, JSONObject result, String methodName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{requestId, result, methodName}, null, changeQuickRedirect, true, "1a54ec29c0c66f45a2ea3050753743a7");
        if (patchProxyResult != null) {
            return;
        }
        try {
            // A missing "result" reads as 0 and counts as success. A non-zero code also stores
            // methodName in params; for example, {"result":-1,"msg":"x"} gives rt -1, msg "x" and
            // p set to methodName. A null result throws and is caught below.
            int code = result.optInt("result");
            String msg = result.optString("msg");
            if (code == 0) {
                RecordBatcher.getRecord(requestId).setResultCode(code).setMessage(msg);
            } else {
                RecordBatcher.getRecord(requestId).setResultCode(code).setMessage(msg).setParams(methodName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void scheduleFlush(final String requestId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{requestId}, null, changeQuickRedirect, true, "29445289f382f3a25baee29c59eb51dc");
        if (patchProxyResult != null) {
            return;
        }
        try {
            synchronized (RecordBatcher.class) {
                // Ends the active record and queues it for upload; an unknown id queues nothing
                // but can still arm a timer for records already queued.
                if (activeRecords.containsKey(requestId)) {
                    CallRecord record = activeRecords.get(requestId);
                    record.markEnd();
                    finishedRecords.add(record);
                    activeRecords.remove(requestId);
                }

                // The flag is checked and set inside the lock, so while a timer is pending further
                // calls only queue records. For example, three requests ending before the timer
                // fires share one timer and one upload of three bodies.
                if (flushScheduled == 1 || finishedRecords.isEmpty()) {
                    return;
                }
                flushScheduled = 1;
            }
            // Each scheduled flush creates its own Timer and background thread, which the task
            // cancels when it runs so the thread can end.
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    // Cancelling before the PatchProxy check lets the thread end on both paths.
                    timer.cancel();
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "84763c5b20d300e69c445cbff71f1438");
                    if (patchProxyResult != null) {
                        return;
                    }
                    // Uses the context held by CtAuth; if it is null, flushRecords returns without
                    // touching the queue.
                    RecordBatcher.access$5700(CtAuth.mContext);
                }
            };
            // The task runs once, 8000 ms after scheduling, on the timer's own thread.
            timer.schedule(task, 8000L);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
