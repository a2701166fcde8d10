/*
 * Set of weakly held elements built on a WeakHashMap whose values are all one sentinel object, so
 * an element disappears once nothing else references it. Null is never stored, because add and
 * remove ignore it. Iteration hands out a copy of the live elements rather than a view. removeAny
 * pops a single element for callers that drain the set one at a time.
 */
package com.bytedance.common.utility.collection;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public class WeakHashSet<E> implements Iterable<E> {
    /**
     * One shared placeholder value per instance; only the keys carry meaning.
     */
    private final Object PRESENT;
    private final WeakHashMap<E, Object> map;

    public static ChangeQuickRedirect changeQuickRedirect;

    public WeakHashSet() {
        this.map = new WeakHashMap<>();
        this.PRESENT = new Object();
    }

    public void add(E element) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{element},this,changeQuickRedirect,false,"9f01d1c9361bc082f2351f5b244a1910");
        if(patchProxyResult!=null){
            return;
        }
        if (element == null) {
            // Null elements are dropped; the size call leaves the contents unchanged.
            this.map.size();
        } else {
            this.map.put(element, this.PRESENT);
        }
    }

    public void clear() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"ba3ec3088abe17ae9802feea7e96381c");
        if(patchProxyResult!=null){
            return;
        }
        this.map.clear();
    }

    public boolean isEmpty() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"e1a16a43ee08a2ac3470230735b4d391");
        if(patchProxyResult!=null){
            return (boolean)patchProxyResult.result;
        }
        return this.map.isEmpty();
    }

    public int size() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"1c30bfa2ea8caf57853864fd9c90ddca");
        if(patchProxyResult!=null){
            return (int)patchProxyResult.result;
        }
        return this.map.size();
    }

    public void remove(E element) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{element},this,changeQuickRedirect,false,"86f6852814e36e116641ef7acba74114");
        if(patchProxyResult!=null){
            return;
        }
        if (element == null) {
            this.map.size();
            return;
        }
        this.map.remove(element);
    }

    public E removeAny() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"bdcb5809c0e7a8e65c92d20f487268c1");
        if(patchProxyResult!=null){
            return (E)patchProxyResult.result;
        }
        if (this.map.size() == 0) {
            return null;
        }
        // Returning right after the removal ends the loop before the iterator advances again,
        // which avoids a ConcurrentModificationException.
        for (E element : this.map.keySet()) {
            if (element != null) {
                this.map.remove(element);
                return element;
            }
        }
        // Reached when the size check passed but iteration found no non-null key, for example
        // because every referent was collected in between. Null is never added, so this removal
        // finds nothing, and the caller gets null just as for an empty set.
        this.map.remove(null);
        return null;
    }

    @Override
    public Iterator<E> iterator() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"8b6108947d98ab663400a09884b25f9d");
        if(patchProxyResult!=null){
            return (Iterator<E>)patchProxyResult.result;
        }
        // The snapshot holds strong references, so listed elements cannot vanish while the caller
        // iterates. A remove through this iterator alters only the copy, never the set.
        ArrayList arrayList = new ArrayList(this.map.size());
        for (E element : this.map.keySet()) {
            if (element != null) {
                arrayList.add(element);
            }
        }
        return arrayList.iterator();
    }

    public boolean contains(E element) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{element},this,changeQuickRedirect,false,"a060535f1c7af8b4fe4cea48f66eaeca");
        if(patchProxyResult!=null){
            return (boolean)patchProxyResult.result;
        }
        return this.map.containsKey(element);
    }
}
