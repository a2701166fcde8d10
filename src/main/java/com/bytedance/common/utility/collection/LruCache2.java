/*
 * Bounded map that drops its least recently used entry once an insertion pushes the size past
 * maxSize.
 */
package com.bytedance.common.utility.collection;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2<K, V> extends LinkedHashMap<K, V> {
    private static final float loadFactor = 0.75f;
    private static final long serialVersionUID = 3805937866184666407L;
    final int maxSize;
    public static ChangeQuickRedirect changeQuickRedirect;

    public LruCache2(int maxSize, int initialCapacity) {
        this(maxSize, initialCapacity, false);
    }

    // accessOrder is ignored: the map is always access-ordered
    public LruCache2(int maxSize, int initialCapacity, boolean accessOrder) {
        // Passing true orders entries by access, so get and put move a key to the youngest end and
        // the eldest entry is the least recently used one.
        super(initialCapacity, 0.75f, true);
        this.maxSize = maxSize;
        // The check can only run after super, since that call must come first; a maxSize of 0 or
        // less throws.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{eldest},this,changeQuickRedirect,false,"2535fae8eba79ba1d2423063fecb0b34");
        if(patchProxyResult!=null){
            return (boolean)patchProxyResult.result;
        }
        // LinkedHashMap asks this after each insertion. With maxSize 2, a third distinct key makes
        // size 3, so the eldest entry is removed and size falls back to 2.
        return size() > this.maxSize;
    }
}
