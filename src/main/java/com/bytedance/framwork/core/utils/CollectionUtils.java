/*
 * Static helpers for empty checks, copying a set into an array and joining a collection into one
 * string. Each first asks PatchProxy for a patched result and runs its own body only when that
 * result is null.
 */
package com.bytedance.framwork.core.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public class CollectionUtils {
    /**
     * Robust redirect hook for this class; each method hands it to PatchProxy.proxy and treats a
     * null result as "run the body below".
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null list and a zero-size list both count as empty, so callers need no separate null
     * check.
     */
    public static boolean isEmpty(List<?> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, "8faa852cf01e8a624f3ce82e4f1470a4");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (list == null || list.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static String[] toStringArray(Set<String> set) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{set}, null, changeQuickRedirect, true, "064fb9a7234e4ed65891f510ff6bb119");
        if (proxy != null) {
            return (String[]) proxy.result;
        }
        // The set must not be null, because its size is read directly. The array is filled in the
        // set's iteration order.
        String[] array = new String[set.size()];
        int i = 0;
        for (String value : set) {
            array[i] = value;
            i++;
        }
        return array;
    }

    public static String join(Collection collection, String separator) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collection, separator}, null, changeQuickRedirect, true, "d394e1b68e1cd1bd0b17177acdfa34f6");
        if (proxy != null) {
            return (String) proxy.result;
        } else if (collection == null) {
            return null;
        } else {
            // i works as a first-element flag, so the separator goes before every element except
            // the first: ["a","b","c"] with "," gives "a,b,c". An empty collection gives "", while
            // a null collection gives null.
            int i = 1;
            StringBuilder sb = new StringBuilder();
            for (Object element : collection) {
                if (i != 0) {
                    i = 0;
                } else {
                    sb.append(separator);
                }
                // Elements must be non-null, since toString is called on each one.
                sb.append(element.toString());
            }
            return sb.toString();
        }
    }
}
