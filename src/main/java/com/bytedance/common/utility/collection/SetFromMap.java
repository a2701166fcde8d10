/*
 * Adapts a Map with Boolean values into a Set whose elements are the map's keys. Writes go
 * straight to the map. Reads, iteration, equality and hashing go through the map's key-set view,
 * taken once in the constructor, so changes made through this set or directly on the map show up
 * in both. Hashing, ordering and any weak or concurrent behaviour of the elements are whatever the
 * backing map provides.
 */
package com.bytedance.common.utility.collection;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SetFromMap<E> extends AbstractSet<E> {

    private transient Set<E> keySet;
    private final Map<E, Boolean> map;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The map is used as given, not copied: keys already present become elements, and the caller
     * keeps a live handle to the same storage.
     */
    public SetFromMap(Map<E, Boolean> map) {
        this.map = map;
        // Stored once because a key set is a view that stays in step with its map, so it never
        // needs refreshing.
        this.keySet = map.keySet();
    }

    public boolean equals(Object object) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{object},this,changeQuickRedirect,false,"0212e1764018ff1c4257681d165cc669");
        if(patchProxyResult!=null){
            return (boolean)patchProxyResult.result;
        }
        // Comparing as the key set gives the Set contract: equal to any Set holding the same
        // elements, whatever its implementation.
        return this.keySet.equals(object);
    }

    public int hashCode() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"babc56777b7a0d29f5ee231f926faaf6");
        if(patchProxyResult!=null){
            return (int)patchProxyResult.result;
        }
        return this.keySet.hashCode();
    }

    public boolean add(E e) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{e},this,changeQuickRedirect,false,"059308d900e5e0a0a6812f8bdf78dc3b");
        if(patchProxyResult!=null){
            return (boolean)patchProxyResult.result;
        }
        // put returns the previous value, and add always stores true, so null means the key was
        // new. Adding x twice: the first put returns null, giving true; the second returns true,
        // giving false.
        return this.map.put(e, true) == null;
    }

    public void clear() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"c9c505f7c81691f8b6ee034583df01ad");
        if(patchProxyResult!=null){
            return;
        }
        this.map.clear();
    }

    public String toString() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"7acf7a542b552bdf4267294ffc3c6976");
        if(patchProxyResult!=null){
            return (String)patchProxyResult.result;
        }
        return this.keySet.toString();
    }

    public boolean contains(Object obj) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{obj},this,changeQuickRedirect,false,"35cef97e17d663244b9ddfe35dc5adf1");
        if(patchProxyResult!=null){
            return (boolean)patchProxyResult.result;
        }
        return this.keySet.contains(obj);
    }

    public boolean containsAll(Collection<?> collection) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{collection},this,changeQuickRedirect,false,"8f1f5335b1d17cba2edda3a951ca89a3");
        if(patchProxyResult!=null){
            return (boolean)patchProxyResult.result;
        }
        return this.keySet.containsAll(collection);
    }

    public boolean isEmpty() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"dacfd92f99e11e29a95482be2122ff66");
        if(patchProxyResult!=null){
            return (boolean)patchProxyResult.result;
        }
        return this.map.isEmpty();
    }

    public boolean remove(Object obj) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{obj},this,changeQuickRedirect,false,"f8c57d80f04fa398345ab2db37450ecd");
        if(patchProxyResult!=null){
            return (boolean)patchProxyResult.result;
        }
        // Reports a removal when the map held a value for the key; keys added through this set
        // always carry a non-null value.
        return this.map.remove(obj) != null;
    }

    public boolean retainAll(Collection<?> collection) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{collection},this,changeQuickRedirect,false,"525f904770a803523c23656991daf527");
        if(patchProxyResult!=null){
            return (boolean)patchProxyResult.result;
        }
        // Goes through the key set so that removing the elements not in the collection takes
        // effect in the backing map.
        return this.keySet.retainAll(collection);
    }

    public Object[] toArray() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"4f40e866f54fb69e5d9bb81966303fbf");
        if(patchProxyResult!=null){
            return (Object[])patchProxyResult.result;
        }
        return this.keySet.toArray();
    }

    public <T> T[] toArray(T[] ts) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{ts},this,changeQuickRedirect,false,"15ab6e8d811b70dc7c395564d624bf44");
        if(patchProxyResult!=null){
            return (T[])patchProxyResult.result;
        }
        return this.keySet.toArray(ts);
    }

    public Iterator<E> iterator() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"7e8e086b9bced41ce582bf49295a89fa");
        if(patchProxyResult!=null){
            return (Iterator<E>)patchProxyResult.result;
        }
        // The key-set iterator is live, so its remove deletes from the map, and its behaviour
        // under concurrent change follows the backing map.
        return this.keySet.iterator();
    }

    public int size() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"1ef441390549fe973679c1299819e9de");
        if(patchProxyResult!=null){
            return (int)patchProxyResult.result;
        }
        return this.map.size();
    }
}
