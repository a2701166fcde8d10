/*
 * Bounded list of pending Cancellable tasks. add appends and cancels and evicts the oldest entry
 * once more than MAX_CALLBACKS are held, while cancelAll cancels every non-null entry and empties
 * the list.
 */
package com.android.ttcjpaysdk.base.network;

import java.util.ArrayList;

public class CallbackQueue {
    private static final int MAX_CALLBACKS = 30;

    protected ArrayList<Cancellable> callbacks = new ArrayList<>();

    public void add(Cancellable cancellable) {
        if (callbacks != null) {
            // when full, cancel and drop the oldest entry
            if (callbacks.size() > MAX_CALLBACKS) {
                callbacks.get(0).cancel();
                callbacks.remove(0);
            }
            callbacks.add(cancellable);
        }
    }

    public void cancelAll() {
        if (callbacks != null) {
            for (Cancellable callback : callbacks) {
                if (callback != null) {
                    callback.cancel();
                }
            }
            callbacks.clear();
        }
    }
}
