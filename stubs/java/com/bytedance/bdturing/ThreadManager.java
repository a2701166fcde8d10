// Stand-in for the captcha verifier SDK (host service, not served): its worker thread.
package com.bytedance.bdturing;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.bytedance.bdturing.methods.JsMessage;

/**
 * The verifier's worker thread. Messages: 4 get data and 9 get touch answer the page with an empty
 * object; 6 page-end log is dropped (the stand-in reports nowhere).
 */
public final class ThreadManager {
    private static volatile ThreadManager instance;
    private final Handler handler;

    private ThreadManager() {
        HandlerThread thread = new HandlerThread("bdturing");
        thread.start();
        handler = new Handler(thread.getLooper(), msg -> {
            if ((msg.what == 4 || msg.what == 9) && msg.obj instanceof JsMessage) {
                JsMessage message = (JsMessage) msg.obj;
                message.bridge.sendResult(message, "{}");
            }
            return true;
        });
    }

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    public void sendMessage(int what, Object obj) {
        handler.obtainMessage(what, obj).sendToTarget();
    }

    public Looper getLooper() {
        return handler.getLooper();
    }
}
