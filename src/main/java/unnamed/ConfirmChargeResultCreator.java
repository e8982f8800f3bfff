/*
 * Serves as ConfirmChargeResult.CREATOR, rebuilding results from parcels and allocating typed
 * arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ConfirmChargeResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ConfirmChargeResult(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ConfirmChargeResult[i];
    }
}
