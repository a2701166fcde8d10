/*
 * Wraps a Tracer so that begin and end calls are checked to run on one thread. start2 and restart
 * record the calling thread's id before delegating, while end2, endAt and finish compare the
 * calling thread with that id and then delegate. addTag passes straight through with no thread
 * check. Each method first calls PatchProxy.proxy and returns without doing its own work when that
 * call yields a non-null result.
 */
package com.bytedance.apm.trace.model.wrapper;

import com.bytedance.apm.ApmConfig;
import com.bytedance.apm.trace.api.Tracer;
import com.bytedance.apm.trace.api.wrapper.TraceWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseTraceWrapper implements TraceWrapper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The wrapped tracer that every call is delegated to.
     */
    protected final Tracer tracer;
    /**
     * 方法开始执行的线程
     */
    protected long startThreadId;
    /**
     * 上一次执行的线程
     */
    private long lastThreadId;

    public BaseTraceWrapper(Tracer tracer) {
        this.tracer = tracer;
    }

    @Override
    public void start2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a28c564c1c1aa8db170c67a0a3f3ad3e") != null) {
            return;
        }
        // Both ids are set together, and only start2 and restart ever assign lastThreadId, so
        // later end calls are checked against the thread that last started or restarted the trace.
        this.lastThreadId = this.startThreadId = Thread.currentThread().getId();
        tracer.start();
    }

    @Override
    public void restart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b90e387a11c7edc52dbbe7f0f2394ac7") != null) {
            return;
        }
        this.lastThreadId = this.startThreadId = Thread.currentThread().getId();
        tracer.restart();
    }

    @Override
    public void end2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "be261349ba9fbe88b86b06a39002a7b2") != null) {
            return;
        }
        // lastThreadId stays 0 until start2 or restart runs, and a live thread's id is positive,
        // so in debug mode calling end2 before any start throws.
        checkSameThread(lastThreadId);
        tracer.end();
    }

    @Override
    public void endAt(long endTime) {
        if (PatchProxy.proxy(new Object[]{new Long(endTime)}, this, changeQuickRedirect, false, "97c116fd6769332aba8bef6b2198fae1") != null) {
            return;
        }
        checkSameThread(lastThreadId);
        tracer.endAt(endTime);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d12ace03c74b36f1e6875923ab0b84ea") != null) {
            return;
        }
        checkSameThread(lastThreadId);
        tracer.finish();
    }

    @Override
    public void addTag(String tag, String content) {
        if (PatchProxy.proxy(new Object[]{tag, content}, this, changeQuickRedirect, false, "5962b5a4014a93babd8cd6c070a52839") != null) {
            return;
        }
        // Tags may be added from any thread, since no thread check is made here.
        tracer.addTag(tag, content);
    }

    protected void checkSameThread(long expectThreadId) {
        if (PatchProxy.proxy(new Object[]{new Long(expectThreadId)}, this, changeQuickRedirect, false, "6c815a7a4df82811675f686de6ad469c") != null) {
            return;
        }
        // The check runs only when ApmConfig.isDebug() is true; otherwise an end call from another
        // thread goes through to the tracer unchecked.
        if (ApmConfig.isDebug() &&
                Thread.currentThread().getId() != expectThreadId ) {
            throw new IllegalStateException("ITracingWrapper start() should invoke in same thread as end()");
        }
    }

}
