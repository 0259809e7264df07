/*
 * Declares a Binder callback interface: because it extends IInterface, its three methods can be
 * called across processes and each may throw RemoteException. Each method receives an int status,
 * together with a Bundle, an IBinder or a zzi value.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.zzi;

/**
 * 与 Google Play Service 交互使用的回调接口。
 */
public interface GmsServiceCallback extends IInterface {

    void onStatusReceived(int status, @RecentlyNonNull Bundle bundle) throws RemoteException;

    void onConnectionReady(int status, @RecentlyNonNull IBinder binder, @RecentlyNonNull Bundle bundle) throws RemoteException;

    void onServiceConnectedWithAccount(int status, IBinder binder, zzi info) throws RemoteException;
}
