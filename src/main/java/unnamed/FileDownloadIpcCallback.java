/*
 * Binder contract for delivering a MessageSnapshot to a callback that may live in another process,
 * in the standard AIDL layout. Stub is the receiving side: onTransact unpacks transaction 1 and
 * calls onSnapshot. Proxy is the sending side: it writes the descriptor token, a presence flag and
 * the snapshot, then transacts one-way. asInterface returns the local Stub when the binder is in
 * this process and wraps it in a Proxy otherwise.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface FileDownloadIpcCallback extends IInterface {
    void onSnapshot(MessageSnapshot snapshot) throws RemoteException;

    public abstract class Stub extends Binder implements FileDownloadIpcCallback {
        public static final String DESCRIPTOR = "com.liulishuo.filedownloader.i.IFileDownloadIPCCallback";
        public static final int TRANSACTION_onSnapshot = 1;

        public Stub() {
            // Registering under the descriptor is what lets queryLocalInterface return this object
            // for in-process callers.
            this.attachInterface(this, "com.liulishuo.filedownloader.i.IFileDownloadIPCCallback");
        }

        public static FileDownloadIpcCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCCallback");
                // The in-process path calls the object directly, so no parceling takes place.
                return (FileDownloadIpcCallback) (iin != null && iin instanceof FileDownloadIpcCallback ? (FileDownloadIpcCallback) iin : new Proxy(obj));
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // This is IBinder.INTERFACE_TRANSACTION; the reply carries the descriptor so
                // callers can check which interface they reached.
                case 1598968902:
                    reply.writeString("com.liulishuo.filedownloader.i.IFileDownloadIPCCallback");
                    return true;
                case 1:
                    // Rejects a parcel whose leading token is not this descriptor, the token Proxy
                    // writes first.
                    data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCCallback");
                    MessageSnapshot _arg0;
                    // A leading int of 0 means a null snapshot, matching the 1/0 prefix
                    // Proxy.onSnapshot writes.
                    if (0 != data.readInt()) {
                        _arg0 = (MessageSnapshot) MessageSnapshot.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    this.onSnapshot(_arg0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }


        public static class Proxy implements FileDownloadIpcCallback {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.liulishuo.filedownloader.i.IFileDownloadIPCCallback";
            }

            @Override
            public void onSnapshot(MessageSnapshot status) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCCallback");
                    if (status != null) {
                        _data.writeInt(1);
                        status.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Flag 1 is IBinder.FLAG_ONEWAY: the call does not wait for the receiver, and
                    // no reply parcel is passed or read.
                    this.remote.transact(1, _data, (Parcel) null, 1);
                } finally {
                    // The parcel is recycled in finally, so it is returned to the pool even when
                    // transact throws.
                    _data.recycle();
                }

            }
        }
    }
}
