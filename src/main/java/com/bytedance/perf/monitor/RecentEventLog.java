package com.bytedance.perf.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * RecentEventLog 类主要实现了对最近发生的性能事件的记录、入队、查询等功能，并能根据时间顺序和数量限制来封装性能事件，生成报告字符串。
 * <p/>
 * isFirstEvent 方法用于判断当前性能事件是否为第一个发生的事件。
 * buildReport 方法主要用于生成报告，其中包含了近期事件的时间顺序和额外的性能事件信息。具体调用链为：在需要查询近期事件的时候，可以调用 buildReport 方法，方法会首先判断当前性能事件是否为第一个发生的事件，然后对队列中的事件进行排序并生成报告字符串。
 * enqueue 方法用于对性能事件进行入队操作，将新的性能事件添加到队列中。具体调用链为：在监测到有新的性能事件发生时，可以调用 enqueue 方法，将该事件添加到队列中。
 * clear 方法用于清空队列中的所有性能事件。具体调用链为：在需要重新设置事件记录时，可以调用 clear 方法，清空之前的事件记录。
 */
public class RecentEventLog {

    /**
     * Robust patch hook: when PatchProxy.proxy returns a non-null result, a patch has handled the
     * call and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 10分钟
    public static long expiryMillis = 10 * 60 * 1000; // 10 mins

    // 定义了事件队列的容量大小，即最多10个事件
    public static int capacity = 10;

    // 定义了要查询的事件数量，即最多3个事件
    public static int dumpLimit = 3;

    // 定义事件队列，即最多容纳10个事件
    public static LinkedBlockingQueue<PerfEvent> entries = new LinkedBlockingQueue<>(capacity);

    /**
     * enqueue 方法用于将一个 PerfEvent 类型的事件加入到 entries 队列中。
     *
     * @param perfEvent PerfEvent 类型事件
     */
    public static void enqueue(PerfEvent perfEvent) {
        if (PatchProxy.proxy(new Object[]{perfEvent}, null, changeQuickRedirect, true, "cd0b34a3025a1fd432f5c340cd1a43e3") != null) {
            return;
        }
        // entries is public and not final, so it can be replaced or nulled elsewhere; it is
        // rebuilt with the current capacity.
        if (entries == null) {
            entries = new LinkedBlockingQueue<>(capacity);
        }
        try {
            // When the queue is full, the oldest entry is dropped first so that the insert never blocks.
            // The log keeps only the latest capacity events.
            if (entries.size() == capacity) {
                // 如果entries的大小已满，则使用entries.poll()方法将队列头部的事件移除
                entries.poll();
            }
            // 将新事件插入到entries队列的尾部
            while (!entries.offer(perfEvent, 0, TimeUnit.MILLISECONDS)) {
                entries.poll();
            }
        } catch (InterruptedException e) {
            // The interrupt is printed and swallowed, so this event is not recorded.
            e.printStackTrace();
        }
    }

    /**
     * 生成一个事件报告，其中包括了近期事件的时间顺序和额外的性能事件信息。
     *
     * @param perfEvent 性能事件
     * @return 返回事件报告的字符串
     */
    public static String buildReport(PerfEvent perfEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{perfEvent}, null, changeQuickRedirect, true, "7ffe7b6ef651f2f3c4d626322f4d7a9c");
        if (result != null) {
            return (String) result.result;
        }
        // 如果是第一次事件，直接返回该事件的数据
        if (isFirstEvent(perfEvent)) {
            // Not null here, because isFirstEvent is only true for a non-null event.
            return perfEvent.message;
        }

        // 初始化 StringBuilder，添加当前事件的数据
        StringBuilder sb = new StringBuilder(perfEvent == null ? "" : perfEvent.message);

        // 创建顺序列表，复制所有事件到其中
        ArrayList<PerfEvent> sortList = new ArrayList<>();
        // The queue is copied into a list because it cannot be sorted in place. Iteration only
        // sees a snapshot of it, not a locked view.
        for (PerfEvent entry : entries) {
            if (entry == null) {
                continue;
            }
            sortList.add(entry);
        }

        // 排序事件并选择概要信息
        Collections.sort(sortList);
        int size = Math.min(dumpLimit, sortList.size());
        // The bound is size, so at most dumpLimit messages are appended. For example,
        // dumpLimit 3 with 5 queued events appends indices 0, 1 and 2.
        for (int i = 0; i < size; i++) {
            if (sortList.get(i) != null) {
                sb.append("\n").append(sortList.get(i).message);
            }
        }
        return sb.toString();
    }

    /**
     * 判断给定的 perfEvent 是否为此类第一个事件。
     * @param perfEvent 待判断的 perfEvent。
     * @return 是否是此类第一个事件。
     */
    private static boolean isFirstEvent(PerfEvent perfEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{perfEvent}, null, changeQuickRedirect, true, "34c9afbd73c4b127e3aab7fec5631daf");
        if (result != null) {
            return (Boolean) result.result;
        }
        // 如果 entries 为空且 perfEvent 不为空，则返回 true
        return (entries == null || entries.isEmpty()) && perfEvent != null;
    }

    /**
     * 清空事件队列
     */
    public static void clear() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "65833c4f1a99c50963f348ea9b78b043") != null) {
            return;
        }
        entries.clear();
    }
}
