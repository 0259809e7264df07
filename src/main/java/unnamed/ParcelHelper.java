/*
 * Marshals an ObjectWrapper into a Parcel as a strong binder, so the reading side must read a
 * binder at the same position.
 */
package unnamed;

import android.os.Parcel;

public final class ParcelHelper {

    /**
     * Writes the wrapper's binder, or a null binder for a null wrapper.
     */
    public static void writeObjectWrapper(Parcel parcel, ObjectWrapper wrapper) {
        parcel.writeStrongBinder(wrapper == null ? null : wrapper.asBinder());
    }
}
