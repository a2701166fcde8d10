/*
 * SafeHandler wraps a HandlerThread whose looper keeps running after a callback throws, and offers
 * Handler-style post and send methods aimed at that looper. Until the thread has created its
 * Handler, messages are parked in two concurrent queues, one for timed sends and one for
 * front-of-queue sends. FlushTask, posted by the new Handler, drains both queues into the real
 * message queue. handlerLock ties the two sides together: the Handler is assigned under it, and
 * the null check that decides buffering is repeated under it, so a message is either buffered
 * before the Handler exists or sent straight to it. Nearly every method first asks PatchProxy for
 * a substitute result, and the post and send paths return true without enqueuing when CrashGuard
 * reports it is disabled.
 */
package com.bytedance.crashthanos.runtime;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bytedance.crashthanos.CrashContext;
import com.bytedance.crashthanos.CrashEnsure;
import com.bytedance.crashthanos.CrashGuard;
import com.bytedance.crashthanos.anr.AnrMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collection;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SafeHandler {
    /**
     * Passed to every PatchProxy.proxy call in this class. When that call yields a non-null
     * result, the method returns that result (or simply returns) and skips its own body. Each
     * nested class keeps its own field of the same name for its methods.
     */
    public static ChangeQuickRedirect patchRedirect;

    // 支持抛异常之后继续跑looper
    class LooperThread extends HandlerThread {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Only the first five caught throwables are reported one by one. errorCount still counts
         * every later one.
         */
        static final int MAX_ERROR_COUNT = 5;
        volatile int errorCount = 0;
        /**
         * Makes the limit-reached report go out once, on the sixth throwable, however many follow.
         */
        volatile boolean errorReported = false;

        LooperThread(String name) {
            super(name);
        }

        LooperThread(String name, int priority) {
            super(name, priority);
        }

        // HandlerThread start(）会运行Looper.loop()
        @Override
        protected void onLooperPrepared() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "83514e5db935d9214ca8df9275a71ad5") != null) {
                return;
            }
            super.onLooperPrepared();
            // This runs on the new thread after its Looper is prepared, so new Handler() binds to
            // this thread's looper. Assigning it under handlerLock pairs with the rechecked null
            // test in the two send methods: a caller that saw null under the lock has already
            // buffered its message, and any later caller sees the Handler.
            synchronized (handlerLock) {
                handler = new Handler();
            }
            // FlushTask is posted only once the Handler is visible. When it runs, it moves
            // everything buffered before the assignment into the real queue.
            handler.post(new FlushTask());
            // The looper runs inside this hook instead of in HandlerThread's own call. The inner
            // loop re-enters Looper.loop() whenever it returns, and the outer loop re-enters it
            // after a throwable escapes a message, so one failing callback does not end the
            // thread.
            while (true) {
                try {
                    while (true) {
                        Looper.loop();
                    }
                } catch (Throwable t) {
                    // Each escaped throwable first triggers an ANR detector check and then a
                    // report. With errorCount 0 through 4, NPTH_CATCH is sent with the throwable.
                    // At errorCount 5, a single NPTH_ERR_MAX is sent. After that nothing is
                    // reported, while errorCount keeps growing.
                    try {
                        AnrMonitor.getInstance(CrashContext.getContext()).getDetector().check();
                        if (errorCount < MAX_ERROR_COUNT) {
                            CrashEnsure.getInstance().report("NPTH_CATCH", t);
                        } else if (!errorReported) {
                            errorReported = true;
                            CrashEnsure.getInstance().report("NPTH_ERR_MAX", new RuntimeException());
                        }
                        // The increment comes after reporting, so the first report sees 0. If the
                        // check or the report throws, the empty catch swallows it and this
                        // increment is skipped for that throwable.
                        errorCount++;
                    } catch (Throwable inner) {
                    }
                }
            }
        }
    }

    /**
     * Runs on the looper thread to hand the buffered messages to the Handler, front messages first
     * and timed ones second.
     */
    class FlushTask implements Runnable {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "8a043198f74a6914ec2ff92cd6f14eaa") != null) {
                return;
            }
            sendFrontMessages();
            sendPendingMessages();
        }

        void sendPendingMessages() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "ceaed8c39cb7a05d721049eca67ac2bb") != null) {
                return;
            }
            // Each TimedMessage keeps its absolute uptime, so a buffered delayed message still
            // fires at the time computed when it was sent. One whose time has already passed runs
            // as soon as the looper reaches it. A send that throws drops that message, and the
            // rest continue.
            while (!timedMessages.isEmpty()) {
                TimedMessage timedMessage = timedMessages.poll();
                if (handler != null) {
                    try {
                        handler.sendMessageAtTime(timedMessage.message, timedMessage.timeMillis);
                    } catch (Throwable unused) {
                    }
                }
            }
        }

        void sendFrontMessages() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "b8da2a27e63d4da1a436b7129ca2f50f") != null) {
                return;
            }
            // Each message goes to the front as it is polled, so buffered front messages come out
            // in reverse order. If A is buffered and then B, B runs before A, the same as two
            // direct sendMessageAtFrontOfQueue calls.
            while (!frontMessages.isEmpty()) {
                if (handler != null) {
                    try {
                        handler.sendMessageAtFrontOfQueue(frontMessages.poll());
                    } catch (Throwable unused) {
                    }
                }
            }
        }

    }

    /**
     * Pairs a buffered message with the absolute SystemClock.uptimeMillis time computed when it
     * was sent, not with a delay.
     */
    static class TimedMessage {
        Message message;
        long timeMillis;

        TimedMessage(Message message, long timeMillis) {
            this.message = message;
            this.timeMillis = timeMillis;
        }
    }

    // 默认接收器（持有Looper）
    private volatile Handler handler;
    private final HandlerThread thread;
    /**
     * Added to only while handler is null, under handlerLock, and drained by FlushTask on the
     * looper thread. removeCallbacks may also remove entries from the calling thread, which the
     * concurrent queue allows.
     */
    private final Queue<TimedMessage> timedMessages = new ConcurrentLinkedQueue();
    private final Queue<Message> frontMessages = new ConcurrentLinkedQueue();
    /**
     * Guards the change of handler from null to set. Both send methods recheck under it before
     * buffering.
     */
    private final Object handlerLock = new Object();

    /**
     * The constructors only create the thread. Nothing runs, and every send is buffered, until
     * startThread is called.
     */
    public SafeHandler(String name) {
        thread = new LooperThread(name);
    }

    public SafeHandler(String name, int priority) {
        thread = new LooperThread(name, priority);
    }

    /**
     * Returns null until the looper thread has run onLooperPrepared, which can be some time after
     * startThread returns.
     */
    public Handler getHandler() {
        return handler;
    }

    public void startThread() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "4038165a0b5f1fe63b05e1c14168ddef") != null) {
            return;
        }
        // Thread.start may be called only once. A second startThread call throws
        // IllegalThreadStateException.
        thread.start();
    }

    public HandlerThread getThread() {
        return thread;
    }

    /**
     * While handler is still null, the message gets a null target. Handler.sendMessageAtTime sets
     * the target when the message is finally enqueued, whether directly or from FlushTask.
     */
    private Message obtainMessage(Runnable runnable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{runnable}, this, patchRedirect, false, "226c3ddc308609d38bd92507a50d7373");
        if (result != null) {
            return (Message) result.result;
        }
        return Message.obtain(handler, runnable);
    }

    /**
     * The token is stored in message.obj, beside the runnable callback. The matchers used by
     * removeCallbacks here compare only the callback.
     */
    private Message obtainMessageWithToken(Runnable runnable, Object token) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{runnable, token}, this, patchRedirect, false, "7d5660dda34330ba73c9f9a45c717524");
        if (result != null) {
            return (Message) result.result;
        }
        Message message = Message.obtain(handler, runnable);
        message.obj = token;
        return message;
    }

    /**
     * When CrashGuard is disabled, the runnable is dropped but true is still returned, so the
     * caller cannot tell it will never run. The same holds for every post and send method below.
     */
    public final boolean post(Runnable runnable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{runnable}, this, patchRedirect, false, "3450ff93f562fcff2ab9cc7a432d5cda");
        if (result != null) {
            return (Boolean) result.result;
        } else if (CrashGuard.isDisabled()) {
            return true;
        } else {
            return sendMessageDelayed(obtainMessage(runnable), 0L);
        }
    }

    public final boolean postDelayed(Runnable runnable, long millis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{runnable, millis}, this, patchRedirect, false, "5bd8282fba16a222945e659cafadf718");
        if (result != null) {
            return (Boolean) result.result;
        } else if (CrashGuard.isDisabled()) {
            return true;
        } else {
            return sendMessageDelayed(obtainMessage(runnable), millis);
        }
    }

    public final boolean postDelayedWithToken(Runnable runnable, Object token, long millis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{runnable, token, new Long(millis)}, this, patchRedirect, false, "fa2519752bd19bcd4b5b778ebdacd988");
        if (result != null) {
            return (Boolean) result.result;
        } else if (CrashGuard.isDisabled()) {
            return true;
        } else {
            return sendMessageDelayed(obtainMessageWithToken(runnable, token), millis);
        }
    }

    public final boolean postAtTime(Runnable runnable, long millis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{runnable, millis}, this, patchRedirect, false, "bfdef0dfc3b29061574171d20ac125b7");
        if (result != null) {
            return (Boolean) result.result;
        } else if (CrashGuard.isDisabled()) {
            return true;
        } else {
            return sendMessageAtTime(obtainMessage(runnable), millis);
        }
    }

    public final boolean postAtTimeWithToken(Runnable runnable, Object token, long millis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{runnable, token, new Long(millis)}, this, patchRedirect, false, "b4b904ce92dc685397b6c1b378646e68");
        if (result != null) {
            return (Boolean) result.result;
        } else if (CrashGuard.isDisabled()) {
            return true;
        } else {
            return sendMessageAtTime(obtainMessageWithToken(runnable, token), millis);
        }
    }

    /**
     * Routes through sendMessageAtFrontOfQueue. Before the Handler exists, the message therefore
     * lands in frontMessages rather than timedMessages.
     */
    public final boolean postAtFrontOfQueue(Runnable runnable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{runnable}, this, patchRedirect, false, "caa9a1237e65c052167cf1fafd8375da");
        if (result != null) {
            return (Boolean) result.result;
        } else if (CrashGuard.isDisabled()) {
            return true;
        } else {
            return sendMessageAtFrontOfQueue(obtainMessage(runnable));
        }
    }

    /**
     * Clears matching runnables from both buffers, then from the live Handler queue. With a null
     * runnable, the matchers instead remove buffered entries that carry no callback. The buffers
     * are skipped when both are empty.
     */
    public final void removeCallbacks(final Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, patchRedirect, false, "7232ebb39216abf86655fe4cb77f4520") != null) {
            return;
        }
        if (!timedMessages.isEmpty() || !frontMessages.isEmpty()) {
            removeMatching(timedMessages, runnable, runnableMatcher);
            removeMatching(frontMessages, runnable, messageMatcher);
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public final boolean sendMessage(Message message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, "afc88562ab8ed921314f1aa975380f6d");
        if (result != null) {
            return (Boolean) result.result;
        } else if (CrashGuard.isDisabled()) {
            return true;
        } else {
            return sendMessageDelayed(message, 0L);
        }
    }

    public final boolean sendEmptyMessage(int what) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(what)}, this, patchRedirect, false, "73a53fe564fc3e41a348dc812a49dea0");
        if (result != null) {
            return (Boolean) result.result;
        } else if (CrashGuard.isDisabled()) {
            return true;
        } else {
            return sendEmptyMessageDelayed(what, 0L);
        }
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(what), new Long(delayMillis)}, this, patchRedirect, false, "523900f907debb64604044f03ff2191d");
        if (result != null) {
            return (Boolean) result.result;
        } else if (CrashGuard.isDisabled()) {
            return true;
        } else {
            // Message.obtain() with only what set carries no callback, so once enqueued it is
            // dispatched to handler's handleMessage.
            Message message = Message.obtain();
            message.what = what;
            return sendMessageDelayed(message, delayMillis);
        }
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(what), new Long(uptimeMillis)}, this, patchRedirect, false, "f204509581dac9ffb83e015fd7617a8a");
        if (result != null) {
            return (Boolean) result.result;
        } else if (CrashGuard.isDisabled()) {
            return true;
        } else {
            Message message = Message.obtain();
            message.what = what;
            return sendMessageAtTime(message, uptimeMillis);
        }
    }

    public final boolean sendMessageDelayed(Message message, long delayMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message, delayMillis}, this, patchRedirect, false, "25a689b40130af5383981bd8d98167e9");
        if (result != null) {
            return (Boolean) result.result;
        } else if (CrashGuard.isDisabled()) {
            return true;
        } else {
            // Negative delays are clamped. At uptime 1000, a delay of -50 becomes 0, and the
            // message is due at 1000.
            if (delayMillis < 0L) {
                delayMillis = 0L;
            }
            return sendMessageAtTime(message, SystemClock.uptimeMillis() + delayMillis);
        }
    }

    public final boolean sendMessageAtTime(Message message, long uptimeMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message, uptimeMillis}, this, patchRedirect, false, "51c616e570eac348d6050fba899ff3d3");
        if (result != null) {
            return (Boolean) result.result;
        } else if (CrashGuard.isDisabled()) {
            return true;
        } else {
            // The unlocked read is the fast path once the Handler exists. The recheck under
            // handlerLock keeps a message from being buffered after the Handler was set, when
            // FlushTask might already have drained the queue.
            if (handler == null) {
                synchronized (handlerLock) {
                    if (handler == null) {
                        timedMessages.add(new TimedMessage(message, uptimeMillis));
                        return true;
                    }
                }
            }
            // Any throwable from the Handler is swallowed, and the caller is told the send
            // succeeded.
            try {
                return handler.sendMessageAtTime(message, uptimeMillis);
            } catch (Throwable unused) {
                return true;
            }
        }
    }

    public final boolean sendMessageAtFrontOfQueue(Message message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, "d83a2fd838cffbe6dd1cfb06dba6a4c3");
        if (result != null) {
            return (Boolean) result.result;
        } else if (CrashGuard.isDisabled()) {
            return true;
        } else {
            // Same buffering scheme as sendMessageAtTime, but into frontMessages, which FlushTask
            // drains before the timed buffer.
            if (handler == null) {
                synchronized (handlerLock) {
                    if (handler == null) {
                        frontMessages.add(message);
                        return true;
                    }
                }
            }
            try {
                return handler.sendMessageAtFrontOfQueue(message);
            } catch (Throwable unused) {
                return true;
            }
        }
    }

    /**
     * Matches a buffered timed entry against a runnable. A null runnable matches null entries and
     * entries without a message or callback. A non-null runnable matches by equals on the
     * message's callback.
     */
    static final RemovalMatcher<TimedMessage, Runnable> runnableMatcher = new RemovalMatcher() {
        public static ChangeQuickRedirect patchRedirect;

        public boolean matches(TimedMessage timedMessage, Runnable runnable) {
            Object[] objArr = {timedMessage, runnable};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            boolean z = false;
            PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "f6d09ace24d7ecf485e40790a1d9c125");
            if (result != null) {
                return (Boolean) result.result;
            }
            if (runnable == null) {
                if (timedMessage == null) {
                    return true;
                }
                if (timedMessage.message == null || timedMessage.message.getCallback() == null) {
                    return true;
                }
                return false;
            } else if (timedMessage != null && timedMessage.message != null && runnable.equals(timedMessage.message.getCallback())) {
                z = true;
            }
            return z;
        }

        @Override
        public boolean test(Object obj, Object obj2) {
            Object[] objArr = {obj, obj2};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "cd74bb4724a118a632c5bd92db801fcc");
            if (result != null) {
                return (Boolean) result.result;
            }
            // The raw-typed anonymous class receives plain Objects through test. These casts
            // assume the collection holds TimedMessage entries and the element is a Runnable.
            return matches((TimedMessage) obj, (Runnable) obj2);
        }
    };
    /**
     * Same rules as runnableMatcher, applied to a bare Message taken from frontMessages.
     */
    static final RemovalMatcher<Message, Runnable> messageMatcher = new RemovalMatcher() {
        public static ChangeQuickRedirect patchRedirect;

        public boolean matches(Message message, Runnable runnable) {
            Object[] objArr = {message, runnable};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            boolean z = false;
            PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "15f5e2e539d9ea50b573146e48ebea21");
            if (result != null) {
                return (Boolean) result.result;
            }
            if (runnable == null) {
                if (message == null) {
                    return true;
                }
                if (message.getCallback() == null) {
                    return true;
                }
                return false;
            } else if (message != null && runnable.equals(message.getCallback())) {
                z = true;
            }
            return z;
        }

        @Override
        public boolean test(Object obj, Object obj2) {
            Object[] objArr = {obj, obj2};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "1708f160a8ea8ef2f5c40a48f4c6296d");
            if (result != null) {
                return (Boolean) result.result;
            }
            return matches((Message) obj, (Runnable) obj2);
        }
    };

    /**
     * Two-argument predicate that decides whether a collection entry should be removed for a given
     * element.
     */
    public interface RemovalMatcher<A, B> {
        boolean test(A a, B b);
    }

    /**
     * Removes through the iterator every entry the matcher accepts and returns whether any was
     * removed. A null or empty collection, or a null matcher, gives false. A throwable midway
     * stops the scan but keeps the removals already made, and z still reports them. With entries
     * [A, B, A] and runnable A, both A entries go and true is returned.
     */
    public static <L, O> boolean removeMatching(Collection<L> collection, O element, RemovalMatcher<? super L, O> matcher) {
        Object[] objArr = {collection, element, matcher};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        boolean z = false;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "f5072a2e5097e8058b28d93359d271af");
        if (result != null) {
            return (Boolean) result.result;
        } else if (collection == null || collection.isEmpty() || matcher == null) {
            return false;
        } else {
            try {
                Iterator<L> elementIterator = collection.iterator();
                while (elementIterator.hasNext()) {
                    if (matcher.test(elementIterator.next(), element)) {
                        elementIterator.remove();
                        z = true;
                    }
                }
            } catch (Throwable unused) {
            }
            return z;
        }
    }
}
