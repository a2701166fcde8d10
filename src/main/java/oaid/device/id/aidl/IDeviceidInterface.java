/*
 * Turns a raw IBinder for a device id service into an IDeviceidInterface. Stub.asInterface returns
 * the local object when the binder lives in this process, and otherwise wraps the binder in a
 * Proxy.
 */
package oaid.device.id.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface for the ZUI device id service.
 */
public interface IDeviceidInterface extends IInterface {
  
    
    public abstract static class Stub extends Binder implements IDeviceidInterface {
		
        public static IDeviceidInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                // The descriptor must equal the one the service attached to its binder; if it does
                // not, queryLocalInterface gives null and the Proxy path is taken.
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
                if (queryLocalInterface != null && (queryLocalInterface instanceof IDeviceidInterface)) {
                    return (IDeviceidInterface) queryLocalInterface;
                }
                return new Proxy(iBinder);
            }
        }

        public static class Proxy implements IDeviceidInterface {

            public IBinder mRemote;

            public Proxy(IBinder remote) {
                // The Proxy keeps the binder as given, and asBinder hands back that same
                // reference.
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

        }

    }
	
}
