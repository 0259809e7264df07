/*
 * Client side of the ICertData binder interface. Each call writes the interface token, sends a
 * fixed transaction code to the remote binder, rethrows any exception the remote side wrote and
 * reads the result. Both parcels are recycled in finally, so they are returned even when the call
 * throws.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls a remote ICertData through its binder.
 */
public class CertDataProxy implements ICertData {
    /**
     * Must match the descriptor the remote side checks, or the remote interface check rejects
     * every call.
     */
    public static final String DESCRIPTOR = "com.google.android.gms.common.internal.ICertData";

    public final IBinder remote;

    public CertDataProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public ObjectWrapper getWrappedCertificate() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Code 1 asks for the wrapped certificate and code 2 below asks for its hash; both
            // numbers must match the remote side's.
            remote.transact(1, data, reply, 0);
            // Rethrows an exception written by the remote side before any result is read.
            reply.readException();
            return ObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getCertHash() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
