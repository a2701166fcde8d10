/*
 * Defines a four-call binder interface, with its server and client halves, for sending commands to
 * an object that may live in another process: continue with an optional progress listener, pause,
 * cancel with an int and a string, and choose an UpgradeInfo. A caller turns an IBinder into an
 * IThanosTaskController with Stub.asInterface. That returns the object itself when the binder is
 * in the same process, and a Proxy otherwise. Each Proxy method writes its arguments into a Parcel
 * under its own transaction code, and Stub.onTransact on the receiving side reads them back in the
 * same order and calls the matching method on the concrete subclass. Default does nothing, and
 * setDefaultImpl installs one fallback that Proxy uses when a transaction goes unhandled. In every
 * method that calls PatchProxy.proxy, a non-null result from that call is used instead of running
 * the body.
 */
package com.bytedance.thanos.v2.controller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.bytedance.thanos.v2.callback.ProgressListenerWrapper;
import com.bytedance.thanos.v2.info.UpgradeInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface IThanosTaskController extends IInterface {
    /**
     * The argument may be null. It crosses the binder as a single 0 int with no body, or otherwise
     * as 1 followed by the listener's own parcel contents.
     */
    void continueExecution(ProgressListenerWrapper progressCallback) throws RemoteException;

    void pauseExecution() throws RemoteException;

    /**
     * The int and the string are written in this order and read back in the same order by
     * onTransact, and a null string arrives as null.
     */
    void cancelExecution(int interactiveResult, String reason) throws RemoteException;

    void selectUpgradeInfo(UpgradeInfo selectedInfo) throws RemoteException;

    /**
     * Server half: a concrete subclass supplies the four methods, and this Binder decodes incoming
     * transactions into calls on them.
     */
    abstract class Stub extends Binder implements IThanosTaskController {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Proxy and onTransact share these transaction codes, so each number must mean the same
         * method on both sides and cannot be renumbered on one side alone.
         */
        static final int TRANSACTION_continueExecution = 1;
        static final int TRANSACTION_pauseExecution = 2;
        static final int TRANSACTION_cancelExecution = 3;
        static final int TRANSACTION_selectUpgradeInfo = 4;

        /**
         * This interface token is written first into every request and checked by
         * enforceInterface; it is also the key under which attachInterface registers this object
         * for queryLocalInterface.
         */
        private static final String DESCRIPTOR = "com.bytedance.thanos.v2.controller.IThanosTaskController";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR lets asInterface find this object through
            // queryLocalInterface, so a caller in the same process skips the Proxy and its parcel
            // round trip.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IThanosTaskController interface,
         * generating a proxy if needed.
         */
        public static IThanosTaskController asInterface(IBinder obj) {
            PatchProxyResult pathcProxyResult;
            pathcProxyResult = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, "eaf19b7cb009cfc20c93d1fbd787d0ea");
            if (pathcProxyResult != null) {
                return (IThanosTaskController)pathcProxyResult.result;
            }
            // A null binder gives a null controller, not a Proxy wrapped around nothing.
            if ((obj == null)) {
                return null;
            }
            // In the same-process case the binder is a Stub itself, so calls go straight to the
            // object without marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IThanosTaskController))) {
                return ((IThanosTaskController) iin);
            }
            // Any other binder is wrapped, so each call on the result becomes a transact on that
            // binder.
            return new IThanosTaskController.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, which is what gets sent when this object is written as a
            // strong binder.
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            PatchProxyResult pathcProxyResult;
            pathcProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(code), data, reply, Integer.valueOf(flags)}, this, changeQuickRedirect, false, "a9f47587e86881097396b6c84a40b2c5");
            if (pathcProxyResult != null) {
                return ((Boolean)pathcProxyResult.result).booleanValue();
            }
            switch (code) {
                // INTERFACE_TRANSACTION asks which interface this binder implements, and the
                // answer is DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_continueExecution: {
                    // Checks the leading token written by Proxy; a request carrying another token
                    // fails here before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    ProgressListenerWrapper _arg0;
                    // Reads the null marker written by Proxy: 0 means null, and any other value
                    // means a ProgressListenerWrapper body follows.
                    if ((0 != data.readInt())) {
                        _arg0 = ProgressListenerWrapper.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    this.continueExecution(_arg0);
                    // Writes the no-exception header that Proxy's readException consumes before it
                    // returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pauseExecution: {
                    data.enforceInterface(DESCRIPTOR);
                    this.pauseExecution();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelExecution: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    // Arguments are read in the order Proxy wrote them, the int first and then the
                    // string.
                    _arg0 = data.readInt();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.cancelExecution(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_selectUpgradeInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    UpgradeInfo _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = UpgradeInfo.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    this.selectUpgradeInfo(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder, which handles its own built-in codes and returns
                    // false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client half: holds the remote binder and turns each interface call into a transact on
         * it.
         */
        private static class Proxy implements IThanosTaskController {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Process-wide fallback that is used when transact returns false; it is set once
             * through Stub.setDefaultImpl.
             */
            public static IThanosTaskController sDefaultImpl;

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void continueExecution(ProgressListenerWrapper progressCallback) throws RemoteException {
                if (PatchProxy.proxy(new Object[]{progressCallback}, this, changeQuickRedirect, false, "8f21eb0e7b636d20cf895141667de9b9") != null) {
                    return;
                }
                // Both parcels come from the shared pool and are returned in finally, whether the
                // call succeeds, falls back or throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // The token must come first, because onTransact's enforceInterface reads it
                    // before anything else.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Null marker: either 1 followed by the listener's contents, or a single 0,
                    // matching the read in onTransact.
                    if (((progressCallback != null))) {
                        _data.writeInt(1);
                        progressCallback.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking call that waits for the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_continueExecution, _data, _reply, 0);
                    // A false status means the receiving binder did not handle this code. The call
                    // is then replayed on the default implementation if one is set, and the reply
                    // is left unread.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().continueExecution(progressCallback);
                        return;
                    }
                    // Rethrows on this side any exception the stub wrote into the reply, or
                    // returns normally if there is none.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pauseExecution() throws RemoteException {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "aaff58d5dd03462aea680508cc9850f9") != null) {
                    return;
                }
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_pauseExecution, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().pauseExecution();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelExecution(int interactiveResult, java.lang.String reason) throws RemoteException {
                if (PatchProxy.proxy(new Object[]{interactiveResult, reason}, this, changeQuickRedirect, false, "d449a7aec9ba57238cb4aa18f3ff23d6") != null) {
                    return;
                }
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The fields go in the same order that onTransact reads them: the int, then
                    // the string.
                    _data.writeInt(interactiveResult);
                    _data.writeString(reason);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_cancelExecution, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().cancelExecution(interactiveResult, reason);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void selectUpgradeInfo(UpgradeInfo selectedInfo) throws RemoteException {
                if (PatchProxy.proxy(new Object[]{selectedInfo}, this, changeQuickRedirect, false, "1a6b35c98b24e7d31cccfe881dfde2f2") != null) {
                    return;
                }
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same null marker scheme as continueExecution: 0 for null, or 1 followed by
                    // the UpgradeInfo contents.
                    if (((selectedInfo != null))) {
                        _data.writeInt(1);
                        selectedInfo.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_selectUpgradeInfo, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().selectUpgradeInfo(selectedInfo);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }

        /**
         * Only the first non-null implementation is stored, and later calls or null arguments
         * return false and leave it unchanged. Example: setDefaultImpl(a) returns true, then
         * setDefaultImpl(b) returns false and a stays in use.
         */
        public static boolean setDefaultImpl(IThanosTaskController impl) {
            if ((IThanosTaskController.Stub.Proxy.sDefaultImpl == null) && ((impl != null))) {
                IThanosTaskController.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Until setDefaultImpl succeeds this is null, and a false status from transact falls
         * through to readException.
         */
        public static IThanosTaskController getDefaultImpl() {
            return IThanosTaskController.Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Default implementation for IThanosTaskController.
     */
    class Default implements IThanosTaskController {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Every call is accepted and ignored, so a Default installed as the fallback turns an
         * unhandled transaction into a no-op.
         */
        @Override
        public void continueExecution(ProgressListenerWrapper progressCallback) throws RemoteException {
        }

        @Override
        public void pauseExecution() throws RemoteException {
        }

        @Override
        public void cancelExecution(int interactiveResult, String reason) throws RemoteException {
        }

        @Override
        public void selectUpgradeInfo(UpgradeInfo selectedInfo) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            // Returns null because this implementation has no binder behind it.
            return null;
        }
    }
}
