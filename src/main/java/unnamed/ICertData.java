/*
 * Both calls cross a Binder, so each may throw RemoteException when the other process fails or
 * dies.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of a signing certificate: its hash (transaction 2) and the wrapped
 * certificate (transaction 1).
 */
public interface ICertData extends IInterface {
    ObjectWrapper getWrappedCertificate() throws RemoteException;

    int getCertHash() throws RemoteException;
}
