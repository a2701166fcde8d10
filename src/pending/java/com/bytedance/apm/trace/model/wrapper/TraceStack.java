/*
 * Tracks the nesting of trace spans on a stack and links each new span to a parent and a prior
 * sibling. The first span pushed becomes the root. Later pushes take the stack top as parent, and
 * spanMap, keyed by parent id, remembers the latest child so the next child under the same parent
 * can reference it. pop removes the top span and makes it the new rootSpan. init must run before
 * push, pop, peek or clear, since the collections are null until then.
 */
package com.bytedance.apm.trace.model.wrapper;

import com.bytedance.apm.trace.api.TraceSpan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class TraceStack {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Deque<TraceSpan> spanStack;
    private Map<Long, TraceSpan> spanMap;
    private TraceSpan rootSpan;

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d6171d273bb660aabe8de57b7a1e9788") != null) {
            return;
        }
        spanStack = new LinkedList<>();
        spanMap = new LinkedHashMap<>();
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c6c7fc4cde0047a89c264bf48d98c485") != null) {
            return;
        }
        spanStack.clear();
        spanMap.clear();
        rootSpan = null;
    }

    public void push(TraceSpan span) {
        if (PatchProxy.proxy(new Object[]{span}, this, changeQuickRedirect, false, "e6ffe310890099903ba70192d43a1a67") != null) {
            return;
        }
        // 第一次调用入栈的是根Span，用于记录整个Page启动流程，以及对应层次关系。
        if (rootSpan == null) {
            rootSpan = span;
        } else {
            // 栈中已经有Span，意味着需要构建父子关系，其中注意两种类型：
            if (!spanStack.isEmpty()) {
                // 嵌套调用。
                long currentThreadId = spanStack.peek().getId();
                // Despite its name, currentThreadId holds the id of the span on top of the stack,
                // which becomes the parent. Example: push A, push B, pop, push C gives B parent A,
                // then C parent A with reference B, since spanMap still maps A to B.
                span.setParentId(currentThreadId);

                TraceSpan parentSpan = spanMap.get(currentThreadId);
                if (parentSpan != null) {
                    // 记录了同线程的上一个Span，意味着构建自己与上一个Span的Sibling关系。
                    span.setReferenceId(parentSpan.getId());
                }

                // 记录该线程最新的Span
                spanMap.put(currentThreadId, span);
            } else {
                // 新的独立调用，引用当前的根Span
                span.setReferenceId(rootSpan.getId());
            }
        }
        // The root span is pushed too, so it becomes the parent of the next span pushed before it
        // is popped.
        spanStack.push(span);
    }

    public void pop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f22ec7d44ffd20c2e20c33a817fd2e4a") != null) {
            return;
        }
        TraceSpan item = spanStack.poll();
        if (item != null) {
            // The popped span replaces rootSpan, so a push onto an emptied stack references the
            // last span popped rather than the first one pushed.
            rootSpan = item;
            // This drops the latest-child record kept under the popped span's id; any record kept
            // under its parent's id stays.
            spanMap.remove(Long.valueOf(item.getId()));
        }
    }

    public TraceSpan peek() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "84504a334834a29bbfd0f6a4e8ebde04");
        if (result != null) {
            return (TraceSpan) result.result;
        }
        // Returns null when the stack is empty, without removing anything.
        return spanStack.peek();
    }

    public TraceSpan getRootSpan() {
        return rootSpan;
    }
}
