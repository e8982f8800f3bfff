/*
 * Parcelable result of a confirm-charge call: a result code, a call id, optional charge details
 * and an optional intent. The three-argument constructor leaves the intent null, while the
 * four-argument one always records result code 2 with the given intent. The parcel holds the
 * result code, the call id, a 0/1 flag, then the intent when set, then the details, and the parcel
 * constructor must read them in exactly that order.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConfirmChargeResult implements Parcelable {
    public static final Parcelable.Creator<ConfirmChargeResult> CREATOR = new ConfirmChargeResultCreator();
    public final int resultCode;
    public final int callId;
    public final ConfirmChargeDetails chargeDetails;
    /**
     * The only non-final field; null when the result carries no intent.
     */
    public Intent resultIntent;

    public ConfirmChargeResult(int i, int i2, ConfirmChargeDetails confirmChargeDetails) {
        this.resultCode = i;
        this.callId = i2;
        this.chargeDetails = confirmChargeDetails;
        this.resultIntent = null;
    }

    public ConfirmChargeResult(int i, int i2, ConfirmChargeDetails confirmChargeDetails, Intent intent) {
        this.resultCode = 2;
        this.callId = i2;
        this.chargeDetails = confirmChargeDetails;
        this.resultIntent = intent;
    }

    ConfirmChargeResult(Parcel parcel) {
        Intent intent;
        this.resultCode = parcel.readInt();
        this.callId = parcel.readInt();
        // A nonzero flag means an intent follows in the parcel.
        if (parcel.readInt() != 0) {
            intent = (Intent) parcel.readParcelable(null);
        } else {
            intent = null;
        }
        this.resultIntent = intent;
        this.chargeDetails = ParcelReader.readParcelable(parcel, ConfirmChargeDetails.class);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.resultCode);
        parcel.writeInt(this.callId);
        // A 0/1 marker precedes the intent, so a null intent round-trips as null.
        if (this.resultIntent == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeParcelable(this.resultIntent, i);
        }
        ParcelReader.writeParcelable(parcel, this.chargeDetails);
    }
}
