// Replacement for the Fresco image library (not served here): a shared bitmap that is recycled when
// its last reference closes.
package com.facebook.common.references;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicInteger;

public final class CloseableReference<T> {
    private final T value;
    private final AtomicInteger count;
    private boolean closed;

    private CloseableReference(T value, AtomicInteger count) {
        this.value = value;
        this.count = count;
    }

    public static <T> CloseableReference<T> of(T value) {
        return value == null ? null : new CloseableReference<>(value, new AtomicInteger(1));
    }

    /**
     * Gives the value even after the reference is closed, unlike Fresco, whose get throws once it
     * is closed.
     */
    public T get() {
        return value;
    }

    public static <T> CloseableReference<T> cloneOrNull(CloseableReference<T> ref) {
        if (ref == null || ref.closed) {
            return null;
        }
        ref.count.incrementAndGet();
        return new CloseableReference<>(ref.value, ref.count);
    }

    public static void closeSafely(CloseableReference<?> ref) {
        if (ref == null || ref.closed) {
            return;
        }
        ref.closed = true;
        if (ref.count.decrementAndGet() == 0 && ref.value instanceof Bitmap) {
            ((Bitmap) ref.value).recycle();
        }
    }
}
