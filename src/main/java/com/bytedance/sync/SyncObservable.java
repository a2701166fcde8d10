/*
 * publishChange sets the changed flag, then notifies observers with true.
 */
package com.bytedance.sync;

import java.util.Observable;

public class SyncObservable extends Observable {

    public void publishChange() {
        setChanged();
        notifyObservers(true);
    }
}
