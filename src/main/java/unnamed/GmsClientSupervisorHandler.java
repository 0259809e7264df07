/*
 * Handles messages from GmsClientSupervisor about service connections stored in its connection
 * map, keyed by ServiceRequest. Message 0 unbinds an entry that is still active, if it is bound,
 * and removes it. Message 1 handles a connection in state 3 by logging a timeout and forcing
 * onServiceDisconnected. Both paths lock the map object returned by getConnectionMap while they
 * read or change it.
 */
package unnamed;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class GmsClientSupervisorHandler implements Handler.Callback {
    public final GmsClientSupervisor supervisor;

    /**
     * The ConnectionCallbacks argument is accepted but not stored.
     */
    public GmsClientSupervisorHandler(GmsClientSupervisor gmsClientSupervisor, ConnectionCallbacks connectionCallbacks) {
        this.supervisor = gmsClientSupervisor;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        ServiceConnectionState serviceConnectionState;
        int i2 = message.what;
        if (i2 == 0) {
            synchronized (GmsClientSupervisor.getConnectionMap(this.supervisor)) {
                // message.obj must be the ServiceRequest used as the map key. A missing entry, or
                // one that fails the check, leaves the map unchanged.
                ServiceRequest serviceRequest = (ServiceRequest) message.obj;
                serviceConnectionState = (ServiceConnectionState) GmsClientSupervisor.getConnectionMap(this.supervisor).get(serviceRequest);
                if (serviceConnectionState != null && serviceConnectionState.isActive()) {
                    if (serviceConnectionState.isBound()) {
                        serviceConnectionState.unbindService("GmsClientSupervisor");
                    }
                    GmsClientSupervisor.getConnectionMap(this.supervisor).remove(serviceRequest);
                }
            }
            return true;
        } else if (i2 != 1) {
            return false;
        } else {
            synchronized (GmsClientSupervisor.getConnectionMap(this.supervisor)) {
                ServiceRequest serviceRequest2 = (ServiceRequest) message.obj;
                serviceConnectionState = (ServiceConnectionState) GmsClientSupervisor.getConnectionMap(this.supervisor).get(serviceRequest2);
                if (serviceConnectionState != null && serviceConnectionState.getState() == 3) {
                    String valueOf = String.valueOf(serviceRequest2);
                    // The Exception is passed only so the log carries a stack trace. The capacity
                    // of 47 plus the key length matches the fixed prefix, which is 47 characters.
                    Log.e("GmsClientSupervisor", new StringBuilder(valueOf.length() + 47)
                            .append("Timeout waiting for ServiceConnection callback ").append(valueOf).toString(),
                            new Exception());
                    // The name given to onServiceDisconnected comes from the connection first,
                    // then from the request, then from the request's package with class "unknown".
                    // A null package name fails checkNotNull.
                    ComponentName componentName2 = serviceConnectionState.getComponentName();
                    if (componentName2 == null) {
                        componentName2 = serviceRequest2.getComponentName();
                    }
                    if (componentName2 == null) {
                        String packageName = serviceRequest2.getPackageName();
                        Preconditions.checkNotNull(packageName);
                        componentName2 = new ComponentName(packageName, "unknown");
                    }
                    serviceConnectionState.onServiceDisconnected(componentName2);
                }
            }
            return true;
        }
    }
}
