/*
 * Keeps two stacks per thread, one of SpanRecord objects and one of names, and builds nested spans
 * from them. pushName and popName manage the names, startSpan opens a span under the current top,
 * finishSpan closes one, and the tag and event methods act on whichever record is on top. A record
 * is not popped when it finishes; it stays on top until the next startSpan or finishSpan removes
 * it. snapshot and restore carry the top span and name from one thread to another.
 */
package com.bytedance.tracing.core;

import com.bytedance.apm.util.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;
import java.util.Map;

@Deprecated
public final class Tracer {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "test_trace";

    /**
     * The head of each list is the top, since push, peek and pop all work at the front.
     */
    private static final ThreadLocal<LinkedList<SpanRecord>> spanStack = new ThreadLocal<>();

    /**
     * The top name becomes the name of a new root span in startSpan.
     */
    private static final ThreadLocal<LinkedList<String>> nameStack = new ThreadLocal<>();

    public static void pushName(String name) {
        if (PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "eb4b9680a120038b9ee25c72f5eb2e0f") != null) {
            return;
        }
        LinkedList<String> stack = nameStack.get();
        if (stack == null) {
            stack = new LinkedList<>();
            nameStack.set(stack);
        }
        stack.push(name);
    }

    public static void popName() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "42994c1e11e8e3ad9186018269a8bb40") != null) {
            return;
        }
        LinkedList<String> stack = nameStack.get();
        if (CollectionUtils.isEmpty(stack)) {
            return;
        }
        stack.pop();
    }

    /**
     * Returns null unless both stacks of this thread hold something, and captures only the two top
     * entries, not the whole stacks.
     */
    public static Snapshot snapshot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "c988fe2ed6f45b4a8d8b6e072fb09eb8");
        if (result != null) {
            return (Snapshot) result.result;
        }
        LinkedList<SpanRecord> spans = spanStack.get();
        LinkedList<String> names = nameStack.get();
        if (CollectionUtils.isEmpty(spans) || CollectionUtils.isEmpty(names)) {
            return null;
        }
        return new Snapshot(spans.peek(), names.peek());
    }

    /**
     * Replaces both stacks of this thread with single entries from the snapshot, creating the
     * lists if this thread never had them; a null snapshot throws NullPointerException when its
     * fields are read.
     */
    public static void restore(Snapshot snapshot) {
        if (PatchProxy.proxy(new Object[]{snapshot}, null, changeQuickRedirect, true, "dd5c73cfe1d4048becdec99afc3faa0e") != null) {
            return;
        }
        LinkedList<SpanRecord> spans = spanStack.get();
        LinkedList<String> names = nameStack.get();
        if (!CollectionUtils.isEmpty(spans)) {
            spans.clear();
        } else if (spans == null) {
            spans = new LinkedList<>();
            spanStack.set(spans);
        }
        if (!CollectionUtils.isEmpty(names)) {
            names.clear();
        } else if (names == null) {
            names = new LinkedList<>();
            nameStack.set(names);
        }
        spans.push(snapshot.span);
        names.push(snapshot.name);
    }

    /**
     * Clears both stacks of the current thread.
     */
    public static void clear() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "9ed5b652e53600e7b8c04fb7f16cbb1d") != null) {
            return;
        }
        // Only the contents are removed and the lists stay in the ThreadLocals, so a later
        // startSpan on this thread starts a new root instead of returning early.
        LinkedList<SpanRecord> spans = spanStack.get();
        LinkedList<String> names = nameStack.get();
        if (!CollectionUtils.isEmpty(spans)) {
            spans.clear();
        }
        if (!CollectionUtils.isEmpty(names)) {
            names.clear();
        }
    }

    /**
     * 开始一个span，可以控制嵌套层级
     *
     * @param label startSpan的label
     */
    public static void startSpan(String label) {
        if (PatchProxy.proxy(new Object[]{label}, null, changeQuickRedirect, true, "da962aa5d2af7e5d3ac01c24e6afb2ca") != null) {
            return;
        }
        LinkedList<SpanRecord> stack = spanStack.get();
        LinkedList<String> names = nameStack.get();
        // With neither stack present nothing is started; an existing name stack, even an empty
        // one, is enough to create the span stack.
        if (stack == null) {
            if (names == null) {
                return;
            }
            stack = new LinkedList<>();
            spanStack.set(stack);
        }
        // An empty stack starts a root span named after the top name, or with a null name if the
        // name stack is empty.
        if (stack.isEmpty()) {
            SpanRecord spanRecord = new SpanRecord(
                    names != null ? names.peek() : null,
                    label
            ).start();
            stack.push(spanRecord);
        } else {
            SpanRecord last = stack.peek();
            // A finished top is replaced here: it is popped, and the new span becomes a child of
            // the record below it, linked to the finished one by its span id. Example: [B
            // finished, A] and startSpan("c") give [C, A], with C a child of A carrying B's id.
            // With nothing below, the new span is a child of the finished one instead.
            if (last.getFinishTime() > 0) {
                stack.pop();
                SpanRecord peek = stack.peek();
                if (peek == null) {
                    stack.push(last.startChild(label).start());
                } else {
                    stack.push(
                            peek.startChild(label, last.getSpanId()).start()
                    );
                }
            } else {
                // An open top becomes the parent, so spans nest while each is still running.
                stack.push(last.startChild(label).start());
            }
        }
    }

    /**
     * 结束最新的span
     */
    public static void finishSpan() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "812d6c480fc5a53445adc1462631a49d") != null) {
            return;
        }
        LinkedList<SpanRecord> stack = spanStack.get();
        if (CollectionUtils.isEmpty(stack)) {
            return;
        }
        SpanRecord top = stack.peek();
        if (top == null) {
            return;
        }
        // A finished top is dropped and the record below is finished instead; [B finished, A]
        // becomes [A] with A finished, and A stays on top until the next call pops it.
        if (top.getFinishTime() > 0) {
            stack.pop();
            top = stack.peek();
            if (top == null) {
                return;
            }
        }
        top.getFinishTime();
        top.finish();
    }

    /**
     * 给当前span上添加一个tag
     *
     * @param key   tag名
     * @param value tag的值
     */
    public static void addTag(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, "41aa907347b3cab133b70d693100a411") != null) {
            return;
        }
        // Applies to the top record even if it has already finished, since a finished record stays
        // on top until the next startSpan or finishSpan.
        LinkedList<SpanRecord> stack = spanStack.get();
        if (!CollectionUtils.isEmpty(stack)) {
            SpanRecord record = stack.peek();
            if (record != null) {
                record.putTag(key, value);
            }
        }
    }

    public static void logError(String error) {
        if (PatchProxy.proxy(new Object[]{error}, null, changeQuickRedirect, true, "46eafdb94194a07eee639412dcb93430") != null) {
            return;
        }
        addTag("error", error);
    }

    /**
     * 给当前span添加tags
     *
     * @param key         tag名
     * @param constraints tag值
     */
    public static void addTags(String key, Map<String, String> constraints) {
        if (PatchProxy.proxy(new Object[]{key, constraints}, null, changeQuickRedirect, true, "a133e94982efb987f532996211ccab0f") != null) {
            return;
        }
        LinkedList<SpanRecord> stack = spanStack.get();
        if (!CollectionUtils.isEmpty(stack)) {
            SpanRecord record = stack.peek();
            if (record != null) {
                record.putTags(key, constraints);
            }
        }
    }

    /**
     * 在当前span上添加打点信息
     *
     * @param eventLabel 事件标识
     */
    public static void addEvent(String eventLabel) {
        if (PatchProxy.proxy(new Object[]{eventLabel}, null, changeQuickRedirect, true, "2adcf89caf291b68a5069d2b215cff21") != null) {
            return;
        }
        LinkedList<SpanRecord> stack = spanStack.get();
        if (!CollectionUtils.isEmpty(stack)) {
            SpanRecord record = stack.peek();
            if (record != null) {
                record.addEvent(eventLabel);
            }
        }
    }

    /**
     * Joins text count times, so ("ab", 3) gives "ababab" and a count of 0 gives an empty string.
     * A negative count makes the StringBuilder capacity negative, which throws
     * NegativeArraySizeException.
     */
    private static String repeat(String text, int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Integer(count)}, null, changeQuickRedirect, true,
                "dcf1cc0b189df2c44d510b8dc2b6750d");
        if (result != null) {
            return (String) result.result;
        }
        StringBuilder stringBuilder = new StringBuilder(text.length() * count);
        while (count > 0) {
            stringBuilder.append(text);
            count--;
        }
        return stringBuilder.toString();
    }

    /**
     * Carries one thread's top span and top name so restore can install them on another; restore
     * reads the package-private fields directly.
     */
    public static final class Snapshot {
        SpanRecord span;
        String name;

        Snapshot(SpanRecord span, String name) {
            this.span = span;
            this.name = name;
        }
    }
}
