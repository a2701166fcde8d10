/*
 * Resolves an IBinder into an IDidAidlInterface. A null binder gives null, a binder in this
 * process that already implements the interface is returned as it is, and any other binder is
 * wrapped in a Proxy that holds it.
 */
package oaid.device.id.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface for the ASUS supplementary device id service.
 */
public interface IDidAidlInterface extends IInterface {
  
	public abstract static class Stub extends Binder implements IDidAidlInterface {
		
        public static IDidAidlInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                // The lookup succeeds only for a binder in this process whose attached descriptor
                // equals this literal, and only then can the cast below apply.
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                if (queryLocalInterface != null && (queryLocalInterface instanceof IDidAidlInterface)) {
                    return (IDidAidlInterface) queryLocalInterface;
                }
                return new Proxy(iBinder);
            }
        }

        public static class Proxy implements IDidAidlInterface {

            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

        }

    }
}
