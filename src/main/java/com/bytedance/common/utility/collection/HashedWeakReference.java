/*
 * Weak reference that fixes its referent's hash code at construction, so it can sit in a
 * hash-based container even after the collector clears the referent. While this referent is alive,
 * equality compares the two referents with equals. Once it is gone, two references are equal only
 * if both are empty.
 */
package com.bytedance.common.utility.collection;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class HashedWeakReference<T> extends WeakReference<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    int hash;

    public HashedWeakReference(T o) {
        super(o);
        // A null referent hashes to 0.
        this.hash = o == null ? 0 : o.hashCode();
    }

    public boolean equals(Object object) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{object},this,changeQuickRedirect,false,"b89c2fb558b190961ad003a0a804db62");
        if(patchProxyResult!=null){
            return (boolean)patchProxyResult.result;
        }
        boolean same = false;
        if (!(object instanceof HashedWeakReference)) {
            return false;
        }
        HashedWeakReference hashedWeakReference = (HashedWeakReference) object;
        Object referent = super.get();
        Object otherReferent = hashedWeakReference.get();
        if (referent != null) {
            return referent.equals(otherReferent);
        }
        if (referent == otherReferent) {
            same = true;
        }
        return same;
    }

    public int hashCode() {
        return this.hash;
    }
}
