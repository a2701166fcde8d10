/*
 * Assertion-style reporting: ensureTrue and ensureFalse take a condition, and ensureNotReachHere
 * marks a path that should not run. The other methods check for empty collections or null objects,
 * or log an exception with a level and a tag. Overloads add an info message, a throwable or a
 * string map of extra data.
 */
package com.bytedance.services.apm.api;

import java.util.Collection;
import java.util.Map;

/** Reports broken assumptions (EnsureHelper hands them on to the one set). */
public interface IEnsure {
    void ensureTrue(boolean condition);

    void ensureTrue(boolean condition, String info);

    void ensureTrue(boolean condition, String info, Map<String, String> data);

    void ensureFalse(boolean condition);

    void ensureFalse(boolean condition, String info);

    void ensureFalse(boolean condition, String info, Map<String, String> data);

    void ensureNotReachHere();

    void ensureNotReachHere(String info);

    void ensureNotReachHere(Throwable throwable);

    void ensureNotReachHere(Throwable throwable, String info);

    void ensureNotReachHere(String info, Map<String, String> data);

    void ensureNotReachHere(Throwable throwable, String info, Map<String, String> data);

    void reportLogException(int level, Throwable throwable, String tag);

    void ensureNotEmpty(Collection collection);

    void ensureNotNull(Object object);

    void ensureNotNull(Object object, String info);
}
