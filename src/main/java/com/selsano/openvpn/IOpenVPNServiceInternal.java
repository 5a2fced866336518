/*
 * Defines a three-call binder interface to stop the VPN, handle a revoke and update state, in the
 * shape the platform's AIDL tool produces. Stub is the receiving side: a service subclasses it,
 * and onTransact turns each incoming code into the matching method. asInterface gives a caller
 * either the local object, when the binder is in the same process, or a Proxy. The Proxy packs
 * each call into a Parcel and sends it with transact. Default does nothing, and setDefaultImpl
 * installs one fallback used when a remote transact returns false.
 */
package com.selsano.openvpn;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenVPNServiceInternal extends IInterface {
    void stopVPN() throws RemoteException;

    void onRevoke() throws RemoteException;

    void updateState() throws RemoteException;


    abstract class Stub extends Binder implements IOpenVPNServiceInternal {
        /**
         * Same string as the literals used below; both sides must match or enforceInterface
         * rejects the call.
         */
        private static final String DESCRIPTOR = "com.selsano.openvpn.IOpenVPNServiceInternal";
        /**
         * Codes shared by Stub and Proxy; changing one side alone would send calls to the wrong
         * method or to super.onTransact.
         */
        static final int TRANSACTION_onRevoke = 2;
        static final int TRANSACTION_stopVPN = 1;
        static final int TRANSACTION_updateState = 3;

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface in asInterface can
            // find it in the same process.
            this.attachInterface(this, "com.selsano.openvpn.IOpenVPNServiceInternal");
        }

        /**
         * A null binder gives null. A same-process binder gives the object itself, so calls are
         * direct. Any other binder is wrapped in a new Proxy whose calls cross the binder.
         */
        public static IOpenVPNServiceInternal asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.selsano.openvpn.IOpenVPNServiceInternal");
                if (iin != null && iin instanceof IOpenVPNServiceInternal) {
                    return (IOpenVPNServiceInternal) iin;
                }
                return new Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the interface token before calling the method and writes an empty
         * success reply, since none of the methods return data. Unknown codes fall through to
         * Binder's own handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_stopVPN /* 1 */:
                    data.enforceInterface("com.selsano.openvpn.IOpenVPNServiceInternal");
                    this.stopVPN();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onRevoke /* 2 */:
                    data.enforceInterface("com.selsano.openvpn.IOpenVPNServiceInternal");
                    this.onRevoke();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_updateState /* 3 */:
                    data.enforceInterface("com.selsano.openvpn.IOpenVPNServiceInternal");
                    this.updateState();
                    reply.writeNoException();
                    return true;
                // Binder's interface-query code; the reply names the descriptor this binder
                // serves.
                case 1598968902: // INTERFACE_TRANSACTION
                    reply.writeString("com.selsano.openvpn.IOpenVPNServiceInternal");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IOpenVPNServiceInternal {
            private IBinder mRemote;
            /**
             * Static, so one fallback is shared by every proxy in the process; it is set through
             * Stub.setDefaultImpl.
             */
            public static IOpenVPNServiceInternal sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.selsano.openvpn.IOpenVPNServiceInternal";
            }

            /**
             * Sends code 1 with only the interface token. If transact returns false and a default
             * is set, the call goes there instead; otherwise readException rethrows any exception
             * the service reported. The finally block recycles both parcels on every path.
             */
            public void stopVPN() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.selsano.openvpn.IOpenVPNServiceInternal");
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_stopVPN, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().stopVPN();
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same flow as stopVPN, with code 2.
             */
            public void onRevoke() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.selsano.openvpn.IOpenVPNServiceInternal");
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_onRevoke, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onRevoke();
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same flow as stopVPN, with code 3.
             */
            public void updateState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.selsano.openvpn.IOpenVPNServiceInternal");
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_updateState, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().updateState();
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Takes only the first non-null implementation; later calls return false and keep the
         * first one.
         */
        public static boolean setDefaultImpl(IOpenVPNServiceInternal impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IOpenVPNServiceInternal getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Does nothing for every call and has no binder; it can be passed to setDefaultImpl.
     */
    class Default implements IOpenVPNServiceInternal {
        public void stopVPN() throws RemoteException {
        }

        public void onRevoke() throws RemoteException {
        }

        public void updateState() throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
