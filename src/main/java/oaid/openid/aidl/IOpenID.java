/*
 * Maps an IBinder onto IOpenID. A null binder yields null, a matching local implementation is
 * returned directly, and every other binder is wrapped in a Proxy.
 */
package oaid.openid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/***
 * Binder interface for the HeyTap OpenID service.
 */
public interface IOpenID extends IInterface {
  
	public static abstract class Stub extends Binder implements IOpenID {		
		public static IOpenID asInterface(IBinder iBinder) {
            if(iBinder == null) {
                return null;
            } else {
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
                // The conditional expression keeps the same rule as the sibling interfaces: only a
                // non-null local IOpenID is cast, and anything else gets a new Proxy.
                return (IOpenID)(queryLocalInterface != null && queryLocalInterface instanceof IOpenID?(IOpenID)queryLocalInterface:new Proxy(iBinder));
            }
        }
		
		public static class Proxy implements IOpenID {
 			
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
