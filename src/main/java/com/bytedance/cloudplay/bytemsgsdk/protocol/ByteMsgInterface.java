/*
 * Defines the binder contract for moving data between processes: text messages with a source and
 * destination, stream data handed over as a file descriptor with a lock binder, and stream
 * unsubscription. A receiving process extends Stub and implements the three methods;
 * Stub.onTransact unpacks each incoming parcel and calls them. A sending process wraps a remote
 * binder with asInterface to get a Proxy2, which writes the arguments in the order the stub reads
 * them. sendMessage waits for a reply and rethrows remote exceptions, while the other two are
 * one-way. A process-wide fallback can be installed for calls the remote side does not handle.
 */
package com.bytedance.cloudplay.bytemsgsdk.protocol;

public interface ByteMsgInterface extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.bytedance.cloudplay.bytemsgsdk.protocol.ByteMsgInterface {
        /**
         * Interface token that every proxy call writes first and the stub checks; if the two sides
         * use different strings, enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.bytedance.cloudplay.bytemsgsdk.protocol.IByteMsgInterface";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object as the local implementation for DESCRIPTOR, so asInterface in
            // the same process returns it directly instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.bytedance.cloudplay.bytemsgsdk.protocol.IByteMsgInterface interface,
         * generating a proxy if needed.
         */
        public static com.bytedance.cloudplay.bytemsgsdk.protocol.ByteMsgInterface asInterface(android.os.IBinder obj) {
            // A null binder gives null rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface finds an implementation only when the binder lives in this
            // process; calls then stay plain Java calls with no parcels.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.bytedance.cloudplay.bytemsgsdk.protocol.ByteMsgInterface))) {
                return ((com.bytedance.cloudplay.bytemsgsdk.protocol.ByteMsgInterface) iin);
            }
            // A binder from another process is wrapped in a new Proxy2, which marshals each call.
            return new com.bytedance.cloudplay.bytemsgsdk.protocol.ByteMsgInterface.Stub.Proxy2(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers a descriptor query with the token, so a caller can check which contract
                // this binder serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    // Arguments are read in exactly the order Proxy2.sendMessage writes them:
                    // source, dest, message.
                    data.enforceInterface(DESCRIPTOR);
                    String source = data.readString();
                    String dest = data.readString();
                    String message = data.readString();
                    this.sendMessage(source, dest, message);
                    // Writing no exception lets the proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendDescriptor: {
                    data.enforceInterface(DESCRIPTOR);
                    String streamId = data.readString();
                    int length = data.readInt();
                    android.os.ParcelFileDescriptor pfd;
                    // An int marker comes before the descriptor: non-zero means a descriptor
                    // follows and 0 means null, matching the 1 or 0 the proxy writes.
                    if ((0 != data.readInt())) {
                        pfd = android.os.ParcelFileDescriptor.CREATOR.createFromParcel(data);
                    } else {
                        pfd = null;
                    }
                    // The lock arrives as a raw binder and is wrapped so its methods can be called
                    // back into the sending process.
                    com.bytedance.cloudplay.bytemsgsdk.protocol.ILockInterface lock = com.bytedance.cloudplay.bytemsgsdk.protocol.ILockInterface.Stub.asInterface(data.readStrongBinder());
                    this.sendDescriptor(streamId, length, pfd, lock);
                    // No reply is written because the proxy sends this call one-way and passes no
                    // reply parcel.
                    return true;
                }
                case TRANSACTION_unsubscribe: {
                    data.enforceInterface(DESCRIPTOR);
                    String source = data.readString();
                    String dest = data.readString();
                    // The two strings are read by position; the proxy writes the stream id and
                    // then the owner, so the first value is the stream id whatever its local name.
                    this.unsubscribe(source, dest);
                    return true;
                }
            }
            // Codes not listed above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy2 implements com.bytedance.cloudplay.bytemsgsdk.protocol.ByteMsgInterface {
            private android.os.IBinder mRemote;

            Proxy2(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void sendMessage(String source, String dest, String message) throws android.os.RemoteException {
                // Parcels come from a pool and are returned by recycle in the finally block, even
                // when the call throws.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(source);
                    data.writeString(dest);
                    data.writeString(message);
                    // Flag 0 makes this a blocking call that waits until the stub fills the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sendMessage, data, reply, 0);
                    // transact returns false when the remote side did not handle the code; a
                    // registered fallback is then called instead and the reply is ignored.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().sendMessage(source, dest, message);
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply, or returns
                    // normally after writeNoException.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendDescriptor(String streamId, int length, android.os.ParcelFileDescriptor fd, com.bytedance.cloudplay.bytemsgsdk.protocol.ILockInterface lock) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(streamId);
                    data.writeInt(length);
                    // Writes 1 followed by the descriptor, or only 0 when fd is null, so the stub
                    // can tell the two cases apart.
                    if ((fd != null)) {
                        data.writeInt(1);
                        fd.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The lock travels as its binder so the receiver can call back into it; null
                    // is written when no lock is given.
                    data.writeStrongBinder((((lock != null)) ? (lock.asBinder()) : (null)));
                    // FLAG_ONEWAY returns without waiting, so no reply parcel is used and remote
                    // exceptions never reach the caller.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sendDescriptor, data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().sendDescriptor(streamId, length, fd, lock);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void unsubscribe(String streamId, String owner) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(streamId);
                    data.writeString(owner);
                    // Also one-way: the unsubscription is sent without waiting for the remote side
                    // to process it.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_unsubscribe, data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().unsubscribe(streamId, owner);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            /**
             * Fallback shared by every Proxy2 of this interface in the process, set through
             * setDefaultImpl and used only when transact returns false.
             */
            public static com.bytedance.cloudplay.bytemsgsdk.protocol.ByteMsgInterface sDefaultImpl;
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION, which is 1, so sendMessage, sendDescriptor and
         * unsubscribe are 1, 2 and 3; both sides must agree on them.
         */
        static final int TRANSACTION_sendMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_sendDescriptor = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_unsubscribe = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        /**
         * Returns true only when this call stored impl; a null impl never sets or clears the
         * fallback.
         */
        public static boolean setDefaultImpl(com.bytedance.cloudplay.bytemsgsdk.protocol.ByteMsgInterface impl) {
            // Only the first non-null implementation is kept.
            if (Stub.Proxy2.sDefaultImpl != null) {
                return false;
            }
            if (impl != null) {
                com.bytedance.cloudplay.bytemsgsdk.protocol.ByteMsgInterface.Stub.Proxy2.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns null until setDefaultImpl has stored an implementation.
         */
        public static com.bytedance.cloudplay.bytemsgsdk.protocol.ByteMsgInterface getDefaultImpl() {
            return Stub.Proxy2.sDefaultImpl;
        }
    }

    /**
     * Blocking call that carries a text message together with its source and destination names as
     * strings.
     */
    public void sendMessage(String source, String dest, String message) throws android.os.RemoteException;

    /**
     * 负责这次传输的接口，采用 fd 的方式传输数据
     *
     * @param length 数据长度
     * @param fd     文件描述符
     * @param lock   传输完成后解锁的回调
     */
    public void sendDescriptor(String streamId, int length, android.os.ParcelFileDescriptor fd, com.bytedance.cloudplay.bytemsgsdk.protocol.ILockInterface lock) throws android.os.RemoteException;

    /**
     * 取消注册二进制消息的监听
     *
     * @param streamId 监听的 streamId
     * @param owner    所有者
     */
    public void unsubscribe(String streamId, String owner) throws android.os.RemoteException;

    /**
     * No-op implementation: each method does nothing and asBinder returns null, so used as the
     * fallback it quietly drops unhandled calls.
     */
    public class DefaultImpl implements com.bytedance.cloudplay.bytemsgsdk.protocol.ByteMsgInterface {
        @Override
        public void sendMessage(String source, String dest, String message) throws android.os.RemoteException {
        }

        @Override
        public void sendDescriptor(String streamId, int length, android.os.ParcelFileDescriptor fd, com.bytedance.cloudplay.bytemsgsdk.protocol.ILockInterface lock) throws android.os.RemoteException {
        }

        @Override
        public void unsubscribe(String streamId, String owner) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
