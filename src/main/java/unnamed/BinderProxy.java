/*
 * Wraps a remote IBinder as an ObjectWrapper and returns that same binder from asBinder, with no
 * transactions of its own.
 */
package unnamed;

import android.os.IBinder;

/**
 * Remote side of an ObjectWrapper: it only carries the binder.
 */
public class BinderProxy implements ObjectWrapper {
    public final IBinder remote;

    public BinderProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
