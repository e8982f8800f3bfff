/*
 * Parcelable description of a user-facing error: title, text and image resource IDs, an optional
 * recovery action and a retryable flag, all held in final fields. Instances come from
 * ProximityUserErrorBuilder, and ProximityUserErrorCreator must read back exactly the layout that
 * writeToParcel writes. equals and hashCode use the three IDs and the recovery action but ignore
 * retryable, and toString leaves retryable out as well.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public final class ProximityUserError implements Parcelable {
    public static final Creator<ProximityUserError> CREATOR = new ProximityUserErrorCreator();

    public final int titleResId;
    public final int textResId;
    public final int imageResId;
    public final RecoveryAction recoveryActions;
    public final boolean retryable;

    public ProximityUserError(int titleResId, int textResId, int imageResId, RecoveryAction recoveryActions, boolean retryable) {
        this.titleResId = titleResId;
        this.textResId = textResId;
        this.imageResId = imageResId;
        this.recoveryActions = recoveryActions;
        this.retryable = retryable;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static String resolveString(Context context, int resId) {
        // An ID of 0 gives the text "0" without calling getString.
        return resId != 0 ? context.getString(resId) : Integer.toString(0);
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.recoveryActions);
        // The capacity is the action text length plus a fixed margin for the labels and numbers;
        // it only sizes the buffer.
        return new StringBuilder(valueOf.length() + 109).append("ProximityUserError{").append(", titleResId=").append(this.titleResId).append(", textResId=").append(this.textResId).append(", imageResId=").append(this.imageResId).append(", recoveryActions=").append(valueOf).append("}").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ProximityUserError proximityUserError = (ProximityUserError) obj;
        return ParcelReader.equal(Integer.valueOf(this.imageResId), Integer.valueOf(proximityUserError.imageResId)) && ParcelReader.equal(Integer.valueOf(this.textResId), Integer.valueOf(proximityUserError.textResId)) && ParcelReader.equal(Integer.valueOf(this.titleResId), Integer.valueOf(proximityUserError.titleResId)) && ParcelReader.equal(this.recoveryActions, proximityUserError.recoveryActions);
    }

    @Override
    public final int hashCode() {
        return ParcelReader.hashCodeOf(Integer.valueOf(this.titleResId), Integer.valueOf(this.textResId), Integer.valueOf(this.imageResId), this.recoveryActions);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes title, text, image, retryable, an action-present flag, then label and
        // PendingIntent only when an action exists; createFromParcel reads in this same order.
        parcel.writeInt(this.titleResId);
        parcel.writeInt(this.textResId);
        parcel.writeInt(this.imageResId);
        writeBoolean(parcel, this.retryable);
        boolean z = this.recoveryActions != null;
        writeBoolean(parcel, z);
        if (this.recoveryActions != null) {
            parcel.writeInt(this.recoveryActions.labelResId);
            this.recoveryActions.intent.writeToParcel(parcel, i);
        }
    }

    static boolean readBoolean(Parcel parcel) {
        // Any nonzero int reads as true, so it accepts writeBoolean's 1.
        return parcel.readInt() != 0;
    }

    private static void writeBoolean(Parcel parcel, boolean z) {
        parcel.writeInt(z ? 1 : 0);
    }

    public static ProximityUserError create(Context context, int titleResId, int textResId) {
        // Uses the application context, so the builder does not keep the Activity; image stays 0,
        // no action is set and retryable stays true.
        ProximityUserErrorBuilder builder = new ProximityUserErrorBuilder(context.getApplicationContext());
        builder.titleResId = titleResId;
        builder.textResId = textResId;
        return builder.build();
    }
}
