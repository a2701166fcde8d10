/*
 * A set of weakly held elements, backed by a WeakHashMap whose keys are the elements and whose
 * values are one shared marker. An element leaves the set once nothing else holds it strongly, so
 * size and contents can shrink between calls without any remove. Membership follows equals and
 * hashCode, as in WeakHashMap. add and remove ignore null, so null is never stored.
 */
package com.bytedance.usergrowth.data.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * 弱引用集合
 */
public class WeakSet<E> implements Iterable<E> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WeakHashMap<E, Object> items = new WeakHashMap<>();
    /**
     * Single placeholder value shared by every entry; only the keys matter.
     */
    private final Object PRESENT = new Object();

    public void add(E e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false,
                "c258fef8af09ce834565af11c0b3a50d") != null) {
            return;
        }
        if (e == null) {
            items.size();
            return;
        }
        items.put(e, PRESENT);
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "50bb564e9eba6340360e378c4742f003") != null) {
            return;
        }
        items.clear();
    }

    public boolean isEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "c4f88763f45fbb9988eecf25b6d6c346");
        if (result != null) {
            return (Boolean) result.result;
        }
        return items.isEmpty();
    }

    public int size() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "122d5e77d476e79b77a0a3c00d563e60");
        if (result != null) {
            return (Integer) result.result;
        }
        return items.size();
    }

    public void remove(E e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false,
                "9ec7f9b02843a6697752dbccaa47c804") != null) {
            return;
        }
        if (e == null) {
            items.size();
            return;
        }
        items.remove(e);
    }

    /**
     * Removes and returns one element, whichever the map's iteration yields first, so the choice
     * is arbitrary. It returns null when the set is empty, including when every remaining key is
     * collected between the size check and the loop; the remove of null then changes nothing,
     * since no null key is stored.
     */
    public E poll() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "9426b0154648ea6a6d1b44f2cc8c4b15");
        if (patchResult != null) {
            return (E) patchResult.result;
        }
        if (items.size() == 0) {
            return null;
        }
        E result = null;
        for (Object objectWeakReference : items.keySet()) {
            @SuppressWarnings("unchecked")
            E e = (E) objectWeakReference;
            if (e != null) {
                result = e;
                break;
            }
        }
        items.remove(result);
        return result;
    }

    /**
     * Returns an iterator over a snapshot copied into an ArrayList, so later adds, removes or
     * collections do not affect it, and removing through it does not change the set. The copy
     * holds strong references to its elements until the iterator is dropped.
     */
    @Override
    public Iterator<E> iterator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "9708009e4677c69ee42378bd7fa8f600");
        if (result != null) {
            return (Iterator<E>) result.result;
        }
        ArrayList<E> lists = new ArrayList<>(items.size());
        for (Object objectWeakReference : items.keySet()) {
            @SuppressWarnings("unchecked")
            E e = (E) objectWeakReference;
            if (e != null) {
                lists.add(e);
            }
        }
        return lists.iterator();
    }

    /**
     * contains(null) is false because add never stores null.
     */
    public boolean contains(E e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false,
                "1af262c1c58a1db4724401de626f8aaf");
        if (result != null) {
            return (Boolean) result.result;
        }
        return items.containsKey(e);
    }
}
