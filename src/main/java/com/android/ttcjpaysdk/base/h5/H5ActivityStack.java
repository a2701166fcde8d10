/*
 * Keeps weak references to open CJPayH5Activity instances, so pages can be closed by page id
 * without being held alive. addActivity appends to the list, and finishByPageId sweeps the whole
 * list.
 */
package com.android.ttcjpaysdk.base.h5;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class H5ActivityStack {

    private static LinkedList<WeakReference<CJPayH5Activity>> activityRefs = new LinkedList();

    public static void addActivity(CJPayH5Activity activity) {
        activityRefs.add(new WeakReference<>(activity));
    }

    public static void finishByPageId(String pageId) {
        for (Iterator<WeakReference<CJPayH5Activity>> iterator = activityRefs.iterator(); iterator.hasNext(); ) {
            CJPayH5Activity item = iterator.next().get();
            // Cleared or already-finishing entries are pruned during the sweep. Removal goes
            // through the iterator, so the loop can change the list while walking it.
            if (item == null || item.isFinishing()) {
                iterator.remove();
                continue;
            }
            // Every live match is finished, not just the first one.
            if(item.getPageId().equals(pageId)) {
                item.finish();
                iterator.remove();
            }
        }
    }

    public static void finishByPageIds(List<String> pageIds) {
        for (String pageId : pageIds) {
            finishByPageId(pageId);
        }
    }
}
