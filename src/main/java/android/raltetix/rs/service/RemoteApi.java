package android.raltetix.rs.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The bound API other apps call (written by hand in the shape an AIDL compiler gives): register a
 * callback for the connection events, then send a command (byte 0: 0 connect, 1 help; four bytes
 * skipped; then ASCII "key;value;" pairs). RemoteApiCallback is the service-side stub.
 */
public interface RemoteApi extends IInterface {
    String DESCRIPTOR = "android.raltetix.rs.service.RemoteApi";

    void registerCallback(RemoteServiceCallback cb) throws RemoteException;

    int processCommand(byte[] buff, int len) throws RemoteException;

    abstract class RemoteApiCallback extends Binder implements RemoteApi {
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_processCommand = IBinder.FIRST_CALL_TRANSACTION + 1;

        public RemoteApiCallback() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteApi asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteApi) {
                return (RemoteApi) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    registerCallback(RemoteServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] buff = data.createByteArray();
                    int len = data.readInt();
                    int result = processCommand(buff, len);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements RemoteApi {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCallback(RemoteServiceCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    remote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int processCommand(byte[] buff, int len) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(buff);
                    data.writeInt(len);
                    remote.transact(TRANSACTION_processCommand, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
