/*
 * Cache mapping keys to weakly held values: a value can be collected while cached, after which
 * lookups return null and its slot is purged. Each value is wrapped in a WeakEntry registered on a
 * shared queue. get, remove, isEmpty and size drain that queue before answering, put drains when
 * it stores, and clear drains after emptying the map. Null keys and values are never stored.
 */
package com.bytedance.common.utility.collection;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class WeakValueCache<K, V> {
    private final HashMap<K, WeakEntry<K, V>> map = new HashMap<>();
    private final ReferenceQueue<V> queue = new ReferenceQueue<>();

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final class WeakEntry<K, V> extends WeakReference<V> {
        /**
         * Kept so that a queued entry, whose value is already gone, can still find its slot in the
         * map.
         */
        final K key;

        public WeakEntry(K k, V v, ReferenceQueue<V> referenceQueue) {
            super(v, referenceQueue);
            this.key = k;
        }
    }

    private void expungeStaleEntries() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"b8571d08f1e2900a0ce48b4211b3e7de");
        if(patchProxyResult!=null){
            return;
        }
        while (true) {
            WeakEntry weakEntry = (WeakEntry) this.queue.poll();
            if (weakEntry != null) {
                // Once the map is empty, queued entries are simply discarded.
                if (!this.map.isEmpty()) {
                    // The identity check stops a stale entry from removing a newer one under the
                    // same key. After put(k, v1) then put(k, v2), v1's entry may be queued later,
                    // but the map then holds v2's entry, so nothing is removed.
                    if (this.map.get(weakEntry.key) == weakEntry) {
                        this.map.remove(weakEntry.key);
                    }
                }
            } else {
                return;
            }
        }
    }

    public V get(K k) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{k},this,changeQuickRedirect,false,"50c82f4d78faff02b50603e6f69d09fc");
        if(patchProxyResult!=null){
            return (V)patchProxyResult.result;
        }
        expungeStaleEntries();
        if (k == null) {
            return null;
        }
        WeakEntry<K, V> weakEntry = this.map.get(k);
        if (weakEntry != null) {
            // Can be null when the value was collected but its entry has not reached the queue
            // yet.
            return (V) weakEntry.get();
        }
        return null;
    }

    public void put(K k, V v) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{k,v},this,changeQuickRedirect,false,"4b31d4dd45a2945d83a4e8d4f2dfbdcb");
        if(patchProxyResult!=null){
            return;
        }
        // A null key or value makes put a silent no-op.
        if (!(k == null || v == null)) {
            this.map.remove(k);
            expungeStaleEntries();
            this.map.put(k, new WeakEntry<>(k, v, this.queue));
        }
    }

    public void remove(K k) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{k},this,changeQuickRedirect,false,"57c79d843adf9984d39fef4f1485c9c0");
        if(patchProxyResult!=null){
            return;
        }
        expungeStaleEntries();
        if (k != null) {
            this.map.remove(k);
        }
    }

    public void clear() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"617b0efddab49d3c3fc4769c85178275");
        if(patchProxyResult!=null){
            return;
        }
        this.map.clear();
        // Draining after the clear finds an empty map, so everything queued is discarded instead
        // of looked up.
        expungeStaleEntries();
    }

    public boolean isEmpty() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"f022774540c279280d0d91b4d1a9c3fd");
        if(patchProxyResult!=null){
            return (boolean)patchProxyResult.result;
        }
        expungeStaleEntries();
        return this.map.isEmpty();
    }

    public int size() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"944389eaa25ae5e2dad8ef2a649f7bdc");
        if(patchProxyResult!=null){
            return (int)patchProxyResult.result;
        }
        expungeStaleEntries();
        return this.map.size();
    }
}
