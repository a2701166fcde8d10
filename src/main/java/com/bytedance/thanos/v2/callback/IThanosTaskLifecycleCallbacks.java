/*
 * Declares one callback per upgrade step, plus the binder code that carries these calls between
 * processes. On the calling side, Stub.asInterface wraps a remote IBinder in Proxy. Proxy writes
 * the interface token and the arguments into a Parcel and sends it under the method's transaction
 * code. On the receiving side, Stub.onTransact checks the token, reads the arguments back in the
 * same order and calls the matching method. Nullable Parcelable arguments travel as an int flag: 1
 * followed by the object, or 0 alone. Every call waits for the receiver's method to return, and an
 * exception the receiver reports is rethrown to the caller.
 */
package com.bytedance.thanos.v2.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.bytedance.thanos.v2.controller.InteractiveController;
import com.bytedance.thanos.v2.controller.SelectPackageController;
import com.bytedance.thanos.v2.info.UpgradeInfoListCarrier;

/**
 * Binder interface of an upgrade task's lifecycle callbacks: the hunter process calls them, the
 * process that started the task receives them (ThanosTaskLifecycleCallbacksWrapper).
 */
public interface IThanosTaskLifecycleCallbacks extends IInterface {
    void onTaskStart() throws RemoteException;

    /**
     * Across processes, controller arrives as a new object rebuilt from the parcel, not as the
     * caller's instance.
     */
    void onTaskStartInHunter(InteractiveController controller) throws RemoteException;

    /**
     * The two codes travel as plain ints and the two messages as strings, which may be null.
     */
    void onTaskStop(int endCode, String message, int detailCode, String detailMessage) throws RemoteException;

    void onPrepareToUploadEntryInfo(InteractiveController controller) throws RemoteException;

    void onUploadEntryInfoFinished(boolean isSuccess) throws RemoteException;

    void onSelectUpgrade(boolean isCustomRule, UpgradeInfoListCarrier upgradeInfoListCarrier, SelectPackageController controller) throws RemoteException;

    /**
     * downloadLengthInBytes travels as a long, so sizes above Integer.MAX_VALUE arrive intact.
     */
    void onPrepareToDownload(boolean isWifi, long downloadLengthInBytes, InteractiveController controller) throws RemoteException;

    /**
     * The path is only a string; the file itself is not sent.
     */
    void onDownloadFinished(String downloadedFilePath) throws RemoteException;

    void onPrepareToSynthesize(InteractiveController controller) throws RemoteException;

    void onSynthesizeFinished(String newApkPath) throws RemoteException;

    void onReadyToOverwriteInstall(String apkPath) throws RemoteException;

    void onPrepareToHotUpdateInstall(int newApkVersionCode, InteractiveController controller) throws RemoteException;

    void onHotUpdateInstalled() throws RemoteException;

    /**
     * Receiving side: a subclass implements the callback methods, and incoming transactions reach
     * them through onTransact.
     */
    abstract class Stub extends Binder implements IThanosTaskLifecycleCallbacks {
        /**
         * Both sides must write and check this same string. enforceInterface throws when the token
         * in the parcel differs.
         */
        private static final String DESCRIPTOR = "com.bytedance.thanos.v2.callback.IThanosTaskLifecycleCallbacks";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order. Proxy sends these
         * constants and onTransact matches them, so a peer using different numbering would reach
         * the wrong method.
         */
        static final int TRANSACTION_onTaskStart = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onTaskStartInHunter = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onTaskStop = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onPrepareToUploadEntryInfo = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onUploadEntryInfoFinished = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onSelectUpgrade = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onPrepareToDownload = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onDownloadFinished = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onPrepareToSynthesize = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_onSynthesizeFinished = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_onReadyToOverwriteInstall = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_onPrepareToHotUpdateInstall = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_onHotUpdateInstalled = IBinder.FIRST_CALL_TRANSACTION + 12;

        /**
         * Registering this object under DESCRIPTOR makes queryLocalInterface return the object
         * itself, which asInterface relies on for same-process calls.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Stub when the binder lives in this process,
         * and otherwise a new Proxy on each call.
         */
        public static IThanosTaskLifecycleCallbacks asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local object skips parceling entirely, so arguments reach the callback as the
            // caller's own instances.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IThanosTaskLifecycleCallbacks) {
                return (IThanosTaskLifecycleCallbacks) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the descriptor query, as used by IBinder.getInterfaceDescriptor, without
            // running any callback.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onTaskStart: {
                    // Throws SecurityException when the caller wrote another interface token,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    onTaskStart();
                    // Marks a normal return, so Proxy's readException finds nothing to rethrow.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTaskStartInHunter: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the null flag that Proxy wrote: 0 gives null, and any other value is
                    // followed by the controller's parceled fields.
                    InteractiveController controller = (data.readInt() != 0 ? InteractiveController.CREATOR.createFromParcel(data) : null);
                    onTaskStartInHunter(controller);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTaskStop: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must mirror the writes in Proxy.onTaskStop exactly: int, string, int,
                    // string. Swapping any two would misread every value after them.
                    int endCode = data.readInt();
                    String message = data.readString();
                    int detailCode = data.readInt();
                    String detailMessage = data.readString();
                    onTaskStop(endCode, message, detailCode, detailMessage);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPrepareToUploadEntryInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    InteractiveController controller = (data.readInt() != 0 ? InteractiveController.CREATOR.createFromParcel(data) : null);
                    onPrepareToUploadEntryInfo(controller);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUploadEntryInfoFinished: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints, and any non-zero value is true.
                    boolean isSuccess = data.readInt() != 0;
                    onUploadEntryInfoFinished(isSuccess);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSelectUpgrade: {
                    data.enforceInterface(DESCRIPTOR);
                    // Example: Proxy.onSelectUpgrade(true, null, c) writes the token, then 1, 0, 1
                    // and c's data. Here isCustomRule becomes true, flag 0 gives a null carrier,
                    // and flag 1 rebuilds c.
                    boolean isCustomRule = data.readInt() != 0;
                    UpgradeInfoListCarrier upgradeInfoListCarrier = (data.readInt() != 0 ? UpgradeInfoListCarrier.CREATOR.createFromParcel(data) : null);
                    SelectPackageController controller = (data.readInt() != 0 ? SelectPackageController.CREATOR.createFromParcel(data) : null);
                    onSelectUpgrade(isCustomRule, upgradeInfoListCarrier, controller);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPrepareToDownload: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean isWifi = data.readInt() != 0;
                    // The long sits after the wifi flag and before the controller flag, matching
                    // Proxy.onPrepareToDownload.
                    long downloadLengthInBytes = data.readLong();
                    InteractiveController controller = (data.readInt() != 0 ? InteractiveController.CREATOR.createFromParcel(data) : null);
                    onPrepareToDownload(isWifi, downloadLengthInBytes, controller);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDownloadFinished: {
                    data.enforceInterface(DESCRIPTOR);
                    String downloadedFilePath = data.readString();
                    onDownloadFinished(downloadedFilePath);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPrepareToSynthesize: {
                    data.enforceInterface(DESCRIPTOR);
                    InteractiveController controller = (data.readInt() != 0 ? InteractiveController.CREATOR.createFromParcel(data) : null);
                    onPrepareToSynthesize(controller);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSynthesizeFinished: {
                    data.enforceInterface(DESCRIPTOR);
                    String newApkPath = data.readString();
                    onSynthesizeFinished(newApkPath);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onReadyToOverwriteInstall: {
                    data.enforceInterface(DESCRIPTOR);
                    String apkPath = data.readString();
                    onReadyToOverwriteInstall(apkPath);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPrepareToHotUpdateInstall: {
                    data.enforceInterface(DESCRIPTOR);
                    int newApkVersionCode = data.readInt();
                    // The version code is read before the controller flag because Proxy writes it
                    // first.
                    InteractiveController controller = (data.readInt() != 0 ? InteractiveController.CREATOR.createFromParcel(data) : null);
                    onPrepareToHotUpdateInstall(newApkVersionCode, controller);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onHotUpdateInstalled: {
                    data.enforceInterface(DESCRIPTOR);
                    onHotUpdateInstalled();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder.onTransact, which handles the framework's own
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Caller side for a remote receiver. It keeps only the IBinder and turns each method into
         * one synchronous transaction.
         */
        private static class Proxy implements IThanosTaskLifecycleCallbacks {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing this Proxy on, or calling asInterface on
                // it again, still refers to the same receiver.
                return mRemote;
            }

            @Override
            public void onTaskStart() throws RemoteException {
                // Both parcels come from the pool and go back to it in the finally block, even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Must be written first, because Stub.onTransact checks it with
                    // enforceInterface before reading any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a two-way call, so the thread blocks until the receiver's
                    // method has returned. If the remote process has died, transact throws a
                    // RemoteException.
                    mRemote.transact(Stub.TRANSACTION_onTaskStart, _data, _reply, 0);
                    // Rethrows here an exception that the receiving side wrote into the reply in
                    // place of writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTaskStartInHunter(InteractiveController controller) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Null flag for Stub: 1 followed by the controller's fields, or 0 with nothing
                    // after it.
                    if (controller != null) {
                        _data.writeInt(1);
                        controller.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onTaskStartInHunter, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTaskStop(int endCode, String message, int detailCode, String detailMessage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The order int, string, int, string must match the reads in Stub.onTransact.
                    _data.writeInt(endCode);
                    _data.writeString(message);
                    _data.writeInt(detailCode);
                    _data.writeString(detailMessage);
                    mRemote.transact(Stub.TRANSACTION_onTaskStop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPrepareToUploadEntryInfo(InteractiveController controller) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (controller != null) {
                        _data.writeInt(1);
                        controller.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onPrepareToUploadEntryInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onUploadEntryInfoFinished(boolean isSuccess) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as 1 or 0 and read back on the receiving side, where non-zero means
                    // true.
                    _data.writeInt(isSuccess ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onUploadEntryInfoFinished, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSelectUpgrade(boolean isCustomRule, UpgradeInfoListCarrier upgradeInfoListCarrier, SelectPackageController controller) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isCustomRule ? 1 : 0);
                    // Each nullable argument gets its own flag, so a null carrier with a non-null
                    // controller goes out as token, flag, 0, 1, controller data.
                    if (upgradeInfoListCarrier != null) {
                        _data.writeInt(1);
                        upgradeInfoListCarrier.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (controller != null) {
                        _data.writeInt(1);
                        controller.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onSelectUpgrade, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPrepareToDownload(boolean isWifi, long downloadLengthInBytes, InteractiveController controller) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isWifi ? 1 : 0);
                    // Written with writeLong and read with readLong, so the full 64-bit length
                    // crosses.
                    _data.writeLong(downloadLengthInBytes);
                    if (controller != null) {
                        _data.writeInt(1);
                        controller.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onPrepareToDownload, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDownloadFinished(String downloadedFilePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a string; a null path arrives as null.
                    _data.writeString(downloadedFilePath);
                    mRemote.transact(Stub.TRANSACTION_onDownloadFinished, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPrepareToSynthesize(InteractiveController controller) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (controller != null) {
                        _data.writeInt(1);
                        controller.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onPrepareToSynthesize, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSynthesizeFinished(String newApkPath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(newApkPath);
                    mRemote.transact(Stub.TRANSACTION_onSynthesizeFinished, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onReadyToOverwriteInstall(String apkPath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(apkPath);
                    mRemote.transact(Stub.TRANSACTION_onReadyToOverwriteInstall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPrepareToHotUpdateInstall(int newApkVersionCode, InteractiveController controller) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The version code goes before the controller flag, in the order Stub reads
                    // it.
                    _data.writeInt(newApkVersionCode);
                    if (controller != null) {
                        _data.writeInt(1);
                        controller.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onPrepareToHotUpdateInstall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onHotUpdateInstalled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token. The receiver only checks the token and calls
                    // onHotUpdateInstalled.
                    mRemote.transact(Stub.TRANSACTION_onHotUpdateInstalled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
