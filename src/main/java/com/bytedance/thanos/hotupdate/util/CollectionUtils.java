/*
 * Null-tolerant emptiness, size and membership checks for collections, maps and arrays; a null
 * argument is handled like an empty one. The membership methods build on one another:
 * arrayContains defers to arrayIndexOf, and arrayContainsAll and arrayContainsAny loop over the
 * second array calling arrayContains. charArrayContainsAll does the same with charArrayContains.
 * Only some methods consult PatchProxy first, and a non-null result from it replaces that method's
 * own answer.
 */
package com.bytedance.thanos.hotupdate.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collection;
import java.util.Map;

public class CollectionUtils {
    /**
     * Read only by the methods that call PatchProxy.proxy. isArrayEmpty, the primitive-array
     * checks, arrayLength and the int, long and char contains helpers never consult it.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static boolean isCollectionEmpty(Collection<?> collection) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{collection}, null, patchRedirect, true, "42943e431d375f4e5177934d14f7db72");
        if (result != null) {
            return (Boolean) result.result;
        }
        return (collection == null || collection.isEmpty());
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, null, patchRedirect, true, "ff97f8d03118d7e10036147a58ced8bf");
        if (result != null) {
            return (Boolean) result.result;
        }
        return (map == null || map.isEmpty());
    }

    public static <T> boolean isArrayEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isIntArrayEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isLongArrayEmpty(long[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isByteArrayEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isBooleanArrayEmpty(boolean[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Gives 0 for null, so a loop bound taken from it needs no separate null check.
     */
    public static int arrayLength(Object[] array) {
        return array == null ? 0 : array.length;
    }

    public static int collectionSize(Collection<?> c) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{c}, null, patchRedirect, true, "dd0189ea637d60a07ef008bafd1d16e7");
        if (result != null) {
            return (Integer) result.result;
        }
        return c == null ? 0 : c.size();
    }

    public static <T> boolean arrayContains(T[] array, T value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array, value}, null, patchRedirect, true, "9d429b3cfe457697c91fd0d8b6fca9eb");
        if (result != null) {
            return (Boolean) result.result;
        }
        return arrayIndexOf(array, value) != -1;
    }

    public static <T> int arrayIndexOf(T[] array, T value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array, value}, null, patchRedirect, true, "3c56529f8b2396743d09f2efb6889fcd");
        if (result != null) {
            return (Integer) result.result;
        }
        // A null array contains nothing. A null value can still match a null element in a non-null
        // array.
        if (array == null) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            // The == test runs first, so a null value matches a null element, and equals is only
            // called on non-null elements. The first match wins: for [a, null, a], value null
            // gives 1 and value a gives 0.
            if (array[i] == value || (array[i] != null && array[i].equals(value))) {
                return i;
            }
        }
        return -1;
    }

    public static <T> boolean arrayContainsAll(T[] superSet, T[] subSet) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{superSet, subSet}, null, patchRedirect, true, "ac7e278fc76c827e057de749a02a6b9b");
        if (result != null) {
            return (Boolean) result.result;
        }
        // A null subSet counts as empty, and empty is contained in anything, so this gives true
        // even when superSet is null. With superSet null and subSet {x}, arrayContains fails and
        // the result is false.
        if (subSet == null) {
            return true;
        }
        // Each element is checked on its own and counts are not compared, so {a, a} counts as
        // contained in {a}.
        for (T subItem : subSet) {
            if (!arrayContains(superSet, subItem)) {
                return false;
            }
        }
        return true;
    }

    public static <T> boolean arrayContainsAny(T[] superSet, T[] subSet) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{superSet, subSet}, null, patchRedirect, true, "cfbbe6beb020c10b5629da64186b7dc7");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Unlike arrayContainsAll, a null subSet gives false, since there is no element to find.
        if (subSet == null) {
            return false;
        }
        for (T subItem : subSet) {
            boolean contains = arrayContains(superSet, subItem);
            if (contains) {
                return true;
            }
        }
        return false;
    }

    /**
     * Primitive variants compare with == and skip the patch hook entirely.
     */
    public static boolean intArrayContains(int[] array, int value) {
        if (array == null) {
            return false;
        }
        for (int itemValue : array) {
            if (itemValue == value) {
                return true;
            }
        }
        return false;
    }

    public static boolean longArrayContains(long[] array, long value) {
        if (array == null) {
            return false;
        }
        for (long itemValue : array) {
            if (itemValue == value) {
                return true;
            }
        }
        return false;
    }

    public static boolean charArrayContains(char[] array, char value) {
        if (array == null) {
            return false;
        }
        for (char itemValue : array) {
            if (itemValue == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Follows arrayContainsAll for char values: a null subSet gives true, and a null superSet with
     * a non-empty subSet gives false.
     */
    public static <T> boolean charArrayContainsAll(char[] superSet, char[] subSet) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{superSet, subSet}, null, patchRedirect, true, "270672bfea4efe5f241140f38dff7b8d");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (subSet == null) {
            return true;
        }
        for (char subItem : subSet) {
            if (!charArrayContains(superSet, subItem)) {
                return false;
            }
        }
        return true;
    }
}
