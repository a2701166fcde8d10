/*
 * Null-tolerant helpers for emptiness, size and membership checks over arrays, collections and
 * maps, where a null container counts as empty, has size 0 and contains nothing. Several methods
 * first ask the shared Robust redirect field for a replacement result and use their own logic only
 * when none is given. The array isEmpty overloads, size(Object[]) and the primitive contains
 * overloads skip that step. Membership checks build on one another: containsAll and containsAny
 * call contains for each wanted element, and the generic contains delegates to indexOf.
 */
package com.bytedance.thanos.hotupdate.util.signature;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collection;
import java.util.Map;

public class ArrayCollectionUtils {
    // Robust hot-patch redirect; a non-null proxy result replaces the method body
    public static ChangeQuickRedirect patchRedirect;

    public static boolean isEmpty(Collection<?> collection) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collection}, null, patchRedirect, true, "1e7372dd05c3e81d2fcb490aed76259f");
        if (proxy != null) {
            // The cast assumes the redirect supplies a Boolean; any other result type throws
            // ClassCastException here.
            return ((Boolean) proxy.result).booleanValue();
        }
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, null, patchRedirect, true, "b5fddee42b07700bff1d1e1d66f5b1f3");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(long[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(boolean[] array) {
        return array == null || array.length == 0;
    }

    public static int size(Object[] array) {
        if (array == null) {
            return 0;
        }
        return array.length;
    }

    public static int size(Collection<?> collection) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collection}, null, patchRedirect, true, "330811b5de5e1a51d9231dd1bce2f00b");
        if (proxy != null) {
            // Unboxed as Integer, so a redirect for this method must yield an Integer result.
            return ((Integer) proxy.result).intValue();
        }
        // A null collection reports size 0, the same as an empty one, so callers can use the count
        // without a null check.
        if (collection != null) {
            return collection.size();
        }
        return 0;
    }

    public static <T> boolean contains(T[] array, T element) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, element}, null, patchRedirect, true, "17236b298e3aed0e54ad8c6cb45eae66");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Relies on indexOf returning -1 both for a null array and for an absent element, so a
        // null array contains nothing.
        return indexOf(array, element) != -1;
    }

    public static <T> int indexOf(T[] array, T element) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, element}, null, patchRedirect, true, "f0cde4fddb63839203ad923fc19572f3");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        if (array == null) {
            return -1;
        }
        // Linear scan that returns the first match: for array {"a", null, "a"}, element "a" gives
        // 0 and element null gives 1.
        for (int i = 0; i < array.length; i++) {
            // The identity test lets null match null. equals is called only on non-null slots, so
            // a null element never matches a non-null slot.
            if (array[i] == element || (array[i] != null && array[i].equals(element))) {
                return i;
            }
        }
        return -1;
    }

    public static <T> boolean containsAll(T[] array, T[] elements) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, elements}, null, patchRedirect, true, "9a315a190e09b4f76520d6a1fbbba149");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null list of wanted elements counts as contained, and so does an empty one because the
        // loop never runs. A null array with non-empty elements gives false.
        if (elements == null) {
            return true;
        }
        for (T element : elements) {
            if (!contains(array, element)) {
                return false;
            }
        }
        return true;
    }

    public static <T> boolean containsAny(T[] array, T[] elements) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, elements}, null, patchRedirect, true, "dccd7b12eafc669acdb8a28dc1150b8e");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // This is the opposite default to containsAll: null or empty elements give false because
        // nothing is there to match.
        if (elements == null) {
            return false;
        }
        for (T element : elements) {
            if (contains(array, element)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Primitive overloads compare with == without boxing, and a null array contains nothing.
     */
    public static boolean contains(int[] array, int value) {
        if (array == null) {
            return false;
        }
        for (int item : array) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(long[] array, long value) {
        if (array == null) {
            return false;
        }
        for (long item : array) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(char[] array, char value) {
        if (array == null) {
            return false;
        }
        for (char item : array) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }

    public static <T> boolean containsAll(char[] array, char[] values) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, values}, null, patchRedirect, true, "9a0ac5fb01379f2b62dfe7af5167fca9");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Mirrors the generic containsAll: null or empty values pass, and each char must appear
        // somewhere in array. A repeated value costs one more full scan of array.
        if (values == null) {
            return true;
        }
        for (char value : values) {
            if (!contains(array, value)) {
                return false;
            }
        }
        return true;
    }
}
