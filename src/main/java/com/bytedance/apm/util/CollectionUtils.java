/*
 * Null-safe emptiness checks for collections and maps, plus in-place removal of the elements a
 * Matcher accepts.
 */
package com.bytedance.apm.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/** Collection helpers of the APM. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** Decides whether an element matches a criteria. */
    public interface Matcher<T, C> {
        boolean matches(T element, C criteria);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** Removes every element that matches the criteria. */
    public static <T, C> void removeMatching(Collection<T> collection, C criteria, Matcher<T, C> matcher) {
        // A null collection or matcher does nothing; a null criteria is passed to the matcher as
        // is.
        if (collection == null || matcher == null) {
            return;
        }
        Iterator<T> iterator = collection.iterator();
        while (iterator.hasNext()) {
            if (matcher.matches(iterator.next(), criteria)) {
                // Removing through the iterator avoids ConcurrentModificationException; a
                // collection whose iterator lacks remove throws UnsupportedOperationException on
                // the first match.
                iterator.remove();
            }
        }
    }
}
