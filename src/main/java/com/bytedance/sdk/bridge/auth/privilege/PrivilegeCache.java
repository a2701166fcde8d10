/*
 * Caches privilege results with expiry in a size-bounded, access-ordered map, and leaves loading
 * and delivery to subclasses. fetch builds a key from the params' values. A fresh hit is passed to
 * onEntryUpdated and returned. Otherwise a CacheCallback is bound to this cache, the key and the
 * target, then handed to requestLoad, and fetch returns null. The subclass later calls onResult,
 * which timestamps the value, stores it and calls onEntryUpdated.
 */
package com.bytedance.sdk.bridge.auth.privilege;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PrivilegeCache<T, B extends PrivilegeInfo> {

    public static ChangeQuickRedirect patchRedirect;
    private static final long DEFAULT_EXPIRE_MS = 600000L;
    protected final Map<String, B> entries;
    protected final long expireMillis;

    public PrivilegeCache() {
        this.entries = new PrivilegeCache.LruMap(16, 16);
        this.expireMillis = 600000L;
    }

    /**
     * A negative expiry falls back to 600000 ms. Zero makes every fetch a miss, because a
     * non-negative age is never below zero.
     */
    public PrivilegeCache(long expireMs) {
        this.entries = new PrivilegeCache.LruMap(16, 16);
        if (expireMs >= 0L) {
            this.expireMillis = expireMs;
        } else {
            this.expireMillis = 600000L;
        }

    }

    /**
     * Joins the params' values with "_" in the map's iteration order and ignores the keys: values
     * "a" and "b" give "a_b_", trimmed to "a_b". An empty map gives null, which the LinkedHashMap
     * still accepts as a key.
     */
    protected String buildKey(Map<String, String> params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, "d9150a5d6929ed1f62a9a56f75067a4a");
        if (proxy != null) {
            return (String) proxy.result;
        } else {
            StringBuilder keyBuilder = new StringBuilder();

            String value;
            for (Iterator<String> valueIterator = params.values().iterator(); valueIterator.hasNext(); keyBuilder.append(value).append("_")) {
                value = valueIterator.next();
            }

            return params.size() > 0 ? keyBuilder.toString().substring(0, keyBuilder.length() - 1) : null;
        }
    }

    public B fetch(T target, Map<String, String> params, PrivilegeCache.CacheCallback<T, B> callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{target, params, callback}, this, patchRedirect, false, "a8a23bcb9baf4133f7be876d801dbba2");
        if (proxy != null) {
            return (B) proxy.result;
        } else {
            String key = this.buildKey(params);
            B entry = this.entries.get(key);
            // An entry is fresh while its age is under expireMillis. With 600000, a timestamp of
            // 1000 hits at 600999 and misses at 601000. An expired entry is not removed here; the
            // next store overwrites it.
            if (entry != null && System.currentTimeMillis() - entry.timestamp < this.expireMillis) {
                this.onEntryUpdated(target, entry);
                return entry;
            } else {
                // These fields are set on the caller's callback, so use a fresh callback per
                // fetch. If one callback serves two pending fetches, the earlier result is stored
                // under the later key and target.
                callback.cacheKey = key;
                callback.target = target;
                callback.cache = this;
                this.requestLoad(params, callback);
                return null;
            }
        }
    }

    private void store(String key, T target, B newValue) {
        if (PatchProxy.proxy(new Object[]{key, target, newValue}, this, patchRedirect, false, "b6cc98dc1e4aa1f3f269790536210bc8") == null) {
            this.entries.put(key, newValue);
            this.onEntryUpdated(target, newValue);
        }
    }

    protected abstract void onEntryUpdated(T target, B entry);

    protected abstract void requestLoad(Map<String, String> params, PrivilegeCache.CacheCallback<T, B> callback);

    public static class CacheCallback<T, B extends PrivilegeInfo> {
        public static ChangeQuickRedirect patchRedirect;
        private T target;
        private PrivilegeCache<T, B> cache;
        private String cacheKey;

        public CacheCallback() {
        }

        /**
         * A null result is dropped: nothing is stored and onEntryUpdated is not called. This needs
         * a callback that fetch has prepared; otherwise cache is null.
         */
        public void onResult(B result) {
            if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, "611dca29a4269e6d7be971e37c7173a0") == null) {
                if (result != null) {
                    result.timestamp = System.currentTimeMillis();
                    this.cache.store(this.cacheKey, this.target, result);
                }

            }
        }
    }

    private static class LruMap<K, V> extends LinkedHashMap<K, V> {

        public static ChangeQuickRedirect patchRedirect;
        final int maxSize;

        public LruMap(int maxSize, int initialCapacity) {
            this(maxSize, initialCapacity, false);
        }

        public LruMap(int maxSize, int initialCapacity, boolean accessOrder) {
            // Access order true makes get move an entry to the tail, so removeEldestEntry drops
            // the least recently used one. With maxSize 16, inserting a 17th distinct key evicts
            // it.
            super(initialCapacity, 0.75F, true);
            this.maxSize = maxSize;
            if (maxSize <= 0) {
                throw new IllegalArgumentException("maxSize <= 0");
            }
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eldest}, this, patchRedirect, false, "91551e5528cddaf64ab25100793fb99f");
            return proxy != null ? (Boolean) proxy.result : this.size() > this.maxSize;
        }
    }
}
