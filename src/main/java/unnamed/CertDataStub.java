/*
 * Implements the receiving side of the ICertData Binder interface. asInterface turns an IBinder
 * into an ICertData: it uses a same-process implementation when queryLocalInterface finds one, and
 * otherwise wraps the binder in CertDataProxy. dispatchTransaction answers incoming calls by
 * invoking the subclass's getWrappedCertificate or getCertHash and writing the result into the
 * reply parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CertDataStub extends BinderStub implements ICertData {

    public static ICertData asInterface(IBinder iBinder) {
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        if (queryLocalInterface instanceof ICertData) {
            return (ICertData) queryLocalInterface;
        }
        return new CertDataProxy(iBinder);
    }

    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final boolean dispatchTransaction(int i2, Parcel parcel, Parcel parcel2, int i3) throws RemoteException {
        int certHash;
        // Code 1 replies with the wrapped certificate and code 2 with the hash. Any other code
        // returns false, which reports the transaction as unhandled.
        if (i2 != 1) {
            if (i2 != 2) {
                return false;
            }
            certHash = getCertHash();
            parcel2.writeNoException();
            parcel2.writeInt(certHash);
        } else {
            ObjectWrapper wrappedCertificate = getWrappedCertificate();
            parcel2.writeNoException();
            ParcelHelper.writeObjectWrapper(parcel2, wrappedCertificate);
            return true;
        }
        return true;
    }
}
