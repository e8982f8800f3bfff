/*
 * Parcelable creator for TransactionState, used when HomeFragment restores its saved state. It
 * delegates to the Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class TransactionStateCreator implements Parcelable.Creator {
    @Override
    public TransactionState createFromParcel(Parcel in) {
        return new TransactionState(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new TransactionState[size];
    }
}
