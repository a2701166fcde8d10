/*
 * Moves a pending launch or pause message to the front of the main thread's queue so the framework
 * handles it sooner. The singleton finds the ActivityThread handler, its message queue and the two
 * message codes by reflection once; a failure there disables it for good. start() installs a
 * Printer as the main Looper's message logger and marks the requested type pending. On later log
 * lines the Printer walks the queue for a matching message, re-sends a copy at the front, and
 * marks the type done so it stops searching.
 */
package com.bytedance.ttgame.main.internal.init;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.util.Printer;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

/**
 * Description 主线程消息处理优化器
 */
public class MainThreadMessageOptimizer {

    private static final String TAG = "MainMsgOpt";
    private static final int PAUSE_ACTIVITY_TYPE = 0;
    private static final int LAUNCH_ACTIVITY_TYPE = 1;

    private static volatile MainThreadMessageOptimizer sInstance;

    /**
     * Instance field initializers run before this body, so available starts true and only the
     * catch turns it false. If the handler lookup returned null, mH.getClass() throws and lands in
     * the catch, as does a handler class lacking LAUNCH_ACTIVITY or PAUSE_ACTIVITY.
     */
    private MainThreadMessageOptimizer() {
        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");
            handlerClass = Class.forName("android.os.Handler");
            messageQueueClass = Class.forName("android.os.MessageQueue");
            messageClass = Class.forName("android.os.Message");
            mH = hookActivityThreadHandler();
            mainMessageQueue = hookMainMessageQueue(mH);

            Field fd = mH.getClass().getDeclaredField("LAUNCH_ACTIVITY");
            fd.setAccessible(true);
            this.LAUNCH_ACTIVITY = (int) fd.get(mH);

            fd = mH.getClass().getDeclaredField("PAUSE_ACTIVITY");
            fd.setAccessible(true);
            this.PAUSE_ACTIVITY = (int) fd.get(mH);

            // Needed to read the queue head and follow each message's next link in
            // moveMessageToFront and getNextMessage.
            mMessagesField = messageQueueClass.getDeclaredField("mMessages");
            mMessagesField.setAccessible(true);
            nextField = messageClass.getDeclaredField("next");
            nextField.setAccessible(true);

            Log.d(TAG, "init main msg opt success");
        } catch (Throwable e) {
            // 使用反射获取system类,失败说明优化器失去作用,当前状态关闭优化器
            Log.e(TAG, "failed to get system class");
            available = false;
        }
    }

    /**
     * Double-checked locking: the volatile sInstance lets the unlocked check see a fully built
     * instance, and the locked check stops two threads from both constructing one.
     */
    public static MainThreadMessageOptimizer getInstance() {
        if (sInstance == null) {
            synchronized (MainThreadMessageOptimizer.class) {
                if (sInstance == null) {
                    sInstance = new MainThreadMessageOptimizer();
                }
            }
        }
        return sInstance;
    }

    /**
     * 启动优化器
     *
     * @param optType 优化类型: 1 - 调用LaunchActivity
     *                           0 - 调用PauseActivity
     */
    public void start(int optType) {
        // Does nothing once the reflective setup has failed.
        if (!available) return;

        // The Printer is installed only on the first start; later calls just change the pending
        // type.
        if (msgListener == null) {
            setPrinter();
        }

        Log.e(TAG, "start " + optType);
        resetState(optType);
    }

    private Class<?> activityThreadClass = null;
    private Class<?> handlerClass = null;
    private Class<?> messageQueueClass = null;
    private Class<?> messageClass = null;
    Field mMessagesField;
    Field nextField;
    private boolean available = true;

    /**
     * Returns null on any failure; the constructor then fails when it touches the handler.
     */
    private Handler hookActivityThreadHandler() {
        Handler handler = null;
        try {
            Object activityThread = activityThreadClass.getDeclaredMethod("currentActivityThread").invoke(null);
            Field fd = activityThreadClass.getDeclaredField("mH");
            fd.setAccessible(true);
            handler = (Handler) fd.get(activityThread);
        } catch (Throwable e) {
            // ignore
        }
        return handler;
    }

    private MessageQueue hookMainMessageQueue(Handler handler) {
        MessageQueue messageQueue = null;
        try {
            // From API 23 the queue is available through Looper.getQueue(); before that it is read
            // from the handler's mQueue field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                messageQueue = Looper.getMainLooper().getQueue();
            } else {
                Field fd = handlerClass.getDeclaredField("mQueue");
                fd.setAccessible(true);
                messageQueue = (MessageQueue) fd.get(handler);
            }
        } catch (Throwable e) {
            Timber.e(TAG, e.getMessage());
        }
        return messageQueue;
    }

    /**
     * Walks from the queue head along next links; the first message with the given what addressed
     * to this handler is copied, every queued message with that what is removed from the handler,
     * and the copy is posted at the front. Returns true only when a match was moved, and false for
     * no match, a missing field or an error.
     */
    private boolean moveMessageToFront(Handler handler, MessageQueue messageQueue, int targetWhat) {
        try {
            if (mMessagesField == null) {
                return false;
            }

            Message message = (Message) mMessagesField.get(messageQueue);
            // 遍历消息队列
            while (message != null) {
                if (message.what == targetWhat && message.getTarget() == handler) {
                    // 找到的消息使用MessageCopy的消息代替,替换当前消息队列的特定需要优化的消息
                    Message curMsg = Message.obtain(message);
                    handler.removeMessages(message.what);
                    handler.sendMessageAtFrontOfQueue(curMsg);
                    return true;
                }
                message = getNextMessage(message);
            }
        } catch (Exception e) {
            Timber.e(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * A null result ends the walk: end of list, missing field or read error.
     */
    private Message getNextMessage(Message message) {
        try {
            if (nextField == null) {
                return null;
            }

            Object ele = nextField.get(message);
            if (ele != null) {
                return (Message) ele;
            }
        } catch (Exception e) {
            Timber.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * -1 matches no registered type, so the Printer ignores dispatches until resetState sets one.
     */
    private volatile int optType = -1;

    private Handler mH = null;
    private MessageQueue mainMessageQueue = null;
    private Printer msgListener = null;

    private void setPrinter() {

        // The main Looper calls println around each message it dispatches, so the queue is scanned
        // on every log line until a match is found.
        msgListener = new Printer() {
            private boolean pauseOptDone = false;
            @Override
            public void println(String message) {
                // 仅在当前优化类型已登记且尚未完成时处理
                Boolean done = optMaps.get(optType);
                // null means the type was never registered; true means its message was already
                // moved.
                if (done == null || done) return;

                switch (optType) {
                    case PAUSE_ACTIVITY_TYPE:
                        // pauseOptDone stays true for this Printer, so a pause message is moved at
                        // most once even if start(0) is called again.
                        if (!pauseOptDone && moveMessageToFront(mH, mainMessageQueue, PAUSE_ACTIVITY)) {
                            Log.e(TAG, "PAUSE_ACTIVITY opt success");
                            optMaps.put(optType, true);
                            pauseOptDone = true;
                        }
                        break;
                    case LAUNCH_ACTIVITY_TYPE:
                        // For example, after start(1) the map holds 1→false; the next log line
                        // scans for LAUNCH_ACTIVITY, and once found the map becomes 1→true and
                        // later lines return early.
                        if (moveMessageToFront(mH, mainMessageQueue, LAUNCH_ACTIVITY)) {
                            Log.e(TAG, "LAUNCH_ACTIVITY opt success");
                            optMaps.put(optType, true);
                        }
                        break;
                    default:
                        break;

                }
            }
        };
        Looper.getMainLooper().setMessageLogging(msgListener);
    }

    private int LAUNCH_ACTIVITY;
    private int PAUSE_ACTIVITY;
    // 记录每个优化类型对应的状态
    private final ConcurrentHashMap<Integer, Boolean> optMaps = new ConcurrentHashMap<>();

    /**
     * Public, so a type can be marked pending without start(); it does not install the Printer.
     */
    public void resetState(int state) {
        optType = state;
        // False marks the type pending and overwrites an earlier true for the same type, so the
        // search runs again.
        optMaps.put(optType, false);
    }
}
