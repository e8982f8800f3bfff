/*
 * Rebuilds a ProximityUserError from a parcel written by its writeToParcel, reading fields in the
 * same order it writes them.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

final class ProximityUserErrorCreator implements Parcelable.Creator {
    ProximityUserErrorCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        RecoveryAction recoveryAction = null;
        int readInt = parcel.readInt();
        int readInt2 = parcel.readInt();
        int readInt3 = parcel.readInt();
        // The first boolean is retryable; it goes to the last constructor argument.
        boolean readBoolean = ProximityUserError.readBoolean(parcel);
        // The second boolean is the action-present flag; the label int and the PendingIntent
        // follow only when it is true.
        if (ProximityUserError.readBoolean(parcel)) {
            recoveryAction = new RecoveryAction(parcel.readInt(), (PendingIntent) PendingIntent.CREATOR.createFromParcel(parcel));
        }
        return new ProximityUserError(readInt, readInt2, readInt3, recoveryAction, readBoolean);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProximityUserError[size];
    }
}
