/*
 * Gives a background HandlerThread a Handler-like posting API that accepts work before the
 * thread's looper exists. Until onLooperPrepared creates the handler, timed sends are parked in
 * pendingTasks with their target uptime, and front-of-queue sends are parked in pendingMessages,
 * both under queueLock. The volatile handler field switches between parking and direct dispatch.
 * Once the looper is ready, a QueueDrainer posted to it replays the parked front-of-queue messages
 * and then the timed tasks onto the real handler. startThread must be called for any parked work
 * to run.
 */
package com.bytedance.apm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bytedance.apm.ExceptionReporter;
import com.bytedance.apm.util.CollectionUtils;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs messages on a background handler thread; messages sent before the thread's looper is ready
 * are queued and handed to the handler once it exists.
 */
public class MessageThreadHelper {

    /**
     * Used by removeCallbacks on parked timed entries. A null criteria matches entries whose
     * message or callback is absent, so removeCallbacks(null) also drops parked plain
     * what-messages; otherwise it matches when the message callback equals the criteria.
     */
    static final CollectionUtils.Matcher<QueuedMessage, Runnable> callbackMatcher = new CollectionUtils.Matcher<QueuedMessage, Runnable>() {
        @Override
        public boolean matches(QueuedMessage taskToMatch, Runnable criteria) {
            if (criteria == null) {
                return taskToMatch == null || taskToMatch.message == null || taskToMatch.message.getCallback() == null ? true : false;
            }
            return taskToMatch != null && taskToMatch.message != null && criteria.equals(taskToMatch.message.getCallback());
        }
    };

    /**
     * Same rule as callbackMatcher, applied directly to parked front-of-queue messages.
     */
    static final CollectionUtils.Matcher<Message, Runnable> messageMatcher = new CollectionUtils.Matcher<Message, Runnable>() {
        @Override
        public boolean matches(Message message, Runnable criteria) {
            if (criteria == null) {
                return message == null || message.getCallback() == null ? true : false;
            }
            return message != null && criteria.equals(message.getCallback());
        }
    };

    /**
     * Timed sends made before the handler exists; each keeps its absolute uptime, so draining
     * restores the original schedule.
     */
    private final Queue<QueuedMessage> pendingTasks = new ConcurrentLinkedQueue<QueuedMessage>();
    /**
     * Front-of-queue sends made before the handler exists.
     */
    private final Queue<Message> pendingMessages = new ConcurrentLinkedQueue<>();
    /**
     * Guards the handoff: a sender checks the handler and parks under this lock, and the handler
     * is published under it, so nothing is parked after publication.
     */
    private final Object queueLock = new Object();
    private final HandlerThread handlerThread;
    /**
     * Null until the looper thread runs onLooperPrepared; volatile so the unlocked fast-path reads
     * see it once it is published.
     */
    private volatile Handler handler;
    private boolean threadFlag;

    public MessageThreadHelper(String tag) {
        handlerThread = new LooperThread(tag);
    }

    public MessageThreadHelper(String tag, int priority) {
        handlerThread = new LooperThread(tag, priority);
    }

    public MessageThreadHelper(String tag, int priority, boolean threadFlag) {
        handlerThread = new LooperThread(tag, priority);
        this.threadFlag = threadFlag;
    }

    /**
     * Clears whichever side currently holds the work. Once the handler exists, parked entries that
     * the drainer has not yet moved are left in place.
     */
    public void clearQueues() {
        if (handler != null) {
            // The handler already exists, so remove everything queued on it
            handler.removeCallbacksAndMessages(null);
        } else {
            // Handler doesn't exist yet, so pendingTasks/pendingMessages have to be cleared instead
            if (!pendingTasks.isEmpty() || !pendingMessages.isEmpty()) {
                synchronized (queueLock) {
                    try {
                        pendingTasks.clear();
                        pendingMessages.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void quitThread() {
        handlerThread.quit();
    }

    public void startThread() {
        handlerThread.start();
    }

    public boolean isReady() {
        return handler != null;
    }

    private Message obtainMessage(Runnable command) {
        // The handler may still be null here; Handler sets itself as the message target when the
        // message is finally enqueued.
        return Message.obtain(handler, command);
    }

    private Message obtainTaggedMessage(Runnable command, Object token) {
        Message msg = Message.obtain(handler, command);
        msg.obj = token;
        return msg;
    }

    public Looper getLooper() {
        // HandlerThread.getLooper waits for the looper once the thread has started, and returns
        // null if the thread is not alive.
        return handlerThread != null ? handlerThread.getLooper() : null;
    }

    public final boolean post(Runnable action) {
        return sendMessageDelayed(obtainMessage(action), 0);
    }

    public final boolean postDelayed(Runnable action, long delayMillis) {
        return sendMessageDelayed(obtainMessage(action), delayMillis);
    }

    public final boolean postDelayedWithToken(Runnable action, Object token, long delayMillis) {
        return sendMessageDelayed(obtainTaggedMessage(action, token), delayMillis);
    }

    public final boolean postAtTime(Runnable action, long uptimeMillis) {
        return sendMessageAtTime(obtainMessage(action), uptimeMillis);
    }

    public final boolean postAtTimeWithToken(Runnable action, Object token, long uptimeMillis) {
        return sendMessageAtTime(obtainTaggedMessage(action, token), uptimeMillis);
    }

    public final boolean postAtFrontOfQueue(Runnable action) {
        return sendMessageAtFrontOfQueue(obtainMessage(action));
    }

    public final void removeCallbacks(Runnable action) {
        // During the handoff an action may sit in the parked queues or on the live handler, so
        // both are searched.
        if (!pendingTasks.isEmpty() || !pendingMessages.isEmpty()) {
            CollectionUtils.removeMatching(pendingTasks, action, callbackMatcher);
            CollectionUtils.removeMatching(pendingMessages, action, messageMatcher);
        }
        if (handler != null) {
            handler.removeCallbacks(action);
        }
    }

    public final boolean sendMessage(Message msg) {
        return sendMessageDelayed(msg, 0);
    }

    public final boolean sendEmptyMessage(int what) {
        return sendEmptyMessageDelayed(what, 0);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        Message msg = Message.obtain();
        msg.what = what;
        return sendMessageDelayed(msg, delayMillis);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        Message msg = Message.obtain();
        msg.what = what;
        return sendMessageAtTime(msg, uptimeMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        // Negative delays are clamped: at uptime 1000, a delay of -5 schedules at 1000 rather than
        // 995.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return sendMessageAtTime(msg, SystemClock.uptimeMillis() + delayMillis);
    }

    public final boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (handler == null) {
            synchronized (queueLock) {
                // Re-checked under queueLock because the looper thread may have published the
                // handler after the unlocked read.
                if (handler == null) {
                    // Ready to send messages directly to the handler? No, so add it to a pending queue to be
                    // processed eventually.
                    pendingTasks.add(new QueuedMessage(msg, uptimeMillis));
                    // Reports success although the message is only parked; a later failure from
                    // the real handler is not seen by the caller.
                    return true;
                }
            }
        }
        return handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final boolean sendMessageAtFrontOfQueue(Message msg) {
        if (handler == null) {
            synchronized (queueLock) {
                // Same double check as sendMessageAtTime, for the front-of-queue path.
                if (handler == null) {
                    // Ready to send messages directly to the handler? No, so add it to a pending queue to be
                    // processed eventually.
                    pendingMessages.add(msg);
                    return true;
                }
            }
        }
        return handler.sendMessageAtFrontOfQueue(msg);
    }

    static class QueuedMessage {
        Message message;
        /**
         * Holds the absolute uptime target given to sendMessageAtTime, not a relative delay.
         */
        long delayMillis;

        QueuedMessage(Message msg, long delayMillis) {
            message = msg;
            this.delayMillis = delayMillis;
        }
    }

    class QueueDrainer implements Runnable {

        @Override
        public void run() {
            // Front-of-queue messages are replayed first, then the timed tasks at their original
            // uptimes.
            drainPendingMessages();
            drainPendingTasks();
        }

        void drainPendingTasks() {
            while (!pendingTasks.isEmpty()) {
                synchronized (queueLock) {
                    QueuedMessage queued = pendingTasks.poll();
                    if (handler != null && queued != null) {
                        // An uptime already in the past is delivered as soon as the looper reaches
                        // it.
                        handler.sendMessageAtTime(queued.message, queued.delayMillis);
                    }
                }
            }
        }

        void drainPendingMessages() {
            while (!pendingMessages.isEmpty()) {
                synchronized (queueLock) {
                    // The drainer runs on the handler's own looper, so the handler is already set
                    // and each polled message is sent rather than dropped.
                    if (handler != null) {
                        Message pending = pendingMessages.poll();
                        if (pending != null) {
                            handler.sendMessageAtFrontOfQueue(pending);
                        }
                    }
                }
            }
        }
    }

    class LooperThread extends HandlerThread {

        LooperThread(String name) {
            super(name);
        }

        LooperThread(String name, int priority) {
            super(name, priority);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // Publishing under queueLock means a sender holding the lock sees either null and
            // parks, or the new handler and sends directly.
            synchronized (queueLock) {
                // Allow messages to be posted into {handler}
                handler = new Handler();
            }
            // The drain runs as a message on this looper, so it starts only once Looper.loop
            // begins below.
            handler.post(new QueueDrainer());
            // Keep the looper running even if a message throws
            while (true) {
                try {
                    // loop returns only after quitThread. A throw from a message is reported and
                    // the loop is re-entered, so the thread keeps serving later messages.
                    Looper.loop();
                    break;
                } catch (Throwable e) {
                    ExceptionReporter.getInstance().reportException(e, "apm_error");
                }
            }
        }
    }
}
