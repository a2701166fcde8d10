/*
 * Argument, null, index and state checks that return quietly or hand back their input when the
 * check passes, and throw otherwise. Each method first gives its arguments to PatchProxy.proxy,
 * with booleans boxed as a Byte of 1 or 0; a non-null result either ends a void check early or
 * becomes the returned value. The template overloads build their message with String.format, and
 * only after the check has failed.
 */
package com.bytedance.platform.godzilla.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class Preconditions {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Preconditions() {
    }

    public static void checkArgument(boolean expression, String messageTemplate) {
        if (PatchProxy.proxy(new Object[]{new Byte(expression ? (byte) 1 : (byte) 0), messageTemplate}, null, changeQuickRedirect, true,
                "f403e01f6b268f87d553d6d5366016c0") != null) {
            return;
        }
        if (!expression) {
            throw new IllegalArgumentException(messageTemplate);
        }
    }

    public static void checkArgument(boolean expression, String messageTemplate, Object... messageArgs) {
        if (PatchProxy.proxy(new Object[]{new Byte(expression ? (byte) 1 : (byte) 0), messageTemplate, messageArgs}, null, changeQuickRedirect, true,
                "ed770b36a928491ce5ff9699daf31145") != null) {
            return;
        }
        if (!expression) {
            // The template uses String.format syntax, so checkArgument(false, "bad %d", 5) throws
            // with the message "bad 5".
            throw new IllegalArgumentException(String.format(messageTemplate, messageArgs));
        }
    }

    public static <T> T checkNotNull(T reference,
                                     String errorMessage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reference, errorMessage}, null, changeQuickRedirect, true,
                "00138a984b1069345add07d6cb1ded3e");
        if (result != null) {
            return (T) result.result;
        }
        // A null reference raises IllegalArgumentException rather than NullPointerException; a
        // non-null one is returned as is, which allows inline use such as this.x = checkNotNull(x,
        // "x").
        if (reference == null) {
            throw new IllegalArgumentException(errorMessage);
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String errorMessageTemplate,
                                     Object... errorMessageArgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reference, errorMessageTemplate, errorMessageArgs}, null, changeQuickRedirect, true,
                "1ff9838b5b70367c0cb1f83f2c83b975");
        if (result != null) {
            return (T) result.result;
        }
        if (reference == null) {
            // Formatting happens only on this failing path, so a passing check never calls
            // String.format.
            throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
        }
        return reference;
    }

    /**
     * Valid indexes lie in [0, size): checkElementIndex(2, 3, m) returns 2, while index 3 with
     * size 3, index -1, or any index with size 0 throws IndexOutOfBoundsException.
     */
    public static int checkElementIndex(int index, int size,
                                        String errorMessage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), new Integer(size), errorMessage}, null, changeQuickRedirect, true,
                "e6abe999c9fad07a6193fc95fe2028ff");
        if (result != null) {
            // The patched result is unboxed from Integer, so a replacement result must be one.
            return (Integer) result.result;
        }
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(errorMessage);
        }
        return index;
    }

    public static int checkElementIndex(int index, int size,
                                        String errorMessageTemplate, Object... errorMessageArgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), new Integer(size), errorMessageTemplate, errorMessageArgs}, null, changeQuickRedirect, true,
                "f2fd77bab28f4de7239e333379608637");
        if (result != null) {
            return (Integer) result.result;
        }
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(
                    String.format(errorMessageTemplate, errorMessageArgs));
        }
        return index;
    }

    public static void checkState(
            boolean expression, String message) {
        if (PatchProxy.proxy(new Object[]{new Byte(expression ? (byte) 1 : (byte) 0), message}, null, changeQuickRedirect, true,
                "d171893a98f326016e6c1e060dc9fddb") != null) {
            return;
        }
        // A false state raises IllegalStateException.
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static void checkState(boolean expression,
                                  String messageTemplate, Object... messageArgs) {
        if (PatchProxy.proxy(new Object[]{new Byte(expression ? (byte) 1 : (byte) 0), messageTemplate, messageArgs}, null, changeQuickRedirect, true,
                "ace8c7a8c1eb16f51ce36988559ca7ee") != null) {
            return;
        }
        if (!expression) {
            // If the template needs more arguments than were given, String.format throws its own
            // exception in place of IllegalStateException.
            throw new IllegalStateException(String.format(messageTemplate, messageArgs));
        }
    }
}
