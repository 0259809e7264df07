/*
 * Manages a bound connection to a remote service of interface type T, tracking it through states 1
 * disconnected, 2 remote connecting, 3 local connecting, 4 connected and 5 disconnecting.
 * connect() or checkAvailabilityAndConnect() enter setState, which binds through
 * ConnectionManager; outcomes come back as messages posted to the handler, each stamped with the
 * current disconnectCount. The state and service object sit under lock, the broker under
 * serviceBrokerLock, and listeners under the list's own monitor. Once a broker is stored,
 * getRemoteService builds a GetServiceRequest from overridable hooks and sends it. Subclasses must
 * supply getServiceDescriptor, getStartServiceAction and createServiceInterface.
 */
package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.zzi;
import com.google.android.gms.common.util.VisibleForTesting;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.GuardedBy;

@KeepForSdk
public abstract class BaseServiceClient<T extends IInterface> {
    @KeepForSdk
    public static final int STATE_DISCONNECTED = 1;
    @KeepForSdk
    public static final int STATE_CONNECTED = 4;
    @KeepForSdk
    public static final int STATE_DISCONNECTING = 5;
    @RecentlyNonNull
    @KeepForSdk
    public static final String KEY_PENDING_INTENT = "pendingIntent";
    @RecentlyNonNull
    @KeepForSdk
    public static final String DEFAULT_ACCOUNT = "<<default account>>";
    /**
     * Shared zero-length array, used as the default required-features value and always sent as the
     * request's other feature list.
     */
    public static final Feature[] EMPTY_FEATURES = new Feature[0];
    @RecentlyNonNull
    @KeepForSdk
    public static final String[] SERVICE_IDS = {"service_esmobile", "service_googleme"};
    /**
     * Wall-clock millis of the last onConnectionFailed; 0 means no failure yet, which makes dump
     * skip the failure line.
     */
    public long lastFailedTime;
    /**
     * Last cause passed to onConnectionSuspended; dump prints 1, 2 and 3 by name and any other
     * value as a number.
     */
    public int lastSuspendedCause;
    /**
     * Bind parameters of the current or last bind attempt; setState replaces it each time it
     * enters state 2 or 3, and reads it again when unbinding.
     */
    @VisibleForTesting
    public ConnectionSettings connectionSettings;
    public int lastFailedStatus;
    @Nullable
    @GuardedBy("mLock")
    public ServiceConnectionRecord serviceConnection;
    @RecentlyNonNull
    @VisibleForTesting
    public ConnectionProgressListener connectionProgressListener;
    @Nullable
    public volatile String requestTag;
    @Nullable
    @GuardedBy("mLock")
    public T service;
    @Nullable
    @GuardedBy("mServiceBrokerLock")
    public ServiceBroker serviceBroker;
    public long lastConnectedTime;
    public long lastSuspendedTime;
    @Nullable
    public volatile String disconnectMessage = null;
    public final Object lock = new Object();
    public final Object serviceBrokerLock = new Object();
    /**
     * Holders whose listeners are removed and dropped all together on disconnect; access is
     * synchronized on the list itself.
     */
    public final ArrayList<ListenerHolder<?>> listeners = new ArrayList<>();
    @GuardedBy("mLock")
    public int connectState = 1;
    @Nullable
    public ConnectionResult pendingConnectionResult = null;
    /**
     * Set once a local (state 3) attempt reports the service unavailable, so
     * shouldTryLocalConnection returns false from then on.
     */
    public boolean localConnectionFailed = false;
    @Nullable
    public volatile zzi connectionInfo = null;
    @RecentlyNonNull
    @VisibleForTesting
    public AtomicInteger disconnectCount = new AtomicInteger(0);
    public final Context context;
    public final Handler handler;
    public final Looper looper;
    public final ConnectionManager connectionManager;
    public final AvailabilityChecker availabilityChecker;
    public final int clientVersion;
    @Nullable
    public final ConnectionCallbacks connectionCallbacks;
    @Nullable
    public final ConnectionFailedListener connectionFailedListener;
    @Nullable
    public final String clientName;

    @KeepForSdk
    @VisibleForTesting
    public BaseServiceClient(@RecentlyNonNull Context context, @RecentlyNonNull Handler handler,
            @RecentlyNonNull ConnectionManager connectionManager, @RecentlyNonNull AvailabilityChecker availabilityChecker,
            int clientVersion, @Nullable ConnectionCallbacks connectionCallbacks,
            @Nullable ConnectionFailedListener connectionFailedListener) {
        // Unlike the Looper constructors, this one uses the given handler as is and leaves
        // clientName null, so getClientName falls back to the context's class name.
        Preconditions.checkNotNull(context, "Context must not be null");
        this.context = context;
        Preconditions.checkNotNull(handler, "Handler must not be null");
        this.handler = handler;
        this.looper = handler.getLooper();
        Preconditions.checkNotNull(connectionManager, "Supervisor must not be null");
        this.connectionManager = connectionManager;
        Preconditions.checkNotNull(availabilityChecker, "API availability must not be null");
        this.availabilityChecker = availabilityChecker;
        this.clientVersion = clientVersion;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
        this.clientName = null;
    }

    @KeepForSdk
    public BaseServiceClient(@RecentlyNonNull Context context, @RecentlyNonNull Looper looper, int clientVersion,
            @Nullable ConnectionCallbacks connectionCallbacks, @Nullable ConnectionFailedListener connectionFailedListener,
            @Nullable String clientName) {
        // Callbacks and failure listener are checked non-null here although the target constructor
        // accepts null, so this entry point requires both.
        this(context, looper, ConnectionManager.getInstance(context), AvailabilityChecker.getInstance(), clientVersion,
                (ConnectionCallbacks) Preconditions.checkNotNull(connectionCallbacks),
                (ConnectionFailedListener) Preconditions.checkNotNull(connectionFailedListener), clientName);
    }

    @KeepForSdk
    @VisibleForTesting
    public BaseServiceClient(@RecentlyNonNull Context context, @RecentlyNonNull Looper looper,
            @RecentlyNonNull ConnectionManager connectionManager, @RecentlyNonNull AvailabilityChecker availabilityChecker,
            int clientVersion, @Nullable ConnectionCallbacks connectionCallbacks,
            @Nullable ConnectionFailedListener connectionFailedListener, @Nullable String clientName) {
        Preconditions.checkNotNull(context, "Context must not be null");
        this.context = context;
        Preconditions.checkNotNull(looper, "Looper must not be null");
        this.looper = looper;
        Preconditions.checkNotNull(connectionManager, "Supervisor must not be null");
        this.connectionManager = connectionManager;
        Preconditions.checkNotNull(availabilityChecker, "API availability must not be null");
        this.availabilityChecker = availabilityChecker;
        // The handler is built on the given looper with a back reference to this client, so posted
        // messages are handled on that looper's thread.
        this.handler = new ClientHandler(this, looper);
        this.clientVersion = clientVersion;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
        this.clientName = clientName;
    }

    @KeepForSdk
    public void disconnect() {
        // Invalidates all messages that are still queued for the previous connection.
        disconnectCount.incrementAndGet();
        // Listeners are removed under the list monitor so that no holder is added or removed
        // mid-iteration; clearing after removal leaves the list empty for the next connection.
        synchronized (listeners) {
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                listeners.get(i).removeListener();
            }
            listeners.clear();
        }
        synchronized (serviceBrokerLock) {
            serviceBroker = null;
        }
        // State 1 also unbinds any live service connection inside setState.
        setState(1, null);
    }

    @KeepForSdk
    @VisibleForTesting
    public void reportNotAvailable(@RecentlyNonNull ConnectionProgressListener connectionProgressListener, int i,
            @Nullable PendingIntent pendingIntent) {
        Preconditions.checkNotNull(connectionProgressListener, "Connection progress callbacks cannot be null.");
        this.connectionProgressListener = connectionProgressListener;
        Handler handler = this.handler;
        // Posts message code 3 with the current generation as arg1, the availability code as arg2
        // and the optional PendingIntent as the object, without binding anything.
        handler.sendMessage(handler.obtainMessage(3, disconnectCount.get(), i, pendingIntent));
    }

    public final void setState(int state, @Nullable T service) {
        // Enforces that a service object is given exactly for state 4: setState(4, null) or
        // setState(2, s) fails with IllegalArgumentException.
        Preconditions.checkArgument((state == 4) == (service != null));
        // The whole transition, including bind and unbind calls, runs while holding lock, so
        // isConnected and getService never see a state without its matching service.
        synchronized (lock) {
            connectState = state;
            this.service = service;
            if (state == 1) {
                ServiceConnectionRecord connection = serviceConnection;
                if (connection != null) {
                    ConnectionManager connectionManager = this.connectionManager;
                    // connectionSettings is read without a null check here; it was assigned in the
                    // same call that created serviceConnection.
                    String action = connectionSettings.getStartServiceAction();
                    Preconditions.checkNotNull(action);
                    connectionManager.unbindService(action, connectionSettings.getPackageName(),
                            connectionSettings.getBindFlags(), connection, getClientName(),
                            connectionSettings.isDynamicLookup());
                    serviceConnection = null;
                }
            } else if (state == 2 || state == 3) {
                ServiceConnectionRecord connection = serviceConnection;
                if (connection != null && connectionSettings != null) {
                    String action = connectionSettings.getStartServiceAction();
                    String packageName = connectionSettings.getPackageName();
                    StringBuilder sb = new StringBuilder(String.valueOf(action).length() + 70 + String.valueOf(packageName).length());
                    sb.append("Calling connect() while still connected, missing disconnect() for ");
                    sb.append(action);
                    sb.append(" on ");
                    sb.append(packageName);
                    Log.e("GmsClient", sb.toString());
                    ConnectionManager connectionManager = this.connectionManager;
                    String action2 = connectionSettings.getStartServiceAction();
                    Preconditions.checkNotNull(action2);
                    connectionManager.unbindService(action2, connectionSettings.getPackageName(),
                            connectionSettings.getBindFlags(), connection, getClientName(),
                            connectionSettings.isDynamicLookup());
                    // Forcing a new generation after the stray unbind makes messages still queued
                    // for the old binding stale.
                    disconnectCount.incrementAndGet();
                }
                // The new record is stamped with the generation current after any increment above,
                // tying its callbacks to this attempt.
                ServiceConnectionRecord newConnection = serviceConnection = new ServiceConnectionRecord(this, disconnectCount.get());
                ConnectionSettings settings;
                // connectState was already set to the requested state above, so this picks a local
                // bind only when state 3 was requested and a local class name exists; e.g.
                // connect() passes 2, which always takes the remote branch.
                if (connectState == 3 && getLocalServiceClassName() != null) {
                    settings = new ConnectionSettings(getContext().getPackageName(), getLocalServiceClassName(), true,
                            ConnectionManager.getDefaultBindFlags(), false);
                } else {
                    settings = new ConnectionSettings(getServicePackageName(), getStartServiceAction(), false,
                            ConnectionManager.getDefaultBindFlags(), usesDynamicLookup());
                }
                connectionSettings = settings;
                // Dynamic lookup is refused outright when the minimum APK version is below this
                // threshold, raising IllegalStateException rather than attempting the bind.
                if (settings.isDynamicLookup() && getMinApkVersion() < 17895000) {
                    throw new IllegalStateException("Internal Error, the minimum apk version of this BaseGmsClient is too low to support dynamic lookup. Start service action: "
                            .concat(String.valueOf(connectionSettings.getStartServiceAction())));
                }
                ConnectionManager connectionManager = this.connectionManager;
                String action = connectionSettings.getStartServiceAction();
                Preconditions.checkNotNull(action);
                String packageName = connectionSettings.getPackageName();
                int bindFlags = connectionSettings.getBindFlags();
                String name = getClientName();
                boolean dynamicLookup = connectionSettings.isDynamicLookup();
                // A false return from bindService means no binding took place, so an error with
                // code 16 is posted for the current generation instead of waiting for a callback.
                if (!connectionManager.bindService(new ServiceRequest(action, packageName, bindFlags, dynamicLookup), newConnection, name)) {
                    String action3 = connectionSettings.getStartServiceAction();
                    String packageName3 = connectionSettings.getPackageName();
                    StringBuilder sb2 = new StringBuilder(String.valueOf(action3).length() + 34 + String.valueOf(packageName3).length());
                    sb2.append("unable to connect to service: ");
                    sb2.append(action3);
                    sb2.append(" on ");
                    sb2.append(packageName3);
                    Log.e("GmsClient", sb2.toString());
                    postErrorResult(16, null, disconnectCount.get());
                }
            } else if (state == 4) {
                // Reaching state 4 records the connection time through onServiceConnected while
                // lock is still held.
                Preconditions.checkNotNull(service);
                onServiceConnected(service);
            }
        }
    }

    @RecentlyNonNull
    @KeepForSdk
    public String getConnectedPackageName() {
        // Throws rather than returning null when not in state 4 or when no settings exist.
        if (isConnected()) {
            ConnectionSettings settings = connectionSettings;
            if (settings != null) {
                return settings.getPackageName();
            }
        }
        throw new RuntimeException("Failed to connect when checking package");
    }

    @KeepForSdk
    public void checkAvailabilityAndConnect() {
        // A zero result means the service is usable; any other code is forwarded unchanged to the
        // progress listener through reportNotAvailable.
        int result = availabilityChecker.checkAvailability(context, getMinApkVersion());
        if (result != 0) {
            // Setting state 1 first unbinds any previous connection before failure is reported.
            setState(1, null);
            reportNotAvailable(new ConnectionResultHandler(), result, null);
            return;
        }
        connect(new ConnectionResultHandler());
    }

    @KeepForSdk
    public void dump(@RecentlyNonNull String str, @RecentlyNonNull FileDescriptor fileDescriptor,
            @RecentlyNonNull PrintWriter printWriter, @RecentlyNonNull String[] strArr) {
        int i;
        IInterface t;
        // State and service are copied under lock and the broker under serviceBrokerLock
        // separately, so the printed snapshot is consistent within each pair but not across them.
        synchronized (lock) {
            i = connectState;
            t = this.service;
        }
        IInterface broker;
        synchronized (serviceBrokerLock) {
            broker = this.serviceBroker;
        }
        printWriter.append(str).append("mConnectState=");
        switch (i) {
            case 1:
                printWriter.print("DISCONNECTED");
                break;
            case 2:
                printWriter.print("REMOTE_CONNECTING");
                break;
            case 3:
                printWriter.print("LOCAL_CONNECTING");
                break;
            case 4:
                printWriter.print("CONNECTED");
                break;
            case 5:
                printWriter.print("DISCONNECTING");
                break;
            default:
                printWriter.print("UNKNOWN");
                break;
        }
        printWriter.append(" mService=");
        if (t == null) {
            printWriter.append("null");
        } else {
            // Identifies the service by descriptor plus identity hash of its binder, e.g.
            // descriptor@1a2b3c.
            printWriter.append(getServiceDescriptor()).append("@").append(Integer.toHexString(System.identityHashCode(t.asBinder())));
        }
        printWriter.append(" mServiceBroker=");
        if (broker == null) {
            printWriter.println("null");
        } else {
            printWriter.append("IGmsServiceBroker@").println(Integer.toHexString(System.identityHashCode(broker.asBinder())));
        }
        // Each timestamp line prints raw millis followed by this format, e.g. 0 would never print
        // because only values above 0 are shown.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        if (lastConnectedTime > 0L) {
            PrintWriter append = printWriter.append(str).append("lastConnectedTime=");
            long j = lastConnectedTime;
            String format = simpleDateFormat.format(new Date(j));
            StringBuilder sb = new StringBuilder(String.valueOf(format).length() + 21);
            sb.append(j);
            sb.append(" ");
            sb.append(format);
            append.println(sb.toString());
        }
        if (lastSuspendedTime > 0L) {
            printWriter.append(str).append("lastSuspendedCause=");
            int i2 = lastSuspendedCause;
            if (i2 == 1) {
                printWriter.append("CAUSE_SERVICE_DISCONNECTED");
            } else if (i2 == 2) {
                printWriter.append("CAUSE_NETWORK_LOST");
            } else if (i2 != 3) {
                printWriter.append(String.valueOf(i2));
            } else {
                printWriter.append("CAUSE_DEAD_OBJECT_EXCEPTION");
            }
            PrintWriter append2 = printWriter.append(" lastSuspendedTime=");
            long j2 = lastSuspendedTime;
            String format2 = simpleDateFormat.format(new Date(j2));
            StringBuilder sb2 = new StringBuilder(String.valueOf(format2).length() + 21);
            sb2.append(j2);
            sb2.append(" ");
            sb2.append(format2);
            append2.println(sb2.toString());
        }
        if (lastFailedTime > 0L) {
            printWriter.append(str).append("lastFailedStatus=").append(StatusCodes.getStatusCodeString(lastFailedStatus));
            PrintWriter append3 = printWriter.append(" lastFailedTime=");
            long j3 = lastFailedTime;
            String format3 = simpleDateFormat.format(new Date(j3));
            StringBuilder sb3 = new StringBuilder(String.valueOf(format3).length() + 21);
            sb3.append(j3);
            sb3.append(" ");
            sb3.append(format3);
            append3.println(sb3.toString());
        }
    }

    @KeepForSdk
    public void postConnectionSuspended(int cause) {
        Handler handler = this.handler;
        // Message code 6 carries the current generation as arg1 and the suspension cause as arg2.
        handler.sendMessage(handler.obtainMessage(6, disconnectCount.get(), cause));
    }

    @RecentlyNonNull
    @KeepForSdk
    public final T getService() throws DeadObjectException {
        synchronized (lock) {
            // State 5 is reported as a dead remote object rather than as IllegalStateException,
            // which checkConnected would throw for every other non-connected state.
            if (connectState == 5) {
                throw new DeadObjectException();
            }
            checkConnected();
            T t = this.service;
            Preconditions.checkNotNull(t, "Client is connected but service is null");
            return t;
        }
    }

    public final void postErrorResult(int i, @Nullable Bundle bundle, int i2) {
        Handler handler = this.handler;
        // Message code 7 carries the generation i2 as arg1 and the code i in the message object.
        handler.sendMessage(handler.obtainMessage(7, i2, -1, new ErrorMessage(this, i, null)));
    }

    @RecentlyNullable
    @KeepForSdk
    public IBinder getServiceBrokerBinder() {
        // Returns null while no broker is stored, as after disconnect.
        synchronized (serviceBrokerLock) {
            IInterface broker = this.serviceBroker;
            if (broker == null) {
                return null;
            }
            return broker.asBinder();
        }
    }

    @KeepForSdk
    public boolean isConnected() {
        synchronized (lock) {
            return connectState == 4;
        }
    }

    @WorkerThread
    @KeepForSdk
    public void getRemoteService(@Nullable com.google.android.gms.common.internal.zC2W accountAccessor,
            @RecentlyNonNull Set<Scope> set) {
        // The request is assembled from overridable hooks: extras, scopes, account and feature
        // lists, each using the base defaults unless a subclass overrides them.
        Bundle extras = getServiceRequestExtras();
        GetServiceRequest getServiceRequest = new GetServiceRequest(clientVersion, requestTag);
        getServiceRequest.FYRO = context.getPackageName();
        getServiceRequest.JCC = extras;
        if (set != null) {
            getServiceRequest.UiV = set.toArray(new Scope[set.size()]);
        }
        if (requiresAccount()) {
            Account account = getAccount();
            // When an account is required but getAccount returns null, an account named
            // DEFAULT_ACCOUNT is substituted, so the request never goes out without one.
            getServiceRequest.BBk = account == null ? new Account("<<default account>>", "com.google") : account;
            if (accountAccessor != null) {
                getServiceRequest.sXwB0 = accountAccessor.asBinder();
            }
        } else if (needsClientAccount()) {
            getServiceRequest.BBk = getAccount();
        }
        getServiceRequest.GfU = EMPTY_FEATURES;
        getServiceRequest.UQQ = getRequiredFeatures();
        if (usesClientTelemetry()) {
            getServiceRequest.fDS = true;
        }
        try {
            // The broker call is made while holding serviceBrokerLock so disconnect cannot clear
            // the broker in the middle of the call; a null broker means the client was already
            // disconnected and the call is skipped with a warning.
            synchronized (serviceBrokerLock) {
                ServiceBroker broker = this.serviceBroker;
                if (broker != null) {
                    // The response callback is stamped with the current generation so a reply
                    // after a disconnect can be told apart.
                    broker.getService(new BrokerResponseCallback(this, disconnectCount.get()), getServiceRequest);
                } else {
                    Log.w("GmsClient", "mServiceBroker is null, client disconnected");
                }
            }
        } catch (DeadObjectException e2) {
            Log.w("GmsClient", "IGmsServiceBroker.getService failed", e2);
            postConnectionSuspended(3);
        } catch (SecurityException e3) {
            throw e3;
        } catch (RemoteException | RuntimeException e4) {
            Log.w("GmsClient", "IGmsServiceBroker.getService failed", e4);
            // Any other remote or runtime failure is delivered as a connection message with code 8
            // and no binder, using the same path as a real bind result.
            postServiceConnection(8, null, null, disconnectCount.get());
        }
    }

    @KeepForSdk
    public boolean isConnecting() {
        synchronized (lock) {
            int state = connectState;
            // True for both the remote (2) and local (3) connecting states.
            return state == 2 || state == 3;
        }
    }

    @KeepForSdk
    public void postServiceConnection(int i, @Nullable IBinder iBinder, @Nullable Bundle bundle, int i2) {
        Handler handler = this.handler;
        // Message code 1 carries the generation as arg1 and the result code, binder and bundle in
        // the message object.
        handler.sendMessage(handler.obtainMessage(1, i2, -1, new ConnectedMessage(this, i, iBinder, bundle)));
    }

    @KeepForSdk
    public void connect(@RecentlyNonNull ConnectionProgressListener connectionProgressListener) {
        Preconditions.checkNotNull(connectionProgressListener, "Connection progress callbacks cannot be null.");
        this.connectionProgressListener = connectionProgressListener;
        // Always starts with a remote attempt in state 2; state 3 is entered only through other
        // code that passes 3 to setState.
        setState(2, null);
    }

    @CallSuper
    @KeepForSdk
    public void onConnectionFailed(@RecentlyNonNull ConnectionResult connectionResult) {
        // Records only the error code and time for dump; overrides must call through to keep them.
        lastFailedStatus = connectionResult.getErrorCode();
        lastFailedTime = System.currentTimeMillis();
    }

    @KeepForSdk
    public final void checkConnected() {
        if (!isConnected()) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
    }

    public static ConnectionResult getPendingResult(BaseServiceClient client) {
        // Static accessors give other classes access to this client's state; they perform no
        // checks of their own.
        return client.pendingConnectionResult;
    }

    public static void resetState(BaseServiceClient client, int state, IInterface service) {
        // The service argument is ignored and null is always passed, so only non-connected states
        // are valid here; passing 4 would fail the argument check in setState.
        client.setState(state, null);
    }

    public static ConnectionCallbacks getConnectionCallbacks(BaseServiceClient client) {
        return client.connectionCallbacks;
    }

    public static ArrayList getListeners(BaseServiceClient client) {
        return client.listeners;
    }

    public static ConnectionResult setPendingResult(BaseServiceClient client, ConnectionResult connectionResult) {
        client.pendingConnectionResult = connectionResult;
        return connectionResult;
    }

    public static void setConnectionInfo(BaseServiceClient client, zzi info) {
        client.connectionInfo = info;
        if (client.usesClientTelemetry()) {
            // Telemetry configuration is forwarded only when usesClientTelemetry is true; a
            // missing configuration forwards null.
            ConnectionTelemetryConfiguration connectionTelemetryConfiguration = info.FYRO;
            RootTelemetryManager.getInstance().setConfig(connectionTelemetryConfiguration == null ? null : connectionTelemetryConfiguration.S44());
        }
    }

    // Moves to newState only if the client is still in expectedState.
    public static boolean compareAndSetState(BaseServiceClient client, int expectedState, int newState, IInterface service) {
        // The check and the transition both run under lock, and the nested lock in setState is
        // reentrant, so no other thread can change the state between them; a mismatch returns
        // false and changes nothing.
        synchronized (client.lock) {
            if (client.connectState != expectedState) {
                return false;
            }
            client.setState(newState, service);
            return true;
        }
    }

    public static boolean shouldTryLocalConnection(BaseServiceClient client) {
        // A local connection is attempted only if none has failed before, both names are
        // non-empty, and the descriptor names a class loadable in this process.
        if (!client.localConnectionFailed && !TextUtils.isEmpty(client.getServiceDescriptor())
                && !TextUtils.isEmpty(client.getLocalServiceClassName())) {
            try {
                Class.forName(client.getServiceDescriptor());
                return true;
            } catch (ClassNotFoundException unused) {
                return false;
            }
        }
        return false;
    }

    public static Object getServiceBrokerLock(BaseServiceClient client) {
        return client.serviceBrokerLock;
    }

    public static ServiceBroker setServiceBroker(BaseServiceClient client, ServiceBroker serviceBroker) {
        client.serviceBroker = serviceBroker;
        return serviceBroker;
    }

    public static ConnectionFailedListener getConnectionFailedListener(BaseServiceClient client) {
        return client.connectionFailedListener;
    }

    public static boolean hasLocalConnectionFailed(BaseServiceClient client) {
        return client.localConnectionFailed;
    }

    public static void handleServiceUnavailable(BaseServiceClient client, int cause) {
        int state;
        // Only the state read is guarded; the flag write and the post happen after the lock is
        // released.
        synchronized (client.lock) {
            state = client.connectState;
        }
        int what;
        // A failure during a local attempt marks local as failed and posts code 5, while any other
        // state posts code 4; both carry 16 as arg2 and the current generation.
        if (state == 3) {
            client.localConnectionFailed = true;
            what = 5;
        } else {
            what = 4;
        }
        Handler handler = client.handler;
        handler.sendMessage(handler.obtainMessage(what, client.disconnectCount.get(), 16));
    }

    @KeepForSdk
    public boolean usesDynamicLookup() {
        return false;
    }

    @KeepForSdk
    public boolean usesClientTelemetry() {
        return false;
    }

    @KeepForSdk
    public int getMinApkVersion() {
        // Compared with the device's installed version in checkAvailabilityAndConnect, and against
        // the dynamic lookup threshold in setState.
        return AvailabilityChecker.DEFAULT_MIN_VERSION;
    }

    @RecentlyNonNull
    @KeepForSdk
    public final Context getContext() {
        return context;
    }

    @RecentlyNonNull
    @KeepForSdk
    public Set<Scope> getScopes() {
        return Collections.emptySet();
    }

    @KeepForSdk
    public boolean supportsLocalService() {
        return false;
    }

    @KeepForSdk
    public void notifyReady(@RecentlyNonNull ReadyCallback readyCallback) {
        // Calls the callback at once on the calling thread.
        readyCallback.onReady();
    }

    @RecentlyNullable
    @KeepForSdk
    public Account getAccount() {
        return null;
    }

    @RecentlyNullable
    @KeepForSdk
    public Bundle getConnectionHint() {
        return null;
    }

    @KeepForSdk
    public boolean requiresAccount() {
        return false;
    }

    @RecentlyNonNull
    @KeepForSdk
    public Feature[] getRequiredFeatures() {
        return EMPTY_FEATURES;
    }

    @KeepForSdk
    public boolean requiresPlayServices() {
        return true;
    }

    @RecentlyNonNull
    @KeepForSdk
    public Intent getSignInIntent() {
        // Default for clients whose providesSignIn is false; sign-in clients must override it.
        throw new UnsupportedOperationException("Not a sign in API");
    }

    @RecentlyNullable
    @KeepForSdk
    public final Feature[] getAvailableFeatures() {
        // Reads the volatile field once so the null check and the field access use the same
        // object; null until setConnectionInfo runs.
        zzi info = connectionInfo;
        if (info == null) {
            return null;
        }
        return info.FPq8;
    }

    @KeepForSdk
    public void disconnect(@RecentlyNonNull String message) {
        // The message is stored before disconnecting so getLastDisconnectMessage returns it
        // afterwards; it is not cleared on reconnect.
        disconnectMessage = message;
        disconnect();
    }

    @RecentlyNullable
    @KeepForSdk
    public abstract T createServiceInterface(@RecentlyNonNull IBinder iBinder);

    @RecentlyNonNull
    @KeepForSdk
    public String getServicePackageName() {
        // Default package used for remote binds in setState; local binds use the app's own package
        // instead.
        return "com.google.android.gms";
    }

    @RecentlyNullable
    @KeepForSdk
    public ConnectionTelemetryConfiguration getConnectionTelemetryConfiguration() {
        zzi info = connectionInfo;
        if (info == null) {
            return null;
        }
        return info.FYRO;
    }

    @KeepForSdk
    public boolean hasConnectionInfo() {
        return connectionInfo != null;
    }

    @RecentlyNonNull
    @KeepForSdk
    public final Looper getLooper() {
        return looper;
    }

    @RecentlyNonNull
    @KeepForSdk
    public Bundle getServiceRequestExtras() {
        // Returns a fresh, empty bundle on each call, so the request never shares it with another
        // request.
        return new Bundle();
    }

    @NonNull
    @KeepForSdk
    public abstract String getServiceDescriptor();

    @RecentlyNullable
    @KeepForSdk
    public String getLastDisconnectMessage() {
        return disconnectMessage;
    }

    @KeepForSdk
    public void setRequestTag(@RecentlyNonNull String tag) {
        requestTag = tag;
    }

    @RecentlyNonNull
    public final String getClientName() {
        String str = this.clientName;
        // A null clientName falls back to the Context's class name, which is then passed to bind
        // and unbind as the client name.
        return str == null ? context.getClass().getName() : str;
    }

    @KeepForSdk
    public boolean providesSignIn() {
        return false;
    }

    @KeepForSdk
    public int getClientVersion() {
        return clientVersion;
    }

    @CallSuper
    @KeepForSdk
    public void onConnectionSuspended(int cause) {
        // Records the cause and time for dump; overrides must call through to keep them.
        lastSuspendedCause = cause;
        lastSuspendedTime = System.currentTimeMillis();
    }

    @NonNull
    @KeepForSdk
    public abstract String getStartServiceAction();

    @RecentlyNullable
    @KeepForSdk
    public String getLocalServiceClassName() {
        // A null result always sends connections down the remote path, both in setState and in
        // shouldTryLocalConnection.
        return null;
    }

    @KeepForSdk
    public boolean needsClientAccount() {
        return false;
    }

    @CallSuper
    @KeepForSdk
    public void onServiceConnected(@RecentlyNonNull T service) {
        // Called from setState under lock on entry to state 4; overrides must call through to keep
        // the timestamp that dump prints.
        lastConnectedTime = System.currentTimeMillis();
    }

    /**
     * Default progress listener: a successful result moves straight to requesting the service from
     * the broker, while a failure goes to the failure listener if one was given and is otherwise
     * dropped.
     */
    public class ConnectionResultHandler implements ConnectionProgressListener {
        @Override
        public final void onConnectionResult(@RecentlyNonNull ConnectionResult connectionResult) {
            if (connectionResult.isSuccess()) {
                BaseServiceClient<T> client = BaseServiceClient.this;
                // Passes getScopes() and no account accessor, so a required account falls back to
                // getAccount or DEFAULT_ACCOUNT.
                client.getRemoteService(null, client.getScopes());
                return;
            }
            if (BaseServiceClient.getConnectionFailedListener(BaseServiceClient.this) != null) {
                BaseServiceClient.getConnectionFailedListener(BaseServiceClient.this).onConnectionFailed(connectionResult);
            }
        }

        @KeepForSdk
        public ConnectionResultHandler() {
        }
    }

    @KeepForSdk
    public interface ReadyCallback {
        @KeepForSdk
        void onReady();
    }

    @KeepForSdk
    public interface ConnectionProgressListener {
        @KeepForSdk
        void onConnectionResult(@RecentlyNonNull ConnectionResult connectionResult);
    }

    @KeepForSdk
    public interface ConnectionFailedListener {
        @KeepForSdk
        void onConnectionFailed(@RecentlyNonNull ConnectionResult connectionResult);
    }

    /**
     * The declared causes 1 and 3 are the values dump prints by name; dump also names cause 2,
     * which is not declared here.
     */
    @KeepForSdk
    public interface ConnectionCallbacks {
        @KeepForSdk
        int CAUSE_SERVICE_DISCONNECTED = 1;
        @KeepForSdk
        int CAUSE_DEAD_OBJECT_EXCEPTION = 3;

        @KeepForSdk
        void onConnected(@Nullable Bundle bundle);

        @KeepForSdk
        void onConnectionSuspended(int i);
    }
}
