/*
 * Registers for death notification of one binder and, when its process dies, calls the
 * DeathCallback and then unregisters itself.
 */
package com.bytedance.cloudplay.bytemsgsdk;

import android.os.IBinder;
import android.os.RemoteException;

public class BinderDeathWatcher implements IBinder.DeathRecipient {
    public interface DeathCallback {
        void onBinderDied();
    }

    private IBinder binder;
    private DeathCallback listener;
    public BinderDeathWatcher(IBinder binder, DeathCallback listener) {
        this.binder = binder;
        this.listener = listener;
        try {
            binder.linkToDeath(this, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
            // linkToDeath throws if the binder is already dead, so no notification will come;
            // nulling the field stops binderDied from unlinking a registration that was never
            // made.
            this.binder = null;
        }
    }

    @Override
    public void binderDied() {
        if(listener != null) {
            listener.onBinderDied();
        }
        if(binder != null) {
            binder.unlinkToDeath(this, 0);
        }
    }
}
