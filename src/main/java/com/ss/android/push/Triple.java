/*
 * Groups three values of independent types behind abstract getters, with the static factory as the
 * way to build one. Equality, hashing, ordering and text output are all computed from the three
 * getter values, so a subclass only has to supply the getters. Each implemented method first asks
 * the Robust patch proxy for a result and runs its own logic only when the proxy returns null.
 */
package com.ss.android.push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 三个元素的集合对象.
 */
public abstract class Triple<L, M, R> implements Serializable, Comparable {
    private static final long serialVersionUID = 1L;
    /**
     * Shared hook handed to every proxy call in this class and consulted before each method's own
     * logic runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static <L, M, R> Triple<L, M, R> of(L left, M middle, R right) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{left, middle, right}, null, changeQuickRedirect, true,
            "ea4fe48107c0e3bb370bd2e31c62dd1c");
        return proxy != null ? (Triple) proxy.result : new TripleValue(left, middle, right);
    }

    public abstract L getLeft();

    public abstract M getMiddle();

    public abstract R getRight();

    public int compareWith(Triple<L, M, R> other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false,
            "6cd95d4399f4a9e8531824fc24041ed8");
        if (proxy != null) {
            return (Integer) proxy.result;
        } else {
            // Orders left first, then middle, then right; e.g. (1,2,3) against (1,5,0) ties on
            // left, so the negative middle result is returned. Elements are cast to Comparable, so
            // a non-comparable element throws ClassCastException and a null element on this side
            // throws NullPointerException.
            int temp = ((Comparable) getLeft()).compareTo(other.getLeft());
            if (temp != 0) {
                return temp;
            } else {
                temp = ((Comparable) getMiddle()).compareTo(other.getMiddle());
                return temp != 0 ? temp : ((Comparable) getRight()).compareTo(other.getRight());
            }
        }
    }

    @Override
    public int compareTo(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false,
            "24bfa363048cee668e1ba180a3d37dc4");
        // An argument that is not a Triple fails the cast with ClassCastException.
        return proxy != null ? (Integer) proxy.result : this.compareWith((Triple) other);
    }

    @Override
    public boolean equals(final Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false,
            "1e4530ab8fbd7c95ad43887b8c345404");
        if (proxy != null) {
            return (Boolean) proxy.result;
        } else if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj instanceof Triple) {
            final Triple<?, ?, ?> other = (Triple<?, ?, ?>) obj;
            // Accepts any Triple subclass and compares element by element with null-tolerant
            // equality.
            return this.fieldsEqual(this.getLeft(), other.getLeft()) && this.fieldsEqual(this.getMiddle(),
                other.getMiddle()) && this.fieldsEqual(this.getRight(), other.getRight());
        } else {
            return false;
        }
    }

    private boolean fieldsEqual(Object first, Object second) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false,
            "d42d297d34e83b9e5c92f35558980def");
        // Two nulls count as equal; a null and a non-null never do.
        return proxy != null ? (Boolean) proxy.result : first == second || (first != null && first.equals(second));
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
            "ed74c9a5b7467c5fffb7fe228943cc55");
        if (proxy != null) {
            return (Integer) proxy.result;
        } else {
            // XOR of the three element hashes with null counted as 0, so equal triples hash alike;
            // e.g. hashes 6, 3 and 0 give 6^3^0 = 5.
            int hash = this.getLeft() == null ? 0 : this.getLeft().hashCode();
            hash ^= this.getMiddle() == null ? 0 : this.getMiddle().hashCode();
            hash ^= this.getRight() == null ? 0 : this.getRight().hashCode();
            return hash;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
            "2312847946e4c6b3c3147a222a9638fe");
        // Null elements print as null, so (1,null,3) becomes "(1,null,3)".
        return proxy != null ? (String) proxy.result : "(" + this.getLeft() + "," + this.getMiddle() + "," + this.getRight() + ")";
    }

    public String format(String format) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{format}, this, changeQuickRedirect, false,
            "8de3fb49a6ceb9cf824d907d2535f2a8");
        // Left, middle and right become the first, second and third format arguments, so
        // "%s-%s-%s" on (a,b,c) yields "a-b-c".
        return proxy != null ? (String) proxy.result : String.format(format, this.getLeft(), this.getMiddle(),
            this.getRight());
    }
}
