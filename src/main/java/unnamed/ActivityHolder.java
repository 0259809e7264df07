/*
 * Wraps an Activity as a host object and answers type checks on it, so callers can pick the
 * matching cast getter. Only the Activity constructor builds a usable instance, and
 * getFragmentActivity needs isFragmentActivity to be true first.
 */
package unnamed;

import android.app.Activity;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

@KeepForSdk
public class ActivityHolder {
    public final Object host;

    @KeepForSdk
    public ActivityHolder(@RecentlyNonNull ContextWrapper contextWrapper) {
        // Always throws; an argument whose static type is only ContextWrapper ends up here even if
        // it is an Activity at runtime.
        throw new UnsupportedOperationException();
    }

    public ActivityHolder(@RecentlyNonNull Activity activity) {
        Preconditions.checkNotNull(activity, "Activity must not be null");
        this.host = activity;
    }

    @KeepForSdk
    public boolean isFragmentActivity() {
        return this.host instanceof FragmentActivity;
    }

    public final boolean isActivity() {
        return this.host instanceof Activity;
    }

    @KeepForSdk
    public boolean isFragment() {
        // Always false, since no constructor stores a fragment.
        return false;
    }

    @NonNull
    @KeepForSdk
    public Activity getActivity() {
        return (Activity) this.host;
    }

    @NonNull
    @KeepForSdk
    public Object getHost() {
        return this.host;
    }

    @NonNull
    @KeepForSdk
    public FragmentActivity getFragmentActivity() {
        return (FragmentActivity) this.host;
    }
}
